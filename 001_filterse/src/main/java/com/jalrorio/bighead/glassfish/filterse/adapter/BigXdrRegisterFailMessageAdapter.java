package com.jalrorio.bighead.glassfish.filterse.adapter;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;

import org.apache.log4j.Logger;

public class BigXdrRegisterFailMessageAdapter extends DataFilterAdapter {
	private static final Logger log = Logger
			.getLogger(BigXdrRegisterFailMessageAdapter.class);

	/**
	 * Classifies a failed registration as TERMINAL, UA, MA or SA. The result is empty for status
	 * 200, and also when input[14] is empty, because that branch assigns nothing.
	 */
	@Override
	public String handleBuffer(String[] input, String value, int column,
			String service) {
		String reslut = "";

		//-1: tr.regstatus_code
		//-2: tr.regstatus_info

		if (!"200".equals(input[14])) {
			if (input[14].equals("")) {
				if (input[22].equals("")) {
					//both auth responses Lost
				} else {
					//CS-Auth Response Fail
				}

			} else if (input[14].equals("401")) {
				// In the 401 case an empty input[13] yields TERMINAL, and no stage check runs.
				if (input[13].equals("")) {
					//R：UserTerminate
					reslut = "TERMINAL";
				} else {
					// An empty input[32] or input[36] gives UA. A 2001 in input[36] passes on to
					// the attach stage with the result still empty.
					if (input[32].equals("")) {
						//C：Periodic Registration Refresh Fail 周期注册刷新
						reslut = "UA";
					} else if (!input[36].equals("")) {
						if (input[36].equals("2001")) {
							//continue PS
						} else if (input[36].equals("xxx")) {
							// UE_UA_PS_FAIL_STG_OTHER
						} else {
							// NIL
							reslut = "UA";
						}
					} else {
						// SERVER_UA_PS_FAIL_STG1
						reslut = "UA";
					}

					// This stage can overwrite a UA set above. A 2001 in input[48] leaves the
					// result as it was.
					if (input[36].equals("2001")) {
						if (input[44].equals("")) {
							//D: Attach Registration Fail	附着注册失败
							reslut = "SA";
						} else if (!input[48].equals("")) {
							if (input[48].equals("2001")) {
								//PS Signalling Timer 2 Expiry
							} else if (input[48].equals("xxx")) {
								//SERVER_SA_PS_FAIL_ATTACH
								//UE_SA_PS_FAIL_ATTACH
							} else {
								reslut = "SA";
							}
						} else {
							// E：SA
							//D: Attach Registration Fail	附着注册失败
							reslut = "SA";
						}
					}
				}
			} else {
				// The stages below are not nested. Each runs on its own field, so a later UA, MA
				// or SA replaces an earlier one.
				if (input[26].equals("")) {
					//A: Register refresh Fail 注册消息刷新失败
					reslut = "UA";
				} else if (!input[30].equals("")) {
					if (input[30].equals("2001")) {
						//continue
					} else if (input[30].equals("xxx")) {
						//UE_UA_CS_FAIL_STG_OTHER
						//B
					} else {
						// NIL
						reslut = "UA";
					}
				} else {
					// SERVER_UA_CS_FAIL_STG1
					//B
					reslut = "UA";
				}

				if (input[30].equals("2001")) {
					if (input[38].equals("")) {
						//SERVER_MA_CS_FAIL_STG1
						//UE_MA_CS_FAIL
						//C: Periodic Registration Refresh Fail 周期性注册刷新失败
						reslut = "MA";
					} else if (!input[42].equals("")) {
						if (input[42].equals("2001")) {
							//continue MAP
						} else if (input[42].equals("xxx")) {
							//C: Periodic Registration Refresh Fail 周期性注册刷新失败
						} else {
							reslut = "MA";
						}
					} else {
						//C: Periodic Registration Refresh Fail  周期性注册刷新失败
						reslut = "MA";

					}
				}

				// This stage runs whenever input[42] is 2001, whatever input[30] held.
				if (input[42].equals("2001")) {
					if (input[32].equals("")) {
						// SERVER_UA_PS_FAIL_STG1
						reslut = "UA";
					} else if (!input[36].equals("")) {
						if (input[36].equals("2001")) {
							//continue PS
						} else if (input[36].equals("xxx")) {
							// result unchanged
						} else {
							reslut = "UA";
						}
					} else {
						// SERVER_UA_PS_FAIL_STG1
						reslut = "UA";
					}
				}

				if (input[36].equals("2001")) {
					if (input[44].equals("")) {
						//SERVER_SA_PS_FAIL_ATTACH
						//UE_SA_PS_FAIL_ATTACH
						//D: Attach Registration Fail 附着注册失败
						reslut = "SA";
					} else if (!input[48].equals("")) {
						if (input[48].equals("2001")) {
							if (!input[22].equals("200")) {
								//PS Signalling Timer 2 Expiry
							} else {

							}
						} else if (!input[48].equals("xxx")) {
							//SERVER_SA_PS_FAIL_ATTACH
							//UE_SA_PS_FAIL_ATTACH
							//D: Attach Registration Fail 附着注册失败
							reslut = "SA";
						}
					} else {
						//D: Attach Registration Fail 附着注册失败
						reslut = "SA";

					}
				}

			}
		} else {
			reslut = "";
		}
		return reslut;
	}

}
