package com.jalrorio.bighead.roe.meta.hibernate;

import com.jalrorio.bighead.roe.meta.common.Constants;
import com.jalrorio.bighead.roe.meta.service.impl.BaseService;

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
 * session as well. So getSession returns the thread's open session, and the services
 * (BaseService.openSession / destory) hold it in nested pairs: only the outermost service call
 * closes it. A closeSession from other code (the ETL procedures) closes it only when no service
 * call holds it.
 */
public class HibernateSessionFactory {
	private static final Logger logger = Logger.getLogger(HibernateSessionFactory.class);

	private static final String CONFIG_FILE = "hibernate.cfg.xml";

	private static final ThreadLocal<Session> threadLocal = new ThreadLocal<Session>();

	/** How many service calls of the thread hold its session. */
	private static final ThreadLocal<Integer> serviceCalls = new ThreadLocal<Integer>();

	private static final StackWalker walker = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);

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
			serviceCalls.set(0);
		}
		if (calledByService()) {
			serviceCalls.set(serviceCalls.get() + 1);
		}
		return session;
	}

	public static void closeSession() throws HibernateException {
		Session session = threadLocal.get();
		Integer calls = serviceCalls.get();
		if (calls != null && calledByService()) {
			calls = calls - 1;
			serviceCalls.set(calls);
		}
		if (calls != null && calls > 0) {
			return;
		}
		threadLocal.remove();
		serviceCalls.remove();
		if (session != null && session.isOpen()) {
			session.close();
		}
	}

	/** Whether the caller of getSession or closeSession is a service (BaseService). */
	private static boolean calledByService() {
		Class<?> caller = walker.walk(frames -> frames.skip(2).findFirst().get().getDeclaringClass());
		return BaseService.class.isAssignableFrom(caller);
	}
}
