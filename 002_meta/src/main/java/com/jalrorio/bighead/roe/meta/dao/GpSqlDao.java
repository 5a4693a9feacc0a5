/*
 * Fetches active MetaSourceDimMap rows for either a source attribute or a count attribute. The oid
 * is placed inside a quoted literal in the HQL text.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.model.MetaSourceDimMap;

import java.util.List;

import org.apache.log4j.Logger;

public abstract class GpSqlDao extends HibernateDao {
	protected final static Logger logger = Logger.getLogger(GpSqlDao.class);

	/**
	 * An empty result raises MetaException here, whereas getSourceDimByCountAttrOid returns its
	 * list unchanged, even when it is empty.
	 */
	public List<MetaSourceDimMap> getSourceDimByAttrName(Long sourceAttrOid) throws MetaException{
		String hql = "from MetaSourceDimMap where metaSourceAttr.oid='" + sourceAttrOid +"' and status=1";
		List<MetaSourceDimMap> list = super.find(hql);
		if(null == list || list.size() == 0){
			throw new MetaException("Not find MetaSourceDimMap by sourceAttrOid:" + sourceAttrOid);
		}
		return list;
	}

	//获取计算字段对应的所有维度
	public List<MetaSourceDimMap> getSourceDimByCountAttrOid(Long countAttrOid) throws MetaException{
		String hql = "from MetaSourceDimMap where metaCountAttr.oid='" + countAttrOid +"' and status=1";
		List<MetaSourceDimMap> list = super.find(hql);
		return list;
	}
}
