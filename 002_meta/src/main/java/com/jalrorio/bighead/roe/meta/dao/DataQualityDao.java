/*
 * Reads data-quality configuration through HQL queries and id lookups inherited from HibernateDao,
 * and copies it into plain entity objects. The three public methods follow one pattern. First they
 * find a meta record (a datasource by code, or every active source or destination). Then they take
 * the first matching Dq record by the meta oid and copy its object-level collect rule with that
 * rule's items. Finally, for each meta field or count attribute, they take the first Dq field
 * record and copy its field rule with that rule's items. The only shared state is the static
 * logger, so each call stands alone.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.dataquality.CollectRuleFieldEntity;
import com.jalrorio.bighead.roe.meta.entity.dataquality.CollectRuleFieldItemEntity;
import com.jalrorio.bighead.roe.meta.entity.dataquality.CollectRuleObjectEntity;
import com.jalrorio.bighead.roe.meta.entity.dataquality.CollectRuleObjectItemEntity;
import com.jalrorio.bighead.roe.meta.entity.dataquality.DqCounterAttrEntity;
import com.jalrorio.bighead.roe.meta.entity.dataquality.DqCounterEntity;
import com.jalrorio.bighead.roe.meta.entity.dataquality.DqDataSourceEntity;
import com.jalrorio.bighead.roe.meta.entity.dataquality.DqDataSourceFieldEntity;
import com.jalrorio.bighead.roe.meta.entity.dataquality.DqSourceEntity;
import com.jalrorio.bighead.roe.meta.entity.dataquality.DqSourceFieldEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaDatasource;
import com.jalrorio.bighead.roe.meta.model.MetaDatasourceField;
import com.jalrorio.bighead.roe.meta.model.MetaDest;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;
import com.jalrorio.bighead.roe.meta.model.dataquality.DqCollectRuleField;
import com.jalrorio.bighead.roe.meta.model.dataquality.DqCollectRuleFieldItem;
import com.jalrorio.bighead.roe.meta.model.dataquality.DqCollectRuleObject;
import com.jalrorio.bighead.roe.meta.model.dataquality.DqCollectRuleObjectItem;
import com.jalrorio.bighead.roe.meta.model.dataquality.DqCounter;
import com.jalrorio.bighead.roe.meta.model.dataquality.DqCounterAttr;
import com.jalrorio.bighead.roe.meta.model.dataquality.DqDatasource;
import com.jalrorio.bighead.roe.meta.model.dataquality.DqDatasourceField;
import com.jalrorio.bighead.roe.meta.model.dataquality.DqSource;
import com.jalrorio.bighead.roe.meta.model.dataquality.DqSourceField;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * The methods only read; none of them saves or deletes anything. Each nested rule item is copied
 * field by field (oid, city oid, start and end number) into a new entity, so the results carry no
 * reference back to the mapped objects.
 */
public class DataQualityDao extends HibernateDao {
	
	/**
	 * Only the datasource lookup uses it, to log the two cases where that method gives up and
	 * returns null.
	 */
	protected static final Logger logger = Logger.getLogger(DataQualityDao.class);
	
	/**
	 * Returns null when no MetaDatasource has the given code, or when that datasource has no
	 * DqDatasource. Otherwise it returns one entity holding the object rule, which may be null,
	 * and one field entry for each configured datasource field.
	 */
	public DqDataSourceEntity getDqDataSourceEntityByDatasourceCode(String dataSourceCode) throws MetaException
	{
		// single quotes are doubled so the code stays inside the HQL string literal
		String metaDatasourceHql = "from MetaDatasource t where t.datasourceCode = '"+(dataSourceCode == null ? null : dataSourceCode.replace("'", "''"))+"'";
		// If several datasources share the code, only the first row returned is used.
		List<MetaDatasource> metaDatasourceList = super.find(metaDatasourceHql);
		if (metaDatasourceList == null || metaDatasourceList.size() == 0) {
			logger.error("Not find MetaDatasource by datasouceCode:"+dataSourceCode);
			return null;
		}
		  MetaDatasource metaDataSource = metaDatasourceList.get(0);
		
		// The oid is concatenated unquoted, as a numeric literal, unlike the code in the query
		// above.
		String dqDatasourceHql = "from DqDatasource t where t.metaDatasource.oid = "+metaDataSource.getOid();
		List<DqDatasource> dqDatasourceList = super.find(dqDatasourceHql);
		if (dqDatasourceList == null || dqDatasourceList.size() == 0) {
			logger.error("Not find DqDatasource by metaDatasource.oid:"+metaDataSource.getOid());
			return null;
		}
		
		DqDatasource dqDatasource = dqDatasourceList.get(0);
		
		
		// Stays null when the rule oid is null or when get finds no row, and the returned entity
		// then carries a null rule object.
		CollectRuleObjectEntity ruleObjectEntity = null;
		
		// Only the oid is tested, so the DqDatasource must always have a rule object association
		// set, because it is dereferenced before the check.
		if (dqDatasource.getDqCollectRuleObject().getOid() != null) {
			DqCollectRuleObject dqRuleObject = super.get(DqCollectRuleObject.class,dqDatasource.getDqCollectRuleObject().getOid());	
			if (dqRuleObject != null) {
				ruleObjectEntity = new CollectRuleObjectEntity();
				ruleObjectEntity.setOid(dqRuleObject.getOid());
				ruleObjectEntity.setRuleCode(dqRuleObject.getRuleCode());
				ruleObjectEntity.setRuleName(dqRuleObject.getRuleName());
				ruleObjectEntity.setStatus(dqRuleObject.getStatus());
				ruleObjectEntity.setTimeType(dqRuleObject.getTimeType());
				ruleObjectEntity.setValidationTime(dqRuleObject.getValidationTime());
				
				// The items here are found by a separate HQL query on the rule oid, while the two
				// list methods below read the rule's mapped item set instead.
				String dqRuleObjectHql = "from DqCollectRuleObjectItem t where t.dqCollectRuleObject.oid = "+dqRuleObject.getOid();
				
				List<DqCollectRuleObjectItem> ruleObjectItemList = super.find(dqRuleObjectHql);
				
				// With no items the entity's item list is never set, so it keeps whatever default
				// the entity class gives it.
				if (ruleObjectItemList != null && ruleObjectItemList.size() > 0) {
					List<CollectRuleObjectItemEntity> ruleObjectItemEntityList = new ArrayList<CollectRuleObjectItemEntity>();
					for (DqCollectRuleObjectItem ruleObjectItem : ruleObjectItemList) {
						CollectRuleObjectItemEntity ruleObjectItemEntity = new CollectRuleObjectItemEntity();
						ruleObjectItemEntity.setOid(ruleObjectItem.getOid());
						ruleObjectItemEntity.setCityOid(ruleObjectItem.getCityOid());
						ruleObjectItemEntity.setStartNum(ruleObjectItem.getStartNum());
						ruleObjectItemEntity.setEndNum(ruleObjectItem.getEndNum());
						ruleObjectItemEntityList.add(ruleObjectItemEntity);
					}
					ruleObjectEntity.setRuleObjectItemList(ruleObjectItemEntityList);
				}
			}
		}
		
		
		
		
		// The output field list follows the iteration order of this set.
		Set<MetaDatasourceField> metaDatasourceFields = metaDataSource.getMetaDatasourceFields();
		List<DqDataSourceFieldEntity> dqDataSourceFieldEntityList = new ArrayList<DqDataSourceFieldEntity>();
		for (MetaDatasourceField metaDatasourceField : metaDatasourceFields) {
			String dqDatasourceFieldHql = "from DqDatasourceField t where t.metaDatasourceField.oid = "+metaDatasourceField.getOid();
			List<DqDatasourceField> dqDatasourceFieldList = super.find(dqDatasourceFieldHql);
			// Unconfigured fields are skipped. For example, five meta fields with Dq entries for
			// only three give a list of three, so list positions do not match field positions.
			if (dqDatasourceFieldList == null || dqDatasourceFieldList.size() == 0) {
				continue;
			}
			DqDatasourceField dqDatasourceField = dqDatasourceFieldList.get(0);
			
			// Unlike the object rule, the result of get is used without a null test, so every
			// configured field must point at an existing field rule.
			DqCollectRuleField dqRuleField = super.get(DqCollectRuleField.class,dqDatasourceField.getDqCollectRuleField().getOid());
			CollectRuleFieldEntity ruleFieldEntity = new CollectRuleFieldEntity();
			ruleFieldEntity.setOid(dqRuleField.getOid());
			ruleFieldEntity.setRuleCode(dqRuleField.getRuleCode());
			ruleFieldEntity.setRuleName(dqRuleField.getRuleName());
			ruleFieldEntity.setStatus(dqRuleField.getStatus());
			ruleFieldEntity.setTimeType(dqRuleField.getTimeType());
			ruleFieldEntity.setValidationTime(dqRuleField.getValidationTime());
			
			
			String dqRuleFieldHql = "from DqCollectRuleFieldItem t where t.dqCollectRuleField.oid = "+dqRuleField.getOid();
			List<DqCollectRuleFieldItem> ruleFieldItemList = super.find(dqRuleFieldHql);
			
			if (ruleFieldItemList != null && ruleFieldItemList.size() > 0) {
				List<CollectRuleFieldItemEntity> ruleFieldItemEntityList = new ArrayList<CollectRuleFieldItemEntity>();
				for (DqCollectRuleFieldItem ruleFieldItem : ruleFieldItemList) {
					CollectRuleFieldItemEntity ruleFieldItemEntity = new CollectRuleFieldItemEntity();
					ruleFieldItemEntity.setOid(ruleFieldItem.getOid());
					ruleFieldItemEntity.setCityOid(ruleFieldItem.getCityOid());
					ruleFieldItemEntity.setStartNum(ruleFieldItem.getStartNum());
					ruleFieldItemEntity.setEndNum(ruleFieldItem.getEndNum());
					ruleFieldItemEntityList.add(ruleFieldItemEntity);
				}
				ruleFieldEntity.setRuleFieldItemList(ruleFieldItemEntityList);
			}
			
			
			DqDataSourceFieldEntity dqDataSourceFieldEntity = new DqDataSourceFieldEntity();
			// Datasource fields are identified by field number, while source fields use the field
			// name and counter attributes use the count attribute oid.
			dqDataSourceFieldEntity.setDataSourceFieldNumber(metaDatasourceField.getFieldNumber());
			dqDataSourceFieldEntity.setOid(dqDatasourceField.getOid());
			dqDataSourceFieldEntity.setRangeEnd(dqDatasourceField.getRangeEnd());
			// The stored range start goes into the entity's rangeString property; rangeEnd is
			// copied as is.
			dqDataSourceFieldEntity.setRangeString(dqDatasourceField.getRangeStart());
			dqDataSourceFieldEntity.setRuleFieldEntity(ruleFieldEntity);
			dqDataSourceFieldEntityList.add(dqDataSourceFieldEntity);
		}
		// The entity ties the Dq oid to the meta datasource oid, so callers can match it back to
		// the datasource they looked up.
		DqDataSourceEntity dqDataSourceEntity = new DqDataSourceEntity();
		dqDataSourceEntity.setOid(dqDatasource.getOid());
		dqDataSourceEntity.setMetaDatasourceOid(metaDataSource.getOid());
		dqDataSourceEntity.setRuleObjectEntity(ruleObjectEntity);
		dqDataSourceEntity.setDqDataSourceFieldEntityList(dqDataSourceFieldEntityList);
		dqDataSourceEntity.setDelayedAllowed(dqDatasource.getDelayedAllowed());
		return dqDataSourceEntity;
	}
	

	
	/**
	 * Builds one entity for each active MetaSource that has a DqSource. Sources without one are
	 * left out, so the list can be shorter than the number of active sources, or empty. No null is
	 * ever put into the list.
	 */
	public List<DqSourceEntity> getDqSourceEntityList() throws MetaException
	{
		
		// Only sources whose status is 1 are read; the other status values are never loaded.
		String metaSourceHql = "from MetaSource t where t.status = 1";
		List<MetaSource> metaSourceList = super.find(metaSourceHql);

		List<DqSourceEntity> dqSourceEntityList = new ArrayList<DqSourceEntity>();
		for (MetaSource metaSource : metaSourceList) {
			String dqSourceHql = "from DqSource t where t.metaSource.oid = "+metaSource.getOid();
			List<DqSource> dqSourceList = super.find(dqSourceHql);	
			// A source with no Dq configuration is passed over rather than added with empty rules.
			if (dqSourceList == null || dqSourceList.size() <= 0) {
				continue;
			}
			
			// Only the first DqSource for a source is used; any further rows for the same source
			// oid are ignored.
			DqSource dqSource = dqSourceList.get(0);
			
			
			CollectRuleObjectEntity ruleObjectEntity = null;
			// No oid null test here, unlike the datasource method. The rule object oid is passed
			// straight to get, so every DqSource must have a rule object association.
			DqCollectRuleObject dqRuleObject = super.get(DqCollectRuleObject.class,dqSource.getDqCollectRuleObject().getOid());	
			if (dqRuleObject != null) {
				ruleObjectEntity = new CollectRuleObjectEntity();
				ruleObjectEntity.setOid(dqRuleObject.getOid());
				ruleObjectEntity.setRuleCode(dqRuleObject.getRuleCode());
				ruleObjectEntity.setRuleName(dqRuleObject.getRuleName());
				ruleObjectEntity.setStatus(dqRuleObject.getStatus());
				ruleObjectEntity.setTimeType(dqRuleObject.getTimeType());
				ruleObjectEntity.setValidationTime(dqRuleObject.getValidationTime());
				
				// Items come from the rule's own mapped set, so their order follows that set's
				// iteration.
				Set<DqCollectRuleObjectItem> ruleObjectItems = dqRuleObject.getDqCollectRuleObjectItems();
				
				if (ruleObjectItems != null && ruleObjectItems.size() > 0) {
					List<CollectRuleObjectItemEntity> ruleObjectItemEntityList = new ArrayList<CollectRuleObjectItemEntity>();
					for (DqCollectRuleObjectItem ruleObjectItem : ruleObjectItems) {
						CollectRuleObjectItemEntity ruleObjectItemEntity = new CollectRuleObjectItemEntity();
						ruleObjectItemEntity.setOid(ruleObjectItem.getOid());
						ruleObjectItemEntity.setCityOid(ruleObjectItem.getCityOid());
						ruleObjectItemEntity.setStartNum(ruleObjectItem.getStartNum());
						ruleObjectItemEntity.setEndNum(ruleObjectItem.getEndNum());
						ruleObjectItemEntityList.add(ruleObjectItemEntity);
					}
					ruleObjectEntity.setRuleObjectItemList(ruleObjectItemEntityList);
				}
			}
			
			
			
			
			// As in the datasource method, each meta field is looked up on its own, which costs
			// one query per field plus one get per configured field.
			Set<MetaSourceField> metaSourceFields = metaSource.getMetaSourceFields();
			List<DqSourceFieldEntity> dqSourceFieldEntityList = new ArrayList<DqSourceFieldEntity>();
			for (MetaSourceField metaSourceField : metaSourceFields) {
				
				String dqSourceFieldHql = "from DqSourceField t where t.metaSourceField.oid = "+metaSourceField.getOid();
				List<DqSourceField> dqSourceFieldList = super.find(dqSourceFieldHql);
				
				// Source fields with no DqSourceField row are skipped, so they have no entry in
				// the source's field list.
				if (dqSourceFieldList == null || dqSourceFieldList.size() == 0) {
					continue;
				}
				
				DqSourceField dqSourceField = dqSourceFieldList.get(0);
				
				
				// The field rule must exist, because its getters are called without a null check.
				DqCollectRuleField dqRuleField = super.get(DqCollectRuleField.class,dqSourceField.getDqCollectRuleField().getOid());
				CollectRuleFieldEntity ruleFieldEntity = new CollectRuleFieldEntity();
				ruleFieldEntity.setOid(dqRuleField.getOid());
				ruleFieldEntity.setRuleCode(dqRuleField.getRuleCode());
				ruleFieldEntity.setRuleName(dqRuleField.getRuleName());
				ruleFieldEntity.setStatus(dqRuleField.getStatus());
				ruleFieldEntity.setTimeType(dqRuleField.getTimeType());
				ruleFieldEntity.setValidationTime(dqRuleField.getValidationTime());
				
				
				// The set is tested for both null and empty. Either way, the item list is simply
				// not set on the rule field entity.
				Set<DqCollectRuleFieldItem> ruleFieldItems = dqRuleField.getDqCollectRuleFieldItems();
				
				if (ruleFieldItems != null && ruleFieldItems.size() > 0) {
					List<CollectRuleFieldItemEntity> ruleFieldItemEntityList = new ArrayList<CollectRuleFieldItemEntity>();
					for (DqCollectRuleFieldItem ruleFieldItem : ruleFieldItems) {
						CollectRuleFieldItemEntity ruleFieldItemEntity = new CollectRuleFieldItemEntity();
						ruleFieldItemEntity.setOid(ruleFieldItem.getOid());
						ruleFieldItemEntity.setCityOid(ruleFieldItem.getCityOid());
						ruleFieldItemEntity.setStartNum(ruleFieldItem.getStartNum());
						ruleFieldItemEntity.setEndNum(ruleFieldItem.getEndNum());
						ruleFieldItemEntityList.add(ruleFieldItemEntity);
					}
					ruleFieldEntity.setRuleFieldItemList(ruleFieldItemEntityList);
				}
				

				DqSourceFieldEntity dqSourceFieldEntity = new DqSourceFieldEntity();
				// Source field entries are keyed by the meta field's name, not by its number or
				// oid.
				dqSourceFieldEntity.setSourceFieldName(metaSourceField.getFieldName());
				dqSourceFieldEntity.setOid(dqSourceField.getOid());
				dqSourceFieldEntity.setRangeEnd(dqSourceField.getRangeEnd());
				dqSourceFieldEntity.setRangeString(dqSourceField.getRangeStart());
				dqSourceFieldEntity.setRuleFieldEntity(ruleFieldEntity);
				dqSourceFieldEntityList.add(dqSourceFieldEntity);
			}
			// Each result pairs the DqSource oid with its MetaSource oid, and keeps the delay
			// allowance from the Dq record.
			DqSourceEntity dqSourceEntity = new DqSourceEntity();
			dqSourceEntity.setOid(dqSource.getOid());
			dqSourceEntity.setMetaSourceOid(metaSource.getOid());
			dqSourceEntity.setRuleObjectEntity(ruleObjectEntity);
			dqSourceEntity.setDqSourceFieldEntityList(dqSourceFieldEntityList);
			dqSourceEntity.setDelayedAllowed(dqSource.getDelayedAllowed());
			dqSourceEntityList.add(dqSourceEntity);
		}
		return dqSourceEntityList;
	}
	
	
	/**
	 * Mirrors the source variant for destinations. It returns one counter entity for each active
	 * MetaDest that has a DqCounter, built from that destination's count attributes, and leaves
	 * out destinations without one.
	 */
	public List<DqCounterEntity> getDqCounterEntityList() throws MetaException
	{
		
		// Only destinations with status 1 are considered, matching the filter used for sources.
		String metaDestHql = "from MetaDest t where t.status = 1";
		List<MetaDest> metaDestList = super.find(metaDestHql);

		List<DqCounterEntity> dqCounterEntityList = new ArrayList<DqCounterEntity>();
		for (MetaDest metaDest : metaDestList) {
			String dqCounterHql = "from DqCounter t where t.metaDest.oid = "+metaDest.getOid();
			List<DqCounter> dqCounterList = super.find(dqCounterHql);	
			// A destination with no DqCounter produces no entry, so the list size counts only
			// configured destinations.
			if (dqCounterList == null || dqCounterList.size() <= 0) {
				continue;
			}
			
			DqCounter dqCounter = dqCounterList.get(0);
			
			
			CollectRuleObjectEntity ruleObjectEntity = null;
			// As with sources, the rule object oid is read without a null test, so every DqCounter
			// must reference a rule object; a missing row from get leaves the rule entity null.
			DqCollectRuleObject dqRuleObject = super.get(DqCollectRuleObject.class,dqCounter.getDqCollectRuleObject().getOid());	
			if (dqRuleObject != null) {
				ruleObjectEntity = new CollectRuleObjectEntity();
				ruleObjectEntity.setOid(dqRuleObject.getOid());
				ruleObjectEntity.setRuleCode(dqRuleObject.getRuleCode());
				ruleObjectEntity.setRuleName(dqRuleObject.getRuleName());
				ruleObjectEntity.setStatus(dqRuleObject.getStatus());
				ruleObjectEntity.setTimeType(dqRuleObject.getTimeType());
				ruleObjectEntity.setValidationTime(dqRuleObject.getValidationTime());
				
				// Object rule items again come from the mapped set, not from a separate query.
				Set<DqCollectRuleObjectItem> ruleObjectItems = dqRuleObject.getDqCollectRuleObjectItems();
				
				if (ruleObjectItems != null && ruleObjectItems.size() > 0) {
					List<CollectRuleObjectItemEntity> ruleObjectItemEntityList = new ArrayList<CollectRuleObjectItemEntity>();
					for (DqCollectRuleObjectItem ruleObjectItem : ruleObjectItems) {
						CollectRuleObjectItemEntity ruleObjectItemEntity = new CollectRuleObjectItemEntity();
						ruleObjectItemEntity.setOid(ruleObjectItem.getOid());
						ruleObjectItemEntity.setCityOid(ruleObjectItem.getCityOid());
						ruleObjectItemEntity.setStartNum(ruleObjectItem.getStartNum());
						ruleObjectItemEntity.setEndNum(ruleObjectItem.getEndNum());
						ruleObjectItemEntityList.add(ruleObjectItemEntity);
					}
					ruleObjectEntity.setRuleObjectItemList(ruleObjectItemEntityList);
				}
			}
			
			
			
			
			// The count attributes play the role that fields play in the other two methods; each
			// is matched to at most one DqCounterAttr.
			Set<MetaCountAttr> metaCountAttrs = metaDest.getMetaCountAttrs();
			List<DqCounterAttrEntity> dqCounterAttrEntityList = new ArrayList<DqCounterAttrEntity>();
			for (MetaCountAttr metaCountAttr : metaCountAttrs) {
				
				String dqCounterAttrHql = "from DqCounterAttr t where t.metaCountAttr.oid = "+metaCountAttr.getOid();
				List<DqCounterAttr> dqCounterAttrList = super.find(dqCounterAttrHql);
				
				// Attributes without Dq configuration are skipped, so the attribute list may be
				// shorter than the destination's attribute set.
				if (dqCounterAttrList == null || dqCounterAttrList.size() == 0) {
					continue;
				}
				
				DqCounterAttr dqCounterAttr = dqCounterAttrList.get(0);
				
				
				// The referenced field rule must exist, since its values are copied without a null
				// check.
				DqCollectRuleField dqRuleField = super.get(DqCollectRuleField.class,dqCounterAttr.getDqCollectRuleField().getOid());
				CollectRuleFieldEntity ruleFieldEntity = new CollectRuleFieldEntity();
				ruleFieldEntity.setOid(dqRuleField.getOid());
				ruleFieldEntity.setRuleCode(dqRuleField.getRuleCode());
				ruleFieldEntity.setRuleName(dqRuleField.getRuleName());
				ruleFieldEntity.setStatus(dqRuleField.getStatus());
				ruleFieldEntity.setTimeType(dqRuleField.getTimeType());
				ruleFieldEntity.setValidationTime(dqRuleField.getValidationTime());
				
				
				Set<DqCollectRuleFieldItem> ruleFieldItems = dqRuleField.getDqCollectRuleFieldItems();
				
				if (ruleFieldItems != null && ruleFieldItems.size() > 0) {
					List<CollectRuleFieldItemEntity> ruleFieldItemEntityList = new ArrayList<CollectRuleFieldItemEntity>();
					for (DqCollectRuleFieldItem ruleFieldItem : ruleFieldItems) {
						CollectRuleFieldItemEntity ruleFieldItemEntity = new CollectRuleFieldItemEntity();
						ruleFieldItemEntity.setOid(ruleFieldItem.getOid());
						ruleFieldItemEntity.setCityOid(ruleFieldItem.getCityOid());
						ruleFieldItemEntity.setStartNum(ruleFieldItem.getStartNum());
						ruleFieldItemEntity.setEndNum(ruleFieldItem.getEndNum());
						ruleFieldItemEntityList.add(ruleFieldItemEntity);
					}
					ruleFieldEntity.setRuleFieldItemList(ruleFieldItemEntityList);
				}
				

				DqCounterAttrEntity dqCounterAttrEntity = new DqCounterAttrEntity();
				// Counter attribute entries are identified by the meta count attribute's oid
				// rather than by a name or number.
				dqCounterAttrEntity.setCountAttrOid(metaCountAttr.getOid());
				dqCounterAttrEntity.setOid(dqCounterAttr.getOid());
				dqCounterAttrEntity.setRangeEnd(dqCounterAttr.getRangeEnd());
				dqCounterAttrEntity.setRangeString(dqCounterAttr.getRangeStart());
				dqCounterAttrEntity.setRuleFieldEntity(ruleFieldEntity);
				dqCounterAttrEntityList.add(dqCounterAttrEntity);
			}
			// Each result keeps the DqCounter oid, the destination oid, the object rule, the
			// attribute list and the delay allowance.
			DqCounterEntity dqCounterEntity = new DqCounterEntity();
			dqCounterEntity.setOid(dqCounter.getOid());
			dqCounterEntity.setMetaDestOid(metaDest.getOid());
			dqCounterEntity.setRuleObjectEntity(ruleObjectEntity);
			dqCounterEntity.setDqCounterAttrEntityList(dqCounterAttrEntityList);
			dqCounterEntity.setDelayedAllowed(dqCounter.getDelayedAllowed());
			dqCounterEntityList.add(dqCounterEntity);
		}
		// Results follow the order in which the active destinations were returned by the query,
		// minus those that were skipped.
		return dqCounterEntityList;
	}
}
