// Stand-in for the app's backend (no such server can be had here): a small HTTP server on loopback
// for POST /backend.php/cgws/registercitydevice. It keeps the devices registered per city and
// answers JSON saying what it did, with an error for a missing device_token. Runs and tests point
// the JVM's http.proxyHost/http.proxyPort at it, so the app's URL stays as it is.
package com.selvorix.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class RegisterCityDeviceServer {
	private final HttpServer server;
	private final Map<String, Set<String>> devices = new ConcurrentHashMap<>();

	/** Starts the server on loopback; port 0 takes a free one. */
	public RegisterCityDeviceServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/backend.php/cgws/registercitydevice", this::register);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public Set<String> devices(String city) {
		return devices.getOrDefault(city, Set.of());
	}

	public void stop() {
		server.stop(0);
	}

	private void register(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		String city = form.getOrDefault("city_name", "");
		String token = form.get("device_token");
		int code = 200;
		String status = "success";
		String message;
		if (!"POST".equals(exchange.getRequestMethod())) {
			code = 405;
			status = "error";
			message = "POST only";
		} else if (token == null || token.isEmpty()) {
			code = 400;
			status = "error";
			message = "device_token is missing";
		} else if (devices.computeIfAbsent(city, c -> ConcurrentHashMap.newKeySet()).add(token)) {
			message = "device registered for " + city;
		} else {
			message = "device already registered for " + city;
		}
		byte[] body = new Gson().toJson(Map.of("status", status, "message", message))
				.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(code, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
