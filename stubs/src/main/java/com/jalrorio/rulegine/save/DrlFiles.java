// Stand-in for the outside rule store (com.jalrorio.rulegine): the part shared by SaveDrl, BuildDrl
// and DeleteDrl. The store is a folder of DRL text files, one file per rule, named
// "<package>.<rule name>.drl"; each file holds the package line, the import/global lines that came
// before the rule in the uploaded text, and the rule block.
package com.jalrorio.rulegine.save;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DrlFiles {

	private static final Pattern RULE = Pattern.compile("^rule\\s+(?:\"([^\"]+)\"|'([^']+)'|(\\S+))");

	private DrlFiles() {
	}

	/** The folder named by ruleUrl: a file path or a file: URL. */
	public static File folder(String ruleUrl) {
		if (ruleUrl == null || ruleUrl.trim().length() == 0) {
			throw new IllegalArgumentException("rule url is empty: set ruleUrl in conf/ruleConfig.xml");
		}
		String url = ruleUrl.trim();
		if (url.startsWith("file:")) {
			try {
				return new File(URI.create(url));
			} catch (IllegalArgumentException e) {
				return new File(url.substring("file:".length()));
			}
		}
		return new File(url);
	}

	public static String fileName(String rulePackage, String ruleName) {
		return (rulePackage + "." + ruleName).replaceAll("[\\\\/:*?\"<>|\\s]", "_") + ".drl";
	}

	/**
	 * Splits DRL text into its rules: each entry is {package, rule name, file text}. Throws
	 * IllegalArgumentException when a rule comes before any package line, when rule and end lines
	 * do not pair up, or when there is no rule at all.
	 */
	public static List<String[]> split(String drl) {
		if (drl == null) {
			throw new IllegalArgumentException("DRL text is null");
		}
		List<String[]> rules = new ArrayList<String[]>();
		String rulePackage = null;
		Set<String> header = new LinkedHashSet<String>();
		String ruleName = null;
		StringBuilder body = null;
		int lineNo = 0;
		for (String line : drl.split("\r?\n")) {
			lineNo++;
			String t = line.trim();
			Matcher m = RULE.matcher(t);
			if (ruleName == null) {
				if (t.startsWith("package ")) {
					rulePackage = t.substring("package ".length()).trim().replaceAll(";$", "");
					header.clear();
				} else if (m.find()) {
					if (rulePackage == null) {
						throw new IllegalArgumentException("line " + lineNo + ": rule before any package line");
					}
					ruleName = m.group(1) != null ? m.group(1) : m.group(2) != null ? m.group(2) : m.group(3);
					body = new StringBuilder(line).append('\n');
				} else if (t.equals("end")) {
					throw new IllegalArgumentException("line " + lineNo + ": end without rule");
				} else if (t.length() > 0) {
					header.add(line);
				}
			} else {
				if (m.find()) {
					throw new IllegalArgumentException("line " + lineNo + ": rule \"" + ruleName + "\" has no end");
				}
				body.append(line).append('\n');
				if (t.equals("end")) {
					StringBuilder text = new StringBuilder("package ").append(rulePackage).append("\n\n");
					for (String h : header) {
						text.append(h).append('\n');
					}
					text.append('\n').append(body);
					rules.add(new String[] { rulePackage, ruleName, text.toString() });
					ruleName = null;
				}
			}
		}
		if (ruleName != null) {
			throw new IllegalArgumentException("rule \"" + ruleName + "\" has no end");
		}
		if (rules.isEmpty()) {
			throw new IllegalArgumentException("DRL text holds no rule");
		}
		return rules;
	}
}
