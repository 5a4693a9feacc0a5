/*
 * Encodes each incoming value as MIME-style Base64 text. handleBuffer ignores the row, column and
 * service and passes only the value to encrypt, init takes no parameters, and main loads the class
 * by name to time one call.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

import java.util.Base64;

/**
 * Base64加密
 */
public class EncryptBase64Adapter extends DataFilterAdapter
{
    private static final long serialVersionUID = 1L;

    private final static Logger log = Logger.getLogger(EncryptBase64Adapter.class);
    
    public String handleBuffer(String[] data, String todo, int columnX,
            String service) {
        return encrypt(todo);
    }

    public void init(String extPars) {
    }

    public String encrypt(String data) {
        byte[] b = null;
        String s = null;
        try {
            // A null value makes getBytes throw; the error is logged, b stays null and the method
            // returns null.
            b = data.getBytes();
        } catch (Exception e) {
            log.error("EncryptBase64Adapter encrypt error,", e);
        }
        if (b != null) {
            // Lines are 76 characters joined by "\n" with no separator at the end, and 57 input
            // bytes fill exactly one line. A nonzero multiple of 57 therefore gets a trailing
            // "\n": 57 bytes give 76 characters plus "\n", while 58 give 76 characters, "\n" and 4
            // more.
            s = Base64.getMimeEncoder(76, "\n".getBytes()).encodeToString(b) + (b.length > 0 && b.length % 57 == 0 ? "\n" : "");
        }
        return s;
    }

    public static void main(String[] args) {
        String[] data = { "0", "1" };
        System.out.println(System.currentTimeMillis());
        try {
            DataFilterAdapter adapter = (DataFilterAdapter) Class.forName(
                    "com.jalrorio.bighead.glassfish.filterse.adapter.EncryptBase64Adapter").newInstance();
            adapter.init("");
            long start = System.currentTimeMillis();
            String re = adapter.handleBuffer(data, "8613800000000", 0,
                    "MLTE_S1U_HTTP");
            
            System.out.println(re+" "+(System.currentTimeMillis()-start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
}
