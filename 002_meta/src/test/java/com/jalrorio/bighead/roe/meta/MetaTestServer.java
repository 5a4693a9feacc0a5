package com.jalrorio.bighead.roe.meta;

import com.jalrorio.bighead.roe.meta.boot.Startup;
import com.jalrorio.bighead.roe.meta.common.Constants;
import com.jalrorio.bighead.roe.meta.hibernate.HibernateSessionFactory;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the program as Startup does, once per test JVM, on a copy of conf/ whose database is in
 * memory and whose server listens on port 18088 (or -Dmeta.test.port), so that a running server
 * is not disturbed.
 */
public final class MetaTestServer {
	public static final String DB_URL = "jdbc:oraclestub:h2:mem:meta-test;MODE=Oracle;DB_CLOSE_DELAY=-1";

	private static boolean started;

	private MetaTestServer() {
	}

	public static synchronized void start() throws Exception {
		if (started) {
			return;
		}
		File conf = Files.createTempDirectory("meta-conf").toFile();
		for (File file : new File("conf").listFiles()) {
			if (file.isFile()) {
				String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
				text = text.replaceAll("jdbc:oraclestub:h2:[^<]*;SCHEMA_SCRIPT=",
						DB_URL + ";SCHEMA_SCRIPT=" + new File("").getAbsolutePath() + "/");
				text = text.replace("localhost:8088", "localhost:" + System.getProperty("meta.test.port", "18088"));
				Files.write(new File(conf, file.getName()).toPath(), text.getBytes(StandardCharsets.UTF_8));
			}
		}
		Constants.CONFIG_PATH = conf.getAbsolutePath() + "/";
		Startup.main(new String[0]);
		HibernateSessionFactory.getSessionFactory().openSession().close();
		started = true;
	}

	/** Runs statements on the test database, for rows a test needs beforehand. */
	public static void execute(String... sqls) throws SQLException {
		try (Connection connection = DriverManager.getConnection(DB_URL, "meta", "meta");
				Statement statement = connection.createStatement()) {
			for (String sql : sqls) {
				statement.execute(sql);
			}
		}
	}

	/** Runs the SQL on the test database and returns the values of the column, as text. */
	public static List<String> column(String sql, String column) throws Exception {
		List<String> values = new ArrayList<String>();
		try (Connection connection = DriverManager.getConnection(DB_URL, "meta", "meta");
				ResultSet rs = connection.createStatement().executeQuery(sql)) {
			while (rs.next()) {
				values.add(rs.getString(column));
			}
		}
		return values;
	}
}
