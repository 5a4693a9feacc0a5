/*
 * Builds load scripts from metadata. It produces both the ordered column list for a destination's
 * statistical attributes and the text control scripts that load a CSV-like file into a destination
 * table or a source table. The destination script builders walk EngineOuterEntity.getTableColList,
 * the same TableColumnsAndOrderEntity type that getTableColumnsAndOrder produces. Each builder
 * maps input fields to columns, choosing a date, string or number conversion from the data type.
 * getSourceBySourceCode resolves a single MetaSource, whose field set
 * getSqlLoaderScriptNexusBySourceCode walks in the same way. All scripts use CRLF line endings.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.nexus;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.ScriptDao;
import com.jalrorio.bighead.roe.meta.entity.bone.EngineOuterEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.TableColumnsAndOrderEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 生成加载脚本 Dao
 */
public class ScriptDaoImpl extends ScriptDao {

    /**
     * Dimension attributes (attrType 1) are listed first in oid order, then all other attributes
     * in oid order. Only value rows get a columnOrder, counted from 0 over the rows actually
     * added. For example, three value attributes with the middle one unlinked get orders 0 and 1.
     */
    @Override
    public List<TableColumnsAndOrderEntity> getTableColumnsAndOrder(String tableName, Long destOid) throws MetaException {
        //查询出tableName 对应的 table(tableOid)
        List<MetaTable> tableList = this.createQuery("from MetaTable t where t.tableName=? and status=1")
                .setString(0, tableName).list();
        long tableId = 0;
        if (tableList != null && tableList.size() > 0) {
            tableId = tableList.get(0).getOid();
        }

        List<TableColumnsAndOrderEntity> resultList = new ArrayList<>();
        try {
            // 检索出维度类型(attrType=1)的统计属性
            List<MetaCountAttr> countAttrDimList = this.createQuery("from MetaCountAttr t where t.metaDest.oid="
                    + destOid + " and t.attrType=1" + " and status=1 order by t.oid asc").list();
            for (MetaCountAttr countAttr : countAttrDimList) {
                MetaTableDimension tableDim = countAttr.getMetaTableDimension();
                // An attribute with no linked dimension is logged and skipped instead of failing
                // the whole list.
                if (tableDim == null) {
                    logger.error("No found table dimension config for countAttrOid : " + countAttr.getOid());
                    continue;
                }
                TableColumnsAndOrderEntity countAttrDim = new TableColumnsAndOrderEntity();
                countAttrDim.setColumnName(tableDim.getColumnName());
                countAttrDim.setDataType(countAttr.getDataType());
                // The length comes from the linked dimension or value config, while the data type
                // comes from the count attribute itself.
                countAttrDim.setDataLength(countAttr.getMetaTableDimension().getDataLength());
                countAttrDim.setAttrName(countAttr.getAttrName());
                countAttrDim.setAttrType(countAttr.getAttrType());
                resultList.add(countAttrDim);
            }

            // 检索出非维度类型(attrType<>1)的统计属性
            List<MetaCountAttr> countAttrValueList = this.createQuery("from MetaCountAttr t where t.metaDest.oid="
                    + destOid + " and t.attrType<>1" + " and status=1 order by t.oid asc").list();
            int i = 0;
            for (MetaCountAttr countAttr : countAttrValueList) {
                MetaTableValue tableValue = countAttr.getMetaTableValue();
                if (tableValue == null) {
                    logger.error("No found table value config for countAttrOid : " + countAttr.getOid());
                    continue;
                }
                TableColumnsAndOrderEntity countAttrValue = new TableColumnsAndOrderEntity();
                countAttrValue.setColumnOrder(i++);
                countAttrValue.setColumnName(tableValue.getColumnName());
                countAttrValue.setDataType(countAttr.getDataType());
                countAttrValue.setDataLength(countAttr.getMetaTableValue().getDataLength());
                countAttrValue.setAttrName(countAttr.getAttrName());
                countAttrValue.setAttrType(countAttr.getAttrType());
                resultList.add(countAttrValue);
            }
        } catch (Exception e) {
            // Any failure inside the block, including HQL errors, is rethrown as a MetaException.
            throw new MetaException(e);
        }

        return resultList;
    }

    /**
     * Produces "load append '#file#' into table T (...) csv;", leaving #file# as a literal
     * placeholder in the text. Each column is bound to a 1-based field position $i. For example,
     * [A String, B Date, C Long] gives A = $1, B = to_date('$2',...), C = to_number($3).
     */
    @Override
    public String getSqlLoaderScriptByDestCode(EngineOuterEntity entity) throws MetaException {
        String changeLine = "\r\n";// 换行符
        StringBuilder res = new StringBuilder();

        res.append("load append '#file#' into table ").append(entity.getTableName()).append(changeLine);
        res.append("(").append(changeLine);

        //循环
        boolean isFirstline = true;
        List<TableColumnsAndOrderEntity> tableColList = entity.getTableColList();
        int i = 0;
        for (TableColumnsAndOrderEntity tableCol : tableColList) {
            i++;
            String columnName = tableCol.getColumnName();
            String dataType = tableCol.getDataType();
            if (tableCol != null) {
                // The comma is written before every column except the first, so the list never
                // ends with a trailing comma.
                if (isFirstline) {
                    isFirstline = false;
                } else {
                    res.append(",").append(changeLine);
                }
                res.append(columnName + " = ");

                // Date, time and timestamp match case-insensitively. "String" must match exactly,
                // and any other type, including null, falls through to to_number.
                if ("Date".equalsIgnoreCase(dataType) || "time".equalsIgnoreCase(dataType) || "timestamp".equalsIgnoreCase(dataType)) {
                    res.append("to_date('$" + i
                            + "','yyyy-mm-dd hh24:mi:ss.ff') ");
                } else {
                    if (null != dataType && "String".equals(dataType)) {
                        res.append("$" + i);
                    } else {
                        res.append("to_number($" + i + ")");
                    }
                }
            }
        }
        res.append(changeLine).append(")");
        res.append(changeLine).append("csv;").append(changeLine);
        return res.toString();
    }

    /**
     * Same script shape as the destination version, but the fields come from the source. fieldType
     * 4 is treated as a date, 3 as a string, and anything else as a number. The $n positions
     * follow the iteration order of the Set returned by getMetaSourceFields.
     */
    @Override
    public String getSqlLoaderScriptNexusBySourceCode(MetaSource metaSource)
            throws MetaException {
        String changeLine = "\r\n";// 换行符
        StringBuilder res = new StringBuilder();

        res.append("load append '#file#' into table ").append(metaSource.getSourceCode()).append(changeLine);

        res.append("(").append(changeLine);

        //循环
        boolean isFirstline = true;
        int i = 0;
        Set<MetaSourceField> sourceFields = metaSource.getMetaSourceFields();
        List<TableColumnsAndOrderEntity> tableColList = new ArrayList<>();
        for (MetaSourceField sourceField : sourceFields) {
            // The counter advances before the null check, so a null field still uses up a position
            // number.
            i++;
            if (sourceField != null) {
                String columnName = sourceField.getFieldName();
                long dataType = sourceField.getFieldType();

                if (isFirstline) {
                    isFirstline = false;
                } else {
                    res.append(",").append(changeLine);
                }
                res.append(columnName + " = ");

                if (dataType == 4) {//Date
                    res.append("to_date('$" + i
                            + "','yyyy-mm-dd hh24:mi:ss.ff') ");
                } else {
                    if (dataType == 3) {// String
                        res.append("$" + i);
                    } else {
                        res.append("to_number($" + i + ")");
                    }
                }
            }
        }

        res.append(changeLine).append(")");
        res.append(changeLine).append("csv;").append(changeLine);
        return res.toString();
    }

    /**
     * 暂未实现,返回null
     */
    @Override
    public String getSqlLoaderScriptBySourceCode(EngineOuterEntity entity)
            throws MetaException {
        return null;
    }

    /**
     * 根据SourceCode获取数据源
     */
    @Override
    public MetaSource getSourceBySourceCode(String sourceCode)
            throws MetaException {
        // There is no status filter, so inactive sources also count. Zero matches or more than one
        // match both throw, so a normal return is always exactly one source.
        String hql = "from MetaSource t where t.sourceCode = ?";

        List<MetaSource> list = super.createQuery(hql).setString(0, sourceCode).list();
        if (list == null || list.size() == 0) {
            throw new MetaException("Not find MetaSource by sourceCode:" + sourceCode);
        } else if (list.size() > 1) {
            throw new MetaException("Find MetaSource by sourceCode count more than 1:" + sourceCode);
        } else {
            return list.get(0);
        }
    }

    /**
     * 根据目标表字段生成 Oracle SQL*Loader 控制脚本
     */
    @Override
    public String getNexusToOracleScriptByDestCode(EngineOuterEntity entity) throws MetaException {
        // Writes an Oracle SQL*Loader control file. Fields are comma-separated and may be wrapped
        // in single quotes. TRAILING NULLCOLS loads missing trailing fields as null. Fields are
        // matched by position in list order rather than by $n.
        String changeLine = "\r\n";// 换行符
        StringBuilder res = new StringBuilder();

        res.append("LOAD DATA").append(changeLine);
        res.append("INTO TABLE ").append(entity.getTableName()).append(" APPEND").append(changeLine);
        res.append("FIELDS TERMINATED BY ','").append(changeLine);
        res.append("OPTIONALLY ENCLOSED BY \"'\"").append(changeLine);
        res.append("TRAILING NULLCOLS").append(changeLine);
        res.append("(").append(changeLine);

        //循环
        boolean isFirstline = true;
        List<TableColumnsAndOrderEntity> tableColList = entity.getTableColList();
        for (TableColumnsAndOrderEntity tableCol : tableColList) {
            String columnName = tableCol.getColumnName();
            String dataType = tableCol.getDataType();

            if (tableCol != null) {
                if (isFirstline) {
                    isFirstline = false;
                } else {
                    res.append(",").append(changeLine);
                }
                res.append(columnName);
                // 日期格式目前固定为 YYYY-MM-DD HH24:MI:SS
                if ("Date".equalsIgnoreCase(dataType) || "time".equalsIgnoreCase(dataType) || "timestamp".equalsIgnoreCase(dataType)) {
                    // Date-like columns are parsed with a fixed mask with no fractional seconds.
                    res.append("  Date  \"YYYY-MM-DD HH24:MI:SS\" ");
                }
                Long dataLength = tableCol.getDataLength();
                // SQL*Loader treats character fields as 255 long by default, so only longer String
                // columns get an explicit size. For example, length 1000 gives CHAR(1000), while a
                // length of 255 or an unset length adds nothing.
                if (null != dataType && "String".equals(dataType) && null != dataLength && 255 < dataLength) {
                    res.append("  CHAR" + "(" + dataLength + ")");
                }
                // A field holding the literal text NULL is loaded as a database null.
                res.append("  NULLIF (").append(tableCol.getColumnName()).append("='NULL')");
            }

        }

        // Two columns not in the input are always appended: CREATE_TIME, filled with the load-time
        // sysdate, and TAG, set to the constant 0.
        res.append(",").append(changeLine).append("CREATE_TIME sysdate,");
        res.append(changeLine).append("TAG  constant 0");

        res.append(changeLine).append(")").append(changeLine);
        return res.toString();
    }

}
