// Replacement for the app's web service, which can't be had: a small HTTP server on this machine
// that answers every endpoint the app calls, with its data kept in memory. The app keeps its own
// URLs; start() points the JVM's http.proxyHost / http.proxyPort here, and requests are routed on
// the last part of their path.
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebService implements HttpHandler {
	public static final int PAGE_SIZE = 10;
	static final String[] COUNTRIES = { "Albania", "Argentina", "Australia", "Brazil", "Canada", "Egypt",
			"France", "Germany", "India", "Italy", "Japan", "Mexico", "Nigeria", "Spain", "United Kingdom",
			"United States" };

	public static class User {
		public int id, views;
		public String name, email, password, snapchat_id, age, gender, country;
		public final Set<String> likers = new HashSet<String>();
	}

	public final List<User> users = new ArrayList<User>();
	public final List<String> feedback = new ArrayList<String>();
	public String announcement = "Welcome! Find new friends by country and like the profiles you enjoy.";
	HttpServer server;

	/** Starts the service on a free port of 127.0.0.1 and sends the JVM's http requests to it. */
	public static WebService start() throws IOException {
		WebService service = new WebService();
		service.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		service.server.createContext("/", service);
		service.server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.server.getAddress().getPort()));
		return service;
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized User byEmail(String email) {
		for (User u : users) {
			if (u.email.equalsIgnoreCase(email)) {
				return u;
			}
		}
		return null;
	}

	User byId(String id) {
		for (User u : users) {
			if (String.valueOf(u.id).equals(id)) {
				return u;
			}
		}
		return null;
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String endpoint = path.substring(path.lastIndexOf('/') + 1);
		byte[] body;
		String type = "application/json";
		int code = 200;
		try {
			if (endpoint.equals("user_image.png")) {
				InputStream in = WebService.class.getResourceAsStream("user_image.png");
				body = in.readAllBytes();
				in.close();
				type = "image/png";
			} else {
				String image = "http://" + exchange.getRequestHeaders().getFirst("Host")
						+ path.substring(0, path.lastIndexOf('/') + 1) + "user_image.png";
				JSONObject answer = answer(endpoint, query(exchange.getRequestURI().getRawQuery()), image);
				if (answer == null) {
					code = 404;
					answer = new JSONObject().put("msg", "No such page: " + endpoint);
				}
				body = answer.toString().getBytes("UTF-8");
			}
		} catch (Exception e) {
			code = 500;
			body = String.valueOf(e).getBytes("UTF-8");
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static Map<String, String> query(String raw) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8").trim());
				}
			}
		}
		return q;
	}

	static JSONObject reply(Object status, String key, Object value) throws Exception {
		return new JSONObject().put("status", status).put(key, value);
	}

	static JSONObject entry(User u, String idKey, String image) throws Exception {
		return new JSONObject().put(idKey, String.valueOf(u.id)).put("name", u.name).put("country", u.country)
				.put("snapchat_id", u.snapchat_id).put("age", u.age).put("gender", u.gender).put("email", u.email)
				.put("user_image", image).put("total_likes", String.valueOf(u.likers.size()))
				.put("total_views", String.valueOf(u.views));
	}

	JSONObject answer(String endpoint, Map<String, String> q, String image) throws Exception {
		User user = byId(q.get("user_id"));
		switch (endpoint) {
		case "registration.php":
			if (missing(q, "email", "password", "name", "snapchat_id", "age", "gender", "country")) {
				return reply(0, "msg", "Please fill all fields");
			}
			if (byEmail(q.get("email")) != null) {
				return reply(0, "msg", "This email is already registered");
			}
			user = new User();
			user.id = users.size() + 1;
			user.email = q.get("email");
			user.password = q.get("password");
			users.add(user);
			update(user, q);
			return reply(1, "msg", "Registration successful, please login");
		case "login.php":
			user = byEmail(q.get("email"));
			if (user == null || !user.password.equals(q.get("password"))) {
				return reply(0, "msg", "Invalid email or password");
			}
			return reply(1, "info", new JSONArray().put(new JSONObject().put("user_id", String.valueOf(user.id))));
		case "forgot-password.php":
			if (q.get("email") == null || byEmail(q.get("email")) == null) {
				return new JSONObject().put("status", 0).put("message", "This email is not registered");
			}
			return new JSONObject().put("status", 1).put("message", "Your password has been sent to " + q.get("email"));
		case "user-profile-data.php":
			if (user == null) {
				return reply(0, "msg", "User not found");
			}
			return reply(1, "msg", new JSONArray().put(entry(user, "user_id", image)));
		case "edit-profile.php":
			if (user == null) {
				return reply(0, "msg", "User not found");
			}
			if (missing(q, "name", "snapchat_id", "age", "gender", "country")) {
				return reply(0, "msg", "Please fill all fields");
			}
			update(user, q);
			return reply(1, "msg", "Your profile is updated");
		case "change_password.php":
			if (user == null || !user.password.equals(q.get("old_password"))) {
				return reply(0, "msg", "Old password is wrong");
			}
			user.password = q.get("new_password");
			return reply(1, "msg", "Your password is changed");
		case "country-list.php":
			JSONArray countries = new JSONArray();
			for (String country : COUNTRIES) {
				countries.put(new JSONObject().put("country", country));
			}
			return new JSONObject().put("userlist", countries);
		case "country-wise-search.php":
			List<User> found = new ArrayList<User>();
			for (User u : users) {
				if (u.country.equals(q.get("country")) && ("All".equals(q.get("gender")) || u.gender.equals(q.get("gender")))) {
					found.add(u);
				}
			}
			int first = (Integer.parseInt(q.get("page")) - 1) * PAGE_SIZE;
			if (first >= found.size()) {
				return reply(0, "Msg", first == 0 ? "No users found" : "No more users");
			}
			return list(found.subList(first, Math.min(first + PAGE_SIZE, found.size())), image);
		case "most-liked.php":
			if (users.isEmpty()) {
				return reply(0, "Msg", "No users found");
			}
			List<User> liked = new ArrayList<User>(users);
			liked.sort((a, b) -> b.likers.size() - a.likers.size());
			return list(liked, image);
		case "profile-like.php":
			if (user == null) {
				return reply(0, "msg", "User not found");
			}
			if (!user.likers.add(q.get("sender_id"))) {
				return reply(0, "msg", "You already liked " + user.name);
			}
			return reply(1, "msg", "You liked " + user.name);
		case "profile-view.php":
			if (user == null) {
				return reply(0, "Msg", "User not found");
			}
			user.views++;
			return reply(1, "Msg", "Profile view counted");
		case "announcement.php":
			if (announcement == null || announcement.isEmpty()) {
				return reply(0, "Msg", "No announcement");
			}
			return reply(1, "Msg", announcement);
		case "feedback.php":
			if (q.get("message") == null || q.get("message").isEmpty()) {
				return new JSONObject().put("status", "0").put("message", "Please write your feedback");
			}
			feedback.add(q.get("message"));
			return reply("1", "Msg", "Thank you for your feedback");
		default:
			return null;
		}
	}

	static boolean missing(Map<String, String> q, String... keys) {
		for (String key : keys) {
			if (q.get(key) == null || q.get(key).isEmpty()) {
				return true;
			}
		}
		return false;
	}

	static void update(User user, Map<String, String> q) {
		user.name = q.get("name");
		user.snapchat_id = q.get("snapchat_id");
		user.age = q.get("age");
		user.gender = q.get("gender");
		user.country = q.get("country");
	}

	static JSONObject list(List<User> users, String image) throws Exception {
		JSONArray list = new JSONArray();
		for (User u : users) {
			list.put(entry(u, "id", image));
		}
		return reply(1, "userlist", list);
	}
}
