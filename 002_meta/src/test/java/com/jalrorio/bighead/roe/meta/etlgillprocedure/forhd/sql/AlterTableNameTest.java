/*
 * Inserts a META_TABLE row whose name carries a comma suffix, calls AlterTableName.update with
 * that name, closes the session, then reads the row back expecting only the text before the comma,
 * AAA.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.sql;

import static com.jalrorio.bighead.roe.meta.MetaTestServer.column;
import static org.junit.Assert.assertEquals;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.hibernate.HibernateSessionFactory;

import java.util.Arrays;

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
		assertEquals(Arrays.asList("AAA"), column("select TABLE_NAME from META_TABLE where OID = 1800001", "TABLE_NAME"));
	}
}
