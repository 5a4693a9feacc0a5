/*
 * Replaces each value with the MD5 digest of its bytes, written as Base64. handleBuffer passes
 * only the value to encrypt, init takes no parameters, and main times one call loaded by class
 * name.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.log4j.Logger;

import java.util.Base64;

/**
 * Md5转为BASE64加密
 */
public class EncryptMd5Adapter extends DataFilterAdapter
{
    private static final long serialVersionUID = 1L;
    private final static Logger log = Logger.getLogger(EncryptMd5Adapter.class);

    public String handleBuffer(String[] data, String todo, int columnX,
            String service) {
        return encrypt(todo);
    }

    public void init(String extPars) {
    }

    public String encrypt(String data) {
        MessageDigest instance = null;
        try {
            instance = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            log.error("EncryptMd5Adapter encrypt error,",e);
        }  
        String result = "";
        try {
            // The 16-byte digest encodes to 24 Base64 characters, below the 76-character line
            // length, so no line break appears. getBytes uses the platform default charset, so the
            // same text can hash differently under other defaults. If MD5 is unavailable, instance
            // stays null, this call throws, and the empty result is returned.
            byte[] digest = instance.digest(data.getBytes());
            result = Base64.getMimeEncoder(76, "\n".getBytes()).encodeToString(digest);
        } catch (Exception e) {
            log.error("EncryptMd5Adapter encrypt error,",e);
        }
        return result;
    }

    public static void main(String[] args) {
        String[] data = { "0", "1" };
        System.out.println(System.currentTimeMillis());
        try {
            DataFilterAdapter adapter = (DataFilterAdapter) Class.forName(
                    "com.jalrorio.bighead.glassfish.filterse.adapter.EncryptMd5Adapter").newInstance();
            adapter.init("");
            long start = System.currentTimeMillis();
            String re = adapter.handleBuffer(data, "13800000000", 0,
                    "MLTE_S1U_HTTP");
            System.out.println(re+" "+(System.currentTimeMillis()-start));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
