/*
 * Holds the JDBC and catalog settings for a Mondrian OLAP connection and opens that connection
 * when it is first requested. The settings are supplied through the setters. getConnection builds
 * the connect string from the current fields and then caches the resulting Connection, so all
 * settings must be in place before that first call.
 */
package com.jalrorio.bighead.roe.meta.mondrian;

import mondrian.olap.Connection;
import mondrian.olap.DriverManager;

import org.apache.log4j.Logger;

public class MondrianSupport {
    private static final Logger logger = Logger.getLogger(MondrianSupport.class);
    private String jdbc;
    private String jdbcUser;
    private String jdbcPassword;
    private String catalog;
    private String jdbcDrivers;
    /**
     * Null until the first getConnection call, then reused; setter calls made after that point do
     * not affect it.
     */
    private Connection connection;

    private String getConnectString() {
        // Each field is concatenated as-is into semicolon-separated key=value pairs, so an unset
        // field appears as the text null, e.g. Catalog=null;.
        String connectString = "Provider=mondrian;" + "Jdbc=" + jdbc
                + ";" + "JdbcUser=" + jdbcUser + ";" + "JdbcPassword="
                + jdbcPassword + ";" + "Catalog=" + catalog + ";"
                + "JdbcDrivers=" + jdbcDrivers + ";";
        // the password is masked before logging
        logger.debug("ConnectString ==> "
                + connectString.replace("JdbcPassword=" + jdbcPassword + ";", "JdbcPassword=******;"));
        // Only the logged copy hides the password; the returned string still carries it in full.
        return connectString;
    }

    public Connection getConnection() {
        if (connection == null) {
            connection = DriverManager.getConnection(getConnectString(), null);
        }
        return connection;
    }

    public String getJdbc() {
        return jdbc;
    }

    public void setJdbc(String jdbc) {
        this.jdbc = jdbc;
    }

    public String getJdbcUser() {
        return jdbcUser;
    }

    public void setJdbcUser(String jdbcUser) {
        this.jdbcUser = jdbcUser;
    }

    public String getJdbcPassword() {
        return jdbcPassword;
    }

    public void setJdbcPassword(String jdbcPassword) {
        this.jdbcPassword = jdbcPassword;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getJdbcDrivers() {
        return jdbcDrivers;
    }

    public void setJdbcDrivers(String jdbcDrivers) {
        this.jdbcDrivers = jdbcDrivers;
    }
}
