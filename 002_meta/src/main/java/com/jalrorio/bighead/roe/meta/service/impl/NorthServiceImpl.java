/*
 * Implements NorthService by building paged query SQL. Only type 4 is handled: it delegates to a
 * new SqlServiceImpl to build a Hive KPI page query. Every other type yields null.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlDimensionEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlOrderEntity;
import com.jalrorio.bighead.roe.meta.entity.sql.SqlValueEntity;
import com.jalrorio.bighead.roe.meta.service.NorthService;
import com.jalrorio.bighead.roe.meta.service.impl.support.NorthServiceImplSupport;

import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Session;

public class NorthServiceImpl extends BaseService implements NorthService{
	private static final Logger logger = Logger.getLogger(NorthServiceImpl.class);
	private NorthServiceImplSupport northServiceImplSupport;
	
	@Override
	public synchronized String getQueryPageSQL(String tableName,String[] kpiCodes,List<SqlDimensionEntity> dimList,List<SqlValueEntity> valueList,List<SqlOrderEntity> orderList,int currPage, int pageSize,long type,boolean groupby) throws MetaException{
		// A new SqlServiceImpl is created on every call, so no state is carried from one call to
		// the next.
		SqlServiceImpl sqlServiceImpl = new SqlServiceImpl();
		
		if(type == 4){
			// Passes the table name, value list, order list, current page and page size, plus the
			// literal "oracle", to the Hive page builder.
			return sqlServiceImpl.getHiveKpiPageSQL(tableName, valueList, orderList, currPage, pageSize, "oracle");
		}
		
		return null;
	}
	
	private Session initSession() {
		Session session = super.openSession();
		this.northServiceImplSupport = new NorthServiceImplSupport();
		return session;
	}

}
