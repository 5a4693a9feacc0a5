/*
 * Reads conf/JDBC.xml as UTF-8 and turns it into a Jdbc object with XStream over a Dom4J parser,
 * then publishes it in the static field that JDBCExecuter reads for every connection. The path is
 * relative, so it resolves against the process working directory. load() must be called before any
 * JDBCExecuter method, and calling it again replaces the shared instance.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure.forhd.jdbc;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.Dom4JDriver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.log4j.Logger;

public class JdbcLoader {

    /**
     * Stays null until load() succeeds; JDBCExecuter reads the driver, the url, the hive URL and
     * the credentials from it.
     */
    public static Jdbc jdbc = null;

    private static final Logger logger = Logger.getLogger(JdbcLoader.class);

    public static void load() throws MetaException {
        File file = new File("conf/JDBC.xml");
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            XStream xstream = new XStream(new Dom4JDriver());
            // The alias ties the XML root element name Jdbc to the Jdbc class, so the file's root
            // tag has to be exactly Jdbc.
            xstream.alias("Jdbc", Jdbc.class);
            jdbc = (Jdbc) xstream.fromXML(reader);
            logger.info("---------------------------- ACME INFO -------------------------------------");
            logger.info("Driver:" + jdbc.getDriver());
            logger.info("Url:" + jdbc.getUrl());
            logger.info("Username:" + jdbc.getUsername());
            // Only a fixed mask is written for the password, never the configured value.
            logger.info("Password:******");
            logger.info("---------------------------------------------------------------------------------");
        } catch (UnsupportedEncodingException e) {
            throw new MetaException("UnsupportedEncodingException", e);
        } catch (FileNotFoundException e) {
            throw new MetaException("FileNotFoundException", e);
        } finally {
            // The reader is closed whether parsing succeeded or failed, and an IOException from
            // closing is rethrown as MetaException.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                throw new MetaException("IOException", e);
            }
        }
    }
}
