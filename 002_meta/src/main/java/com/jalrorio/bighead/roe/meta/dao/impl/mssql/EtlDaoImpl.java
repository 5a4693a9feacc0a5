/*
 * SQL Server ETL DAO, with an empty main method besides inherited members.
 */
package com.jalrorio.bighead.roe.meta.dao.impl.mssql;

import com.jalrorio.bighead.roe.meta.dao.EtlDao;

public class EtlDaoImpl extends EtlDao {

    public static void main(String[] args) {

    }

}
