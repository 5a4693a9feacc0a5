package com.jalrorio.bighead.roe.meta.jms.common;

/**
 * Transport mode of a jms destination: queue or topic.
 */
public enum TransModeEnum {

	/**
	 * Matched against the configured transMode ignoring case, so "queue" or "TOPIC" also match.
	 */
	QUEUE("Queue"), TOPIC("Topic");
	private final String value;

	TransModeEnum(final String value) {
		this.value = value;
	}

	/**
	 * @return the transport mode name as written in the config
	 */
	public String getValue() {
		return value;
	}
}
