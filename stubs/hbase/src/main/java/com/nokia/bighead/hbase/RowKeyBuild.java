// Stand-in for the outside HBase row-key builder (com.nokia.bighead.hbase.RowKeyBuild) that the
// 001_filterse adapters RowKeyAdapter4Access and RowKeyAdapter4Canal call. It reads the key layout
// from the meta server over the web service and builds the key text itself:
//   row key = salt + key fields of the row joined with "_"
// - Access (getRowKey4Str(service, row)): the layout is SourceService.getCHBaseTableInfo(service).
//   keyString lists the key columns, separated by commas, semicolons, "|" or spaces, each as a
//   0-based row position or as a column name looked up in schemaString (comma-separated column
//   names, each optionally followed by a type after a space or ':'). An empty keyString keys on all
//   row fields.
// - Canal (getRowKey4Str(exCounterCode, row, indexs)): the key fields are the positions in indexs
//   or, when indexs is empty, the datasource field numbers (0-based row positions) that
//   DatasourceService.getExCounterEntity(exCounterCode) returns. Salt and algorithm come from the
//   CHBaseTableInfo of the same name when the meta server has one; otherwise the key is unsalted.
// - rowKeyAlgorithm "md5" (any case) replaces the joined fields by their MD5 in 32 lower-case hex
//   digits; any other value keeps them as they are.
// - salt: when saltBuckets > 0, (hashCode of the joined text & 0x7fffffff) mod saltBuckets, padded
//   with zeros to fixLengthBit digits (to the digits of saltBuckets - 1 when fixLengthBit is unset).
// The given entity's serviceUrl is taken as the meta server's base URL, as EncryptMd5SaltAdapter
// does ("http://host:8088/meta/"); a trailing service name is cut off. The services used are
// "sourceService" and "datasourceService" under that URL, with the entity's timeouts (seconds;
// 30 and 60 when unset). Layouts are cached per service / exCounterCode for the life of the
// instance; there is one instance per base URL.
package com.nokia.bighead.hbase;

import com.jalrorio.bighead.roe.meta.common.MetaException;
import com.jalrorio.bighead.roe.meta.entity.glassfish.ExCounterInfo;
import com.jalrorio.bighead.roe.meta.model.CHBaseTableInfo;
import com.jalrorio.bighead.roe.meta.service.DatasourceService;
import com.jalrorio.bighead.roe.meta.service.SourceService;
import com.jalrorio.bighead.roe.meta.webservice.entity.WebServiceEntity;
import com.jalrorio.bighead.roe.meta.webservice.util.WebServiceClientUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

public class RowKeyBuild {

	private static final Logger logger = Logger.getLogger(RowKeyBuild.class);

	private static final Map<String, RowKeyBuild> instances = new HashMap<String, RowKeyBuild>();

	private final String baseUrl;
	private final Long connectionTimeout;
	private final Long receiveTimeout;
	private SourceService sourceService;
	private DatasourceService datasourceService;
	private final Map<String, Layout> layouts = new ConcurrentHashMap<String, Layout>();

	/** Key fields (null: given per call), salt buckets (0: no salt), salt digits, md5 flag. */
	private static class Layout {
		int[] fields;
		long buckets;
		int width;
		boolean md5;
	}

	private RowKeyBuild(String baseUrl, WebServiceEntity entity) {
		this.baseUrl = baseUrl;
		this.connectionTimeout = positive(entity.getConnectionTimeout(), 30L);
		this.receiveTimeout = positive(entity.getReceiveTimeout(), 60L);
	}

	public static synchronized RowKeyBuild getInstance(WebServiceEntity entity) {
		if (entity == null || entity.getServiceUrl() == null) {
			throw new IllegalArgumentException("RowKeyBuild needs a web service entity with a service url");
		}
		String url = entity.getServiceUrl();
		String name = entity.getServiceName();
		if (name != null && name.length() > 0 && url.endsWith(name)) {
			url = url.substring(0, url.length() - name.length());
		}
		RowKeyBuild instance = instances.get(url);
		if (instance == null) {
			instance = new RowKeyBuild(url, entity);
			instances.put(url, instance);
			logger.info("RowKeyBuild created for meta server " + url);
		}
		return instance;
	}

	/** Row key of a row of the HBase table named service. */
	public String getRowKey4Str(String service, String[] row) throws MetaException {
		Layout layout = layouts.get("table:" + service);
		if (layout == null) {
			CHBaseTableInfo info = sourceService().getCHBaseTableInfo(service);
			layout = layout(info);
			layout.fields = keyFields(info);
			layouts.put("table:" + service, layout);
			logger.info("row key layout of " + service + ": fields "
					+ (layout.fields == null ? "all" : Arrays.toString(layout.fields))
					+ ", salt buckets " + layout.buckets + ", md5 " + layout.md5);
		}
		return build(layout, row, layout.fields);
	}

	/** Row key of a row of the ex counter exCounterCode, keyed on the row positions in indexs. */
	public String getRowKey4Str(String exCounterCode, String[] row, int[] indexs) throws MetaException {
		Layout layout = layouts.get("excounter:" + exCounterCode);
		if (layout == null) {
			List<ExCounterInfo> fields = datasourceService().getExCounterEntity(exCounterCode);
			CHBaseTableInfo info = null;
			try {
				info = sourceService().getCHBaseTableInfo(exCounterCode);
			} catch (Exception e) {
				logger.info("no HBase table info for " + exCounterCode + ", row keys are unsalted: " + e.getMessage());
			}
			layout = layout(info);
			layout.fields = new int[fields == null ? 0 : fields.size()];
			for (int i = 0; i < layout.fields.length; i++) {
				layout.fields[i] = fields.get(i).getFieldNumberSub();
			}
			layouts.put("excounter:" + exCounterCode, layout);
			logger.info("row key layout of " + exCounterCode + ": ex counter fields "
					+ Arrays.toString(layout.fields) + ", salt buckets " + layout.buckets + ", md5 " + layout.md5);
		}
		int[] fields = indexs != null && indexs.length > 0 ? indexs : layout.fields;
		if (fields.length == 0) {
			throw new IllegalStateException("no row key fields for " + exCounterCode + ": no indexs and no ex counter fields");
		}
		return build(layout, row, fields);
	}

	private static Layout layout(CHBaseTableInfo info) {
		Layout layout = new Layout();
		if (info != null) {
			layout.md5 = info.getRowKeyAlgorithm() != null && "md5".equalsIgnoreCase(info.getRowKeyAlgorithm().trim());
			layout.buckets = info.getSaltBuckets() == null ? 0 : info.getSaltBuckets();
			if (layout.buckets > 0) {
				layout.width = info.getFixLengthBit() != null && info.getFixLengthBit() > 0
						? info.getFixLengthBit().intValue() : String.valueOf(layout.buckets - 1).length();
			}
		}
		return layout;
	}

	/** Row positions named by keyString; null (all fields) when it is empty. */
	private static int[] keyFields(CHBaseTableInfo info) {
		String keyString = info.getKeyString() == null ? "" : info.getKeyString().trim();
		if (keyString.length() == 0) {
			return null;
		}
		List<String> columns = new ArrayList<String>();
		if (info.getSchemaString() != null) {
			for (String column : info.getSchemaString().split(",")) {
				columns.add(column.trim().split("[\\s:]")[0].toUpperCase());
			}
		}
		String[] keys = keyString.split("[,;|\\s]+");
		int[] fields = new int[keys.length];
		for (int i = 0; i < keys.length; i++) {
			if (keys[i].matches("[0-9]+")) {
				fields[i] = Integer.parseInt(keys[i]);
			} else {
				fields[i] = columns.indexOf(keys[i].toUpperCase());
				if (fields[i] < 0) {
					throw new IllegalStateException("key column " + keys[i] + " of " + info.getTabNameEn()
							+ " is not in its schemaString: " + info.getSchemaString());
				}
			}
		}
		return fields;
	}

	/** fields null: all fields of the row. */
	private static String build(Layout layout, String[] row, int[] fields) {
		int count = fields == null ? row.length : fields.length;
		StringBuilder key = new StringBuilder();
		for (int i = 0; i < count; i++) {
			int f = fields == null ? i : fields[i];
			if (f < 0 || f >= row.length) {
				throw new IllegalArgumentException("row has " + row.length + " fields, no key field " + f);
			}
			if (i > 0) {
				key.append('_');
			}
			key.append(row[f] == null ? "" : row[f]);
		}
		String text = layout.md5 ? md5(key.toString()) : key.toString();
		if (layout.buckets <= 0) {
			return text;
		}
		String salt = String.valueOf((text.hashCode() & 0x7fffffff) % layout.buckets);
		StringBuilder padded = new StringBuilder();
		for (int i = salt.length(); i < layout.width; i++) {
			padded.append('0');
		}
		return padded.append(salt).append(text).toString();
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private synchronized SourceService sourceService() throws MetaException {
		if (sourceService == null) {
			sourceService = client("sourceService", SourceService.class);
		}
		return sourceService;
	}

	private synchronized DatasourceService datasourceService() throws MetaException {
		if (datasourceService == null) {
			datasourceService = client("datasourceService", DatasourceService.class);
		}
		return datasourceService;
	}

	private <T> T client(String serviceName, Class<T> serviceClass) throws MetaException {
		WebServiceEntity entity = new WebServiceEntity();
		entity.setServiceName(serviceName);
		entity.setServiceClass(serviceClass.getName());
		entity.setServiceUrl(baseUrl + serviceName);
		entity.setConnectionTimeout(connectionTimeout);
		entity.setReceiveTimeout(receiveTimeout);
		try {
			return serviceClass.cast(new WebServiceClientUtil().getWebService(entity));
		} catch (Exception e) {
			throw new MetaException("cannot reach " + entity.getServiceUrl() + ": " + e.getMessage(), e);
		}
	}

	private static Long positive(Long value, long fallback) {
		return value == null || value <= 0 ? fallback : value;
	}
}
