/*
 * Loads the DAO definitions from daoConfig.xml under Constants.CONFIG_PATH once, maps each to its
 * id and caches the map for all later callers; main only prints the result.
 */
package com.jalrorio.bighead.roe.meta.config;

import com.jalrorio.bighead.roe.meta.common.Constants;
import com.jalrorio.bighead.roe.meta.util.XmlUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 配置信息读取辅助类
 */
public class DaoConfigParser
{
    private static final Logger logger = Logger.getLogger(DaoConfigParser.class);

    /**
     * Stays null until the first getDaoConfigMap call and is never reset, so the file is read at
     * most once per successful assignment.
     */
    private static volatile Map<String, DaoConfigEntity> daoConfigMap;

    public static Map<String, DaoConfigEntity> getDaoConfigMap()
    {
        // A failed read still yields an empty map that gets cached here, so a broken file is not
        // retried until the JVM restarts.
        if (daoConfigMap == null)
        {
            // 获取xml路径
            daoConfigMap = getDaoConfigMap(new File(Constants.CONFIG_PATH + "/daoConfig.xml"));
        }

        return daoConfigMap;
    }

    private static Map<String, DaoConfigEntity> getDaoConfigMap(File xmlFile)
    {
        // Maps XML element names to the types XmlUtil should build: the root becomes a List, each
        // dao an entity, and its id and clazz become strings.
        Map<String, Class> aliasMap = new HashMap<String, Class>();
        aliasMap.put("daos", List.class);
        aliasMap.put("dao", DaoConfigEntity.class);
        aliasMap.put("id", String.class);
        aliasMap.put("clazz", String.class);

        Map<String, DaoConfigEntity> daoMap = new HashMap<String, DaoConfigEntity>();

        try
        {
            @SuppressWarnings("unchecked")
            List<DaoConfigEntity> daoList = (List<DaoConfigEntity>) XmlUtil.xmlToObject(xmlFile, aliasMap,
                    DaoConfigEntity.class.getClassLoader());
            if (daoList == null)
            {
                throw new Exception("dao config File:" + xmlFile + " has error!!!");
            }

            // Entries go into a HashMap by id, so if two daos share an id the later one in the
            // list replaces the earlier.
            for (DaoConfigEntity dao : daoList)
            {
                String key = dao.getId();
                daoMap.put(key, dao);
            }
        }
        catch (Exception e)
        {
            // Parse errors and a null list both land here, so the caller gets whatever entries
            // were added before the failure, usually none.
            logger.error("Read config:" + xmlFile + " fail!!!", e);
        }

        return daoMap;
    }

    public static void main(String[] args)
    {
        Map<String, DaoConfigEntity> daoMap = getDaoConfigMap();
        Iterator<String> it = daoMap.keySet().iterator();
        while (it.hasNext())
        {
            String key = it.next();
            System.out.println("===>>>" + key + "--" + daoMap.get(key).getClazz());
        }
    }
}
