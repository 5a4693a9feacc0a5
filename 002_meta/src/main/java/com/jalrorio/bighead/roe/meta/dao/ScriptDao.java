/*
 * Declares the script-building operations that subclasses must supply, such as loader scripts
 * chosen by source or destination code and table column listings. The only shared logic reads a
 * source's fields in field-number order through an HQL query built by string concatenation.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.bone.EngineOuterEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.TableColumnsAndOrderEntity;
import com.jalrorio.bighead.roe.meta.model.MetaSource;
import com.jalrorio.bighead.roe.meta.model.MetaSourceField;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * 得到脚本
 */
public abstract class ScriptDao extends HibernateDao {

    /**
     * Logger for this class
     */
    protected static final Logger logger = Logger.getLogger(ScriptDao.class);

    public abstract List<TableColumnsAndOrderEntity> getTableColumnsAndOrder(String tableName, Long tableOid)
            throws MetaException;

    public abstract String getSqlLoaderScriptByDestCode(EngineOuterEntity engineOuterEntity) throws MetaException;

    public abstract String getSqlLoaderScriptBySourceCode(EngineOuterEntity engineOuterEntity) throws MetaException;

    public abstract String getSqlLoaderScriptNexusBySourceCode(MetaSource metaSource) throws MetaException;

    /**
     * Returns the source's fields of every status, sorted by ascending field number. The oid is
     * appended to the query text, so a null metaSource throws NullPointerException before the
     * query is built.
     */
    @SuppressWarnings("unchecked")
    public List<MetaSourceField> getOrderSourceFieldList(MetaSource metaSource) throws MetaException {

        StringBuffer hql = new StringBuffer();
        hql.append("from MetaSourceField t where t.metaSource.oid=").append(metaSource.getOid())
                .append(" order by t.fieldNumber asc");

        List<MetaSourceField> list = createQuery(hql.toString()).list();

        return list;
    }

    public abstract MetaSource getSourceBySourceCode(String sourceCode) throws MetaException;

    public abstract String getNexusToOracleScriptByDestCode(EngineOuterEntity engineOuterEntity) throws MetaException;
}
