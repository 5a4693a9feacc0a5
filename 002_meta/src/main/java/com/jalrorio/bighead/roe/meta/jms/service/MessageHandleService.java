package com.jalrorio.bighead.roe.meta.jms.service;

import java.io.Serializable;

/**
 * <p>
 * Title:MessageHandleService
 * </p>
 * <p>
 * Description: for jms message listener
 * </p>
 */
public interface MessageHandleService {

	/**
	 * Called with the text of TextMessages. Object payloads use the Serializable overload.
	 */
	void handleMessage(String message);
	
	void handleMessage(Serializable message);

}
