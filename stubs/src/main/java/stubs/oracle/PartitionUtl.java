/*
 * Part of the Oracle stand-in (see OracleStubDriver): the PL/SQL package PARTITION_UTL, procedure
 * P_INIT_TAB_PARTITION (no parameters), which gives every table configured in C_TAB_PARTITION its
 * time partitions: the partition of the current time slot and PRE_DURATIONS slots ahead, a slot
 * being the table's SLICETYPE (1, 5, Q, F minutes, H, D, W, M, T quarter, Y). H2 has no partitions,
 * so the partitions are rows of STUB_TAB_PARTITIONS, which USER_TAB_PARTITIONS shows: partition
 * name P_ followed by the slot start (yyyyMMddHHmm cut to the slot's precision), HIGH_VALUE the next
 * slot's start. Tables that do not exist yet, partitions that exist already and unknown slice types
 * are passed over.
 */
package stubs.oracle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PartitionUtl {
	private static final org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(PartitionUtl.class);

	public static void initTabPartition(Connection connection) throws SQLException {
		List<String[]> tables = new ArrayList<String[]>();
		Statement statement = connection.createStatement();
		ResultSet rs = statement.executeQuery("SELECT UPPER(p.TAB_NAME_EN), p.SLICETYPE, p.PRE_DURATIONS FROM C_TAB_PARTITION p"
				+ " WHERE UPPER(p.TAB_NAME_EN) IN (SELECT TABLE_NAME FROM USER_TABLES) ORDER BY p.OID");
		while (rs.next()) {
			tables.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3) });
		}
		statement.close();
		PreparedStatement insert = connection.prepareStatement("INSERT INTO STUB_TAB_PARTITIONS"
				+ " (TABLE_NAME, PARTITION_NAME, HIGH_VALUE, PARTITION_POSITION)"
				+ " SELECT ?, ?, ?, (SELECT COUNT(*) + 1 FROM STUB_TAB_PARTITIONS WHERE TABLE_NAME = ?) FROM DUAL"
				+ " WHERE NOT EXISTS (SELECT 1 FROM STUB_TAB_PARTITIONS WHERE TABLE_NAME = ? AND PARTITION_NAME = ?)");
		SimpleDateFormat highValue = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (String[] table : tables) {
			String sliceType = table[1] == null ? "" : table[1].trim().toUpperCase();
			int field;
			int amount;
			String format;
			Calendar slot = Calendar.getInstance();
			slot.set(Calendar.SECOND, 0);
			slot.set(Calendar.MILLISECOND, 0);
			if (sliceType.equals("1") || sliceType.equals("5") || sliceType.equals("Q") || sliceType.equals("F")) {
				field = Calendar.MINUTE;
				amount = sliceType.equals("1") ? 1 : sliceType.equals("5") ? 5 : sliceType.equals("Q") ? 15 : 30;
				slot.set(Calendar.MINUTE, slot.get(Calendar.MINUTE) / amount * amount);
				format = "yyyyMMddHHmm";
			} else if (sliceType.equals("H")) {
				field = Calendar.HOUR_OF_DAY;
				amount = 1;
				slot.set(Calendar.MINUTE, 0);
				format = "yyyyMMddHH";
			} else if (sliceType.equals("D") || sliceType.equals("W")) {
				field = Calendar.DAY_OF_MONTH;
				amount = sliceType.equals("D") ? 1 : 7;
				slot.set(Calendar.HOUR_OF_DAY, 0);
				slot.set(Calendar.MINUTE, 0);
				if (sliceType.equals("W")) {
					slot.add(Calendar.DAY_OF_MONTH, -((slot.get(Calendar.DAY_OF_WEEK) + 5) % 7));
				}
				format = "yyyyMMdd";
			} else if (sliceType.equals("M") || sliceType.equals("T") || sliceType.equals("Y")) {
				field = Calendar.MONTH;
				amount = sliceType.equals("M") ? 1 : sliceType.equals("T") ? 3 : 12;
				slot.set(Calendar.DAY_OF_MONTH, 1);
				slot.set(Calendar.HOUR_OF_DAY, 0);
				slot.set(Calendar.MINUTE, 0);
				slot.set(Calendar.MONTH, slot.get(Calendar.MONTH) / amount * amount);
				format = sliceType.equals("Y") ? "yyyy" : "yyyyMM";
			} else {
				logger.warn("P_INIT_TAB_PARTITION: " + table[0] + " has unknown SLICETYPE " + table[1]);
				continue;
			}
			int ahead = table[2] == null ? 0 : Integer.parseInt(table[2]);
			SimpleDateFormat name = new SimpleDateFormat(format);
			for (int i = 0; i <= ahead; i++) {
				String partition = "P_" + name.format(slot.getTime());
				slot.add(field, amount);
				insert.setString(1, table[0]);
				insert.setString(2, partition);
				insert.setString(3, highValue.format(slot.getTime()));
				insert.setString(4, table[0]);
				insert.setString(5, table[0]);
				insert.setString(6, partition);
				insert.executeUpdate();
			}
			logger.info("P_INIT_TAB_PARTITION: " + table[0] + " partitioned by " + sliceType + " up to " + ahead + " slots ahead");
		}
		insert.close();
	}
}
