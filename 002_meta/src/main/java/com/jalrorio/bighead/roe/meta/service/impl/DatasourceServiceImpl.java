/*
 * Reads data-source metadata through DatasourceDao and returns it as plain entity or info objects.
 * Each public method runs in its own session and transaction: initSession binds a new session to
 * the shared datasourceDao field, the DAO query runs, results are copied property by property into
 * new objects, then commit runs, with destory in finally. Copying happens while the session that
 * loaded the model objects is still open. Two methods return the DAO list unchanged. Any exception
 * rolls back, is logged and is rethrown as MetaException.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.dao.DatasourceDao;
import com.jalrorio.bighead.roe.meta.entity.glassfish.DataFileInfo;
import com.jalrorio.bighead.roe.meta.entity.glassfish.DataSourceAttrInfo;
import com.jalrorio.bighead.roe.meta.entity.glassfish.DatasourceEntity;
import com.jalrorio.bighead.roe.meta.entity.glassfish.DatasourceFieldEntity;
import com.jalrorio.bighead.roe.meta.entity.glassfish.DatasourceOdmInfo;
import com.jalrorio.bighead.roe.meta.entity.glassfish.DatasourceOdmMapInfo;
import com.jalrorio.bighead.roe.meta.entity.glassfish.ExCounterEntity;
import com.jalrorio.bighead.roe.meta.entity.glassfish.ExCounterInfo;
import com.jalrorio.bighead.roe.meta.model.MetaDatasource;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceAttr;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceAttrFunc;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceField;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceOdm;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceOdmMap;
import com.jalrorio.bighead.roe.meta.service.DatasourceService;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class DatasourceServiceImpl extends BaseService implements
		DatasourceService {

	private static final Logger logger = Logger
			.getLogger(DatasourceServiceImpl.class);
	private DatasourceDao datasourceDao;

	/**
	 * datasourceDao is reassigned and rebound on every call. Every public method is synchronized,
	 * so one call cannot swap the session out from under another running on the same instance.
	 */
	private Session initSession() {
		Session session = super.openSession();
		datasourceDao = (DatasourceDao) HibernateUtil
				.instanceDao("datasourceDao");
		datasourceDao.setSession(session);
		return session;
	}

	@Override
	public synchronized List<DatasourceEntity> getDatasourceList() throws MetaException {
		Session session = initSession();
		Transaction tx = beginTransaction(session);

		try {
			List<MetaDatasource> datasourceList = datasourceDao
					.getDatasourceList();
			// The result holds one DatasourceEntity per MetaDatasource, in DAO order. An empty DAO
			// list gives an empty result, not null.
			List<DatasourceEntity> result = new ArrayList<DatasourceEntity>();

			for (MetaDatasource datasource : datasourceList) {
				DatasourceEntity entity = new DatasourceEntity();

				entity.setOid(datasource.getOid());
				entity.setDatasourceCode(datasource.getDatasourceCode());
				entity.setDatasourceName(datasource.getDatasourceName());
				entity.setDatasourceDesc(datasource.getDatasourceDesc());
				entity.setType(datasource.getType());
				entity.setSliceType(datasource.getSliceType());
				entity.setDatasourceType(datasource.getDatasourceType());
				entity.setRemark(datasource.getRemark());
				entity.setIsUpdated(datasource.getIsUpdated());
				entity.setStatus(datasource.getStatus());

				result.add(entity);
			}

			// The returned list holds new entity objects rather than the session's model objects,
			// so it does not depend on the session that destory closes in finally.
			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized DatasourceEntity getDatasourceByDatasourceCode(String datasourceCode)
			throws MetaException {
		Session session = initSession();
		Transaction tx = beginTransaction(session);

		try {
			MetaDatasource datasource = datasourceDao
					.getDatasourceByDatasourceCode(datasourceCode);
			// A code that matches nothing still returns a new, empty DatasourceEntity rather than
			// null, so callers must inspect its fields, such as the oid, to detect absence.
			DatasourceEntity result = new DatasourceEntity();

			if (datasource != null) {
				result.setOid(datasource.getOid());
				result.setDatasourceCode(datasource.getDatasourceCode());
				result.setDatasourceName(datasource.getDatasourceName());
				result.setDatasourceDesc(datasource.getDatasourceDesc());
				result.setType(datasource.getType());
				result.setSliceType(datasource.getSliceType());
				result.setDatasourceType(datasource.getDatasourceType());
				result.setRemark(datasource.getRemark());
				result.setIsUpdated(datasource.getIsUpdated());
				result.setStatus(datasource.getStatus());
			}

			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<DatasourceFieldEntity> getDatasourceFieldListByDatasourceCode(
			String datasourceCode) throws MetaException {
		Session session = initSession();
		Transaction tx = beginTransaction(session);

		try {
			List<MetaDatasourceField> fieldList = datasourceDao
					.getDatasourceFieldListByDatasourceCode(datasourceCode);

			List<DatasourceFieldEntity> result = new ArrayList<DatasourceFieldEntity>();

			for (MetaDatasourceField field : fieldList) {
				DatasourceFieldEntity entity = new DatasourceFieldEntity();

				entity.setOid(field.getOid());
				// getMetaDatasource() must be non-null for every field row. A null association
				// throws NullPointerException, which the catch wraps in MetaException, and the
				// whole call fails rather than skipping that row.
				entity.setMetaDatasourceOid(field.getMetaDatasource().getOid());
				entity.setFieldNumber(field.getFieldNumber());
				entity.setFieldName(field.getFieldName());
				entity.setFieldDesc(field.getFieldDesc());
				entity.setFieldType(field.getDataType());
				entity.setDataType(field.getDataType());
				entity.setDataLength(field.getDataLength());
				entity.setRemark(field.getRemark());

				result.add(entity);
			}

			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<ExCounterEntity> getExCounterListByDatasourceCode(
			String datasourceCode) throws MetaException {
		Session session = initSession();
		Transaction tx = beginTransaction(session);

		try {
			// The DAO already returns ExCounterEntity objects, so nothing is converted before
			// commit.
			List<ExCounterEntity> result = datasourceDao
					.getExCounterListByDatasourceCode(datasourceCode);
			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<DatasourceOdmInfo> getDatasourceOdmEntity()
			throws MetaException {
		// Only this method and the four after it log the incoming call; the first four lookups in
		// this class do not.
		logger.info("Webservice was called ["
				+ WebServiceEnum.DATASOURCE_SERVICE.getValue()
				+ ".getDatasourceOdmEntity] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<DatasourceOdmInfo> result = new ArrayList<DatasourceOdmInfo>();
			List<MetaDatasourceOdm> tmpList = datasourceDao
					.getDatasourceOdmList();

			for (MetaDatasourceOdm obj : tmpList) {
				// Only name, SQL, oid and status are carried over from each MetaDatasourceOdm; an
				// empty ODM list yields an empty result.
				DatasourceOdmInfo odm = new DatasourceOdmInfo();
				odm.setOdmName(obj.getOdmName());
				odm.setOdmSql(obj.getOdmSql());
				odm.setOid(obj.getOid());
				odm.setStatus(obj.getStatus());
				result.add(odm);
			}

			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<DataSourceAttrInfo> getDataSourceAttrEntity(
			String datasourceCode) throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.DATASOURCE_SERVICE.getValue()
				+ ".getDataSourceAttrEntity] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<DataSourceAttrInfo> result = new ArrayList<DataSourceAttrInfo>();
			List<MetaDatasourceAttr> tmpList = datasourceDao
					.getDataSourceAttrEntity(datasourceCode);

			for (MetaDatasourceAttr obj : tmpList) {
				// Each attribute keeps its own date format and report-time tag, copied unchanged,
				// along with the field number that orders it within the data source.
				DataSourceAttrInfo datasourceAttr = new DataSourceAttrInfo();
				datasourceAttr.setDataType(obj.getDataType());
				datasourceAttr.setDateFormat(obj.getDateFormat());
				datasourceAttr.setFieldDesc(obj.getFieldDesc());
				datasourceAttr.setFieldName(obj.getFieldName());
				datasourceAttr.setFieldNumber(obj.getFieldNumber());
				datasourceAttr.setFieldType(obj.getFieldType());
				datasourceAttr.setOid(obj.getOid());
				datasourceAttr.setReportTimeTag(obj.getReportTimeTag());
				result.add(datasourceAttr);
			}

			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<DataFileInfo> getDataFileEntity() throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.DATASOURCE_SERVICE.getValue()
				+ ".getDataFileEntity] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<DataFileInfo> result = new ArrayList<DataFileInfo>();
			List<MetaDatasourceAttrFunc> tmpList = datasourceDao
					.getDataFileEntity();

			for (MetaDatasourceAttrFunc obj : tmpList) {
				DataFileInfo dataFile = new DataFileInfo();
				dataFile.setColumnX(obj.getColumnX());
				dataFile.setColumnY(obj.getColumnY());
				// Getter and setter names differ on this object (getExtid to setExtId, getFuncStr
				// to setFunction), so renaming either side means checking that the copy still
				// pairs the right properties.
				dataFile.setExtId(obj.getExtid());
				dataFile.setFunction(obj.getFuncStr());
				dataFile.setServiceName(obj.getServiceName());
				dataFile.setExtPars(obj.getExtPars());
				result.add(dataFile);
			}

			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<DatasourceOdmMapInfo> getMetaDatasourceOdmMap(
			long exCounterFieldOid) throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.DATASOURCE_SERVICE.getValue()
				+ ".getMetaDatasourceOdmMap] ...");
		// exCounterFieldOid is a primitive long, so it can never be null, and it is passed to the
		// DAO unchanged.
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			List<DatasourceOdmMapInfo> result = new ArrayList<DatasourceOdmMapInfo>();
			List<MetaDatasourceOdmMap> tmpList = datasourceDao
					.getMetaDatasourceOdmMap(exCounterFieldOid);

			for (MetaDatasourceOdmMap obj : tmpList) {
				DatasourceOdmMapInfo odmMap = new DatasourceOdmMapInfo();
				// Both getMetaDatasourceAttr() and getMetaDatasourceOdm() are dereferenced for
				// their oids. Every map row must therefore link to an attribute and an ODM entry,
				// or the call ends in MetaException.
				odmMap.setDatasourceAttrOid(obj.getMetaDatasourceAttr()
						.getOid());
				odmMap.setDatasourceOdmOid(obj.getMetaDatasourceOdm().getOid());
				odmMap.setOdmColIndex(obj.getOdmColIndex());
				odmMap.setOid(obj.getOid());
				odmMap.setStatus(obj.getStatus());
				result.add(odmMap);
			}

			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

	@Override
	public synchronized List<ExCounterInfo> getExCounterEntity(String exCounterCode)
			throws MetaException {
		logger.info("Webservice was called ["
				+ WebServiceEnum.DATASOURCE_SERVICE.getValue()
				+ ".getExCounterEntity] ...");
		Session session = initSession();
		Transaction tx = beginTransaction(session);
		try {
			// Like getExCounterListByDatasourceCode, this passes the DAO list through unchanged,
			// but it is keyed by counter code instead of data-source code.
			List<ExCounterInfo> result = datasourceDao
					.getExCounterEntity(exCounterCode);
			commit(tx);
			return result;
		} catch (Exception e) {
			rollback(tx);
			logger.error(e);
			throw new MetaException(e);
		} finally {
			destory(session);
		}
	}

}
