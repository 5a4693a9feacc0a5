/*
 * Links a calculation oid to a factor oid; with no equals or hashCode, two instances holding the
 * same oids count as different keys in a hash set.
 */
package com.jalrorio.bighead.roe.meta.entity.roe;

public class LogicCalcEntity {
    private Long calcOid;
    private Long factorOid;
    public Long getCalcOid() {
        return calcOid;
    }
    public void setCalcOid(Long calcOid) {
        this.calcOid = calcOid;
    }
    public Long getFactorOid() {
        return factorOid;
    }
    public void setFactorOid(Long factorOid) {
        this.factorOid = factorOid;
    }
}
