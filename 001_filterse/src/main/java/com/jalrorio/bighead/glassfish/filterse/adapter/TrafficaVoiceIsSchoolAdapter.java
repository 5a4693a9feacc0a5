/*
 * Flags a call record as touching a listed network element. It returns "1" when any of four row
 * columns holds a code found in a fixed pipe-delimited list, and "0" otherwise. A small main
 * method times ten lookups against the same list.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class TrafficaVoiceIsSchoolAdapter extends DataFilterAdapter {

	private Logger log = Logger.getLogger(TrafficaVoiceIsSchoolAdapter.class);

	/**
	 * Each code is wrapped in pipes, and lookups search for "|" + code + "|", so only whole codes
	 * match: "34" hits "|34|" but not "|34809|".
	 */
	private static String schoolNeCodes = "|34809|2596|8004|28757|27499|30057|12561|10704|38228|35070|4554|25244|39219|28991|36|8006|4889|32786|2595|34808|31347|4437|37115|25358|29966|28480|36069|27421|29853|4452|26288|36452|18707|39672|48019|12562|28686|25222|17013|3835|32839|3290|34807|28309|29999|37063|32837|12563|4302|21545|30147|35067|39660|28840|4303|25351|3836|34|37116|30062|36601|36067|28741|4301|9783|27122|35069|644|31349|3292|35068|25184|27422|29180|28992|36068|28307|36602|39671|3291|27143|8005|28308|31107|39673|29852|31348|28629|3834|9782|9781|25250|25755|32784|35|30058|25356|27386|28850|31249|17011|10929|36359|30145|8457|37287|4453|38229|29334|8037|10706|10927|36673|17012|36357|36664|39217|36451|58016|31248|8038|36671|10705|37288|28688|48017|48018|31247|10928|4451|36665|3126|3291|3125|27444|8458|30059|55748|58015|39218|30060|3292|18709|6759|29626|30146|8459|37289|8039|38227|18708|36666|24640|";

	@Override
	public String handleBuffer(String[] data, String todo, int columnX, String service) {

		String result = "0";

		try {

			// All four columns are read before any check, so a row with fewer than 69 entries
			// throws, is logged and yields "0", even if an earlier column would have matched.
			String acell = data[1];
			String bcell = data[12];
			String asac = data[66];
			String bsac = data[68];

			// 主被叫小区或SAC任一命中学校网元编码即返回1
			if (acell != null && !acell.equals("") && schoolNeCodes.contains("|" + acell + "|")) {
				result = "1";
			} else if (bcell != null && !bcell.equals("") && schoolNeCodes.contains("|" + bcell + "|")) {
				result = "1";
			} else if (asac != null && !asac.equals("") && schoolNeCodes.contains("|" + asac + "|")) {
				result = "1";
			} else if (bsac != null && !bsac.equals("") && schoolNeCodes.contains("|" + bsac + "|")) {
				result = "1";
			}

		} catch (Exception e) {
			log.error(e.getMessage());
		}

		return result;
	}

	public static void main(String[] args) {
		long startTime = System.currentTimeMillis();
		for (int i = 0; i < 10; i++) {
			schoolNeCodes.contains("|" + 24640 + "|");
		}
		long endTime = System.currentTimeMillis();
		System.out.println("cost time=" + (endTime - startTime));
	}

}
