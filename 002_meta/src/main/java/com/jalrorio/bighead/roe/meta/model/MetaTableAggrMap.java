package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;

/**
 * Aggregation step of a KPI from a source table to a destination table.
 */
public class MetaTableAggrMap implements Serializable {

	// Fields

	private MetaTableAggrMapId id;
	private MetaTable metaTableBySrcTableOid;
	private MetaTable metaTableByDestTableOid;

	// Constructors

	/** default constructor */
	public MetaTableAggrMap() {
	}

	// Property accessors

	public MetaTableAggrMapId getId() {
		return this.id;
	}

	public void setId(MetaTableAggrMapId id) {
		this.id = id;
	}

	public MetaTable getMetaTableBySrcTableOid() {
		return this.metaTableBySrcTableOid;
	}

	public void setMetaTableBySrcTableOid(MetaTable metaTableBySrcTableOid) {
		this.metaTableBySrcTableOid = metaTableBySrcTableOid;
	}

	public MetaTable getMetaTableByDestTableOid() {
		return this.metaTableByDestTableOid;
	}

	public void setMetaTableByDestTableOid(MetaTable metaTableByDestTableOid) {
		this.metaTableByDestTableOid = metaTableByDestTableOid;
	}

}
