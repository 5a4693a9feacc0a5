/*
 * Bean for a named, typed, sortable entry that points to a MetaKqiDefine and to another
 * MetaKqiDefineGroup, and holds a raw-typed set of further objects. It overrides neither equals
 * nor hashCode, so instances compare by identity. Two objects carrying the same oid and values
 * therefore count as separate members of a HashSet.
 */
package com.jalrorio.bighead.roe.meta.model;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

public class MetaKqiDefineGroup implements Serializable {
    private Long oid;
    private MetaKqiDefine metaKqiDefine;
    /**
     * Refers to another instance of this same class and may be null; this class places no limit on
     * how such references chain together.
     */
    private MetaKqiDefineGroup metaKqiDefineGroup;
    private String name;
    private Long type;
    private Long status;
    /**
     * sortNum is a Long wrapper, so it may be null; any code that orders entries by it has to
     * handle that case.
     */
    private Long sortNum;
    private Set metaKqiDefineGroups = new HashSet(0);

    public MetaKqiDefineGroup() {
    }

    /**
     * Sets only oid; every other field stays null and the set stays empty.
     */
    public MetaKqiDefineGroup(Long oid) {
        this.oid = oid;
    }

    /**
     * Stores each argument as given, so a null set argument replaces the empty default with null.
     */
    public MetaKqiDefineGroup(Long oid, MetaKqiDefine metaKqiDefine, MetaKqiDefineGroup metaKqiDefineGroup, String name, Long type, Long status,
                              Long sortNum, Set metaKqiDefineGroups) {
        this.oid = oid;
        this.metaKqiDefine = metaKqiDefine;
        this.metaKqiDefineGroup = metaKqiDefineGroup;
        this.name = name;
        this.type = type;
        this.status = status;
        this.sortNum = sortNum;
        this.metaKqiDefineGroups = metaKqiDefineGroups;
    }

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public MetaKqiDefine getMetaKqiDefine() {
        return metaKqiDefine;
    }

    public void setMetaKqiDefine(MetaKqiDefine metaKqiDefine) {
        this.metaKqiDefine = metaKqiDefine;
    }

    public MetaKqiDefineGroup getMetaKqiDefineGroup() {
        return metaKqiDefineGroup;
    }

    public void setMetaKqiDefineGroup(MetaKqiDefineGroup metaKqiDefineGroup) {
        this.metaKqiDefineGroup = metaKqiDefineGroup;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getType() {
        return type;
    }

    public void setType(Long type) {
        this.type = type;
    }

    public Long getStatus() {
        return status;
    }

    public void setStatus(Long status) {
        this.status = status;
    }

    public Set getMetaKqiDefineGroups() {
        return metaKqiDefineGroups;
    }

    public void setMetaKqiDefineGroups(Set metaKqiDefineGroups) {
        this.metaKqiDefineGroups = metaKqiDefineGroups;
    }

    public Long getSortNum() {
        return sortNum;
    }

    public void setSortNum(Long sortNum) {
        this.sortNum = sortNum;
    }

}
