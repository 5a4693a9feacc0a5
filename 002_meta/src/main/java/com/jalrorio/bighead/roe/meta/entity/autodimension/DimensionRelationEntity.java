/*
 * Describes one dimension relation as plain data. It names a dimension attribute, the dimension
 * table class and column, and the attribute name for that column. It also carries two Long
 * settings for writing and updating the table, the list of table dimensions the relation uses, and
 * two lists of DimOptExEntity steps held as before and after lists. All fields start null, and the
 * lists are kept as the references passed to the setters.
 */
package com.jalrorio.bighead.roe.meta.entity.autodimension;

import java.util.List;

public class DimensionRelationEntity {
    private String dimensionAttrName;
    private String dimensionTableClassName;
    private String dimensionColumnName;
    /**
     * Boxed Long, so it may be null; unboxing it to long would then throw NullPointerException.
     */
    private Long writeTable;
    /**
     * Same boxed-Long caveat as writeTable.
     */
    private Long updateTable;
    /**
     * Entries each describe one attribute-to-column mapping of the used table.
     */
    private List<DimensionUsedTableDimensionEntity> dimensionUsedTableDimensionList;
    /**
     * Step list kept separately from handleAftExList; each entry may carry nested steps.
     */
    private List<DimOptExEntity>  handleBefExList;
    private List<DimOptExEntity>  handleAftExList;
    /**
     * Attribute name kept alongside dimensionColumnName, not derived from it.
     */
    private String dimensionColumnNameAttrName;

    public String getDimensionAttrName() {
        return dimensionAttrName;
    }

    public void setDimensionAttrName(String dimensionAttrName) {
        this.dimensionAttrName = dimensionAttrName;
    }

    public String getDimensionTableClassName() {
        return dimensionTableClassName;
    }

    public void setDimensionTableClassName(String dimensionTableClassName) {
        this.dimensionTableClassName = dimensionTableClassName;
    }

    public String getDimensionColumnName() {
        return dimensionColumnName;
    }

    public void setDimensionColumnName(String dimensionColumnName) {
        this.dimensionColumnName = dimensionColumnName;
    }

    public Long getWriteTable() {
        return writeTable;
    }

    public void setWriteTable(Long writeTable) {
        this.writeTable = writeTable;
    }

    public Long getUpdateTable() {
        return updateTable;
    }

    public void setUpdateTable(Long updateTable) {
        this.updateTable = updateTable;
    }

    public List<DimensionUsedTableDimensionEntity> getDimensionUsedTableDimensionList() {
        return dimensionUsedTableDimensionList;
    }

    public void setDimensionUsedTableDimensionList(List<DimensionUsedTableDimensionEntity> dimensionUsedTableDimensionList) {
        this.dimensionUsedTableDimensionList = dimensionUsedTableDimensionList;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<DimOptExEntity> getHandleBefExList() {
        return handleBefExList;
    }

    public void setHandleBefExList(List<DimOptExEntity> handleBefExList) {
        this.handleBefExList = handleBefExList;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<DimOptExEntity> getHandleAftExList() {
        return handleAftExList;
    }

    public void setHandleAftExList(List<DimOptExEntity> handleAftExList) {
        this.handleAftExList = handleAftExList;
    }

    /**
     * Plain accessor with no fallback to dimensionColumnName when unset.
     */
    public String getDimensionColumnNameAttrName() {
        return dimensionColumnNameAttrName;
    }

    public void setDimensionColumnNameAttrName(String dimensionColumnNameAttrName) {
        this.dimensionColumnNameAttrName = dimensionColumnNameAttrName;
    }
}
