/*
 * Normalises an APN string: it upper-cases it, drops one leading dot, then drops a trailing
 * ".GPRS"; null or empty input gives an empty string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

/**
 * 1、Apn去掉.GPRS 2.小写转大写 3.去掉.开始
 */
public class FormatApnFilterAdapter extends DataFilterAdapter {

	private static final Logger log = Logger.getLogger(FormatApnFilterAdapter.class);

	@Override
	public String handleBuffer(String[] data, String value, int column, String service) {
		String reslut = "";

		try {
			if (value != null && !"".equals(value)) {
				// Upper-casing first lets the suffix check also match a lower-case ".gprs", e.g.
				// ".abc.gprs" becomes "ABC".
				reslut = value.toUpperCase();
				if (reslut.startsWith(".")) {
					reslut = reslut.substring(1, reslut.length());
				}
				if (reslut.endsWith(".GPRS")) {
					reslut = reslut.substring(0, reslut.length() - 5);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reslut;
	}

}
