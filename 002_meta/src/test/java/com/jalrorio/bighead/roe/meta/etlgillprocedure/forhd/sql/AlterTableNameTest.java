package com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.sql;

import static org.junit.Assert.assertEquals;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.hibernate.HibernateSessionFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.Test;

public class AlterTableNameTest {

	@Test
	public void renameIsSaved() throws Exception {
		MetaTestServer.start();
		MetaTestServer.execute("insert into META_TABLE(OID, TABLE_NAME, STATUS) values (1800001, 'AAA,user=bb', 1)");
		try {
			new AlterTableName().update("AAA,user=bb");
		} finally {
			HibernateSessionFactory.closeSession();
		}
		try (Connection connection = DriverManager.getConnection(MetaTestServer.DB_URL, "meta", "meta");
				ResultSet row = connection.createStatement().executeQuery("select TABLE_NAME from META_TABLE where OID = 1800001")) {
			row.next();
			assertEquals("AAA", row.getString(1));
		}
	}
}
