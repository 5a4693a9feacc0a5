/*
 * Reads a table's column layout from Oracle's user_tab_columns dictionary view and packs it into a
 * TableEntity. getTableEntity runs one native SQL query through the inherited createSQLQuery and
 * turns each result row into a ColumnEntity. The raw Oracle type name is converted with the
 * inherited getDataType, and the columns are stored keyed by name.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.oracle;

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

    /**
     * Always returns the current database structure of the table.
     * 
     * @param tableName
     *            The table to be queried
     * @return TableEntity: including the table information .
     * @throws MetaException
     */
    @Override
    public TableEntity getTableEntity(String tableName) throws MetaException {
        String sql = "select a.column_name columnname,a.data_type datatype,a.data_length length,"
                + "a.data_precision prec,a.data_scale scale,a.nullable isnullable"
                + " from user_tab_columns a WHERE a.table_name=? ORDER BY a.column_id";
        // ALIAS_TO_ENTITY_MAP turns each row into a map keyed by column alias; Oracle returns
        // unquoted aliases in upper case, which is why the loop reads keys such as COLUMNNAME.
        Query query = this.createSQLQuery(sql).setResultTransformer(
                Transformers.ALIAS_TO_ENTITY_MAP);
        query.setString(0, tableName);
        List<Map<String, Object>> list = (List<Map<String, Object>>) query
                .list();
        // Keyed by column name, so the column_id ordering from the query is not carried into the
        // result.
        Map<String, ColumnEntity> columnInfoMap = new HashMap<String, ColumnEntity>();
        for (Map<String, Object> column : list) {
            String columnName = column.get("COLUMNNAME").toString();
            ColumnEntity columnEntity = new ColumnEntity();
            columnEntity.setColumnName(columnName);
            columnEntity.setDataType(this.getDataType(column.get("DATATYPE")
                    .toString()));
            columnEntity.setLength(new Long(column.get("LENGTH") + ""));
            // Precision and scale are null for types such as VARCHAR2, so they are set only when
            // present; a NUMBER(10,2) column yields prec 10 and scale 2.
            if (column.get("PREC") != null) {
                columnEntity.setPrec(new Long(column.get("PREC") + ""));
            }
            if (column.get("SCALE") != null) {
                columnEntity.setScale(new Long(column.get("SCALE") + ""));
            }
            // Oracle stores Y or N here; anything other than Y, including null, gives false.
            columnEntity.setNullable("Y".equals(column.get("ISNULLABLE")));

            if (column.get("DEFAULTVALUE") != null) {
                columnEntity
                        .setDefaultValue(column.get("DEFAULTVALUE") + "");
            }

            columnInfoMap.put(columnName, columnEntity);
        }
        TableEntity tableEntity = new TableEntity();
        tableEntity.setTableName(tableName.toUpperCase());
        tableEntity.setColumnInfoMap(columnInfoMap);
        return tableEntity;
    }

}
