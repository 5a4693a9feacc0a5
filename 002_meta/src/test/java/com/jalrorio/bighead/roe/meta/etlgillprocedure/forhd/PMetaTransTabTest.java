/*
 * Seeds one interface table with two dimension columns and one value column, runs the procedure on
 * it and checks the DDL that the stub Impala driver recorded.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd;

import static org.junit.Assert.assertTrue;

import com.jalrorio.bighead.roe.meta.MetaTestServer;
import com.jalrorio.bighead.roe.meta.hibernate.HibernateSessionFactory;

import org.junit.Test;

import stubs.impala.ImpalaStubDriver;

public class PMetaTransTabTest {

	@Test
	public void interfaceTableDdlIsSentToImpala() throws Exception {
		MetaTestServer.start();
		// Output order follows COLUMN_ORDER across both kinds, CITY 1, RATE 2, CREATE_TIME 3;
		// types 3, 2 and 4 come out as string, float and timestamp, and TAG and the pate partition
		// appear though not seeded.
		MetaTestServer.execute("insert into META_TABLE(OID, TABLE_NAME, TABLE_TYPE, SLICE_TYPE, STATUS) values (1100601, 'I11_I_PMT_H', 1, 'H', 1)",
				"insert into META_TABLE_DIMENSION(OID, TABLE_OID, COLUMN_NAME, DATA_TYPE, DATA_LENGTH, TYPE, STATUS, COLUMN_ORDER) values"
						+ " (1100602, 1100601, 'CITY', 3, 50, '0', 1, 1), (1100603, 1100601, 'CREATE_TIME', 4, 0, '0', 1, 3)",
				"insert into META_TABLE_VALUE(OID, TABLE_OID, COLUMN_NAME, DATA_TYPE, DATA_LENGTH, COLUMN_ORDER, STATUS) values (1100604, 1100601, 'RATE', 2, 18, 2, 1)");
		try {
			// closeSession in finally keeps the open session from reaching later tests even if the
			// procedure throws.
			PMetaTransTab.procedure("I11_I_PMT_H");
		} finally {
			HibernateSessionFactory.closeSession();
		}
		// conf/JDBC.xml names the stand-in for the Impala url
		assertTrue(ImpalaStubDriver.statements().toString(), ImpalaStubDriver.statements().contains("jdbc:impalastub:logs/impala-statements.sql: "
				+ "create table I11_I_PMT_H\n(CITY string,\nRATE float,\nCREATE_TIME timestamp,\nTAG bigint)\npartitioned by (pate bigint)"));
	}
}
