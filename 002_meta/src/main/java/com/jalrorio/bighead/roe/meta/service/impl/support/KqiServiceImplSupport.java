/*
 * Turns KQI definition records read through KqiDao into KqiEntity, KqiStoreEntity and KqiInfoVO
 * objects for callers. It also adds, updates and deletes definitions together with their extension
 * attributes, table-store links and calc records. Store lookups join a definition with the
 * MetaTableValue column that stores it and that column's MetaTable. Write methods report
 * validation outcomes as returned status strings rather than exceptions, and throw MetaException
 * when ID generation fails. Both DAOs come from the two-argument constructor; the no-argument
 * constructor leaves them null.
 */
package com.jalrorio.bighead.roe.meta.service.impl.support;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.GenerateIdDao;
import com.jalrorio.bighead.roe.meta.dao.KqiDao;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiDefineExtVO;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiInfoVO;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiParamsEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiStoreEntity;
import com.jalrorio.bighead.roe.meta.entity.roe.KqiVO;
import com.jalrorio.bighead.roe.meta.entity.roe.LinkedKqiEntity;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefine;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefineExt;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefineExtId;
import com.jalrorio.bighead.roe.meta.model.MetaKqiDefineStore;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class KqiServiceImplSupport {

	private static final Logger logger = Logger.getLogger(KqiServiceImplSupport.class);

	private KqiDao kqiDao;

	private GenerateIdDao generateIdDao;

	public KqiServiceImplSupport(KqiDao kqiDao, GenerateIdDao generateIdDao) {
		this.kqiDao = kqiDao;
		this.generateIdDao = generateIdDao;
	}

	public KqiServiceImplSupport() {

	}

	/**
	 * Copies oid, code, Chinese name, NE type and formula from each definition. An empty DAO
	 * result gives an empty list.
	 */
	public List<KqiEntity> getKqiListByKqiParamsEntity(KqiParamsEntity kqiParamsEntity) throws MetaException {
		List<MetaKqiDefine> kqiDefineList = kqiDao.getKqiDefineListByKqiParamsEntity(kqiParamsEntity);
		List<KqiEntity> kqiList = new ArrayList<KqiEntity>();

		for (MetaKqiDefine kqiDefine : kqiDefineList) {
			KqiEntity kqiEntity = new KqiEntity();

			kqiEntity.setOid(kqiDefine.getOid());
			kqiEntity.setKqiCode(kqiDefine.getKqiCode());
			kqiEntity.setNameCh(kqiDefine.getNameCh());
			kqiEntity.setNeTypeOid(kqiDefine.getNeTypeOid());
			kqiEntity.setFormula(kqiDefine.getFormula());
			kqiList.add(kqiEntity);
		}

		return kqiList;
	}

	/**
	 * Copies the same fields as the params lookup except the formula, which stays unset.
	 */
	public List<KqiEntity> getKqiListByKqiCodeArr(String[] kqiCodeArr) throws MetaException {
		List<KqiEntity> kqiList = new ArrayList<KqiEntity>();
		List<MetaKqiDefine> kqiDefineList = kqiDao.getKqiDefineListByKqiCodeArr(kqiCodeArr);
		logger.debug("kqiDefineList----->" + kqiDefineList);
		for (MetaKqiDefine kqiDefine : kqiDefineList) {
			KqiEntity kqiEntity = new KqiEntity();

			kqiEntity.setOid(kqiDefine.getOid());
			kqiEntity.setKqiCode(kqiDefine.getKqiCode());
			kqiEntity.setNameCh(kqiDefine.getNameCh());
			kqiEntity.setNeTypeOid(kqiDefine.getNeTypeOid());
			logger.debug("kqiDefine.getKqiCode()------" + kqiDefine.getKqiCode());
			logger.debug("kqiEntity------" + kqiEntity);
			kqiList.add(kqiEntity);
		}

		return kqiList;
	}

	/**
	 * Collecting into a HashSet merges duplicate codes and drops the DAO's order.
	 */
	public Set<String> getKqiCodesByDims(String[] dims) throws MetaException {
		List<MetaKqiDefine> kqiDefineList = kqiDao.getKqiDefineListByDims(dims);
		Set<String> kqiCodes = new HashSet<String>();

		for (MetaKqiDefine kqi : kqiDefineList) {
			kqiCodes.add(kqi.getKqiCode());
		}

		return kqiCodes;
	}

	/**
	 * Maps the same four fields as the code-array lookup and leaves the formula unset.
	 */
	public List<KqiEntity> getKqiListByDims(String[] dims) throws MetaException {
		List<MetaKqiDefine> kqiDefineList = kqiDao.getKqiDefineListByDims(dims);
		List<KqiEntity> kqiList = new ArrayList<KqiEntity>();

		for (MetaKqiDefine kqi : kqiDefineList) {
			KqiEntity kqiEntity = new KqiEntity();

			kqiEntity.setOid(kqi.getOid());
			kqiEntity.setKqiCode(kqi.getKqiCode());
			kqiEntity.setNameCh(kqi.getNameCh());
			kqiEntity.setNeTypeOid(kqi.getNeTypeOid());

			kqiList.add(kqiEntity);
		}

		return kqiList;
	}

	/**
	 * Returns null when no column stores this KQI for the given dims. When a column is found, the
	 * definition for kqiCode must exist, because its oid is read without a check.
	 */
	public KqiStoreEntity getKqiStoreEntity(String kqiCode, String[] dimArr) throws MetaException {
		MetaKqiDefine kqi = kqiDao.getKqiDefineByKqiCode(kqiCode);
		MetaTableValue tableValue = kqiDao.getKqiStoreTableValueByDims(kqiCode, dimArr);

		if (tableValue != null) {
			MetaTable table = tableValue.getMetaTable();
			KqiStoreEntity kqiStoreEntity = new KqiStoreEntity();
			kqiStoreEntity.setTableName(table.getTableName());
			kqiStoreEntity.setKqiOid(kqi.getOid());
			kqiStoreEntity.setKqiCode(kqiCode);
			kqiStoreEntity.setTableType(table.getTableType());
			kqiStoreEntity.setColumnName(tableValue.getColumnName());
			kqiStoreEntity.setDataType(tableValue.getDataType());
			kqiStoreEntity.setDataLength(tableValue.getDataLength());

			return kqiStoreEntity;
		}

		return null;
	}

	/**
	 * The result is aligned with kqiCodeArr by position: a code with no store column gets a null
	 * slot, so entry i always belongs to kqiCodeArr[i]. A null or empty array returns null rather
	 * than an empty list.
	 */
	public List<KqiStoreEntity> getKqiStoreEntityList(String[] kqiCodeArr, String[] dimArr) throws MetaException {
		if (kqiCodeArr != null && kqiCodeArr.length > 0) {
			List<KqiStoreEntity> kqiStoreEntityList = new ArrayList<KqiStoreEntity>();

			for (String kqiCode : kqiCodeArr) {
				MetaKqiDefine kqi = kqiDao.getKqiDefineByKqiCode(kqiCode);
				MetaTableValue tableValue = kqiDao.getKqiStoreTableValueByDims(kqiCode, dimArr);

				if (tableValue != null) {
					MetaTable table = tableValue.getMetaTable();
					KqiStoreEntity kqiStoreEntity = new KqiStoreEntity();
					kqiStoreEntity.setTableName(table.getTableName());
					kqiStoreEntity.setKqiOid(kqi.getOid());
					kqiStoreEntity.setKqiCode(kqiCode);
					kqiStoreEntity.setTableType(table.getTableType());
					kqiStoreEntity.setColumnName(tableValue.getColumnName());
					kqiStoreEntity.setDataType(tableValue.getDataType());
					kqiStoreEntity.setDataLength(tableValue.getDataLength());

					kqiStoreEntityList.add(kqiStoreEntity);
				} else {
					kqiStoreEntityList.add(null);
				}
			}

			return kqiStoreEntityList;
		}

		return null;
	}

	/**
	 * Adds the DAO result for each code in array order, so the list stays aligned with kqiCodeArr.
	 * A null or empty array returns null.
	 */
	public List<LinkedKqiEntity> getLinkedKqiListByKqiCodeArr(String[] kqiCodeArr) throws MetaException {
		if (kqiCodeArr != null && kqiCodeArr.length > 0) {
			List<LinkedKqiEntity> linkedKqiEntityList = new ArrayList<LinkedKqiEntity>();

			for (String kqiCode : kqiCodeArr) {
				LinkedKqiEntity linkedKqiEntity = kqiDao.getLinkedKqiEntityByKqiCode(kqiCode);
				linkedKqiEntityList.add(linkedKqiEntity);
			}

			return linkedKqiEntityList;
		}

		return null;
	}

	/**
	 * Steps run in this order: reject a duplicate code; take a new oid from generateIdDao for
	 * META_KQI_DEFINE, wrapping any failure in MetaException; save the definition; then save one
	 * extension row that references it. The NE type oid and attrType go through Long.parseLong, so
	 * a null or non-numeric value throws NumberFormatException. The Chinese name is also copied
	 * into the English name and both descriptions.
	 */
	public String addKqi(KqiVO kqiVO) throws MetaException {
		String kqiCode = kqiVO.getKqiCode();
		MetaKqiDefine kqiDefine = new MetaKqiDefine();

		if (kqiDao.hasKqiDefineByKqiCode(kqiCode)) {
			// A duplicate code returns a failure message without writing anything.
			return "保存失败！编码已存在！";
		} else {
			
			try {
				kqiDefine.setOid(generateIdDao.getFirstId("META_KQI_DEFINE"));
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
				throw new MetaException(e);
			}
			String neTypeOid = kqiDao.getNeTypeOid(kqiVO.getNeName());
			kqiDefine.setNameCh(kqiVO.getNameCh());
			kqiDefine.setNameEn(kqiVO.getNameCh());
			kqiDefine.setDescCh(kqiVO.getNameCh());
			kqiDefine.setDescEn(kqiVO.getNameCh());
			kqiDefine.setFormula(kqiVO.getFormula());
			kqiDefine.setKqiCode(kqiCode);
			kqiDefine.setKqiType(kqiVO.getKqiType());
			kqiDefine.setNeTypeOid(Long.parseLong(neTypeOid));
			kqiDefine.setStatus(1L);

			kqiDao.saveKqi(kqiDefine);

			MetaKqiDefineExt kqiDefineExt = new MetaKqiDefineExt();
			MetaKqiDefineExtId kqiDefineExtId = new MetaKqiDefineExtId();
			kqiDefineExtId.setMetaKqiDefine(kqiDefine);
			kqiDefineExtId.setAttrType(Long.parseLong(kqiVO.getAttrType()));
			kqiDefineExt.setId(kqiDefineExtId);
			kqiDefineExt.setAttrValue(kqiVO.getAttrValue());
			kqiDefineExt.setRemark(kqiVO.getRemark());
			kqiDefineExt.setStatus(1L);
			kqiDao.saveKqiDefineExt(kqiDefineExt);

			// Existing logic-calc rows for the oid are cleared first. Only an empty-string formula
			// skips the save; a null formula still reaches saveOrUpdateLogicCalc.
			kqiDao.deleteLogicCalc(kqiDefine.getOid());
			if (!"".equals(kqiDefine.getFormula())) {
				kqiDao.saveOrUpdateLogicCalc(kqiDefine.getOid(), kqiDefine.getFormula());
			}
			
			return "保存成功";
		}
	}

	/**
	 * A null or empty code, or an unknown code, returns a message instead of throwing. Rows that
	 * depend on the definition are removed before the definition itself: the calc rows and store
	 * link for each store link, then logic calc, then extension rows, and the definition last.
	 */
	public String delKqiByKqiCode(String kqiCode) throws MetaException {
		if (kqiCode == null || kqiCode.equals("")) {
			return "请输入kqiCode！";
		} else {
			if (!kqiDao.hasKqiDefineByKqiCode(kqiCode)) {
				return "不存在kqiCode为" + kqiCode + "的kqi记录";
			} else {
				MetaKqiDefine kqiDefine = kqiDao.getKqiDefineByKqiCode(kqiCode);
				Long kqiOid = kqiDefine.getOid();
				Set<MetaKqiDefineStore> kqiDefineStoreSet = kqiDefine.getMetaKqiDefineStores();
				
				if(kqiDefineStoreSet != null && kqiDefineStoreSet.size() > 0){ // 如果存在kqi与table的关系，那么删除该关系
					for(MetaKqiDefineStore mkds : kqiDefineStoreSet){
						Long kqiDefineStoreId = mkds.getOid();
						
						// For each link, KPI calc, then KQI calc, then the store row are deleted,
						// so calc rows go before the link they hang on.
						kqiDao.deleteKqiKpiCalc(kqiDefineStoreId);
						kqiDao.deleteKqiCalc(kqiDefineStoreId);
						kqiDao.deleteKqiDefineStore(kqiDefineStoreId);
						
						// The table value is read from the link object loaded before its row was
						// deleted. Its status is then updated so the column it stored into is
						// released.
						Long tableValueOid = mkds.getMetaTableValue().getOid();
						kqiDao.updateTableValueStatus(tableValueOid);
					}
				}
				
				kqiDao.deleteLogicCalc(kqiOid);
				kqiDao.deleteKqiDefineExt(kqiOid);
				kqiDao.deleteKqiDefine(kqiOid);
				
				return "删除成功";
			}
		}

	}

	// 根据kqiCode获取kqi信息
	public KqiInfoVO getKqiInfoByKqiCode(String kqiCode) throws MetaException {
		// Returns null for an unknown code. A null formula becomes an empty string, and a null
		// extension list becomes an empty list, so callers always get non-null values for both.
		KqiInfoVO kqiInfoVO = new KqiInfoVO();
		String formula = "";

		if (!kqiDao.hasKqiDefineByKqiCode(kqiCode)) {
			return null;
		} else {
			MetaKqiDefine kqiDefine = kqiDao.getKqiDefineByKqiCode(kqiCode);
			if (kqiDefine.getFormula() != null) {
				formula = kqiDefine.getFormula();
			}

			List<MetaKqiDefineExt> kqiDefineExtList = kqiDao.getKqiDefineExtByKqiOid(kqiDefine.getOid());
			List<KqiDefineExtVO> extVOList = new ArrayList<KqiDefineExtVO>();

			if (kqiDefineExtList != null) {
				for (MetaKqiDefineExt kde : kqiDefineExtList) {
					KqiDefineExtVO extVO = new KqiDefineExtVO();
					extVO.setAttrType(kde.getId().getAttrType());
					extVO.setAttrValue(kde.getAttrValue());
					extVO.setRemark(kde.getRemark());
					extVOList.add(extVO);
				}
			}

			kqiInfoVO.setKqiOid(kqiDefine.getOid());
			kqiInfoVO.setFormula(formula);
			kqiInfoVO.setKqiDefineExtList(extVOList);

			return kqiInfoVO;
		}
	}

	// 根据KQI ID更新KQI
	public String updateKqi(KqiInfoVO kqiInfoVO) throws MetaException {
		// Returns a failure message unless both the oid and the formula are non-null. After the
		// formula update, all extension rows are deleted and each supplied one is written again,
		// so the list replaces the old attributes instead of merging with them. A null or empty
		// list leaves the KQI with no extension rows.
		Long kqiOid = 0L;
		String formula = "";

		if (kqiInfoVO.getKqiOid() != null && kqiInfoVO.getFormula() != null) {
			kqiOid = kqiInfoVO.getKqiOid();
			formula = kqiInfoVO.getFormula();
		} else {
			return "更新失败！";
		}

		List<KqiDefineExtVO> extList = kqiInfoVO.getKqiDefineExtList();
		
		kqiDao.updateKqiFormula(kqiOid, formula);
		kqiDao.deleteKqiDefineExt(kqiOid);
		
		if(extList != null && extList.size() > 0){
			for(KqiDefineExtVO ext : extList){
				Long attrType = ext.getAttrType();
				String attrValue = ext.getAttrValue();
				String remark = ext.getRemark();
				
				kqiDao.updateKqiDefineExt(kqiOid, attrType, attrValue, remark);
			}
		}

		return "更新成功";
	}
	
	// 根据KQI编码获取存储信息
	public List<KqiStoreEntity> getKqiStoreEntityListByKqiCode(String kqiCode) throws MetaException{
		// Returns null both for an unknown code and for a known code with no store links, never an
		// empty list. Otherwise there is one entry per store link, with table and column details
		// taken from the link's MetaTableValue.
		MetaKqiDefine kqi = kqiDao.getKqiDefineInfoByKqiCode(kqiCode);
		
		if(kqi == null){
			return null;
		} else{
			List<MetaKqiDefineStore> mkdsList = kqiDao.getKqiStoreListByKqiOid(kqi.getOid());
			List<KqiStoreEntity> list = new ArrayList<KqiStoreEntity>();
			
			if(mkdsList != null && mkdsList.size() > 0){
				for(MetaKqiDefineStore mkds : mkdsList){
					KqiStoreEntity kqiStoreEntity = new KqiStoreEntity();
					MetaTable table = mkds.getMetaTableValue().getMetaTable();
					MetaTableValue tableValue = mkds.getMetaTableValue();
					
					kqiStoreEntity.setTableName(table.getTableName());
					kqiStoreEntity.setKqiOid(kqi.getOid());
					kqiStoreEntity.setKqiCode(kqiCode);
					kqiStoreEntity.setTableType(table.getTableType());
					kqiStoreEntity.setColumnName(tableValue.getColumnName());
					kqiStoreEntity.setDataType(tableValue.getDataType());
					kqiStoreEntity.setDataLength(tableValue.getDataLength());

					list.add(kqiStoreEntity);
				}
				
				return list;
			}
			
			return null;
		}
	}
}
