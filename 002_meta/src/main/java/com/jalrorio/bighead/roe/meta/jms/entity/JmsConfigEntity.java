/*
 * Holder for one messaging endpoint's settings, with every value kept as a raw string; nothing
 * here parses or validates them.
 */
package com.jalrorio.bighead.roe.meta.jms.entity;

/**
 * One producer or consumer entry of jmsConfig.xml: broker url, credentials, destination name
 * (subject) and transMode (see TransModeEnum).
 */
public class JmsConfigEntity {
	private String url;
	private String user;
	private String password;
	private String subject;
	/**
	 * Stored as text, not as an enum type, so this class accepts any value and leaves converting
	 * it to the caller.
	 */
	private String transMode;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTransMode() {
		return transMode;
	}

	public void setTransMode(String transMode) {
		this.transMode = transMode;
	}
}
