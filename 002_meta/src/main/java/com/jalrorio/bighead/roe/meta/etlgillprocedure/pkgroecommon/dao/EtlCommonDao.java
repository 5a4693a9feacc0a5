/*
 * Runs metadata lookups for the ETL procedures through the inherited Hibernate native-SQL support.
 * Each query method binds its named parameters into SQL, mostly taken from CommonSql, then reads
 * the rows and returns a plain value, map or list. The methods share no state and need no call
 * order. Single-value lookups keep the last row read and fall back to their initial value when no
 * row returns. Caught failures are logged at debug level and rethrown as MetaException carrying
 * the SQL text.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroecommon.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.HibernateDao;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.TABLEInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroecommon.sql.CommonSql;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.HibernateException;
import org.hibernate.Query;

public class EtlCommonDao extends HibernateDao{
	
	protected static final Logger logger = Logger.getLogger(EtlCommonDao.class);
	
	/**
	 * Groups the table's active dimension rows, matching the name case-insensitively, so the third
	 * column is 1 when any dimension column is BUSY_TYPE_OID and 0 otherwise. A table with no
	 * active dimensions returns no row, and the TABLEInfo comes back with no setter called.
	 */
	public TABLEInfo getTableInfoByName(String srctable) throws MetaException{
		TABLEInfo tableinfo=new TABLEInfo();
		String sql="SELECT UPPER(A.TABLE_NAME),UPPER(SLICE_TYPE),MAX(CASE WHEN UPPER(B.COLUMN_NAME) = 'BUSY_TYPE_OID' THEN 1 ELSE 0 END),A.TABLE_TYPE "+
				"FROM META_TABLE A, META_TABLE_DIMENSION B "+
				"WHERE UPPER(A.TABLE_NAME) = UPPER(:srctable) "+
				"AND A.OID = B.TABLE_OID "+
				"AND A.STATUS = 1 "+
				"AND B.STATUS = 1 "+
				"GROUP BY UPPER(A.TABLE_NAME), UPPER(SLICE_TYPE), A.TABLE_TYPE";
		try{
			Query query = super.createSQLQuery(sql);
			query.setString("srctable",srctable);
			List list = query.list();
			Iterator iter=list.iterator();
			String type="";
			while (iter.hasNext()) {
				// A null column, such as a null TABLE_TYPE, makes toString throw, and the catch
				// below turns that into MetaException.
				Object[] obj = (Object[]) iter.next();
				String table_name = obj[0].toString();
				String slice_type = obj[1].toString();
				String have_busy_flag=obj[2].toString();
				String table_type=obj[3].toString();
				tableinfo.setHave_busy_flag(have_busy_flag);
				tableinfo.setSlice_type(slice_type);
				tableinfo.setTable_name(table_name);
				tableinfo.setTable_type(table_type);
			}
		}catch(Exception e){
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlCommonDao类getTableInfoByName方法出现异常 ,"+srctable+"表"+e.getMessage());
			throw new MetaException("[ETL] F-F EtlCommonDao类getTableInfoByName方法出现异常 ,"+srctable+"表"+e.getMessage()+"#SQL:"+sql);
		}
		return tableinfo;
	}
	
	/**
	 * Builds one map per row under the keys v_column_name, v_table_name and v_dim_linkcode, and an
	 * empty result gives an empty list. Only HibernateException is converted here, so a null
	 * column surfaces as a NullPointerException.
	 */
	public List<Map<String,String>> cTmpSql(String p_src_table) throws MetaException{
		String c_tmp_sql = CommonSql.c_tmp_sql;
		List dataList = new ArrayList();
		try {
			Query query = super.createSQLQuery(c_tmp_sql);
			query.setString("p_src_table",p_src_table);
			List list = query.list();
			Iterator iter=list.iterator();
			while (iter.hasNext()) {
				Object[] obj = (Object[]) iter.next();
				Map<String,String> map=new HashMap<String,String>();
				map.put("v_column_name", obj[0].toString());
				map.put("v_table_name", obj[1].toString());
				map.put("v_dim_linkcode", obj[2].toString());
				dataList.add(map);
			}
			return dataList;
		}catch(HibernateException e){
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlCommonDao类cTmpSql方法出现异常. p_src_table:"+p_src_table+"表"+e.getMessage());
			throw new MetaException("[ETL] F-F EtlCommonDao类cTmpSql方法出现异常. p_src_table:"+p_src_table+" "+"#SQL:"+c_tmp_sql);
		}
	}
	
	
	/**
	 * The count arrives as a numeric object and is parsed through its text, so a value of 3 reads
	 * as "3" and yields 3. With no row the result stays 0, and a non-integer text raises
	 * NumberFormatException, which becomes MetaException.
	 */
	public int vCountSql1(String p_src_table, String p_dim) throws MetaException{
		String v_countsql1 = CommonSql.v_countsql1;
		int count=0;
		try{
			Query query = super.createSQLQuery(v_countsql1);
			query.setString("p_src_table",p_src_table);
			query.setString("p_dim",p_dim);
			List list = query.list();
			Iterator iter=list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				count=Integer.parseInt(obj.toString());
			}
		}catch(Exception e){
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlCommonDao类vCountSql1方法出现异常. p_src_table:"+p_src_table+"表 ,p_dim:"+p_dim+"errorMessage:"+e.getMessage());
			throw new MetaException("[ETL] F-F EtlCommonDao类vCountSql1方法出现异常. p_src_table:"+p_src_table+" p_dim:"+p_dim+" "+"#SQL:"+v_countsql1);
		}
		return count;
	}
	
	/**
	 * Same shape as vCountSql1, with the same two binds, but runs CommonSql.v_countsql2.
	 */
	public int vCountSql2(String p_src_table, String p_dim) throws MetaException{
		String v_countsql2 = CommonSql.v_countsql2;
		int count=0;
		try{
			Query query = super.createSQLQuery(v_countsql2);
			query.setString("p_src_table",p_src_table);
			query.setString("p_dim",p_dim);
			List list = query.list();
			Iterator iter=list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				count=Integer.parseInt(obj.toString());
			}
		}catch(Exception e){
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlCommonDao类vCountSql2方法出现异常. p_src_table:"+p_src_table+"表 ,p_dim:"+p_dim+"errorMessage:"+e.getMessage());
			throw new MetaException("[ETL] F-F EtlCommonDao类vCountSql2方法出现异常. p_src_table:"+p_src_table+" p_dim:"+p_dim+" "+"#SQL:"+v_countsql2);
		}
		return count;
	}
	
	/**
	 * Returns the last row's value, or the initial value when the query finds nothing.
	 */
	public String partition_namesql(String desttable) throws MetaException{
		String partition_namesql =CommonSql.partition_namesql; 
		String partition_name = "";
		try{
			Query query = super.createSQLQuery(partition_namesql);
			query.setString("desttable",desttable);
			List list = query.list();
			Iterator iter=list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				partition_name = obj.toString();
			}
		}catch(Exception e){
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlCommonDao类partition_namesql方法出现异常. desttable:"+desttable+"表 "+e.getMessage());
			throw new MetaException("[ETL] F-F EtlCommonDao类partition_namesql方法出现异常. desttable:"+desttable+" "+"#SQL:"+partition_namesql);
		}
		return partition_name;
	}
	
	/**
	 * The slice code picks the query case-sensitively: "5" picks mi5sql, "Q" picks mi15sql, "F"
	 * picks mi30sql and "W" picks weeksql. A null type throws inside the try and is rethrown as
	 * MetaException.
	 */
	public String dateSql(String date, String type)throws MetaException{
		String sql = "";
		String dateid = "";
		try{
			if(type.equals("5")){
				sql = CommonSql.mi5sql;
			}else if(type.equals("Q")){
				sql = CommonSql.mi15sql;
			}else if(type.equals("F")){
				sql = CommonSql.mi30sql;
			}else if(type.equals("W")){
				sql = CommonSql.weeksql;
			}
			Query query = super.createSQLQuery(sql);
			query.setString("date",date);
			List list = query.list();
			Iterator iter=list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				dateid = obj.toString();
			}
		}catch(Exception e){
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlCommonDao类dateSql方法出现异常. date:"+date+" errorMessage:"+e.getMessage());
			throw new MetaException("[ETL] F-F EtlCommonDao类dateSql方法出现异常. date:"+date+" "+"#SQL:"+sql);
		}
		return dateid;
	}
	
	/**
	 * Keeps the last slice type read, and no row leaves the initial value.
	 */
	public String slicetypesql(String desttable) throws MetaException{
		String sql =CommonSql.slicetypesql;
		String slicetype = "";
		try{
			Query query = super.createSQLQuery(sql);
			query.setString("desttable",desttable);
			List list = query.list();
			Iterator iter=list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				slicetype = obj.toString();
			}	
		}catch(Exception e){
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlCommonDao类slicetypesql方法出现异常. desttable:"+desttable+" errorMessage:"+e.getMessage());
			throw new MetaException("[ETL] F-F EtlCommonDao类slicetypesql方法出现异常. desttable:"+desttable+" "+"#SQL:"+sql);
		}
		return slicetype;
	}
	
	/**
	 * Runs CommonSql.partition_name_sql, which differs from the partition_namesql query used
	 * above, and keeps the last value read.
	 */
	public String partitionname(String desttable) throws MetaException{
		String partition_name_sql =CommonSql.partition_name_sql;
		String vv_first_partition_name = "";
		try{
			Query query = super.createSQLQuery(partition_name_sql);
			query.setString("desttable",desttable);
			List list = query.list();
			Iterator iter=list.iterator();
			while (iter.hasNext()) {
				Object obj = iter.next();
				vv_first_partition_name = obj.toString();
			}
		}catch(Exception e){
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlCommonDao类partitionname方法出现异常. desttable:"+desttable+" errorMessage:"+e.getMessage());
			throw new MetaException("[ETL] F-F EtlCommonDao类partitionname方法出现异常. desttable:"+desttable+" "+"#SQL:"+partition_name_sql);
		}
		return vv_first_partition_name;
	}
	
	/**
	 * Each row overwrites both keys, so with several rows the last one wins. No row leaves the map
	 * empty, and reading either key then gives null.
	 */
	public Map<String,String> mergeSql(String desttable)throws MetaException{
		String vv_is_merge_sql =CommonSql.vv_is_merge_sql;
		Map<String,String> map=new HashMap<String,String>();
		try{
			Query query = super.createSQLQuery(vv_is_merge_sql);
			query.setString("desttable",desttable);
			List list = query.list();
			Iterator iter=list.iterator();
			while (iter.hasNext()) {
				Object[] obj = (Object[]) iter.next();
				map.put("vv_partition_slice_type", obj[0].toString());
				map.put("vv_is_merge", obj[1].toString());
			}
		}catch(HibernateException e){
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlCommonDao类mergeSql方法出现异常. desttable:"+desttable+" errorMessage:"+e.getMessage());
			throw new MetaException("[ETL] F-F EtlCommonDao类mergeSql方法出现异常. desttable:"+desttable+" "+"#SQL:"+vv_is_merge_sql);
		}
		return map;
	}
	/**
	 * Hands the statement straight to the inherited excuteBySql, with no catch or logging here.
	 */
	public void excuteSql(String sql)throws MetaException{
		super.excuteBySql(sql);
	}
}
