/*
 * Loads a source attribute graph through Hibernate DAOs, and separately offers a standalone native
 * SQL probe. initSession opens a session and binds four DAOs, fetched by name from HibernateUtil,
 * to it. loadSourceAttrGraph then walks attributes for one fixed source code inside a single
 * transaction, commits on success, and rolls back on failure, wrapping the exception in
 * MetaException. main bypasses the DAOs, runs a one-row Oracle dictionary query and prints it as
 * column=value lines.
 */
package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.KpiDao;
import com.jalrorio.bighead.roe.meta.dao.RuleDao;
import com.jalrorio.bighead.roe.meta.dao.ScriptDao;
import com.jalrorio.bighead.roe.meta.dao.SourceDao;
import com.jalrorio.bighead.roe.meta.hibernate.HibernateSessionFactory;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaDest;
import com.jalrorio.bighead.roe.meta.model.MetaSourceAttr;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.service.impl.BaseService;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.Transaction;
import org.hibernate.transform.ResultTransformer;

public class TestService extends BaseService {

	private static final Logger logger = Logger.getLogger(TestService.class);

	private SourceDao sourceDao;

	private ScriptDao scriptDao;

	private RuleDao ruleDao;

	private KpiDao kpiDao;

	/**
	 * Each call replaces all four DAO fields and binds them to the newly opened session, so later
	 * DAO calls on this instance run on that session.
	 */
	private Session initSession() {
		Session currentSession = super.openSession();

		sourceDao = (SourceDao) HibernateUtil.instanceDao("sourceDao");
		sourceDao.setSession(currentSession);

		scriptDao = (ScriptDao) HibernateUtil.instanceDao("scriptDao");
		scriptDao.setSession(currentSession);

		ruleDao = (RuleDao) HibernateUtil.instanceDao("ruleDao");
		ruleDao.setSession(currentSession);
		
		kpiDao = (KpiDao) HibernateUtil.instanceDao("kpiDao");
		kpiDao.setSession(currentSession);
		
		return currentSession;
	}
	
	public void loadSourceAttrGraph() throws MetaException {
		Session currentSession = initSession();

		Transaction tx = beginTransaction(currentSession);
		
		try {
			Set<MetaSourceAttr> sourceAttrs = ruleDao.getSourceAttrsBySourceCode("ZCTT_CUSTBUSICDR_INPUT");
			
			// touch the lazy collections so they get loaded inside the session
			for(MetaSourceAttr sourceAttr : sourceAttrs){
				Set<MetaCountAttr> countAttrs = sourceAttr.getMetaCountAttrs();
				for(MetaCountAttr countAttr : countAttrs){
					MetaDest metaDest = countAttr.getMetaDest();
					metaDest.getMetaDestGroups().size();
					
					MetaTable metaTable = countAttr.getMetaTable();
					metaTable.getMetaTableAggrMapsForDestTableOid().size();
				}
			}
			
			// Commit happens only after every nested collection has been walked. Any exception
			// during the walk, including a null dest or table, goes to the rollback path instead.
			commit(tx);
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			// destory runs after either commit or rollback, so the session is released on both
			// paths.
			destory(currentSession);
		}
	}
	
	public static void main(String[] args) throws Exception {
		Session session = HibernateSessionFactory.getSession();
		
		String sql = "select * from user_tables where rownum < 2";
		
		Query sq = session.createSQLQuery(sql);
		// transformTuple pairs alias i with tuple[i]; for aliases [A,B] and tuple [x,y] it yields
		// {A=x, B=y}, and the LinkedHashMap keeps select order for printing.
		sq.setResultTransformer(new ResultTransformer() {
			@Override
			public Object transformTuple(Object[] tuple, String[] aliases) {
				Map<String, Object> result = new LinkedHashMap<String, Object>(1);
				int i = 0;
				for (String alias : aliases) {
					result.put(alias, tuple[i++]);
				}
				return result;
			}

			@SuppressWarnings("rawtypes")
			@Override
			public List transformList(List collection) {
				return collection;
			}
		});
		
		List list = sq.list();
		// get(0) throws if no row came back; rownum < 2 caps the result at one row.
		Map m = (Map) list.get(0);
		for (Object key : m.keySet()) {
			System.out.println(key + "=" + m.get(key));
		}
	}
}
