/*
 * Imports backed-up table data into the metadata database, either from in-memory XML entities or
 * from files, and can switch foreign keys off around the load. Each entry point opens its own
 * Hibernate session through initSession, which rebuilds the shared DAO and support fields, so
 * those fields belong only to the call in progress. Every public method is synchronized on the
 * instance. Files are matched to tables by name and imported in the order of
 * Constants.tableImportSortArr, all in one transaction that rolls back as a whole on any error.
 * The foreign-key wrappers run each toggle in its own committed transaction, before and after the
 * import.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.Constants;
import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.dao.ImportDao;
import com.jalrorio.bighead.roe.meta.entity.dataio.XmlEntity;
import com.jalrorio.bighead.roe.meta.service.ImportService;
import com.jalrorio.bighead.roe.meta.service.impl.support.ImportServiceImplSupport;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

/**
 * <p>Description: 导入数据服务</p>
 */
public class ImportServiceImpl extends BaseService implements ImportService {
    private static final Logger logger = Logger.getLogger(ImportServiceImpl.class);

    /**
     * Rebound to a newly looked-up DAO on every initSession call, so it is only valid for the
     * session of the method currently running.
     */
    private ImportDao importDao;

    /**
     * Rebuilt around the current importDao in initSession, so it always works through that call's
     * session.
     */
    private ImportServiceImplSupport importServiceSupport;

    /**
     * Callers own the returned session and must release it with destory in a finally block, as
     * every method here does.
     */
    private Session initSession() {
        final Session session = super.openSession();
        importDao = (ImportDao) HibernateUtil.instanceDao("importDao");
        importDao.setSession(session);

        importServiceSupport = new ImportServiceImplSupport(importDao);
        return session;
    }

    @Override
    public synchronized List<String> importTableDataByXmlListWithCoverAndFk(final List<XmlEntity> xmlList,
            final boolean isCover, final boolean disabledForeignKey) throws MetaException {
        logger.info("Webservice was called [" + WebServiceEnum.IMPORT_SERVICE.getValue()
                + ".importTableDataByXmlListWithCoverAndFk] ...");
        // 替换数据，忽略外键关联。
        if (disabledForeignKey) {
            // Foreign keys are switched off in a separate transaction that commits before the
            // import starts. The re-enable below runs in a finally block, so it also runs
            // when the import throws.
            manageForeignKeyForMeta(disabledForeignKey);
        }
        List<String> xmlNameList;
        try {
            // Runs in its own session and transaction, separate from the foreign-key toggles
            // before and after it.
            xmlNameList = importTableDataByXmlListWithCover(xmlList, isCover);
        } finally {
            if (disabledForeignKey) {
                manageForeignKeyForMeta(!disabledForeignKey);
            }
        }
        return xmlNameList;
    }

    public synchronized List<String> importTableDataByXmlListWithCover(final List<XmlEntity> xmlList, final boolean isCover)
            throws MetaException {
        final Session session = initSession();
        final Transaction tx = beginTransaction(session);
        try {
            // Names are collected in table-sort order, not in list order. A file whose table
            // matches no sort entry is skipped and left out of the result.
            List<String> xmlNameList = new ArrayList<String>();
            // 从ImportServiceImplSupport.getTableAndKey()拿到由table和的column名称组成的Map
            Map<String, Map<String, String>> tableAndKeyMap = importServiceSupport.getTableAndKey();
            // 根据Constants.tableImportSortArr指定的数据顺序,做到xml数据的有序导入
            for (String tableSortName : Constants.tableImportSortArr) {
                // 从xmlList中拿到所有备份文件的文件名称
                for (XmlEntity xml : xmlList) {
                    // Each sort entry is compared by the text before its first '#',
                    // case-insensitively. For example, an entry "meta_table#x" is compared as
                    // "meta_table".
                    final String fileName = xml.getFileName();
                    // The table name is everything before the last underscore, so
                    // "meta_table_1.xml" gives "meta_table". A name without an underscore makes
                    // lastIndexOf return -1 and substring throw, which rolls back the whole
                    // import.
                    final String tableName = fileName.substring(0, fileName.lastIndexOf("_"));

                    // 备份文件名称匹配Constants.tableImportSortArr指定的顺序数组的表
                    if (tableName.equalsIgnoreCase(tableSortName.substring(0, tableSortName.indexOf("#")))) {
                        // 导入文件，tableName参数是表名称，方法内会根据表名称配置查找相关表的主键
                        importServiceSupport.importTableDataFromZipByte(tableName, tableAndKeyMap, xml.getZipContent(),
                                isCover);
                        xmlNameList.add(fileName);
                        logger.info("Import xml file : " + fileName);
                    }
                }
            }
            // Commits only after every matching file has been imported, so a failure in any file
            // leaves none of them applied.
            this.commit(tx);
            return xmlNameList;
        } catch (final Exception e) {
        	logger.error("importTableDataByXmlListWithCover ===> " + e);
            this.rollback(tx);
            logger.error(e);
            // The cause is wrapped so callers only see MetaException, and the finally block still
            // closes the session.
            throw new MetaException(e);
        } finally {
            this.destory(session);
        }
    }

    /**
     * Uses the same ordering and name matching as the XML variant, but reads files and skips
     * directories. It returns the sum of the per-file counts reported by the support class instead
     * of file names.
     */
    public synchronized int importTableDataByFileListWithCover(final List<File> fileList, final boolean isCover)
            throws MetaException {
        // 与数据库连接
        final Session session = initSession();
        // 开始导入事务，当所有包以一个事务进行归并导入。
        final Transaction tx = beginTransaction(session);
        try {
            int count = 0;
            // 从ImportServiceImplSupport.getTableAndKey()拿到由table和的column名称组成的Map
            Map<String, Map<String, String>> tableAndKeyMap = importServiceSupport.getTableAndKey();
            // 根据Constants.tableImportSortArr指定的数据顺序,做到xml数据的有序导入
            for (String tableSortName : Constants.tableImportSortArr) {
                // 从fileList中拿到所有备份文件的文件名称
                for (final File file : fileList) {
                    if (!file.isDirectory()) {
                        // 获取文件名字作为表名
                        final String fileName = file.getName();
                        final String tableName = fileName.substring(0, fileName.lastIndexOf("_"));

                        // 备份文件名称匹配Constants.tableImportSortArr指定的顺序数组的表
                        if (tableName.equalsIgnoreCase(tableSortName.substring(0, tableSortName.indexOf("#")))) {
                            // 导入文件，tableName参数是表名称，方法内会根据表名称配置查找相关表的主键
                            count += importServiceSupport.importTableDataFromXmlFile(tableName, tableAndKeyMap, file,
                                    isCover);
                        }
                    }
                }
            }
            commit(tx);
            return count;
        } catch (final Exception e) {
        	logger.error("importTableDataByFileListWithCover ===> " + e.getMessage());
            this.rollback(tx);
            logger.error(e);
            throw new MetaException(e);
        } finally {
            this.destory(session);
        }
    }

    public synchronized int importTableDataWithCoverAndFk(final boolean isCover, final boolean disabledForeignKey)
            throws MetaException {
    	// Only regular files directly inside the backup directory are imported, and subdirectories
    	// are not searched.
    	final String path = Constants.BACKUP_PATH;

        final File dir = new File(path);
        final List<File> fileList = new ArrayList<File>();
        int result = 0;
        // When the path is not a directory, nothing is imported, foreign keys are left untouched
        // and 0 is returned.
        if (dir.isDirectory()) {
            for (final File file : dir.listFiles()) {
                if (file.isFile()) {
                    fileList.add(file);
                }
            }
            result = importTableDataByFileListWithCoverAndFk(fileList, isCover, disabledForeignKey);
        }
        return result;
    }

    /**
     * Foreign keys are turned off in a committed transaction first and turned back on in finally,
     * even when the import throws.
     */
    public synchronized int importTableDataByFileListWithCoverAndFk(final List<File> fileList,
            final boolean isCover, final boolean disabledForeignKey) throws MetaException {
        if (disabledForeignKey) {
            manageForeignKeyForMeta(disabledForeignKey);
        }
        final int result;
        try {
            result = importTableDataByFileListWithCover(fileList, isCover);
        } finally {
            if (disabledForeignKey) {
                manageForeignKeyForMeta(!disabledForeignKey);
            }
        }
        return result;
    }

    public synchronized String manageForeignKeyForMeta(final boolean isDisabled) throws MetaException {
        final Session session = initSession();
        final Transaction tx = beginTransaction(session);
        try {
            // Maps the flag to the status code passed to the DAO: true (disable) gives 0, and
            // false (enable) gives 1.
            int status = 1;
            if (isDisabled) {
                status = 0;
            }

            // The DAO's text result is returned after this method's own transaction commits,
            // independently of any import transaction.
            final String result = importDao.manageForeignKeyForMeta(status);
            commit(tx);
            return result;
        } catch (final Exception e) {
            rollback(tx);
            logger.error(e);
            throw new MetaException(e);
        } finally {
            destory(session);
        }
    }

}
