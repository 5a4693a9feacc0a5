package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.hibernate.HibernateSessionFactory;

import java.io.Serializable;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.hibernate.criterion.Restrictions;
import org.hibernate.metadata.ClassMetadata;

/**
 * Base of the DAOs: runs HQL and SQL on the session the service handed in with setSession, or on
 * the thread's session when none was set.
 */
public class HibernateDao {
	private static final Logger logger = Logger.getLogger(HibernateDao.class);

	private Session session;

	public Session getSession() {
		if (session == null) {
			return HibernateSessionFactory.getSession();
		}
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	/**
	 * Binds params positionally, from 0.
	 */
	public Query createQuery(String hql, Object... params) {
		logger.debug("HQL: " + hql);
		Query query = getSession().createQuery(hql);
		for (int i = 0; i < params.length; i++) {
			query.setParameter(i, params[i]);
		}
		return query;
	}

	public SQLQuery createSQLQuery(String sql) {
		logger.debug("SQL: " + sql);
		return getSession().createSQLQuery(sql);
	}

	/**
	 * The id may come as another type than the mapped one (StoreDao passes oids as String): it is
	 * converted to the identifier type of the class.
	 */
	@SuppressWarnings("unchecked")
	public <T> T get(Class<T> entityClass, Serializable id) {
		ClassMetadata metadata = getSession().getSessionFactory().getClassMetadata(entityClass);
		if (id != null && metadata != null) {
			Class<?> idClass = metadata.getIdentifierType().getReturnedClass();
			if (idClass == Long.class && !(id instanceof Long)) {
				id = Long.valueOf(id.toString());
			} else if (idClass == String.class && !(id instanceof String)) {
				id = id.toString();
			}
		}
		return (T) getSession().get(entityClass, id);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> getAll(Class<T> entityClass) {
		return getSession().createCriteria(entityClass).list();
	}

	public List find(String hql) {
		return createQuery(hql).list();
	}

	/**
	 * property may be a path through many-to-one properties, such as "metaSourceField.oid".
	 */
	@SuppressWarnings("unchecked")
	public <T> T findUniqueBy(Class<T> entityClass, String property, Object value) {
		Criteria criteria = getSession().createCriteria(entityClass);
		String[] path = property.split("\\.");
		String alias = null;
		for (int i = 0; i < path.length - 1; i++) {
			String next = "a" + i;
			criteria.createAlias(alias == null ? path[i] : alias + "." + path[i], next);
			alias = next;
		}
		String last = path[path.length - 1];
		criteria.add(Restrictions.eq(alias == null ? last : alias + "." + last, value));
		return (T) criteria.uniqueResult();
	}

	public void save(Object entity) {
		getSession().save(entity);
	}

	public void saveOrUpdate(Object entity) {
		getSession().saveOrUpdate(entity);
	}

	public void update(Object entity) {
		getSession().update(entity);
	}

	public int excuteBySql(String sql) {
		return createSQLQuery(sql).executeUpdate();
	}
}
