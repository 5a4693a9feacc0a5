// Stand-in for the outside JMS plug-in library's message entity: the object that the meta server
// sends as an ObjectMessage body (JmsServiceImpl) and that JmsListener unwraps. A plain
// Serializable bean with a type and a map of values.
package com.jalrorio.plugins.jms.entity;

import java.io.Serializable;
import java.util.Map;

public class MessageEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String messageType;
	private Map<String, String> messageMap;

	public MessageEntity() {
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public Map<String, String> getMessageMap() {
		return messageMap;
	}

	public void setMessageMap(Map<String, String> messageMap) {
		this.messageMap = messageMap;
	}

	@Override
	public String toString() {
		return "MessageEntity[messageType=" + messageType + ", messageMap=" + messageMap + "]";
	}
}
