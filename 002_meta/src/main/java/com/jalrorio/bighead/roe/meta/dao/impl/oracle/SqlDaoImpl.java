/*
 * Turns filter, dimension and sort entities into SQL text fragments and calls the table functions
 * of pkg_roe_ui_kpi and pkg_roe_ui_kqi to get counts or generated SQL text. getSqlStringEntity
 * flattens dimensions, filters and sort fields into '#'-separated strings and doubles every quote
 * in the where string. The count and SQL methods take strings matching the fields it fills and
 * embed each one as a quoted literal argument. getRawCounterWhereStr writes operators as given,
 * while getHiveKpiWhereStr hands each entry to appendWhere, which maps enum operator names and
 * renders dates by dbType. Each call builds its own buffers, so no state is shared between calls.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.NorthTypeEnum;
import com.jalrorio.bighead.roe.meta.dao.SqlDao;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlDimensionEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlOrderEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlStringEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlValueEntity;

import java.util.List;

/**
 * sql dao impl
 * <p>
 */

public class SqlDaoImpl extends SqlDao {

    /**
     * Builds an and-joined filter on alias t from each entry that has a condition, using the
     * condition text itself as the operator. The value is rendered by valueType: Long, int,
     * Integer or Double go through checkNumber unquoted. Date or datetime are wrapped in Oracle
     * to_date with the yyyy-mm-dd hh24:mi:ss mask. Any other type, or a null type, becomes a
     * quoted literal after escapeQuote. Two entries give the shape "t.<f1> <c1> <n1> and t.<f2>
     * <c2> '<v2>'".
     */
    @Override
	public String getRawCounterWhereStr(List<SqlValueEntity> valueList) throws MetaException {
        if(valueList!=null&&valueList.size()>0){
            StringBuffer whereString = new StringBuffer();
            for(SqlValueEntity value: valueList){
                String condition=value.getCondition();
                if(condition==null||condition.length()<=0){
                    // An entry without a condition is dropped completely and writes no separator
                    // either.
                    continue;
                }
                // The separator goes before every kept entry except the first, so the result never
                // starts with and.
                if(whereString.length()>0){
                    whereString.append(" and ");
                }
                whereString.append("t." + checkName(value.getFieldName()) + " ");
                // This is a substring test, so any operator text containing in, such as "in" or
                // "not in", takes the list branch through checkInList and ignores valueType.
                if(condition.toLowerCase().indexOf("in")>-1){
                    whereString.append(checkCondition(condition) + " " +  checkInList(value.getValue()));
                }else{
                    whereString.append(checkCondition(condition) + " ");
                    String valueType = value
                            .getValueType();
                    if(valueType!=null){
                        if("Long".equalsIgnoreCase(valueType) || "int".equalsIgnoreCase(valueType)
                                || "Integer".equalsIgnoreCase(valueType) || "Double".equalsIgnoreCase(valueType)){
                            whereString.append(checkNumber(value.getValue()));
                        } else if("Date".equalsIgnoreCase(valueType) ||"datetime".equalsIgnoreCase(valueType)){
                            whereString.append("to_date('"
                                    + escapeQuote(value.getValue())
                                    + "','yyyy-mm-dd hh24:mi:ss')");
                        }else {
                            whereString.append("'" + escapeQuote(value.getValue()) + "'");
                        }
                    }else{
                        whereString.append("'" + escapeQuote(value.getValue()) + "'");
                    }

                }
            }
            // A non-empty list whose entries all lack a condition yields null, the same as a null
            // or empty list.
            return whereString.length()>0 ? whereString.toString() : null;
        }
        return null;
    }

	/**
	 * Uses the same joining rules as getRawCounterWhereStr, but also skips entries whose value is
	 * null or blank. Each condition must be a FilterOperatorType constant name, which appendWhere
	 * turns into SQL, and dbType picks the date rendering there. A missing valueType is treated as
	 * String, so the value is quoted.
	 */
	@Override
	public String getHiveKpiWhereStr(List<SqlValueEntity> valueList ,String dbType) throws MetaException {
		if(valueList!=null&&valueList.size()>0){
            StringBuffer whereString = new StringBuffer();
            for(SqlValueEntity value: valueList){
                String condition=value.getCondition();
                if(condition==null||condition.length()<=0){
                    continue;
                }
                
                // Because blank values are skipped here, an ISNULL or ISNOTNULL entry still needs
                // a value, the literal text null, to reach appendWhere.
                if(value.getValue()==null||value.getValue().trim().equals("")){
                	continue;
                }
                if(whereString.length()>0){
                    whereString.append(" and ");
                }
                whereString.append("t." + checkName(value.getFieldName()) + " ");
                
               // The value is trimmed before appendWhere splits it. The condition is not trimmed,
               // so it must match an enum constant name exactly.
               String conValue = value.getValue().trim();
               String valueType = value.getValueType()==null? "String" : value.getValueType().trim();
               appendWhere(conValue, whereString, condition, valueType ,dbType);
            }
            return whereString.length()>0 ? whereString.toString() : null;
        }
        return null;
	}

	/**
	 * Flattens dimensions, filters and sort fields into four '#'-separated strings. Dimensions
	 * flagged isDim go to dimensions; otherwise those flagged isShow go to showDimNames. Each name
	 * is added once, with a trailing #. Every dimension or value entry with a condition adds one
	 * where item ending in #. Sort items are joined by # without a trailing one.
	 */
	@Override
	public SqlStringEntity getSqlStringEntity(List<SqlDimensionEntity> dimList,
			List<SqlValueEntity> valueList,List<SqlOrderEntity> orderList
           ) throws MetaException {
			StringBuffer dimensions = new StringBuffer();
			StringBuffer showDimNames = new StringBuffer();
            StringBuffer whereString = new StringBuffer();
            StringBuffer sortString = new StringBuffer();
            //维度
            if(dimList!=null&&dimList.size()>0){
                for(SqlDimensionEntity dim : dimList ){
                    if(dim.isDim()){//是维度
                        String dimStr= checkName(dim.getDimension())+"#";
                        // The duplicate check is a substring search on the text built so far.
                        // Dimensions whose checkName form is A, B, A give A#B#.
                        if(dimensions.toString().indexOf(dimStr)<0){
                            dimensions.append(dimStr);
                        }
                    }
                    else if(dim.isShow()){//是展示维度
                        // The presence test uses the checkName form, but the raw getDimension text
                        // is what gets appended.
                        String showDimNamesStr= checkName(dim.getDimension())+"#";
                        if(showDimNames.toString().indexOf(showDimNamesStr)<0){
                            showDimNames.append(dim.getDimension().toString()+"#");
                        }
                    }
                    // The filter part runs for every dimension, whether it was taken as a
                    // dimension, a show dimension or neither.
                    String condition=dim.getCondition();
                    if(condition==null||condition.length()<=0){
                        continue;
                    }
                    // Dimension filter items carry no t. prefix and no and; the # appended at the
                    // end of each item is the only separator.
                    whereString.append("" + checkName(dim.getDimension()) + " ");
                    if(condition.toLowerCase().indexOf("in")>-1){
                        whereString.append(checkCondition(condition) + " " +  checkInList(dim.getValue()));
                    }else{
                        whereString.append(checkCondition(condition) + " ");
                        String valueType = dim.getValueType();
                        if(valueType!=null){
                            if("Long".equalsIgnoreCase(valueType) || "int".equalsIgnoreCase(valueType)
                                    || "Integer".equalsIgnoreCase(valueType) || "Double".equalsIgnoreCase(valueType)){
                                whereString.append(checkNumber(dim.getValue()));
                            }else if("Date".equalsIgnoreCase(valueType) ||"datetime".equalsIgnoreCase(valueType)){
                                whereString.append("to_date('"
                                        + escapeQuote(dim.getValue())
                                        + "','yyyy-mm-dd hh24:mi:ss')");
                            }
                            else {
                                whereString.append("'" + escapeQuote(dim.getValue()) + "'");
                            }
                        }else{
                            whereString.append("'" + escapeQuote(dim.getValue()) + "'");
                        }

                    }
                    whereString.append("#");
                }
            }
            //指标
            if(valueList!=null&&valueList.size()>0){
                for(SqlValueEntity value: valueList ){
                    String condition=value.getCondition();
                    if(condition==null||condition.length()<=0){
                        continue;
                    }
                    // Value filter items start with a space instead of t. and use the same #
                    // separator. A dimension filter followed by a value filter gives "<d> <c>
                    // '<x>'# <f> <c> <n>#".
                    whereString.append(" " + checkName(value.getFieldName()) + " ");
                    if(condition.toLowerCase().indexOf("in")>-1){
                        whereString.append(checkCondition(condition) + " " +  checkInList(value.getValue()));
                    }else{
                        whereString.append(checkCondition(condition) + " ");
                        String valueType = value.getValueType();
                        if(valueType!=null){
                            if("Long".equalsIgnoreCase(valueType) || "int".equalsIgnoreCase(valueType)
                                    || "Integer".equalsIgnoreCase(valueType) || "Double".equalsIgnoreCase(valueType)){
                                whereString.append(checkNumber(value.getValue()));
                            } else if("Date".equalsIgnoreCase(valueType) ||"datetime".equalsIgnoreCase(valueType)){
                                whereString.append("to_date('"
                                        + escapeQuote(value.getValue())
                                        + "','yyyy-mm-dd hh24:mi:ss')");
                            }else {
                                whereString.append("'" + escapeQuote(value.getValue()) + "'");
                            }
                        }else{
                            whereString.append("'" + escapeQuote(value.getValue()) + "'");
                        }

                    }
                    whereString.append("#");
                }
            }
            //排序字段
            if(orderList!=null&&orderList.size()>0){
            	// i counts the items written so that # goes only between items. Fields whose
            	// checkName form is a and b give "t.a <dir>#t.b <dir>", with each direction from
            	// orderDirection.
            	int i = 0;
                for(SqlOrderEntity order: orderList){
                    sortString.append("t."+checkName(order.getFieldName()) +" "+orderDirection(order.getSortType()));
                    if(i< orderList.size()-1){
                        sortString.append("#");
                    }
                    i++;
                }
            }
            
            SqlStringEntity sqlStringEntity=new SqlStringEntity();
            sqlStringEntity.setDimensions(dimensions.toString());
            sqlStringEntity.setShowDimNames(showDimNames.toString());       
            
            // toString never returns null here, so these checks catch only an empty buffer or the
            // literal text null. Either becomes a single space, so the later quoted argument is '
            // ' rather than ''.
            String tmpWhereString = whereString.toString();
            if (tmpWhereString == null || "".equals(tmpWhereString) || "null".equalsIgnoreCase(tmpWhereString)){
            	tmpWhereString = " ";
            } 
            // Every single quote is doubled, including those around literal values, so '5' becomes
            // ''5''. This lets the where string sit inside a quoted argument of the package calls,
            // and it happens after escapeQuote has run on each value.
            tmpWhereString = tmpWhereString.replaceAll("'","''"); 
            sqlStringEntity.setWhereString(tmpWhereString);
            sqlStringEntity.setSortString(sortString.toString());
        return sqlStringEntity;
	}

	/**
	 * Calls pkg_roe_ui_kpi.f_get_count with the four strings as quoted literals and reads the
	 * first row's COLUMN_VALUE as the count. No rows gives 0. Text that is not an integer makes
	 * new Integer throw NumberFormatException.
	 */
	@Override
	public int getKpiCount(String kpiOIds, String dimensions, String showDimNames, String whereString)
	        throws MetaException {
	    StringBuffer sql = new StringBuffer();
	    sql.append("SELECT COLUMN_VALUE FROM TABLE(pkg_roe_ui_kpi.f_get_count(");    
	    sql.append("'" +  escapeQuote(kpiOIds)+ "'"+",");
	    sql.append("'" +  escapeQuote(dimensions) + "'"+"," );
	    sql.append("'" +  escapeQuote(showDimNames) + "'"+",");
	    // Only whereString is inserted without escapeQuote; the quote doubling in
	    // getSqlStringEntity matches this.
	    sql.append("'" +  whereString+"'" );
	    sql.append("))");
	    logger.debug("sql====>" + sql.toString());
	    List<String> list = createSQLQuery(sql.toString()).list();
	    if (list == null || list.size() <= 0) return 0;
	    return new Integer(list.get(0));
	   
	}

	/**
	 * Asks f_get_count_sql for the count statement as text instead of running it. The returned
	 * rows are concatenated in v_order order to rebuild one SQL text; no rows gives null.
	 */
	@Override
	public String getKpiCountSQL(String kpiOIds, String dimensions, String showDimNames, String whereString)
	        throws MetaException {
	    StringBuffer sql = new StringBuffer();
	    sql.append("SELECT v_sql FROM TABLE(pkg_roe_ui_kpi.f_get_count_sql(");    
	    sql.append("'" +  escapeQuote(kpiOIds)+ "'"+",");
	    sql.append("'" +  escapeQuote(dimensions) + "'"+"," );
	    sql.append("'" +  escapeQuote(showDimNames) + "'"+",");
	    sql.append("'" +  whereString+"'" );
	    sql.append(")) order by v_order asc");
	    logger.debug("sql====>" + sql.toString());
	    List<String> list = createSQLQuery(sql.toString()).list();
	    StringBuffer sb = new StringBuffer();
	    if (list != null && list.size() > 0) {
	    	for (String str : list) {
	    		sb.append(str);
	    	}
	        return	sb.toString();
	    }	
	    return null;	   
	}

	/**
	 * Same shape as getKpiCountSQL, but calls F_GET_COMMON_SQL with an escaped sortString as the
	 * fifth argument and returns the data query text.
	 */
	@Override
	public String getKpiSQL(String kpiOIds, 
			String dimensions, String showDimNames,
			String whereString, String sortString)
			throws MetaException {
		StringBuffer sql = new StringBuffer();
	    sql.append("SELECT v_sql FROM TABLE(pkg_roe_ui_kpi.F_GET_COMMON_SQL(");    
	    sql.append("'" +  escapeQuote(kpiOIds)+ "'"+",");
	    sql.append("'" +  escapeQuote(dimensions) + "'"+"," );
	    sql.append("'" +  escapeQuote(showDimNames) + "'"+",");
	    sql.append("'" +  whereString+"'"+",");
	    sql.append("'" +  escapeQuote(sortString) + "'"+"" );
	    sql.append(")) order by v_order asc");
	    logger.debug("sql====>" + sql.toString());
	    List<String> list = createSQLQuery(sql.toString()).list();
	    StringBuffer sb = new StringBuffer();
	    if (list != null && list.size() > 0) {
	    	for (String str : list) {
	    		sb.append(str);
	    	}
	        return	sb.toString();
	    }	
	    return null;
	}

	/**
	 * Adds curPage and pageSize after sortString as unquoted numeric arguments. For example, 3 and
	 * 20 end the call with ,3,20)).
	 */
	@Override
	public String getKpiPageSQL(String kpiOIds, 
			String dimensions, String showDimNames,
			String whereString, String sortString, int curPage,int pageSize)
			throws MetaException {
		StringBuffer sql = new StringBuffer();
	    sql.append("SELECT v_sql FROM TABLE(pkg_roe_ui_kpi.F_GET_PAGE_SQL(");    
	    sql.append("'" +  escapeQuote(kpiOIds)+ "'"+",");
	    sql.append("'" +  escapeQuote(dimensions) + "'"+"," );
	    sql.append("'" +  escapeQuote(showDimNames) + "'"+",");
	    sql.append("'" +  whereString+"'"+",");
	    sql.append("'" +  escapeQuote(sortString)+ "'"+",");
	    sql.append( curPage+"," );
	    sql.append( pageSize );
	    sql.append(")) order by v_order asc");
	    logger.debug("sql====>" + sql.toString());
	    List<String> list = createSQLQuery(sql.toString()).list();
	    StringBuffer sb = new StringBuffer();
	    if (list != null && list.size() > 0) {
	    	for (String str : list) {
	    		sb.append(str);
	    	}
	        return	sb.toString();
	    }	
	    return null;
	}

	/**
	 * Mirrors getKpiCount against pkg_roe_ui_kqi, with the same 0-on-empty and parse rules.
	 */
	@Override
    public int getKqiCount(String kqiOIds, String dimensions, String showDimNames,
            String whereString) throws MetaException {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT COLUMN_VALUE FROM TABLE(pkg_roe_ui_kqi.f_get_count(");    
        sql.append("'" +  escapeQuote(kqiOIds)+ "'"+",");
        sql.append("'" +  escapeQuote(dimensions) + "'"+"," );
        sql.append("'" +  escapeQuote(showDimNames) + "'"+",");
        sql.append("'" +  whereString+"'" );
        sql.append("))");
        logger.debug("sql====>" + sql.toString());
        List<String> list = createSQLQuery(sql.toString()).list();
        if (list == null || list.size() <= 0) return 0;
        return new Integer(list.get(0));
    }
    
    /**
     * Mirrors getKpiCountSQL against pkg_roe_ui_kqi, concatenating rows by v_order and returning
     * null when there are none.
     */
    @Override
    public String getKqiCountSQL(String kqiOIds, String dimensions,
            String showDimNames, String whereString) throws MetaException {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT v_sql FROM TABLE(pkg_roe_ui_kqi.f_get_count_sql(");    
        sql.append("'" +  escapeQuote(kqiOIds)+ "'"+",");
        sql.append("'" +  escapeQuote(dimensions) + "'"+"," );
        sql.append("'" +  escapeQuote(showDimNames) + "'"+",");
        sql.append("'" +  whereString+"'" );
        sql.append(")) order by v_order asc");
        logger.debug("sql====>" + sql.toString());
        List<String> list = createSQLQuery(sql.toString()).list();
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (String str : list) {
                sb.append(str);
            }
            return  sb.toString();
        }   
        return null;     
    }
    
    /**
     * Mirrors getKpiSQL against pkg_roe_ui_kqi.
     */
    @Override
    public String getKqiSQL(String kqiOIds, 
            String dimensions, String showDimNames,
            String whereString, String sortString)
            throws MetaException {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT v_sql FROM TABLE(pkg_roe_ui_kqi.F_GET_COMMON_SQL(");    
        sql.append("'" +  escapeQuote(kqiOIds)+ "'"+",");
        sql.append("'" +  escapeQuote(dimensions) + "'"+"," );
        sql.append("'" +  escapeQuote(showDimNames) + "'"+",");
        sql.append("'" +  whereString+"'"+",");
        sql.append("'" +  escapeQuote(sortString) + "'"+"" );
        sql.append(")) order by v_order asc");
        logger.debug("sql====>" + sql.toString());
        List<String> list = createSQLQuery(sql.toString()).list();
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (String str : list) {
                sb.append(str);
            }
            return  sb.toString();
        }   
        return null;
    }
    
    /**
     * Mirrors getKpiPageSQL against pkg_roe_ui_kqi, with curPage and pageSize unquoted.
     */
    @Override
    public String getKqiPageSQL(String kqiOIds, 
            String dimensions, String showDimNames,
            String whereString, String sortString, int curPage,int pageSize)
            throws MetaException {
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT v_sql FROM TABLE(pkg_roe_ui_kqi.F_GET_PAGE_SQL(");    
        sql.append("'" +  escapeQuote(kqiOIds)+ "'"+",");
        sql.append("'" +  escapeQuote(dimensions) + "'"+"," );
        sql.append("'" +  escapeQuote(showDimNames) + "'"+",");
        sql.append("'" +  whereString+"'"+",");
        sql.append("'" +  escapeQuote(sortString)+ "'"+",");
        sql.append( curPage+"," );
        sql.append( pageSize );
        sql.append(")) order by v_order asc");
        logger.debug("sql====>" + sql.toString());
        List<String> list = createSQLQuery(sql.toString()).list();
        StringBuffer sb = new StringBuffer();
        if (list != null && list.size() > 0) {
            for (String str : list) {
                sb.append(str);
            }
            return  sb.toString();
        }   
        return null;
    }

    /**
     * Appends the operator and rendered value of one filter after the t.<field> text the caller
     * has written. condition must be the exact name of a FilterOperatorType constant; an unknown
     * name makes valueOf throw IllegalArgumentException, which is rethrown as MetaException with
     * the buffer so far. Single-value operators use the whole escaped conValue, commas included,
     * while list and between operators use the cleaned conValues array. Date and datetime values
     * use to_date for dbType oracle, a timestamp cast for gp and a plain quoted string otherwise,
     * so dbType must be non-null for those types.
     */
    private void appendWhere(String conValue, StringBuffer whereString,
        String condition, String valueType, String dbType) throws MetaException {

        int i;
        String[] conValues;
        
        try {
			// Escaping happens once, before splitting, so each list item is already escaped.
			conValue = escapeQuote(conValue);
			conValues = conValue.split(",");
			StringBuffer sb = new StringBuffer();
			// Blank items are dropped and the rest are rejoined with ; and then split again, so
			// "a, ,b" gives a;b and then [a, b]. A trailing blank leaves a trailing ;, which
			// String.split discards.
			for (int j = 0;j < conValues.length;j++) {
				if (!"".equals(conValues[j].trim())) {
					sb.append(conValues[j]);
					if (j != conValues.length - 1) {
						sb.append(";");
					}
				}
			}
			
			conValues = sb.toString().split(";");
			i = 0;
			switch(NorthTypeEnum.FilterOperatorType.valueOf(condition)){
	        case ISNULL:
	        	// ISNULL and ISNOTNULL accept only the value null, in any letter case, and then
	        	// write no value. Any other value throws MetaException carrying the where text
	        	// built so far.
	        	if (conValue.equalsIgnoreCase("null")) {
	        		whereString.append(" is ").append(" null ").append(" ");
	        	} else {
	        		throw new MetaException(whereString+" ..ISNULL condition value is error!");
	        	}
	            break;
	        case ISNOTNULL:
	        	if (conValue.equalsIgnoreCase("null")) {
	        		whereString.append(" is not ").append(" null ").append(" ");
	        	} else {
	        		throw new MetaException(whereString+" ..ISNOTNULL condition value is error!");
	        	}
	            break;
		    // For EQUAL with valueType Date and dbType gp, the output is = cast('<v>' as
		    // timestamp). Numbers are quoted as well, since this method has no numeric branch.
		    case EQUAL:
		        whereString.append(" = ").append(" ");
		        if ("Date".equalsIgnoreCase(valueType) || "datetime".equalsIgnoreCase(valueType)) {
		        	 	if (dbType.equalsIgnoreCase("oracle")) {
		        	 		whereString.append("to_date('").append(conValue)
		    		 		.append("','yyyy-mm-dd hh24:mi:ss')");
		        	 	} else if (dbType.equalsIgnoreCase("gp")) {
		        	 		whereString.append("cast('").append(conValue).append("' as timestamp)");
		        	 	} else {
		        	 		whereString.append("'").append(conValue).append("'");
		        	 	}
            	} else {
            		whereString.append("'").append(conValue).append("'");
            	}
                break;
		    case NOTEQUAL:
		        whereString.append("!=").append(" ");
		        if ("Date".equalsIgnoreCase(valueType) || "datetime".equalsIgnoreCase(valueType)) {
		        	 	if (dbType.equalsIgnoreCase("oracle")) {
		        	 		whereString.append("to_date('").append(conValue)
		    		 		.append("','yyyy-mm-dd hh24:mi:ss')");
		        	 	} else if (dbType.equalsIgnoreCase("gp")) {
		        	 		whereString.append("cast('").append(conValue).append("' as timestamp)");
		        	 	} else {
		        	 		whereString.append("'").append(conValue).append("'");
		        	 	}
            	} else {
            		whereString.append("'").append(conValue).append("'");
            	}
                break;
		    case GREATER:
		        whereString.append(">").append(" ");
		        if ("Date".equalsIgnoreCase(valueType) || "datetime".equalsIgnoreCase(valueType)) {
		        	 	if (dbType.equalsIgnoreCase("oracle")) {
		        	 		whereString.append("to_date('").append(conValue)
		    		 		.append("','yyyy-mm-dd hh24:mi:ss')");
		        	 	} else if (dbType.equalsIgnoreCase("gp")) {
		        	 		whereString.append("cast('").append(conValue).append("' as timestamp)");
		        	 	} else {
		        	 		whereString.append("'").append(conValue).append("'");
		        	 	}
            	} else {
            		whereString.append("'").append(conValue).append("'");
            	}
		        break;
		    case GREATEROREQUAL:
		        whereString.append(">=").append(" ");
		        if ("Date".equalsIgnoreCase(valueType) || "datetime".equalsIgnoreCase(valueType)) {
		        	 	if (dbType.equalsIgnoreCase("oracle")) {
		        	 		whereString.append("to_date('").append(conValue)
		    		 		.append("','yyyy-mm-dd hh24:mi:ss')");
		        	 	} else if (dbType.equalsIgnoreCase("gp")) {
		        	 		whereString.append("cast('").append(conValue).append("' as timestamp)");
		        	 	} else {
		        	 		whereString.append("'").append(conValue).append("'");
		        	 	}
            	} else {
            		whereString.append("'").append(conValue).append("'");
            	}
		        break;
		    case LESS:
		        whereString.append("<").append(" ");
		        if ("Date".equalsIgnoreCase(valueType) || "datetime".equalsIgnoreCase(valueType)) {
		        	 	if (dbType.equalsIgnoreCase("oracle")) {
		        	 		whereString.append("to_date('").append(conValue)
		    		 		.append("','yyyy-mm-dd hh24:mi:ss')");
		        	 	} else if (dbType.equalsIgnoreCase("gp")) {
		        	 		whereString.append("cast('").append(conValue).append("' as timestamp)");
		        	 	} else {
		        	 		whereString.append("'").append(conValue).append("'");
		        	 	}
            	} else {
            		whereString.append("'").append(conValue).append("'");
            	}
		        break;
		    case LESSOREQUAL:
		        whereString.append("<=").append(" ");
		        if ("Date".equalsIgnoreCase(valueType) || "datetime".equalsIgnoreCase(valueType)) {
		        		if (dbType.equalsIgnoreCase("oracle")) {
		        			whereString.append("to_date('").append(conValue)
		    		 		.append("','yyyy-mm-dd hh24:mi:ss')");
		        		} else if (dbType.equalsIgnoreCase("gp")) {
		        			whereString.append("cast('").append(conValue).append("' as timestamp)");
		        		} else {
		        			whereString.append("'").append(conValue).append("'");
		        		}
            	} else {
            		whereString.append("'").append(conValue).append("'");
            	}
		        break;
		    // LIKE and NOTLIKE wrap the value in % on both sides, so a value x matches any text
		    // that contains x.
		    case LIKE:
		        whereString.append(" like ").append(" ");
		        whereString.append("'%").append(conValue).append("%'");
		        break;
		    case NOTLIKE:
		        whereString.append(" not like ").append(" ");
		        whereString.append("'%").append(conValue).append("%'");
		        break;
		    // i, set to 0 before the switch, puts a comma before every item but the first, so
		    // values a,b give in  ('a','b').
		    case INLIST:
		        whereString.append(" in ").append(" ");
		        whereString.append('(');
		        for(String value : conValues) {
		            if (i > 0)
		                whereString.append(',');
		            if ("Date".equalsIgnoreCase(valueType) || "datetime".equalsIgnoreCase(valueType)) {
	        	 	   if (dbType.equalsIgnoreCase("oracle")) {
	        		       whereString.append("to_date('").append(value)
		    		    .append("','yyyy-mm-dd hh24:mi:ss')");
	        	       } else if (dbType.equalsIgnoreCase("gp")) {
	        		       whereString.append("cast('").append(value).append("' as timestamp)");
	        	       } else {
	        		       whereString.append("'").append(value).append("'");
	        	       }
        	       } else {
        		       whereString.append("'").append(value).append("'");
        	       }
		            i++;
		        }
		        whereString.append(')');
	            break;
		    case NOTINLIST:
		        whereString.append(" not in ").append(" ");
		        whereString.append('(');
		        for(String value : conValues) {
		            if (i > 0)
		                whereString.append(',');
		            if ("Date".equalsIgnoreCase(valueType) || "datetime".equalsIgnoreCase(valueType)) {
	        	 	   if (dbType.equalsIgnoreCase("oracle")) {
	        		       whereString.append("to_date('").append(value)
		    		    .append("','yyyy-mm-dd hh24:mi:ss')");
	        	       } else if (dbType.equalsIgnoreCase("gp")) {
	        		       whereString.append("cast('").append(value).append("' as timestamp)");
	        	       } else {
	        		       whereString.append("'").append(value).append("'");
	        	       }
        	       } else {
        		       whereString.append("'").append(value).append("'");
        	       }
		            i++;
		        }
		        whereString.append(')');
		        break;
		    // BETWEEN needs exactly two non-blank items after cleaning. "x,y" gives BETWEEN 'x'
		    // and 'y', while "x" or "x,y,z" throws MetaException.
		    case BETWEEN:
		    	if (conValues.length != 2) {
		    		throw new MetaException(whereString+" ..BETWEEN condition value is error!");
		    	}	
		        whereString.append("BETWEEN").append(" ");
		        for(String value : conValues) {
		            if (i > 0)
		            	whereString.append(" and ");
		            if ("Date".equalsIgnoreCase(valueType) || "datetime".equalsIgnoreCase(valueType)) {
	        	 	   if (dbType.equalsIgnoreCase("oracle")) {
	        		       whereString.append("to_date('").append(value)
		    		    .append("','yyyy-mm-dd hh24:mi:ss')");
	        	       } else if (dbType.equalsIgnoreCase("gp")) {
	        		       whereString.append("cast('").append(value).append("' as timestamp)");
	        	       } else {
	        		       whereString.append("'").append(value).append("'");
	        	       }
        	       } else {
        		       whereString.append("'").append(value).append("'");
        	       }
		            i++;
		        }
		        break;
		    case NOTBETWEEN:
		    	if (conValues.length != 2) {
		    		throw new MetaException(whereString+" ..NOTBETWEEN condition value is error!");
		    	}	
		        whereString.append("NOT BETWEEN").append(" ");
		        for(String value : conValues) {
		            if (i > 0)
		            	whereString.append(" and ");
		            if ("Date".equalsIgnoreCase(valueType) || "datetime".equalsIgnoreCase(valueType)) {
	        	 	   if (dbType.equalsIgnoreCase("oracle")) {
	        		       whereString.append("to_date('").append(value)
		    		    .append("','yyyy-mm-dd hh24:mi:ss')");
	        	       } else if (dbType.equalsIgnoreCase("gp")) {
	        		       whereString.append("cast('").append(value).append("' as timestamp)");
	        	       } else {
	        		       whereString.append("'").append(value).append("'");
	        	       }
        	       } else {
        		       whereString.append("'").append(value).append("'");
        	       }
		            i++;
		        }
		        break;
		    // Any other FilterOperatorType constant is written as its own name followed by a
		    // space, with no value.
		    default :
		        whereString.append(condition).append(" ");
		        break;
			}
		}catch (IllegalArgumentException e ) {
			throw new MetaException(whereString+" ..Condition value is invalid,need input like:EQUAL、NOTEQUAL!");
		}
        conValues =  null;
        i = 0;

    }
}
