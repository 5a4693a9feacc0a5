/*
 * Compares the metadata model with SQL Server's catalog tables. Each verify method looks the table
 * up in the model through the inherited getTableByTableName and checks it against sysobjects or
 * syscolumns. It returns the model entries that have no physical counterpart, or null when there
 * are none. getTablePrimaryKey reads the primary key column straight from the catalog.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.dao.VerifyDao;
import com.jalrorio.bighead.roe.meta.model.MetaTable;
import com.jalrorio.bighead.roe.meta.model.MetaTableDimension;
import com.jalrorio.bighead.roe.meta.model.MetaTableValue;

import java.util.List;
import java.util.Map;

import org.hibernate.Query;
import org.hibernate.transform.Transformers;

public class VerifyDaoImpl extends VerifyDao{
	@Override
	@SuppressWarnings("unchecked")
	public MetaTable verifyTableNotInModel(String tableName) throws MetaException{
		
		// The model record is returned only when no user table with this name exists; an existing
		// table yields null.
		String sql = "select name from sysobjects where objectproperty(id,'IsUserTable')=1 and name=?";
		
		Query query = super.createSQLQuery(sql).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		
		query.setString(0, tableName);
		
		List<Map<String,Object>> list = query.list();
		if(list==null || list.size()==0){
			return super.getTableByTableName(tableName);
		}
		
		return null;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<MetaTableDimension> verifyTableWithDimensionNotInModel(String tableName) throws MetaException{
		
		MetaTable table =  super.getTableByTableName(tableName);
		if(table!=null){
			StringBuffer sql = new StringBuffer();
			// The left join keeps active model dimensions, and the IS NULL test keeps only those
			// whose column is missing from the table that object_id resolves.
			sql.append(" SELECT t.column_name FROM  meta_table_dimension t LEFT JOIN syscolumns a ");
			sql.append("\tON a.name = t.column_name  AND a.id = object_id(?) ");
			sql.append("\tWHERE  t.table_oid = ? ");
			sql.append("\tand  t.status = 1 ");
			sql.append("\tAND a.name IS NULL ");
			
			Query query = super.createSQLQuery(sql.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
			
			query.setString(0, tableName);
			query.setLong(1, table.getOid());
			
			List<Map<String,Object>> list = query.list();
			if(list!=null && list.size()>0){
				StringBuffer sb = new StringBuffer();
				for(int i=0; i<=list.size()-1; i++){
					Map<String,Object> column = list.get(i);
					
					String columnName = column.get("column_name").toString();
					
					// Names are quoted and comma-joined into an IN list, so a and b give 'a','b'.
					// The matching active MetaTableDimension entities are then loaded by HQL.
					sb.append("'"+columnName+"'");
					if(i<list.size()-1)sb.append(",");
				}
				
				String hql = "from MetaTableDimension t where t.metaTableByTableOid.oid=? and t.status=1 and t.columnName in("+sb.toString()+")";
				
				Query tmpQuery = super.createQuery(hql);
				tmpQuery.setLong(0, table.getOid());
				return tmpQuery.list();
			}
		}
		// Null covers both a table absent from the model and a table with no missing columns.
		return null;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public List<MetaTableValue> verifyTableWithValueNotInModel(String tableName) throws MetaException{
		
		MetaTable table =  super.getTableByTableName(tableName);
		if(table!=null){
			
			// Value columns are checked only for tables whose tableType is not 0.
			if(table.getTableType()!=0){
				
				StringBuffer sql = new StringBuffer();
				// The outer select takes the oid of every meta_table_value row whose column name
				// is missing. The HQL below then narrows those oids to this table and to active
				// status.
				sql.append(" SELECT oid FROM meta_table_value WHERE column_name IN (");
				sql.append(" \tSELECT t.column_name FROM  meta_table_value t LEFT JOIN syscolumns a ");
				sql.append("\t\tON a.name = t.column_name  AND a.id = object_id(?) ");
				sql.append("\t\tWHERE  t.table_oid = ? ");
				sql.append("\t\tand  t.status = 1 ");
				sql.append("\t\tAND a.name IS NULL ");
				sql.append(" )");
				
				Query query = super.createSQLQuery(sql.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
				
				query.setString(0, tableName);
				query.setLong(1, table.getOid());
				
				List<Map<String,Object>> list = query.list();
				if(list!=null && list.size()>0){
					StringBuffer sb = new StringBuffer();
					for(int i=0; i<=list.size()-1; i++){
						Map<String,Object> column = list.get(i);
						
						String oid = column.get("oid").toString();
						
						// Oids are joined without quotes, so 3 and 7 give 3,7.
						sb.append(oid);
						if(i<list.size()-1)sb.append(",");
					}
					
					String hql = "from MetaTableValue t where t.metaTable.oid=? and t.status=1 and t.oid in("+sb.toString()+")";
					
					Query tmpQuery = super.createQuery(hql);
					tmpQuery.setLong(0, table.getOid());
					return tmpQuery.list();
				}				
			}

		}
		return null;
	}

	
	/**
	 * 获取主键
	 */
	@Override
	public String getTablePrimaryKey(String tableName){
		StringBuffer sql = new StringBuffer();
		
		sql.append(" declare @objectid int ");
		sql.append(" set @objectid=object_id(?) ");
		// Finds the PK object owned by the table, joins its index by name and then its key
		// columns, and maps each colid to a column name.
		sql.append(" select col_name(@objectid,k.colid) column_name ");
		sql.append(" from  sysobjects o ");
		sql.append(" inner join sysindexes i on i.name=o.name ");
		sql.append(" inner join sysindexkeys k on k.indid=i.indid ");
		sql.append(" where o.xtype = 'PK' and o.parent_obj=@objectid and k.id=@objectid ");
		
		Query query = super.createSQLQuery(sql.toString()).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
		
		query.setString(0, tableName);
		
		List<Map<String,Object>> list = query.list();
		if(list!=null && list.size()>0){
			
			// Only the first returned column is used, and the query gives no ORDER BY. Null means
			// no primary key was found.
			return list.get(0).get("column_name").toString();
			
		}		
		
		return null;
	}
	
}
