// Stand-in for the outside rule store (com.jalrorio.rulegine): removes a rule's DRL file from the
// folder named by the rule URL (see DrlFiles for the file names).
package com.jalrorio.rulegine.save;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

public class DeleteDrl {

	private static final Logger logger = Logger.getLogger(DeleteDrl.class);

	private final File folder;

	public DeleteDrl(String ruleUrl) {
		folder = DrlFiles.folder(ruleUrl);
	}

	/** A rule that is not in the store is logged and skipped. */
	public void deleteDrlByName(String rulePackage, String ruleName) throws IOException {
		if (rulePackage == null || ruleName == null) {
			throw new IllegalArgumentException("rule package and rule name are required: " + rulePackage + ", " + ruleName);
		}
		File file = new File(folder, DrlFiles.fileName(rulePackage, ruleName));
		if (!file.exists()) {
			logger.warn("rule \"" + ruleName + "\" of package " + rulePackage + " not found: " + file.getAbsolutePath());
			return;
		}
		if (!file.delete()) {
			throw new IOException("cannot delete " + file.getAbsolutePath());
		}
		logger.info("deleted rule \"" + ruleName + "\" of package " + rulePackage);
	}
}
