/*
 * Three rule field kinds, each carrying a fixed Long value from 1 to 3 that getValue returns. The
 * main method only prints the three values in declaration order.
 */
package com.jalrorio.bighead.roe.meta.common;

/**
 * 
 * @Description: 规则字段类别枚举类
 *
 */
public enum RuleFieldTypeEnum
{
    DIMENSION(new Long(1L)), COUNTER(new Long(2L)), PROPERTY(new Long(3L));

    private final Long value;

    RuleFieldTypeEnum(Long value)
    {
        this.value = value;
    }

    public Long getValue()
    {
        return value;
    }

    public static void main(String[] args)
    {
        for (RuleFieldTypeEnum em : RuleFieldTypeEnum.values())
        {

            System.out.println(em.getValue());
        }
    }

}
