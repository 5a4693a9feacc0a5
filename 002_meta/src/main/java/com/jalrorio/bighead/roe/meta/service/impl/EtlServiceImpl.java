/*
 * Returns every ETL process code from EtlDao inside one session and transaction, using the same
 * initSession, beginTransaction, commit and destory sequence as the other services. Unlike them, a
 * failure is rolled back and wrapped in MetaException without being logged.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.EtlDao;
import com.jalrorio.bighead.roe.meta.service.EtlService;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.util.List;

import org.hibernate.Session;
import org.hibernate.Transaction;

public class EtlServiceImpl extends BaseService implements EtlService {
private EtlDao etlDao = null;

	/**
	 * etlDao is replaced on every call, so concurrent callers rely on getAllEtlPorcessCodeList
	 * being synchronized.
	 */
	private Session initSession() {
		Session session = super.openSession();
		etlDao = (EtlDao) HibernateUtil.instanceDao("etlDao");
		etlDao.setSession(session);

		return session;
	}

	@Override
	public synchronized List<String> getAllEtlPorcessCodeList() throws MetaException {
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<String> list = etlDao.getAllProcessCodeList();
			commit(tx);
			return list;
		} catch (Exception e) {
			rollback(tx);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

}
