/*
 * Reads a SQL Server table's column definitions from the syscolumns, systypes and syscomments
 * catalog views and turns each row into a ColumnEntity keyed by column name, wrapped in a
 * TableEntity. The query runs through the inherited createSQLQuery, and type names are mapped
 * through the inherited getDataType.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.BackupDao;
import com.jalrorio.bighead.roe.meta.entity.dataio.ColumnEntity;
import com.jalrorio.bighead.roe.meta.entity.dataio.TableEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;

public class BackupDaoImpl extends BackupDao {

    @Override
    public TableEntity getTableEntity(String tableName) throws MetaException {
        // The left join keeps columns that have no default, which come back with a null
        // defaultvalue; object_id resolves the bound table name, and rows come back in colorder.
        String sql = "select a.name as columnname,b.name as datatype,a.length,a.prec,a.scale,"
                + "a.isnullable,c.text as defaultvalue from syscolumns a inner join systypes b on (a.xtype=b.xusertype) "
                + "left join syscomments c on a.cdefault=c.id " + "where a.id=object_id(?) order by colorder";
        // ALIAS_TO_ENTITY_MAP turns each row into a map keyed by the selected column names and
        // aliases, which is why the lookups below use those names.
        Query query = createSQLQuery(sql).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        query.setString(0, tableName);
        List<Map<String, Object>> list = query.list();
        Map<String, ColumnEntity> columnInfoMap = new HashMap<String, ColumnEntity>();
        for (Map<String, Object> column : list) {
            String tmpColumnName = column.get("columnname").toString();
            ColumnEntity tmpEntity = new ColumnEntity();
            tmpEntity.setColumnName(tmpColumnName);
            tmpEntity.setDataType(getDataType(column.get("datatype").toString()));
            tmpEntity.setLength(new Long(column.get("length") + ""));
            tmpEntity.setPrec(new Long(column.get("prec") + ""));
            Object scale = column.get("scale");
            if (scale != null) {
                tmpEntity.setScale(new Long(column.get("scale") + ""));
            }
            // A nullable column has isnullable 1; any other value, null included, gives false.
            tmpEntity.setNullable(new Boolean("1".equals(column.get("isnullable") + "")));
            tmpEntity.setDefaultValue(column.get("defaultvalue") == null ? null : column.get("defaultvalue") + "");
            columnInfoMap.put(tmpColumnName, tmpEntity);
        }
        TableEntity tableEntity = new TableEntity();
        // Column names keep the catalog's case while the table name is upper-cased; a HashMap does
        // not keep the column order the query returned.
        tableEntity.setTableName(tableName.toUpperCase());
        tableEntity.setColumnInfoMap(columnInfoMap);
        return tableEntity;
    }

}
