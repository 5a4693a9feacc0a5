/*
 * Generates pieces of rule source text as strings and StringBuffers: import sets, "when" patterns
 * and "then" action blocks that a caller joins into rules for counters and KPIs. The builders
 * share no state. The counter then-builders rewrite formula placeholders of the form #id# into
 * getter calls on the matched objects, using getFormula, getGetterName or an xdr.getAttr2* method
 * chosen by data type. getNewSourceCountRuleDrlThen chains getSourceAttr, getCountWhenCondition,
 * the setter and getter name helpers and getSourceCountRuleDrlThen into one action block. Most
 * generated lines end with a newline and a tab so that successive pieces line up inside the rule
 * body.
 */
package com.jalrorio.bighead.roe.meta.util;

import com.jalrorio.bighead.roe.meta.common.Constants;
import com.jalrorio.bighead.roe.meta.common.RuleFieldTypeEnum;
import com.jalrorio.bighead.roe.meta.entity.hbone.RuleCountAttrInfo;
import com.jalrorio.bighead.roe.meta.entity.hbone.RuleSourceAttrInfo;
import com.jalrorio.bighead.roe.meta.entity.sbone.RuleCountAttrEntity;
import com.jalrorio.bighead.roe.meta.entity.sbone.RuleSourceAttr2CountAttrEntity;
import com.jalrorio.bighead.roe.meta.entity.sbone.RuleSourceAttrEntity;
import com.jalrorio.bighead.roe.meta.model.MetaCountAttr;
import com.jalrorio.bighead.roe.meta.model.MetaSourceAttr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The class has no fields, so one instance can serve any number of calls; apart from main, each
 * method reads only its arguments, plus the slice map in Constants for getCountRuleDrlWhen.
 */
public class RuleUtil {

	/**
	 * Returns the fixed runtime imports plus one fully qualified class per source object and per
	 * destination object; the Set collapses duplicates, so ten attributes of the same source
	 * object give a single import.
	 */
	public Set<String> getCountRuleImportSet(List<MetaSourceAttr> sourceAttrList, List<MetaCountAttr> countAttrDimList) {
		Set<String> importSet = new HashSet<String>();
		importSet.add("java.lang.*");
		importSet.add("java.math.*");
		importSet.add("com.jalrorio.bighead.bone.plugins.boneinterfaces.tool.JavassistUtil");
		importSet.add("com.jalrorio.bighead.bone.plugins.engine.engine.*");
		// Each source attribute contributes its owning object's class as packageName.objectName.
		for (MetaSourceAttr sourceAttr : sourceAttrList) {				
			importSet.add(sourceAttr.getMetaSource().getPackageName() + "." + sourceAttr.getMetaSource().getObjectName());
		}
		// Destination objects of the count attributes are imported the same way, so generated code
		// can name both sides of a mapping.
		for (MetaCountAttr countAttr : countAttrDimList) {				
			importSet.add(countAttr.getMetaDest().getPackageName() + "." + countAttr.getMetaDest().getObjectName());
		}
		return importSet;		
	}
		
	/**
	 * Returns a fixed set of three wildcard package imports that does not depend on any rule data.
	 */
	public Set<String> getRuleDrlImportSet(){
		//hbone
		Set<String> importSet = new HashSet<String>();
		importSet.add("com.jalrorio.sai.hbone.core.entity.*");
		importSet.add("com.jalrorio.sai.hbone.core.entity.xdr.*");
		importSet.add("com.jalrorio.sai.hbone.core.entity.counter.*");
		return importSet;			
	}

	/**
	 * Returns a fixed set of two wildcard package imports, chosen independently of any rule data.
	 */
	public Set<String> getRuleDrlImportSet4SBone(){
		//sbone
		Set<String> importSet = new HashSet<String>();
		importSet.add("com.nokia.sai.stream.commons.entity.*");
		importSet.add("com.nokia.sai.stream.commons.entity.xdr.*");
		return importSet;
	}
	
	/**
	 * Returns a fixed set of two wildcard package imports for the unit-level rules.
	 */
	public Set<String> getRuleDrlImportSet4StormUnit(){
		//sbone
		Set<String> importSet = new HashSet<String>();
		importSet.add("com.nokia.sai.stream.core.entity.*");
		importSet.add("com.nokia.sai.stream.core.entity.xdr.*");
		return importSet;
	}
	
	/**
	 * Joins two ready-made patterns with a tab; only the exact type "kpi" leaves the second
	 * pattern positive, and any other value, including null, negates it with "not ".
	 */
	public StringBuffer getKpiKpiRuleDrlWhen(StringBuffer buffer1,StringBuffer buffer2,String type) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(buffer1);
		buffer.append("	");
		if(!"kpi".equals(type)){
			buffer.append("not ");
		}
		buffer.append(buffer2);
		return buffer;
	}
	
	/**
	 * Builds two patterns: a binding named after the lower-cased destination object and
	 * constrained by the count dimensions, then a Kpi pattern constrained by the KPI dimensions.
	 * Example: object "Counter", dims ["a == 1","b == 2"], KPI dims ["c == 3"], type "kpi" gives
	 * "counter:Counter(a == 1,b == 2)\n\tkpi:Kpi(c == 3)\n\t".
	 */
	public StringBuffer getCountKpiRuleDrlWhen(MetaCountAttr countAttr,List<String> countDimList,List<String> kpiDimList,String type) {
		StringBuffer whenBuffer = new StringBuffer();
		whenBuffer.append(countAttr.getMetaDest().getObjectName().toLowerCase() + ":" + countAttr.getMetaDest().getObjectName());
		whenBuffer.append("(");
		int countDimIndex = 0;
		for(String countDim:countDimList){
			whenBuffer.append(countDim);
			// Commas go between items only, not after the last; an empty list gives empty
			// parentheses.
			if(countDimIndex!=countDimList.size()-1){
				whenBuffer.append(",");
			}
			countDimIndex++;
		}		
		whenBuffer.append(")\n	");
		// As in getKpiKpiRuleDrlWhen, every type except "kpi" turns the Kpi pattern into a "not"
		// pattern.
		if(!"kpi".equals(type)){
			whenBuffer.append("not ");
		}
		whenBuffer.append("kpi:Kpi");
		whenBuffer.append("(");
        int kpiDimIndex = 0;
        for(String kpiDim:kpiDimList){
        	whenBuffer.append(kpiDim);
			if(kpiDimIndex!=kpiDimList.size()-1){
				whenBuffer.append(",");
			}
			kpiDimIndex++;
		}       
		whenBuffer.append(")\n	");
		return whenBuffer;
	}
	
	/**
	 * Emits one pattern per distinct source object that also appears as a key in
	 * countUsedSourceMap, with that object's entry from conditionMap as its constraint. Source
	 * objects missing from countUsedSourceMap are left out entirely.
	 */
	public StringBuffer getSourceCountRuleDrlWhen(List<MetaCountAttr> countAttrList,List<MetaSourceAttr> sourceAttrList,String sliceType,String type,Map<String, MetaSourceAttr> countUsedSourceMap,Map<String, String> conditionMap) {	
		Set<String> fieldNameSet = new HashSet<String>();
		Map<String, Set<String>> whenMap = new HashMap<String, Set<String>>();
		// whenMap only serves to collect the distinct object names; a repeated object name just
		// overwrites its own key.
		for(MetaSourceAttr sourceAttr:sourceAttrList){
			String objectName = sourceAttr.getMetaSource().getObjectName();
			String fieldName = sourceAttr.getAttrName();
			fieldNameSet.add(fieldName);
			whenMap.put(objectName, fieldNameSet);	
		}
		StringBuffer whenBuffer = new StringBuffer();
		Iterator<String> it = whenMap.keySet().iterator(); 
		int tag = 0;
		while(it.hasNext())  {
			String objectName = it.next();
			MetaSourceAttr value = countUsedSourceMap.get(objectName);
			if(value != null){
				// Example: object "Msisdn" with condition "x > 0" becomes "msisdn:Msisdn(x >
				// 0)\n\t"; a null or empty condition gives "msisdn:Msisdn()".
				whenBuffer.append(objectName.toLowerCase() + ":" + objectName);
				whenBuffer.append("(");
				String drlCondition = conditionMap.get(objectName);
				if(drlCondition!=null&&drlCondition.length()!=0){				
				whenBuffer.append(drlCondition);
				}
				whenBuffer.append(")\n	");
				tag++;
			}
		}
		return whenBuffer;
	}
	
	/**
	 * Wraps the optional conditions in an XdrEntity pattern bound to xdr. Each condition is
	 * parenthesised and joined with && only when both are non-empty: ("a > 1","b < 2") gives
	 * "xdr:XdrEntity((a > 1) && (b < 2))". With just one condition it appears bare, and with
	 * neither the pattern is "xdr:XdrEntity()".
	 */
	public StringBuffer getRuleDrlWhen(String destCondition,String condition) {
		StringBuffer whenBuffer = new StringBuffer();
		whenBuffer.append("xdr:XdrEntity(");
		if(destCondition != null && destCondition.length() > 0){
			if(condition != null && condition.length() > 0){
				whenBuffer.append("(").append(destCondition).append(") && ");
			}else{
				whenBuffer.append(destCondition);
			}
		}
		if(condition != null && condition.length() > 0){
			if(destCondition != null && destCondition.length() > 0){
				whenBuffer.append("(").append(condition).append(")");
			}else{
				whenBuffer.append(condition);
			}
		}
		whenBuffer.append(")\n	");
		return whenBuffer;
	}
	
	/**
	 * Single-condition form of getRuleDrlWhen: a null or empty destCondition leaves the XdrEntity
	 * pattern unconstrained.
	 */
	public StringBuffer getRuleDrlWhen4Storm(String destCondition) {
		StringBuffer whenBuffer = new StringBuffer();
		whenBuffer.append("xdr:XdrEntity(");
		if(destCondition != null && destCondition.length() > 0){
			whenBuffer.append(destCondition);
		}
		whenBuffer.append(")\n	");
		return whenBuffer;
	}
	
	/**
	 * Builds count-object patterns whose constraints all go into one shared buffer, so every map
	 * entry refers to the same accumulated text. Each count field is equated with the lower-cased
	 * name of its source attribute. The last element also adds the slice type and, when Constants
	 * maps that slice type, a slice time constraint.
	 */
	private StringBuffer getCountRuleDrlWhen(List<MetaCountAttr> countAttrList,String sliceType) {	
		StringBuffer constraints = new StringBuffer();
		Map<String, StringBuffer> whenMap = new HashMap<String, StringBuffer>();
		for(int i=0;i<countAttrList.size();i++){
			MetaCountAttr countAttr = countAttrList.get(i);
			String objectName = countAttr.getMetaDest().getObjectName();
			String fieldName = countAttr.getAttrName();			
			//sourceAttrs
			MetaSourceAttr sourceAttr =null;
			// When a count attribute has several source attributes, the loop leaves the last one
			// produced by the set's iteration; when it has none, sourceAttr stays null and that
			// field adds no constraint.
			Set<MetaSourceAttr> sourceAttrs = countAttr.getMetaSourceAttrs();
			for (MetaSourceAttr tmpSourceAttr : sourceAttrs) {
				sourceAttr = tmpSourceAttr;
			}
			
			// A separator is needed only once an earlier field has already put this object into
			// the map, so the first constraint gets no leading comma.
			if(whenMap.get(objectName)!=null&&sourceAttr!=null){
				whenMap.put(objectName, constraints.append(", "));
			}
			
			//sourceAttrName && sourceAttrValue
			if(sourceAttr!=null){
				// Example: field "total" with source attribute "Bytes" appends "total == bytes".
				whenMap.put(objectName, constraints.append(fieldName + " == " + sourceAttr.getAttrName().toLowerCase()));
			}
			
			// The slice constraints are added once, after the last count attribute, rather than
			// once per attribute.
			if(i==countAttrList.size()-1){
				//sliceType
				if(whenMap.get(objectName)!=null){
					whenMap.put(objectName, constraints.append(", "));
				}
				whenMap.put(objectName, constraints.append("sliceType == \"").append(sliceType).append("\""));
				
				//slice time
				String slice = Constants.getSliceMap().get(sliceType);
				if(slice!=null){
					// For a slice value S this appends ", S == s_auto", tying the slice field to a
					// variable named from the lower-cased slice plus "_auto".
					whenMap.put(objectName, constraints.append(", " + slice + " == " + slice.toLowerCase() + "_auto"));
				}
			}
		}
		StringBuffer whenBuffer = new StringBuffer();
		Iterator<String> it = whenMap.keySet().iterator(); 
		while(it.hasNext())  {
			String objectName = it.next();
			whenBuffer.append(objectName.toLowerCase() + ":" + objectName);
			whenBuffer.append("(");
			whenBuffer.append(whenMap.get(objectName));
			whenBuffer.append(")");
		}
		return whenBuffer;
	}

	/**
	 * Each dimension string is emitted as its own line, in list order; an empty list gives an
	 * empty buffer.
	 */
	public StringBuffer getNewCountKpiRuleDrlThen(List<String> newKpiDimList) throws Exception {	
		StringBuffer thenBuffer = new StringBuffer();
		for(String dim:newKpiDimList){
			thenBuffer.append(dim);
			thenBuffer.append("\n	");
		}
		return thenBuffer;
	}
	
	/**
	 * Produces a complete action block. It creates the destination object through JavassistUtil,
	 * sets its slice type and initialises the slice from the matched source binding. It then
	 * copies each mapped source field into the object with setter calls, adds the count via
	 * getSourceCountRuleDrlThen, and passes the object to ruleEngine.ruleOutData.
	 */
	public StringBuffer getNewSourceCountRuleDrlThen(int orderNum,MetaCountAttr countAttr,List<MetaCountAttr> countAttrList,List<MetaSourceAttr> sourceAttrList,Map<String, MetaSourceAttr> countUsedSourceMap) throws Exception {	
		StringBuffer thenBuffer = new StringBuffer();
		String objectName = countAttr.getMetaDest().getObjectName();
		thenBuffer.append(objectName + " ");
		thenBuffer.append(objectName.toLowerCase() + " = ");
		thenBuffer.append("(" + objectName + ")JavassistUtil.getObjectInstance(" + objectName + ".class);" + "\n	");
		thenBuffer.append(objectName.toLowerCase() + ".setSliceType(\"" + countAttr.getMetaDest().getSliceType() + "\");" + "\n	");
		// The source used for every copy and for initSlice is the first attribute in
		// sourceAttrList whose object appears in countUsedSourceMap.
		MetaSourceAttr source = getSourceAttr(sourceAttrList,countUsedSourceMap);
		thenBuffer.append(objectName.toLowerCase() + ".initSlice(" + source.getMetaSource().getObjectName().toLowerCase() + ");" + "\n	");
		
		Map<String, List<String>> whenMap = getCountWhenCondition(countAttrList);
		
		List<String> whenConditionList = whenMap.get(objectName);
		for(String condition:whenConditionList){
			thenBuffer.append(objectName.toLowerCase() + ".");
			// The entries have the form "countField|sourceField"; the split pattern is a character
			// class because a bare "|" would be read as a regex alternation of two empty patterns.
			String[] conditionArr = condition.split("[|]");
			thenBuffer.append(getSetterName(MetaCountAttr.class,conditionArr[0]) + "(");
			thenBuffer.append(source.getMetaSource().getObjectName().toLowerCase() + ".");
			// Since source is a MetaSourceAttr, the sourceAttr overload of getGetterName is used:
			// "total|bytes" gives "counter.setTotal(msisdn.getBytes());" for a dimension source,
			// and otherwise "msisdn.getCount(\"bytes\")" as the argument.
			thenBuffer.append(getGetterName(MetaCountAttr.class,conditionArr[1],source) + ");" + "\n	");
		}
		
		thenBuffer.append("\n	");
		thenBuffer.append(getSourceCountRuleDrlThen(orderNum,countAttr));
		thenBuffer.append("\n	");
		thenBuffer.append("ruleEngine.ruleOutData(" + objectName.toLowerCase() + ");");
		return thenBuffer;
	}
	
	/**
	 * Linear search returning the first match in list order, or null when no source object is a
	 * key of countUsedSourceMap.
	 */
	private MetaSourceAttr getSourceAttr(List<MetaSourceAttr> sourceAttrList,Map<String, MetaSourceAttr> countUsedSourceMap){	
		for (MetaSourceAttr sourceAttr : sourceAttrList) {
			MetaSourceAttr value = countUsedSourceMap.get(sourceAttr.getMetaSource().getObjectName());
			if(value != null){	
				return sourceAttr;
			}
		}
		return null;
	}

	/**
	 * Groups "countField|sourceField" pairs by destination object name. A count attribute with no
	 * source attribute still creates or keeps its object's entry, which may then hold an empty
	 * list.
	 */
	private Map<String, List<String>> getCountWhenCondition(List<MetaCountAttr> countAttrList) {	
		Map<String, List<String>> whenMap = new HashMap<String, List<String>>();
		for(int i=0;i<countAttrList.size();i++){
			MetaCountAttr countAttr = countAttrList.get(i);
			String objectName = countAttr.getMetaDest().getObjectName();
			String fieldName = countAttr.getAttrName();			
			//sourceAttrs
			MetaSourceAttr sourceAttr =null;
			Set<MetaSourceAttr> sourceAttrs = countAttr.getMetaSourceAttrs();
			// As in getCountRuleDrlWhen, the last source attribute seen in iteration order is the
			// one paired with the field.
			for (MetaSourceAttr tmpSourceAttr : sourceAttrs) {
				sourceAttr = tmpSourceAttr;
			}
			List<String> tmpList = new ArrayList<String>();
			if(whenMap.get(objectName)!=null){
				tmpList = whenMap.get(objectName);
			}
			if(sourceAttr!=null){
				tmpList.add(fieldName + "|" + sourceAttr.getAttrName());
			}
			whenMap.put(objectName, tmpList);
		}
		return whenMap;
	}
	
	/**
	 * Builds a counter action block: it fetches a counter for destCode, sets the slice, adds one
	 * addDim call per dimension column and one addCount call per count column (with its formula
	 * resolved), then hands the counter to ruleEngine.reduceCounter.
	 */
	public StringBuffer getRuleDrlThen(String destCode,String timeType,Map<Short,RuleSourceAttrInfo> dimMap, Map<Short, RuleCountAttrInfo> countMap) throws Exception {
		StringBuffer thenBuffer = new StringBuffer();
		thenBuffer.append("CounterEntity counter = ");
		thenBuffer.append("ruleEngine.getCounterInstance(\"" + destCode + "\");" + "\n	");
		thenBuffer.append("counter.setSliceType(\"" + timeType + "\");" + "\n	");
		thenBuffer.append("counter.initSlice(xdr);" + "\n	");
		thenBuffer.append("\n	");
		for(Short columnOrder : dimMap.keySet()){
			RuleSourceAttrInfo sourceAttr = dimMap.get(columnOrder);
			thenBuffer.append("counter.addDim(");
			thenBuffer.append(columnOrder + ",");
			// A dimension named sliceTime, in any case, takes its value from the counter's slice
			// instead of from the record.
			if("sliceTime".equalsIgnoreCase(sourceAttr.getSourceAttrName())){
				thenBuffer.append("counter.getSliceTime()");
			}else{
				// The data type picks the typed accessor; any other type, or null, falls back to
				// getAttr2String. Example: long attribute "bytes" at column 3 gives
				// "counter.addDim(3,xdr.getAttr2Long(\"bytes\"));".
				if("long".equalsIgnoreCase(sourceAttr.getSourceAttrDataType())){
					thenBuffer.append("xdr.getAttr2Long(\"");
				}else if("double".equalsIgnoreCase(sourceAttr.getSourceAttrDataType())){
					thenBuffer.append("xdr.getAttr2Double(\"");
				}else if("date".equalsIgnoreCase(sourceAttr.getSourceAttrDataType())){
					thenBuffer.append("xdr.getAttr2Date(\"");
				}else{
					thenBuffer.append("xdr.getAttr2String(\"");
				}
				thenBuffer.append(sourceAttr.getSourceAttrName() + "\")");		
			}
			thenBuffer.append(");" + "\n	");
		}
		thenBuffer.append("\n	");
		
		for(Short columnOrder : countMap.keySet()){
			RuleCountAttrInfo countAttr = countMap.get(columnOrder);
			String formula = countAttr.getFormula();
			Map<Long, RuleSourceAttrInfo> formulaActorMap = countAttr.getFormulaActorMap();
			// Every #id# placeholder is replaced with a read by attribute name. Example: formula
			// "#7#*2" with actor 7 a double named "dur" becomes "xdr.getAttr2Double(\"dur\")*2".
			// The closing # keeps "#7#" from matching inside "#77#".
			for(Long key : formulaActorMap.keySet()){
				RuleSourceAttrInfo ruleSourceAttrInfo = formulaActorMap.get(key);
				StringBuilder sb = new StringBuilder();
				if("long".equalsIgnoreCase(ruleSourceAttrInfo.getSourceAttrDataType())){
					sb.append("xdr.getAttr2Long");
				}else if("double".equalsIgnoreCase(ruleSourceAttrInfo.getSourceAttrDataType())){
					sb.append("xdr.getAttr2Double");
				}else if("date".equalsIgnoreCase(ruleSourceAttrInfo.getSourceAttrDataType())){
					sb.append("xdr.getAttr2Date");
				}else{
					sb.append("xdr.getAttr2String");
				}				
				formula = formula.replaceAll("#" + key + "#", sb.toString() + "(\"" + ruleSourceAttrInfo.getSourceAttrName() + "\")");
			}
			// Writes a line comment "//oid#code" above each addCount call, linking the generated
			// call to its count definition.
			thenBuffer.append("//").append(countAttr.getOid()).append("#").append(countAttr.getCode()).append("\n	");
			thenBuffer.append("counter.addCount(");
			thenBuffer.append(columnOrder + ",");
			thenBuffer.append(formula + ",");
			thenBuffer.append(countAttr.getAggrType() + ");" + "\n	");
		}
		thenBuffer.append("\n	");
		thenBuffer.append("ruleEngine.reduceCounter(counter);");
		return thenBuffer;
	}
	
	/**
	 * For each source-to-count mapping, emits addCount calls that read attributes by array index
	 * instead of by name. When the mapping has a non-null condition, its calls are wrapped in an
	 * if block and indented four more spaces; only null skips the wrapper.
	 */
	public StringBuffer getRuleDrlThen4Storm(List<RuleSourceAttr2CountAttrEntity> sourceAttr2CountAttrList) throws Exception {
		StringBuffer thenBuffer = new StringBuffer();
		
		for(RuleSourceAttr2CountAttrEntity sourceAttr2CountAttrEntity : sourceAttr2CountAttrList){
			String condition = sourceAttr2CountAttrEntity.getCondition();
			if(condition != null){
				thenBuffer.append("if(");
				thenBuffer.append(condition);
				thenBuffer.append(") { \n	");
			}
			Map<Short, RuleCountAttrEntity> countMap = sourceAttr2CountAttrEntity.getCountMap();
			for(Short arrIndex : countMap.keySet()){
				RuleCountAttrEntity countAttr = countMap.get(arrIndex);
				String formula = countAttr.getFormula();
				Map<Long, RuleSourceAttrEntity> formulaActorMap = countAttr.getFormulaActorMap();
				for(Long sourceAttrOid : formulaActorMap.keySet()){
					RuleSourceAttrEntity ruleSourceAttr = formulaActorMap.get(sourceAttrOid);
					String actorFunc = "xdr.getAttr2String";
					if("long".equalsIgnoreCase(ruleSourceAttr.getSourceAttrDataType())){
						actorFunc = "xdr.getAttr2Long";
					}else if("double".equalsIgnoreCase(ruleSourceAttr.getSourceAttrDataType())){
						actorFunc = "xdr.getAttr2Double";
					}else if("date".equalsIgnoreCase(ruleSourceAttr.getSourceAttrDataType())){
						actorFunc = "xdr.getAttr2Date";
					}				
					// Example: actor 5 of type long at array index 2 turns "#5#+1" into
					// "xdr.getAttr2Long(2)+1".
					formula = formula.replaceAll("#" + sourceAttrOid + "#", actorFunc + "(" + ruleSourceAttr.getArrIndex() + ")");
				}
				if(condition != null) thenBuffer.append("    ");
				thenBuffer.append("//").append(countAttr.getCode()).append("@").append(countAttr.getOid()).append("\n	");
				if(condition != null) thenBuffer.append("    ");
				thenBuffer.append("xdr.addCount(");
				thenBuffer.append(arrIndex + ",");
				thenBuffer.append(formula + "); \n	");
			}
			if(condition != null){
				thenBuffer.append("} \n	");
			}
		}		
		return thenBuffer;
	}
	
	/**
	 * Unit form of getRuleDrlThen4Storm for a single mapping with no condition wrapper. Each count
	 * gets a descriptive comment line with code, oid and index, then either an addCount or an
	 * addCountHashValue call at its map key.
	 */
	public StringBuffer getRuleDrlThen4StormUnit(RuleSourceAttr2CountAttrEntity sourceAttr2CountAttr) throws Exception {
		StringBuffer thenBuffer = new StringBuffer();
		Map<Short, RuleCountAttrEntity> countMap = sourceAttr2CountAttr.getCountMap();
		for(Short arrIndex : countMap.keySet()){
			RuleCountAttrEntity countAttr = countMap.get(arrIndex);
			
			String formula = countAttr.getFormula();
			Map<Long, RuleSourceAttrEntity> formulaActorMap = countAttr.getFormulaActorMap();
			for(Long sourceAttrOid : formulaActorMap.keySet()){
				RuleSourceAttrEntity ruleSourceAttr = formulaActorMap.get(sourceAttrOid);
				String dataType = ruleSourceAttr.getSourceAttrDataType();
				// Types other than long, double and date, including null, read the value as a
				// String.
				String actorFunc = "xdr.getAttr2String";
				if("long".equalsIgnoreCase(dataType)){
					actorFunc = "xdr.getAttr2Long";
				}else if("double".equalsIgnoreCase(dataType)){
					actorFunc = "xdr.getAttr2Double";
				}else if("date".equalsIgnoreCase(dataType)){
					actorFunc = "xdr.getAttr2Date";
				}				
				formula = formula.replaceAll("#" + sourceAttrOid + "#", actorFunc + "(" + ruleSourceAttr.getArrIndex() + ")");
			}
			
			thenBuffer.append("// ").append(countAttr.getCode()).append(" [oid=").append(countAttr.getOid()).append("; index=").append(countAttr.getArrIndex()).append("] \n	");
			// aggregation type 11 counts hashed values
			if(countAttr.getAggrType().longValue() == 11L){
				thenBuffer.append("xdr.addCountHashValue(");
			}else{
				thenBuffer.append("xdr.addCount(");
			}
				
			thenBuffer.append(arrIndex + ",");
			thenBuffer.append(formula + "); \n	");
		}
		return thenBuffer;
	}
	
	/**
	 * Wraps an already resolved formula: "a+b" gives "kpi.count(a+b);".
	 */
	public StringBuffer getKpiKpiRuleDrlThen(String formula) {
		StringBuffer thenBuffer = new StringBuffer();
		thenBuffer.append("kpi.count(");
		thenBuffer.append(formula);
		thenBuffer.append(");");
		return thenBuffer;
	}
	
	/**
	 * Feeds one counter value into the KPI: attribute "total" on object "Counter" gives
	 * "kpi.count(counter.getCount(\"total\"));".
	 */
	public StringBuffer getCountKpiRuleDrlThen(MetaCountAttr countAttr) {
		StringBuffer thenBuffer = new StringBuffer();
		thenBuffer.append("kpi.count(");
		thenBuffer.append(countAttr.getMetaDest().getObjectName().toLowerCase() + ".getCount(");
		thenBuffer.append("\"" + countAttr.getAttrName() + "\"");		
		thenBuffer.append("));");
		return thenBuffer;
	}

	/**
	 * Emits "obj.addCount(orderNum,formula,attrType);", where the formula placeholders are already
	 * resolved by getFormula and attrType is the count attribute's type as an int.
	 */
	public StringBuffer getSourceCountRuleDrlThen(int orderNum,MetaCountAttr countAttr) {
		StringBuffer thenBuffer = new StringBuffer();
		int attrType = countAttr.getAttrType().intValue();
		thenBuffer.append(countAttr.getMetaDest().getObjectName().toLowerCase());
		thenBuffer.append(".addCount(");
		thenBuffer.append(orderNum);
		thenBuffer.append(",");
		thenBuffer.append(getFormula(countAttr));
		thenBuffer.append(",");
		thenBuffer.append(attrType);
		thenBuffer.append(");");
		return thenBuffer;
	}


	/**
	 * Replaces each source attribute's #oid# tag with a call on that source's lower-cased binding.
	 * Example: oid 12, field "bytes" on object "Msisdn" turns "#12#/8" into "msisdn.getBytes()/8"
	 * for a dimension attribute, and into "msisdn.getCount(\"bytes\")/8" otherwise.
	 */
	private String getFormula(MetaCountAttr countAttr) {	
		String formula = countAttr.getFormula();
		Set<MetaSourceAttr> sourceAttrs = countAttr.getMetaSourceAttrs();
		for (MetaSourceAttr sourceAttr : sourceAttrs) {
			String oid = sourceAttr.getOid().toString();
			String sourceFieldName = sourceAttr.getAttrName();
			String objectName = sourceAttr.getMetaSource().getObjectName();
			String getterMethodName = getGetterName(MetaSourceAttr.class, sourceFieldName, sourceAttr);
			formula = formula.replaceAll(getFormulaTag(oid), objectName.toLowerCase() + "." + getterMethodName);			
		}
		return formula;
	}

	/**
	 * Dimension attributes get a bean getter built by capitalizing the field ("bytes" gives
	 * "getBytes()"), and "is" replaces "get" only when the type's name is "boolean". Every other
	 * attribute type is read by name through getCount.
	 */
	private String getGetterName(Class<?> type, String fieldName, MetaSourceAttr sourceAttr){
		if(sourceAttr.getAttrType().longValue() == RuleFieldTypeEnum.DIMENSION.getValue()){
			if (type.getName().equals("boolean")) {
				return "is"
						+ org.apache.commons.lang.StringUtils.capitalize(fieldName)
						+ "()";
			} else {
				return "get"
						+ org.apache.commons.lang.StringUtils.capitalize(fieldName)
						+ "()";
			}
		}else{
			return "getCount(\"" + fieldName + "\")";
		}

	}
	/**
	 * Uses getCount whenever the object name contains "PM", in any case, and otherwise builds a
	 * bean getter from the field name, with the prefix chosen the same way as above.
	 */
	private String getGetterName(Class<?> type, String fieldName, String objectName) {
		if(objectName.toUpperCase().indexOf("PM")!=-1){
			return "getCount(\"" + fieldName + "\")";
		}
		if (type.getName().equals("boolean")) {
			return "is"
					+ org.apache.commons.lang.StringUtils.capitalize(fieldName)
					+ "()";
		} else {
			return "get"
					+ org.apache.commons.lang.StringUtils.capitalize(fieldName)
					+ "()";
		}
	}
	
	/**
	 * Returns only the method name ("total" gives "setTotal"); the caller supplies the parentheses
	 * and argument.
	 */
	private String getSetterName(Class<?> type, String fieldName) {
	   return "set" + org.apache.commons.lang.StringUtils.capitalize(fieldName);
	}
	
	/**
	 * Wraps an id in the placeholder delimiters: "42" gives "#42#", the form that getFormula and
	 * the then-builders replace.
	 */
	public String getFormulaTag(String tag){
		return "#" + tag + "#";
	}
	
	/**
	 * Returns every digits-only placeholder, with delimiters, in order of appearance and keeping
	 * repeats. "#123#+#345#+#123#" gives ["#123#","#345#","#123#"]; "#ab#" is not matched.
	 */
	public List<String> getIdListInFormula(String formula){
		java.util.regex.Pattern pt = java.util.regex.Pattern.compile("#\\d+#");   //#\d+#
		java.util.regex.Matcher mt = pt.matcher(formula);
	    List<String> idList = new ArrayList<String>();
	    while(mt.find()){
	    	idList.add(mt.group(0));
	    }
	    return idList;
	}
	
	/**
	 * Runs the same placeholder scan as getIdListInFormula on a fixed formula and prints "#123#"
	 * then "#345#", one per line.
	 */
	public static void main(String[] args){
		String formula = "#123#+#345#";
		java.util.regex.Pattern pt = java.util.regex.Pattern.compile("#\\d+#");   //#\d+#
		java.util.regex.Matcher mt = pt.matcher(formula);
	    while(mt.find()){
	    	String str = mt.group(0);
	    	System.out.println(str);  	
	    }
	}
}
