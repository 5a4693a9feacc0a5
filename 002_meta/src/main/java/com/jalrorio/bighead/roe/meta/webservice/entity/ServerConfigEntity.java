/*
 * Holds the top-level server settings read from configuration: base URL, two Long timeouts and the
 * list of service entries, with plain accessors and no defaults.
 */
package com.jalrorio.bighead.roe.meta.webservice.entity;

import java.util.List;

/**
 * Root of serverConfig.xml: the base URL (ending in "/"), the timeouts in seconds and the
 * services published under it.
 */
public class ServerConfigEntity {
	private String serverUrl;
	private Long connectionTimeout;
	private Long receiveTimeout;
	/**
	 * Null until setServices is called, so iterating the result of getServices before then throws
	 * NullPointerException.
	 */
	private List<WebServiceEntity> services;

	public String getServerUrl() {
		return serverUrl;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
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

	public List<WebServiceEntity> getServices() {
		return services;
	}

	public void setServices(List<WebServiceEntity> services) {
		this.services = services;
	}
}
