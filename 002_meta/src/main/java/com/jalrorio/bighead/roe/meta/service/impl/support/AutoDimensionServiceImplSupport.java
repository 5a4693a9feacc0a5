/*
 * Converts source, destination and counter metadata read through SourceDao and CounterDao into the
 * flat entities used for automatic dimension handling. Each public method runs on its own: it
 * reads model objects, copies the needed fields into new entity objects and returns them. The DAOs
 * are the only shared state. Every method catches any exception, including one raised while
 * walking a returned list or object graph, and rethrows it wrapped in MetaException.
 */
package com.jalrorio.bighead.roe.meta.service.impl.support;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.CounterDao;
import com.jalrorio.bighead.roe.meta.dao.SourceDao;
import com.jalrorio.bighead.roe.meta.entity.autodimension.CounterDimensionEntity;
import com.jalrorio.bighead.roe.meta.entity.autodimension.DimensionRelationEntity;
import com.jalrorio.bighead.roe.meta.entity.autodimension.PretreatmentInfoEntity;
import com.jalrorio.bighead.roe.meta.entity.autodimension.SourceAttrEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaDest;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.model.MetaSourceAttr;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;
import com.jalrorio.bighead.roe.meta.model.MetaSrcAttrDim;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;

public class AutoDimensionServiceImplSupport {

	private final static Logger logger = Logger.getLogger(RuleServiceImplSupport.class);
	
	/**
	 * Supplies source attributes, sources, destinations and source-to-dimension links.
	 */
	private SourceDao sourceDao;
	/**
	 * Supplies the counter attributes used as dimensions of a destination.
	 */
	private CounterDao counterDao;
	
	public AutoDimensionServiceImplSupport(SourceDao sourceDao, CounterDao counterDao){
		this.sourceDao = sourceDao;
		this.counterDao = counterDao;
	}
	
	/**
	 * 根据源编码获取源属性列表
	 * @param sourceCode 源编码
	 * @return 源属性列表
	 * @throws MetaException
	 */
	public List<SourceAttrEntity> getSourceAttrList(String sourceCode)throws MetaException{
		try {
			List<SourceAttrEntity> sourceAttrEntityList = new ArrayList<SourceAttrEntity>();
			SourceAttrEntity sourceAttrEntity = null;
			// Each attribute row returned by the DAO becomes exactly one entity, in DAO order; the
			// list is walked without a null check, so a null result surfaces as a wrapped
			// MetaException.
			List<MetaSourceAttr> sourceAttrList = sourceDao.getSourceAttrList(sourceCode);
			for(MetaSourceAttr sourceAttr : sourceAttrList) {
				sourceAttrEntity = new SourceAttrEntity();
				sourceAttrEntity.setAttrName(sourceAttr.getAttrName());
				// The model's data type is stored as the entity's attribute type.
				sourceAttrEntity.setAttrType(sourceAttr.getDataType());
				sourceAttrEntity.setIndexTag(sourceAttr.getIndexTag());
				sourceAttrEntityList.add(sourceAttrEntity);
			}
			return sourceAttrEntityList;
		}catch (Exception e) {
			throw new MetaException(e);
		}
	}
	/**
	 * 根据源编码，获取此源编码下的上报时间属性名称及各目的的时间片类型
	 * @param sourceCode 源编码
	 * @throws MetaException
	 */
	public PretreatmentInfoEntity getPretreatmentInfoEntity(String sourceCode)throws MetaException{
		try {
			MetaSource source = sourceDao.getSource(sourceCode);//获取源
			// A null return means the source is missing or has no fields; callers must tell this
			// apart from an entity whose fields are unset.
			if(source == null) {
				return null;
			}
			Set<MetaSourceField> fields = source.getMetaSourceFields();//获取源字段
			if(fields == null || fields.size() == 0) {
				return null;
			}
			PretreatmentInfoEntity pretreatmentInfo = new PretreatmentInfoEntity();
			for(MetaSourceField field : fields) {//获取源字段里时间戳的时间属性名称
				Long reportTimeTag = field.getReportTimeTag();
				// Only fields tagged with report time tag 1 are searched. Each of their attributes
				// with status 1 overwrites the name, so with several such attributes the last one
				// in set iteration order wins.
				if(( reportTimeTag != null)&&(reportTimeTag==1)) {
					Set<MetaSourceAttr> sourceAttrs = field.getMetaSourceAttrs();
					if(sourceAttrs != null && sourceAttrs.size() > 0) {
						for(MetaSourceAttr sourceAttr : sourceAttrs) {
							if(sourceAttr.getStatus()==1){
								pretreatmentInfo.setReportTimeAttrName(sourceAttr.getAttrName());
							}
						}
					}
				}	
			}
			Map<String,String> sliceTypeMap = new HashMap<String,String>();
			List<MetaDest> destList = sourceDao.getDestListBySourceCode(sourceCode);//获取Dest里面时间片的类型
			// The slice type map is attached only when the source has destinations; otherwise it
			// stays unset on the entity. A repeated dest code keeps the slice type of its last
			// occurrence.
			if(destList != null && destList.size()>0){
				for(MetaDest dest : destList){
					sliceTypeMap.put(dest.getDestCode(), dest.getSliceType());
				}
				pretreatmentInfo.setSliceTypeMap(sliceTypeMap);
			}
			return pretreatmentInfo;
		}catch (Exception e) {
			throw new MetaException(e);
		}
	}
	
	/**
	 * 根据DestCode获取counter中维度列表
	 * @param destCode 目的编码
	 * @throws MetaException
	 */
	public List<CounterDimensionEntity> getCounterDimensionList(String destCode)throws MetaException{
		try {
			List<CounterDimensionEntity> counterDimensionEntityList = new ArrayList<CounterDimensionEntity>();
			CounterDimensionEntity counterDimensionEntity = null;
			// Each counter attribute becomes one entity holding only its name and data type.
			List<MetaCountAttr> countAttrList = counterDao.getCounterDimensionListByDestCode(destCode);
			for(MetaCountAttr countAttr : countAttrList) {
				counterDimensionEntity = new CounterDimensionEntity();
				counterDimensionEntity.setAttrName(countAttr.getAttrName());
				counterDimensionEntity.setDataType(countAttr.getDataType());
				counterDimensionEntityList.add(counterDimensionEntity);
			}
			return counterDimensionEntityList;
		} catch (Exception e) {
			throw new MetaException(e);
		}	
	}
	
	/**
	 * 根据源编码获取源属性与维度的关联元素列表
	 * @param sourceCode 源编码
	 * @throws MetaException
	 */
	public List<DimensionRelationEntity> getDimensionRelationList(String sourceCode) throws MetaException {
		try {
			List<DimensionRelationEntity> dimensionRelationEntityList = new ArrayList<DimensionRelationEntity>();
			List<MetaSrcAttrDim> srcAttrDimList = sourceDao.getSrcAttrDimList(sourceCode);
			// A null or empty DAO result gives an empty list, not null.
			if(srcAttrDimList != null && srcAttrDimList.size()>0) {
				DimensionRelationEntity dimensionRelationEntity = null;
				for(MetaSrcAttrDim srcAttrDim : srcAttrDimList) {
					dimensionRelationEntity = new DimensionRelationEntity();
					// Each link pulls names from three related objects: the source attribute, the
					// table dimension and the dimension table.
					dimensionRelationEntity.setDimensionAttrName(srcAttrDim.getMetaSourceAttr().getAttrName());
					dimensionRelationEntity.setDimensionColumnName(srcAttrDim.getMetaTableDimension().getColumnName());
					dimensionRelationEntity.setDimensionColumnNameAttrName(srcAttrDim.getMetaTableDimension().getAttrName());
					dimensionRelationEntity.setDimensionTableClassName(srcAttrDim.getMetaTable().getClassName());
					// The write and update flags are converted with longValue, so a null flag
					// fails here and is rethrown as MetaException.
					dimensionRelationEntity.setWriteTable(srcAttrDim.getWriteTable().longValue());
					dimensionRelationEntity.setUpdateTable(srcAttrDim.getUpdateTable().longValue());
					dimensionRelationEntityList.add(dimensionRelationEntity);
				}
			}	
			return dimensionRelationEntityList;
		} catch (Exception e) {
			throw new MetaException(e);
		}	
	}
}
