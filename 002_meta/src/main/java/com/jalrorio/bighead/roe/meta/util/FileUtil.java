/*
 * Static helpers that locate application directories and read or write whole files through NIO
 * channels. I/O failures are logged, not thrown, so callers get null or nothing rather than an
 * exception.
 */
package com.jalrorio.bighead.roe.meta.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import org.apache.log4j.Logger;

public class FileUtil {
	private static final Logger logger = Logger.getLogger(FileUtil.class);

	/**
	 * The absolute form of "." keeps the trailing dot, so a working directory /app gives /app/.
	 */
	public static String getAppDirectory() {
		return new File(".").getAbsolutePath();
	}

	public static String getParentPath() {
		URL url = Thread.currentThread().getContextClassLoader().getResource("");
		String path = url.getFile();
		// Decoding through URI turns escapes such as %20 back into spaces. If the path is not a
		// valid URI, the raw path is kept.
		try {
			path = new URI(path).getPath();
		} catch (URISyntaxException e) {
			logger.error(e);
		}
		return new File(path).getParent();
	}

	public static String getClasspath() {
		return FileUtil.class.getResource("/").getPath();
	}

	public static ByteBuffer readFile(File file) {
		FileChannel channel = null;
		ByteBuffer buffer = null;
		try {
			channel = new FileInputStream(file).getChannel();
			buffer = ByteBuffer.allocate((int) channel.size());
			channel.read(buffer);
			// Flip sets the limit to the bytes read and the position to zero, so the caller reads
			// from the start. The result is null if opening the file fails.
			buffer.flip();
		} catch (Exception e) {
			logger.error(e);
		} finally {
			if (channel != null) {
				try {
					channel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				channel = null;
			}
		}
		return buffer;
	}

	public static void saveFile(ByteBuffer src, File file) {
		FileChannel channel = null;
		try {
			// FileOutputStream replaces any existing content, and the buffer is written from its
			// current position.
			channel = new FileOutputStream(file).getChannel();
			channel.write(src);
		} catch (Exception e) {
			logger.error(e);
		} finally {
			if (channel != null) {
				try {
					channel.close();
				} catch (IOException e) {
					logger.error(e);
				}
				channel = null;
			}
		}
	}

	public static void saveFile(ByteBuffer src, String filename) {
		saveFile(src, filename == null ? null : new File(filename));
	}

	public static void main(String[] args) throws Exception {
		System.out.println(getParentPath());
	}
}
