/*
 * Builds version-schema descriptions for output shares. Each public method loads one or all
 * MetaOutputShare records through a DAO, copies their header fields into VerSchemaEntity objects
 * and attaches FieldSchemaEntity entries built from the share's bizOid and bizType. Every public
 * call follows the same order: initSession puts a fresh DAO bound to a new session into the shared
 * field, a transaction is opened, the work is done and committed, and the session is released in
 * finally. The DAO lives in an instance field, and the public methods are synchronized, so one
 * call's session is not swapped out during another call. Any failure is rolled back, logged and
 * rethrown as MetaException.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.OutputShareDao;
import com.jalrorio.bighead.roe.meta.entity.share.FieldSchemaEntity;
import com.jalrorio.bighead.roe.meta.entity.share.VerSchemaEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaOutputShare;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;
import com.jalrorio.bighead.roe.meta.service.OutputShareService;
import com.jalrorio.bighead.roe.meta.util.HibernateUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.hibernate.Session;
import org.hibernate.Transaction;

public class OutputShareServiceImpl extends BaseService implements OutputShareService {

    private static final Logger logger = Logger.getLogger(OutputShareServiceImpl.class);

    /**
     * Holds the DAO for the call in progress; it is only usable between initSession and the
     * destory call of the same public method, and getFieldSchemaList reads it without opening its
     * own session.
     */
    private OutputShareDao outputShareDao = null;

    /**
     * Opens a session from the base class, obtains a new DAO instance by name from HibernateUtil
     * and binds the two; the caller owns the returned session and must release it.
     */
    private Session initSession() {
        Session session = super.openSession();
        outputShareDao = (OutputShareDao) HibernateUtil.instanceDao("outputShareDao");
        outputShareDao.setSession(session);
        return session;
    }
    
    /**
     * Returns one entry per stored share, in the order the DAO lists them; each share makes its
     * own field-schema call inside the same transaction, so n shares cost n + 1 DAO calls.
     */
    @Override
    public synchronized List<VerSchemaEntity> getVerSchemaList() throws MetaException {
        Session session = initSession(); 
        Transaction tx = beginTransaction(session);
        try {
            List<MetaOutputShare> outputShareList = outputShareDao.getMetaOutputShareList();
            List<VerSchemaEntity> result = new ArrayList<VerSchemaEntity>();
            for (MetaOutputShare outputShare : outputShareList) {
                VerSchemaEntity ver = new VerSchemaEntity();
                // Long values are narrowed with intValue to fit the entity's int fields; a null
                // bizType or status would throw here and end the whole call with a MetaException.
                ver.setVerId(outputShare.getOid().intValue());
                ver.setBizOid(outputShare.getBizOid());
                ver.setBizCode(outputShare.getBizCode());
                ver.setBizType(outputShare.getBizType().intValue());
                ver.setCreateTime(outputShare.getCreateTime());
                ver.setRemark(outputShare.getRemark());
                ver.setStatus(outputShare.getStatus().intValue());
                List<FieldSchemaEntity> fieldSchemaList = getFieldSchemaList(outputShare.getBizOid(), outputShare.getBizType());
                ver.setFieldSchemaList(fieldSchemaList);
                result.add(ver);
            }
            // Commit happens only after every share has been mapped, so a failure on any one share
            // rolls back and returns nothing.
            commit(tx);
            return result;
        } catch (Exception e) {
            rollback(tx);
            logger.error(e);
            throw new MetaException(e);
        } finally {
            // Runs on success and on failure, so the session is also released after a rollback.
            destory(session);
        }
    }
    
    /**
     * Looks up a single share by its oid; the int id is widened to Long for the DAO.
     */
    @Override
    public synchronized VerSchemaEntity getVerSchemaByVerId(int verId) throws MetaException {
        Session session = initSession(); 
        Transaction tx = beginTransaction(session);
        try {
            MetaOutputShare outputShare = outputShareDao.getMetaOutputShareByOid(Long.valueOf(verId));
            // If the lookup yields no record, the first getter call below throws, and the catch
            // turns that into a MetaException after rollback.
            VerSchemaEntity result = new VerSchemaEntity();
            // The version id is taken from the argument rather than read back from the record.
            result.setVerId(verId);
            result.setBizOid(outputShare.getBizOid());
            result.setBizCode(outputShare.getBizCode());
            result.setBizType(outputShare.getBizType().intValue());
            result.setCreateTime(outputShare.getCreateTime());
            result.setRemark(outputShare.getRemark());
            result.setStatus(outputShare.getStatus().intValue());
            List<FieldSchemaEntity> fieldSchemaList = getFieldSchemaList(outputShare.getBizOid(), outputShare.getBizType());
            result.setFieldSchemaList(fieldSchemaList);
            commit(tx);
            return result;
        } catch (Exception e) {
            rollback(tx);
            logger.error(e);
            throw new MetaException(e);
        } finally {
            destory(session);
        }
    }
    
    /**
     * Finds the share by its business code and type instead of by id; the int type is widened to
     * Long for the DAO.
     */
    @Override
    public synchronized VerSchemaEntity getVerSchemaByBizCodeAndBizType(String bizCode, int bizType) throws MetaException {
        Session session = initSession(); 
        Transaction tx = beginTransaction(session);
        try {
            MetaOutputShare outputShare = outputShareDao.getVerSchemaByBizCodeAndBizType(bizCode, Long.valueOf(bizType));
            VerSchemaEntity result = new VerSchemaEntity();
            result.setVerId(outputShare.getOid().intValue());
            result.setBizOid(outputShare.getBizOid());
            // bizCode and bizType are copied from the arguments, while the field-schema query
            // below uses the record's own bizType.
            result.setBizCode(bizCode);
            result.setBizType(bizType);
            result.setCreateTime(outputShare.getCreateTime());
            result.setRemark(outputShare.getRemark());
            result.setStatus(outputShare.getStatus().intValue());
            List<FieldSchemaEntity> fieldSchemaList = getFieldSchemaList(outputShare.getBizOid(), outputShare.getBizType());
            result.setFieldSchemaList(fieldSchemaList);
            commit(tx);
            return result;
        } catch (Exception e) {
            rollback(tx);
            logger.error(e);
            throw new MetaException(e);
        } finally {
            destory(session);
        }
    }
    
    // The element type of the DAO list depends on bizType: 0 source fields, 1 and 2 count attributes,
    // 3 table dimensions or values.
    @SuppressWarnings("unchecked")
    private List<FieldSchemaEntity> getFieldSchemaList(Long bizOid, Long bizType) throws MetaException {
        // Each entry is added to result before its fields are filled; the list holds the same
        // object, so the later setters still take effect. The index is the position within the DAO
        // list, starting at 0.
        List<FieldSchemaEntity> result = new ArrayList<FieldSchemaEntity>();

        List list = outputShareDao.getFieldSchemaList(bizOid, bizType);
        for (int i = 0; i < list.size(); i++) {
            FieldSchemaEntity fieldSchema = new FieldSchemaEntity();
            fieldSchema.setIndex(i);
            result.add(fieldSchema);
            
            // For bizType 0, numeric source type 2 becomes 3, 3 becomes 4 and 4 becomes 5, while
            // any other value, such as 1 or 9, keeps the default 1; a null type throws.
            if (bizType.longValue() == 0) {
                MetaSourceField sourceField = (MetaSourceField) list.get(i);
                fieldSchema.setFieldName(sourceField.getFieldName());
                int dataType = 1;
                Long tmpDataType = sourceField.getDataType();
                if (tmpDataType.longValue() == 2) {
                    dataType = 3;
                } else if (tmpDataType.longValue() == 3) {
                    dataType = 4;
                } else if (tmpDataType.longValue() == 4) {
                    dataType = 5;
                }
                fieldSchema.setDataType(dataType);

                fieldSchema.setDim(true);
                fieldSchema.setRemark(sourceField.getRemark());
            } else if (bizType.longValue() == 1) {
                // Type names are matched case-insensitively: "Integer" gives 0, "Float" 2,
                // "Double" 3, "String" 4 and "Date" 5. Anything else keeps 1, and so does null,
                // because equalsIgnoreCase(null) is false. For example, "double" maps to 3.
                MetaCountAttr countAttr = (MetaCountAttr) list.get(i);
                fieldSchema.setFieldName(countAttr.getAttrName());
                int dataType = 1;
                String tmpDataType = countAttr.getDataType();
                if ("Integer".equalsIgnoreCase(tmpDataType)) {
                    dataType = 0;
                } else if ("Float".equalsIgnoreCase(tmpDataType)) {
                    dataType = 2;
                } else if ("Double".equalsIgnoreCase(tmpDataType)) {
                    dataType = 3;
                } else if ("String".equalsIgnoreCase(tmpDataType)) {
                    dataType = 4;
                } else if ("Date".equalsIgnoreCase(tmpDataType)) {
                    dataType = 5;
                }
                fieldSchema.setDataType(dataType);

                fieldSchema.setDim(true);
                fieldSchema.setRemark(countAttr.getRemark());
            } else if (bizType.longValue() == 2) {
                // bizType 2 uses the same name mapping as bizType 1 but can also mark attributes
                // as non-dimension.
                MetaCountAttr countAttr = (MetaCountAttr) list.get(i);
                fieldSchema.setFieldName(countAttr.getAttrName());
                int dataType = 1;
                String tmpDataType = countAttr.getDataType();
                if ("Integer".equalsIgnoreCase(tmpDataType)) {
                    dataType = 0;
                } else if ("Float".equalsIgnoreCase(tmpDataType)) {
                    dataType = 2;
                } else if ("Double".equalsIgnoreCase(tmpDataType)) {
                    dataType = 3;
                } else if ("String".equalsIgnoreCase(tmpDataType)) {
                    dataType = 4;
                } else if ("Date".equalsIgnoreCase(tmpDataType)) {
                    dataType = 5;
                }
                fieldSchema.setDataType(dataType);

                fieldSchema.setDim(true);
                // dim starts true and is cleared only for attrType 2; a null attrType throws.
                if (countAttr.getAttrType().longValue() == 2) {
                    fieldSchema.setDim(false);
                }
                fieldSchema.setRemark(countAttr.getRemark());
            } else if (bizType.longValue() == 3) {
                // bizType 3 lists mix dimension and value columns, and the instanceof test decides
                // which kind each element is. Anything that is not a MetaTableDimension is cast to
                // MetaTableValue, so any other type would throw ClassCastException.
                Object obj = list.get(i);
                if (obj instanceof MetaTableDimension) {
                    MetaTableDimension tableDimension = (MetaTableDimension) obj;
                    fieldSchema.setFieldName(tableDimension.getColumnName());
                    int dataType = 1;
                    Long tmpDataType = tableDimension.getDataType();
                    if (tmpDataType.longValue() == 2) {
                        dataType = 3;
                    } else if (tmpDataType.longValue() == 3) {
                        dataType = 4;
                    } else if (tmpDataType.longValue() == 4) {
                        dataType = 5;
                    }
                    fieldSchema.setDataType(dataType);

                    fieldSchema.setDim(true);
                    fieldSchema.setRemark(tableDimension.getColumnComments());
                } else {
                    MetaTableValue tableValue = (MetaTableValue) obj;
                    fieldSchema.setFieldName(tableValue.getColumnName());
                    int dataType = 1;
                    Long tmpDataType = tableValue.getDataType();
                    if (tmpDataType.longValue() == 2) {
                        dataType = 3;
                    } else if (tmpDataType.longValue() == 3) {
                        dataType = 4;
                    } else if (tmpDataType.longValue() == 4) {
                        dataType = 5;
                    }
                    fieldSchema.setDataType(dataType);

                    // Value columns are the only bizType 3 entries with dim false.
                    fieldSchema.setDim(false);
                    fieldSchema.setRemark(tableValue.getColumnComments());
                }
            } else {
                // Thrown from inside the loop, so an unknown bizType with an empty DAO list
                // returns an empty result without error. When it is thrown, the calling public
                // method wraps it in another MetaException.
                throw new MetaException("OutputShareDao getFieldSchemaList error ! Not found MetaOutputShare by bizType:" + bizType);
            }
        }
        
        return result;
    }
}
