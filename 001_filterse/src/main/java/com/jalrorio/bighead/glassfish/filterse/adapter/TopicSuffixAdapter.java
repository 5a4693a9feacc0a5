/*
 * Splits a value on the whole separator #^, writes the first piece into data[column] and returns
 * the last piece; a null or empty value, or one with no separator, gives an empty string.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class TopicSuffixAdapter extends DataFilterAdapter {
	private static final long serialVersionUID = 720904984321954142L;
	private static final Logger logger = Logger.getLogger(TopicSuffixAdapter.class);

	@Override
	public String handleBuffer(String[] data, String todo, int column, String service) {
		try{
			if(todo==null || "".equals(todo)){
				return "";
			}
			// Empty tokens are kept, so a#^ splits into a and an empty token, and the method
			// returns an empty suffix.
			String[] strs = StringUtils.splitByWholeSeparatorPreserveAllTokens(todo, "#^");
			if(strs.length<=1){
				return "";
			}
			data[column] = strs[0];
			return strs[strs.length-1];
		}catch(Exception e){
			logger.error(new StringBuilder("TopicSuffixAdapter handleBuffer error,service:")
					.append(service).append(",todo:").append(todo).append(",columnX:").append(column).toString(), e);
		}
		return "";
	}

}
