package com.jalrorio.bighead.glassfish.filterse.handler;

import com.jalrorio.bighead.roe.meta.webservice.entity.WebServiceEntity;

import java.io.Serializable;

/**
 * Base class for column filters. Subclasses override the four-argument handleBuffer; the default
 * returns "" for every row.
 */
public abstract class DataFilterAdapter implements Serializable {

	private static final long serialVersionUID = 2710785142116183985L;
	
	public String handleBuffer(String[] data, String todo, int columnX, String service){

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
	 * extPars is dropped, and sdate is passed on as the service argument.
	 */
	public String handleBuffer(String[] data, String todo, int x, String sdate, String extPars){
		return this.handleBuffer(data, todo, x, sdate);
	}
	
}
