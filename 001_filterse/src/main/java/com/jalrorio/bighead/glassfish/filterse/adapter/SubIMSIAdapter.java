/*
 * Keeps the first nine characters of the value in the record's own column, with the same overload
 * and empty-value handling as the eight-character IMEI variant.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class SubIMSIAdapter extends DataFilterAdapter {

    private Logger log = Logger.getLogger(SubIMSIAdapter.class);

    @Override
    public String handleBuffer(String[] data, String todo, int columnX,
			String service, String extPars) {
		// data[columnX] is read before entering formateStr's try, so an out-of-range index is not
		// caught here.
		return formateStr(data[columnX],service);
	}

	@Override
	public String handleBuffer(String[] data, String todo, int columnX,
			String service) {
		return formateStr(data[columnX],service);
	}

    public String formateStr(String value,String service) {
        String reslut = "";
        // For example, "123456789012345" becomes "123456789". Values shorter than nine characters,
        // null, empty or "NULL" return "".
        if (!"NULL".equals(value)&&value != null && !"".equals(value) && value.length() >= 9) {
            try {
                // The length has already been checked, so substring cannot fail here. The catch
                // only guards unexpected errors and returns "".
                reslut = value.substring(0, 9);
            } catch (Exception ex) {
                log.error("serviceName:" + service +",##2##data[columnX]:" + value
                        + ",Exception:" + ex.getMessage());
                return "";
            }
        }
        return reslut;
    }
}
