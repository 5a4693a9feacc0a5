/*
 * Returns "1" when the epoch-millisecond value lies within two HOUR_LENGTH units before now and
 * "0" otherwise. As a side effect it rewrites fields of the caller's record array in place, so
 * callers that read data afterwards see the changed fields 22 and 23.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import java.util.Calendar;

import org.apache.log4j.Logger;

public class Last2HoursAndformatAppTypeAdapter extends DataFilterAdapter {

	private Logger log = Logger.getLogger(Last2HoursAndformatAppTypeAdapter.class);

	@Override
	public String handleBuffer(String[] data, String value, int column, String service) {
		String result = "0";
		
		try {
			// If parsing fails, control jumps to the catch, so the field rewrite below is skipped
			// and "0" is returned.
			long val = System.currentTimeMillis()-Long.parseLong(value);
			
			if(val<2*DateTimeUtil.HOUR_LENGTH) {
				result = "1";
			}
			
			//字段22、23、24为1、9、13时，将字段22、23改为9、671
			if(data[22]!=null&&data[22].equals("1")&&data[23]!=null&&data[23].equals("9")&&data[24]!=null&&data[24].equals("13")) {
				// Only the exact triple 1, 9, 13 in fields 22 to 24 is rewritten. A record shorter
				// than 25 fields throws, the exception is logged, and the flag already computed is
				// kept.
				data[22] = "9";
				data[23] = "671";
			}
			
		}catch(Exception e) {
			log.error(e.getMessage());
		}
		
		return result;
	}

	
	public static void main(String[] args) throws Exception {
		
		Calendar c = Calendar.getInstance();
		
		System.out.println(c.getTime());
		
		c.add(Calendar.HOUR, -3);
		
		c.add(Calendar.SECOND, 10);
		
		System.out.println(c.getTime());
		
		// Fields 22 to 24 of this sample hold 1, 9 and 13, so the run prints the rewritten 9 and
		// 671.
		String str = "2290|010|11|0001aa1083fa246e44f8|6|460000000000000|860000000000000|8613800000000|1|100.71.125.9|100.114.180.71|2152|2152|0|2887003334|4352|126901637|CMNET.mnc000.mcc460.gprs|103|1518302574313|1518302574917|1|1|9|13|0|100.72.55.78||41976|0|203.0.113.10||80|50474|2391117|1255|1744|0|0|0|0|10|19|0|0|0|46|65535|1360|1|0|1|3|6|200|48|525|574|v7.pstatp.com|http://v7.pstatp.com/a8d6c82a837fabb97bbea985ebf13ef4/5a7f756d/video/m/220ea73f0a4aedd49b28bf460f6004d591f1153a771000043dd5c8dc6a7/||Lavf/57.56.100|video/mp4|||2320509|0|0|0|||2|3|48|0|0||||||||";
		
		String[] fields = str.split("[|]");
		
		new Last2HoursAndformatAppTypeAdapter().handleBuffer(fields,"1518302574917", 11, "service");
		System.out.println("args1:"+fields[22] + " aas:" + fields[23]);
	} 
	
}
