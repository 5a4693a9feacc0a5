/*
 * Builds, but does not run, a Hive insert-select statement that loads a source table into a
 * destination table identified by a destination code. CommonFunction resolves the destination
 * table name, oid and slice type, and turns the start date into the partition value for that
 * slice. ColumnInfoQuery supplies the destination columns in order, and each one becomes a select
 * expression. The Hibernate session is closed in the finally block, whether the method returns or
 * throws.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.sql.ColumnInfoQuery;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.server.procedure.common.CommonFunction;
import com.jalrorio.bighead.roe.meta.hibernate.HibernateSessionFactory;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>源表数据到目标表数据转换的Hive SQL生成类<p>
 */
public class BoneToIProcedure {

    private static Logger logger = LoggerFactory.getLogger(BoneToIProcedure.class);

    /**
     * Returns the SQL text. The partition value comes from startDate alone.
     */
    public String doProcedure(String srcTable, String dest_code, String startDate, String endDate) throws MetaException {

        logger.info("=================== BoneToIProcedure parameter infomation =========================================");
        logger.info("Srctable : " + srcTable);
        logger.info("dest_code : " + dest_code);
        logger.info("Startdate : " + startDate);
        logger.info("Enddate : " + endDate);

        try {
            CommonFunction commonFunction = new CommonFunction();
            Map map = commonFunction.getTableinfoByDestCode(dest_code);
            // String.valueOf turns a missing key into the text "null", not a null reference.
            String srcSliceType = String.valueOf(map.get("SLICE_TYPE"));
            String destTable = String.valueOf(map.get("TABLE_NAME"));
            String destOid = String.valueOf(map.get("DEST_OID"));

            logger.info("destTable : " + destTable);
            logger.info("===================================================================================================");

            // 获取分区类型对应的日期字段
            String srcDateCol = commonFunction.getSliceinfoBySlicetype(srcSliceType).getDate_id();

            // 开始日期和结束日期转换成对应粒度的date_id
            String srcStartTime = commonFunction.getStaticDate(srcSliceType, startDate);
            String srcEndTime = commonFunction.getStaticDate(srcSliceType, endDate);

            logger.debug("==================== base infomation =============================================================");
            logger.debug("SliceType : " + srcSliceType);
            logger.debug("srcDateCol : " + srcDateCol);
            logger.debug("srcStartTime : " + srcStartTime);
            logger.debug("srcEndTime : " + srcEndTime);
            logger.debug("==================================================================================================");

            // 1.获取字段信息
            logger.info("---------------------------------ColumnInfoQuery start------------------------------------------");

            ColumnInfoQuery oColumnInfoQuery = new ColumnInfoQuery();
            List<Map<String, String>> columnInfos = oColumnInfoQuery.getColumnInfoByTableName(destTable, destOid);

            logger.info("---------------------------------ColumnInfoQuery end------------------------------------------");
            logger.info("\n");

            // 2.组装SQL
            StringBuffer hiveSql = new StringBuffer("insert into TABLE " + destTable + " partition(slicetime=" + srcStartTime + ") \n");
            // Every expression is appended with a leading comma, and the first comma is cut off
            // when the statement is assembled.
            StringBuffer selectSql = new StringBuffer("");

            // A Hive insert is positional, so the list must come back in the destination table's
            // column order.
            for (Map<String, String> columnInfo : columnInfos) {
                if ("CREATE_TIME".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))) {
                    // CREATE_TIME is filled with the load time in Unix seconds.
                    selectSql.append(",unix_timestamp()");
                } else if ("TAG".equalsIgnoreCase(columnInfo.get("COLUMN_NAME"))) {
                    selectSql.append(",'0'");
                } else {
                    // Only columns with a non-empty ATTR_NAME are copied by name from the source
                    // table.
                    if (columnInfo.get("ATTR_NAME") != null && !"".equals(columnInfo.get("ATTR_NAME"))) {
                        selectSql.append(",").append(columnInfo.get("COLUMN_NAME"));
                    } else {
                        // Any unmapped column becomes an int-typed null, whatever its type in the
                        // destination.
                        selectSql.append(",cast(null as int)");
                    }
                }
            }

            // substring(1) drops the leading comma. For CREATE_TIME, A (with an attribute) and B
            // (without), the result is "select unix_timestamp(),A,cast(null as int) from src". If
            // the column list is empty, substring(1) on "" throws StringIndexOutOfBoundsException.
            hiveSql.append("select ").append(selectSql.toString().substring(1)).append(" from ").append(srcTable);

            logger.debug(hiveSql.toString());

            logger.info("###########################BoneToIProcedure SQL END######################################");
            return hiveSql.toString();

        } catch (MetaException e) {
            // Only MetaException is rewrapped. Runtime exceptions pass through unchanged, and the
            // session is still closed in both cases.
            throw new MetaException(e);
        } finally {
            try {
                // Any error while closing is swallowed, so it cannot replace the returned SQL or
                // an exception already being thrown.
                HibernateSessionFactory.closeSession();
            } catch (Exception e) {
                //ignore
            }
        }
    }
}
