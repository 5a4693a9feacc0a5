/*
 * Stand-in for the Impala and Hive servers and their JDBC driver (etlgillprocedure/forhd: JdbcLoader
 * reads conf/JDBC.xml, JDBCExecuter sends the DDL): no Hadoop cluster can run here.
 * URL "jdbc:impalastub:<file>" accepts every statement executed on its connections and records it:
 * appended to <file> (relative to the working directory, created with its folder when missing),
 * each statement followed by a line ";", and kept in memory for statements().
 * Nothing is run; a query gives an empty result.
 */
package stubs.impala;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.h2.tools.SimpleResultSet;

public class ImpalaStubDriver implements Driver {
	private static final Logger logger = Logger.getLogger(ImpalaStubDriver.class);

	public static final String PREFIX = "jdbc:impalastub:";

	/** Every statement received, as "url: sql", oldest first. */
	private static final List<String> statements = new ArrayList<String>();

	static {
		try {
			DriverManager.registerDriver(new ImpalaStubDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** The statements received so far, each as "url: sql". */
	public static synchronized List<String> statements() {
		return new ArrayList<String>(statements);
	}

	private static synchronized void record(String url, String sql) throws SQLException {
		logger.info("received on " + url + ": " + sql);
		statements.add(url + ": " + sql);
		File file = new File(url.substring(PREFIX.length()));
		if (file.getAbsoluteFile().getParentFile() != null) {
			file.getAbsoluteFile().getParentFile().mkdirs();
		}
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
			out.write(sql + "\n;\n");
		} catch (IOException e) {
			throw new SQLException("cannot record the statement in " + file, e);
		}
	}

	public Connection connect(final String url, Properties info) {
		if (!acceptsURL(url)) {
			return null;
		}
		return (Connection) Proxy.newProxyInstance(ImpalaStubDriver.class.getClassLoader(),
				new Class<?>[] { Connection.class }, new Handler(url));
	}

	/** Connection and statement: statements are recorded, the rest is accepted and does nothing. */
	private static class Handler implements InvocationHandler {
		private final String url;
		private boolean closed;

		Handler(String url) {
			this.url = url;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			String name = method.getName();
			if (name.equals("createStatement")) {
				return Proxy.newProxyInstance(ImpalaStubDriver.class.getClassLoader(), new Class<?>[] { Statement.class },
						new Handler(url));
			} else if (name.equals("close")) {
				closed = true;
				return null;
			} else if (name.equals("isClosed")) {
				return closed;
			} else if (name.startsWith("execute") && args != null && args.length > 0 && args[0] instanceof String) {
				record(url, (String) args[0]);
				Class<?> type = method.getReturnType();
				return type == boolean.class ? Boolean.FALSE : type == int.class ? (Object) 0 : type == long.class ? (Object) 0L
						: new SimpleResultSet();
			} else if (name.equals("toString")) {
				return "ImpalaStub " + url;
			} else if (name.equals("hashCode")) {
				return System.identityHashCode(proxy);
			} else if (name.equals("equals")) {
				return proxy == args[0];
			}
			throw new SQLFeatureNotSupportedException("not supported by the Impala stand-in: " + name);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public java.util.logging.Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
