/*
 * Reads KPI calculation settings with native SQL queries taken from CalckpiValueSql, and turns
 * each result row into strings, mostly as maps with fixed keys. Starting from a destination table,
 * a caller can get its KPI columns, then for each kpi_store_oid the formula, factors and two
 * single-value lookups, plus the aggregation dimension and per-factor column details. Every method
 * binds named parameters, runs the query through HibernateDao.createSQLQuery, and turns any
 * failure into a logged MetaException. The methods share no state except the logger, so they need
 * no call order.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.calckpiforaggr.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.HibernateDao;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.calckpiforaggr.sql.CalckpiValueSql;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.VALTempInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Query;

/**
 * Stateless DAO whose methods each run one query and map it to strings; null columns usually
 * become "" so callers need not null-check.
 */
public class EtlKpiDao extends HibernateDao{
	/**
	 * Logs each failure at debug level just before the matching MetaException is thrown.
	 */
	protected static final Logger logger = Logger.getLogger(EtlKpiDao.class);
	/**
	 * Loads the KPI columns configured for the given destination table.
	 */
	public List<Map> getcalkpi(String destable) throws MetaException {
		String sql =CalckpiValueSql.getcalkpivalsql;
		try {
			Query query=super.createSQLQuery(sql);
			query.setString("p_dest_table", destable);	    	
			List<Map> datalist=new ArrayList<Map>();
			// Rows come back as Object[] in the query's select order, so the index-to-key mapping
			// below depends on that order.
			List list = query.list();
			for(Iterator iter = list.iterator(); iter.hasNext(); ){   
				Object[] obj = (Object []) iter.next();
				Map<String,String> map = new HashMap<String,String>();
				// Columns 0 and 1 are converted without a null guard, so a null there raises an
				// exception that the catch turns into a MetaException.
				map.put("v_column_name",obj[0].toString());
				map.put("v_kpi_store_oid",obj[1].toString());
				map.put("v_condition",(obj[2]==null?"":obj[2].toString()));
				// A missing or empty order value stops the whole load rather than skipping the
				// row. The MetaException thrown here is caught below and wrapped again, so the
				// final message carries the prefix twice.
				if(obj[3]==null||obj[3].toString().equals("")){
					logger.debug("[ETL] F-F EtlKpiDao类getcalkpi方法出现异常 ,"+destable+"表,"+obj[0].toString()+"字段没有序号，请检查！"); 
					throw new MetaException("[ETL] F-F EtlKpiDao类getcalkpi方法出现异常 ,"+destable+"表,"+obj[0].toString()+"字段没有序号，请检查！"); 
				}
				map.put("column_order",(obj[3]==null?"":obj[3].toString()));
				datalist.add(map);   
			}
			return datalist;
		} catch (Exception e) {		
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlKpiDao类getcalkpi方法出现异常 ,"+destable+"表"+e.getMessage()); 
			throw new MetaException("[ETL] F-F EtlKpiDao类getcalkpi方法出现异常 ,"+destable+"表"+e.getMessage());  
		}
	}
	public Map<String,String> getformula(String kpi_store_oid) throws MetaException {
		String sql =CalckpiValueSql.getformulasql;
		try {
			Query query=super.createSQLQuery(sql);
			query.setString("kpi_store_oid", kpi_store_oid);	    	
			String v_formula="";
			String v_denominator="";
			List list = query.list();
			if(list==null){
				return null;
			}
			Map<String,String> map = new HashMap<String,String>();
			// Rows where both formula and denominator are empty are skipped. Later rows overwrite
			// earlier ones, so the last usable row wins: rows (null,null), ("a+b","c"), ("d","")
			// give v_formula "d" and v_denominator "". With no usable row the map is empty.
			for(int i=0;i<list.size();i++){
				Object[] obj = (Object []) list.get(i);
				if((obj[0]==null||obj[0].equals(""))&&(obj[1]==null||obj[1].equals(""))){
					continue;
				}
				v_formula=obj[0]==null?"":obj[0].toString();
				v_denominator=obj[1]==null?"":obj[1].toString();
				map.put("v_formula",v_formula);
				map.put("v_denominator",v_denominator);
				// A null status is read as "0".
				map.put("v_status", obj[2]==null?"0":obj[2].toString());
			}
			return map;
		} catch (Exception e) {		
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlKpiDao类getformula方法出现异常 ,kpi_store_oid:"+kpi_store_oid+",异常信息："+e.getMessage()); 
			throw new MetaException("[ETL] F-F EtlKpiDao类getformula方法出现异常 ,kpi_store_oid:"+kpi_store_oid+",异常信息："+e.getMessage());  
		}
	}
	public List<Map> getfactor(String kpi_store_oid) throws MetaException {
		String sql =CalckpiValueSql.getfactorsql;
		try {
			Query query=super.createSQLQuery(sql);
			query.setString("kpi_store_oid", kpi_store_oid);	    	
			List<Map> datalist=new ArrayList<Map>();
			List list = query.list();
			if(list==null){
				return datalist;
			}
			// One map per row, in query order; null columns become "" so every key is always
			// present.
			for(int i=0;i<list.size();i++){   
				Object[] obj = (Object[]) list.get(i);
				Map<String,String> map = new HashMap<String,String>();
				map.put("v_factor_oid",(obj[0]==null?"":obj[0].toString()));
				map.put("v_factor_formula",(obj[1]==null?"":obj[1].toString()));
				map.put("v_factor_denominator",(obj[2]==null?"":obj[2].toString()));
				datalist.add(map);   
			}
			return datalist;
		} catch (Exception e) {		
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlKpiDao类getfactor方法出现异常 ,kpi_store_oid:"+kpi_store_oid+",异常信息："+e.getMessage()); 
			throw new MetaException("[ETL] F-F EtlKpiDao类getfactor方法出现异常 ,kpi_store_oid:"+kpi_store_oid+",异常信息："+e.getMessage());  
		}
	}
	public String getAggrDim(String srctable,String destable) throws MetaException {
		String aggr_dimension_sql =CalckpiValueSql.aggrdimsql;
		try {
			Query query=super.createSQLQuery(aggr_dimension_sql);
			query.setString("src_table", srctable);
			query.setString("dest_table", destable);
			List list = query.list();
			Iterator iter = list.iterator();
			String v_aggr_dimension="";
			// Only the first row's single column is used; no rows gives "".
			if(iter.hasNext()){   
				Object obj = iter.next();
				v_aggr_dimension=obj.toString();
			}
			return v_aggr_dimension;
		} catch (Exception e) {		
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlKpiDao类getAggrDim方法出现异常 ,"+destable+"表"+e.getMessage()); 
			throw new MetaException("[ETL] F-F EtlKpiDao类getAggrDim方法出现异常 ,"+destable+"表"+e.getMessage());  
		}
	}
	public Map<String,String> getForColumnName(String destable,String v_factor_oid,String v_aggr_dimension) throws MetaException {
		String sql =CalckpiValueSql.columnnamesql;
		try {
			Query query=super.createSQLQuery(sql);
			query.setString("dest_table", destable);
			query.setString("v_factor_oid", v_factor_oid);
			query.setString("v_aggr_dimension", v_aggr_dimension);
			List list = query.list();
			Iterator iter = list.iterator();
			Map<String,String> map = new HashMap<String,String>();
			// Only the first row is read; if there is none the returned map is empty, with no keys
			// at all.
			if(iter.hasNext()){   
				Object[] obj = (Object []) iter.next();
				new VALTempInfo();
				map.put("v_columl_name",(obj[0]==null?"":obj[0].toString()));
				map.put("v_data_type", (obj[1]==null?"":obj[1].toString()));
				map.put("v_aggr_type", (obj[2]==null?"":obj[2].toString()));
				// v_status is "1" only when all five columns 3 to 7 equal "1"; values
				// "1","1","0","1","1" give "0", as does any null among them.
				if(obj[3]!=null&&obj[3].toString().equals("1")&&obj[4]!=null&&obj[4].toString().equals("1")&&obj[5]!=null&&obj[5].toString().equals("1")&&obj[6]!=null&&obj[6].toString().equals("1")&&obj[7]!=null&&obj[7].toString().equals("1")){
					map.put("v_status","1");
				}else{
					map.put("v_status","0");
				}
			}
			return map;
		} catch (Exception e) {		
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlKpiDao类getForColumnName方法出现异常 ,"+destable+"表"+e.getMessage()); 
			throw new MetaException("[ETL] F-F EtlKpiDao类getForColumnName方法出现异常 ,"+destable+"表"+e.getMessage());  
		}
	}
	public List<Map<String,String>> conditionsql(String[] parm) throws MetaException {
		String sql =CalckpiValueSql.conditionsql;
		try {
			Query query=super.createSQLQuery(sql);
			// The array is bound as a list parameter, so its values are expanded into the query's
			// collection placeholder.
			query.setParameterList("parm", parm);	    	
			List<Map<String,String>> datalist=new ArrayList<Map<String,String>>();
			List list = query.list();
			for(Iterator iter = list.iterator(); iter.hasNext(); ){   
				Object[] obj = (Object []) iter.next();
				Map<String,String> map = new HashMap<String,String>();
				// All four columns are converted without null guards; a null in any of them fails
				// the call with a MetaException.
				map.put("table_name",obj[0].toString());
				map.put("column_name",obj[1].toString());
				map.put("oid", obj[2].toString());
				map.put("table_type", obj[3].toString());
				datalist.add(map);   
			}
			return datalist;
		} catch (Exception e) {		
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlKpiDao类conditionsql方法出现异常 ："+e.getMessage());  
			throw new MetaException("[ETL] F-F EtlKpiDao类conditionsql方法出现异常 ："+e.getMessage());  
		}
	}
	public String contsql(String kpi_store_oid) throws MetaException {
		String contsql =CalckpiValueSql.contsql;
		try {
			Query query=super.createSQLQuery(contsql);
			query.setString("kpi_store_oid", kpi_store_oid);
			List list = query.list();
			String cont="";
			// Every row overwrites cont, so the last row's value is returned, or "" when there are
			// no rows.
			for(Iterator iter = list.iterator(); iter.hasNext(); ){   
				Object obj = iter.next();
				cont=obj.toString();
			}
			return cont;
		} catch (Exception e) {		
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlKpiDao类contsql方法出现异常 ,kpi_store_oid:"+kpi_store_oid+",异常信息："+e.getMessage()); 
			throw new MetaException("[ETL] F-F EtlKpiDao类contsql方法出现异常 ,kpi_store_oid:"+kpi_store_oid+",异常信息："+e.getMessage());  
		}
	}
	public String maxsql(String kpi_store_oid) throws MetaException {
		String maxsql =CalckpiValueSql.maxsql;
		try {
			Query query=super.createSQLQuery(maxsql);
			query.setString("kpi_store_oid", kpi_store_oid);
			List list = query.list();
			String max="";
			for(Iterator iter = list.iterator(); iter.hasNext(); ){   
				Object obj = iter.next();
				// As in contsql, the last row wins, but a null value is returned as "" instead of
				// failing.
				max=obj==null?"":obj.toString();
			}
			return max;
		} catch (Exception e) {		
			e.printStackTrace();
			logger.debug("[ETL] F-F EtlKpiDao类maxsql方法出现异常 ,kpi_store_oid:"+kpi_store_oid+",异常信息："+e.getMessage()); 
			throw new MetaException("[ETL] F-F EtlKpiDao类maxsql方法出现异常 ,kpi_store_oid:"+kpi_store_oid+",异常信息："+e.getMessage());  
		}
	}
}
