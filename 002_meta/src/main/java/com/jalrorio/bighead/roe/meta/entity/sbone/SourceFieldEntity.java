/*
 * Plain bean holding one source field's description: its name, number, report-time tag, optional
 * date format, array slot, data type and the linked attribute name. The fields are set and read
 * through paired accessors with no checks.
 */
package com.jalrorio.bighead.roe.meta.entity.sbone;

/**
 * A source field linked to an attribute; arrIndex is its slot in the XDR array. dateFormat stays null
 * when the field has none.
 */
public class SourceFieldEntity {
	private String fieldName;
	/**
	 * The int fields default to 0 when never set, so an unset number cannot be told apart from a
	 * real 0.
	 */
	private int fieldNumber;
	private int reportTimeTag;
	/**
	 * Callers must test getDateFormat for null before unboxing it into an int, or a
	 * NullPointerException follows.
	 */
	private Integer dateFormat;
	private int arrIndex;
	private String dataType;
	private String attrName;

	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public int getFieldNumber() {
		return fieldNumber;
	}
	public void setFieldNumber(int fieldNumber) {
		this.fieldNumber = fieldNumber;
	}
	public int getReportTimeTag() {
		return reportTimeTag;
	}
	public void setReportTimeTag(int reportTimeTag) {
		this.reportTimeTag = reportTimeTag;
	}
	public Integer getDateFormat() {
		return dateFormat;
	}
	public void setDateFormat(Integer dateFormat) {
		this.dateFormat = dateFormat;
	}
	public int getArrIndex() {
		return arrIndex;
	}
	public void setArrIndex(int arrIndex) {
		this.arrIndex = arrIndex;
	}
	public String getDataType() {
		return dataType;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public String getAttrName() {
		return attrName;
	}
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
}
