/*
 * Runs a single SQL statement over plain JDBC, opening a new connection on each call from the
 * settings that JdbcLoader.load() has put into JdbcLoader.jdbc. Both methods follow the same
 * steps: load the configured driver class, connect, execute, then close the statement and the
 * connection. They differ only in the URL they connect to: the main url or the hive one. Driver
 * and SQL failures reach the caller wrapped in MetaException, and nothing from the statement is
 * returned.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.jdbc;

import com.jalrorio.bighead.roe.meta.common.MetaException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JDBCExecuter {
    
    private static Logger logger = LoggerFactory.getLogger(JDBCExecuter.class);

    /**
     * Connects with the configured url, username and password and returns no result from the statement.
     */
    public static void execute(String sql) throws MetaException {
        Connection con = null; // 创建一个数据库连接
        Statement stmt = null;
        try {
            // JdbcLoader.load() must have run before this call, because JdbcLoader.jdbc starts as
            // null and dereferencing it here would throw NullPointerException.
            Class.forName(JdbcLoader.jdbc.getDriver());
            con = DriverManager.getConnection(JdbcLoader.jdbc.getUrl(), JdbcLoader.jdbc.getUsername(), JdbcLoader.jdbc.getPassword());
            stmt = con.createStatement();
            // execute() accepts queries, updates and DDL alike; its boolean result and any update
            // count are discarded.
            stmt.execute(sql);
        } catch (ClassNotFoundException e) {
            throw new MetaException("Driver Not Found Exception!", e);
        } catch (SQLException e) {
            throw new MetaException("SQL Exception!", e);
        } finally {
            // The statement is closed before the connection it came from. A statement close failure
            // is logged; a connection close failure is thrown as MetaException.
            if (stmt != null){
                try {
                    stmt.close();
                } catch (SQLException e) {
                    logger.error("Statement close Exception!", e);
                }
            }
            if (con != null){
                try {
                    con.close();
                } catch (SQLException e) {
                    throw new MetaException("Connection close Exception!", e);
                }
            }
        }
    }

    public static void executeHive(String sql) throws MetaException {
        Connection con = null; // 创建一个数据库连接
        Statement stmt = null;
        try {
            Class.forName(JdbcLoader.jdbc.getDriver());
            // Same steps as execute(String), but the connection goes to the URL from getHive()
            // while the driver, username and password are shared with the main configuration.
            con = DriverManager.getConnection(JdbcLoader.jdbc.getHive(), JdbcLoader.jdbc.getUsername(), JdbcLoader.jdbc.getPassword());
            stmt = con.createStatement();
            stmt.execute(sql);
        } catch (ClassNotFoundException e) {
            throw new MetaException("Driver Not Found Exception!", e);
        } catch (SQLException e) {
            throw new MetaException("SQL Exception!", e);
        } finally {
            if (stmt != null){
                try {
                    stmt.close();
                } catch (SQLException e) {
                    logger.error("Statement close Exception!", e);
                }
            }
            if (con != null){
                try {
                    con.close();
                } catch (SQLException e) {
                    throw new MetaException("Connection close Exception!", e);
                }
            }
        }
    }

}
