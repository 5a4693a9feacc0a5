/*
 * Joins the values at indexes 14, 32, 33 and 34 of one record into a single "#"-separated string,
 * such as "a#b#c#d". Anything that fails returns an empty string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

/**************************************************************************** 
 * MmeSubRyAttCauseAdapter.java   
 * MME维度的用户类分析：
 * 输出 data[14]、data[32]、data[33]、data[34]，以 "#" 连接
 * data[14]:MMEID
 * data[32]：流程的状态
 * data[33]：S1拒绝编码/原因编码
 ****************************************************************************/
public class MmeSubRyAttCauseAdapter extends DataFilterAdapter {
	   
	private static final Logger log = Logger.getLogger(MmeSubRyAttCauseAdapter.class);
	
	@Override
	public String handleBuffer(String[] data,String todo, int columnIndex,String service) {
		String result="";
		try{
			// The record needs at least 35 columns, since index 34 is read. A shorter row throws
			// an exception, which is caught, and the result stays "".
			if(data!=null&&data.length>0){
				StringBuffer resultBuffer = new StringBuffer();
				resultBuffer.append(data[14]);
				resultBuffer.append("#");
				resultBuffer.append(data[32]);
				resultBuffer.append("#");
				resultBuffer.append(data[33]);
				resultBuffer.append("#");
				resultBuffer.append(data[34]);
				result=resultBuffer.toString();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	

	
}
