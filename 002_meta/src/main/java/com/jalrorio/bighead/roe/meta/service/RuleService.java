package com.jalrorio.bighead.roe.meta.service;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.bone.JavaStringEntity;
import com.jalrorio.bighead.roe.meta.entity.bone.RuleStringEntity;

import java.util.List;
import java.util.Set;

import javax.jws.WebService;

/**
 * Returns rule text as RuleStringEntity lists. Variants are split by engine: H-Bone, S-Bone with a
 * processing unit, Storm without a unit, and Storm with a unit. Each variant also takes a set of
 * dest codes (destCodes). getKpiKpiRuleDrl takes no key. Only the Storm-with-unit variant also
 * has a Java-code form.
 */
@WebService
public interface RuleService {
    /**
     * 根据sourceCode取得对应计数属性规则放入字符串里
     *
     * @param sourceCode
     * @throws MetaException
     */
    public List<RuleStringEntity> getSourceCountRuleDrlBySourceCode(String sourceCode) throws MetaException;

    /**
     * 根据destCode取得对应计数公式及指标规则放入字符串List
     *
     * @param destCode
     * @throws MetaException
     */
    public List<RuleStringEntity> getCountKpiRuleDrlByDestCode(String destCode) throws MetaException;

    /**
     * 取得指标及其对应关系放入字符串List
     *
     * @throws MetaException
     */
    public List<RuleStringEntity> getKpiKpiRuleDrl() throws MetaException;

    /**
     * 根据sourceCode获得对应规则内容（H-bone Counter）
     *
     * @param sourceCode
     * @return List<RuleStringEntity>
     * @throws MetaException
     */
    public List<RuleStringEntity> getRuleDrlBySourceCode4HBone(String sourceCode, Set<String> destCodes) throws MetaException;

    /**
     * 根据sourceCode获得对应规则内容（s-bone Counter，有处理单元）
     *
     * @param sourceCode
     * @return List<RuleStringEntity>
     * @throws MetaException
     */
    public List<RuleStringEntity> getRuleDrlBySourceCode4SBone(String sourceCode, Set<String> destCodes) throws MetaException;

    /**
     * 根据sourceCode获得对应规则内容（Storm Counter，无处理单元）
     *
     * @param sourceCode
     * @return List<RuleStringEntity>
     * @throws MetaException
     */
    public List<RuleStringEntity> getRuleDrlBySourceCode4Storm(String sourceCode, Set<String> destCodes) throws MetaException;

    /**
     * 根据sourceCode获得对应规则内容（Storm Counter，有处理单元）
     *
     * @param sourceCode
     * @return List<RuleStringEntity>
     * @throws MetaException
     */
    public List<RuleStringEntity> getRuleDrlBySourceCode4StormUnit(String sourceCode, Set<String> destCodes) throws MetaException;

    /**
     * 根据sourceCode获得对应Java代码内容（Storm Counter，有处理单元）
     *
     * @param sourceCode
     * @return List<JavaStringEntity>
     * @throws MetaException
     */
    public List<JavaStringEntity> getJavaStringBySourceCode4StormUnit(String sourceCode, Set<String> destCodes) throws MetaException;
}
