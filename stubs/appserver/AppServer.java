/*
 * Stand-in for the app maker's server: serves the news feed, the timetable database and its
 * version number at the URLs the app's strings name (http://localhost:18089/...). The files are
 * built from stubs/appserver/feed.xml and stubs/appserver/timetable.sql under a root folder.
 */
package appserver;

import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class AppServer {

	public static final int PORT = 18089;

	private static final String FEED_SOURCE = "stubs/appserver/feed.xml";
	private static final String SQL_SOURCE = "stubs/appserver/timetable.sql";
	private static final String[] EDITIONS = { "express", "premium" };

	private final File root;
	private final HttpServer server;
	private final ExecutorService executor;

	private AppServer(File root) throws IOException {
		this.root = root;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable runnable) {
				Thread thread = new Thread(runnable, "appserver");
				thread.setDaemon(true);
				return thread;
			}
		});
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.setExecutor(executor);
		server.start();
	}

	/**
	 * Builds feed.xml, express/ and premium/ (AutobusesMataro.sqlite and versionNumber.txt holding
	 * 1) under root, then serves them. Paths are relative to the working directory, the project
	 * root. Files left by an earlier run are replaced.
	 */
	public static AppServer start(File root) throws IOException {
		root.mkdirs();
		Files.copy(new File(FEED_SOURCE).toPath(), new File(root, "feed.xml").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		String sql = new String(Files.readAllBytes(new File(SQL_SOURCE).toPath()), StandardCharsets.UTF_8);
		for (String edition : EDITIONS) {
			File folder = new File(root, edition);
			folder.mkdirs();
			buildDatabase(new File(folder, "AutobusesMataro.sqlite"), sql);
		}
		writeVersion(root, 1);
		return new AppServer(root);
	}

	/**
	 * Rewrites both versionNumber.txt files with the given number.
	 */
	public void setVersion(int version) {
		try {
			writeVersion(root, version);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void stop() {
		server.stop(0);
		executor.shutdown();
	}

	private static void writeVersion(File root, int version) throws IOException {
		for (String edition : EDITIONS) {
			Files.write(new File(new File(root, edition), "versionNumber.txt").toPath(),
					Integer.toString(version).getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * Runs the script one statement at a time. Statements end with ';' at a line end, and whole
	 * lines starting with "--" are comments.
	 */
	private static void buildDatabase(File file, String sql) throws IOException {
		deleteDatabaseFiles(file);
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
		try {
			for (String statement : sql.split(";[ \t]*(\r?\n|$)")) {
				StringBuilder text = new StringBuilder();
				for (String line : statement.split("\r?\n")) {
					if (!line.trim().startsWith("--"))
						text.append(line).append('\n');
				}
				if (text.toString().trim().length() > 0)
					db.execSQL(text.toString());
			}
		} finally {
			db.close();
		}
		// The app downloads only this one file, so nothing may be left in a write-ahead log.
		if (new File(file.getPath() + "-wal").length() > 0)
			throw new IOException("Data left in the write-ahead log of " + file);
	}

	private static void deleteDatabaseFiles(File file) {
		file.delete();
		new File(file.getPath() + "-journal").delete();
		new File(file.getPath() + "-wal").delete();
		new File(file.getPath() + "-shm").delete();
	}

	/**
	 * GET of a file below root gives 200 and its bytes. Anything else gives 404, or 405 for other
	 * methods.
	 */
	private void serve(HttpExchange exchange) throws IOException {
		try {
			if (!"GET".equals(exchange.getRequestMethod())) {
				send(exchange, 405, "Method not allowed");
				return;
			}
			String path = exchange.getRequestURI().getPath();
			File file = new File(root, path);
			if (path.contains("..") || !file.isFile()) {
				send(exchange, 404, "Not found");
				return;
			}
			byte[] body = Files.readAllBytes(file.toPath());
			exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, String message) throws IOException {
		byte[] body = message.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String contentType(String name) {
		if (name.endsWith(".xml"))
			return "application/rss+xml; charset=utf-8";
		if (name.endsWith(".txt"))
			return "text/plain; charset=utf-8";
		return "application/octet-stream";
	}

}
