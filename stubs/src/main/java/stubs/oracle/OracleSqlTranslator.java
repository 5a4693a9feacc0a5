/*
 * Part of the Oracle stand-in (see OracleStubDriver): rewrites the Oracle syntax that H2 cannot
 * parse, leaving everything else as it is.
 *  - TABLE(pkg.fn(args)) and TABLE(pkg.fn): a table function call; H2 takes pkg.fn(args) in FROM.
 *  - dbms_random.value(...): VALUE is a key word in H2; the alias is DBMS_RANDOM.RANDOM_VALUE.
 *  - { call pkg.proc }: H2 needs the parentheses of a call without arguments.
 */
package stubs.oracle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OracleSqlTranslator {
	private static final Pattern TABLE_CALL = Pattern.compile("(?i)\\bTABLE\\s*\\(\\s*([A-Z_][A-Z0-9_$]*\\.[A-Z_][A-Z0-9_$]*)\\s*");

	private static final Pattern RANDOM_VALUE = Pattern.compile("(?i)\\bdbms_random\\s*\\.\\s*value\\b");

	private static final Pattern BARE_CALL = Pattern.compile("(?i)(\\{\\s*call\\s+[A-Z_][A-Z0-9_$.]*)(\\s*\\})");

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
