/*
 * Base type for per-column filters: subclasses override the four-argument handleBuffer to turn a
 * row and one column value into an output string, and the default returns an empty string. It also
 * carries settings that callers supply, namely a web service entity, two flags and an index array,
 * which this class only stores and returns.
 */
package com.jalrorio.bighead.glassfish.filterse.handler;

import com.jalrorio.bighead.roe.meta.webservice.entity.WebServiceEntity;

import java.io.Serializable;

public abstract class DataFilterAdapter implements Serializable {

	private static final long serialVersionUID = 2710785142116183985L;
	
	public String handleBuffer(String[] row, String value, int column, String service){

		return "";
	}
	

	private boolean wsFlag;
	private boolean indexsFlag;
	private int[] indexs;
	
	private WebServiceEntity webServiceEntity;

	public WebServiceEntity getWebServiceEntity() {
		return webServiceEntity;
	}

	public void setWebServiceEntity(WebServiceEntity webServiceEntity) {
		this.webServiceEntity = webServiceEntity;
	}

	/**
	 * Does nothing here; a subclass overrides it if it needs the extra parameter string.
	 */
	public void init(String extPars) {
	}

	public boolean isWsFlag() {
		return wsFlag;
	}

	public void setWsFlag(boolean wsFlag) {
		this.wsFlag = wsFlag;
	}

	public boolean isIndexsFlag() {
		return indexsFlag;
	}

	public void setIndexsFlag(boolean indexsFlag) {
		this.indexsFlag = indexsFlag;
	}

	public int[] getIndexs() {
		return indexs;
	}

	public void setIndexs(int[] indexs) {
		this.indexs = indexs;
	}
	
	/**
	 * extPars is dropped; the other arguments are passed on.
	 */
	public String handleBuffer(String[] row, String value, int column, String service, String extPars){
		return this.handleBuffer(row, value, column, service);
	}
	
}
