/*
 * Generates SQL text for a metadata-driven aggregation pipeline: INSERT ... SELECT statements that
 * aggregate a source table into a destination table, CREATE TABLE statements, and plain copy
 * inserts. The three count-attribute builders load a destination's attributes through CounterDao.
 * For dimension attributes they also query GpSqlDao for dimension-table mappings, then fill
 * separate insert, select, join and group-by buffers in step and join them at the end. Tokens such
 * as #destTable#, #sourceTable#, #rangeCondition# and #logid#, and '?' parameter markers, are left
 * for the caller to fill. Every result is lowercased, so callers must look for the lowercase token
 * forms, for example #desttable#. The only shared state is the two DAOs set in the constructor,
 * and the builders can be called in any order.
 */
package com.jalrorio.bighead.roe.meta.service.impl.support;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.CounterDao;
import com.jalrorio.bighead.roe.meta.dao.GpSqlDao;
import com.jalrorio.bighead.roe.meta.entity.bone.TableColumnsAndOrderEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaDest;
import com.jalrorio.bighead.roe.meta.model.MetaSourceAttr;
import com.jalrorio.bighead.roe.meta.model.MetaSourceDimMap;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class GpSqlServiceImplSupport {
	/**
	 * Only the getEngine* and getOutput* builders log, and only just before wrapping an error in
	 * MetaException.
	 */
	private final static Logger logger = Logger.getLogger(GpSqlServiceImplSupport.class);
	/**
	 * Used only to look up the dimension-table mappings of a dimension attribute by its oid.
	 */
	private GpSqlDao gpSqlDao;
	/**
	 * Supplies the ordered list of count attributes for a destination, and that order fixes the
	 * column order of the generated insert.
	 */
	private CounterDao counterDao;


	/**
	 * Both DAOs are kept as given; the count-attribute builders dereference them on every call.
	 */
	public GpSqlServiceImplSupport(GpSqlDao gpSqlDao, CounterDao counterDao) {
		this.gpSqlDao = gpSqlDao;
		this.counterDao = counterDao;
	}

	/**
	 * Builds a single-level statement of the form insert into #destTable# (cols, logid) select
	 * exprs, #logid# from #sourceTable# s joins left join gp4bone_source_log where
	 * #rangeCondition# group by dims. Attribute type 1 is a dimension resolved through its
	 * mappings; every other type is a fact aggregated straight from source columns. Each branch
	 * must add select expressions in the same order as insert columns, because the insert maps
	 * them by position.
	 */
	public String getEngineTOTInsertSqlByCountAttrs(MetaDest dest, String sourceCode) throws MetaException {
		// 1. 获取COUNT字段
		List<MetaCountAttr> countAttrs = counterDao.getCountListByDestOid(dest.getOid());
		dest.getDestCode();
		String sliceType = dest.getSliceType();
		try {
			// 字段关联的维表数组
			List<MetaSourceDimMap> sourceDimList = null;
			// 字段关联的维表对象
			MetaSourceDimMap sourceDim = null;
			// Maps a dimension table name to the alias d<i> it was joined under, so a DEV_OID join
			// can later point at that alias through the && marker.
			Map<String, String> tableNameMap = new HashMap<String, String>();
			// Alias counter: it advances once per attribute, facts included, but sliceTime skips
			// it through continue, so aliases can have gaps, e.g. d0, d2.
			int i = 0;
			// 补充逻辑中网元表别名和主表中逻辑需要关联的网元键值key
			String neKey = "";
			// Set only when a single mapping links by DEV_OID; it tells the final step to resolve
			// the && marker in joinLastStr.
			boolean flag = false;
			// 3.2 计算数据SQL数据查询部分
			StringBuffer selectStr = new StringBuffer();
			// 3.3 计算数据JOIN部分
			StringBuffer joinStr = new StringBuffer();
			// 3.4 计算数据JOIN部分(需要关联前面表字段的情况)
			StringBuffer joinLastStr = new StringBuffer();
			// 3.5 计算数据GROUPBY部分
			StringBuffer groupStr = new StringBuffer();
			// 3.6 计算数据插入部分
			StringBuffer insertStr = new StringBuffer();
			selectStr.append("select ");
			groupStr.append(" group by ");
			insertStr.append("insert into #destTable# (");
			// 3.2.2遍历字段关联的维表来拼计算数据SQL
			for (MetaCountAttr c: countAttrs) {
				// 维度字段
				if (c.getAttrType().longValue() == 1L) {
					// 获取维度字段对应的映射关系
					sourceDimList = gpSqlDao.getSourceDimByCountAttrOid(c.getOid());
					// An attribute with no mapping fails the whole build; the plain Exception is
					// wrapped into MetaException by the catch below.
					if (null == sourceDimList || sourceDimList.size() == 0) {
						throw new Exception("字段：" + c.getAttrName() + "   请添加维表关联关系配置！");
					}
					// The time dimension reads the source field of its first mapping and is not
					// joined to any table. Date columns become a timestamp through getDateString,
					// which adds two '?' markers for the caller to bind. Long columns are bucketed
					// through getSliceTime using the destination's slice type.
					if (c.getAttrName().equals("sliceTime")) {
						insertStr.append(c.getMetaTableDimension().getColumnName() + ",");
						String fieldName = sourceDimList.get(0).getMetaSourceField().getFieldName();

						if (c.getDataType().equals("Date")) {
							selectStr.append(getDateString(fieldName))
									.append(" as ")
									.append(c.getMetaTableDimension().getColumnName())
									.append(",");
						}else if(c.getDataType().equals("Long")){
							selectStr.append(getSliceTime(sliceType,fieldName));
							selectStr.append(" as ")
									.append(c.getMetaTableDimension().getColumnName())
									.append(",");
						}
						// Groups by the output alias rather than the expression, which the
						// generated select defines with as.
						groupStr.append(c.getMetaTableDimension().getColumnName() + ",");
						// 时间字段不占用维表别名序号
						continue;
					// 如果对应的映射数只有一个
					} else {
						// A single mapping is handled in one of three ways, chosen by its link
						// code: DEV_OID joins by device, null reads the source column directly,
						// and any other value left-joins the dimension table on the source field.
						if (1 == sourceDimList.size()) {
							// 获取该字段唯一的维表映射关系
							sourceDim = sourceDimList.get(0);
							if (null != sourceDim.getMetaTableByDimensionTableOid()) {
								// Recorded before the branch so a later DEV_OID join in the same
								// statement can find this table's alias.
								tableNameMap.put(sourceDim.getMetaTableByDimensionTableOid().getTableName(), "d"+i);
							}
							insertStr.append(c.getMetaTableDimension().getColumnName() + ",");
							// The DEV_OID join is aliased by the mapping oid rather than by i, and
							// goes into joinLastStr so that it follows the table it refers to.
							// Example: mapping oid 7, column city_id, link id ne_oid, NE type 3
							// gives left join T d7 on d7.DEV_OID=&&.ne_oid and
							// d7.NW_NE_TYPE_OID=3. The && is then replaced with the alias of the
							// link table.
							if (null != sourceDim.getDimensionLinkCode() && sourceDim.getDimensionLinkCode().equals("DEV_OID")) {
								flag = true;
								neKey = sourceDim.getMetaTableByDimensionLinkTableOid().getTableName();
								// oracle要换成复制为-1
								selectStr.append("coalesce(d" + sourceDim.getOid() + ".");
								selectStr.append(c.getMetaTableDimension().getColumnName());
								// getDefaultValueFormat closes the coalesce with a -1 default,
								// quoted for String columns, so unmatched left joins yield -1
								// instead of null.
								selectStr.append(getDefaultValueFormat(c.getDataType())).append(",");
								joinLastStr.append(" left join ");
								joinLastStr.append(sourceDim.getMetaTableByDimensionTableOid().getTableName());
								joinLastStr.append(" d" + sourceDim.getOid() + " on ");
								joinLastStr.append("d" + sourceDim.getOid() + ".");
								joinLastStr.append(sourceDim.getDimensionLinkCode());
								joinLastStr.append("=");
								// The && marker is kept in the text until the end, because the
								// link table's alias may only be registered by a later attribute.
								joinLastStr.append("&&.");
								joinLastStr.append(sourceDim.getDimensionLinkId());
								joinLastStr.append(" and d" + sourceDim.getOid() + ".NW_NE_TYPE_OID=" + sourceDim.getNeTypeOid());
								groupStr.append("d" + sourceDim.getOid() + ".");
								groupStr.append(c.getMetaTableDimension().getColumnName());
								groupStr.append(",");
							} else if (null == sourceDim.getDimensionLinkCode()) {
								// 字段查询维度为源数据字段的情形去除别名
								selectStr.append("coalesce(s.");
								// No dimension table is involved here; the value and its group key
								// come from the source row itself.
								selectStr.append(sourceDim.getMetaSourceField().getFieldName());
								selectStr.append(getDefaultValueFormat(c.getDataType())).append(",");
								groupStr.append("s.");
								groupStr.append(sourceDim.getMetaSourceField().getFieldName());
								groupStr.append(",");
							} else {
								// An empty sourceCode is filled from this mapping's source. Only
								// the local parameter changes; the generated SQL does not use it.
								if (sourceCode.equals("")) {
									sourceCode = sourceDim.getMetaSourceField().getMetaSource().getSourceCode();
								}
								// Alias d<i> is unique per attribute, so two attributes joining
								// the same dimension table get separate joins.
								selectStr.append("coalesce(d" + i + ".");
								selectStr.append(c.getMetaTableDimension().getColumnName());
								selectStr.append(getDefaultValueFormat(c.getDataType())).append(",");
								joinStr.append(" left join ");
								joinStr.append(sourceDim.getMetaTableByDimensionTableOid().
										getTableName());
								joinStr.append(" d" + i + " on s.");
								joinStr.append(sourceDim.getMetaSourceField().getFieldName());
								joinStr.append("=d" + i + ".");
								joinStr.append(sourceDim.getDimensionLinkCode());
								groupStr.append("d" + i + ".");
								groupStr.append(c.getMetaTableDimension().getColumnName());
								groupStr.append(",");
							}
						// 如果对应的映射数有两个或两个以上
						} else {
							// In the multi-mapping case, a mapping with no link id is the primary
							// join for this attribute, aliased d<i> in joinStr. Mappings with a
							// link id are chained joins, aliased d<mapping oid> in joinLastStr.
							// They reference d<i>, so they must come after joinStr in the final
							// text.
							for (int a = 0; a < sourceDimList.size(); a++) {
								MetaSourceDimMap sd = sourceDimList.get(a);
								sourceDim = sd;
								if (sourceCode.equals("")) {
									sourceCode = sourceDim.getMetaSourceField().getMetaSource().getSourceCode();
								}
								if (null != sourceDim.getDimensionLinkId() && !"".equals(sourceDim.getDimensionLinkId())) {
									if (null != sourceDim.getDimensionLinkCode() && sourceDim.getDimensionLinkCode().equals("DEV_OID")) {
										// For cityOid the select and group expression comes from
										// the DEV_OID table. The primary mapping then adds only
										// the insert column and join, leaving one insert column
										// and one select expression for the attribute.
										if (c.getAttrName().equals("cityOid")) {
											selectStr.append("coalesce(d" + sourceDim.getOid() + ".");
											selectStr.append(c.getMetaTableDimension().getColumnName());
											selectStr.append(getDefaultValueFormat(c.getDataType())).append(",");
											groupStr.append("d" + sourceDim.getOid() + ".");
											groupStr.append(c.getMetaTableDimension().getColumnName());
											groupStr.append(",");
										}
										joinLastStr.append(" left join ");
										joinLastStr.append(sourceDim.getMetaTableByDimensionTableOid().getTableName());
										// This joins device table d<oid> by matching its DEV_OID
										// to the link-id column of the attribute's primary alias
										// d<i>, narrowed by NE type.
										joinLastStr.append(" d" + sourceDim.getOid() + " on d" + i + ".");
										joinLastStr.append(sourceDim.getDimensionLinkId());
										joinLastStr.append(" = d" + sourceDim.getOid() + ".DEV_OID");
										joinLastStr.append(" and d" + sourceDim.getOid() + ".NW_NE_TYPE_OID =");
										joinLastStr.append(sourceDim.getNeTypeOid());
									} else {
										joinLastStr.append(" left join ");
										joinLastStr.append(sourceDim.getMetaTableByDimensionTableOid().getTableName());
										joinLastStr.append(" d" + sourceDim.getOid() + " on s.");
										joinLastStr.append(sourceDim.getMetaSourceField().getFieldName());
										joinLastStr.append("=d" + sourceDim.getOid() + ".");
										joinLastStr.append(sourceDim.getDimensionLinkCode());
										// This joins on the source field and also ties the chained
										// table's id column to the link-id column of d<i>.
										joinLastStr.append(" and d" + sourceDim.getOid() + "." + sourceDim.getDimensionIdCode() + "=d" + i + "." + sourceDim.getDimensionLinkId() + "");
									}
								} else {
									// This overwrites any earlier entry for the same table name,
									// so the last attribute to join a table owns the alias that &&
									// resolves to.
									tableNameMap.put(sourceDim.getMetaTableByDimensionTableOid().getTableName(), "d"+i);
									insertStr.append(c.getMetaTableDimension().getColumnName() + ",");
									if (!c.getAttrName().equals("cityOid")) {
										selectStr.append("coalesce(d" + i + ".");
										selectStr.append(c.getMetaTableDimension().getColumnName());
										selectStr.append(getDefaultValueFormat(c.getDataType())).append(",");
										groupStr.append("d" + i + ".");
										groupStr.append(c.getMetaTableDimension().getColumnName());
										groupStr.append(",");
									}
									joinStr.append(" left join ");
									joinStr.append(sourceDim.getMetaTableByDimensionTableOid().
											getTableName());
									joinStr.append(" d" + i + " on s.");
									joinStr.append(sourceDim.getMetaSourceField().getFieldName());
									joinStr.append("=d" + i + ".");
									joinStr.append(sourceDim.getDimensionLinkCode());
								}
								// 拼接剩余映射关系，得到完整的join语句
								for (int b = a+1; b < sourceDimList.size(); b++) {
									MetaSourceDimMap nextSd = sourceDimList.get(b);
									if (sd.getMetaTableByDimensionTableOid().getOid() == nextSd.getMetaTableByDimensionTableOid().getOid()
											&& sd.getDimensionIdCode().equals(nextSd.getDimensionIdCode())) {
										joinStr.append(" and s.");
										joinStr.append(nextSd.getMetaSourceField().getFieldName());
										joinStr.append("=d" + i + ".");
										joinStr.append(nextSd.getDimensionLinkCode());
										a = a+1;
									}
								}
							}
						}
					}
				// 事实字段
				} else {
					// 获取sql语句中的公式部分
					String formula = c.getFormula();
					String algorithm = "";
					// 字段查询fomula替换
					Set<MetaSourceAttr> sourceAttrSet = c.getMetaSourceAttrs();
					for (MetaSourceAttr s: sourceAttrSet) {
						formula = formula.replace("#"+s.getOid()+"#", s.getMetaSourceField().getFieldName());
					}
					// 求和类型
					if (c.getAttrType().longValue() == 2L) {
						algorithm = "sum(s." + formula + ")";
					}
					// 最后值
					if (c.getAttrType().longValue() == 3L) {
						// The 14-character yyyymmddhh24miss time is prefixed to the value, so max
						// picks the most recent row. substr(...,15) then strips those 14
						// characters and returns the value as text. Type 4 uses min to get the
						// earliest row.
						algorithm = "substr(max(to_char(s.gpCreateTime,'yyyymmddhh24miss')||s." + formula + "),15)";
					}
					// 最早值
					if (c.getAttrType().longValue() == 4L) {
						algorithm = "substr(min(to_char(s.gpCreateTime,'yyyymmddhh24miss')||s." + formula + "),15)";
					}
					// 最大值
					if (c.getAttrType().longValue() == 5L) {
						algorithm = "max(s." + formula + ")";
					}
					// 最小值
					if (c.getAttrType().longValue() == 6L) {
						algorithm = "min(s." + formula + ")";
					}
					// 明细值
					if (c.getAttrType().longValue() == 11L) {
						// Type 11 counts distinct values of the formula within each group.
						algorithm = "count(distinct s." + formula + ")";
					}
					// 拼接f表(插入表) 字段
					insertStr.append(c.getMetaTableValue().getColumnName() + ",");
					// 拼接select sql部分语句
					selectStr.append(algorithm);
					selectStr.append(" as ");
					selectStr.append(c.getMetaTableValue().getColumnName());
					selectStr.append(",");
				}
				// Reached for facts and non-time dimensions alike, so each of them uses up one
				// alias number.
				i++;
			}
			// 2.2 根据定义规则成型sql insert后半部分
			// 2.2.1 from部分
			String fromStr = " from #sourceTable# s";
			// 2.2.2 where部分
			String whereStr = " where #rangeCondition# ";
			// insert部分加上logid
			String insert = insertStr.append("logid").toString();
			// select部分加上logid
			String select = selectStr.append("#logid#").toString();
			// tableNameMap.get(neKey) is null when the link table was never registered.
			// String.replace then throws NullPointerException, which the catch wraps into
			// MetaException.
			if (flag) {
				// insert ends with logid and select ends with #logid#, so neither has a trailing
				// comma to trim. Only the group-by list has its last character removed.
				return (insert + ") " + select + fromStr + joinStr + joinLastStr.toString().replace("&&",tableNameMap.get(neKey)) + " left join gp4bone_source_log gcl on gcl.id = s.logid" + whereStr + groupStr.substring(0,groupStr.length()-1)).toLowerCase();
			}
			return (insert + ") " + select + fromStr + joinStr + joinLastStr + " left join gp4bone_source_log gcl on gcl.id = s.logid" + whereStr + groupStr.substring(0,groupStr.length()-1)).toLowerCase();
		} catch (Exception e) {
			logger.error("getCountSqlByCountAttrs error on countAttrs: " + countAttrs);
			// Every failure, including a missing mapping and a null from an entity getter, reaches
			// the caller as MetaException.
			throw new MetaException(e);
		}
	}

	/**
	 * Builds a single-level insert in which the dimension columns are copied by name from the
	 * source table and fact attributes are aggregated as in the TOT builder. HOUR_ID_T is appended
	 * as an extra dimension. No mappings are read, no joins are generated, and there is no log
	 * join or logid column.
	 */
	public String getNexusOdmToIInsertSqlByCountAttrs(MetaDest dest, String sourceCode) throws MetaException {
		// 1. 获取COUNT字段
		List<MetaCountAttr> countAttrs = counterDao.getCountListByDestOid(dest.getOid());
		dest.getDestCode();
		dest.getSliceType();
		try {
			// 字段关联的维表数组
			List<MetaSourceDimMap> sourceDimList = null;
			// 字段关联的维表对象
			MetaSourceDimMap sourceDim = null;
			Map<String, String> tableNameMap = new HashMap<String, String>();
			int i = 0;
			// 补充逻辑中网元表别名和主表中逻辑需要关联的网元键值key
			String neKey = "";
			boolean flag = false;
			// 3.2 计算数据SQL数据查询部分
			StringBuffer selectStr = new StringBuffer();
			// 3.3 计算数据JOIN部分
			StringBuffer joinStr = new StringBuffer();
			// 3.4 计算数据JOIN部分(需要关联前面表字段的情况)
			StringBuffer joinLastStr = new StringBuffer();
			// 3.5 计算数据GROUPBY部分
			StringBuffer groupStr = new StringBuffer();
			// 3.6 计算数据插入部分
			StringBuffer insertStr = new StringBuffer();
			selectStr.append("select ");
			groupStr.append(" group by ");
			insertStr.append("insert into #destTable# (");
			// 3.2.2遍历字段关联的维表来拼计算数据SQL
			for (MetaCountAttr c: countAttrs) {
				// 维度字段
				if (c.getAttrType().longValue() == 1L) {
					// The dimension column is used unqualified in select and group by, so the
					// source table must have a column with the destination column's name.
					insertStr.append(c.getMetaTableDimension().getColumnName() + ",");
					selectStr.append(c.getMetaTableDimension().getColumnName() + ",");
					groupStr.append(c.getMetaTableDimension().getColumnName() + ",");
				// 事实字段
				} else {
					// 获取sql语句中的公式部分
					String formula = c.getFormula();
					String algorithm = "";
					// 字段查询fomula替换
					Set<MetaSourceAttr> sourceAttrSet = c.getMetaSourceAttrs();
					for (MetaSourceAttr s: sourceAttrSet) {
						formula = formula.replace("#"+s.getOid()+"#", s.getMetaSourceField().getFieldName());
					}
					// 求和类型
					if (c.getAttrType().longValue() == 2L) {
						// Fact aggregation is identical to the TOT builder: sum, last, first, max,
						// min or distinct count over s.<formula>.
						algorithm = "sum(s." + formula + ")";
					}
					// 最后值
					if (c.getAttrType().longValue() == 3L) {
						algorithm = "substr(max(to_char(s.gpCreateTime,'yyyymmddhh24miss')||s." + formula + "),15)";
					}
					// 最早值
					if (c.getAttrType().longValue() == 4L) {
						algorithm = "substr(min(to_char(s.gpCreateTime,'yyyymmddhh24miss')||s." + formula + "),15)";
					}
					// 最大值
					if (c.getAttrType().longValue() == 5L) {
						algorithm = "max(s." + formula + ")";
					}
					// 最小值
					if (c.getAttrType().longValue() == 6L) {
						algorithm = "min(s." + formula + ")";
					}
					// 明细值
					if (c.getAttrType().longValue() == 11L) {
						algorithm = "count(distinct s." + formula + ")";
					}
					// 拼接f表(插入表) 字段
					insertStr.append(c.getMetaTableValue().getColumnName() + ",");
					// 拼接select sql部分语句
					selectStr.append(algorithm);
					selectStr.append(" as ");
					selectStr.append(c.getMetaTableValue().getColumnName());
					selectStr.append(",");
				}
				i++;
			}

			// HOUR_ID_T is added last to all three lists, so it is both an inserted column and a
			// grouping key.
			insertStr.append("HOUR_ID_T,");
			selectStr.append("HOUR_ID_T,");
			groupStr.append("HOUR_ID_T,");

			// 2.2 根据定义规则成型sql insert后半部分
			// 2.2.1 from部分
			String fromStr = " from #sourceTable# s";
			// 2.2.2 where部分
			String whereStr = " where #rangeCondition# ";
			// Both lists end in a comma here, because nothing like logid is appended after them;
			// the last character is cut.
			String insert = insertStr.toString().substring(0,insertStr.toString().length()-1);
			String select = selectStr.toString().substring(0,selectStr.toString().length()-1);
			if (flag) {
				return (insert + ") " + select + fromStr + joinStr + joinLastStr.toString().replace("&&",tableNameMap.get(neKey)) + whereStr + groupStr.substring(0,groupStr.length()-1)).toLowerCase();
			}
			// joinStr and joinLastStr are never appended to in this method, so the statement reads
			// only from #sourceTable# s.
			return (insert + ") " + select + fromStr + joinStr + joinLastStr + whereStr + groupStr.substring(0,groupStr.length()-1)).toLowerCase();
		} catch (Exception e) {
			logger.error("getCountSqlByCountAttrs error on countAttrs: " + countAttrs);
			throw new MetaException(e);
		}
	}


	/**
	 * Builds a two-level statement. The inner select turns each source row into aliased dimension
	 * values and raw fact formulas, using the same joins as the TOT builder. The outer select over
	 * that subquery, aliased s1, applies the aggregates and groups by s1 columns. Both layers are
	 * built in parallel: selectStr for the inner level and outSelect for the outer level.
	 */
	public String getEngineTOFInsertSqlByCountAttrs(MetaDest dest, String sourceCode) throws MetaException {
		// 1. 获取COUNT字段
		List<MetaCountAttr> countAttrs = counterDao.getCountListByDestOid(dest.getOid());
		dest.getDestCode();
		String sliceType = dest.getSliceType();
		try {
			// 字段关联的维表数组
			List<MetaSourceDimMap> sourceDimList = null;
			// 字段关联的维表对象
			MetaSourceDimMap sourceDim = null;
			Map<String, String> tableNameMap = new HashMap<String, String>();
			int i = 0;
			// 补充逻辑中网元表别名和主表中逻辑需要关联的网元键值key
			String neKey = "";
			boolean flag = false;
			// 3.2 计算数据SQL数据查询部分
			StringBuffer selectStr = new StringBuffer();
			// 3.3 计算数据JOIN部分
			StringBuffer joinStr = new StringBuffer();
			// 3.4 计算数据JOIN部分(需要关联前面表字段的情况)
			StringBuffer joinLastStr = new StringBuffer();
			// 3.5 计算数据GROUPBY部分
			StringBuffer groupStr = new StringBuffer();
			// 3.6 计算数据插入部分
			StringBuffer insertStr = new StringBuffer();
			// 3.7 计算数据外层查询部分
			StringBuffer outSelect = new StringBuffer();
			// Set when a last- or first-value fact needs the row time, so gpCreateTime gets
			// exposed by the inner select.
			boolean needCreateTime = false;
			selectStr.append("select ");
			groupStr.append(" group by ");
			insertStr.append("insert into #destTable# (");
			outSelect.append("select ");
			// 3.2.2遍历字段关联的维表来拼计算数据SQL
			for (MetaCountAttr c: countAttrs) {
				// 维度字段
				if (c.getAttrType().longValue() == 1L) {
					// 获取维度字段对应的映射关系
					sourceDimList = gpSqlDao.getSourceDimByCountAttrOid(c.getOid());
					if (null == sourceDimList || sourceDimList.size() == 0) {
						throw new Exception("字段：" + c.getAttrName() + "   请添加维表关联关系配置！");
					}
					if (c.getAttrName().equals("sliceTime")) {
						insertStr.append(c.getMetaTableDimension().getColumnName() + ",");
						String fieldName = sourceDimList.get(0).getMetaSourceField().getFieldName();

						if (c.getDataType().equals("Date")) {
							selectStr.append(getDateString(fieldName))
									.append(" as ")
									.append(c.getMetaTableDimension().getColumnName())
									.append(",");
						}else if(c.getDataType().equals("Long")){
							selectStr.append(getSliceTime(sliceType,fieldName));
							selectStr.append(" as ")
									.append(c.getMetaTableDimension().getColumnName())
									.append(",");
						}
						// The outer level refers only to inner aliases, so the time bucket is
						// computed once per row and grouped as s1.<column>.
						outSelect.append("s1."+c.getMetaTableDimension().getColumnName())
								.append(",");
						groupStr.append("s1."+c.getMetaTableDimension().getColumnName()+",");
						// 时间字段不占用维表别名序号
						continue;
					// 如果对应的映射数只有一个
					} else {
						if (1 == sourceDimList.size()) {
							// 获取该字段唯一的维表映射关系
							sourceDim = sourceDimList.get(0);
							if (null != sourceDim.getMetaTableByDimensionTableOid()) {
								tableNameMap.put(sourceDim.getMetaTableByDimensionTableOid().getTableName(), "d"+i);
							}
							insertStr.append(c.getMetaTableDimension().getColumnName() + ",");
							if (null != sourceDim.getDimensionLinkCode() && sourceDim.getDimensionLinkCode().equals("DEV_OID")) {
								flag = true;
								neKey = sourceDim.getMetaTableByDimensionLinkTableOid().getTableName();
								// oracle要换成复制为-1
								selectStr.append("coalesce(d" + sourceDim.getOid() + ".");
								selectStr.append(c.getMetaTableDimension().getColumnName());
								// Unlike the TOT builder, each inner expression gets an as alias,
								// because the outer select and group by refer to these names
								// through s1.
								selectStr.append(getDefaultValueFormat(c.getDataType()));
								selectStr.append(" as ")
										 .append(c.getMetaTableDimension().getColumnName())
										 .append(",");
								outSelect.append("s1.").append(c.getMetaTableDimension().getColumnName()).append(",");
								joinLastStr.append(" left join ");
								joinLastStr.append(sourceDim.getMetaTableByDimensionTableOid().getTableName());
								joinLastStr.append(" d" + sourceDim.getOid() + " on ");
								joinLastStr.append("d" + sourceDim.getOid() + ".");
								joinLastStr.append(sourceDim.getDimensionLinkCode());
								joinLastStr.append("=");
								joinLastStr.append("&&.");
								joinLastStr.append(sourceDim.getDimensionLinkId());
								joinLastStr.append(" and d" + sourceDim.getOid() + ".NW_NE_TYPE_OID=" + sourceDim.getNeTypeOid());
								groupStr.append("s1.");
								groupStr.append(c.getMetaTableDimension().getColumnName());
								groupStr.append(",");
							} else if (null == sourceDim.getDimensionLinkCode()) {
								// 字段查询维度为源数据字段的情形去除别名
								selectStr.append("coalesce(s.");
								selectStr.append(sourceDim.getMetaSourceField().getFieldName());
								selectStr.append(getDefaultValueFormat(c.getDataType()));
								selectStr.append(" as ")
										 .append(sourceDim.getMetaSourceField().getFieldName())
										 .append(",");
								// With no link code the inner alias is the source field name, not
								// the destination column. The outer select and group by therefore
								// use the field name, while the insert list uses the destination
								// column.
								outSelect.append("s1.").append(sourceDim.getMetaSourceField().getFieldName()).append(",");
								groupStr.append("s1.");
								groupStr.append(sourceDim.getMetaSourceField().getFieldName());
								groupStr.append(",");
							} else {
								if (sourceCode.equals("")) {
									sourceCode = sourceDim.getMetaSourceField().getMetaSource().getSourceCode();
								}
								selectStr.append("coalesce(d" + i + ".");
								selectStr.append(c.getMetaTableDimension().getColumnName());
								selectStr.append(getDefaultValueFormat(c.getDataType()));
								selectStr.append(" as ")
										 .append(c.getMetaTableDimension().getColumnName())
										 .append(",");
								outSelect.append("s1.").append(c.getMetaTableDimension().getColumnName()).append(",");
								joinStr.append(" left join ");
								joinStr.append(sourceDim.getMetaTableByDimensionTableOid().
										getTableName());
								joinStr.append(" d" + i + " on s.");
								joinStr.append(sourceDim.getMetaSourceField().getFieldName());
								joinStr.append("=d" + i + ".");
								joinStr.append(sourceDim.getDimensionLinkCode());
								groupStr.append("s1.");
								groupStr.append(c.getMetaTableDimension().getColumnName());
								groupStr.append(",");
							}
						// 如果对应的映射数有两个或两个以上
						} else {
							for (int a = 0; a < sourceDimList.size(); a++) {
								MetaSourceDimMap sd = sourceDimList.get(a);
								sourceDim = sd;
								if (sourceCode.equals("")) {
									sourceCode = sourceDim.getMetaSourceField().getMetaSource().getSourceCode();
								}
								// Every linked mapping is treated alike here, DEV_OID included. It
								// joins on the source field and on the id code of the primary
								// alias d<i>, and adds no select expression.
								if (null != sourceDim.getDimensionLinkId() && !"".equals(sourceDim.getDimensionLinkId())) {
									joinLastStr.append(" left join ");
									joinLastStr.append(sourceDim.getMetaTableByDimensionTableOid().getTableName());
									joinLastStr.append(" d" + sourceDim.getOid() + " on s.");
									joinLastStr.append(sourceDim.getMetaSourceField().getFieldName());
									joinLastStr.append("=d" + sourceDim.getOid() + ".");
									joinLastStr.append(sourceDim.getDimensionLinkCode());
									joinLastStr.append(" and d" + sourceDim.getOid() + "." + sourceDim.getDimensionIdCode() + "=d" + i + "." + sourceDim.getDimensionLinkId() + "");
								} else {
									tableNameMap.put(sourceDim.getMetaTableByDimensionTableOid().getTableName(), "d"+i);
									insertStr.append(c.getMetaTableDimension().getColumnName() + ",");
									selectStr.append("coalesce(d" + i + ".");
									selectStr.append(c.getMetaTableDimension().getColumnName());
									selectStr.append(getDefaultValueFormat(c.getDataType()));
									selectStr.append(" as ")
											 .append(c.getMetaTableDimension().getColumnName())
											 .append(",");
									outSelect.append("s1.").append(c.getMetaTableDimension().getColumnName()).append(",");
									joinStr.append(" left join ");
									joinStr.append(sourceDim.getMetaTableByDimensionTableOid().
											getTableName());
									joinStr.append(" d" + i + " on s.");
									joinStr.append(sourceDim.getMetaSourceField().getFieldName());
									joinStr.append("=d" + i + ".");
									joinStr.append(sourceDim.getDimensionLinkCode());
									groupStr.append("s1.");
									groupStr.append(c.getMetaTableDimension().getColumnName());
									groupStr.append(",");
								}
								// 拼接剩余映射关系，得到完整的join语句
								for (int b = a+1; b < sourceDimList.size(); b++) {
									MetaSourceDimMap nextSd = sourceDimList.get(b);
									if (sd.getMetaTableByDimensionTableOid().getOid() == nextSd.getMetaTableByDimensionTableOid().getOid()
											&& sd.getDimensionIdCode().equals(nextSd.getDimensionIdCode())) {
										joinStr.append(" and s.");
										joinStr.append(nextSd.getMetaSourceField().getFieldName());
										joinStr.append("=d" + i + ".");
										joinStr.append(nextSd.getDimensionLinkCode());
										a=a+1;
									}
								}
							}
						}
					}
				// 事实字段
				} else {
					// 获取sql语句中的公式部分
					String formula = c.getFormula();
					String algorithm = "";
					// 字段查询fomula替换
					Set<MetaSourceAttr> sourceAttrSet = c.getMetaSourceAttrs();
					for (MetaSourceAttr s: sourceAttrSet) {
						formula = formula.replace("#"+s.getOid()+"#", s.getMetaSourceField().getFieldName());
					}
					// The outer aggregate reads the inner alias, which is the destination column
					// name, not the formula.
					String columnName = c.getMetaTableValue().getColumnName();
					// 求和类型
					if (c.getAttrType().longValue() == 2L) {
						algorithm = "sum(s1." + columnName + ")";
					}
					// 最后值
					if (c.getAttrType().longValue() == 3L) {
						// Same prefix-and-strip scheme as the TOT builder, but over s1. The inner
						// select must expose gpCreateTime, so the flag is set.
						algorithm = "substr(max(to_char(s1.gpCreateTime,'yyyymmddhh24miss')||s1." + columnName + "),15)";
						needCreateTime = true;
					}
					// 最早值
					if (c.getAttrType().longValue() == 4L) {
						algorithm = "substr(min(to_char(s1.gpCreateTime,'yyyymmddhh24miss')||s1." + columnName + "),15)";
						needCreateTime = true;
					}
					// 最大值
					if (c.getAttrType().longValue() == 5L) {
						algorithm = "max(s1." + columnName + ")";
					}
					// 最小值
					if (c.getAttrType().longValue() == 6L) {
						algorithm = "min(s1." + columnName + ")";
					}
					// 明细值
					if (c.getAttrType().longValue() == 11L) {
						algorithm = "count(distinct s1." + columnName + ")";
					}
					// 拼接f表(插入表) 字段
					insertStr.append(c.getMetaTableValue().getColumnName() + ",");
					// 拼接oracle/gp外层select语句
					outSelect.append(algorithm);
					outSelect.append(" as ");
					outSelect.append(c.getMetaTableValue().getColumnName());
					outSelect.append(",");
					// 拼接select sql部分语句
					selectStr.append("s.").append(formula);
					selectStr.append(" as ");
					selectStr.append(c.getMetaTableValue().getColumnName());
					selectStr.append(",");
				}
				i++;
			}
			// 2.2 根据定义规则成型sql insert后半部分
			// 2.2.1 from部分
			String fromStr = " from #sourceTable# s";
			// 2.2.2 where部分
			String whereStr = " where #rangeCondition# ";
			// Added once after the loop, however many last- or first-value facts need it.
			if (needCreateTime) {
				selectStr.append("s.gpCreateTime as gpCreateTime,");
			}
			String insert = insertStr.substring(0, insertStr.length()-1);
			String select = selectStr.substring(0, selectStr.length()-1);
			if (flag) {
				// The shape is insert into #destTable# (cols) select aggregates from (select ...
				// from #sourceTable# s joins left join gp4bone_source_log where #rangeCondition#)
				// s1 group by ... . This builder adds no logid column.
				return (insert + ") " + outSelect.substring(0, outSelect.length()-1) + " from (" + select + fromStr + joinStr + joinLastStr.toString().replace("&&",tableNameMap.get(neKey)) + " left join gp4bone_source_log gcl on gcl.id = s.logid " + whereStr + ") s1 " + groupStr.substring(0,groupStr.length()-1)).toLowerCase();
			}
			return (insert + ") " + outSelect.substring(0, outSelect.length()-1) + " from (" + select + fromStr + joinStr + joinLastStr + " left join gp4bone_source_log gcl on gcl.id = s.logid " + whereStr + ") s1 " + groupStr.substring(0,groupStr.length()-1)).toLowerCase();
		} catch (Exception e) {
			logger.error("getCountSqlByCountAttrs error on countAttrs: " + countAttrs);
			throw new MetaException(e);
		}
	}

	/**
	 * Generates a parameterised CREATE TABLE from source field metadata, with '?' markers for the
	 * table name and, for external tables, the location. Data type codes map as 1 to
	 * numeric(len,0), 2 to numeric(len,5), 3 to varchar(len) and 4 to timestamp. Any other code is
	 * skipped. Example: a type 1 field count with length 10 gives count numeric(10,0).
	 */
	public String getCreateSqlBySourceFieldList(
			List<MetaSourceField> sourceFieldList, Boolean isExtTable)
			throws MetaException {
		try {
			String resultStr = "";
			String externalStr = "";
			String locationStr = "";
			if (null != sourceFieldList) {
				for (MetaSourceField s: sourceFieldList) {
					// long
					if (s.getDataType().longValue() == 1L) {
						resultStr = resultStr + s.getFieldName() + " numeric(" + s.getDataLength() +",0),";
					// double
					} else if (s.getDataType().longValue() == 2L) {
						resultStr = resultStr + s.getFieldName() + " numeric(" + s.getDataLength() +",5),";
					// string
					} else if (s.getDataType().longValue() == 3L) {
						resultStr = resultStr + s.getFieldName() + " varchar(" + s.getDataLength() + "),";
					// date
					} else if (s.getDataType().longValue() == 4L) {
						resultStr = resultStr + s.getFieldName() + " timestamp ,";
					}
				}
			}
			// External tables get the external keyword and a LOCATION ? clause. Internal tables
			// get an extra logid numeric(19,0) column instead.
			if (isExtTable) {
				externalStr = " external ";
				locationStr = " LOCATION ? ";
			} else {
				resultStr = resultStr + "logid numeric(19,0),";
				locationStr = " ? ";
			}
			// Reached as empty only for an external table with no typed fields, because internal
			// tables always have logid; such a call returns an empty string instead of SQL.
			if (resultStr.equals("")) {
				return resultStr;
			}
			return ("create " + externalStr + " table ? (" + resultStr.substring(0, resultStr.length()-1) + ")" + locationStr).toLowerCase();
		} catch (Exception e) {
			throw new MetaException(e);
		}
	}

	/**
	 * Same type mapping as getCreateSqlBySourceFieldList, but it reads type names (LONG, DOUBLE,
	 * STRING, DATE) case-insensitively from column metadata. External tables here are writable
	 * external. There is no try block, so exceptions propagate unwrapped despite the MetaException
	 * signature.
	 */
	public String getEngineCreateTabSqlByTableDimensionAndTableValue(
			List<TableColumnsAndOrderEntity> tableColumnsList, Boolean isExtTable)
			throws MetaException {
		StringBuffer resultSql = new StringBuffer();
		String externalStr = "";
		String locationStr = "";
		for (TableColumnsAndOrderEntity tableColumns: tableColumnsList) {
			StringBuffer dataTypeStr = new StringBuffer();
			String dataType = tableColumns.getDataType().toUpperCase();
			if (dataType.equals("LONG")) {
				dataTypeStr.append(" numeric(").append(tableColumns.getDataLength()).append(",0),");
			} else if (dataType.equals("DOUBLE")) {
				dataTypeStr.append(" numeric(").append(tableColumns.getDataLength()).append(",5),");
			} else if (dataType.equals("STRING")) {
				dataTypeStr.append(" varchar(").append(tableColumns.getDataLength()).append("),");
			} else if (dataType.equals("DATE")) {
				dataTypeStr.append(" timestamp,");
			}
			resultSql.append(tableColumns.getColumnName())
					 .append(dataTypeStr);
		}
		if (isExtTable) {
			externalStr = " writable external ";
			locationStr = " LOCATION ? ";
		} else {
			resultSql.append("logid numeric(19,0),");
			locationStr = " ? ";
		}
		String createStr = "create " + externalStr + " table ? (";
		// The trailing comma of the last column definition is cut before the closing parenthesis.
		return (createStr + resultSql.substring(0, resultSql.length()-1) + ") " + locationStr).toLowerCase();
	}

	/**
	 * Re-aggregates an already counted table, aliased d, into a destination. Dimensions are
	 * grouped, with sliceTime rebucketed, and facts are summed by default. Types 5 and 6 use max
	 * and min, so first, last and distinct-count facts are also summed at this level. The count
	 * log table gp4bone_count_log is left-joined on d.logid.
	 */
	public String getOutputInsertSqlByCountAttrs(List<TableColumnsAndOrderEntity> tableColumnsList, MetaDest dest)
			throws MetaException {
		dest.getDestCode();
		String sliceType = dest.getSliceType();
		try {
			StringBuffer insertStr = new StringBuffer();
			StringBuffer selectStr = new StringBuffer();
			StringBuffer groupStr = new StringBuffer();
			String leftJoin = " left join gp4bone_count_log gcl on gcl.id = d.logid ";
			String fromStr = " from #sourceTable# d";
			insertStr.append("insert into #destTable# (");
			selectStr.append("select ");
			String whereStr = " where #rangeCondition# ";
			groupStr.append(" group by ");
			for (TableColumnsAndOrderEntity c: tableColumnsList) {
				// getAttrType returns a Long here, so == 1 unboxes it; a null type throws
				// NullPointerException, which is wrapped as MetaException.
				if (c.getAttrType() == 1) {
					String colName = c.getColumnName();
					if (c.getAttrName().equals("sliceTime")) {
						if (c.getDataType().equals("Date")) {
							// For Date slice times, the epoch seconds are rounded up to a multiple
							// of the bucket length. Both '?' must be bound to the same number of
							// seconds. Example: ?=900 and epoch 1000 give ceil(1000/900)*900 =
							// 1800.
							selectStr.append("(TIMESTAMP 'epoch' + (ceil(EXTRACT(EPOCH from d.")
									.append(colName)
									.append(")/?)*?) * INTERVAL '1 second')");
						}else if(c.getDataType().equals("Long")){
							// For Long slice times, colName is passed unqualified, unlike the
							// d.-prefixed Date form.
							selectStr.append(getSliceTime(sliceType,colName));
						}
						insertStr.append(colName + ",");
						selectStr.append(" as ")
								 .append(colName)
								 .append(",");
						groupStr.append(colName + ",");
					} else {
						insertStr.append(colName + ",");
						selectStr.append(colName)
								 .append(",");
						groupStr.append(colName)
								.append(",");
					}
				} else {
					String strAttrType = "sum(d.";
					Long attrType = c.getAttrType();
					if (attrType == 5) {
						strAttrType = "max(d.";
					}
					if (attrType == 6) {
						strAttrType = "min(d.";
					}
					String colName = c.getColumnName();
					insertStr.append(colName + ",");
					selectStr.append(strAttrType)
							 .append(colName)
							 .append(") as " + colName)
							 .append(",");
				}
			}
			// Only the group list has the time bucket under its output alias. Other dimensions are
			// grouped by their plain column names.
			return (insertStr.substring(0, insertStr.length()-1) + ")" + selectStr.substring(0, selectStr.length()-1) + fromStr + leftJoin + whereStr + groupStr.substring(0,groupStr.length()-1)).toLowerCase();
		} catch (Exception e) {
			throw new MetaException(e);
		}
	}

	/**
	 * Builds insert into ?(f1,f2, logid) select f1,f2, ? from ?, with the three markers for target
	 * table, logid value and source table. The field list is built once and used on both sides, so
	 * the columns line up whatever the set's iteration order. A null or empty set returns an empty
	 * string.
	 */
	public String getInputInsertSqlBySourceFieldSet(
			Set<MetaSourceField> sourceFieldSet) throws MetaException {
		try {
			String resultStr = "";
			if (null != sourceFieldSet) {
				for (MetaSourceField s: sourceFieldSet) {
					resultStr = resultStr + s.getFieldName() + ",";
				}
			}
			if (resultStr.equals("")) {
				return resultStr;
			}
			// resultStr keeps its trailing comma, which separates the last field from logid and
			// from the logid marker.
			return new StringBuilder().append("insert into ?(").append(resultStr).append(" logid").append(") select ").append(resultStr).append(" ?").append(" from ?").toString().toLowerCase();
		} catch (Exception e) {
			throw new MetaException(e);
		}
	}

	/**
	 * Same statement shape as getInputInsertSqlBySourceFieldSet, taking column names from
	 * table-column metadata in list order.
	 */
	public String getInputInsertSqlByTableColumn(
			List<TableColumnsAndOrderEntity> tableColumnsList) throws MetaException {
		try {
			String resultStr = "";
			if (null != tableColumnsList) {
				for (TableColumnsAndOrderEntity s: tableColumnsList) {
					resultStr = resultStr + s.getColumnName() + ",";
				}
			}
			if (resultStr.equals("")) {
				return resultStr;
			}
			return new StringBuilder().append("insert into ?(").append(resultStr).append(" logid").append(") select ").append(resultStr).append(" ?").append(" from ?").toString().toLowerCase();
		} catch (Exception e) {
			throw new MetaException(e);
		}
	}

	/**
	 * Both '?' must get the same slice value. The minute-second part of the yyyymmddhhmiss number
	 * is floored to a multiple of ?*100, e.g. ?=15 floors it to a multiple of 1500.
	 */
	private String getDateString(String fieldName){
		StringBuffer str = new StringBuffer();
		str.append("to_timestamp(trunc(s.")
				 .append(fieldName)
				 .append(",-4)+trunc((s.").append(fieldName).append("-trunc(s.").append(fieldName)
				 .append(",-4))/(?*100))*(?*100),'yyyymmddhh24miss')");
		return str.toString();
	}

	/**
	 * Returns the closing part of a coalesce call, so coalesce(x becomes coalesce(x,'-1') for
	 * String and coalesce(x,-1) for every other data type.
	 */
	private String getDefaultValueFormat(String dataType) {
		String defaultValueStr = "";
		if (dataType.equals("String")) {
			defaultValueStr = ",'-1')";
		} else {
			defaultValueStr = ",-1)";
		}
		return defaultValueStr;
	}

	/**
	 * Turns a numeric yyyymmddhh24miss expression into a numeric slice key. Types 1, 5, Q and F
	 * floor the minute-second part to 1, 5, 15 or 30 minutes and drop the seconds. H, D, M and Y
	 * keep the leading hour, day, month or year digits. W gives year*100 plus week number. Example
	 * for 5: last four digits 3745 give trunc(3745/500)*500 = 3500, and dividing by 100 ends the
	 * key in minute 35.
	 */
	private String getSliceTime(String sliceType,String date){
		String result = date;
		if(sliceType.equals("1")){
			// Dropping the last two digits removes the seconds and leaves minute precision.
			result = "trunc("+date+",-2)/100";
		}else if(sliceType.equals("5")){
			result = "(trunc("+date+",-4)+ trunc(("+date+"-trunc("+date+",-4))/(5*100))*5*100)/100";
		}else if(sliceType.equals("Q")){
			result = "(trunc("+date+",-4)+ trunc(("+date+"-trunc("+date+",-4))/(15*100))*15*100)/100";
		}else if(sliceType.equals("F")){
			result = "(trunc("+date+",-4)+ trunc(("+date+"-trunc("+date+",-4))/(30*100))*30*100)/100";
		}else if(sliceType.equals("W")){
			result = "EXTRACT(Year from to_timestamp("+date+",'YYYYMMDDHH24MISS'))*100+EXTRACT(week from to_timestamp("+date+",'YYYYMMDDHH24MISS'))";
		}else if(sliceType.equals("H")){
			result = "trunc("+date+",-4)/10000";
		}else if(sliceType.equals("D")){
			result = "trunc("+date+",-6)/1000000";
		}else if(sliceType.equals("M")){
			result = "trunc("+date+",-8)/100000000";
		}else if(sliceType.equals("Y")){
			// Dividing by 10^10 leaves only the four year digits.
			result = "trunc("+date+",-10)/10000000000";
		}
		// Division can leave a fraction, so every form except the week one is wrapped in trunc to
		// give an integer key. An unknown slice type returns trunc(date) unchanged.
		if(!result.startsWith("EXTRACT")){
			result = "trunc("+result+")";
		}
		return result;
	}

	/**
	 * Rewrites a Java-style condition into SQL syntax. Example: a==1&&b=="x" gives a=1 and b='x'.
	 * Commas also become and, so a comma inside a literal is rewritten too.
	 */
	private String getCaseCondition(String conditionStr) {
		if (conditionStr.contains("||")) {
			conditionStr = conditionStr.replace("||", " or ");
		}
		if (conditionStr.contains("==")) {
			conditionStr = conditionStr.replace("==", "=");
		}
		if (conditionStr.contains("\"")) {
			conditionStr = conditionStr.replace("\"", "'");
		}
		if (conditionStr.contains("&&")) {
			conditionStr = conditionStr.replace("&&", " and ");
		}
		if (conditionStr.contains(",")) {
			conditionStr = conditionStr.replace(",", " and ");
		}
		return conditionStr;
	}
}
