/*
 * Reads the column metadata of one table in the current database schema from
 * information_schema.columns and packs it into a TableEntity whose columns are keyed by name.
 * Query rows come back as alias-keyed maps through Hibernate's ALIAS_TO_ENTITY_MAP transformer,
 * and each row becomes one ColumnEntity.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mysql;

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

    public TableEntity getTableEntity(String tableName) throws MetaException {
        // LENGTH falls back from character length to numeric precision and then to 0, so it is
        // never null: VARCHAR(40) gives 40 and DECIMAL(10,2) gives 10.
        String sql = "" +
                "select a.column_name COLUMNNAME,a.data_type DATATYPE,coalesce(a.character_maximum_length,a.numeric_precision,0) LENGTH,a.numeric_precision PREC,a.numeric_scale SCALE,a.is_nullable ISNULLABLE " +
                "from information_schema.columns a " +
                "WHERE a.table_schema=database() AND a.table_name=? " +
                "ORDER BY a.ordinal_position" +
                "";
        Query query = createSQLQuery(sql)
                .setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        query.setString(0, tableName);
        List<Map<String/* columnname */, Object/* 值 */>> list = query.list();

        Map<String/* columnname */, ColumnEntity/* 值 */> columnInfoMap = new HashMap<>();

        for (Map<String/* columnname */, Object/* 值 */> column : list) {
            String columnName = column.get("COLUMNNAME").toString();
            ColumnEntity columnEntity = new ColumnEntity();
            columnEntity.setColumnName(columnName);
            columnEntity.setDataType(getDataType(column.get("DATATYPE").toString()));
            // Going through a string lets the value parse whatever Number type the driver returns
            // for this column.
            columnEntity.setLength(new Long(column.get("LENGTH") + ""));
            if (column.get("PREC") != null) {
                columnEntity.setPrec(new Long(column.get("PREC") + ""));
            }
            if (column.get("SCALE") != null) {
                columnEntity.setScale(new Long(column.get("SCALE") + ""));
            }
            // information_schema reports YES or NO here, and anything other than YES, in any case,
            // becomes false.
            columnEntity.setNullable(Boolean.valueOf("YES".equalsIgnoreCase(column.get("ISNULLABLE") + "")));
            if (column.get("DEFAULTVALUE") != null) {
                columnEntity.setDefaultValue(column.get("DEFAULTVALUE") + "");
            }
            columnInfoMap.put(columnName, columnEntity);
        }
        TableEntity tableEntity = new TableEntity();
        // The returned name is upper-cased, while the query above matched the name exactly as it
        // was passed in.
        tableEntity.setTableName(tableName.toUpperCase());
        tableEntity.setColumnInfoMap(columnInfoMap);
        return tableEntity;
    }
}
