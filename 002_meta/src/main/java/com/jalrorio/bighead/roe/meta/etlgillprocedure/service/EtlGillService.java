package com.jalrorio.bighead.roe.meta.etlgillprocedure.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;

import javax.jws.WebService;

/**
 * Published through JAX-WS, so each method here is a remote operation, and any failure reaches the
 * caller as a MetaException.
 */
@WebService
public interface EtlGillService {
    /**
     * The implementation upper-cases the table names for ItoF, FtoF and NFtoF, but passes srctable
     * to BoneItoI as given.
     */
    public String BoneItoI(String srctable, String destCode, String startdate, String enddate) throws MetaException;

    public String ItoF(String srctable, String destable, String startdate, String enddate) throws MetaException;

    public String FtoF(String srctable, String destable, String startdate, String enddate) throws MetaException;

    /**
     * Unlike FtoF, this returns several SQL strings as an array rather than one string.
     */
    public String[] NFtoF(String srctable, String destable, String startdate, String enddate) throws MetaException;

    /**
     * hive create sql from oracle meta
     * 
     * @param table
     * @return sql
     * @throws MetaException
     */
    public String TableSync(String table) throws MetaException;

    /**
     * get oracle version of create sql from oracle meta
     * 
     * @param tableName
     * @return sql
     * @throws MetaException
     */
    public String getCreateSqlForOraTmp(String tableName) throws MetaException;

    public String getInsertSqlForHiveTmp(String srcTableName, String targetTableName, String partition)
            throws MetaException;

    public String getInsertSqlForOraTmp(String srcTableName, String targetTableName, String partition)
            throws MetaException;

    public String getInsertSqlForOraByStatus(String srcTableName, String targetTableName, String partition)
            throws MetaException;

    /**
     * get column info of oracle meta from tablename
     * 
     * @param table
     * @return column info string
     * @throws MetaException
     */
    public String TableColumn(String table) throws MetaException;

    /**
     * Same lookup as TableColumn, but the implementation passes the status flag as true instead of
     * false.
     */
    public String TableColumnByStatus(String table) throws MetaException;

    /**
     * get table column used by terrance
     * 
     * @param tableName
     * @param destCode
     * @return
     * @throws MetaException
     */
    public String TableColumnForTerrance(String tableName, String destCode) throws MetaException;

    /**
     * get hive sql & tablename from bone
     * 
     * @param path
     * @param destCode
     * @return array
     * @throws MetaException
     */
    public String[] TableBoneSync(String path, String destCode) throws MetaException;

    /**
     * get hive sql & tablename from old bone
     * 
     * @param path
     * @param destCode
     * @return array
     * @throws MetaException
     */
    public String[] TableOldBoneSync(String path, String destCode) throws MetaException;

}
