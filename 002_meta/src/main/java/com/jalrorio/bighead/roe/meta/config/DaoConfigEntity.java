package com.jalrorio.bighead.roe.meta.config;

/**
 * One entry of daoConfig.xml: the DAO id and the class that implements it.
 */
public class DaoConfigEntity
{
    private String id;

    private String clazz;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getClazz()
    {
        return clazz;
    }

    public void setClazz(String clazz)
    {
        this.clazz = clazz;
    }
}
