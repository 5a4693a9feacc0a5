/*
 * Carries four SQL fragments as strings: the dimension list, display names for the dimensions, a
 * where clause and a sort clause. It is Serializable, so it can be sent or stored as a whole.
 */
package com.jalrorio.bighead.roe.meta.entity.sql;

import java.io.Serializable;

public class SqlStringEntity implements Serializable{

	/**
	 * Fixed serial id; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 6975307073277735079L;

	private String dimensions;

	private String showDimNames;

	private String whereString;

	private String sortString;

	public String getDimensions() {
		return dimensions;
	}

	public void setDimensions(String dimensions) {
		this.dimensions = dimensions;
	}

	public String getShowDimNames() {
		return showDimNames;
	}

	public void setShowDimNames(String showDimNames) {
		this.showDimNames = showDimNames;
	}

	public String getWhereString() {
		return whereString;
	}

	public void setWhereString(String whereString) {
		this.whereString = whereString;
	}

	public String getSortString() {
		return sortString;
	}

	public void setSortString(String sortString) {
		this.sortString = sortString;
	}
}
