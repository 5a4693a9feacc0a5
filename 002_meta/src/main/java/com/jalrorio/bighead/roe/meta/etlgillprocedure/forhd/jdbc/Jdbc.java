/*
 * Mutable holder for JDBC connection settings: one driver class name, two connection strings, and
 * one username and password, all plain strings filled through setters.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.jdbc;

/**
 * Connection settings read from conf/JDBC.xml by JdbcLoader: url is the Impala connection,
 * hive the Hive one; both use driver.
 */
public class Jdbc {
    private String driver;
    private String url;
    private String username;
    private String password;
    /**
     * Second connection string, returned unchanged by getHive. The class holds only one username
     * and one password, so the same credentials go with both strings.
     */
    private String hive;

    public String getDriver() {
        return driver;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHive() {
        return hive;
    }

    public void setHive(String hive) {
        this.hive = hive;
    }
}
