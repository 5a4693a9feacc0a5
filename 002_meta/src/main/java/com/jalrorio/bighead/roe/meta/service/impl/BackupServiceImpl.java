/*
 * Backs up metadata such as datasources, sources, destinations, KPIs, KQIs, their tables and ETL
 * processes, chosen by lists of codes or ids; some methods return the results as XmlEntity lists,
 * while others pass a path to the support object's path-taking overloads. Every operation runs in
 * the same order: initSession opens a Hibernate session and binds the DAO fields and a new
 * BackupServiceImplSupport to it; a transaction begins; the support does the work; then the
 * transaction commits. On any Exception it rolls back and throws MetaException instead, and
 * destory always closes the session. Table-level operations gather table names for the chosen
 * items, add their dimension tables, remove duplicates and back up the merged list.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.dao.BackupDao;
import com.jalrorio.bighead.roe.meta.dao.CounterDao;
import com.jalrorio.bighead.roe.meta.dao.DatasourceDao;
import com.jalrorio.bighead.roe.meta.dao.EtlDao;
import com.jalrorio.bighead.roe.meta.dao.KpiDao;
import com.jalrorio.bighead.roe.meta.dao.KqiDao;
import com.jalrorio.bighead.roe.meta.dao.SourceDao;
import com.jalrorio.bighead.roe.meta.dao.StoreDao;
import com.jalrorio.bighead.roe.meta.entity.dataio.XmlEntity;
import com.jalrorio.bighead.roe.meta.service.BackupService;
import com.jalrorio.bighead.roe.meta.service.impl.support.BackupServiceImplSupport;
import com.jalrorio.bighead.roe.meta.util.CollectionUtil;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class BackupServiceImpl extends BaseService implements BackupService {
  private static final Logger logger = Logger.getLogger(BackupServiceImpl.class);

  /**
   * Every DAO field is reassigned by initSession at the start of each operation, so between calls
   * these fields still point at DAOs bound to the previous operation's session.
   */
  private BackupDao backupDao;
  private DatasourceDao datasourceDao;
  private SourceDao sourceDao;
  private KpiDao kpiDao;
  private CounterDao counterDao;
  private KqiDao kqiDao;
  private StoreDao storeDao;
  /**
   * Built from the same DAO instances as the fields above, so anything done through the support
   * and anything done directly through etlDao runs in one session and one transaction.
   */
  private BackupServiceImplSupport backupServiceSupport;
  private EtlDao etlDao;

  /**
   * Called once per operation. It replaces every DAO field and the support object, so afterwards
   * they all refer to the session just opened. Operations on this instance are synchronized so
   * they do not overwrite each other's fields.
   */
  private Session initSession() {
    Session session = super.openSession();
    // Each DAO is looked up by name and cast, and then given the new session before any query can
    // run through it.
    backupDao = (BackupDao) HibernateUtil.instanceDao("backupDao");
    backupDao.setSession(session);

    datasourceDao = (DatasourceDao) HibernateUtil.instanceDao("datasourceDao");
    datasourceDao.setSession(session);

    sourceDao = (SourceDao) HibernateUtil.instanceDao("sourceDao");
    sourceDao.setSession(session);

    kpiDao = (KpiDao) HibernateUtil.instanceDao("kpiDao");
    kpiDao.setSession(session);

    counterDao = (CounterDao) HibernateUtil.instanceDao("counterDao");
    counterDao.setSession(session);

    kqiDao = (KqiDao) HibernateUtil.instanceDao("kqiDao");
    kqiDao.setSession(session);

    storeDao = (StoreDao) HibernateUtil.instanceDao("storeDao");
    storeDao.setSession(session);

    etlDao = (EtlDao) HibernateUtil.instanceDao("etlDao");
    etlDao.setSession(session);

    // The support object must be built last, after every DAO it receives has its session set.
    backupServiceSupport = new BackupServiceImplSupport(backupDao, kpiDao, datasourceDao, sourceDao, counterDao,
        kqiDao, storeDao, etlDao);

    return session;
  }

  /**
   * Returns the backed-up datasources as XmlEntity objects inside a single transaction, and either
   * returns the support's list after a successful commit or throws.
   */
  @Override
  public synchronized List<XmlEntity> backupDatasourceByDatasourceCodeList(List<Object> datasourceCodeList) throws MetaException {
    // The log line combines the backup web service name from WebServiceEnum with the method name,
    // giving one info entry per call.
    logger.info("Webservice was called [" + WebServiceEnum.BACKUP_SERVICE.getValue()
        + ".backupDatasourceByDatasourceCodeList] ...");

    // initSession has to run before anything touches backupServiceSupport, because it is what
    // replaces the support object. beginTransaction sits outside the try, so if starting the
    // transaction fails no rollback is attempted, and BaseService closes the session itself.
    Session session = initSession();
    Transaction tx = beginTransaction(session);
    List<XmlEntity> list = new ArrayList<XmlEntity>();
    try {

      // The list returned by the support is handed back as the same reference, not copied.
      list = backupServiceSupport.backupDatasourceByDatasourceCodeList(datasourceCodeList);

      // The result reaches the caller only after the commit succeeds. If commit throws, the catch
      // below rolls back and the caller gets a MetaException instead.
      commit(tx);
      return list;
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      // This runs after commit or rollback on every path, so the session is closed only once its
      // transaction has ended.
      destory(session);
    }
  }

  /**
   * Works the same way as the datasource variant, but for source codes.
   */
  @Override
  public synchronized List<XmlEntity> backupSourceBySourceCodeList(List<Object> sourceCodeList) throws MetaException {
    logger.info("Webservice was called [" + WebServiceEnum.BACKUP_SERVICE.getValue()
        + ".backupSourceBySourceCodeList] ...");

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    List<XmlEntity> list = new ArrayList<XmlEntity>();

    try {

      list = backupServiceSupport.backupSourceBySourceCodeList(sourceCodeList);

      commit(tx);
      return list;
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
  }

  /**
   * Backs up the destinations first and then their tables. The returned list holds the destination
   * entities first, followed by the entities for every table.
   */
  @Override
  public synchronized List<XmlEntity> backupDestTableByDestCodeList(List<Object> destCodeList) throws MetaException {
    logger.info("Webservice was called [" + WebServiceEnum.BACKUP_SERVICE.getValue()
        + ".backupDestTableByDestCodeList] ...");

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    List<XmlEntity> list = new ArrayList<XmlEntity>();
    try {
      list.addAll(backupServiceSupport.backupDestByDestCodeList(destCodeList));

      // Only the destination codes are passed in; the KPI and KQI arguments are null, so this
      // lookup is driven by the destinations alone.
      List<Object> tableNameList = backupServiceSupport.getTableNameListByDestCodeListKpiCodeListKqiCodeList(
          destCodeList, null, null);
      // The dimension tables are found from the table names resolved just above, so this step
      // depends on that lookup having run first.
      List<Object> dimTableNameList = backupServiceSupport.getDimensionTableNameListByTableNameList(tableNameList);

      // A name that appears in both lists is kept once. For example, tables [A, B] and dimension
      // tables [B, C] give {A, B, C}, and each table is backed up once.
      Set<Object> tableNames = new HashSet<Object>();
      for (Object tableName : tableNameList) {
        tableNames.add(tableName);
      }

      for (Object tableName : dimTableNameList) {
        tableNames.add(tableName);
      }

      // The list passed on follows the HashSet's iteration order, so tables are backed up in no
      // guaranteed order, not in the order they were looked up.
      list.addAll(backupServiceSupport.backupTableByTableNameList(CollectionUtil.Set2List(tableNames)));

      commit(tx);
      return list;
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
  }

  /**
   * Same steps as the destination variant, but table names come from the KPI codes and the
   * returned list starts with the KPI entities.
   */
  @Override
  public synchronized List<XmlEntity> backupKpiTableByKpiCodeList(List<Object> kpiCodeList) throws MetaException {
    logger.info("Webservice was called [" + WebServiceEnum.BACKUP_SERVICE.getValue()
        + ".backupKpiTableByKpiCodeList] ...");

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    List<XmlEntity> list = new ArrayList<XmlEntity>();
    try {
      list.addAll(backupServiceSupport.backupKpiByKpiCodeList(kpiCodeList));

      // Only the KPI list is given; the destination and KQI arguments are null.
      List<Object> tableNameList = backupServiceSupport.getTableNameListByDestCodeListKpiCodeListKqiCodeList(null,
          kpiCodeList, null);
      List<Object> dimTableNameList = backupServiceSupport.getDimensionTableNameListByTableNameList(tableNameList);

      Set<Object> tableNames = new HashSet<Object>();
      for (Object tableName : tableNameList) {
        tableNames.add(tableName);
      }

      for (Object tableName : dimTableNameList) {
        tableNames.add(tableName);
      }

      list.addAll(backupServiceSupport.backupTableByTableNameList(CollectionUtil.Set2List(tableNames)));

      commit(tx);
      return list;
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
  }

  /**
   * Same steps again for KQI codes: the KQI entities come first, then the merged set of data
   * tables and dimension tables.
   */
  @Override
  public synchronized List<XmlEntity> backupKqiTableByKqiCodeList(List<Object> kqiCodeList) throws MetaException {
    logger.info("Webservice was called [" + WebServiceEnum.BACKUP_SERVICE.getValue()
        + ".backupKqiTableByKqiCodeList] ...");

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    List<XmlEntity> list = new ArrayList<XmlEntity>();
    try {
      list.addAll(backupServiceSupport.backupKqiByKqiCodeList(kqiCodeList));

      // Only the KQI list is given here; the destination and KPI arguments are null.
      List<Object> tableNameList = backupServiceSupport.getTableNameListByDestCodeListKpiCodeListKqiCodeList(null,
          null, kqiCodeList);
      List<Object> dimTableNameList = backupServiceSupport.getDimensionTableNameListByTableNameList(tableNameList);

      Set<Object> tableNames = new HashSet<Object>();
      for (Object tableName : tableNameList) {
        tableNames.add(tableName);
      }

      for (Object tableName : dimTableNameList) {
        tableNames.add(tableName);
      }

      list.addAll(backupServiceSupport.backupTableByTableNameList(CollectionUtil.Set2List(tableNames)));

      commit(tx);
      return list;
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
  }

  /**
   * A path-based variant: the same transaction flow, but the path goes to the support's overload
   * and nothing is collected. The method either returns true or throws MetaException, so it never
   * returns false.
   */
  public synchronized boolean backupDatasourceByDatasourceCodeList(String path, List<Object> datasourceCodeList)
      throws MetaException {

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    try {
      // Any value this support call returns is ignored; only an exception counts as failure.
      backupServiceSupport.backupDatasourceByDatasourceCodeList(path, datasourceCodeList);

      commit(tx);
      return true;
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
  }

  /**
   * The path-based counterpart for source codes, with the same rule: it returns true or throws.
   */
  public synchronized boolean backupSourceBySourceCodeList(String path, List<Object> sourceCodeList) throws MetaException {

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    try {

      backupServiceSupport.backupSourceBySourceCodeList(path, sourceCodeList);

      commit(tx);
      return true;
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
  }

  private synchronized boolean backupDestByDestCodeList(String path, List<Object> destCodeList) throws MetaException {

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    try {
      backupServiceSupport.backupDestByDestCodeList(path, destCodeList);

      commit(tx);
      return true;
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
  }

  private synchronized boolean backupKpiByKpiCodeList(String path, List<Object> kpiCodeList) throws MetaException {

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    try {
      backupServiceSupport.backupKpiByKpiCodeList(path, kpiCodeList);

      commit(tx);
      return true;
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
  }

  private synchronized boolean backupKqiByKqiCodeList(String path, List<Object> kqiCodeList) throws MetaException {

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    try {
      backupServiceSupport.backupKqiByKqiCodeList(path, kqiCodeList);

      commit(tx);
      return true;
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
  }

  private synchronized boolean backupTableByTableNameList(String path, List<Object> tableNameList) throws MetaException {

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    try {
      backupServiceSupport.backupTableByTableNameList(path, tableNameList);

      commit(tx);
      return true;
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
  }

  /**
   * The path-based counterpart of the list method for destinations. The destinations are backed up
   * to the path first, then the merged and de-duplicated set of their data tables and dimension
   * tables.
   */
  public synchronized boolean backupDestTableByDestCodeList(String path, List<Object> destCodeList) throws MetaException {

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    try {
      backupServiceSupport.backupDestByDestCodeList(path, destCodeList);

      // The table lookup reads the database through the same session, so it is part of the same
      // transaction as the destination backup above.
      List<Object> tableNameList = backupServiceSupport.getTableNameListByDestCodeListKpiCodeListKqiCodeList(
          destCodeList, null, null);
      List<Object> dimTableNameList = backupServiceSupport.getDimensionTableNameListByTableNameList(tableNameList);

      Set<Object> tableNames = new HashSet<Object>();
      for (Object tableName : tableNameList) {
        tableNames.add(tableName);
      }

      for (Object tableName : dimTableNameList) {
        tableNames.add(tableName);
      }

      // The tables go to the same path as the destinations, and in HashSet iteration order.
      backupServiceSupport.backupTableByTableNameList(path, CollectionUtil.Set2List(tableNames));

      commit(tx);
      return true;
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
  }

  private synchronized boolean backupDestKpiKqiTableByDestCodeList(String path, List<Object> destCodeList) throws MetaException {

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    try {
      backupServiceSupport.backupDestByDestCodeList(path, destCodeList);

      List<Object> kpiCodeList = backupServiceSupport.getKpiCodeListByDestCodeList(destCodeList);
      backupServiceSupport.backupKpiByKpiCodeList(path, kpiCodeList);

      List<Object> kqiCodeList = backupServiceSupport.getKqiCodeListByKpiCodeList(kpiCodeList);
      backupServiceSupport.backupKqiByKqiCodeList(path, kqiCodeList);

      List<Object> tableNameList = backupServiceSupport.getTableNameListByDestCodeListKpiCodeListKqiCodeList(
          destCodeList, kpiCodeList, kqiCodeList);
      List<Object> dimTableNameList = backupServiceSupport.getDimensionTableNameListByTableNameList(tableNameList);

      Set<Object> tableNames = new HashSet<Object>();
      for (Object tableName : tableNameList) {
        tableNames.add(tableName);
      }

      for (Object tableName : dimTableNameList) {
        tableNames.add(tableName);
      }

      backupServiceSupport.backupTableByTableNameList(path, CollectionUtil.Set2List(tableNames));

      commit(tx);
      return true;
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
  }

  private synchronized boolean backupKpiTableByNeTypeOidList(String path, List<Object> neTypeOidList) throws MetaException {

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    try {

      List<Object> kpiCodeList = backupServiceSupport.getKpiCodeListByNeTypeOidList(neTypeOidList);
      backupServiceSupport.backupKpiByKpiCodeList(path, kpiCodeList);

      List<Object> tableNameList = backupServiceSupport.getTableNameListByDestCodeListKpiCodeListKqiCodeList(null,
          kpiCodeList, null);
      List<Object> dimTableNameList = backupServiceSupport.getDimensionTableNameListByTableNameList(tableNameList);

      Set<Object> tableNames = new HashSet<Object>();
      for (Object tableName : tableNameList) {
        tableNames.add(tableName);
      }

      for (Object tableName : dimTableNameList) {
        tableNames.add(tableName);
      }

      backupServiceSupport.backupTableByTableNameList(path, CollectionUtil.Set2List(tableNames));

      commit(tx);
      return true;
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
  }

  private synchronized boolean backupKqiTableByNeTypeOidList(String path, List<Object> neTypeOidList) throws MetaException {

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    try {

      List<Object> kqiCodeList = backupServiceSupport.getKqiCodeListByNeTypeOidList(neTypeOidList);
      backupServiceSupport.backupKqiByKqiCodeList(path, kqiCodeList);

      List<Object> tableNameList = backupServiceSupport.getTableNameListByDestCodeListKpiCodeListKqiCodeList(null,
          null, kqiCodeList);
      List<Object> dimTableNameList = backupServiceSupport.getDimensionTableNameListByTableNameList(tableNameList);

      Set<Object> tableNames = new HashSet<Object>();
      for (Object tableName : tableNameList) {
        tableNames.add(tableName);
      }

      for (Object tableName : dimTableNameList) {
        tableNames.add(tableName);
      }

      backupServiceSupport.backupTableByTableNameList(path, CollectionUtil.Set2List(tableNames));

      commit(tx);
      return true;
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
  }

  private boolean checkDir(String path) {
    boolean status = false;
    File dir = new File(path);
    if (!dir.exists()) {
      status = dir.mkdir();
    }

    return status;
  }

  /**
   * The path-based counterpart for KPI codes: the KPIs are backed up first, then their data tables
   * and dimension tables, merged. It returns true or throws.
   */
  public synchronized boolean backupKpiTableByKpiCodeList(String path, List<Object> kpiCodeList) throws MetaException {

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    try {

      // The KPIs are written before the table names are looked up, and both steps use the same
      // session.
      backupServiceSupport.backupKpiByKpiCodeList(path, kpiCodeList);

      List<Object> tableNameList = backupServiceSupport.getTableNameListByDestCodeListKpiCodeListKqiCodeList(null,
          kpiCodeList, null);
      List<Object> dimTableNameList = backupServiceSupport.getDimensionTableNameListByTableNameList(tableNameList);

      Set<Object> tableNames = new HashSet<Object>();
      for (Object tableName : tableNameList) {
        tableNames.add(tableName);
      }

      for (Object tableName : dimTableNameList) {
        tableNames.add(tableName);
      }

      backupServiceSupport.backupTableByTableNameList(path, CollectionUtil.Set2List(tableNames));

      commit(tx);
      return true;
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
  }

  /**
   * The path-based counterpart for KQI codes, following the same order and the same return rule as
   * the KPI variant above.
   */
  public synchronized boolean backupKqiTableByKqiCodeList(String path, List<Object> kqiCodeList) throws MetaException {

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    try {

      backupServiceSupport.backupKqiByKqiCodeList(path, kqiCodeList);

      List<Object> tableNameList = backupServiceSupport.getTableNameListByDestCodeListKpiCodeListKqiCodeList(null,
          null, kqiCodeList);
      List<Object> dimTableNameList = backupServiceSupport.getDimensionTableNameListByTableNameList(tableNameList);

      Set<Object> tableNames = new HashSet<Object>();
      for (Object tableName : tableNameList) {
        tableNames.add(tableName);
      }

      for (Object tableName : dimTableNameList) {
        tableNames.add(tableName);
      }

      backupServiceSupport.backupTableByTableNameList(path, CollectionUtil.Set2List(tableNames));

      commit(tx);
      return true;
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
  }

  /**
   * Backs up ETL data for the given process ids in one transaction. The return comes after the
   * finally block, but because the catch rethrows, it is only reached after a successful commit.
   */
  @Override
  public synchronized List<XmlEntity> backupEtlTableByEtlProcessIdList(List<Object> etlProcessIdList) throws MetaException {

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    List<XmlEntity> list = new ArrayList<XmlEntity>();
    try {
      // The support's list replaces the empty list created above.
      list = backupServiceSupport.backupEtlTableByEtlProcessIdList(etlProcessIdList);
      commit(tx);
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
    return list;
  }

  /**
   * Maps ETL process codes to process ids, then backs up those processes as the id-based method
   * does.
   */
  @Override
  public synchronized List<XmlEntity> backupEtlTableByEtlProcessCodeList(List<Object> etlProcessCodeList) throws MetaException {

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    List<XmlEntity> list = new ArrayList<XmlEntity>();
    try {
      // etlDao is the same instance the support was built with, so this code-to-id lookup and the
      // backup that follows share one session and one transaction.
      List<Object> processIdList = etlDao.getProcessIdListByCodeList(etlProcessCodeList);
      // The ids found by the lookup are passed on without any check, so an empty lookup result
      // goes straight to the support.
      list = backupServiceSupport.backupEtlTableByEtlProcessIdList(processIdList);
      commit(tx);
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
    return list;
  }

  /**
   * Backs up every ETL process that the DAO finds for one meta code, using the same
   * lookup-then-backup flow as the code-list variant.
   */
  @Override
  public synchronized List<XmlEntity> backupEtlTableByMetaCode(String metaCode) throws MetaException {

    Session session = initSession();
    Transaction tx = beginTransaction(session);
    List<XmlEntity> list = new ArrayList<XmlEntity>();
    try {
      // The ids found for the meta code become the input to the shared id-based backup in the
      // support.
      List<Object> processIdList = etlDao.getProcessIdListByMetaCode(metaCode);
      list = backupServiceSupport.backupEtlTableByEtlProcessIdList(processIdList);
      commit(tx);
    } catch (Exception e) {
      rollback(tx);
      logger.error(e);
      throw new MetaException(e);
    } finally {
      destory(session);
    }
    return list;
  }

}
