/*
 * Returns the IP of the failing node for a record, copied from fields[43], fields[42] or fields[8]
 * depending on which branch of the failure decision tree matches, or empty when no branch assigns
 * it. The index tracks the interface pick: branches with interface "3" read fields[43], those with
 * "2" read fields[42], and the rest read fields[8]. Arrays too short for the index a branch reads
 * throw ArrayIndexOutOfBoundsException.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class BigXdrMessageFailNodeIpAdapter extends DataFilterAdapter {
    private static final Logger log = Logger
            .getLogger(BigXdrMessageFailNodeIpAdapter.class);

    @Override
    public String handleBuffer(String[] fields, String value, int columnX,
            String service) {
        String failProtocol  = "";     //失败协议
        String failMessage   = "";     //失败消息
        String failStep      = "";     //失败环节
        String failInterface = "";     //失败接口
        String failNode      = "";     //失败节点
        String failReason    = "";     //失败原因
        String failNodeIP    = "";     //失败节点IP

        //RRC流程
        if("".equals(fields[18]) || Integer.parseInt(fields[18])>200 || !"".equals(fields[23])) {
            failProtocol = "1";//RRC
	        failMessage  = "";

	        //失败环节,接口

	        if("".equals(fields[19])){
	            failStep = "1";//RRC环节
	            if("".equals(fields[38]) && !"".equals(fields[34])){
	                failInterface = "3";//AS
	                failNode = "4";//UE
	                failReason = "999";//未知原因
	                // The IP is copied as is, so an empty fields[43] yields an empty result even
	                // though this branch matched.
	                failNodeIP = fields[43];
	            }else if("".equals(fields[30]) && !"".equals(fields[26])){
	                failInterface = "2";//NAS
	                failNode = "3";
	                failReason = "999";//未知原因
	                failNodeIP = fields[42];
	            }else{
	                failInterface = "1";//RRC
	                failNode = "2";
	                failReason = "999";//未知原因
	                failNodeIP = fields[8];
	            }
	        }else if(!"".equals(fields[20]) && ("".equals(fields[18]) || Integer.parseInt(fields[18])<=200)){
	            // Example: fields[18] "120", fields[23] "y", fields[19] "p" and fields[20] "q"
	            // pass both gates. With fields[34] empty, fields[26] "n" and fields[30] empty, the
	            // IP is fields[42].
	            if("".equals(fields[21]) || !"".equals(fields[23])){
	                failStep = "3";
	                if(!"".equals(fields[34]) && ("".equals(fields[40]) || !"".equals(fields[41]))){
	                    failInterface = "3";//as
	                    failNode = "4";//ue
	                    if(!"".equals(fields[41])){
	                        failReason = fields[41];
	                    }else{
	                        failReason = "999";//未知原因
	                    }
	                    failNodeIP = fields[43];
	                }else if(!"".equals(fields[26]) && ("".equals(fields[30]) || !"".equals(fields[33]))){
	                    failInterface = "2";//nas
	                    failNode = "3";
	                    if(!"".equals(fields[33])){
	                        failReason = fields[33];
	                    }else{
	                        failReason = "999";//未知原因
	                    }
	                    failNodeIP = fields[42];
	                }else{
	                    failInterface = "1";//rrc
	                    failNode = "2";
	                    failReason = "999";//未知原因
	                    failNodeIP = fields[8];
	                }
	            }
	        }else{
	            // Here the IP falls back to fields[8], whatever fields 26 to 43 hold.
	            failStep = "2";
	            failInterface = "1";//rrc
	            failNode = "2";
	            failReason = fields[18];
	            failNodeIP = fields[8];
	        }
		}
		// Empty is returned when fields[18] is non-empty and at most 200 while fields[23] is
		// empty.
		return failNodeIP;
	}
}
