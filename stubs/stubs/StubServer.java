/*
 * StubServer: a local stand-in for the web hosts the app talks to (module download site, module
 * image host, download statistics, blog feed, meditation feed, sync server, registration server).
 * It is NOT the real service: it runs on 127.0.0.1 only, keeps everything in memory and serves
 * small sample data from stubs/data/.
 *
 * The app reaches it through its own proxy setting: the MySysData properties http.proxyHost /
 * http.proxyPort, which AppUtil.setInternetProxy copies into the JVM system properties. Requests
 * then arrive in proxy form ("GET http://host/path?query HTTP/1.1") and are dispatched on host and
 * path, so no URL in the app changes.
 *
 * What is served:
 * - static files: stubs/data/hosts/<host>/<path> (module and price lists, blog and meditation feeds)
 * - www.downloads.example/download/<Kind>-<NAME>.zip: a zip of the sample module files <NAME>.*,
 *   written by stubs.SampleModules into a temporary directory at start
 * - www.downloads.example/downloads.php, www.stats-mirror.example/downloads.php: empty answer
 * - www.module-host.example/download/module/<kind>_<W>x<H>/<CODE>.jpg: a plain placeholder JPEG
 * - www.sync-host.example/index.php?...&code=prgsync&operation=...: stubs.StubSync
 * - the registration host: stubs.StubReg
 *
 * Use: StubServer.start() (port 0 = any free port, returned) and StubServer.stop(), or
 * "java stubs.StubServer [port]" which serves until killed. -Dstubs.log=true prints each request;
 * -Dstubs.data=DIR names the data folder (default stubs/data).
 */
package stubs;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class StubServer {

	private static ServerSocket serverSocket;
	private static ExecutorService pool;
	private static Thread acceptThread;
	private static File dataDir;
	private static File moduleDir;
	private static final Map<String, byte[]> zipCache = new HashMap<>();

	/** The sync and registration stand-ins, reset on every start. */
	static StubSync sync;
	static StubReg reg;

	/** Starts on any free port of 127.0.0.1 and returns it. */
	public static synchronized int start() throws Exception {
		return start(0);
	}

	public static synchronized int start(int port) throws Exception {
		if (serverSocket != null) {
			return serverSocket.getLocalPort();
		}
		dataDir = findDataDir();
		moduleDir = Files.createTempDirectory("stub-modules").toFile();
		moduleDir.deleteOnExit();
		zipCache.clear();
		sync = new StubSync(new File(dataDir, "account.properties"));
		reg = new StubReg(sync);

		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "StubServer");
			t.setDaemon(true);
			return t;
		});
		final ServerSocket ss = serverSocket;
		final ExecutorService p = pool;
		acceptThread = new Thread(() -> {
			while (!ss.isClosed()) {
				try {
					Socket s = ss.accept();
					p.execute(() -> handle(s));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "StubServer-accept");
		acceptThread.setDaemon(true);
		acceptThread.start();
		return serverSocket.getLocalPort();
	}

	public static synchronized void stop() {
		try {
			if (serverSocket != null) serverSocket.close();
		} catch (IOException e) {
		}
		serverSocket = null;
		if (pool != null) pool.shutdownNow();
		pool = null;
		if (moduleDir != null) deleteTree(moduleDir);
		moduleDir = null;
		zipCache.clear();
	}

	public static synchronized int getPort() {
		return serverSocket == null ? -1 : serverSocket.getLocalPort();
	}

	/** stubs/data: from the system property "stubs.data", else ./stubs/data or ../stubs/data. */
	static File findDataDir() {
		String prop = System.getProperty("stubs.data");
		if (prop != null && !prop.isEmpty()) return new File(prop);
		File f = new File("stubs/data");
		if (!f.isDirectory()) f = new File("../stubs/data");
		return f.getAbsoluteFile();
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		int p = start(port);
		System.out.println("StubServer (local stand-in) listening on 127.0.0.1:" + p);
		System.out.println("Set the app's proxy: http.proxyHost=127.0.0.1 http.proxyPort=" + p);
		Thread.currentThread().join();
	}

	// ------------------------------------------------------------------------------------------
	// HTTP
	// ------------------------------------------------------------------------------------------

	/** One parsed request. */
	static class Request {
		String method;
		String host;
		String path;
		String query = "";
		Map<String, String> headers = new HashMap<>();
		byte[] body = new byte[0];
		Map<String, String> params = new LinkedHashMap<>();

		String param(String name) {
			return params.get(name);
		}
	}

	/** One reply. */
	static class Response {
		int status = 200;
		String contentType = "text/xml; charset=UTF-8";
		byte[] body = new byte[0];

		static Response text(String s) {
			Response r = new Response();
			r.body = s.getBytes(StandardCharsets.UTF_8);
			return r;
		}

		static Response bytes(byte[] b, String contentType) {
			Response r = new Response();
			r.body = b;
			r.contentType = contentType;
			return r;
		}

		static Response plain(int status, String s) {
			Response r = text(s);
			r.status = status;
			r.contentType = "text/plain; charset=UTF-8";
			return r;
		}

		static Response notFound(String what) {
			return plain(404, "Not found: " + what + "\n");
		}
	}

	private static void handle(Socket s) {
		try (Socket socket = s) {
			socket.setSoTimeout(30000);
			InputStream in = new BufferedInputStream(socket.getInputStream());
			OutputStream out = socket.getOutputStream();
			Request req = readRequest(in);
			if (req == null) return;
			Response res;
			try {
				res = dispatch(req);
			} catch (Throwable t) {
				res = Response.plain(500, "Stub error: " + t + "\n");
			}
			if (Boolean.getBoolean("stubs.log")) {
				String body = new String(res.body, 0, Math.min(res.body.length, 300), StandardCharsets.UTF_8);
				String op = req.params.get("operation");
				System.err.println("StubServer: " + req.method + " " + req.host + req.path + (op == null ? "" : " " + op)
						+ " -> " + res.status + " " + (res.contentType.startsWith("text") ? body.replace('\n', ' ') : res.body.length + " bytes"));
			}
			String reason = res.status == 200 ? "OK" : res.status == 404 ? "Not Found" : "Error";
			StringBuilder head = new StringBuilder();
			head.append("HTTP/1.1 ").append(res.status).append(' ').append(reason).append("\r\n");
			head.append("Content-Type: ").append(res.contentType).append("\r\n");
			head.append("Content-Length: ").append(res.body.length).append("\r\n");
			head.append("Connection: close\r\n\r\n");
			out.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
			if (!"HEAD".equals(req.method)) out.write(res.body);
			out.flush();
		} catch (SocketException e) {
			// client went away
		} catch (IOException e) {
			// client went away or timed out
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1) {
			if (c == '\n') break;
			if (c != '\r') b.write(c);
		}
		if (c == -1 && b.size() == 0) return null;
		return b.toString("ISO-8859-1");
	}

	/** Request line in proxy form (absolute URL) or origin form (path plus Host header). */
	static Request readRequest(InputStream in) throws IOException {
		String line = readLine(in);
		if (line == null || line.isEmpty()) return null;
		String[] parts = line.split(" ");
		if (parts.length < 2) return null;
		Request req = new Request();
		req.method = parts[0].toUpperCase(Locale.ROOT);
		String target = parts[1];
		String h;
		while ((h = readLine(in)) != null && !h.isEmpty()) {
			int colon = h.indexOf(':');
			if (colon > 0) {
				req.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
			}
		}
		String len = req.headers.get("content-length");
		if (len != null) {
			req.body = in.readNBytes(Integer.parseInt(len.trim()));
		}
		String host = null;
		String rest = target;
		int scheme = target.indexOf("://");
		if (scheme != -1) {
			String afterScheme = target.substring(scheme + 3);
			int slash = afterScheme.indexOf('/');
			host = slash == -1 ? afterScheme : afterScheme.substring(0, slash);
			rest = slash == -1 ? "/" : afterScheme.substring(slash);
		} else {
			host = req.headers.get("host");
		}
		if (host == null) host = "";
		int colon = host.indexOf(':');
		if (colon != -1) host = host.substring(0, colon);
		req.host = host.toLowerCase(Locale.ROOT);
		int q = rest.indexOf('?');
		if (q != -1) {
			req.path = rest.substring(0, q);
			req.query = rest.substring(q + 1);
		} else {
			req.path = rest;
		}
		parseParams(req.query, req.params);
		if (req.body.length > 0) {
			parseParams(new String(req.body, StandardCharsets.ISO_8859_1), req.params);
		}
		return req;
	}

	/** Form encoding as URLEncoder writes it (UTF-8, '+' for blank). */
	static void parseParams(String query, Map<String, String> params) {
		if (query == null || query.isEmpty()) return;
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String k = eq == -1 ? pair : pair.substring(0, eq);
			String v = eq == -1 ? "" : pair.substring(eq + 1);
			try {
				params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
			} catch (Exception e) {
				params.put(k, v);
			}
		}
	}

	// ------------------------------------------------------------------------------------------
	// Dispatch on host and path
	// ------------------------------------------------------------------------------------------

	static Response dispatch(Request req) throws Throwable {
		String host = req.host;
		String path = req.path;

		if (host.equals("www.sync-host.example")) {
			return Response.text(sync.handle(req));
		}
		if (StubReg.isRegHost(host)) {
			return Response.text(reg.handle(req));
		}
		if (path.endsWith("/downloads.php")) {
			// download statistics: answered empty
			return Response.bytes(new byte[0], "text/html; charset=UTF-8");
		}
		if (host.equals("www.downloads.example") && path.toLowerCase(Locale.ROOT).endsWith(".zip")) {
			byte[] zip = getModuleZip(path.substring(path.lastIndexOf('/') + 1));
			if (zip == null) return Response.notFound(path);
			return Response.bytes(zip, "application/zip");
		}
		if (host.equals("www.module-host.example") && path.toLowerCase(Locale.ROOT).endsWith(".jpg")) {
			return Response.bytes(placeholderImage(path), "image/jpeg");
		}
		File f = staticFile(host, path);
		if (f != null) {
			String type = f.getName().endsWith(".xml") ? "text/xml; charset=UTF-8" : "text/html; charset=UTF-8";
			return Response.bytes(Files.readAllBytes(f.toPath()), type);
		}
		return Response.notFound(host + path);
	}

	/** stubs/data/hosts/<host>/<path>, never outside that folder. */
	static File staticFile(String host, String path) throws IOException {
		if (host.isEmpty() || host.contains("..") || path.contains("..")) return null;
		File root = new File(new File(dataDir, "hosts"), host);
		File f = new File(root, path);
		if (!f.isFile()) return null;
		if (!f.getCanonicalPath().startsWith(root.getCanonicalPath() + File.separator)) return null;
		return f;
	}

	/**
	 * "<Kind>-<NAME>.zip" holds the sample module files named "<NAME>.<ext>" at the zip root. The
	 * sample modules are written on the first request.
	 */
	static synchronized byte[] getModuleZip(String zipName) throws Throwable {
		byte[] cached = zipCache.get(zipName);
		if (cached != null) return cached;
		int dash = zipName.indexOf('-');
		if (dash == -1) return null;
		String name = zipName.substring(dash + 1, zipName.length() - ".zip".length());
		File[] files = getModuleDir().listFiles();
		if (files == null) return null;
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		int count = 0;
		try (ZipOutputStream zip = new ZipOutputStream(bout)) {
			for (File f : files) {
				String fn = f.getName();
				int dot = fn.lastIndexOf('.');
				if (dot == -1 || !fn.substring(0, dot).equalsIgnoreCase(name)) continue;
				ZipEntry e = new ZipEntry(fn);
				e.setTime(f.lastModified());
				zip.putNextEntry(e);
				try (FileInputStream fin = new FileInputStream(f)) {
					fin.transferTo(zip);
				}
				zip.closeEntry();
				count++;
			}
		}
		if (count == 0) return null;
		byte[] b = bout.toByteArray();
		zipCache.put(zipName, b);
		return b;
	}

	static synchronized File getModuleDir() throws Throwable {
		File[] files = moduleDir.listFiles();
		if (files == null || files.length == 0) {
			SampleModules.writeAll(moduleDir);
		}
		return moduleDir;
	}

	/** A plain JPEG of the size named in the folder ("bible_55x80"), coloured by the file name. */
	static byte[] placeholderImage(String path) throws IOException {
		int w = 55, h = 80;
		String[] segs = path.split("/");
		if (segs.length >= 2) {
			String folder = segs[segs.length - 2];
			int us = folder.lastIndexOf('_');
			int x = folder.lastIndexOf('x');
			if (us != -1 && x > us) {
				try {
					w = Integer.parseInt(folder.substring(us + 1, x));
					h = Integer.parseInt(folder.substring(x + 1));
				} catch (NumberFormatException e) {
				}
			}
		}
		w = Math.max(1, Math.min(w, 1024));
		h = Math.max(1, Math.min(h, 1024));
		int hash = segs[segs.length - 1].hashCode();
		Color c = new Color(80 + (hash & 0x7f), 80 + ((hash >> 8) & 0x7f), 80 + ((hash >> 16) & 0x7f));
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		g.setColor(c.darker());
		g.fillRect(0, 0, w, Math.max(1, h / 6));
		g.fillRect(0, h - Math.max(1, h / 6), w, Math.max(1, h / 6));
		g.dispose();
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		ImageIO.write(img, "jpg", bout);
		return bout.toByteArray();
	}

	static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) deleteTree(c);
		}
		f.delete();
	}
}
