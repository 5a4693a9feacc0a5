package com.jalrorio.bighead.glassfish.filterse;

import com.jalrorio.bighead.glassfish.filterse.handler.DataFilterAdapter;
import com.jalrorio.bighead.roe.meta.webservice.entity.WebServiceEntity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * README example: does the stream engine's part for the 001_filterse adapters. Each line of the
 * rows file (tab-separated; "#" starts a comment line) is
 *   adapter class, extPars, column, service, indexs (comma-separated, may be empty), row fields ("|"-separated)
 * An adapter is created by class name (package ...filterse.adapter when the name has no dot) and set
 * up once per class, extPars, service and indexs, as the engine does for each configured column: init(extPars),
 * a WebServiceEntity whose serviceUrl is the meta server's base URL (second argument,
 * "http://host:8088/meta/") when isWsFlag(), the indexs when isIndexsFlag(). Then each row goes
 * through handleBuffer(row, row[column], column, service, extPars). Prints the result and the row
 * fields the adapter changed.
 */
public class FilterEngineExample {

	private final String metaUrl;
	private final Map<String, DataFilterAdapter> adapters = new HashMap<String, DataFilterAdapter>();

	public FilterEngineExample(String metaUrl) {
		this.metaUrl = metaUrl;
	}

	public DataFilterAdapter adapter(String className, String extPars, String service, int[] indexs) throws Exception {
		String key = className + "\t" + extPars + "\t" + service + "\t" + Arrays.toString(indexs);
		DataFilterAdapter adapter = adapters.get(key);
		if (adapter == null) {
			String name = className.contains(".") ? className : "com.jalrorio.bighead.glassfish.filterse.adapter." + className;
			adapter = (DataFilterAdapter) Class.forName(name).getDeclaredConstructor().newInstance();
			adapter.init(extPars);
			if (adapter.isWsFlag()) {
				WebServiceEntity ws = new WebServiceEntity();
				ws.setServiceUrl(metaUrl);
				adapter.setWebServiceEntity(ws);
			}
			if (adapter.isIndexsFlag()) {
				adapter.setIndexs(indexs);
			}
			adapters.put(key, adapter);
		}
		return adapter;
	}

	public String handle(String className, String extPars, int column, String service, int[] indexs, String[] row)
			throws Exception {
		return adapter(className, extPars, service, indexs).handleBuffer(row, row[column], column, service, extPars);
	}

	public static void main(String[] args) throws Exception {
		FilterEngineExample engine = new FilterEngineExample(args.length > 1 ? args[1] : null);
		for (String line : Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.startsWith("#")) {
				continue;
			}
			String[] p = line.split("\t", -1);
			int column = Integer.parseInt(p[2]);
			int[] indexs = p[4].isEmpty() ? new int[0] : Arrays.stream(p[4].split(",")).mapToInt(Integer::parseInt).toArray();
			String[] row = p[5].split("\\|", -1);
			String[] before = row.clone();
			String result;
			try {
				result = String.valueOf(engine.handle(p[0], p[1], column, p[3], indexs, row));
			} catch (Exception e) {
				result = "! " + e;
			}
			StringBuilder changed = new StringBuilder();
			for (int i = 0; i < row.length; i++) {
				if (!String.valueOf(row[i]).equals(before[i])) {
					changed.append("  row[").append(i).append("]=").append(row[i]);
				}
			}
			System.out.println(p[0] + "(" + before[column] + ") -> " + result + changed);
		}
	}
}
