package com.jalrorio.bighead.roe.meta.common;

/**
 * 
 * @Description: 北向接口相关枚举类
 *
 */
public class NorthTypeEnum
{
    /**
     * TOP and BOTTOM have no matching NorthCondition constant. The other names match the
     * NorthCondition field names.
     */
    public enum FilterOperatorType
    {
        EQUAL, //=
        NOTEQUAL, //!=
        GREATER, //>
        GREATEROREQUAL, //>=
        LESS, //<
        LESSOREQUAL, //<=
        BETWEEN,//BETWEEN
        NOTBETWEEN,//NOT BETWEEN
        INLIST,//IN
        NOTINLIST,//NOT IN
        ISNULL,//is null
        ISNOTNULL,//is not null
        LIKE,//like 
        NOTLIKE,//not like 
        TOP, //TOP
        BOTTOM, //BOTTOM
        RANGE //RANGE
    }
}
