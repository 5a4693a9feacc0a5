/*
 * Enumerates the outcomes of metadata configuration checks, each constant holding a fixed text
 * that getValue returns. LEVEL_WARN and LEVEL_ERROR carry level words, and OVER carries its own
 * word. The other entries are grouped by area (raw counter, counter, KPI, KQI, table model, ETL)
 * and numbered, with ERROR or WARN in the name. Their text is a Chinese message that describes the
 * misconfiguration and names the screen to check.
 */
package com.jalrorio.bighead.roe.meta.common;

public enum VerifyEnum {

	LEVEL_WARN("warn"), // 异常处理级别
	LEVEL_ERROR("error"),

	/**
	 * Raw counter checks: the source needs a dimension attribute and a dimension link to its
	 * destination, and no code may repeat among its fields or among its attributes.
	 */
	RAWCOUNTER_ERROR_1("SourceAttr中必须有维度属性，请到RawCounter属性管理中检查！"), 
	RAWCOUNTER_ERROR_2("Source与Dest之间必须有维度关联，请到Counter管理中检查！"), 
	RAWCOUNTER_ERROR_3("Source的 Field之间有重复编码，请到RawCounter字段管理中检查！"),
	RAWCOUNTER_ERROR_4("Source的 Attribute之间有重复编码，请到RawCounter属性管理中检查！"),
	RAWCOUNTER_ERROR_5(""), 
	RAWCOUNTER_ERROR_6(""),
	RAWCOUNTER_ERROR_7(""),
	RAWCOUNTER_ERROR_8(""),
	RAWCOUNTER_ERROR_9(""),
	RAWCOUNTER_ERROR_10(""),
	
	/**
	 * Counter checks cover dimension attributes, whether a formula exists, formula sources, column
	 * and table placement, and duplicate codes.
	 */
	COUNTER_ERROR_1("CountAttr中必须有维度属性，请到Counter属性管理中检查！"), 
	COUNTER_ERROR_2("Counter没有公式或公式与计算因子关系不配置，请到Counter指标管理中检查！"), 
	COUNTER_ERROR_3("Counter公式中来源自不同的数据源，请到Counter指标管理中检查！"), 
	COUNTER_ERROR_4("多个Counter存储在同一列上，请到Counter管理中检查！"), 
	COUNTER_ERROR_5("Counter集合中的多个Counter存储在多个表中，请到Counter管理中检查！"), 
	COUNTER_ERROR_6("Counter编码重复，请到Counter管理中检查！"), 
	COUNTER_ERROR_7("Counter公式与RawCounter关系配置不对应，请到Counter管理中检查！"), 
	COUNTER_ERROR_8(""), 
	COUNTER_ERROR_9(""), 
	COUNTER_ERROR_10(""),
	
	/**
	 * Warnings flag a counter with no KPI, and a KPI with no counter.
	 */
	COUNTER_WARN_1("Counter没有对应的KPI存在，请到Counter指标管理中检查！"),
	
	/**
	 * KPI and KQI checks cover the same ground: formula syntax, formula against relation config,
	 * factor dimensions, shared storage columns and denominator order.
	 */
	KPI_ERROR_1("KPI逻辑公式及关系配置不匹配，请到KPI定义中检查！"),
	KPI_ERROR_2("KPI公式及关系配置不匹配，请到KPI存储定义或指标地图中检查！"), 
	KPI_ERROR_3("KPI与公式中计算因子的维度不一致，请到KPI存储定义或指标地图中检查！"), 
	KPI_ERROR_4("KPI逻辑公式写法不对，请到KPI定义中检查！"), 
	KPI_ERROR_5("KPI公式写法不对，请到KPI存储定义或指标地图中检查！"), 
	KPI_ERROR_6("多个KPI存储配置到同一列上，请到KPI存储定义或指标地图中检查！"), 
	KPI_ERROR_7("KPI公式中与其对应的分母配置不匹配或顺序不对，请到KPI存储定义或指标地图中检查！"), 
	KPI_ERROR_8("KPI指标地图有聚合,但是没有配置对应聚合算法,请到指标地图中检查！"),
	KPI_ERROR_9("核查KPI存储重复配置, 请到指标地图中检查！"),
	KPI_ERROR_10(""), 
	
	KPI_WARN_1("KPI没有对应的Counter，请到Counter管理中检查！"),
	
	KQI_ERROR_1("KQI逻辑公式及关系配置不匹配，请到KQI定义中检查！"),
	KQI_ERROR_2("KQI公式及关系配置不匹配，请到KQI存储定义中检查！"), 
	KQI_ERROR_3("KQI与公式中计算因子的维度不一致，请到KQI存储定义中检查！"), 
	KQI_ERROR_4("KQI与对应的KPI的维度不一致，请到KQI存储定义中检查！"), 
	KQI_ERROR_5("KQI逻辑公式写法不对，请到KPI定义中检查！"), 
	KQI_ERROR_6("KQI公式写法不对，请到KPI存储定义中检查！"), 
	KQI_ERROR_7("多个KQI存储配置到同一列上，请到KQI存储定义中检查！"), 
	KQI_ERROR_8("KQI公式中与其对应的分母配置不匹配或顺序不对，请到KQI存储定义中检查！"), 
	KQI_ERROR_9(""), 
	KQI_ERROR_10(""), 

	/**
	 * Model checks compare table, dimension and indicator configuration against the physical
	 * model, and check for partition setup and duplicate fields.
	 */
	MODEL_ERROR_1("Table配置数据，在物理模型上不存在；请到存储定义中检查！"),
	MODEL_ERROR_2("Table配置的维度数据，在物理模型上不存在；请到存储定义中检查！"),
	MODEL_ERROR_3("Table配置的指标数据，在物理模型上不存在；请到存储定义中检查！"),
	MODEL_ERROR_4("Table列已经配置了指标存储，但是状态不一致！请到存储定义中检查！"),
	MODEL_ERROR_5("Table需要在TablePartition中配置！"),
	MODEL_ERROR_6("Table字段重复配置，请到存储定义中检查！"),
	MODEL_ERROR_7(""), 
	MODEL_ERROR_8(""), 
	MODEL_ERROR_9(""), 
	MODEL_ERROR_10(""), 
	
	MODEL_WARN_1("Table维度与维表关联配置,出现循环关联，请到存储定义中检查维度配置！"),
	MODEL_WARN_2("Table维度与维表关联配置缺少或不匹配,请到存储定义-维度配置中检查！"),
	
	ETL_ERROR_1("Table维度关联不上,是否正确配置雪花关联关系,请到存储定义中检查维度配置！"),
	ETL_ERROR_2(""), 
	ETL_ERROR_3(""), 
	ETL_ERROR_4(""), 
	ETL_ERROR_5(""), 
	ETL_ERROR_6(""), 
	ETL_ERROR_7(""), 
	ETL_ERROR_8(""), 
	ETL_ERROR_9(""), 
	ETL_ERROR_10(""), 
	
	ETL_WARN_1("KPI配置了不同的聚合算法，请到KPI聚合管理中检查维度配置！"),
	ETL_WARN_2(""),
	
	
	OVER("over");// 结束
	
	/**
	 * Assigned only by the constructor, which runs once per constant when the class loads.
	 */
	private final String value;

	private VerifyEnum(final String value) {

		this.value = value;
	}

	public String getValue() {

		return value;
	}
}
