/*
 * Builds loader scripts as text from metadata: control files in SQL*Loader syntax for a table's
 * columns, and a load statement for a source's fields, along with the lookups that feed them.
 * getTableColumnsAndOrder turns a destination's count attributes into column entries, with
 * dimensions first and measures after them. The DestCode and SourceCode builders read such entries
 * from an EngineOuterEntity, while the Nexus source builder loads its fields itself through
 * getMetaSourceFieldList. Every generated line ends with CRLF.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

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

public class ScriptDaoImpl extends ScriptDao {
    /**
     * Lists a destination's output columns: first each dimension attribute (attrType 1) in its
     * dimension column order, then every other attribute in its value column order, all restricted
     * to status 1. Attributes with no linked dimension or value row are logged and skipped. Any
     * failure inside the two attribute queries is rethrown as MetaException.
     */
    public List<TableColumnsAndOrderEntity> getTableColumnsAndOrder(String tableName, Long destOid) throws MetaException {
        List<MetaTable> tableList = createQuery(
                "from MetaTable t where t.tableName=? and status=1")
                .setString(0, tableName).list();
        long tableId = 0;
        if (tableList != null && tableList.size() > 0) {
            tableId = tableList.get(0).getOid();
        }
        List<TableColumnsAndOrderEntity> resultList = new ArrayList<TableColumnsAndOrderEntity>();
        try {
            /** 输出维度属性 */
            List<MetaCountAttr> countAttrDimList = this
                    .createQuery(
                            "from MetaCountAttr t where t.metaDest.oid=? and t.attrType=1 and status=1 "
                                    + " order by t.metaTableDimension.columnOrder asc")
                    .setLong(0, destOid).list();
            for (MetaCountAttr countAttr : countAttrDimList) {
                MetaTableDimension tableDim = countAttr.getMetaTableDimension();
                if (tableDim == null) {
                    logger.error("No found table dimension config for countAttrOid : "
                            + countAttr.getOid());
                    continue;
                }
                // Dimension entries get no columnOrder, and only the measure entries below are
                // numbered.
                TableColumnsAndOrderEntity countAttrDim = new TableColumnsAndOrderEntity();
                countAttrDim.setColumnName(tableDim.getColumnName());
                countAttrDim.setDataType(countAttr.getDataType());
                countAttrDim.setDataLength(countAttr.getMetaTableDimension().getDataLength());
                countAttrDim.setAttrName(countAttr.getAttrName());
                countAttrDim.setAttrType(countAttr.getAttrType());
                resultList.add(countAttrDim);
            }
            /** 输出度量属性 */
            List<MetaCountAttr> countAttrValueList = this
                    .createQuery(
                            "from MetaCountAttr t where t.metaDest.oid=? and t.attrType<>1 and status=1 "
                                    + " order by t.metaTableValue.columnOrder asc")
                    .setLong(0, destOid).list();
            // This counts only the measures actually added, so a skipped attribute leaves no gap:
            // with three measures where the second has no value row, the two kept get orders 0 and
            // 1.
            int i = 0;
            for (MetaCountAttr countAttr : countAttrValueList) {
                MetaTableValue tableValue = countAttr.getMetaTableValue();
                if (tableValue == null) {
                    logger.error("No found table value config for countAttrOid : "
                            + countAttr.getOid());
                    continue;
                }
                TableColumnsAndOrderEntity countAttrValue = new TableColumnsAndOrderEntity();
                countAttrValue.setColumnOrder(i);
                countAttrValue.setColumnName(tableValue.getColumnName());
                countAttrValue.setDataType(countAttr.getDataType());
                countAttrValue.setDataLength(countAttr.getMetaTableValue().getDataLength());
                countAttrValue.setAttrName(countAttr.getAttrName());
                countAttrValue.setAttrType(countAttr.getAttrType());
                resultList.add(countAttrValue);
                i++;
            }
            return resultList;
        } catch (Exception e) {
            throw new MetaException(e);
        }
    }

    /**
     * Writes a control file that appends comma-separated rows, optionally quoted with single
     * quotes, into the entity's table, and TRAILING NULLCOLS makes missing trailing fields load as
     * null. A column may get a date mask or a CHAR length, and it always gets a NULLIF so the text
     * NULL loads as a null value. The list ends with CREATE_TIME taken from sysdate and TAG fixed
     * at 0.
     */
    public String getSqlLoaderScriptByDestCode(EngineOuterEntity entity) throws MetaException {
        String changeLine = "\r\n";
        StringBuilder  res = new StringBuilder();
        res.append("LOAD DATA").append(changeLine);
        res.append("INTO TABLE ").append(entity.getTableName()).append(" APPEND").append(changeLine);
        res.append("FIELDS TERMINATED BY ','").append(changeLine);
        res.append("OPTIONALLY ENCLOSED BY \"'\"").append(changeLine);
        res.append("TRAILING NULLCOLS").append(changeLine);
        res.append("(").append(changeLine);
        // The comma and line break go before every column except the first, so no separator
        // follows the last generated column.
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
                // The type names date, time and timestamp match in any case, and all of them share
                // the YYYY-MM-DD HH24:MI:SS mask.
                if ("Date".equalsIgnoreCase(dataType)|| "time".equalsIgnoreCase(dataType) || "timestamp".equalsIgnoreCase(dataType)) {
                    res.append("  Date  \"YYYY-MM-DD HH24:MI:SS\" ");
                }
                Long  dataLength = tableCol.getDataLength();
                // String columns longer than 255 get an explicit CHAR length, because a SQL*Loader
                // character field defaults to 255. A String column AMOUNT of length 400 becomes
                // AMOUNT  CHAR(400)  NULLIF (AMOUNT='NULL'), while a length of 255 gets no CHAR
                // clause.
                if (null != dataType && "String".equals(dataType) && null != dataLength && 255< dataLength) {
                    res.append("  CHAR(" + dataLength +")");
                }
                res.append("  NULLIF (").append(tableCol.getColumnName())
                        .append("='NULL')");
            }
        }
        // The fixed columns come after the generated ones, following a comma: CREATE_TIME takes
        // the load time and TAG the constant 0.
        res.append(",").append(changeLine).append("CREATE_TIME sysdate,");
        res.append(changeLine).append("TAG  constant 0");
        res.append(changeLine).append(")").append(changeLine);
        return res.toString();
    }

    /**
     * Builds the same control file as getSqlLoaderScriptByDestCode, except that data types are
     * codes compared as text: code 4 gets the date mask and code 3 gets the CHAR length rule. Only
     * CREATE_TIME is appended, without TAG.
     */
    public String getSqlLoaderScriptBySourceCode(EngineOuterEntity entity) throws MetaException {
        String changeLine = "\r\n";
        StringBuilder  res = new StringBuilder();
        res.append("LOAD DATA").append(changeLine);
        res.append("INTO TABLE ").append(entity.getTableName()).append(" APPEND").append(changeLine);
        res.append("FIELDS TERMINATED BY ','").append(changeLine);
        res.append("OPTIONALLY ENCLOSED BY \"'\"").append(changeLine);
        res.append("TRAILING NULLCOLS").append(changeLine);
        res.append("(").append(changeLine);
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
                if ("4".equalsIgnoreCase(dataType)) {
                    res.append("  Date  \"YYYY-MM-DD HH24:MI:SS\" ");
                }
                Long  dataLength = tableCol.getDataLength();
                if (null != dataType && "3".equals(dataType) && null != dataLength && 255< dataLength) {
                    res.append("  CHAR(" + dataLength +")");
                }
                res.append("  NULLIF (").append(tableCol.getColumnName())
                        .append("='NULL')");
            }
        }
        // There is no comma after CREATE_TIME here, because no TAG column follows it.
        res.append(",").append(changeLine).append("CREATE_TIME sysdate");
        res.append(changeLine).append(")").append(changeLine);
        return res.toString();
    }

    /**
     * Returns the single active source with this code; zero matches or more than one both end in
     * MetaException, the second case after the first match's code has been logged.
     */
    public MetaSource getSourceBySourceCode(String sourceCode) throws MetaException {
        String hql = "from MetaSource t where t.sourceCode = ? and t.status=1";
        List<MetaSource> list = createQuery(hql).setString(0, sourceCode).list();
        if(list == null || list.size() == 0){
            throw new MetaException("Not find MetaSource by sourceCode:"+sourceCode);
        }else{
            MetaSource m = list.get(0);
            logger.info(m.getSourceCode());
            if(list.size()>1){
                throw new MetaException("Find MetaSource by sourceCode count more than 1:"+sourceCode);
            }
            return list.get(0);
        }
    }


    /**
     * Reads the source's fields in fieldNumber order, and an empty result throws MetaException, so
     * a caller always receives at least one field.
     */
    private List<MetaSourceField> getMetaSourceFieldList(MetaSource metaSource) throws MetaException{
        ArrayList<String[]> res = new ArrayList<String[]>();
        String hql = "from MetaSourceField t where t.metaSource = "+metaSource.getOid()+" order by t.fieldNumber";
        List<MetaSourceField> list = super.find(hql);
        if(list == null || list.size() == 0){
            throw new MetaException("Not find MetaSourceField by sourceCode:"+metaSource.getOid());
        }else{
            return list;
        }
    }

    /**
     * Writes one load statement that appends the CSV file named by the '#file#' token, left
     * unchanged in the text, into the table named after the source code, and maps each field to
     * its 1-based input position.
     */
    public String getSqlLoaderScriptNexusBySourceCode(MetaSource metaSource) throws MetaException{
        String changeLine = "\r\n";
        StringBuilder  res = new StringBuilder();
        res.append("load append '#file#' into table ").append(metaSource.getSourceCode()).append(changeLine);
        res.append("(").append(changeLine);
        boolean isFirstline = true;
        int i = 0;
        List<MetaSourceField> sourceFieldList = getMetaSourceFieldList(metaSource);
        for (MetaSourceField sourceField : sourceFieldList) {
            // The position counts every list entry, null ones included, so a null entry still uses
            // up its $n slot.
            i=i+1;
            if (sourceField != null) {
                String columnName = sourceField.getFieldName();
                long  dataType = sourceField.getDataType();
                if (isFirstline) {
                    isFirstline = false;
                } else {
                    res.append(",").append(changeLine);
                }
                res.append(columnName + " = ");
                // Type 4 becomes to_date with a fractional-second mask, type 3 is taken as text
                // and any other type goes through to_number, so a third field AMT of type 1 gives
                // AMT = to_number($3).
                if (dataType == 4L) {
                    res.append("to_date($" + i + ",'yyyy-mm-dd hh24:mi:ss.ff') ");
                } else if(dataType == 3L) {
                    res.append("$" + i);
                } else {
                    res.append("to_number($" + i + ")");
                }
            }
        }
        res.append(changeLine).append(")");
        // Unlike the control-file builders, this one adds no CREATE_TIME or TAG columns and closes
        // with the csv format clause.
        res.append(changeLine).append("csv;").append(changeLine);
        return res.toString();
    }

    /**
     * Builds text identical to getSqlLoaderScriptByDestCode for the same entity, with the same
     * header, column rules, CREATE_TIME and TAG.
     */
    public String getNexusToOracleScriptByDestCode(EngineOuterEntity entity) throws MetaException {
        String changeLine = "\r\n";
        StringBuilder  res = new StringBuilder();
        res.append("LOAD DATA").append(changeLine);
        res.append("INTO TABLE ").append(entity.getTableName()).append(" APPEND").append(changeLine);
        res.append("FIELDS TERMINATED BY ','").append(changeLine);
        res.append("OPTIONALLY ENCLOSED BY \"'\"").append(changeLine);
        res.append("TRAILING NULLCOLS").append(changeLine);
        res.append("(").append(changeLine);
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
                if("Date".equalsIgnoreCase(dataType)|| "time".equalsIgnoreCase(dataType) || "timestamp".equalsIgnoreCase(dataType)){
                	res.append("  Date  \"YYYY-MM-DD HH24:MI:SS\" ");
                }
                Long  dataLength = tableCol.getDataLength();
                if(null != dataType && "String".equals(dataType) && null != dataLength && 255< dataLength){
                	res.append("  CHAR(" + dataLength +")");
                }
                res.append("  NULLIF (").append(tableCol.getColumnName())
                        .append("='NULL')");
            }
        }
        res.append(",").append(changeLine).append("CREATE_TIME sysdate,");
        res.append(changeLine).append("TAG  constant 0");
        res.append(changeLine).append(")").append(changeLine);
        return res.toString();
    }

}
