// Stand-in for the outside rule store's compiler (com.jalrorio.rulegine): instead of compiling,
// checks in its constructor that the folder named by the rule URL exists and that every .drl file
// in it has a package line and rule/end blocks that pair up (see DrlFiles.split).
package com.jalrorio.rulegine.compiler;

import com.jalrorio.rulegine.save.DrlFiles;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.log4j.Logger;

public class BuildDrl {

	private static final Logger logger = Logger.getLogger(BuildDrl.class);

	/**
	 * Throws IllegalStateException naming the folder or file at fault. An empty folder is only
	 * logged: RuleServiceImpl builds before its first upload.
	 */
	public BuildDrl(String ruleUrl) throws IOException {
		File folder = DrlFiles.folder(ruleUrl);
		if (!folder.isDirectory()) {
			throw new IllegalStateException("rule folder not found: " + folder.getAbsolutePath());
		}
		File[] files = folder.listFiles((dir, name) -> name.endsWith(".drl"));
		if (files == null || files.length == 0) {
			logger.warn("no DRL files to build in " + folder.getAbsolutePath());
			return;
		}
		for (File file : files) {
			try {
				DrlFiles.split(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
			} catch (IllegalArgumentException e) {
				throw new IllegalStateException("build failed on " + file.getAbsolutePath() + ": " + e.getMessage(), e);
			}
		}
		logger.info("built " + files.length + " DRL files in " + folder.getAbsolutePath());
	}
}
