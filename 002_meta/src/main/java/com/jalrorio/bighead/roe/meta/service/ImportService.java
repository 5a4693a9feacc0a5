package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.dataio.XmlEntity;

import java.util.List;

import javax.jws.WebService;

/**
 * isCover decides whether main-table rows are overwritten, and isFk decides whether foreign-key
 * tables are imported as well.
 */
@WebService
public interface ImportService {
    /**
     * 根据指定的xml文件列表,导入数据资源表数据
     *
     * @param xmlList
     * @param isCover 是否覆盖主表
     * @param isFk    是否导入外键表数据
     * @return List<String>
     * @throws MetaException
     */
    List<String> importTableDataByXmlListWithCoverAndFk(List<XmlEntity> xmlList, boolean isCover, boolean isFk) throws MetaException;
}
