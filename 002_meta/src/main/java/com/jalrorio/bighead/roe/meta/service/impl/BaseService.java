/*
 * Base class for the services' Hibernate session and transaction handling: it opens and closes the
 * session through HibernateSessionFactory, logs each step at debug level, and guards commit and
 * rollback against a null transaction.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.hibernate.HibernateSessionFactory;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

public abstract class BaseService {

  private static final Logger logger = Logger.getLogger(BaseService.class);

  protected Session openSession() {
    Session session = HibernateSessionFactory.getSession();
    logger.debug("Open session --> Thread:" + Thread.currentThread().hashCode() + "-->Session:" + session.hashCode()
        + "-->" + session.connection());
    return session;
  }

  /**
   * The session is closed through HibernateSessionFactory.closeSession(); the argument is used
   * only in the debug message.
   */
  protected void destory(Session session) {
    logger.debug("Close session --> Thread:" + Thread.currentThread().hashCode() + "-->Session:" + session.hashCode()
        + "-->" + session.connection());
    HibernateSessionFactory.closeSession();
  }

  /**
   * Begins the session's transaction. If that fails, the session is closed before the exception
   * goes on, since the caller's finally block is not reached yet.
   */
  protected Transaction beginTransaction(Session session) {
    try {
      return session.beginTransaction();
    } catch (RuntimeException e) {
      destory(session);
      throw e;
    }
  }

  /**
   * A null transaction is skipped silently, and the same holds for rollback below.
   */
  protected void commit(Transaction tx) {
    if (tx != null) {
      tx.commit();
    }
  }

  protected void rollback(Transaction tx) {
    if (tx != null) {
      tx.rollback();
    }
  }

}
