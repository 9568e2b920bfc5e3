// Stand-in for the app's own backend: one small HTTP server on 127.0.0.1 with in-memory tables seeded
// from seed.json beside it. Each endpoint that NetUtils calls is a route doing its real work on the tables.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {
	/** The port that the app's URL strings name. */
	public static final int PORT = 18080;
	static final Gson GSON = new GsonBuilder().serializeNulls()
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	private static Backend instance;

	public interface Route {
		Object answer(Req req) throws Exception;
	}

	final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<String, List<Map<String, Object>>>();
	/** Files uploaded by the app and the server's own downloads, by path under the server's root. */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Map<String, Route> routes = new HashMap<String, Route>();
	private HttpServer server;

	/** Starts the server once per JVM and gives it fresh seed data. */
	public static synchronized Backend start() {
		if (instance == null) {
			instance = new Backend();
			try {
				instance.server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			instance.server.createContext("/", instance::handle);
			instance.server.start();
		}
		instance.reset();
		return instance;
	}

	private Backend() {
		StartApi.register(this);
		AccountApi.register(this);
		OrderApi.register(this);
		AdviceApi.register(this);
		PersonalApi.register(this);
		JobApi.register(this);
		GovernmentApi.register(this);
		LifeApi.register(this);
		ParkingApi.register(this);
		ElderlyApi.register(this);
		SuiApi.register(this);
		CultureApi.register(this);
		LoveApi.register(this);
		PartyApi.register(this);
		HealthApi.register(this);
		CompanyApi.register(this);
	}

	public synchronized void reset() {
		tables.clear();
		files.clear();
		try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
			Map<String, List<Map<String, Object>>> seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
					new TypeToken<LinkedHashMap<String, List<LinkedHashMap<String, Object>>>>() {}.getType());
			tables.putAll(seed);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Registers an endpoint under /api/name, the path that the app's *_url strings hold. */
	void on(String name, Route route) {
		routes.put("/api/" + name, route);
	}

	private void handle(HttpExchange ex) throws IOException {
		byte[] body;
		String type = "application/json; charset=utf-8";
		int status = 200;
		String path = ex.getRequestURI().getPath();
		synchronized (this) {
			Route route = routes.get(path);
			byte[] file = files.get(path.replaceFirst("^/+", ""));
			if (file == null && route == null) {
				file = seedFile(path);
			}
			try {
				if (route != null) {
					Object reply = route.answer(new Req(ex));
					if (reply instanceof byte[]) {
						body = (byte[]) reply;
						type = "application/octet-stream";
					} else if (reply instanceof String) {
						body = ((String) reply).getBytes(StandardCharsets.UTF_8);
						type = "text/xml; charset=utf-8";
					} else {
						body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
					}
				} else if (file != null) {
					body = file;
					type = "application/octet-stream";
				} else {
					status = 404;
					body = new byte[0];
				}
			} catch (Exception e) {
				e.printStackTrace();
				status = 500;
				body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	// ---- replies: {"success","message","total","rows"} as CommonJson/CommonListJson read them

	static Map<String, Object> reply(boolean success, String message, Object rows) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("success", success);
		m.put("message", message);
		m.put("total", rows instanceof List ? ((List<?>) rows).size() : 0);
		m.put("rows", rows);
		return m;
	}

	static Map<String, Object> ok(String message, Object rows) {
		return reply(true, message, rows);
	}

	static Map<String, Object> fail(String message) {
		return reply(false, message, null);
	}

	/** One page of the rows ("page" is 1-based, "rows" the page size), with the total of all of them. */
	static Map<String, Object> page(Req req, List<Map<String, Object>> all) {
		int size = req.intOf("rows", all.size());
		int from = Math.min(all.size(), Math.max(0, (req.intOf("page", 1) - 1) * size));
		Map<String, Object> m = reply(true, all.isEmpty() ? "暂无数据" : "查询成功",
				new ArrayList<Map<String, Object>>(all.subList(from, Math.min(all.size(), from + size))));
		m.put("total", all.size());
		return m;
	}

	// ---- tables

	public synchronized List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> t = tables.get(name);
		if (t == null) {
			t = new ArrayList<Map<String, Object>>();
			tables.put(name, t);
		}
		return t;
	}

	/** The rows whose fields equal the given values, compared as text: where("tb", "userId", "1", ...). */
	public synchronized List<Map<String, Object>> where(String name, Object... fieldsAndValues) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> row : table(name)) {
			boolean match = true;
			for (int i = 0; i < fieldsAndValues.length; i += 2) {
				match &= text(row.get(fieldsAndValues[i])).equals(text(fieldsAndValues[i + 1]));
			}
			if (match) {
				found.add(row);
			}
		}
		return found;
	}

	public Map<String, Object> first(String name, Object... fieldsAndValues) {
		List<Map<String, Object>> found = where(name, fieldsAndValues);
		return found.isEmpty() ? null : found.get(0);
	}

	/** Adds the row with the next free number in its id field. */
	synchronized Map<String, Object> insert(String name, String idField, Map<String, Object> row) {
		long next = 1;
		for (Map<String, Object> r : table(name)) {
			try {
				next = Math.max(next, Long.parseLong(text(r.get(idField))) + 1);
			} catch (NumberFormatException e) {
				// ids that aren't numbers don't count
			}
		}
		row.put(idField, next);
		table(name).add(row);
		return row;
	}

	synchronized boolean remove(String name, Object... fieldsAndValues) {
		return table(name).removeAll(where(name, fieldsAndValues));
	}

	/** Keeps an uploaded file and answers the path under which image_url serves it. */
	synchronized String store(String folder, byte[] data) {
		String path = "upload/" + folder + "/" + (files.size() + 1) + ".jpg";
		files.put(path, data);
		return path;
	}

	/** Pictures that the seed rows name, kept beside seed.json under upload/. */
	private static byte[] seedFile(String path) throws IOException {
		try (InputStream in = Backend.class.getResourceAsStream(path.replaceFirst("^/+", "/"))) {
			return in == null || !path.contains("/upload/") ? null : Req.readAll(in);
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	static String text(Object value) {
		return value == null ? "" : String.valueOf(value);
	}

	public static Map<String, Object> row(Object... fieldsAndValues) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < fieldsAndValues.length; i += 2) {
			m.put((String) fieldsAndValues[i], fieldsAndValues[i + 1]);
		}
		return m;
	}

	/** A request's parameters: the query string, a url-encoded form or the text parts of a multipart form. */
	public static class Req {
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final Map<String, List<byte[]>> fileParts = new LinkedHashMap<String, List<byte[]>>();
		final byte[] body;
		final Map<String, String> headers = new HashMap<String, String>();

		Req(HttpExchange ex) throws IOException {
			for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
				headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
			}
			body = readAll(ex.getRequestBody());
			parseForm(ex.getRequestURI().getRawQuery());
			String type = headers.get("content-type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim());
			} else if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parseForm(new String(body, StandardCharsets.ISO_8859_1));
			}
		}

		public String get(String name) {
			return params.get(name);
		}

		int intOf(String name, int otherwise) {
			try {
				return Integer.parseInt(params.get(name).trim());
			} catch (RuntimeException e) {
				return otherwise;
			}
		}

		List<byte[]> files(String name) {
			List<byte[]> f = fileParts.get(name);
			return f == null ? new ArrayList<byte[]>() : f;
		}

		private void parseForm(String form) throws IOException {
			if (form == null || form.isEmpty()) {
				return;
			}
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
				params.put(name, eq < 0 ? null : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}

		private void parseMultipart(String boundary) {
			String all = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : all.split("--" + boundary.replace("\"", ""))) {
				int headEnd = part.indexOf("\r\n\r\n");
				if (headEnd < 0) {
					continue;
				}
				String head = part.substring(0, headEnd);
				String content = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
				String name = between(head, "name=\"", "\"");
				byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
				if (head.contains("filename=")) {
					List<byte[]> list = fileParts.get(name);
					if (list == null) {
						list = new ArrayList<byte[]>();
						fileParts.put(name, list);
					}
					list.add(bytes);
				} else {
					params.put(name, new String(bytes, head.toLowerCase().contains("charset=utf-8")
							? StandardCharsets.UTF_8 : StandardCharsets.US_ASCII));
				}
			}
		}

		private static String between(String s, String from, String to) {
			int a = s.indexOf(from) + from.length();
			return s.substring(a, s.indexOf(to, a));
		}

		private static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		}
	}
}
