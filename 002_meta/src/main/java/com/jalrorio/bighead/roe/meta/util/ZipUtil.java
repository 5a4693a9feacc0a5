/*
 * Packs one Java object into gzip-compressed serialisation bytes and unpacks it again; the two
 * methods are inverses. XmlUtil uses them to carry exported XML as a serialised String.
 */
package com.jalrorio.bighead.roe.meta.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class ZipUtil {
   
    /**
     * obj must be Serializable, or writeObject throws NotSerializableException.
     */
    public static byte[] gzipObject(Object obj) throws IOException {
        byte[] data = null;

        try {
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
            GZIPOutputStream gzout = new GZIPOutputStream(byteOut);
            ObjectOutputStream out = new ObjectOutputStream(gzout);
            out.writeObject(obj);
            out.flush();

            // Closing the object stream before toByteArray finishes the gzip stream and writes its
            // trailer. Reading the bytes earlier would give an incomplete archive.
            out.close();
            gzout.close();
            data = byteOut.toByteArray();
            byteOut.close();
            return data;

        } catch (IOException e) {
            throw e;
        }
    }
    
    
    public static Object unGzip(byte[] b) throws Exception {
        // Null or zero-length input returns null without reading. Otherwise exactly one object is
        // read, and any failure is rethrown after the finally block closes the streams.
        if(b != null && b.length>0){
        
        Object obj = null;
        ByteArrayInputStream byteIn = null;
        GZIPInputStream gzin = null;
        ObjectInputStream in = null;
        try {
            byteIn = new ByteArrayInputStream(b);
            gzin = new GZIPInputStream(byteIn);
            in = new ObjectInputStream(gzin);
            obj = in.readObject();


        } catch (Exception e) {
            throw e;
        } finally {
            byteIn.close();
            if (gzin != null) {
                gzin.close();
            }
            if (in != null) {
                in.close();
            }
        }

        return obj;
        }
        return null;
    }
    
 

}
