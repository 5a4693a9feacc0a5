/*
 * Syncs a table's stored model by calling p_meta_trans_tab over the session's JDBC connection and
 * returning the procedure's text output. Partition setup is left as a no-op.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.StoreDao;

import java.sql.CallableStatement;
import java.sql.SQLException;

import org.hibernate.HibernateException;

public class StoreDaoImpl extends StoreDao {
	
	@Override
	public String syncStoreModelByTableName(String tableName) throws MetaException {
		String result = null;
		CallableStatement proc = null;
		try {
			proc = getSession().connection()
					.prepareCall("{ call p_meta_trans_tab(?,?,?) }");
			proc.setString(1, tableName);
			// Both output parameters are registered before execute, but only the VARCHAR third one
			// is read back.
			proc.registerOutParameter(2, java.sql.Types.DECIMAL);
			proc.registerOutParameter(3, java.sql.Types.VARCHAR);
			proc.execute();
			result = proc.getString(3);
		} catch (HibernateException e) {
			logger.error(e);
			// Hibernate and SQL failures are logged and rethrown as MetaException. The finally
			// block closes the statement on success and on failure alike.
			throw new MetaException(e);
		} catch (SQLException e) {
			logger.error(e);
			throw new MetaException(e);
		} finally {
			closeStatement(proc);
		}
		return result;
	}
	
	@Override
	public void initTablePartition() throws MetaException {
		
	}
}
