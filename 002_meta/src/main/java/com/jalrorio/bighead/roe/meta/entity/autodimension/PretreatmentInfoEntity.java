/*
 * Carries the name of a report-time attribute and a map of slice types keyed by string, with a
 * toString for logging.
 */
package com.jalrorio.bighead.roe.meta.entity.autodimension;

import java.util.Map;

public class PretreatmentInfoEntity {
    private String reportTimeAttrName;
    /**
     * The map reference is kept as given; getSliceTypeMap returns it, so callers share it.
     */
    private Map<String,String> sliceTypeMap;

    public String getReportTimeAttrName() {
        return reportTimeAttrName;
    }

    public void setReportTimeAttrName(String reportTimeAttrName) {
        this.reportTimeAttrName = reportTimeAttrName;
    }

    public Map<String, String> getSliceTypeMap() {
        return sliceTypeMap;
    }

    public void setSliceTypeMap(Map<String, String> sliceTypeMap) {
        this.sliceTypeMap = sliceTypeMap;
    }

    /**
     * Outputs, for example, "PretreatmentInfoEntity ( " + Object.toString() + TAB +
     * "reportTimeAttrName = rt" + TAB + "sliceTypeMap = {}" + TAB + " )". Null fields print as
     * "null".
     */
    @Override
    public String toString() {
        String TAB = "    ";
        StringBuffer retValue = new StringBuffer();
        retValue.append("PretreatmentInfoEntity ( ").append(super.toString())
            .append(TAB).append("reportTimeAttrName = ").append(this.reportTimeAttrName).append(TAB)
            .append("sliceTypeMap = ").append(this.sliceTypeMap).append(TAB).append(" )");
        return retValue.toString();
    }
}
