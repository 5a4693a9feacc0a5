package com.jalrorio.bighead.roe.meta.entity.bone;

import java.io.Serializable;

/**
 * A source attribute of an engine input. Serializable, as EngineInputerEntity holds maps of these.
 */
public class EngineSourceEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String attrName;

	public String getAttrName() {
		return attrName;
	}
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}
}
