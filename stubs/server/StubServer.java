/*
 * Answers form-encoded requests from a loopback HTTP server out of an in-memory JSON store: handle
 * merges query and body parameters (body values win on a shared key), then answer dispatches on
 * the path while holding the server's lock. Writes such as confirming orders, redeeming prizes,
 * replying or deleting messages change the store in place and last until reset reloads the data
 * file and restarts the ID counter. Each JSON reply is a success/err/result/total map built by ok,
 * fail or result. Unknown paths and missing images give 404, and runtime errors give 500.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's back office (the channel look-up service behind BaseApi.GET_SERVER_URL and
 * the API under BaseApi.DOMIN). A small HTTP server on 127.0.0.1 with an in-memory store seeded from
 * stubs/server/data.json ("{url}" in the data is this server's own address); images are served
 * from stubs/server/images/. Start alone: java -cp ... server.StubServer [port].
 */
public class StubServer {
	static final String DATA = "stubs/server/data.json";
	static final String IMAGES = "stubs/server/images/";
	/** 状态参数为此值时不过滤 */
	static final String ALL = "10";

	private final HttpServer http;
	private JSONObject db;
	private int seq;

	private StubServer(HttpServer http) {
		this.http = http;
	}

	public static StubServer start(int port) {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			StubServer server = new StubServer(http);
			server.reset();
			http.createContext("/", server::handle);
			http.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getUrl() {
		return "http://127.0.0.1:" + getPort();
	}

	/** 从数据文件重新载入 */
	public synchronized void reset() {
		try {
			String text = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
			db = JSON.parseObject(text.replace("{url}", getUrl()));
			seq = 0;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("StubServer " + server.getUrl() + " (data " + DATA + ")");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = null;
			String type = "application/json; charset=utf-8";
			if (path.startsWith("/images/")) {
				Path file = Paths.get(IMAGES, path.substring(8));
				if (!path.contains("..") && Files.isRegularFile(file)) {
					body = Files.readAllBytes(file);
					type = "image/png";
				}
			} else {
				Map<String, String> p = params(ex.getRequestURI().getRawQuery());
				p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
				Object answer;
				synchronized (this) {
					answer = answer(path, p);
				}
				if (answer != null) {
					body = JSON.toJSONString(answer, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
				}
			}
			if (body == null) {
				ex.sendResponseHeaders(404, -1);
			} else {
				ex.getResponseHeaders().set("Content-Type", type);
				ex.sendResponseHeaders(200, body.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(body);
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	/** application/x-www-form-urlencoded */
	static Map<String, String> params(String form) {
		Map<String, String> map = new HashMap<String, String>();
		if (form == null || form.isEmpty())
			return map;
		for (String pair : form.split("&")) {
			int i = pair.indexOf('=');
			String key = i < 0 ? pair : pair.substring(0, i);
			String value = i < 0 ? "" : pair.substring(i + 1);
			map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	/** 返回应答对象，null 表示 404 */
	private Object answer(String path, Map<String, String> p) {
		switch (path) {
		case "/WebServiceBDPush.asmx/GetServerUrl": {
			String url = db.getJSONObject("channels").getString(String.valueOf(p.get("areaCode")));
			return url == null ? fail("微信通道不存在!") : result(true, url, null, 0);
		}
		case "/API/Login": {
			JSONObject account = find("accounts", "companyCode", p.get("companyCode"));
			if (account == null || !account.getString("pwd").equals(p.get("pwd")))
				return fail("公司编号或密码错误!");
			JSONObject info = new JSONObject(true);
			info.put("id", account.get("id"));
			info.put("defPubAccountId", account.get("defPubAccountId"));
			info.put("customerService", account.get("customerService"));
			return ok(info);
		}
		case "/API/Index":
			return accountList(p.get("masterId"), "functions");
		case "/API/GetSysVersion":
			return ok(db.getJSONObject("version"));
		case "/API/Logout":
			return find("accounts", "id", p.get("customerId")) == null ? fail("用户不存在!") : ok(new JSONObject());
		case "/APIActivity/ActivityType":
			return accountList(p.get("masterId"), "activityTypes");
		case "/APIActivity/ActivityList": {
			JSONArray list = filter(filter(db.getJSONArray("activities"), "PubAccountId", p.get("pubAccountId")), "FunName", p.get("funName"));
			for (Object o : list) {
				// 未兑奖的中奖记录数
				JSONArray winners = filter(db.getJSONArray("winners"), "ActivityId", ((JSONObject) o).getString("ID"));
				((JSONObject) o).put("TicketCount", winners.size() - filter(winners, "OperStatus", "1").size());
			}
			return ok(list);
		}
		case "/APIActivity/ActivityTicket":
			return ok(filter(db.getJSONArray("winners"), "ActivityId", p.get("activityId")));
		case "/APIActivity/ActivitySearch": {
			JSONArray list = filter(db.getJSONArray("winners"), "OperSn", p.get("operSn"));
			String activityId = p.get("activityId");
			list = activityId == null || activityId.isEmpty() ? list : filter(list, "ActivityId", activityId);
			return list.isEmpty() ? fail("没有该兑奖码的中奖记录!") : ok(list);
		}
		case "/APIActivity/ActivityExchange": {
			JSONObject winner = find("winners", "ID", p.get("winRecordId"));
			if (winner == null)
				return fail("中奖记录不存在!");
			winner.put("OperStatus", 1);
			winner.put("Tel", p.get("tel"));
			return ok(winner);
		}
		case "/APIAppoint/AppointList": {
			JSONArray list = filter(db.getJSONArray("appoints"), "PubAccountId", p.get("pubAccountId"));
			for (Object o : list) {
				// 待确认的订单数
				JSONArray orders = filter(db.getJSONArray("orders"), "AppointId", ((JSONObject) o).getString("ID"));
				((JSONObject) o).put("Count", String.valueOf(filter(orders, "AppointStatus", "0").size()));
			}
			return ok(list);
		}
		case "/APIAppoint/AppointOrderList":
			return ok(status(filter(db.getJSONArray("orders"), "AppointId", p.get("appointId")), "AppointStatus", p.get("orderStatus")));
		case "/APIAppoint/OrderConfirm":
			return setField("orders", p.get("orderId"), "AppointStatus", 1, "订单不存在!");
		case "/APIAppoint/OrderCancel":
			return setField("orders", p.get("orderId"), "AppointStatus", -1, "订单不存在!");
		case "/APIEnroll/EnrollList":
			return ok(filter(db.getJSONArray("enrolls"), "PubAccountId", p.get("pubAccountId")));
		case "/APIEnroll/EnrollRecordList":
			return ok(status(filter(db.getJSONArray("enrollRecords"), "EnrollId", p.get("enrollId")), "SignUpStatus", p.get("signUpStatus")));
		case "/APIEnroll/EnrollSignUp": {
			JSONArray list = filter(filter(db.getJSONArray("enrollRecords"), "EnrollId", p.get("enrollId")), "QrCode", p.get("qrCode"));
			if (list.isEmpty())
				return fail("无效的二维码，没有该报名记录!");
			list.getJSONObject(0).put("SignUpStatus", 1);
			return ok(list.getJSONObject(0));
		}
		case "/APIMessage/MessageList":
			return ok(filter(db.getJSONArray("messageTypes"), "PubAccountId", p.get("pubAccountId")));
		case "/APIMessage/MessageContent": {
			JSONArray all = filter(db.getJSONArray("messages"), "TypeId", p.get("messageId"));
			int size = Integer.parseInt(p.getOrDefault("pageNumber", "10"));
			int from = Math.min(all.size(), Integer.parseInt(p.getOrDefault("pageIndex", "0")) * size);
			JSONArray page = new JSONArray(all.subList(from, Math.min(all.size(), from + size)));
			for (Object o : page) {
				((JSONObject) o).put("ReplyCount", ((JSONObject) o).getJSONArray("SubMessages").size());
			}
			return result(true, "", page, all.size());
		}
		case "/APIMessage/MessageAudit":
			return setMessage(p.get("messageListId"), 1);
		case "/APIMessage/MessageShield":
			return setMessage(p.get("messageListId"), -1);
		case "/APIMessage/MessageCancelShield":
			return setMessage(p.get("messageListId"), 0);
		case "/APIMessage/MessageDelete": {
			String id = p.get("messageListId");
			JSONArray messages = db.getJSONArray("messages");
			if (messages.removeIf(m -> id != null && id.equals(((JSONObject) m).getString("ID"))))
				return ok(new JSONObject());
			for (Object m : messages) {
				if (((JSONObject) m).getJSONArray("SubMessages").removeIf(s -> id != null && id.equals(((JSONObject) s).getString("ID"))))
					return ok(new JSONObject());
			}
			return fail("留言不存在!");
		}
		case "/APIMessage/MessageReply": {
			JSONObject message = find("messages", "ID", p.get("replyMsgId"));
			if (message == null)
				return fail("留言不存在!");
			JSONObject reply = new JSONObject(true);
			reply.put("ID", "s" + (1000 + ++seq));
			reply.put("UserName", "客服人员");
			reply.put("CreateDateTime", now());
			reply.put("Content", p.get("content"));
			reply.put("Status", 1);
			message.getJSONArray("SubMessages").add(reply);
			return ok(reply);
		}
		case "/APIVote/VoteList":
			return ok(filter(db.getJSONArray("votes"), "PubAccountId", p.get("pubAccountId")));
		case "/APIVote/VoteResult": {
			JSONArray list = filter(db.getJSONArray("voteOptions"), "VoteId", p.get("voteId"));
			for (Object o : list) {
				((JSONObject) o).put("Count", filter(db.getJSONArray("voteRecords"), "OptionId", ((JSONObject) o).getString("ID")).size());
			}
			return ok(list);
		}
		case "/APIVote/VoteDetail":
			return ok(filter(db.getJSONArray("voteRecords"), "OptionId", p.get("voteOptionId")));
		case "/APICustomer/CustomerSendMessage": {
			JSONObject chat = new JSONObject(true);
			chat.put("ID", "c" + (1000 + ++seq));
			chat.putAll(p);
			db.getJSONArray("chats").add(chat);
			return ok(chat);
		}
		default:
			return null;
		}
	}

	private Object accountList(String accountId, String key) {
		JSONObject account = find("accounts", "id", accountId);
		return account == null ? fail("用户不存在!") : ok(account.getJSONArray(key));
	}

	/** 审核、静音、取消静音：留言或回复 */
	private Object setMessage(String id, int status) {
		JSONObject target = find("messages", "ID", id);
		for (Object m : db.getJSONArray("messages")) {
			JSONArray subs = filter(((JSONObject) m).getJSONArray("SubMessages"), "ID", id);
			if (target == null && !subs.isEmpty())
				target = subs.getJSONObject(0);
		}
		if (target == null)
			return fail("留言不存在!");
		target.put("Status", status);
		return ok(target);
	}

	private Object setField(String table, String id, String key, Object value, String err) {
		JSONObject record = find(table, "ID", id);
		if (record == null)
			return fail(err);
		record.put(key, value);
		return ok(record);
	}

	private JSONObject find(String table, String key, String value) {
		JSONArray list = filter(db.getJSONArray(table), key, value);
		return list.isEmpty() ? null : list.getJSONObject(0);
	}

	/** 字段值（按文本比较）等于 value 的记录 */
	static JSONArray filter(JSONArray list, String key, String value) {
		JSONArray out = new JSONArray();
		for (Object o : list) {
			if (value != null && value.equals(((JSONObject) o).getString(key)))
				out.add(o);
		}
		return out;
	}

	/** 按状态过滤，10 为全部 */
	static JSONArray status(JSONArray list, String key, String value) {
		return value == null || ALL.equals(value) ? list : filter(list, key, value);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static Map<String, Object> ok(Object result) {
		return result(true, "", result, result instanceof JSONArray ? ((JSONArray) result).size() : 1);
	}

	static Map<String, Object> fail(String err) {
		return result(false, err, null, 0);
	}

	static Map<String, Object> result(boolean success, String err, Object result, int total) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("success", success);
		map.put("err", err);
		map.put("result", result);
		map.put("total", total);
		return map;
	}
}
