/*
 * Derives a failure-step code from one record's fields. A record with fields[24] set and
 * fields[36] empty, or one that fails the long compound test, returns empty. Otherwise fields 86,
 * 87 and 88 are checked in order to pick "0", "1" or "2", and a later check on fields 82 to 84 can
 * overwrite that pick.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class BigXdrCallSvFailStepAdapter extends DataFilterAdapter {
	private static final Logger log = Logger.getLogger(BigXdrCallSvFailStepAdapter.class);

	@Override
	public String handleBuffer(String[] fields, String value,
								int columnX, String service){
		// The fields[112] tests use String.compareTo, so they compare characters, not numbers: "9"
		// against "10" compares greater, which makes that part of the test true.
		String reslut = "";
		//失败环节
		if(!fields[24].equals("")&&fields[36].equals("")){
			//字段24有值而字段36为空时不判定失败环节
			reslut = "";
		}
		else if((!(fields[112].compareTo(fields[26])<0)
				||!(fields[112].compareTo(fields[140])<0))
				&&(fields[48].equals("2001") || !fields[12].equals("2") || !fields[6].equals("0"))
				&&(fields[94].equals("2001") || !fields[12].equals("2") || !fields[6].equals("0"))
				&&!fields[13].equals("") && fields[30].equals("200")
				&& !fields[70].equals("") && fields[77].equals(""))
				{
			if(fields[86].equals("")){
				reslut = "0";  //RNC
			}else if(fields[87].equals("")){
				reslut = "1";   //MSC/MGW
			}else if(fields[88].equals("")){
				reslut = "2";    //HLR/MSC/VLR
			}
			//判断SS协议失败环节
			if(!fields[84].equals("16")){
				if(!fields[83].equals("")){
					reslut = "0";  //RNC
				}
			}else if(!fields[82].equals("")){
				reslut = "1";  //MSC/MGW
			}
		}
		return reslut;
	}
}
