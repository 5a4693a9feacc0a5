/*
 * One item of a CollectRuleFieldEntity rule: a cityOid with a startNum/endNum pair, all boxed Long
 * and null until set. Nothing here checks that startNum is below endNum or that either is present.
 */
package com.jalrorio.bighead.roe.meta.entity.dataquality;

public class CollectRuleFieldItemEntity {

    private Long oid;

    private Long cityOid;

    private Long startNum;

    private Long endNum;

    public Long getOid() {
        return oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public Long getCityOid() {
        return cityOid;
    }

    public void setCityOid(Long cityOid) {
        this.cityOid = cityOid;
    }

    public Long getStartNum() {
        return startNum;
    }

    public void setStartNum(Long startNum) {
        this.startNum = startNum;
    }

    public Long getEndNum() {
        return endNum;
    }

    public void setEndNum(Long endNum) {
        this.endNum = endNum;
    }

}
