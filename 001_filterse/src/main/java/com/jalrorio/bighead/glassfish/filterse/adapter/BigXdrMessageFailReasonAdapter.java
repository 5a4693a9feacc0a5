/*
 * Computes the failure reason for a record from the failure decision tree. The result is "999"
 * where the branch finds no code, a cause code copied from fields[41] or fields[33] in the step-3
 * branches, or the raw fields[18] value in the fallback branch. Empty comes back when the outer
 * gate fails, or when fields[18] is empty, fields[21] is set and fields[23] is empty.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class BigXdrMessageFailReasonAdapter extends DataFilterAdapter {
    private static final Logger log = Logger
            .getLogger(BigXdrMessageFailReasonAdapter.class);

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
	            // Every step-1 branch sets "999", so the reason here does not depend on which
	            // interface was chosen.
	            failStep = "1";//RRC环节
	            if("".equals(fields[38]) && !"".equals(fields[34])){
	                failInterface = "3";//AS
	                failNode = "4";//UE
	                failReason = "999";//未知原因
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
	            if("".equals(fields[21]) || !"".equals(fields[23])){
	                failStep = "3";
	                // Example: fields[18] "150", fields[23] "x", fields[19] "a", fields[20] "b",
	                // fields[34] "c", fields[40] "d" and fields[41] "7" give reason "7". Clearing
	                // fields[41] while fields[40] stays set skips this branch.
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
	            failStep = "2";
	            failInterface = "1";//rrc
	            failNode = "2";
	            // fields[18] is copied unparsed, so the reason may be a number above 200 or, when
	            // fields[18] and fields[20] are both empty, the empty string.
	            failReason = fields[18];
	            failNodeIP = fields[8];
	        }
		}
		return failReason;
	}
}
