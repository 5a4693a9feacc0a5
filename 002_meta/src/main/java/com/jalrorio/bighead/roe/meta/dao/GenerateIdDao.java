/*
 * Reads the code-range settings held in META_CODE and leaves per-table id lookups to subclasses.
 * Each getter reloads the table through getMetaCode, which uses the first row and throws when the
 * table is empty. Start codes are returned as stored; end codes are strings of 9s of the same
 * length.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.model.MetaCode;

import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.hibernate.Query;
import org.hibernate.transform.Transformers;

/*service id事务类*/
public abstract class GenerateIdDao extends HibernateDao {
	protected final static Logger logger = Logger.getLogger(GenerateIdDao.class);

	public MetaCode getMetaCode() throws Exception{
		// With several rows, the one used is whichever getAll lists first.
		List<MetaCode> list = super.getAll(MetaCode.class);
		if(null == list || list.size() == 0){
			logger.error("! Table META_CODE data is empty,plase check table META_CODE...");
			throw new Exception("表META_CODE数据为空！请检查");
		}
		return list.get(0);
	}

	public String getMainCode() throws Exception{
		return this.getMetaCode().getMainCode();
	}

	/*一位编码起始值*/
	public String getFristStartCode() throws Exception{
		return this.getMetaCode().getFristCode();
	}

	/*一位编码结束值*/
	public String getFristEndCode() throws Exception{
		//与编码等长的全9字符串
		String code= this.getMetaCode().getFristCode();
		StringBuffer endCode = new StringBuffer();
		// A first code of "1000" yields "9999"; a null code throws NullPointerException here.
		for(int i = 0 ; i < code.length() ; i++){
			endCode.append("9");
		}
		return endCode.toString();
	}

	/*二位编码起始值*/
	public String getSecondStartCode() throws Exception{
		return this.getMetaCode().getSecondCode();
	}

	/*二位编码结束值*/
	public String getSecondEndCode() throws Exception{
		String code= this.getMetaCode().getSecondCode();
		StringBuffer endCode = new StringBuffer();
		// Same derivation as getFristEndCode, applied to the second code: "500" gives "999".
		for(int i = 0 ; i < code.length() ; i++){
			endCode.append("9");
		}
		return endCode.toString();
	}

	/*获取主键名称*/
	public abstract String getPrimaryKeyName(String tableName) throws Exception;

	/*根据表名获取一位编码*/
	public abstract Long getFirstId(String tableName)  throws Exception;

	/*根据表名和一位编码获取二位编码*/
	public abstract Long getSecondId(Long firstId, String tableName)  throws Exception;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<Map<String,Object>> getResultList(String sql) {
		// Runs the given SQL text as is and returns each row as a map keyed by column alias.
		Query query = super.createSQLQuery(sql).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		List<Map<String,Object>> list = query.list();
		return list;
	}
	
	public abstract Long getFieldNumber(Long tableOid);
}
