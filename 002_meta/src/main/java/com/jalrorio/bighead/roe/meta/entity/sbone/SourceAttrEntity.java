package com.jalrorio.bighead.roe.meta.entity.sbone;

/**
 * A source attribute without a linked field; arrIndex is its slot in the XDR array.
 */
public class SourceAttrEntity {
	private int arrIndex;
	private String attrName;
	private String dataType;

	public int getArrIndex() {
		return arrIndex;
	}
	public void setArrIndex(int arrIndex) {
		this.arrIndex = arrIndex;
	}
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
