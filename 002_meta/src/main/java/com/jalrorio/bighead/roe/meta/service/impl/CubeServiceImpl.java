/*
 * Runs MDX query text against a Mondrian connection obtained from an injected MondrianSupport and
 * returns Mondrian's raw Result. The setter must be called before getResult, or the first line
 * there throws on the null field.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.mondrian.MondrianSupport;
import com.jalrorio.bighead.roe.meta.service.CubeService;
import com.jalrorio.bighead.roe.meta.service.impl.support.CubeServiceImplSupport;

import mondrian.olap.Connection;
import mondrian.olap.Query;
import mondrian.olap.Result;

import org.apache.log4j.Logger;

public class CubeServiceImpl extends BaseService implements CubeService {

	private static final Logger logger = Logger.getLogger(CubeServiceImpl.class);
	private MondrianSupport mondrianSupport;
	private CubeServiceImplSupport cubeServiceImplSupport;

	/**
	 * Parses and then executes on the same connection, which is not closed here. Parse or
	 * execution errors are not caught by this method.
	 */
	public Result getResult(String mdxQuery) {
		Connection connection = mondrianSupport.getConnection();
		logger.debug("connection ===> " + connection);
		Query query = connection.parseQuery(mdxQuery);
		Result result = connection.execute(query);
		cubeServiceImplSupport = new CubeServiceImplSupport();
		return result;
	}

	public MondrianSupport getMondrianSupport() {
		return mondrianSupport;
	}

	public void setMondrianSupport(MondrianSupport mondrianSupport) {
		this.mondrianSupport = mondrianSupport;
	}
}
