package com.jalrorio.bighead.roe.meta.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CollectionUtil {

	/**
	 * A null set gives an empty list.
	 */
	public static List<Object> Set2List(Set<Object> set) {
		List<Object> list = new ArrayList<Object>();
		if (set != null) {
			list.addAll(set);
		}
		return list;
	}
}
