/*
 * Plain holder of an attribute name and its data type, both kept as strings; nothing here reads or
 * checks them.
 */
package com.jalrorio.bighead.roe.meta.entity.autodimension;

public class CounterDimensionEntity {

    private String attrName;

    private String dataType;

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

}
