package feedserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for CricKit's feed server (a server that can't be had): an HTTP server on 127.0.0.1 that
 * serves the feeds from the data files beside this class (data/) and does the work of the dynamic
 * calls: fixtures by series, live score and scoreboard by match, the Hall of Fame and its compare,
 * follow lists per msisdn, the registration check, the short-code lookup, poll votes. It records
 * every hit (tracking, advertisement and push registration among them) for tests to read.
 * The registration check is a billing service: every number is not subscribed, unless a test's own
 * call to subscribe() says otherwise. Like the web server it replaces, it takes addresses with
 * characters such as '|' that the JDK's own HTTP server refuses.
 */
public class FeedServer implements Runnable {
	static final String ROOT = "/projects/";
	static final String[][] MATCH_TYPES = { { "TEST", "tests" }, { "ODI", "odis" }, { "", "t20is" },
			{ "FC", "first_class" }, { "LIST", "list_a" }, { "T20", "twenty20" } };

	final ServerSocket socket;
	final Map<String, String> updated = new HashMap<String, String>();
	final Map<String, Set<String>> follows = new HashMap<String, Set<String>>();
	final Map<String, String> subscriptions = new HashMap<String, String>();
	final Map<String, int[]> votes = new HashMap<String, int[]>();
	final List<String> hits = Collections.synchronizedList(new ArrayList<String>());

	public FeedServer() throws IOException {
		socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(this, "FeedServer");
		accept.setDaemon(true);
		accept.start();
	}

	/** The address to give the app's crickit.feeds setting. */
	public String base() {
		return "http://127.0.0.1:" + socket.getLocalPort() + ROOT;
	}

	/** A test's own call: the registration check answers this status for this number. */
	public synchronized void subscribe(String msisdn, String status) {
		subscriptions.put(msisdn, status);
	}

	/** The feed's editors at work: a data file, or what an address answers, gets new contents (null: not found). */
	public synchronized void update(String file, String contents) {
		updated.put(file, contents);
	}

	/** The data file, or the address, answers its own contents again. */
	public synchronized void restore(String file) {
		updated.remove(file);
	}

	/** The hits on one address (such as "tracking.php"), each as path?query, then the body if any. */
	public List<String> hits(String address) {
		List<String> found = new ArrayList<String>();
		synchronized (hits) {
			for (String hit : hits)
				if (hit.startsWith(ROOT + address))
					found.add(hit);
		}
		return found;
	}

	@Override
	public void run() {
		while (!socket.isClosed()) {
			try {
				final Socket client = socket.accept();
				Thread connection = new Thread("FeedServer connection") {
					@Override
					public void run() {
						serve(client);
					}
				};
				connection.setDaemon(true);
				connection.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	//one request: its line, its headers, its body; one answer, then the connection closes
	void serve(Socket client) {
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			String[] request = line(in).split(" ");
			int length = 0;
			for (String header; !(header = line(in)).isEmpty();)
				if (header.toLowerCase().startsWith("content-length:"))
					length = Integer.parseInt(header.substring("content-length:".length()).trim());
			byte[] posted = new byte[length];
			in.readFully(posted);
			String body = new String(posted, "UTF-8"), target = request[1];
			int q = target.indexOf('?');
			String path = q < 0 ? target : target.substring(0, q), query = q < 0 ? null : target.substring(q + 1);
			hits.add(path + "?" + query + (body.isEmpty() ? "" : " " + body));
			String answer;
			try {
				answer = path.startsWith(ROOT) ? answer(path.substring(ROOT.length()), params(query + "&" + body)) : null;
			} catch (JSONException e) {
				answer = null;
			}
			byte[] bytes = (answer == null ? "not found" : answer).getBytes("UTF-8");
			OutputStream out = client.getOutputStream();
			out.write(((answer == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK")
					+ "\r\nContent-Type: text/plain; charset=utf-8\r\nContent-Length: " + bytes.length
					+ "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
			out.write(bytes);
			out.flush();
		} catch (Exception e) {
			// a broken request gets no answer
		} finally {
			try {
				client.close();
			} catch (IOException e) {
				// closed already
			}
		}
	}

	static String line(InputStream in) throws IOException {
		StringBuilder line = new StringBuilder();
		for (int c; (c = in.read()) != '\n';) {
			if (c < 0)
				throw new IOException("connection closed");
			if (c != '\r')
				line.append((char) c);
		}
		return line.toString();
	}

	synchronized String answer(String address, Map<String, String> p) throws JSONException {
		if (updated.containsKey(address))
			return updated.get(address);
		if (address.startsWith("feeds/"))
			return file(address.substring("feeds/".length()));
		if (address.equals("livedata.php"))
			return live(p);
		if (address.equals("hof.php"))
			return hof(p);
		if (address.equals("follow.php"))
			return follow(p.get("msisdn"), p.get("action"), p.get("match_id"));
		if (address.equals("reg_check.php")) {
			String status = subscriptions.containsKey(p.get("msisdn")) ? subscriptions.get(p.get("msisdn")) : "Not Subscribed";
			return new JSONArray().put(new JSONObject().put("status", status).put("msisdn", p.get("msisdn"))
					.put("operator", p.get("operator"))).toString();
		}
		if (address.equals("shortcode.php"))
			return file("shortcode.txt");
		if (address.equals("poll.php"))
			return poll(p.get("qid"), p.get("option"));
		if (address.equals("tracking.php") || address.equals("adhit.php") || address.equals("gcm_register.php"))
			return "OK";
		return null;
	}

	String file(String name) {
		if (updated.containsKey(name))
			return updated.get(name);
		try {
			InputStream in = FeedServer.class.getResourceAsStream("data/" + name);
			return in == null ? null : read(in);
		} catch (IOException e) {
			return null;
		}
	}

	//FX: the fixtures of one series; LSC and LSS: one match's live score and scoreboard
	String live(Map<String, String> p) throws JSONException {
		if ("FX".equals(p.get("fid"))) {
			JSONArray all = new JSONArray(file("fixtures.txt")), series = new JSONArray();
			for (int i = 0; i < all.length(); i++)
				if (all.getJSONObject(i).getString("sid").equals(p.get("sid")))
					series.put(all.getJSONObject(i));
			return series.toString();
		}
		if ("LSC".equals(p.get("fid")) || "LSS".equals(p.get("fid")))
			return file(p.get("fid").toLowerCase() + "_" + p.get("match") + ".txt");
		return null;
	}

	JSONObject player(String id) throws JSONException {
		JSONArray players = new JSONArray(file("players.txt"));
		for (int i = 0; i < players.length(); i++)
			if (players.getJSONObject(i).getString("player_id").equals(id))
				return players.getJSONObject(i);
		return null;
	}

	String hof(Map<String, String> p) throws JSONException {
		String serv = p.get("getserv");
		if ("hof_players".equals(serv)) {
			JSONArray players = new JSONArray(file("players.txt")), list = new JSONArray();
			for (int i = 0; i < players.length(); i++) {
				JSONObject player = players.getJSONObject(i);
				list.put(new JSONObject().put("player_id", player.get("player_id")).put("player_name", player.get("player_name"))
						.put("player_icon", player.get("player_icon")).put("team_name", player.get("team_name")));
			}
			return list.toString();
		}
		JSONObject player = player(p.get("id"));
		if (player == null || serv == null)
			return null;
		if (serv.startsWith("hof_compare_"))
			return compare(player, player(p.get("id2")), serv.substring("hof_compare_".length()), p.get("matchtype"));
		String part = serv.substring("hof_".length()).replace("stats_", "");
		return player.has(part) ? player.getJSONArray(part).toString() : null;
	}

	//a heading row, then each figure of the two players' batting or bowling in one match type
	String compare(JSONObject one, JSONObject two, String batBowl, String matchType) throws JSONException {
		if (two == null || !one.has(batBowl))
			return null;
		String column = null;
		for (String[] type : MATCH_TYPES)
			if (type[0].equals(matchType))
				column = type[1];
		JSONArray rows = new JSONArray().put(new JSONObject().put("player1", one.get("player_name"))
				.put("tag", matchType).put("player2", two.get("player_name")));
		JSONArray figures1 = one.getJSONArray(batBowl), figures2 = two.getJSONArray(batBowl);
		for (int i = 0; column != null && i < figures1.length(); i++)
			rows.put(new JSONObject().put("player1", figures1.getJSONObject(i).optString(column, "-"))
					.put("tag", figures1.getJSONObject(i).getString("name"))
					.put("player2", i < figures2.length() ? figures2.getJSONObject(i).optString(column, "-") : "-"));
		return rows.toString();
	}

	String follow(String msisdn, String action, String match) throws JSONException {
		if (!follows.containsKey(msisdn))
			follows.put(msisdn, new LinkedHashSet<String>());
		Set<String> followed = follows.get(msisdn);
		if ("FOLLOW".equals(action))
			followed.add(match);
		else if ("UNFOLLOW".equals(action))
			followed.remove(match);
		JSONArray list = new JSONArray();
		for (String id : followed)
			list.put(new JSONObject().put("match_id", id));
		return list.toString();
	}

	//counts the vote and answers the poll's percentages
	String poll(String qid, String option) throws JSONException {
		JSONArray polls = new JSONArray(file("polls.txt"));
		for (int i = 0; i < polls.length(); i++) {
			JSONObject poll = polls.getJSONObject(i);
			if (!poll.getString("qid").equals(qid))
				continue;
			if (!votes.containsKey(qid))
				votes.put(qid, new int[2]);
			int[] count = votes.get(qid);
			if ("A".equals(option) || "B".equals(option))
				count["A".equals(option) ? 0 : 1]++;
			int total = Math.max(1, count[0] + count[1]), a = Math.round(100f * count[0] / total);
			return new JSONArray().put(new JSONObject().put("Question", poll.get("Question"))
					.put("OptionA", poll.get("OptionA")).put("OptionB", poll.get("OptionB"))
					.put("ResultA", String.valueOf(a)).put("ResultB", String.valueOf(count[0] + count[1] == 0 ? 0 : 100 - a))).toString();
		}
		return null;
	}

	static Map<String, String> params(String query) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query.split("&")) {
			if (pair.isEmpty() || pair.equals("null"))
				continue;
			int eq = pair.indexOf('=');
			try {
				//a bare word is the match the live data asks for
				if (eq < 0)
					params.put("match", URLDecoder.decode(pair, "UTF-8"));
				else
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (Exception e) {
				params.put(pair, "");
			}
		}
		return params;
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			out.write(buffer, 0, n);
		in.close();
		return out.toString("UTF-8");
	}
}
