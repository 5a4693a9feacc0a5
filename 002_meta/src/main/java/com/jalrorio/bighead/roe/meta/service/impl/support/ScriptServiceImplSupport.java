/*
 * Builds EngineOuterEntity descriptions from metadata that is read through the ScriptDao given to
 * the constructor. For a dest code, it collects a class name, a table name, the ordered table
 * columns, and two maps. The maps go from column name to attribute name and data type, one for
 * dimension attributes and one for value attributes. For a source code, it fills only the table
 * name and a column list built from the source's fields. Both lookups throw MetaException when no
 * record matches the code.
 */
package com.jalrorio.bighead.roe.meta.service.impl.support;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.common.RuleFieldTypeEnum;
import com.jalrorio.bighead.roe.meta.dao.ScriptDao;
import com.jalrorio.bighead.roe.meta.entity.bone.EngineOuterEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.EngineTableEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.TableColumnsAndOrderEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaDest;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class ScriptServiceImplSupport {
	private static final Logger logger = Logger.getLogger(ScriptServiceImplSupport.class);

	private ScriptDao scriptDao;

	public ScriptServiceImplSupport(ScriptDao scriptDao) {
		this.scriptDao = scriptDao;
	}

	/**
	 * Each count attribute of the dest is visited once. The first attribute in the set's iteration
	 * order supplies the class name, even if it has no table. The first attribute that has a table
	 * supplies the table name.
	 */
	public EngineOuterEntity getEngineOuterByDestCode(String destCode) throws MetaException {
		MetaDest dest = scriptDao.findUniqueBy(MetaDest.class, "destCode", destCode);
		if (dest == null)
			throw new MetaException("can not find dest by destCode:" + destCode);
		EngineOuterEntity outerEntity = new EngineOuterEntity();
		outerEntity.setDestCode(destCode);
		outerEntity.setDestOid(dest.getOid());
		Map<String, EngineTableEntity> dimensionCountAttrMap = new HashMap<String, EngineTableEntity>();
		Map<String, EngineTableEntity> valueCountAttrMap = new HashMap<String, EngineTableEntity>();
		Set<MetaCountAttr> countAttrs = dest.getMetaCountAttrs();
		for (MetaCountAttr countAttr : countAttrs) {
			if (outerEntity.getClassName() == null) {
				outerEntity.setClassName(countAttr.getMetaDest().getPackageName() + "." + countAttr.getMetaDest().getObjectName());
			}
			if (outerEntity.getTableName() == null && countAttr.getMetaTable() != null) {
				outerEntity.setTableName(countAttr.getMetaTable().getTableName());
			}
			// Attributes without a table are skipped after the class-name step, so they add no
			// columns and no map entry.
			if (countAttr.getMetaTable() == null) {
				continue;
			}
			// Columns are fetched only until a non-empty list comes back. A null or empty result
			// leaves the list null, so the query runs again for the next attribute with a table.
			// The list stays null if no query returns rows.
			if (outerEntity.getTableColList() == null) {
				List<TableColumnsAndOrderEntity> list = scriptDao.getTableColumnsAndOrder(countAttr.getMetaTable().getTableName(), dest.getOid());
				if ((list != null) && (list.size() > 0)) {
					outerEntity.setTableColList(new ArrayList<TableColumnsAndOrderEntity>());
					for (TableColumnsAndOrderEntity col : list) {
						outerEntity.getTableColList().add(col);
					}
				}
			}
			EngineTableEntity engineTableEntity = new EngineTableEntity();
			// An attribute whose type equals the DIMENSION value goes to the dimension map, and
			// every other type is treated as a value attribute. Keys are column names, so when two
			// attributes share a column only the later one is kept.
			if (countAttr.getAttrType().intValue() == RuleFieldTypeEnum.DIMENSION.getValue().intValue()) {
				MetaTableDimension tableDimension = countAttr.getMetaTableDimension();
				if (tableDimension == null) {
					throw new MetaException("can't find tableDimension for attr:" + countAttr.getOid());
				}
				engineTableEntity.setAttrName(countAttr.getAttrName());
				engineTableEntity.setTableDataType(tableDimension.getDataType());
				dimensionCountAttrMap.put(tableDimension.getColumnName(), engineTableEntity);
			} else {
				MetaTableValue tableValue = countAttr.getMetaTableValue();
				if (tableValue == null) {
					throw new MetaException("can't find tableValue for attr:" + countAttr.getOid());
				}
				engineTableEntity.setAttrName(countAttr.getAttrName());
				engineTableEntity.setTableDataType(tableValue.getDataType());
				valueCountAttrMap.put(tableValue.getColumnName(), engineTableEntity);
			}
		}
		// Both maps are always set, and they are empty when no attribute had a table.
		outerEntity.setDimensionCountAttrMap(dimensionCountAttrMap);
		outerEntity.setValueCountAttrMap(valueCountAttrMap);
		return outerEntity;
	}

	public EngineOuterEntity getEngineOuterBySourceCode(String sourceCode) throws MetaException {
		MetaSource source = scriptDao.findUniqueBy(MetaSource.class, "sourceCode", sourceCode);
		if (source == null) {
			throw new MetaException("can not find source by sourceCode:" + sourceCode);
		}
		EngineOuterEntity outerEntity = new EngineOuterEntity();
		// The source code itself becomes the table name, and no class name or attribute maps are
		// set.
		outerEntity.setTableName(sourceCode);
		outerEntity.setTableColList(new ArrayList<TableColumnsAndOrderEntity>());
		List<MetaSourceField> sourceFieldList = scriptDao.getOrderSourceFieldList(source);
		// Columns keep the order of the list the DAO returns, and each column order is taken from
		// the field number.
		for (MetaSourceField sourceField : sourceFieldList) {
			TableColumnsAndOrderEntity tableColumnsAndOrderEntity = new TableColumnsAndOrderEntity();
			tableColumnsAndOrderEntity.setColumnName(sourceField.getFieldName());
			tableColumnsAndOrderEntity.setColumnOrder(sourceField.getFieldNumber().intValue());
			tableColumnsAndOrderEntity.setDataLength(sourceField.getDataLength());
			tableColumnsAndOrderEntity.setDataType(sourceField.getDataType().toString());
			outerEntity.getTableColList().add(tableColumnsAndOrderEntity);
		}
		return outerEntity;
	}
}
