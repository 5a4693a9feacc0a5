/*
 * Console check that prints the config path and two random numbers, then looks up the service
 * registered under WebServiceEnum.ETL_GILL_SERVICE and casts it to EtlGillService. Any exception
 * is printed instead of thrown.
 */
package com.jalrorio.bighead.roe.meta.etlgillprocedure;

import com.jalrorio.bighead.roe.meta.common.Constants;
import com.jalrorio.bighead.roe.meta.common.WebServiceEnum;
import com.jalrorio.bighead.roe.meta.etlgillprocedure.service.EtlGillService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.util.Random;

public class TestEtlGillService {
	public static void main(String[] args) {
		try {
			System.out.println(Constants.CONFIG_PATH);
			new Random();
			// nextInt(9999999) returns 0 to 9999998, so adding 10000000 gives a value from
			// 10000000 to 19999998, always eight digits.
			int i = new Random().nextInt(9999999) + 10000000;
			System.out.println(i);
			System.out.println("aaaa" + (new Random().nextInt(9999999) + 10000000));
			EtlGillService etlGillServiceImpl = (EtlGillService) new WebServiceClientUtil()
					.getWebService(WebServiceEnum.ETL_GILL_SERVICE.getValue());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
