/*
 * Runs each named adapter through FilterEngineExample.handle with no meta server URL and empty
 * indexs, one test per group of adapters. Each test checks the returned value and, where an
 * adapter writes into the row, the changed field. All tests share one engine, which caches one
 * adapter per class, extPars, service and indexs key, so repeated calls with the same arguments
 * reuse one instance. The zone is set before any test, so every epoch-to-date result is read in
 * GMT+8. Rows come from wide() so that an adapter reading a high field index gets an array long
 * enough for it.
 */
package com.jalrorio.bighead.glassfish.filterse.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrorio.bighead.glassfish.filterse.FilterEngineExample;
import com.jalrorio.bighead.glassfish.filterse.util.DateTimeUtil;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;

/** The adapter groups through the README example's engine calls (T = 2021-03-05 15:08:38.123 GMT+8). */
public class AdapterGroupsTest {
	/**
	 * Epoch milliseconds as a string; T + "456" turns it into microseconds for the adapters that
	 * expect them.
	 */
	private static final String T = "1614928118123";
	/**
	 * With a null meta URL, any adapter whose isWsFlag() is true gets a WebServiceEntity whose
	 * serviceUrl is null; the adapters that need the server are tested in MetaServerAdaptersTest.
	 */
	private static final FilterEngineExample engine = new FilterEngineExample(null);

	/**
	 * Runs once before all tests, so the zone is in place before the first time conversion.
	 */
	@BeforeClass
	public static void zone() {
		DateTimeUtil.time_zone.get(); // sets the JVM default zone to GMT+8, as the library does on first use
	}

	/**
	 * The row array is handed over as is, so an adapter that writes into it changes the caller's
	 * array; the TopicSuffixAdapter and TimeStrToLongFilterAdapter checks read those writes back.
	 */
	private static String run(String adapter, String extPars, int column, String service, String... row) throws Exception {
		return engine.handle(adapter, extPars, column, service, new int[0], row);
	}

	/**
	 * Defaults are extPars "", column 0 and service "I13_SVC"; the varargs become the row, so
	 * run("X", "a") runs on the one-field row {"a"}.
	 */
	private static String run(String adapter, String... row) throws Exception {
		return run(adapter, "", 0, "I13_SVC", row);
	}

	/** n empty fields, then position/value pairs. */
	private static String[] wide(int n, Object... set) {
		// Every field starts as "" rather than null, so adapters that read unset fields see empty
		// text.
		String[] row = new String[n];
		Arrays.fill(row, "");
		// set must alternate Integer positions and String values: a wrong type throws
		// ClassCastException, an odd count or a position of n or more throws
		// ArrayIndexOutOfBoundsException; wide(4, 3, "CAT") gives {"", "", "", "CAT"}.
		for (int i = 0; i < set.length; i += 2) {
			row[(Integer) set[i]] = (String) set[i + 1];
		}
		return row;
	}

	@Test
	public void constants() throws Exception {
		assertEquals("", run("NullAdapter", "a"));
		assertEquals("-1", run("ReturnNullAdapter", "a"));
		assertEquals("I13_SVC", run("ReturnServiceNameAdapter", "a"));
		// An empty service name comes back as "NULL".
		assertEquals("NULL", run("ReturnServiceNameAdapter", "", 0, "", "a"));
	}

	@Test
	public void columnPicks() throws Exception {
		// Length 96 so that field 95 exists.
		assertEquals("CITY", run("CityOidCsHoAdapter", wide(96, 0, "1", 95, "CITY")));
		assertEquals("IMEI35", run("VolteCallImeicalleeFilterAdapter", wide(40, 35, "IMEI35")));
		// Column 2 is passed, yet the value comes from field 3.
		assertEquals("CAT", run("ServiceRyCategoryAdapter", "", 2, "I13_SVC", wide(4, 3, "CAT")));
	}

	@Test
	public void joins() throws Exception {
		// Fields are read as hex and joined with '#': "1A" is 26 and "FF" is 255; an empty first
		// field gives "".
		assertEquals("26#255", run("ConcatCellAndSacAdapter", "1A", "FF"));
		assertEquals("", run("ConcatCellAndSacAdapter", "", "FF"));
		// The text "NULL" is dropped from fields 5 and 17 before joining: "12" + "3" + "45" =
		// "12345".
		assertEquals("12345", run("TrafficaVlrNeCodeAdapter", wide(18, 5, "12NULL3", 17, "NULL45")));
		assertEquals("M#C32#C33", run("MmeSubBearCauseRyAdapter", wide(34, 14, "M", 32, "C32", 33, "C33")));
	}

	@Test
	public void numbersAndApns() throws Exception {
		assertEquals("13800138000", run("MsisdnFormatAdapter", "8613800138000"));
		assertEquals("", run("MsisdnFormatAdapter", "NULL"));
		assertEquals("501994136", run("EciCastCellIdAdapter", "128510600"));
		assertEquals("CMNET", run("FormatApnFilterAdapter", ".cmnet.gprs"));
		assertEquals("", run("StrClearZeroAdapter", ""));
		// The adapter returns the part after the last "#^" and leaves only the first part in
		// row[0].
		String[] row = { "a#^b#^c" };
		assertEquals("c", run("TopicSuffixAdapter", row));
		assertEquals("a", row[0]);
	}

	@Test
	public void flags() throws Exception {
		assertEquals("1", run("TrafficaVoiceIsSchoolAdapter", wide(69, 12, "36069")));
		assertEquals("0", run("TrafficaVoiceIsSchoolAdapter", wide(69, 12, "3606")));
		// Field 19 holds the current time, so it falls inside the last two hours.
		String[] row = wide(25, 19, String.valueOf(System.currentTimeMillis()), 22, "1", 23, "9", 24, "13");
		assertEquals("1", run("Last2HoursAndformatAppTypeAdapter", "", 19, "I13_SVC", row));
		// Besides the flag, the adapter rewrites fields 22 and 23, checked together as one string.
		assertEquals("9/671", row[22] + "/" + row[23]);
		// An empty time field gives "0".
		assertEquals("0", run("Last2HoursAdapter", ""));
	}

	@Test
	public void epochToDateParts() throws Exception {
		assertEquals("15", run("CsHourStrAdapter", T));
		// 15:08 lies in the half hour that starts at 15:00, hence 202103051500.
		assertEquals("p_hour=202103051500", run("Microsecond2PHalfHourAdapter", T + "456"));
		assertEquals("DELAY", run("HourStrWithCalculateDelayAdapter", T));
		// An empty time gives "" instead of "DELAY".
		assertEquals("", run("HourStrWithCalculateDelayAdapter", ""));
	}

	/** A fraction of any length is a fraction of a second: .602000 is 602 ms, .6 is 600 ms. */
	@Test
	public void dateStringsToPartsOrEpoch() throws Exception {
		assertEquals("20210305", run("DayStrAdapter", "2021-03-05 15:08:38"));
		assertEquals("2020-11-18 16:15:05", run("Timestamp2UtcTimeAdapter", "20201118161505"));
		// The fraction .1 is 100 ms, so the result in microseconds ends in 100000.
		assertEquals("1447839941100000", run("TimeStrMircoToLongFilterAdapter", "2015-11-18 17:45:41.1", "x"));
		assertEquals("1516357800000", run("TimeStrToLongFilterAdapter", "2018-01-19 18:30:00.48"));
		String[] row = { "2016-03-16 11:23:18.602000" };
		assertEquals("1458098598602", run("TimeStrToLongFilterAdapter", row));
		// Besides returning the epoch, the adapter cuts the fraction off the field in the row.
		assertEquals("2016-03-16 11:23:18", row[0]);
		assertEquals("1458098598600", run("TimeStrToLongFilterAdapter", "2016-03-16 11:23:18.6"));
		assertEquals("", run("TimeStrToLongFilterAdapter", ""));
	}

	/** TimeLengthCal is created by class name like every adapter. */
	@Test
	public void endTimeAndDuration() throws Exception {
		// 1614928118 s * 1000 + 123 ms = 1614928118123, plus 5 gives 1614928118128.
		assertEquals("1614928118128", run("CsEndTimeAdapter", "5", "1614928118", "123"));
		// Field 12 at 15:08:38 plus 10 seconds in field 13 is 15:08:48, 1614928128000 ms.
		assertEquals("1614928128000", run("EndTimeGgsnAdapter", wide(14, 12, "2021-03-05 15:08:38", 13, "10")));
		// 15:09:40 - 15:08:38 = 62 s = 62000 ms; an empty end time gives "-1".
		assertEquals("62000", run("TimeLengthCal", "2021-03-05 15:08:38", "2021-03-05 15:09:40"));
		assertEquals("-1", run("TimeLengthCal", "2021-03-05 15:08:38", ""));
	}

	@Test
	public void currentTime() throws Exception {
		long now = System.currentTimeMillis() / 1000;
		long seconds = Long.parseLong(run("TimeCurrentLongAdapter", "10", 0, "I13_SVC", "x"));
		// A five-second window allows for the time the call takes.
		assertTrue(seconds >= now && seconds <= now + 5);
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), run("TimeCurrentStringAdapter", "yyyy", 0, "I13_SVC", "x"));
	}

	@Test
	public void csfbDelays() throws Exception {
		// Field 1 is 10 ms after field 0, field 61 is 610 ms after it; both results are those gaps
		// times 1000.
		String[] row = wide(62, 0, "2021-03-05 15:08:38.000", 1, "2021-03-05 15:08:38.010", 61, "2021-03-05 15:08:38.610");
		assertEquals("10000", run("CSFBMO_ET", row));
		assertEquals("610000", run("CSFBMT_SLUAT", row));
		// 08:00 GMT+8 on 1970-01-01 is epoch 0, and with that start the adapter returns "".
		row[0] = "1970-01-01 08:00:00.000";
		assertEquals("", run("CSFBMT_SLUAT", row));
	}

	@Test
	public void callFailures() throws Exception {
		// One row feeds four failure adapters, so each check reads the same fields 6, 12, 42 and
		// 48.
		String[] li = wide(141, 12, "2", 6, "0", 48, "5001", 42, "10.0.0.42");
		assertEquals("1", run("BigXdrCallFailCategoryAdapter", li));
		assertEquals("5", run("BigXdrCallFailInterfaceAdapter", li));
		assertEquals("LI", run("BigXdrCallFailDiameterMessageAdapter", li));
		assertEquals("C83", run("BigXdrCallSvCauseAdapter", wide(141, 13, "x", 30, "200", 70, "y", 84, "1", 83, "C83")));
		// Cause 255 in field 11 maps to "999".
		assertEquals("999", run("MmeFailureCauseAdapter", wide(14, 11, "255", 13, "C13")));
	}

	/** Field 18 empty with 19 and 20 set counts as not above 200 (failure step 3). */
	@Test
	public void messageFailures() throws Exception {
		// A status code in field 18 gives failure step 2, and the code itself is returned as the
		// reason.
		String[] byCode = wide(44, 18, "404", 19, "t", 8, "10.0.0.8");
		assertEquals("2", run("BigXdrMessageFailStepAdapter", byCode));
		assertEquals("404", run("BigXdrMessageFailReasonAdapter", byCode));
		String[] noCode = wide(44, 19, "t", 20, "t", 8, "10.0.0.8");
		assertEquals("3", run("BigXdrMessageFailStepAdapter", noCode));
		assertEquals("1", run("BigXdrMessageFailInterfaceAdapter", noCode));
		assertEquals("999", run("BigXdrMessageFailReasonAdapter", noCode));
		// Code 200 is not a failure, so the protocol is "".
		assertEquals("", run("BigXdrMessageFailProtocolAdapter", wide(44, 18, "200")));
	}

	@Test
	public void registrationFailures() throws Exception {
		assertEquals("5004", run("BigXdrRegisterFailReason11Adapter", wide(49, 14, "403", 30, "5004")));
		assertEquals("5012", run("BigXdrRegisterFailReasonAdapter", wide(49, 14, "403", 36, "2001", 44, "x", 48, "5012")));
		// An all-empty row gives interface "2", while code 200 in field 14 gives "".
		assertEquals("2", run("BigXdrRegisterFailInterfaceAdapter", wide(49)));
		assertEquals("", run("BigXdrRegisterFailInterfaceAdapter", wide(49, 14, "200")));
	}

	/** Keys end in four random digits and carry the hour in 24-hour form ("15" for 15h). */
	@Test
	public void gnHttpAndDomesVoiceKeysEndInFourDigitsWith24HourTime() throws Exception {
		// Both keys begin with "-" before the 14-digit time.
		assertTrue(run("RowKeyAdapter4GnHttp", wide(17, 16, T)).matches("-20210305150838[0-9]{4}"));
		assertTrue(run("RowKeyAdapter4DomesVoice", "13800000000", "20210305150838").matches("-20210305150838[0-9]{4}"));
	}
}
