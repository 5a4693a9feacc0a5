/*
 * Looks up ETL process and process-node ids with native SQL, reading rows as alias-keyed maps and
 * collecting one column from each. Process codes map to process ids, and process ids map to node
 * ids. getProcessIdListByMetaCode instead selects ids within a range built from a code prefix.
 */
package com.jalrorio.bighead.roe.meta.dao;

import com.jalrorio.bighead.roe.meta.util.CollectionUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.transform.Transformers;

public abstract class EtlDao extends HibernateDao {

    /**
     * Runs one query per process id and gathers node ids in a HashSet, so duplicates across
     * processes collapse before the set is turned into a list.
     */
    public List<Object> getProcessNodeIdListByPorcessCodeList(List<Object> processIdList) {
        Set<Object> nodeIds = new HashSet<>();
        for(Object id : processIdList) {
            String sql = "SELECT ID FROM etl_process_node T WHERE T.PROCESS_ID = ?";
            List<Map<String, Object>> listMap = super.createSQLQuery(sql).setParameter(0, id).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
            for(Map<String,Object> map : listMap) {
                nodeIds.add(map.get("ID"));
            }
        }
        return CollectionUtil.Set2List(nodeIds);
    }

    public List<String> getAllProcessCodeList() {
        String sql = "SELECT PROCESS_CODE FROM etl_process T";
        List<Map<String,Object>> listMap = super.createSQLQuery(sql).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
        List<String> codeList = new ArrayList<String>();
        for(Map<String,Object> map : listMap) {
            // Concatenating with "" turns a null code into the text "null".
            codeList.add(map.get("PROCESS_CODE") + "");
        }
        return codeList;
    }

    public List<Object> getProcessIdListByCodeList(List<Object> processCodeList) {
        List<Object> idList = new ArrayList<Object>();
        for(Object code : processCodeList) {
            String sql = "SELECT ID FROM etl_process T WHERE T.PROCESS_CODE = ?";
            List<Map<String,Object>> listMap = super.createSQLQuery(sql).setString(0, String.valueOf(code)).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
            // Only the first row per code is kept and codes with no match are skipped, so the
            // result can be shorter than the input and positions need not line up.
            if(listMap != null && listMap.iterator().hasNext()) {
                idList.add(listMap.iterator().next().get("ID"));
            }
        }
        return idList;
    }

    public List<Object> getProcessIdListByMetaCode(String metaCode) {
        // The range covers the code followed by any five digits: code "12" gives "1200000" to
        // "1299999". Both bounds are bound as strings.
        String beginId = metaCode + "00000";
        String endId = metaCode + "99999";
        String sql = "SELECT ID FROM etl_process T WHERE T.ID >= ?"
                + " AND T.ID <= ? ORDER BY ID";
        List<Map<String,Object>> listMap = super.createSQLQuery(sql).setString(0, beginId).setString(1, endId).setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP).list();
        List<Object> idList = new ArrayList<Object>();
        for(Map<String,Object> map : listMap) {
            idList.add(map.get("ID"));
        }
        return idList;
    }
}
