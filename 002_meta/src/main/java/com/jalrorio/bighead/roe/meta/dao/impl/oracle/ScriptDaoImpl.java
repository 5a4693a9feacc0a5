/*
 * Builds loader control scripts and the column metadata they are generated from.
 * getTableColumnsAndOrder reads a destination's active MetaCountAttr rows, dimension attributes
 * first and then value attributes, into TableColumnsAndOrderEntity objects. The three
 * EngineOuterEntity methods turn such a column list into Oracle SQL*Loader control text. The two
 * destination variants use type names such as Date and String and add a TAG constant column; the
 * source-code variant uses the codes 4 and 3 and omits TAG. getSourceBySourceCode and the private
 * getMetaSourceFieldList load a source and its ordered fields, which
 * getSqlLoaderScriptNexusBySourceCode turns into a load statement with positional $n references.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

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
     * Returns dimension columns ordered by their dimension's columnOrder, then value columns
     * ordered by their value's columnOrder; an attribute whose dimension or value link is missing
     * is logged and skipped, so the list can be shorter than the attributes found.
     */
    @Override
    public List<TableColumnsAndOrderEntity> getTableColumnsAndOrder(String tableName, Long destOid)
            throws MetaException {
        // Looks up the active MetaTable with this name; when none exists tableId stays 0.
        List<MetaTable> tableList = createQuery("from MetaTable t where t.tableName=? and status=1").setString(0, tableName).list();
        long tableId = 0;
        if (tableList != null && tableList.size() > 0) {
            tableId = tableList.get(0).getOid();
        }
        List<TableColumnsAndOrderEntity> resultList = new ArrayList<TableColumnsAndOrderEntity>();
        try {
            // find all table dimension columns
            List<MetaCountAttr> countAttrDimList = createQuery("from MetaCountAttr t where t.metaDest.oid=? and t.attrType=1 and status=1  order by t.metaTableDimension.columnOrder asc")
                    .setLong(0, destOid).list();
            // Dimension entries take the column name and length from the linked MetaTableDimension
            // but the data type from the attribute itself; their columnOrder is not set here.
            for (MetaCountAttr countAttr : countAttrDimList) {
                MetaTableDimension tableDim = countAttr.getMetaTableDimension();
                if (tableDim == null) {
                    logger.error("No found table dimension config for countAttrOid : " + countAttr.getOid());
                    continue;
                }
                TableColumnsAndOrderEntity countAttrDim = new TableColumnsAndOrderEntity();
                countAttrDim.setColumnName(tableDim.getColumnName());
                countAttrDim.setDataType(countAttr.getDataType());
                countAttrDim.setDataLength(countAttr.getMetaTableDimension().getDataLength());
                countAttrDim.setAttrName(countAttr.getAttrName());
                countAttrDim.setAttrType(countAttr.getAttrType());
                resultList.add(countAttrDim);
            }
            // find all table value columns
            List<MetaCountAttr> countAttrValueList = createQuery("from MetaCountAttr t where t.metaDest.oid=? and t.attrType<>1 and status=1  order by t.metaTableValue.columnOrder asc")
                    .setLong(0, destOid).list();
            // Counts only the value entries actually added, so a skipped attribute leaves no gap:
            // with three values and the second missing, the orders are 0 and 1.
            int i = 0;
            for (MetaCountAttr countAttr : countAttrValueList) {
                MetaTableValue tableValue = countAttr.getMetaTableValue();
                if (tableValue == null) {
                    logger.error("No found table value config for countAttrOid : " + countAttr.getOid());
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
            // Failures inside the try are wrapped in MetaException; the MetaTable lookup above
            // sits outside it.
            throw new MetaException(e);
        }

    }

    /**
     * Writes an Oracle SQL*Loader control file with CRLF line ends. It appends comma-separated
     * rows, optionally enclosed in single quotes, into the entity's table, with one field line per
     * column in list order. For a String column A of length 300 and a Date column B the field list
     * is A  CHAR(300)  NULLIF (A='NULL'), then B with the date mask and NULLIF (B='NULL'), then
     * CREATE_TIME sysdate and TAG constant 0.
     */
    @Override
    public String getSqlLoaderScriptByDestCode(EngineOuterEntity entity)
            throws MetaException {
        String changeLine = "\r\n";
        StringBuilder res = new StringBuilder();

        res.append("LOAD DATA").append(changeLine);
        res.append("INTO TABLE ").append(entity.getTableName()).append(" APPEND").append(changeLine);
        res.append("FIELDS TERMINATED BY ','").append(changeLine);
        res.append("OPTIONALLY ENCLOSED BY \"'\"").append(changeLine);
        res.append("TRAILING NULLCOLS").append(changeLine);
        res.append("(").append(changeLine);
        // A comma and line break go before each field except the first; the block ends with the
        // fixed CREATE_TIME and TAG fields.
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
                // Date, time and timestamp types, in any letter case, get an explicit mask so the
                // loader parses text in year-month-day hour:minute:second form.
                if ("Date".equalsIgnoreCase(dataType)
                        || "time".equalsIgnoreCase(dataType)
                        || "timestamp".equalsIgnoreCase(dataType)) {
                    res.append("  Date  \"YYYY-MM-DD HH24:MI:SS\" ");
                }

                Long dataLength = tableCol.getDataLength();
                // SQL*Loader reads character fields as CHAR(255) by default, so String columns
                // longer than 255 get an explicit length; a length of 255 or less, or a null
                // length, adds nothing.
                if (null != dataType && "String".equals(dataType) && null != dataLength && 255L < dataLength) {
                    res.append("  CHAR(" + dataLength + ")");
                }
                // A field holding the literal text NULL is loaded as a database null.
                res.append("  NULLIF (").append(tableCol.getColumnName()).append("='NULL')");
            }
        }
        // CREATE_TIME is filled with the load time by sysdate and TAG with the constant 0; neither
        // is read from the input file.
        res.append(",").append(changeLine).append("CREATE_TIME sysdate,");
        res.append(changeLine).append("TAG  constant 0");
        res.append(changeLine).append(")").append(changeLine);

        return res.toString();
    }
    
    /**
     * Same control file as getSqlLoaderScriptByDestCode, except the column types are numeric codes
     * held as strings and no TAG column is written.
     */
    @Override
    public String getSqlLoaderScriptBySourceCode(EngineOuterEntity entity)
            throws MetaException {
        String changeLine = "\r\n";
        StringBuilder res = new StringBuilder();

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
                // Code 4 receives the same date mask that Date, time and timestamp receive in the
                // destination script.
                if ("4".equalsIgnoreCase(dataType)) {
                    res.append("  Date  \"YYYY-MM-DD HH24:MI:SS\" ");
                }

                Long dataLength = tableCol.getDataLength();
                // Code 3 with a length above 255 gets an explicit length, so a length of 1000
                // gives CHAR(1000).
                if (null != dataType && "3".equals(dataType) && null != dataLength && 255L < dataLength) {
                    res.append("  CHAR(" + dataLength + ")");
                }
                res.append("  NULLIF (").append(tableCol.getColumnName()).append("='NULL')");
            }
        }
        // Only CREATE_TIME is appended, so the field list ends without a TAG column.
        res.append(",").append(changeLine).append("CREATE_TIME sysdate");
        res.append(changeLine).append(")").append(changeLine);

        return res.toString();
    }


	/**
	 * Requires exactly one active source with this code: none, or more than one, raises
	 * MetaException, and the code of the first match is logged before the duplicate check.
	 */
	@Override
	public MetaSource getSourceBySourceCode(String sourceCode) throws MetaException {
		List<MetaSource> list = createQuery("from MetaSource t where t.sourceCode = ? and t.status=1")
				.setString(0, sourceCode).list();
		if(null!=list&&list.size()!=0){
			MetaSource m = list.get(0);
			logger.info(m.getSourceCode());
			if(list.size()>1){
				throw new MetaException("Find MetaSource by sourceCode count more than 1:"+sourceCode);
			}
		}else{
			throw new MetaException("Not find MetaSource by sourceCode:"+sourceCode);
		}
		return list.get(0);
	}
	
	/**
	 * Returns the source's fields ordered by fieldNumber, matched on the source's oid; an empty
	 * result raises MetaException, so callers never receive an empty list.
	 */
	private List<MetaSourceField> getMetaSourceFieldList(MetaSource metaSource) throws MetaException {
		List<MetaSourceField> metaSourceFieldList = new ArrayList<MetaSourceField>();
		String hql = "from MetaSourceField t where t.metaSource = "+metaSource.getOid()+" order by t.fieldNumber";
		List<MetaSourceField> list = super.find(hql);
		if(null==list||list.size()==0){
			throw new MetaException("Not find MetaSourceField by sourceCode:"+metaSource.getOid());
		}
		return list;
	}

	/**
	 * Writes a load statement into a table named after the source code, where each field becomes
	 * name = expression over its 1-based input position $n. Type 4 becomes to_date with a
	 * fractional-seconds mask, type 3 the bare $n, and any other type to_number($n). Fields F1
	 * (4), F2 (3) and F3 (1) give F1 = to_date($1,'yyyy-mm-dd hh24:mi:ss.ff') , F2 = $2 and F3 =
	 * to_number($3), followed by ) and csv;.
	 */
	@Override
	public String getSqlLoaderScriptNexusBySourceCode(MetaSource metaSource) throws MetaException {
		 String changeLine = "\r\n";
	     StringBuilder res = new StringBuilder();
		 res.append("load append '#file#' into table ").append(metaSource.getSourceCode()).append(changeLine);
	     res.append("(").append(changeLine);
	     boolean isFirstline = true;
	     int i=0;
	     
	     List<MetaSourceField> sourceFieldList = this.getMetaSourceFieldList(metaSource);
	     
	     for (MetaSourceField sourceField : sourceFieldList) {
	    	 // The position is advanced before the null check, so a null field still uses up its
	    	 // $n and later fields keep the number of their place in the list.
	    	 i++;
	    	 if(sourceField != null) {
		    	 String columnName = sourceField.getFieldName();
				 long dataType = sourceField.getDataType();
				 
				 if(isFirstline) {
					 isFirstline = false;
				 } else {
					 res.append(",").append(changeLine);
				 }
				 res.append(columnName+" = ");
				 if(dataType==4){
					 res.append("to_date($"+i+",'yyyy-mm-dd hh24:mi:ss.ff') ");	 
				 } else if(dataType==3) {
					res.append("$"+i);		 
				 } else {
					res.append("to_number($"+i+")"); 
				 }
	    	 }
		}	
		res.append(changeLine).append(")");
		res.append(changeLine).append("csv;").append(changeLine);
		
		return res.toString();
	}

	/**
	 * Produces text identical to getSqlLoaderScriptByDestCode for the same entity: the same
	 * type-name tests, CHAR lengths, NULLIF clauses and trailing CREATE_TIME and TAG fields.
	 */
	@Override
	public String getNexusToOracleScriptByDestCode(EngineOuterEntity entity)
			throws MetaException {
		String changeLine = "\r\n";
        StringBuilder res = new StringBuilder();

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
                if ("Date".equalsIgnoreCase(dataType)
                        || "time".equalsIgnoreCase(dataType)
                        || "timestamp".equalsIgnoreCase(dataType)) {
                    res.append("  Date  \"YYYY-MM-DD HH24:MI:SS\" ");
                }

                Long dataLength = tableCol.getDataLength();
                if (null != dataType && "String".equals(dataType) && null != dataLength && 255L < dataLength) {
                    res.append("  CHAR(" + dataLength + ")");
                }
                res.append("  NULLIF (").append(tableCol.getColumnName()).append("='NULL')");
            }
        }
        res.append(",").append(changeLine).append("CREATE_TIME sysdate,");
        res.append(changeLine).append("TAG  constant 0");
        res.append(changeLine).append(")").append(changeLine);

        return res.toString();
	}

}
