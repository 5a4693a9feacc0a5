/*
 * Names service identifiers, each constant mapping to a lower camel case name that getValue
 * returns; the constructor stores the name in a final field, so it cannot change after the class
 * loads.
 */
package com.jalrorio.bighead.roe.meta.common;

public enum WebServiceEnum {
	
	BACKUP_SERVICE("backupService"),
	COUNTER_SERVICE("counterService"),
	CUBE_SERVICE("cubeService"),
	EXCHANGE_SERVICE("exchangeService"),
	IMPORT_SERVICE("importService"),
	KPI_SERVICE("kpiService"),
	CLOUD_SERVICE("cloudService"),
	KQI_SERVICE("kqiService"),
	MANAGE_SERVICE("manageService"),
	NORTH_SERVICE("northService"),
	RULE_SERVICE("ruleService"),
	SCRIPT_SERVICE("scriptService"),
	SOURCE_SERVICE("sourceService"),
	SQL_SERVICE("sqlService"),
	SQLDATA_SERVICE("sqlDataService"),
	STORE_SERVICE("storeService"),
	VERIFY_SERVICE("verifyService"),
	JMS_SERVICE("jmsService"),
	GPSQL_SERVICE("gpSqlService"),
	DATASOURCE_SERVICE("datasourceService"),
	DATAQUALITY_SERVICE("dataQualityService"),
	AUTODIMENSION_SERVICE("autoDimensionService"),
	ETL_GILL_SERVICE("etlGillService"),
	OUTPUT_SHARE_SERVICE("outputShareService"),
	/**
	 * The lone semicolon ends the constant list, so a new entry can go above it with its own
	 * trailing comma.
	 */
	;
	
	private final String value;
	
	private WebServiceEnum(final String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

}
