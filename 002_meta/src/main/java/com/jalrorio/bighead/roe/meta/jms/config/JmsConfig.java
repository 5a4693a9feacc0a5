package com.jalrorio.bighead.roe.meta.jms.config;

import com.jalrorio.bighead.roe.meta.jms.entity.JmsConfigEntity;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * Title:JmsConfig
 * </p>
 * <p>
 * Description: jms info config entity
 * </p>
 */
public class JmsConfig {

	/**
	 * Filled by JmsConfigParser from the producerList and consumerList elements, whose producer
	 * and consumer entries map to JmsConfigEntity.
	 */
	private List<JmsConfigEntity> producerList;
	private List<JmsConfigEntity> consumerList;
	/**
	 * Producer entries keyed by a String. Nothing shown in the parser builds this map from
	 * producerList.
	 */
	private Map<String, JmsConfigEntity> producerMap;

	public JmsConfig() {
	}

	/**
	 * @return the producerList
	 */
	public List<JmsConfigEntity> getProducerList() {
		return producerList;
	}

	/**
	 * @param producerList
	 *            the producerList to set
	 */
	public void setProducerList(List<JmsConfigEntity> producerList) {
		this.producerList = producerList;
	}

	/**
	 * @return the consumerList
	 */
	public List<JmsConfigEntity> getConsumerList() {
		return consumerList;
	}

	/**
	 * @param consumerList
	 *            the consumerList to set
	 */
	public void setConsumerList(List<JmsConfigEntity> consumerList) {
		this.consumerList = consumerList;
	}

	/**
	 * @return the producerMap
	 */
	public Map<String, JmsConfigEntity> getProducerMap() {
		return producerMap;
	}

	/**
	 * @param producerMap
	 *            the producerMap to set
	 */
	public void setProducerMap(Map<String, JmsConfigEntity> producerMap) {
		this.producerMap = producerMap;
	}

}
