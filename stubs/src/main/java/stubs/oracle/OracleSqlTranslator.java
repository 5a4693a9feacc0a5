/*
 * Part of the Oracle stand-in (see OracleStubDriver): rewrites the Oracle syntax that H2 cannot
 * parse, leaving everything else as it is.
 *  - TABLE(pkg.fn(args)) and TABLE(pkg.fn): a table function call; H2 takes pkg.fn(args) in FROM.
 *  - dbms_random.value(...): VALUE is a key word in H2; the alias is DBMS_RANDOM.RANDOM_VALUE.
 *  - { call pkg.proc }: H2 needs the parentheses of a call without arguments.
 *  - INSERT INTO t VALUES (...) with one value fewer than t has columns, t's last column being STATUS
 *    with a default: Oracle keeps such a column INVISIBLE (left out of an insert without a column
 *    list); H2 counts every column, so the other columns are named.
 */
package stubs.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleSqlTranslator {
	private static final Pattern TABLE_CALL = Pattern.compile("(?i)\\bTABLE\\s*\\(\\s*([A-Z_][A-Z0-9_$]*\\.[A-Z_][A-Z0-9_$]*)\\s*");

	private static final Pattern RANDOM_VALUE = Pattern.compile("(?i)\\bdbms_random\\s*\\.\\s*value\\b");

	private static final Pattern BARE_CALL = Pattern.compile("(?i)(\\{\\s*call\\s+[A-Z_][A-Z0-9_$.]*)(\\s*\\})");

	private static final Pattern INSERT_WITHOUT_COLUMNS = Pattern.compile("(?i)^\\s*INSERT\\s+INTO\\s+([A-Z_][A-Z0-9_$]*)\\s+(VALUES\\s*\\()");

	/** translate(sql), then names the columns of an insert that leaves out an invisible STATUS (see above). */
	public static String translate(String sql, Connection connection) throws SQLException {
		sql = translate(sql);
		Matcher m = sql == null ? null : INSERT_WITHOUT_COLUMNS.matcher(sql);
		if (m == null || !m.find()) {
			return sql;
		}
		int close = matching(sql, m.end() - 1);
		List<String> columns = new ArrayList<String>();
		String lastDefault = null;
		PreparedStatement statement = connection.prepareStatement("SELECT COLUMN_NAME, COLUMN_DEFAULT FROM INFORMATION_SCHEMA.COLUMNS"
				+ " WHERE TABLE_SCHEMA = CURRENT_SCHEMA AND TABLE_NAME = ? ORDER BY ORDINAL_POSITION");
		try {
			statement.setString(1, m.group(1).toUpperCase());
			ResultSet rs = statement.executeQuery();
			while (rs.next()) {
				columns.add(rs.getString(1));
				lastDefault = rs.getString(2);
			}
		} finally {
			statement.close();
		}
		if (close < 0 || lastDefault == null || !"STATUS".equals(columns.get(columns.size() - 1))
				|| items(sql, m.end() - 1, close) != columns.size() - 1) {
			return sql;
		}
		String names = columns.subList(0, columns.size() - 1).toString();
		return sql.substring(0, m.start(2)) + "(" + names.substring(1, names.length() - 1) + ") " + sql.substring(m.start(2));
	}

	public static String translate(String sql) {
		if (sql == null) {
			return null;
		}
		StringBuilder out = new StringBuilder();
		Matcher m = TABLE_CALL.matcher(sql);
		int from = 0;
		while (m.find(from)) {
			int pos = m.end();
			if (quoted(sql, m.start())) {
				out.append(sql, from, pos);
				from = pos;
				continue;
			}
			String args = "()";
			if (pos < sql.length() && sql.charAt(pos) == '(') {
				int close = matching(sql, pos);
				if (close < 0) {
					break;
				}
				args = sql.substring(pos, close + 1);
				pos = close + 1;
			}
			while (pos < sql.length() && Character.isWhitespace(sql.charAt(pos))) {
				pos++;
			}
			if (pos >= sql.length() || sql.charAt(pos) != ')') {
				out.append(sql, from, m.end());
				from = m.end();
				continue;
			}
			out.append(sql, from, m.start()).append(m.group(1)).append(args);
			from = pos + 1;
		}
		out.append(sql.substring(from));
		String result = RANDOM_VALUE.matcher(out).replaceAll("DBMS_RANDOM.RANDOM_VALUE");
		return BARE_CALL.matcher(result).replaceAll("$1()$2");
	}

	/** Whether the text before index leaves a quoted literal open. */
	private static boolean quoted(String sql, int index) {
		int quotes = 0;
		for (int i = 0; i < index; i++) {
			if (sql.charAt(i) == '\'') {
				quotes++;
			}
		}
		return quotes % 2 == 1;
	}

	/** Number of comma-separated items between the parentheses at open and close, skipping quoted text. */
	private static int items(String sql, int open, int close) {
		int items = 1;
		int depth = 0;
		boolean quoted = false;
		for (int i = open + 1; i < close; i++) {
			char c = sql.charAt(i);
			if (c == '\'') {
				quoted = !quoted;
			} else if (!quoted && c == '(') {
				depth++;
			} else if (!quoted && c == ')') {
				depth--;
			} else if (!quoted && depth == 0 && c == ',') {
				items++;
			}
		}
		return items;
	}

	/** Index of the parenthesis closing the one at open, skipping quoted text; -1 when none. */
	private static int matching(String sql, int open) {
		int depth = 0;
		boolean quoted = false;
		for (int i = open; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (c == '\'') {
				quoted = !quoted;
			} else if (!quoted && c == '(') {
				depth++;
			} else if (!quoted && c == ')' && --depth == 0) {
				return i;
			}
		}
		return -1;
	}
}
