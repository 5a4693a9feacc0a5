package com.jalrorio.bighead.roe.meta.hibernate;

import com.jalrorio.bighead.roe.meta.common.Constants;

import java.io.File;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

/**
 * One Hibernate session per thread, built from conf/hibernate.cfg.xml.
 *
 * Service calls nest (a service method calls another public one that opens and closes "its own"
 * session), and the ETL procedures and the DAOs built without setSession take the thread's
 * session as well. So getSession returns the thread's open session, and closeSession only closes
 * it when called from no deeper in the stack than the call that opened it: the inner call of a
 * nested pair leaves the outer call's session and transaction alone.
 */
public class HibernateSessionFactory {
	private static final Logger logger = Logger.getLogger(HibernateSessionFactory.class);

	private static final String CONFIG_FILE = "hibernate.cfg.xml";

	private static final ThreadLocal<Session> threadLocal = new ThreadLocal<Session>();

	/** Stack depth of the getSession call that opened the thread's session. */
	private static final ThreadLocal<Integer> openDepth = new ThreadLocal<Integer>();

	private static SessionFactory sessionFactory;

	private HibernateSessionFactory() {
	}

	public static synchronized SessionFactory getSessionFactory() {
		if (sessionFactory == null) {
			try {
				Configuration configuration = new Configuration();
				configuration.configure(new File(Constants.CONFIG_PATH + CONFIG_FILE));
				sessionFactory = configuration.buildSessionFactory();
			} catch (HibernateException e) {
				logger.error("Create SessionFactory fail!!!", e);
				throw e;
			}
		}
		return sessionFactory;
	}

	public static Session getSession() throws HibernateException {
		Session session = threadLocal.get();
		if (session == null || !session.isOpen()) {
			session = getSessionFactory().openSession();
			threadLocal.set(session);
			openDepth.set(stackDepth());
		}
		return session;
	}

	public static void closeSession() throws HibernateException {
		Session session = threadLocal.get();
		Integer depth = openDepth.get();
		if (session != null && depth != null && stackDepth() > depth) {
			return;
		}
		threadLocal.remove();
		openDepth.remove();
		if (session != null && session.isOpen()) {
			session.close();
		}
	}

	private static int stackDepth() {
		return StackWalker.getInstance().walk(frames -> (int) frames.count());
	}
}
