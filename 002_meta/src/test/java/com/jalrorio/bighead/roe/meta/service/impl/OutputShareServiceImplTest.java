/*
 * Reads version schemas through outputShareService, on the fixture from RuleServiceImplTest.seed.
 * Each schema is flattened into one string, so a single equality check pins its biz code and each
 * field's name, data type and dimension flag, in list order.
 */
package com.jalrorio.bighead.roe.meta.service.impl;

import static org.junit.Assert.assertEquals;

import com.jalrorio.bighead.roe.meta.entity.share.FieldSchemaEntity;
import com.jalrorio.bighead.roe.meta.entity.share.VerSchemaEntity;
import com.jalrorio.bighead.roe.meta.service.OutputShareService;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import org.junit.BeforeClass;
import org.junit.Test;

public class OutputShareServiceImplTest {
	private static OutputShareService outputShareService;

	@BeforeClass
	public static void startServer() throws Exception {
		RuleServiceImplTest.seed();
		outputShareService = new WebServiceClientUtil().getWebService("outputShareService");
	}

	/** name:dataType:dim per field. */
	private static String fields(VerSchemaEntity schema) {
		// The biz code comes first, then one name:dataType:dim entry per field in list order.
		// Every entry ends with a space, which is why the expected strings end in a blank.
		StringBuilder text = new StringBuilder(schema.getBizCode()).append(' ');
		for (FieldSchemaEntity field : schema.getFieldSchemaList()) {
			text.append(field.getFieldName()).append(':').append(field.getDataType()).append(':').append(field.isDim()).append(' ');
		}
		return text.toString();
	}

	@Test
	public void schemasListTheirFieldsAndValueColumnsAreNoDimensions() throws Exception {
		// Looked up by version ID 600701. The value columns BYTES_UP_SUM and IMSI_CNT carry dim
		// false.
		assertEquals("I6_F_CELL SLICE_TIME:1:true CELL_OID:1:true BYTES_UP_SUM:3:false IMSI_CNT:1:false ",
				fields(outputShareService.getVerSchemaByVerId(600701)));
		// Looked up by biz code and type 2. This schema has three fields, with camel-case names.
		assertEquals("I6_DEST sliceTime:1:true cellOid:1:true bytesUpSum:3:false ",
				fields(outputShareService.getVerSchemaByBizCodeAndBizType("I6_DEST", 2)));
		StringBuilder all = new StringBuilder();
		// The list can hold schemas from other seeds, so only version 600703 is kept. Every field
		// of that source schema carries dim true.
		for (VerSchemaEntity schema : outputShareService.getVerSchemaList()) {
			if (schema.getVerId() == 600703) {
				all.append(fields(schema));
			}
		}
		assertEquals("I6_SRC START_TIME:1:true CELL_ID:1:true IMSI:4:true BYTES_UP:3:true END_TIME:5:true ", all.toString());
	}
}
