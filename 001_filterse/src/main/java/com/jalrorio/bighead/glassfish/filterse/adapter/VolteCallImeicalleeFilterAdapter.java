/*
 * Passes the value argument through unchanged, but when it is null or empty it falls back to
 * column 35 of the row.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class VolteCallImeicalleeFilterAdapter extends DataFilterAdapter {
	private static final Logger log = Logger.getLogger(VolteCallImeicalleeFilterAdapter.class);

	@Override
	public String handleBuffer(String[] data, String todo, int columnX,
			String service) {
		String reslut = ""; // 初始化返回值
		try {
			if (todo == null || "".equals(todo)){
				// A row shorter than 36 entries throws here; the trace is printed and an empty
				// string is returned.
				reslut = data[35];
			}else{
				reslut = todo;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return reslut;
	}
}
