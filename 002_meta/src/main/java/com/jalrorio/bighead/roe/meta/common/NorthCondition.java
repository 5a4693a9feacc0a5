/*
 * Holds the operator strings used for filter conditions and sort order. EQUAL, LIKE, IN and the
 * null tests carry their own surrounding spaces, while NOTEQUAL and the comparison operators carry
 * none.
 */
package com.jalrorio.bighead.roe.meta.common;

/**
 * 
 * @Description: 北向接口过滤条件比较符接口类
 *
 */
public interface NorthCondition
{
    String ISNULL = " is ";
    
    String ISNOTNULL = " is not ";

    String EQUAL = " = ";

    String NOTEQUAL = "!=";

    String GREATER = ">";

    String GREATEROREQUAL = ">=";

    String LESS = "<";

    String LESSOREQUAL = "<=";

    String LIKE = " like ";

    String NOTLIKE = " not like ";

    String INLIST = " in ";

    String NOTINLIST = " not in ";

    String RANGE = "RANGE";

    String BETWEEN = "BETWEEN";

    String NOTBETWEEN = "NOT BETWEEN";

    String ASCENDING = "asc";

    String DESCENDING = "desc";

}
