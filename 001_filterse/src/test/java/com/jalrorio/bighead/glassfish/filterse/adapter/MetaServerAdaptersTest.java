/*
 * Starts the meta server in this JVM from a rewritten copy of 002_meta's conf files, seeds its
 * in-memory database, then runs the masking and row-key adapters against it through
 * FilterEngineExample. Setup must run in this order: set the config path, call Startup.main, open
 * a session so the schema exists, insert the rows, then create the engine with the server's URL.
 * Each test passes a fresh row, either a clone of ROW or a new array, because adapters may write
 * into it.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrorio.bighead.glassfish.filterse.FilterEngineExample;
import com.jalrorio.bighead.roe.meta.boot.Startup;
import com.jalrorio.bighead.roe.meta.common.Constants;
import com.jalrorio.bighead.roe.meta.hibernate.HibernateSessionFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The adapters that need the meta server (masking and HBase row keys), against a server started here
 * as 002_meta's MetaTestServer does (in-memory database, port -Dmeta.test.port or 18088, logs in
 * 002_meta/logs) from 002_meta's conf/: the working directory is 002_meta or 001_filterse.
 */
public class MetaServerAdaptersTest {
	/**
	 * The rewritten configs and the JDBC inserts use this same URL; H2's DB_CLOSE_DELAY=-1 keeps
	 * the in-memory database alive after a connection closes, so the inserts and the server see
	 * one database.
	 */
	private static final String DB = "jdbc:oraclestub:h2:mem:i13-filterse;MODE=Oracle;DB_CLOSE_DELAY=-1";
	/**
	 * MSISDN, start time in epoch ms and cell, as the row-key and masking checks read them.
	 */
	private static final String[] ROW = { "13800000000", "1614928118123", "CELL1" };
	private static FilterEngineExample engine;

	@BeforeClass
	public static void startServer() throws Exception {
		// Takes the working directory when it holds conf/ (run from 002_meta), else ../002_meta.
		File meta = new File("conf").isDirectory() ? new File("").getAbsoluteFile() : new File("../002_meta").getCanonicalFile();
		String port = System.getProperty("meta.test.port", "18088");
		File conf = Files.createTempDirectory("i13-conf").toFile();
		// Each conf file is copied with three rewrites: the stub JDBC URL becomes DB with an
		// absolute SCHEMA_SCRIPT path, port 8088 becomes the test port, and relative "logs/ paths
		// point into 002_meta.
		for (File file : new File(meta, "conf").listFiles()) {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
					.replaceAll("jdbc:oraclestub:h2:[^<]*;SCHEMA_SCRIPT=", DB + ";SCHEMA_SCRIPT=" + meta + "/")
					.replace("localhost:8088", "localhost:" + port).replace("\"logs/", "\"" + meta + "/logs/");
			Files.write(new File(conf, file.getName()).toPath(), text.getBytes(StandardCharsets.UTF_8));
		}
		// Must be set before Startup.main, and ends with a slash.
		Constants.CONFIG_PATH = conf.getAbsolutePath() + "/";
		Startup.main(new String[0]);
		HibernateSessionFactory.getSessionFactory().openSession().close(); // creates the schema
		// Inserts go through plain JDBC after the schema exists, with the same user and password
		// on each connection.
		try (Connection c = DriverManager.getConnection(DB, "meta", "meta"); Statement s = c.createStatement()) {
			s.execute("INSERT INTO META_DATASOURCE (OID, DATASOURCE_CODE, STATUS) VALUES (1300001, 'I13_DS', 1)");
			s.execute("INSERT INTO META_DATASOURCE_ATTR (OID, DATASOURCE_OID, FIELD_NUMBER, DATA_TYPE, STATUS, REPORT_TIME_TAG) VALUES (1300012, 1300001, 1, 1, 1, 1)");
			// RowKeyAdapter4Access salts with hash mod 16, SALT_BUCKETS, padded to 3 digits,
			// FIX_LENGTH_BIT, then joins MSISDN and START_TIME as KEY_STRING lists them.
			s.execute("INSERT INTO C_HBASE_TABLE_INFO (OID, TAB_NAME_EN, KEY_STRING, SALT_BUCKETS, FIX_LENGTH_BIT, SCHEMA_STRING) VALUES "
					+ "(1300031, 'I13_ACCESS', 'MSISDN,START_TIME', 16, 3, 'MSISDN varchar,START_TIME bigint,CELL varchar')");
			// RowKeyAdapter4Canal reads table I13_CANAL, named in extPars, which has 10 buckets,
			// and its source fields CELL (1) and MSISDN (2), mapped to datasource attributes 2 and
			// 0.
			s.execute("INSERT INTO C_HBASE_TABLE_INFO (OID, TAB_NAME_EN, SALT_BUCKETS) VALUES (1300033, 'I13_CANAL', 10)");
			s.execute("INSERT INTO META_SOURCE (OID, SOURCE_CODE, STATUS) VALUES (1300041, 'I13_CANAL', 1)");
			s.execute("INSERT INTO META_DATASOURCE_ATTR (OID, DATASOURCE_OID, FIELD_NUMBER, STATUS) VALUES (1300011, 1300001, 0, 1), (1300013, 1300001, 2, 1)");
			s.execute("INSERT INTO META_SOURCE_FIELD (OID, SOURCE_OID, FIELD_NUMBER, FIELD_NAME, FIELD_TYPE, DATA_TYPE, STATUS) VALUES "
					+ "(1300051, 1300041, 1, 'CELL', 1, 2, 1), (1300052, 1300041, 2, 'MSISDN', 1, 2, 1)");
			s.execute("INSERT INTO META_DATASOURCE_SOURCE_MAP (DATASOURCE_ATTR_OID, SOURCE_FIELD_OID, STATUS) VALUES (1300013, 1300051, 1), (1300011, 1300052, 1)");
		}
		// Created only after the server runs, so adapters with isWsFlag() reach it at their first
		// call.
		engine = new FilterEngineExample("http://localhost:" + port + "/meta/");
	}

	/** EncryptMd5Salt: salt from the report time that datasource I13_DS names (field 1, March 2021 -> "202101"). */
	@Test
	public void masking() throws Exception {
		assertEquals("50BAE30CFD9B890042697799289D00D5", engine.handle("EncryptMd5SaltAdapter", "", 0, "I13_DS", new int[0], ROW.clone()));
		assertEquals("ODYxMzgwMDAwMDAwMA==", engine.handle("EncryptBase64Adapter", "", 0, "I13_DS", new int[0], new String[] { "8613800000000" }));
		assertTrue(engine.handle("EncryptFlagAdapter", "acme:1:123456", 0, "I13_DS", new int[0], new String[] { "http://a/b?c=1" })
				.matches("http://a/b\\?c=1&[a-z]{4}=-?[0-9]+"));
	}

	/** Access: salt (hash mod 16, 3 digits) + MSISDN_START_TIME; Canal: ex counter fields 2 and 0, or the indexs. */
	@Test
	public void hBaseRowKeys() throws Exception {
		assertEquals("00813800000000_1614928118123", engine.handle("RowKeyAdapter4Access", "", 0, "I13_ACCESS", new int[0], ROW.clone()));
		// A service with no table row gives "".
		assertEquals("", engine.handle("RowKeyAdapter4Access", "", 0, "I13_NO_TABLE", new int[0], ROW.clone()));
		assertEquals("6CELL1_13800000000", engine.handle("RowKeyAdapter4Canal", "I13_CANAL", 0, "x", new int[0], ROW.clone()));
		// With indexs {1}, the key is built from field 1 alone instead of the mapped fields.
		assertEquals("51614928118123", engine.handle("RowKeyAdapter4Canal", "I13_CANAL", 0, "x", new int[] { 1 }, ROW.clone()));
		// The key is field 3, then field 0, then four random digits.
		assertTrue(engine.handle("RowKeyAdapter4Srdh", "", 0, "x", new int[0], new String[] { "20210305150838", "", "", "1380013800" })
				.matches("1380013800020210305150838[0-9]{4}"));
	}
}
