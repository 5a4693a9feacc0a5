/*
 * Notifies other systems over JMS that metadata sources or ETL settings have changed. Each send
 * method opens its own Hibernate session through initSession, which replaces the shared sourceDao
 * and support fields. All methods are synchronized, so that replacement cannot overlap another
 * call. Producers are picked from the parsed JMS configuration by exact subject match, and a new
 * sender is built for every message.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.dao.SourceDao;
import com.jalrorio.bighead.roe.meta.jms.config.JmsConfig;
import com.jalrorio.bighead.roe.meta.jms.config.JmsConfigParser;
import com.jalrorio.bighead.roe.meta.jms.entity.JmsConfigEntity;
import com.jalrorio.bighead.roe.meta.jms.service.JmsSenderService;
import com.jalrorio.bighead.roe.meta.jms.service.impl.JmsSenderServiceImpl;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.service.JmsService;
import com.jalrorio.bighead.roe.meta.service.impl.support.JmsServiceImplSupport;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;
import com.jalrorio.plugins.jms.entity.MessageEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class JmsServiceImpl extends BaseService implements JmsService{
	private static final Logger logger = Logger
			.getLogger(JmsServiceImpl.class);
	
	/**
	 * Rebound to the current session by initSession on every send call.
	 */
	private SourceDao sourceDao;
	/**
	 * Replaced with a new instance on every initSession call, so a value set through the setter
	 * only lasts until the next send.
	 */
	private JmsServiceImplSupport jmsServiceImplSupport;

	private Session initSession(){
		final Session session = super.openSession();
		sourceDao = (SourceDao) HibernateUtil.instanceDao("sourceDao");
		sourceDao.setSession(session);
		jmsServiceImplSupport = new JmsServiceImplSupport();
		return session;
	}
	
	@Override
	public synchronized int sendSourceUpdateMessage() throws MetaException {
		logger.info("Webservice was called ["+WebServiceEnum.JMS_SERVICE.getValue()+".sendSourceUpdateMessage] ...");
		final Session session = this.initSession();
		final Transaction tx = beginTransaction(session);
		try {
			// Only the sources the DAO returns for the updated flag are handled, and a null list
			// yields a count of 0.
			List<MetaSource> sourceList = sourceDao.getSourceListByIsUpdated();
			int count = 0;
			if(sourceList!=null){
				for(MetaSource source : sourceList){
					// The configuration is fetched again for every source rather than once per
					// call.
					JmsConfig jmsConfig = JmsConfigParser.getJmsConfig();
					List<JmsConfigEntity> jmsConfigEntityList = jmsConfig.getProducerList();
					if (jmsConfigEntityList != null && jmsConfigEntityList.size() > 0) {
						for (JmsConfigEntity jmsConfigEntity : jmsConfigEntityList) {
							// The subject match is exact and case-sensitive. Several matching
							// producers each get their own message for the same source.
							if (jmsConfigEntity.getSubject().equals("bone.table.reload")) {
								JmsSenderService jmsSenderService = new JmsSenderServiceImpl(jmsConfigEntity);
								MessageEntity msg = new MessageEntity();
								msg.setMessageType("reload_metadata");
								Map<String, String> messageMap = new HashMap<String, String>();
								// The message identifies the changed source only by this code.
								messageMap.put("source_code", source.getSourceCode());
								msg.setMessageMap(messageMap);
								jmsSenderService.sendMessage(msg);
							
							}
						}
					}
					// The reset is written in the same transaction, so if any later step throws,
					// it is rolled back with the rest.
					source.setIsUpdated(0L);
					sourceDao.update(source);
					// Counts sources, not messages: a source is counted and cleared even when no
					// producer matched.
					count += 1;
				}
			}
			this.commit(tx);
			return count;
		} catch (final Exception e) {
			this.rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			this.destory(session);
		}
	}

	@Override
	public synchronized Boolean sendEtlUpdateMessage() throws MetaException {
        logger.info("Webservice was called ["+WebServiceEnum.JMS_SERVICE.getValue()+".sendEtlUpdateMessage] ...");
        final Session session = this.initSession();
        final Transaction tx = beginTransaction(session);
        try {
            Boolean flag = false;
            JmsConfig jmsConfig = JmsConfigParser.getJmsConfig();
            List<JmsConfigEntity> jmsConfigEntityList = jmsConfig.getProducerList();
            if (jmsConfigEntityList != null && jmsConfigEntityList.size() > 0) {
                for (JmsConfigEntity jmsConfigEntity : jmsConfigEntityList) {
                    if (jmsConfigEntity.getSubject().equals("reload.etl.queue")) {
                        JmsSenderService jmsSenderService = new JmsSenderServiceImpl(jmsConfigEntity);
                        MessageEntity msg = new MessageEntity();
                        // This message carries only a type, with no message map.
                        msg.setMessageType("reload_etl");
                        jmsSenderService.sendMessage(msg);
                    }
                }
                // Set whenever at least one producer is configured, even if none has the
                // reload.etl.queue subject, so true does not prove that a message was sent.
                flag = true;
            }
            this.commit(tx);
            return flag;
        } catch (final Exception e) {
            this.rollback(tx);
            logger.error(e);
            throw new MetaException(e);
        } finally {
            this.destory(session);
        }

    }

	public synchronized JmsServiceImplSupport getJmsServiceImplSupport() {
		return jmsServiceImplSupport;
	}

	public synchronized void setJmsServiceImplSupport(JmsServiceImplSupport jmsServiceImplSupport) {
		this.jmsServiceImplSupport = jmsServiceImplSupport;
	}

}
