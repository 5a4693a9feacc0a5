/*
 * Creates a DAO by reading the class name stored under the id in the parsed DAO config and calling
 * its no-argument constructor. Any failure, including an unknown id, returns null.
 */
package com.jalrorio.bighead.roe.meta.util;

import com.jalrorio.bighead.roe.meta.config.DaoConfigEntity;
import com.jalrorio.bighead.roe.meta.config.DaoConfigParser;

import java.util.Map;

import org.apache.log4j.Logger;

public class HibernateUtil {
	private static final Logger logger = Logger.getLogger(HibernateUtil.class);

	public static Object instanceDao(String daoId) {
		Object dao = null;
		try {
			Map<String, DaoConfigEntity> daoConfigMap = DaoConfigParser.getDaoConfigMap();
			Class<?> clazz = Class.forName(daoConfigMap.get(daoId).getClazz());
			dao = clazz.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dao;
	}
}
