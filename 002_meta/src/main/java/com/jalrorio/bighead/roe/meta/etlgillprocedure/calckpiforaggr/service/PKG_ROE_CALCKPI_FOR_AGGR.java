/*
 * Builds SQL select expressions for the calculated KPI columns of an aggregate table from KPI
 * metadata. f_FIND_COLS_CALCKPI_VALUE reads the target columns and asks f_FIND_CALCKPI_FORMULA for
 * each KPI's expression. That method flattens nested factor formulas through the recursive
 * f_FIND_CALCKPI_FACTOR_INFO, swaps each #oid# marker for a column expression, and wraps the
 * result in a divide-by-zero guard built by f_FIND_CALCKPI_DENOMINATOR. Column conditions are
 * resolved by f_FIND_CALCKPI_CONDITION. The DAO and the shared PKG_ROE_COMMON helper are set only
 * by the two-argument constructor; the no-argument one leaves both null.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.calckpiforaggr.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.calckpiforaggr.dao.EtlKpiDao;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.CONInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.DIMInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.FACTORInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.FORMULAInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.model.VALInfo;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroecommon.dao.EtlCommonDao;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.pkgroecommon.service.PKG_ROE_COMMON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public class PKG_ROE_CALCKPI_FOR_AGGR {
	private static final Logger logger = Logger.getLogger(PKG_ROE_CALCKPI_FOR_AGGR.class);
	private EtlKpiDao etlKpiDao;
	public PKG_ROE_COMMON common;
	
	public PKG_ROE_CALCKPI_FOR_AGGR(){
		
	}
	public PKG_ROE_CALCKPI_FOR_AGGR(EtlKpiDao etlKpiDao,EtlCommonDao etlCommonDao){
		this.etlKpiDao=etlKpiDao;
		common=new PKG_ROE_COMMON(etlCommonDao);
	}
	/**
	 * Turns a comma-separated list of expressions into a zero test: "a,,b" gives "(a=0) or (b=0)".
	 * Blank pieces are skipped, and null or empty input returns "", which the caller reads as "no
	 * guard".
	 */
	public String f_FIND_CALCKPI_DENOMINATOR(String denominator){
		String v_temp="";
		String v_denominator="";
		if(denominator!=null&&!denominator.equals("")){
			String[] vs=denominator.split(",");
			for(int i=0;i<vs.length;i++){
				if(vs[i]!=null&&!vs[i].equals("")){
					v_temp="("+vs[i]+"=0)";
					if(v_denominator.equals("")){
						v_denominator=v_temp;
					}else{
						v_denominator=v_denominator+" or "+v_temp;
					}
				}
			}
		}
		return v_denominator;
	}
	/**
	 * Returns null when the store has no active formula row. Factors without their own formula
	 * come back tagged factor_oid; a factor with a formula is expanded by recursion, its leaves
	 * hoisted and its formula inlined. The list always ends with one formula entry followed by one
	 * denominator entry, and f_FIND_CALCKPI_FORMULA relies on those entries being present.
	 */
	public List<FACTORInfo> f_FIND_CALCKPI_FACTOR_INFO(String v_kpi_store_oid) throws MetaException{
		List<FACTORInfo> factorlist=new ArrayList<FACTORInfo>();
		Map map=etlKpiDao.getformula(v_kpi_store_oid);
		if(map==null||map.isEmpty()){
			return null;
		}
		String v_formula=(String) map.get("v_formula");
		String v_denominator=(String) map.get("v_denominator");
		String v_status=(String) map.get("v_status");
		List<Map> list=etlKpiDao.getfactor(v_kpi_store_oid);
		String v_factor_oid;
		String v_factor_formula;
		String v_factor_denominator;
		List<FACTORInfo> subfactorlist;
		FACTORInfo factorInfo;
		FACTORInfo subFactorInfo;
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++){
				Map<String,String> lmp=list.get(i);
				v_factor_oid=lmp.get("v_factor_oid");
				v_factor_formula=lmp.get("v_factor_formula");
				v_factor_denominator=lmp.get("v_factor_denominator");
				// Comparing with the store oid stops a KPI that lists itself as a factor from
				// recursing on itself; it is kept as a leaf instead.
				if(v_factor_formula==null||v_factor_formula.equals("")||v_factor_oid.equals(v_kpi_store_oid)){
					factorInfo=new FACTORInfo();
					factorInfo.setFactor_oid(v_factor_oid);
					factorInfo.setStore_oid(v_kpi_store_oid);
					factorInfo.setTag("factor_oid");
					factorlist.add(factorInfo);
				}else if(v_factor_formula!=null&&!v_factor_formula.equals("")&&!v_factor_oid.equals(v_kpi_store_oid)){
					subfactorlist=f_FIND_CALCKPI_FACTOR_INFO(v_factor_oid);
					if(subfactorlist!=null&&subfactorlist.size()>0){
						for(int j=0;j<subfactorlist.size();j++){
							subFactorInfo=subfactorlist.get(j);
							if("factor_oid".equals(subFactorInfo.getTag())){
								factorlist.add(subFactorInfo);
							}else if("formula".equals(subFactorInfo.getTag())){
								// The sub-list gives its formula entry before its denominator
								// entry. With parent formula "#A#+#B#", parent denominator "#B#",
								// and B's formula "#X#/#Y#" with denominator "#Y#", the formula
								// becomes "#A#+(#X#/#Y#)" and the denominator becomes "(#X#/#Y#)",
								// then "#Y#,(#X#/#Y#)".
								v_formula=v_formula.replaceAll("#"+v_factor_oid+"#", "("+subFactorInfo.getFormula()+")");
								v_denominator=v_denominator.replaceAll("#"+v_factor_oid+"#", "("+subFactorInfo.getFormula()+")");
							}else if("denominator".equals(subFactorInfo.getTag())){
								// Prepending with a comma lets f_FIND_CALCKPI_DENOMINATOR test
								// each inherited denominator for zero separately.
								v_denominator=subFactorInfo.getDenominator()+","+v_denominator;
							}
						}
					}
				}
			}
		}
		FACTORInfo formulaFactorInfo=new FACTORInfo();
		formulaFactorInfo.setStore_oid(v_kpi_store_oid);
		formulaFactorInfo.setFormula(v_formula);
		formulaFactorInfo.setTag("formula");
		factorlist.add(formulaFactorInfo);
		FACTORInfo denominatorFactorInfo=new FACTORInfo();
		denominatorFactorInfo.setStore_oid(v_kpi_store_oid);
		denominatorFactorInfo.setDenominator(v_denominator);
		denominatorFactorInfo.setTag("denominator");
		factorlist.add(denominatorFactorInfo);
		return factorlist;
	}
	
	/**
	 * Returns null when the store has no formula. Otherwise it returns the formula with every leaf
	 * #oid# replaced by the column expression from getCalcstrByType. The denominator field holds
	 * the zero-test condition, not the raw list.
	 */
	public FORMULAInfo f_FIND_CALCKPI_FORMULA(String srctable,String destable,String v_kpi_store_oid) throws MetaException{
		List<FACTORInfo> list=f_FIND_CALCKPI_FACTOR_INFO(v_kpi_store_oid);
		FACTORInfo factorInfo;
		String v_factor_oid;
		String v_formula="";
		String v_denominator="";
		String v_aggr_dimension="";
		String v_columl_name="";
		String v_data_type="";
		String v_aggr_type="";
		String v_status;
		FORMULAInfo formulaInfo=new FORMULAInfo();
		if(list==null){
			return null;
		}
		// The formula and denominator entries are read first because the leaf substitutions in the
		// next loop are applied to them.
		for(int i=0;i<list.size();i++){
			factorInfo=list.get(i);
			if("formula".equals(factorInfo.getTag())){
				v_formula=factorInfo.getFormula();
			}else if("denominator".equals(factorInfo.getTag())){
				v_denominator=factorInfo.getDenominator();
			}
		}
		for(int i=0;i<list.size();i++){
			factorInfo=list.get(i);
			v_factor_oid=factorInfo.getFactor_oid();
			if("factor_oid".equals(factorInfo.getTag())){
				// The aggregation dimension is the source dimension missing from the destination.
				// It is fetched again for each leaf factor with the same arguments.
				v_aggr_dimension=etlKpiDao.getAggrDim(srctable,destable);
				Map<String,String> map=etlKpiDao.getForColumnName(destable,v_factor_oid,v_aggr_dimension);
				v_columl_name=map.get("v_columl_name");
				v_data_type=map.get("v_data_type");
				v_aggr_type=map.get("v_aggr_type");
				v_status=map.get("v_status");
				v_formula=v_formula.replace("#"+v_factor_oid+"#", common.getCalcstrByType(v_data_type,v_columl_name,v_aggr_type));
				v_denominator=v_denominator.replace("#"+v_factor_oid+"#", common.getCalcstrByType(v_data_type,v_columl_name,v_aggr_type));
			}
		}
		v_denominator=f_FIND_CALCKPI_DENOMINATOR(v_denominator);
		if(v_denominator==null||v_denominator.equals("")){
			
		}else{
			String cont=etlKpiDao.contsql(v_kpi_store_oid);
			String vv_attr_value;
			// With a denominator resolved to an expression E, the guard is "(E=0)". When no
			// default-value row exists, the formula becomes "(case when (E=0) then 0 else F end)";
			// otherwise the stored maximum is spliced in as raw SQL text.
			if(cont.equals("0")){
				v_formula="(case when "+v_denominator+" then 0 else "+v_formula+" end)";
			}else{
				vv_attr_value=etlKpiDao.maxsql(v_kpi_store_oid);
				v_formula="(case when "+v_denominator+" then "+vv_attr_value+" else "+v_formula+" end)";
			}
		}
		formulaInfo.setDenominator(v_denominator);
		formulaInfo.setFormula(v_formula);
		return formulaInfo;
	}
	
	/**
	 * Returns a map whose single key "srcvalue" maps each column_order Integer to one select-list
	 * item. A later row with the same order overwrites an earlier one, and a non-numeric
	 * column_order throws NumberFormatException.
	 */
	public Map f_FIND_COLS_CALCKPI_VALUE(String srctable,String destable) throws MetaException{
		Map allmap=new HashMap();
		Map srcmap=new HashMap();
		Map valmap=new HashMap();
		String v_column_name="";
		String v_kpi_store_oid="";
		String v_formula="";
		String v_condition="";
		CONInfo conInfo=new CONInfo();
		VALInfo valInfo=new VALInfo();
		List<Map> collist=etlKpiDao.getcalkpi(destable);
		Integer order;
		for(int i=0;i<collist.size();i++){
			Map<String,String> map=collist.get(i);
			v_column_name=map.get("v_column_name");
			v_kpi_store_oid=map.get("v_kpi_store_oid");
			v_condition=map.get("v_condition");
			order=Integer.parseInt(map.get("column_order"));
			
			// When the formula exists, it is built a second time to read it, and each build
			// repeats every DAO query.
			if(f_FIND_CALCKPI_FORMULA(srctable,destable,v_kpi_store_oid)==null){
				v_formula=null;
			}else{
				v_formula=f_FIND_CALCKPI_FORMULA(srctable,destable,v_kpi_store_oid).getFormula();
			}
			
			if(v_formula==null||v_formula.equals("")){
				// This fallback carries no column alias, unlike the other branches.
				srcmap.put(order, "cast(null as int)");
			}else{
				// A leftover # means some factor marker found no column, so the column falls back
				// to a null cast instead of emitting the marker.
				if(v_formula.indexOf("#")!=-1){
					v_formula="cast(null as int)";
				}
				if(v_condition==null||v_condition.equals("")){
					srcmap.put(order, v_formula+" "+v_column_name);
				}else{
					conInfo=f_FIND_CALCKPI_CONDITION(destable,v_condition);
					// Only the resolved condition text is used here; the tables, relations and
					// columns gathered by f_FIND_CALCKPI_CONDITION are not.
					srcmap.put(order, "(case when "+conInfo.condition+" then "+v_formula+" else cast(null as int) end) "+v_column_name);
				}
			}
		}
		allmap.put("srcvalue", srcmap);
		return allmap;
	}
	
	/**
	 * Resolves the #oid# markers in a condition into column references. Rows with table_type "2"
	 * become "t.column". For other rows, common.findDimension must return exactly one dimension
	 * path; the marker then becomes "table.column" and that path's tables and relations are
	 * collected. Markers with no matching row stay in the text.
	 */
	public CONInfo f_FIND_CALCKPI_CONDITION(String destable,String condition) throws MetaException{
		CONInfo conInfo = null;
		String v_condition=condition;
		String v_tabs="";
		String v_rels="";
		String v_cols="";
		String table_name;
		String column_name;
		String oid;
		String table_type;
		int v_count=0;
		// For example, "#12#=1" splits into "", "12" and "=1"; only "12" can match a dimension
		// oid.
		String[] vs=condition.split("#");
		// every piece between the #s is one value of the IN list; the oids among them match
		List<Map<String,String>> list=etlKpiDao.conditionsql(vs);
		DIMInfo dinfo;
		List<DIMInfo> fdlist;
		if(list!=null&&list.size()>0){
			for(int i=0;i<list.size();i++){
				table_name=list.get(i).get("table_name");
				column_name=list.get(i).get("column_name");
				oid=list.get(i).get("oid");
				table_type=list.get(i).get("table_type");
				fdlist=new ArrayList<DIMInfo>();
				// For type "2", fdlist stays empty, so the size check below skips it and adds no
				// columns or joins.
				if(table_type.equals("2")){
					v_condition=v_condition.replace("#"+oid+"#", "t."+column_name);
				}else{
					fdlist=common.findDimension(destable, table_name+"."+column_name);
				}
				if(fdlist.size()==1){
					v_condition=v_condition.replace("#"+oid+"#", table_name+"."+column_name);
					// Each column is added with a leading comma, giving e.g. ",d.a,d.b"; tables
					// and relations are concatenated exactly as findDimension returns them.
					v_cols=v_cols+","+table_name+"."+column_name;
					dinfo=fdlist.get(0);
					v_tabs=v_tabs+dinfo.getTables();
					v_rels=v_rels+dinfo.getTable_relation();
				}
			}
		}
		conInfo=new CONInfo();
		conInfo.setCondition(v_condition);
		conInfo.setTabs(v_tabs);
		// The destination table name is rewritten to the alias t, the same alias used for
		// table_type "2" columns.
		conInfo.setRels(v_rels.replace(destable, "t"));
		conInfo.setCols(v_cols);
		return conInfo;
	}
	
	
}
