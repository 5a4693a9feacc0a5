/*
 * Lists a table's columns in catalog order and builds an XML bcp format file from such a list for
 * SQL Server loads. getTableColumnsAndOrder reads dbo.syscolumns through a plain JDBC statement on
 * the session's connection. getSqlLoaderScriptByDestCode turns the entity's column list into
 * comma-separated fields that end with a line break, and maps each field to its column by
 * position. The source-code variant produces the same file, and the remaining methods return null.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.ScriptDao;
import com.jalrorio.bighead.roe.meta.entity.bone.EngineOuterEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.TableColumnsAndOrderEntity;
import com.jalrorio.bighead.roe.meta.model.MetaSource;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class ScriptDaoImpl extends ScriptDao {

    @Override
    public List<TableColumnsAndOrderEntity> getTableColumnsAndOrder(String tableName, Long destOid)
            throws MetaException {
        // quotes are doubled so the name stays inside the SQL literal
        String quotedName = tableName == null ? null : tableName.replace("'", "''");
        // colorder is the column's position in the table, so the list comes back in definition
        // order; an unknown table gives an empty list.
        String sql = new StringBuilder().append("select a.colorder,a.name as columnname ")
                .append("from dbo.syscolumns a ").append("where a.id=object_id('").append(quotedName).append("') ")
                .append("order by colorder").toString();

        // The connection comes from the session and is not closed here; only the statement and
        // result set opened below are released.
        Connection conn = getSession().connection();
        Statement stmt = null;
        ResultSet rs = null;
        List<TableColumnsAndOrderEntity> resultList = new ArrayList<TableColumnsAndOrderEntity>();
        try {
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                TableColumnsAndOrderEntity obj = new TableColumnsAndOrderEntity();
                obj.setColumnOrder(rs.getInt("colorder"));
                obj.setColumnName(rs.getString("columnname"));
                resultList.add(obj);
            }
        } catch (Exception e) {
            // Any failure, SQL errors included, is rethrown wrapped in MetaException.
            throw new MetaException(e);
        } finally {
            // Closing runs even when the query fails, result set first and then statement.
            try {
                if (rs != null) {
                    rs.close();
                }
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ignored) {
                // closing failures do not affect the result
            }
        }
        return resultList;
    }

    @Override
    public String getSqlLoaderScriptByDestCode(EngineOuterEntity entity) throws MetaException {
        // Every line of the format file ends with a carriage return and line feed.
        StringBuilder res = new StringBuilder();
        String changeLine = "\r\n";
        res.append("<?xml version=\"1.0\"?>").append(changeLine);
        res.append(
                "<BCPFORMAT xmlns=\"http://schemas.microsoft.com/sqlserver/2004/bulkload/format\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">")
                .append(changeLine);
        res.append("<RECORD>").append(changeLine);
        List<TableColumnsAndOrderEntity> list = entity.getTableColList();
        // Every column but the last becomes a character field ended by a comma; with three
        // columns, fields 1 and 2 end with a comma.
        for (int i = 0; i < list.size() - 1; i++) {
            res.append("<FIELD ID=\"").append(i + 1).append("\" xsi:type=\"CharTerm\" TERMINATOR=\",\"/>")
                    .append(changeLine);
        }
        // The last field's terminator is the backslash escape text for a line break, so each
        // record is one line; with an empty column list this still writes a field with ID 0.
        res.append("<FIELD ID=\"").append(list.size()).append("\" xsi:type=\"CharTerm\" TERMINATOR=\"\\r\\n\"/>")
                .append(changeLine);
        res.append("</RECORD>").append(changeLine);
        res.append("<ROW>").append(changeLine);
        // Field i+1 feeds the i-th column, so data fields map onto columns in list order.
        for (int i = 0; i < list.size(); i++) {
            res.append("<COLUMN SOURCE=\"").append(i + 1).append("\" NAME=\"");
            res.append(list.get(i).getColumnName()).append("\" />").append(changeLine);
        }
        res.append("</ROW>").append(changeLine);
        res.append("</BCPFORMAT>");

        return res.toString();
    }

    @Override
    public String getSqlLoaderScriptBySourceCode(EngineOuterEntity entity) throws MetaException {
        // Source and destination loads use the same format file.
        return getSqlLoaderScriptByDestCode(entity);
    }

    @Override
    public String getNexusToOracleScriptByDestCode(EngineOuterEntity entity) throws MetaException {
        // do nothing
        return null;
    }

    @Override
    public MetaSource getSourceBySourceCode(String sourceCode) throws MetaException {
        return null;
    }

    @Override
    public String getSqlLoaderScriptNexusBySourceCode(MetaSource metaSource) throws MetaException {
        return null;
    }

}
