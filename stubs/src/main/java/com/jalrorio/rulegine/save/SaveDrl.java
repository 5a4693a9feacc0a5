// Stand-in for the outside rule store (com.jalrorio.rulegine): keeps uploaded DRL text as files in
// the folder named by the rule URL, one file per rule (see DrlFiles).
package com.jalrorio.rulegine.save;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.log4j.Logger;

public class SaveDrl {

	private static final Logger logger = Logger.getLogger(SaveDrl.class);

	private final File folder;

	/** Creates the folder when it does not exist. */
	public SaveDrl(String ruleUrl) throws IOException {
		folder = DrlFiles.folder(ruleUrl);
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new IOException("cannot create rule folder " + folder.getAbsolutePath());
		}
	}

	/** Writes each rule of the text to its own file, replacing an earlier upload of that rule. */
	public void uploadDrl(String drl) throws IOException {
		for (String[] rule : DrlFiles.split(drl)) {
			File file = new File(folder, DrlFiles.fileName(rule[0], rule[1]));
			Files.write(file.toPath(), rule[2].getBytes(StandardCharsets.UTF_8));
			logger.info("saved rule \"" + rule[1] + "\" of package " + rule[0] + " to " + file.getAbsolutePath());
		}
	}
}
