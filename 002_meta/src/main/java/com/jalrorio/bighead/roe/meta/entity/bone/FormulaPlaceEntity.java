package com.jalrorio.bighead.roe.meta.entity.bone;

import java.util.Map;

/**
 * A translated formula and, when branch expressions were replaced by placeholders, the map from
 * placeholder to expression (null otherwise).
 */
public class FormulaPlaceEntity {
	private String formula;
	private Map<String, String> placeMap;

	public String getFormula() {
		return formula;
	}
	public void setFormula(String formula) {
		this.formula = formula;
	}
	public Map<String, String> getPlaceMap() {
		return placeMap;
	}
	public void setPlaceMap(Map<String, String> placeMap) {
		this.placeMap = placeMap;
	}
	@Override
	public String toString() {
		return "FormulaPlaceEntity [formula=" + formula + ", placeMap=" + placeMap + "]";
	}
}
