package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import java.util.Date;

import org.apache.log4j.Logger;

public class MyDataFilterAdapter extends DataFilterAdapter{

	private static final Logger log = Logger.getLogger(MyDataFilterAdapter.class);
	@Override
	public String handleBuffer(String []data,String todo ,int columnIndex ,String service) {
		String reslut="";
		try{
			 // DateTimeUtil.rttt_format is read through get() on every call rather than kept in a
			 // field.
			 Date date  =DateTimeUtil.rttt_format.get().parse(todo);
			 reslut=date.getTime()+"";
		}catch(Exception e){
			log.error("MyDataFilterAdapter err"+e);
			e.printStackTrace();
		}
		return reslut;
	}

	/**
	 * Shows that a method receiving an array changes the caller's array. setThird writes "4" into
	 * the third slot, so the program prints 4 instead of 3.
	 */
	public static void main(String[] args) {
		String[] values=new String[3];
		values[0]="1";
		values[1]="2";
		values[2]="3";
		setThird(values);
		System.out.println(values[2]);

	}

	private static void setThird(String[] array) {
		array[2]="4";	
	}

}
