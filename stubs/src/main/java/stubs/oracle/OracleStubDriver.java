/*
 * Stand-in for the Oracle database server and its JDBC driver: no Oracle server can run here.
 * URL "jdbc:oraclestub:h2:<h2 database and settings>" opens the H2 database (MODE=Oracle is
 * expected in the settings) and hands out connections that
 *  - on the first connection of the JVM to a database without META_CODE, run the schema script
 *    named by the setting SCHEMA_SCRIPT (stripped from the URL before H2 sees it);
 *  - have the PL/SQL package routines of OracleRoutines as schema-qualified H2 aliases;
 *  - sort NULL as Oracle does (last in ascending order, first in descending order);
 *  - translate what H2 cannot parse (see OracleSqlTranslator) in every statement they prepare.
 */
package stubs.oracle;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;


public class OracleStubDriver implements Driver {
	private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(OracleStubDriver.class);

	public static final String PREFIX = "jdbc:oraclestub:";

	private static final String SCHEMA_SCRIPT = ";SCHEMA_SCRIPT=";

	private static final Set<String> prepared = new HashSet<String>();

	static {
		try {
			DriverManager.registerDriver(new OracleStubDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String h2Url = "jdbc:" + url.substring(PREFIX.length());
		String script = null;
		int at = h2Url.toUpperCase().indexOf(SCHEMA_SCRIPT);
		if (at >= 0) {
			int end = h2Url.indexOf(';', at + 1);
			script = h2Url.substring(at + SCHEMA_SCRIPT.length(), end < 0 ? h2Url.length() : end);
			h2Url = h2Url.substring(0, at) + (end < 0 ? "" : h2Url.substring(end));
		}
		Connection connection = new org.h2.Driver().connect(h2Url, info);
		synchronized (prepared) {
			if (!prepared.contains(h2Url) && prepare(connection, script)) {
				prepared.add(h2Url);
			}
		}
		return wrap(connection);
	}

	/** Returns whether the database has its schema now (it stays unprepared without a script). */
	private static boolean prepare(Connection connection, String script) throws SQLException {
		Statement statement = connection.createStatement();
		try {
			ResultSet rs = statement.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES"
					+ " WHERE TABLE_SCHEMA = CURRENT_SCHEMA AND TABLE_NAME = 'META_CODE'");
			rs.next();
			if (rs.getInt(1) == 0) {
				if (script == null) {
					return false;
				}
				logger.info("Empty database: running " + script);
				statement.execute("RUNSCRIPT FROM '" + script.replace("'", "''") + "' CHARSET 'UTF-8'");
			}
			for (String[] routine : OracleRoutines.ROUTINES) {
				String schema = routine[0].substring(0, routine[0].indexOf('.'));
				statement.execute("CREATE SCHEMA IF NOT EXISTS " + schema);
				statement.execute("CREATE ALIAS IF NOT EXISTS " + routine[0] + " FOR \"" + routine[1] + "\"");
			}
			statement.execute("SET DEFAULT_NULL_ORDERING HIGH");
			if (!connection.getAutoCommit()) {
				connection.commit();
			}
			return true;
		} finally {
			statement.close();
		}
	}

	private static Connection wrap(final Connection connection) {
		return (Connection) Proxy.newProxyInstance(OracleStubDriver.class.getClassLoader(),
				new Class<?>[] { Connection.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						String name = method.getName();
						if (args != null && args.length > 0 && args[0] instanceof String
								&& (name.equals("prepareStatement") || name.equals("prepareCall") || name.equals("nativeSQL"))) {
							args[0] = OracleSqlTranslator.translate((String) args[0], connection);
						}
						Object result = call(method, connection, args);
						if (result instanceof Statement && name.equals("createStatement")) {
							return wrapStatement((Statement) result);
						}
						return result;
					}
				});
	}

	private static Statement wrapStatement(final Statement statement) {
		return (Statement) Proxy.newProxyInstance(OracleStubDriver.class.getClassLoader(),
				new Class<?>[] { Statement.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						if (args != null && args.length > 0 && args[0] instanceof String
								&& (method.getName().startsWith("execute") || method.getName().equals("addBatch"))) {
							args[0] = OracleSqlTranslator.translate((String) args[0], statement.getConnection());
						}
						return call(method, statement, args);
					}
				});
	}

	private static Object call(Method method, Object target, Object[] args) throws Throwable {
		try {
			return method.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw e.getTargetException();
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
