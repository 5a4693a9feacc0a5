package com.jalrorio.bighead.roe.meta.common;

/**
 * Checked exception of the metadata services: every service method wraps its failure in it.
 */
public class MetaException extends Exception {
	private static final long serialVersionUID = 1L;

	public MetaException() {
		super();
	}

	public MetaException(String message) {
		super(message);
	}

	public MetaException(Throwable cause) {
		super(cause);
	}

	public MetaException(String message, Throwable cause) {
		super(message, cause);
	}
}
