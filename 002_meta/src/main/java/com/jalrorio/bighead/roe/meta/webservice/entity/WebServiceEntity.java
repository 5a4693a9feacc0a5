/*
 * Holds one service entry: name, interface and implementation class names as text, the full
 * service URL and two Long timeouts, with plain accessors and a fixed serialization version.
 */
package com.jalrorio.bighead.roe.meta.webservice.entity;

import java.io.Serializable;

/**
 * One service of serverConfig.xml. serviceUrl and the timeouts (seconds) are filled from the
 * server entry by ServerConfigUtil.
 */
public class WebServiceEntity implements Serializable {
	/**
	 * A fixed version id keeps serialized instances readable after recompiling, as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String serviceName;
	private String serviceClass;
	private String serviceImplClass;
	/**
	 * The startup test appends "?wsdl" to this value and opens it, so it is expected to be a
	 * complete URL, not a path.
	 */
	private String serviceUrl;
	private Long connectionTimeout;
	private Long receiveTimeout;

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getServiceClass() {
		return serviceClass;
	}

	public void setServiceClass(String serviceClass) {
		this.serviceClass = serviceClass;
	}

	public String getServiceImplClass() {
		return serviceImplClass;
	}

	public void setServiceImplClass(String serviceImplClass) {
		this.serviceImplClass = serviceImplClass;
	}

	public String getServiceUrl() {
		return serviceUrl;
	}

	public void setServiceUrl(String serviceUrl) {
		this.serviceUrl = serviceUrl;
	}

	public Long getConnectionTimeout() {
		return connectionTimeout;
	}

	public void setConnectionTimeout(Long connectionTimeout) {
		this.connectionTimeout = connectionTimeout;
	}

	public Long getReceiveTimeout() {
		return receiveTimeout;
	}

	public void setReceiveTimeout(Long receiveTimeout) {
		this.receiveTimeout = receiveTimeout;
	}
}
