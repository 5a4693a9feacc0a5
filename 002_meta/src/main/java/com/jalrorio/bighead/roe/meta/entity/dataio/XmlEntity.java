/*
 * Holds a file name together with a byte array; both are stored and returned as the same
 * references, with no copying or checks.
 */
package com.jalrorio.bighead.roe.meta.entity.dataio;

public class XmlEntity {

    private String fileName;

    private byte[] zipContent;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getZipContent() {
        return zipContent;
    }

    public void setZipContent(byte[] zipContent) {
        this.zipContent = zipContent;
    }

}
