/*
 * Stand-in for the app's backend (test and local runs only): the commands of stubserver.StubServer.
 * Every reply is computed from the seed data and the in-memory state of Store, in the reply
 * formats that the app's parsers read (XML <resp cmd ret txt ...> or JSON {cmd ret rcode txt business}).
 *
 * Lists read by the list handlers written for api.WowoApi come as root attributes plus one element
 * per row (coupon, address, queue, lycj, order for movie orders, node for refund steps, detail for
 * point records, item for search suggestions, express/trace, cmt for rating summaries, img for
 * album pictures, gb for favourite deals).
 */
package stubserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.Store.Session;

public class Commands {
	interface Cmd {
		Object run(Req r, Session s) throws Exception;
	}

	private final Map<String, Cmd> cmds = new HashMap<String, Cmd>();
	private final Store st;
	private final StubServer srv;
	private int pageViews;

	static final String LOGIN_FIRST = "请先登录";
	/** Order states: 1 unpaid, 2 paid (codes unused), 3 used, 4 refunded, 5 cancelled. */
	static final String[] STATE_TEXT = { "", "待付款", "已付款", "已消费", "已退款", "已取消" };
	/** The delivery times a delivered deal offers, by id 1 and 2. */
	static final String[] DELIVERY_TIMES = { "工作日、周末均可送货", "只在周末送货" };

	Commands(Store st, StubServer srv) {
		this.st = st;
		this.srv = srv;
		session();
		params();
		deals();
		shops();
		favourites();
		movies();
		orders();
		payment();
		onekey();
		account();
		wallet();
		comments();
		queue();
		messages();
	}

	void on(Cmd c, String... names) {
		for (String n : names) {
			cmds.put(n, c);
		}
	}

	Object run(Req r) {
		Cmd c = cmds.get(r.cmd);
		if (c == null) {
			return r.json ? jfail(r, "不支持的命令: " + r.cmd) : fail(r, "不支持的命令: " + r.cmd);
		}
		expireUnpaid();
		try {
			return c.run(r, st.session(r.sid));
		} catch (NotSignedIn e) {
			return needLogin(r);
		} catch (Exception e) {
			return r.json ? jfail(r, "服务器错误: " + e) : fail(r, "服务器错误: " + e);
		}
	}

	/** Unpaid orders hold their seats and stock for 15 minutes (the lefttime of the order form). */
	void expireUnpaid() {
		long now = System.currentTimeMillis();
		for (Map<String, Object> o : st.orders) {
			if ("1".equals(s(o, "state")) && now - (long) n(o, "placedms") > 900000L) {
				o.put("state", "5");
				givePayedBack(o);
				Map<String, Object> d = deal(s(o, "gbid"));
				if (d != null) {
					d.put("stock", Store.money(n(d, "stock") + n(o, "buycount")));
				}
			}
		}
	}

	// ---- reply helpers ----------------------------------------------------------------------

	static X ok(Req r) {
		return new X("resp").a("cmd", r.cmd).a("ret", "0").a("txt", "");
	}

	static X fail(Req r, String txt) {
		return new X("resp").a("cmd", r.cmd).a("ret", "-1").a("txt", txt);
	}

	static Map<String, Object> jok(Req r, Object business) {
		Map<String, Object> m = m("cmd", r.cmd, "ret", "0", "rcode", "0", "txt", "");
		if (business != null) {
			m.put("business", business);
		}
		return m;
	}

	static Map<String, Object> jfail(Req r, String txt) {
		return m("cmd", r.cmd, "ret", "-1", "rcode", "", "txt", txt);
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	static String s(Map<String, Object> row, String key) {
		return row == null ? "" : Store.str(row.get(key));
	}

	static double n(Map<String, Object> row, String key) {
		return row == null ? 0 : Store.num(row.get(key));
	}

	static boolean empty(String v) {
		return v == null || v.length() == 0;
	}

	static Map<String, Object> user(Session s) {
		return s == null ? null : s.user;
	}

	static class NotSignedIn extends RuntimeException {
	}

	/** The session's user; a command that needs one answers "please sign in" without it. */
	static Map<String, Object> signedIn(Session s) {
		if (s == null || s.user == null) {
			throw new NotSignedIn();
		}
		return s.user;
	}

	Object needLogin(Req r) {
		return r.json ? jfail(r, LOGIN_FIRST) : fail(r, LOGIN_FIRST).a("rcode", "-1");
	}

	// ---- lookups -----------------------------------------------------------------------------

	Map<String, Object> cityOf(String v) {
		if (empty(v)) {
			return null;
		}
		for (Map<String, Object> c : st.list("cities")) {
			String name = s(c, "name");
			if (v.equals(s(c, "code")) || v.equals(name) || v.equalsIgnoreCase(s(c, "py")) || v.startsWith(name)) {
				return c;
			}
		}
		return null;
	}

	Map<String, Object> city(Req r, Session s) {
		Map<String, Object> c = cityOf(r.get("cityid", "citycode", "city", "cityname"));
		if (c == null && s != null) {
			c = cityOf(s.city);
		}
		return c != null ? c : st.list("cities").get(0);
	}

	static double[] point(String a, String b) {
		try {
			double x = Double.parseDouble(a.trim()), y = Double.parseDouble(b.trim());
			if (Math.abs(x) > 90 && Math.abs(y) <= 90) {
				double t = x;
				x = y;
				y = t;
			}
			if (Math.abs(x) <= 90 && Math.abs(y) <= 180 && (x != 0 || y != 0)) {
				return new double[] { x, y };
			}
		} catch (Exception e) {
		}
		return null;
	}

	/** The request's position as {lat, lon}; the city's centre when the request names none. */
	double[] loc(Req r, Map<String, Object> city) {
		double[] p = point(r.get("la", "lat", "latitude"), r.get("lng", "lon", "longitude"));
		if (p == null) {
			String pair = r.get("lonlat", "lnglat", "location", "latlng", "latlon", "lola", "position", "point");
			String[] parts = pair.split(",");
			if (parts.length == 2) {
				p = point(parts[0], parts[1]);
			}
		}
		return p != null ? p : new double[] { n(city, "la"), n(city, "lo") };
	}

	Map<String, Object> shop(String id) {
		return st.find("shops", "shopid", id);
	}

	Map<String, Object> deal(String id) {
		Map<String, Object> d = st.find("deals", "gbid", id);
		// A lucky draw is a 0-yuan deal of its own list.
		return d != null ? d : st.find("lotteries", "gbid", id);
	}

	List<Map<String, Object>> shopsOf(Map<String, Object> deal) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Object id : Store.items(deal, "shops")) {
			Map<String, Object> sh = shop(Store.str(id));
			if (sh != null) {
				l.add(sh);
			}
		}
		return l;
	}

	List<Map<String, Object>> dealsOf(Map<String, Object> shop) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : st.list("deals")) {
			if (Store.items(d, "shops").contains(s(shop, "shopid"))) {
				l.add(d);
			}
		}
		return l;
	}

	static double dist(Map<String, Object> shop, double[] p) {
		return Store.distance(p[0], p[1], n(shop, "la"), n(shop, "lo"));
	}

	double nearest(Map<String, Object> deal, double[] p) {
		double best = Double.MAX_VALUE;
		for (Map<String, Object> sh : shopsOf(deal)) {
			best = Math.min(best, dist(sh, p));
		}
		return best;
	}

	String districtName(String id) {
		return s(st.find("districts", "id", id), "name");
	}

	List<Map<String, Object>> commentsOf(String field, String id) {
		return st.where("comments", field, id);
	}

	static String avgScore(List<Map<String, Object>> cmts) {
		if (cmts.isEmpty()) {
			return "0";
		}
		double sum = 0;
		for (Map<String, Object> c : cmts) {
			sum += n(c, "score");
		}
		return String.format("%.1f", sum / cmts.size());
	}

	static <T> List<T> slice(List<T> all, Req r) {
		int from = (r.page() - 1) * r.pageSize();
		if (from >= all.size()) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + r.pageSize())));
	}

	/** The next page for the client to send back, "0" when this is the last page. */
	static String next(List<?> all, Req r) {
		return r.page() * r.pageSize() < all.size() ? String.valueOf(r.page() + 1) : "0";
	}

	static boolean any(String v) {
		return empty(v) || "0".equals(v) || "-1".equals(v) || "all".equals(v);
	}

	// ---- entities as elements ------------------------------------------------------------------

	X vendor(String name, Map<String, Object> sh, double[] p) {
		List<Map<String, Object>> cmts = commentsOf("shopid", s(sh, "shopid"));
		List<Map<String, Object>> ds = dealsOf(sh);
		double min = 0;
		for (Map<String, Object> d : ds) {
			min = min == 0 ? n(d, "price") : Math.min(min, n(d, "price"));
		}
		String id = s(sh, "shopid");
		return new X(name).a("id", id).a("shopid", id).a("vendorid", id).a("name", s(sh, "name"))
				.a("vendorname", s(sh, "name")).a("vendername", s(sh, "name")).a("addr", s(sh, "addr"))
				.a("address", s(sh, "addr")).a("tel", s(sh, "tel")).a("vendertel", s(sh, "tel")).a("la", s(sh, "la"))
				.a("lo", s(sh, "lo")).a("district", districtName(s(sh, "district")))
				.a("dt", Store.distanceText(dist(sh, p))).a("businesshour", s(sh, "businesshour"))
				.a("img", s(sh, "img")).a("vendorimg", s(sh, "img")).a("score", s(sh, "score"))
				.a("cmtscore", s(sh, "score")).a("vendorscore", s(sh, "score")).a("commentscore", s(sh, "score"))
				.a("cmtusers", cmts.size()).a("hascmt", cmts.isEmpty() ? "0" : "1").a("minprice", Store.money(min))
				.a("goodscount", ds.size()).a("hasgoods", ds.isEmpty() ? "0" : "1").a("isdy", s(sh, "isdy").length() > 0 ? s(sh, "isdy") : "0")
				.a("catid", s(sh, "tc")).a("rebaterate", s(sh, "rebaterate"))
				.a("isrebate", n(sh, "rebaterate") > 0 ? "1" : "0").a("rebatedesc", s(sh, "rebatelabel"))
				.a("credit", s(sh, "score")).a("wifi", "1").a("park", "1").a("dtxy", dtxy(sh))
				.a("tag", String.join("|", Store.set(sh, "tags")));
	}

	/** A shop's map position as the map screens read dtxy: "lon,lat"; empty without coordinates. */
	static String dtxy(Map<String, Object> sh) {
		return empty(s(sh, "la")) || empty(s(sh, "lo")) ? "" : s(sh, "lo") + "," + s(sh, "la");
	}

	X gb(String name, Map<String, Object> d, double[] p) {
		X x = X.of(name, d);
		String id = s(d, "gbid");
		List<Map<String, Object>> shops = shopsOf(d);
		List<Map<String, Object>> cmts = commentsOf("goodsid", id);
		double price = n(d, "price"), orig = n(d, "originalprice");
		boolean open = n(d, "stock") > 0;
		Map<String, Object> near = null;
		for (Map<String, Object> sh : shops) {
			if (near == null || dist(sh, p) < dist(near, p)) {
				near = sh;
			}
		}
		x.a("dtxy", near == null ? "" : dtxy(near));
		x.a("id", id).a("goodsid", id).a("mtitle", s(d, "title")).a("ltitle", s(d, "stitle"))
				.a("smallimg", s(d, "img")).a("largeimg", s(d, "img")).a("firstprice", s(d, "originalprice"))
				.a("discount", orig > 0 ? String.format("%.1f", price * 10 / orig) : "10")
				.a("buyercount", s(d, "salecount")).a("groupstate", open ? "1" : "3").a("canbuy", open ? "1" : "0")
				.a("vendorname", shops.isEmpty() ? "" : s(shops.get(0), "name")).a("vendercount", shops.size())
				.a("dt", shops.isEmpty() ? "" : Store.distanceText(nearest(d, p))).a("cmtscore", avgScore(cmts))
				.a("cmtusers", cmts.size()).a("hascmt", cmts.isEmpty() ? "0" : "1")
				.a("url", srv.base() + "/web/deal/" + id).a("buyurl", srv.base() + "/web/buy/" + id)
				.a("goodsurl", srv.base() + "/web/deal/" + id).a("refoundrule", "1".equals(s(d, "canrefund")) ? "随时退 过期退" : "不支持退款");
		return x;
	}

	static X thumimg(String... urls) {
		X t = new X("thumimg");
		int i = 1;
		for (String u : urls) {
			if (!empty(u)) {
				t.add(new X("img").a("id", i).a("title", "图片" + i).a("url", u).a("imgurl", u).a("img", u).a("desc", ""));
				i++;
			}
		}
		return t;
	}

	X userEl(Map<String, Object> u) {
		String id = s(u, "username");
		int coupons = Store.items(u, "coupons").size();
		return new X("wowouser").a("id", id).a("username", id).a("name", s(u, "name")).a("nickname", s(u, "name"))
				.a("phone", s(u, "phone")).a("mobile", s(u, "phone")).a("email", s(u, "email"))
				.a("balance", s(u, "balance")).a("rcash", s(u, "balance")).a("rcashtotal", s(u, "rcashtotal"))
				.a("score", s(u, "score")).a("level", empty(s(u, "level")) ? "0" : s(u, "level")).a("rank", s(u, "rank"))
				.a("expvalue", s(u, "expvalue")).a("haspaypwd", empty(s(u, "paypwd")) ? "0" : "1")
				.a("paypwdflag", empty(s(u, "paypwd")) ? "0" : "1").a("accountstate", "1").a("state", "1")
				.a("ncc", coupons).a("qc", coupons).a("usermsg", "").a("changename", "1").a("cancelok", "1")
				.a("quickstate", "0").a("alipayname", "").a("alipaytoken", "").a("alipayexpires", "0")
				.a("overduescoredesc", "").a("showalipaycouponstate", "0");
	}

	// ---- session, configuration, location -----------------------------------------------------

	/** The config's latest version when it is newer than the app's (the request's pid), else null. */
	String newerVersion(Req r) {
		String latest = s(st.find("config", "name", "latestversion"), "value");
		String mine = r.head.get("pid") == null ? "" : r.head.get("pid");
		return empty(latest) || Store.num(latest) <= Store.num(mine) ? null : latest;
	}

	void session() {
		on((r, s) -> {
			Map<String, Object> city = city(r, s);
			if (s == null) {
				s = st.newSession();
			}
			s.city = s(city, "code");
			String stamp = Store.md5(s.city).substring(0, 8);
			// mu "0" offers the newer version that the config names (a prompt with a cancel button)
			String newer = newerVersion(r);
			X x = ok(r).a("sessionid", s.id).a("categorystamp", stamp).a("tgbcstamp", stamp).a("runadsstamp", stamp)
					.a("download", newer == null ? "" : srv.base() + "/web/download/" + newer)
					.a("upgradeprompt", newer == null ? "" : "发现新版本" + newer).a("upgradevid", newer == null ? "" : newer)
					.a("mu", newer == null ? "" : "0")
					.a("tn", "").a("wob", "0").a("verify", "loginwowo:0|regwowouser:0")
					.a("verifycodeurl", srv.base() + "/img/verifycode.png");
			X cats = new X("gbcategory");
			for (Map<String, Object> c : st.list("categories")) {
				cats.add(new X("item").a("id", s(c, "id")).a("name", s(c, "name")).a("icon", s(c, "icon")).a("mapicon", s(c, "mapicon")));
			}
			X topics = new X("tgbc").a("ch", "1");
			for (Map<String, Object> t : st.list("topics")) {
				topics.add(X.of("item", t));
			}
			X ads = new X("runads").a("em", "1").a("dis", "0");
			for (Map<String, Object> a : st.where("ads", "city", s.city)) {
				// a type-1 ad names its activity (the deals it advertises) in goodsid, a web ad its page in url
				// (the app makes it type 5)
				X item = new X("item");
				for (String k : new String[] { "id", "type", "title", "imgurl", "desc", "goodsid", "url" }) {
					if (!empty(s(a, k))) {
						item.a(k, s(a, k));
					}
				}
				ads.add(item);
			}
			boolean queue = false;
			for (Map<String, Object> sh : st.where("shops", "city", s.city)) {
				queue |= "1".equals(s(sh, "queue"));
			}
			X page = new X("page").a("id", "1");
			page.add(new X("module").a("id", "1").a("show", queue ? "1" : "0"));
			page.add(new X("module").a("id", "2").a("show", "1").a("icon", srv.base() + "/img/sjmd.png"));
			return x.add(cats).add(topics).add(ads).add(new X("norder").a("down", "0")).add(page);
		}, "login");
		on((r, s) -> {
			// hw: the hot words of the search screen, comma-separated
			List<String> hw = new ArrayList<String>();
			for (Map<String, Object> h : st.list("hotwords")) {
				hw.add(s(h, "kw"));
			}
			X x = ok(r).a("citystamp", Store.md5(st.list("cities").toString()).substring(0, 8)).a("ha", "1").a("hw", String.join(",", hw))
					.a("alipayurl", srv.base() + "/web/alipay").a("paypasswordurl", srv.base() + "/web")
					.a("bindmobileurl", srv.base() + "/web").a("refundurl", srv.base() + "/web/refund").a("newver", "0")
					.a("receive", "1");
			X citys = new X("citys").a("del", "");
			for (Map<String, Object> c : st.list("cities")) {
				citys.add(new X("city").a("code", s(c, "code")).a("name", s(c, "name")).a("py", s(c, "py")));
			}
			X ul = new X("ulogins");
			for (Map<String, Object> u : st.list("unionlogins")) {
				ul.add(X.of("item", u));
			}
			X conf = new X("appconfig");
			for (Map<String, Object> c : st.list("config")) {
				conf.add(X.of("add", c));
			}
			X splash = new X("splashscreen").a("icon", srv.base() + "/img/splash.png").a("desc", "启动图");
			return x.add(citys).add(ul).add(conf).add(splash);
		}, "bglogin");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			int expiring = 0, toComment = 0;
			for (Map<String, Object> o : ordersOf(u)) {
				if ("2".equals(s(o, "state"))) {
					expiring += Store.items(o, "certs").size();
				}
				if ("3".equals(s(o, "state")) && !"1".equals(s(o, "commented"))) {
					toComment++;
				}
			}
			int unread = 0;
			for (Map<String, Object> msg : st.list("messages")) {
				if (s(u, "username").equals(s(msg, "user")) && !Store.set(u, "readmsgs").contains(s(msg, "id"))) {
					unread++;
				}
			}
			return ok(r).add(new X("certificate").a("expireicount", expiring)).add(new X("cmt").a("commentcount", toComment))
					.add(new X("msgbox").a("count", unread));
		}, "getaccountremind");
		on((r, s) -> {
			String latest = newerVersion(r);
			String mine = r.head.get("pid") == null ? "" : r.head.get("pid");
			if (latest == null) {
				return ok(r).a("download", "").a("upgradeprompt", "当前已是最新版本").a("upgradevid", mine);
			}
			return ok(r).a("download", srv.base() + "/web/download/" + latest).a("upgradeprompt", "发现新版本" + latest)
					.a("upgradevid", latest);
		}, "isnewestversion");
		on((r, s) -> {
			double[] p = point(r.get("la", "lat", "latitude"), r.get("lng", "lon", "longitude"));
			if (p == null) {
				String[] parts = r.get("lonlat", "lnglat", "location", "latlng", "latlon").split(",");
				p = parts.length == 2 ? point(parts[0], parts[1]) : null;
			}
			if (p == null) {
				return fail(r, "无法获取您的位置");
			}
			Map<String, Object> best = null;
			double bd = Double.MAX_VALUE;
			for (Map<String, Object> c : st.list("cities")) {
				double d = Store.distance(p[0], p[1], n(c, "la"), n(c, "lo"));
				if (d < bd) {
					bd = d;
					best = c;
				}
			}
			if (best == null || bd > 150000) {
				return ok(r).a("rcode", "2").a("txt", "您所在的城市暂未开通服务").a("city", "");
			}
			boolean changed = s != null && !empty(s.city) && !s.city.equals(s(best, "code"));
			return ok(r).a("rcode", changed ? "1" : "0").a("city", s(best, "name"))
					.add(new X("loc").a("city", s(best, "name")).a("code", s(best, "code")).a("cityid", s(best, "code"))
							.a("la", p[0]).a("lo", p[1]));
		}, "locatecity");
		on((r, s) -> {
			int items = r.get("pv").split("<item").length - 1;
			pageViews += Math.max(0, items);
			String threshold = s(st.find("config", "name", "pvthreshold"), "value");
			return ok(r).a("count", pageViews).a("pv", empty(threshold) ? "0" : "1").a("sc", empty(threshold) ? "0" : threshold);
		}, "savepv");
		on((r, s) -> {
			st.pushTokens.add(r.get("token", "xgtoken", "devicetoken", "channelid"));
			return ok(r);
		}, "applypushsetting", "savexingelabel", "savexingetoken");
	}

	// ---- filter parameters -------------------------------------------------------------------

	void params() {
		on((r, s) -> {
			Map<String, Object> city = city(r, s);
			boolean cinema = r.cmd.contains("cinema");
			X x = ok(r).a("timestamp", Store.md5(s(city, "code")).substring(0, 8))
					.a("channelstamp", Store.md5(s(city, "code")).substring(8, 16)).a("city", s(city, "name"));
			x.add(new X("params"));
			// a channel's tc is its type: "2" filters by the channel's own id (the category of its shops)
			x.add(new X("channel").a("id", "0").a("name", "全部分类").a("tc", "2"));
			for (Map<String, Object> c : st.list("categories")) {
				if (!cinema || "1".equals(s(c, "isdy"))) {
					// its sub-categories: 全部 (tc 2, the channel itself), then each one filtering by itself (tc 3)
					X ch = new X("channel").a("id", s(c, "id")).a("name", s(c, "name")).a("tc", "2")
							.a("icon", s(c, "icon")).a("color", s(c, "color")).a("isdy", empty(s(c, "isdy")) ? "0" : "1")
							.a("paramtype", s(c, "paramtype"))
							.add(new X("subchannel").a("id", s(c, "id")).a("name", "全部").a("tc", "2").a("paramtype", s(c, "paramtype")));
					for (Object sub : Store.items(c, "subs")) {
						ch.add(new X("subchannel").a("id", s(asMap(sub), "id")).a("name", s(asMap(sub), "name")).a("tc", "3")
								.a("paramtype", s(asMap(sub), "paramtype")));
					}
					x.add(ch);
				}
			}
			X ds = new X("districts");
			ds.add(new X("item").a("id", "0").a("name", "全城").a("def", "1").a("td", "0"));
			for (Map<String, Object> d : st.where("districts", "city", s(city, "code"))) {
				ds.add(new X("item").a("id", s(d, "id")).a("name", s(d, "name")).a("def", "0").a("td", "1"));
			}
			X so = new X("sorts");
			for (Map<String, Object> o : st.list("sorts")) {
				so.add(new X("item").a("id", s(o, "id")).a("name", s(o, "name")).a("def", "0".equals(s(o, "id")) ? "1" : "0")
						.a("paramtype", s(o, "paramtype")));
			}
			X sc = new X("shortcutchannels");
			for (Map<String, Object> c : st.list("categories")) {
				sc.add(new X("shortcut").a("id", s(c, "id")).a("name", s(c, "name")).a("tc", s(c, "tc")).a("icon", s(c, "icon")));
			}
			X sp = new X("shortcutpositions");
			for (Map<String, Object> d : st.where("districts", "city", s(city, "code"))) {
				sp.add(new X("shortcut").a("id", s(d, "id")).a("name", s(d, "name")).a("td", "1"));
			}
			return x.add(ds).add(so).add(sc).add(sp);
		}, "getchoiceparam", "getchoiceparamfromnet", "getcinemaparam", "getmapparam", "getnearbyparam", "getsearchparam");
		on((r, s) -> {
			Map<String, Object> city = city(r, s);
			List<Object> cats = new ArrayList<Object>(), dists = new ArrayList<Object>(), sorts = new ArrayList<Object>();
			for (Map<String, Object> c : st.list("categories")) {
				// a sub-category filters by itself (tc 3), as a subchannel of the filter params does
				List<Object> subs = new ArrayList<Object>();
				for (Object sub : Store.items(c, "subs")) {
					subs.add(m("id", s(asMap(sub), "id"), "tc", "3", "cname", s(asMap(sub), "name")));
				}
				cats.add(m("id", s(c, "id"), "tc", s(c, "tc"), "cname", s(c, "name"), "icon", s(c, "icon"), "color",
						s(c, "color"), "subs", subs));
			}
			for (Map<String, Object> d : st.where("districts", "city", s(city, "code"))) {
				dists.add(m("id", s(d, "id"), "td", "1", "dname", s(d, "name"), "shopnumber",
						String.valueOf(st.where("shops", "district", s(d, "id")).size()), "subs", new ArrayList<Object>()));
			}
			for (Map<String, Object> o : st.list("sorts")) {
				sorts.add(m("id", s(o, "id"), "sname", s(o, "name")));
			}
			return jok(r, m("categories", cats, "districts", dists, "sort", sorts));
		}, "getfilterparam");
	}

	// ---- deals -------------------------------------------------------------------------------

	/**
	 * Deals of the request's city, filtered by channel (tc/tcval), activity (channeltype: the id of an
	 * activity channel), district (td/tdval) and keyword, sorted.
	 */
	List<Map<String, Object>> findDeals(Req r, Session s, final double[] p) {
		Map<String, Object> city = city(r, s);
		String tc = r.get("tcval", "tc", "channelid", "catid"), td = r.get("tdval", "districtid");
		String kw = r.get("keyword", "kw", "key"), activity = r.get("channeltype");
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : st.list("deals")) {
			if (!s(city, "code").equals(s(d, "city"))) {
				continue;
			}
			if (!empty(activity) && !st.where("activities", "id", activity).stream()
					.anyMatch(a -> Store.set(a, "deals").contains(s(d, "gbid")))) {
				continue;
			}
			if (!any(tc) && !tc.equals(s(d, "tc")) && shopsOf(d).stream().noneMatch(sh -> tc.equals(s(sh, "sub")))) {
				continue;
			}
			if (!empty(kw) && !(s(d, "title") + s(d, "stitle")).contains(kw)) {
				continue;
			}
			if (!any(td)) {
				boolean in = false;
				for (Map<String, Object> sh : shopsOf(d)) {
					in |= td.equals(s(sh, "district"));
				}
				if (!in) {
					continue;
				}
			}
			out.add(d);
		}
		sortDeals(out, r.get("sort"), p);
		return out;
	}

	void sortDeals(List<Map<String, Object>> l, String sort, final double[] p) {
		Comparator<Map<String, Object>> c = null;
		if ("1".equals(sort)) {
			c = Comparator.comparingDouble(d -> nearest(d, p));
		} else if ("2".equals(sort)) {
			c = Comparator.comparingDouble(d -> n(d, "price"));
		} else if ("3".equals(sort)) {
			c = Comparator.comparingDouble(d -> -n(d, "salecount"));
		} else if ("4".equals(sort)) {
			c = Comparator.comparingDouble(d -> -Double.parseDouble(avgScore(commentsOf("goodsid", s(d, "gbid")))));
		}
		if (c != null) {
			Collections.sort(l, c);
		}
	}

	X dealList(Req r, List<Map<String, Object>> all, double[] p, List<Map<String, Object>> recommend) {
		String nx = next(all, r);
		X x = ok(r).a("gbstamp", Store.md5(String.valueOf(all.size())).substring(0, 8)).a("hm", "0".equals(nx) ? "0" : "1").a("cpl", "0")
				.a("sc", all.size()).a("p", nx).a("coverimg", all.isEmpty() ? "" : s(all.get(0), "img"));
		X gbs = new X("gbs").a("p", nx).a("hm", all.size());
		for (Map<String, Object> d : slice(all, r)) {
			gbs.add(gb("gb", d, p));
		}
		x.add(gbs);
		if (recommend != null) {
			X rec = new X("recommendgoods");
			for (Map<String, Object> d : recommend) {
				rec.add(gb("gb", d, p));
			}
			x.add(rec);
		}
		return x;
	}

	List<Map<String, Object>> others(Map<String, Object> city, String notId, int max) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : st.list("deals")) {
			if (l.size() < max && s(city, "code").equals(s(d, "city")) && !s(d, "gbid").equals(notId)) {
				l.add(d);
			}
		}
		sortDeals(l, "3", null);
		return l;
	}

	void deals() {
		on((r, s) -> {
			Map<String, Object> city = city(r, s);
			double[] p = loc(r, city);
			List<Map<String, Object>> all = findDeals(r, s, p);
			return dealList(r, all, p, all.isEmpty() ? others(city, "", 3) : null);
		}, "b", "getlocalactivitygroupbuys", "pregetgbs", "getgroupbuys");
		on((r, s) -> {
			Map<String, Object> city = city(r, s);
			double[] p = loc(r, city);
			String id = r.get("goodsid", "gbid", "id");
			Map<String, Object> o = findOrder(r.get("orderid"));
			if (empty(id) && o != null) {
				id = s(o, "gbid");
			}
			Map<String, Object> d = deal(id);
			if (d != null) {
				city = cityOf(s(d, "city"));
			}
			return dealList(r, others(city, id, 6), p, others(city, id, 3));
		}, "getrecommendgroupbuys", "querygroupbuys");
		on((r, s) -> {
			Map<String, Object> d = deal(r.get("goodsid", "gbid", "id"));
			if (d == null) {
				return fail(r, "团购不存在或已下线");
			}
			double[] p = loc(r, cityOf(s(d, "city")));
			X x = ok(r).a("gbstamp", Store.md5(s(d, "gbid")).substring(0, 8)).a("hm", "1").a("cpl", "0").a("sc", "1").a("p", "0")
					.a("coverimg", s(d, "img"));
			x.add(gb("gb", d, p));
			X tc = new X("tcgbs");
			List<Map<String, Object>> shops = shopsOf(d);
			for (Map<String, Object> sh : shops) {
				for (Map<String, Object> o : dealsOf(sh)) {
					if (o != d) {
						tc.add(new X("gb").a("id", s(o, "gbid")).a("title", s(o, "title")).a("def", "0").a("gbprice", s(o, "price")));
					}
				}
			}
			x.add(tc);
			List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(shops);
			final double[] fp = p;
			Collections.sort(sorted, Comparator.comparingDouble(sh -> dist(sh, fp)));
			if (!sorted.isEmpty()) {
				x.add(vendor("nearestvendor", sorted.get(0), p));
			}
			X gv = new X("gbvendor");
			Map<String, X> byDistrict = new LinkedHashMap<String, X>();
			for (Map<String, Object> sh : sorted) {
				String dn = districtName(s(sh, "district"));
				X vs = byDistrict.get(dn);
				if (vs == null) {
					vs = new X("vendors").a("district", dn);
					byDistrict.put(dn, vs);
					gv.add(vs);
				}
				vs.add(vendor("vendor", sh, p));
			}
			x.add(gv);
			X pt = new X("pricetable").a("desc", "套餐内容");
			pt.add(new X("tr").add(new X("td").text(s(d, "title"))).add(new X("tl").text("1份"))
					.add(new X("tf").text(s(d, "originalprice") + "元")));
			x.add(pt);
			x.add(thumimg(s(d, "img")));
			X rem = new X("reminders");
			rem.add(new X("p").a("color", "#333333").text("有效期至" + s(d, "closetime")));
			if (!empty(s(d, "notice"))) {
				rem.add(new X("p").a("color", "#333333").text(s(d, "notice")));
			}
			x.add(rem);
			if (!empty(s(d, "slogan"))) {
				x.add(new X("slogon").add(new X("p").a("href", s(d, "sloganurl")).text(s(d, "slogan"))));
			}
			return x;
		}, "getgroupbuydetail");
		on((r, s) -> {
			Map<String, Object> d = deal(r.get("gbid", "goodsid", "id"));
			if (d == null) {
				return fail(r, "团购不存在或已下线");
			}
			X x = ok(r).a("sessionid", s == null ? "" : s.id).a("url", srv.base() + "/web/deal/" + s(d, "gbid"));
			x.add(new X("c").text("<html><body><h3>" + s(d, "title") + "</h3><p>" + s(d, "stitle") + "</p><p>" + s(d, "notice")
					+ "</p></body></html>"));
			X info = new X("info").a("type", "1").a("desc", "套餐内容");
			info.add(new X("item").a("title", s(d, "title")).a("content", s(d, "stitle")).add(new X("imgs").add(
					new X("img").a("id", "1").a("title", s(d, "title")).a("url", s(d, "img")))));
			X info2 = new X("info").a("type", "2").a("desc", "购买须知");
			info2.add(new X("item").a("title", "有效期").a("content", "至" + s(d, "closetime")));
			info2.add(new X("item").a("title", "使用规则").a("content", s(d, "notice")));
			return x.add(new X("gb").add(info).add(info2));
		}, "get2lvldetail");
		on((r, s) -> {
			Map<String, Object> d = deal(r.get("goodsid", "gbid"));
			Map<String, Object> sh = shop(r.get("shopid", "vendorid"));
			if (d == null && sh == null) {
				return fail(r, "没有相册");
			}
			List<String> urls = new ArrayList<String>();
			if (d != null) {
				urls.add(s(d, "img"));
				for (Map<String, Object> x : shopsOf(d)) {
					urls.add(s(x, "img"));
				}
			} else {
				urls.add(s(sh, "img"));
				for (Map<String, Object> x : dealsOf(sh)) {
					urls.add(s(x, "img"));
				}
			}
			return ok(r).a("p", "0").add(thumimg(urls.toArray(new String[0])));
		}, "getgoodsalbum");
		on((r, s) -> {
			Map<String, Object> city = city(r, s);
			double[] p = loc(r, city);
			String id = r.get("gbid", "goodsid", "groupid", "id");
			List<Object> gbs = new ArrayList<Object>();
			for (Map<String, Object> d : others(city, id, 4)) {
				gbs.add(m("gbid", s(d, "gbid"), "id", s(d, "gbid"), "goodsid", s(d, "gbid"), "title", s(d, "title"),
						"stitle", s(d, "stitle"), "img", s(d, "img"), "price", s(d, "price"), "originalprice",
						s(d, "originalprice"), "salecount", s(d, "salecount"), "dt", Store.distanceText(nearest(d, p))));
			}
			List<Object> shops = jsonShops(nearShops(city, p, 4), p);
			Map<String, Object> reply = jok(r, m("shops", shops, "groupbuys", gbs, "p", "0"));
			reply.put("shops", shops);
			reply.put("groupbuys", gbs);
			return reply;
		}, "getrecommendgoodslist", "getrecommendshops");
	}

	// ---- shops -------------------------------------------------------------------------------

	List<Map<String, Object>> nearShops(Map<String, Object> city, final double[] p, int max) {
		List<Map<String, Object>> l = st.where("shops", "city", s(city, "code"));
		Collections.sort(l, Comparator.comparingDouble(sh -> dist(sh, p)));
		return l.size() > max ? new ArrayList<Map<String, Object>>(l.subList(0, max)) : l;
	}

	List<Map<String, Object>> findShops(Req r, Session s, final double[] p, boolean cinemasOnly) {
		Map<String, Object> city = city(r, s);
		String tc = r.get("tcval", "tc", "channelid", "channeltype", "catid"), td = r.get("tdval", "districtid");
		String kw = r.get("kw", "keyword", "key");
		String movie = r.get("movieid", "filmid");
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> sh : st.where("shops", "city", s(city, "code"))) {
			if (cinemasOnly && !"1".equals(s(sh, "isdy"))) {
				continue;
			}
			if (!cinemasOnly && !any(tc) && !tc.equals(s(sh, "tc")) && !tc.equals(s(sh, "sub"))) {
				continue;
			}
			if (!any(td) && !td.equals(s(sh, "district"))) {
				continue;
			}
			if (!empty(kw) && !(s(sh, "name") + s(sh, "addr")).contains(kw)) {
				continue;
			}
			if (cinemasOnly && !empty(movie) && st.where("showtimes", "shopid", s(sh, "shopid")).stream()
					.noneMatch(t -> movie.equals(s(t, "movieid")))) {
				continue;
			}
			out.add(sh);
		}
		String sort = r.get("sort");
		if ("2".equals(sort)) {
			Collections.sort(out, Comparator.comparingDouble(sh -> n(sh, "avg")));
		} else if ("4".equals(sort)) {
			Collections.sort(out, Comparator.comparingDouble(sh -> -n(sh, "score")));
		} else {
			Collections.sort(out, Comparator.comparingDouble(sh -> dist(sh, p)));
		}
		return out;
	}

	List<Object> jsonShops(List<Map<String, Object>> shops, double[] p) {
		List<Object> l = new ArrayList<Object>();
		for (Map<String, Object> sh : shops) {
			l.add(m("shopid", s(sh, "shopid"), "shopname", s(sh, "name"), "dt", Store.distanceText(dist(sh, p)), "address",
					s(sh, "addr"), "img", s(sh, "img"), "commentscore", s(sh, "score"), "consumer", s(sh, "avg"), "profit",
					s(sh, "rebaterate"), "rebatelabel", s(sh, "rebatelabel").isEmpty() ? "" : s(sh, "rebaterate"), "rebatetagtype", n(sh, "rebaterate") >= 10 ? "2" : "1",
					"areaname", districtName(s(sh, "district")), "la", s(sh, "la"), "lo", s(sh, "lo")));
		}
		return l;
	}

	void shops() {
		on((r, s) -> {
			Map<String, Object> city = city(r, s);
			double[] p = loc(r, city);
			List<Map<String, Object>> all = findShops(r, s, p, false);
			if ("getothershoplist".equals(r.cmd)) {
				// the other branches: the shops of the asked shop's brand
				String brand = shop(r.get("shopid")) == null ? "" : s(shop(r.get("shopid")), "brand");
				all.removeIf(sh -> s(sh, "shopid").equals(r.get("shopid")) || empty(brand) || !brand.equals(s(sh, "brand")));
			}
			String nx = next(all, r);
			return jok(r, m("p", "0".equals(nx) ? "" : nx, "count", String.valueOf(all.size()), "shops", jsonShops(slice(all, r), p)));
		}, "getshoplist", "getshoplistbyfilter", "getshoplistpaged", "getothershoplist");
		on((r, s) -> {
			Map<String, Object> city = city(r, s);
			X ts = new X("cttrends").a("city", s(city, "name")).a("datetitle",
					new java.text.SimpleDateFormat("M月d日").format(new java.util.Date())).a("title",
					s(city, "name") + "消费趋势").a("timestamp", String.valueOf(pageViews));
			for (Map<String, Object> c : st.list("categories")) {
				long shops = st.where("shops", "city", s(city, "code")).stream().filter(sh -> s(c, "tc").equals(s(sh, "tc"))).count();
				double sold = 0;
				for (Map<String, Object> d : st.where("deals", "city", s(city, "code"))) {
					if (s(c, "tc").equals(s(d, "tc"))) {
						sold += n(d, "salecount");
					}
				}
				if (shops > 0 || sold > 0) {
					ts.add(new X("cttrend").a("title", s(c, "name")).a("ctdata", String.valueOf((long) sold)).a("cttext",
							"已售" + (long) sold + "份").a("ctdes", shops + "家商户").a("handletype", "1").a("redirect",
							s(c, "tc")).a("styletype", "1").a("imgurl", s(c, "icon")));
				}
			}
			return ok(r).add(ts);
		}, "getconsumertrends");
		on((r, s) -> {
			Map<String, Object> sh = shop(r.get("shopid", "vendorid", "id"));
			if (sh == null) {
				return r.json ? jfail(r, "商家不存在") : fail(r, "商家不存在");
			}
			double[] p = loc(r, cityOf(s(sh, "city")));
			List<Object> imgs = new ArrayList<Object>();
			imgs.add(s(sh, "img"));
			List<Object> rebates = new ArrayList<Object>();
			if (n(sh, "rebaterate") > 0) {
				rebates.add(m("rebatename", "消费返利", "rebates", java.util.Arrays.asList(m("time", s(sh, "businesshour"),
						"rebateval", s(sh, "rebaterate"), "rate", s(sh, "rebaterate")))));
			}
			List<Object> worktime = new ArrayList<Object>();
			worktime.add(m("day", "周一至周日", "time", s(sh, "businesshour")));
			List<Object> other = new ArrayList<Object>();
			other.add("电话：" + s(sh, "tel"));
			return jok(r, m("shopid", s(sh, "shopid"), "shopname", s(sh, "name"), "address", s(sh, "addr"), "tel", s(sh, "tel"),
					"dt", Store.distanceText(dist(sh, p)), "la", s(sh, "la"), "lo", s(sh, "lo"), "imgs", imgs, "worktime", worktime,
					"commentavg", avgScore(commentsOf("shopid", s(sh, "shopid"))), "commentpersons",
					String.valueOf(commentsOf("shopid", s(sh, "shopid")).size()), "consumer", s(sh, "avg"), "profit",
					s(sh, "rebaterate"), "desc", s(sh, "desc"), "other", other, "rebateval", s(sh, "rebaterate"), "rebatesdesc1",
					rebates, "rebatesdesc2", s(sh, "rebatelabel")));
		}, "getshopdetail");
		on((r, s) -> {
			Map<String, Object> city = city(r, s);
			double[] p = loc(r, city);
			List<Map<String, Object>> all = findShops(r, s, p, false);
			String nx = next(all, r);
			X vs = new X("vendors").a("p", nx).a("sc", all.size()).a("coverimg", all.isEmpty() ? "" : s(all.get(0), "img")).a("testmodel", "0");
			for (Map<String, Object> sh : slice(all, r)) {
				X v = vendor("vendor", sh, p);
				for (Map<String, Object> d : dealsOf(sh)) {
					v.add(gb("gb", d, p));
				}
				vs.add(v);
			}
			return ok(r).a("p", nx).a("sc", all.size()).add(vs);
		}, "f", "searchvendor", "getrecommendvendors", "getindexshoplist");
	}

	// ---- favourites ----------------------------------------------------------------------------

	/** Adds or removes ids; with no add/del word in the request each id toggles. */
	static void toggle(Set<String> set, List<String> ids, String op) {
		for (String id : ids) {
			boolean add = "add".equals(op) ? true : "del".equals(op) || "delete".equals(op) || "remove".equals(op) ? false : !set.contains(id);
			if (add) {
				set.add(id);
			} else {
				set.remove(id);
			}
		}
	}

	void favourites() {
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			List<String> ids = r.all("gbid", "gbids", "goodsid", "goodsids", "ids", "id", "items", "item");
			if (ids.isEmpty()) {
				return fail(r, "请选择团购");
			}
			toggle(Store.set(u, "favgoods"), ids, r.get("op", "action", "opt"));
			return ok(r).a("goodsids", String.join(",", Store.set(u, "favgoods")));
		}, "favoritegoods");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			List<String> ids = r.all("shopid", "shopids", "vendorid", "vendorids", "ids", "id", "items", "item");
			if (ids.isEmpty()) {
				return r.json ? jfail(r, "请选择商家") : fail(r, "请选择商家");
			}
			toggle(Store.set(u, "favshops"), ids, r.get("op", "action", "opt"));
			return r.json ? jok(r, null) : ok(r).a("vendorsids", String.join(",", Store.set(u, "favshops")));
		}, "favoritevendors", "favoriteshop");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (String id : Store.set(u, "favgoods")) {
				if (deal(id) != null) {
					all.add(deal(id));
				}
			}
			X x = dealList(r, all, loc(r, city(r, s)), null);
			// the list opens a deal's page (goodsurl) only for a deal that has ended; a live one opens its detail
			for (X gb : x.kids.get(0).kids) {
				if ("1".equals(gb.attrs.get("groupstate"))) {
					gb.attrs.remove("goodsurl");
				}
			}
			return x;
		}, "getfavoritegoods");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			String goods = String.join(",", Store.set(u, "favgoods")), shops = String.join(",", Store.set(u, "favshops"));
			if (r.json) {
				return jok(r, m("goodsids", goods, "shopids", shops, "vendorsids", shops));
			}
			return ok(r).a("goodsids", goods).a("vendorsids", shops);
		}, "getfavoriteshopid", "getfavoritegoodsid");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			double[] p = loc(r, city(r, s));
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (String id : Store.set(u, "favshops")) {
				if (shop(id) != null) {
					all.add(shop(id));
				}
			}
			String nx = next(all, r);
			if (r.json) {
				List<Object> l = new ArrayList<Object>();
				for (Map<String, Object> sh : slice(all, r)) {
					l.add(m("id", s(sh, "shopid"), "name", s(sh, "name"), "dt", Store.distanceText(dist(sh, p)), "img",
							s(sh, "img"), "rate", s(sh, "score")));
				}
				return jok(r, m("p", "0".equals(nx) ? "" : nx, "sc", String.valueOf(all.size()), "shops", l));
			}
			X fv = new X("favoritevendors").a("p", nx).a("sc", all.size());
			for (Map<String, Object> sh : slice(all, r)) {
				fv.add(vendor("vendor", sh, p));
			}
			return ok(r).a("p", nx).add(fv);
		}, "getfavoritevendors", "getfavoriteshops");
	}

	// ---- movies --------------------------------------------------------------------------------

	X movieEl(Map<String, Object> mv) {
		return X.of("movie", mv).a("moviename", s(mv, "name")).a("movietime", s(mv, "runningtime"))
				.a("comment", commentsOf("movieid", s(mv, "id")).size());
	}

	X showtimeEl(Map<String, Object> t) {
		int sold = soldSeats(s(t, "id")).size();
		int seats = (int) (n(t, "rows") * n(t, "cols"));
		return new X("item").a("id", s(t, "id")).a("date", s(t, "date")).a("time", s(t, "time")).a("endtime", s(t, "endtime"))
				.a("type", s(t, "type")).a("hallname", s(t, "hallname")).a("seatcount", seats - sold).a("price", s(t, "price"))
				.a("firstprice", s(t, "firstprice")).a("soldstate", seats > sold ? "0" : "1").a("isnext", "0")
				.a("partnerid", s(t, "shopid"));
	}

	Set<String> soldSeats(String showtimeId) {
		Set<String> sold = new java.util.LinkedHashSet<String>();
		for (Map<String, Object> o : st.orders) {
			if (showtimeId.equals(s(o, "showtimeid")) && ("1".equals(s(o, "state")) || "2".equals(s(o, "state")) || "3".equals(s(o, "state")))) {
				for (Object seat : Store.items(o, "seats")) {
					sold.add(Store.str(seat));
				}
			}
		}
		return sold;
	}

	List<Map<String, Object>> moviesFor(Req r, Session s) {
		String code = r.get("excode", "exchangecode", "code");
		Map<String, Object> ex = st.find("excodes", "code", code);
		if (!empty(code) && ex == null) {
			return null;
		}
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> mv : st.list("movies")) {
			if (ex == null || s(ex, "movieid").equals(s(mv, "id"))) {
				l.add(mv);
			}
		}
		return l;
	}

	void movies() {
		on((r, s) -> {
			List<Map<String, Object>> all = moviesFor(r, s);
			if (all == null) {
				return fail(r, "兑换码无效");
			}
			Map<String, Object> city = city(r, s);
			List<Map<String, Object>> inCity = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> mv : all) {
				for (Map<String, Object> t : st.where("showtimes", "movieid", s(mv, "id"))) {
					Map<String, Object> cin = shop(s(t, "shopid"));
					if (cin != null && s(city, "code").equals(s(cin, "city")) && !inCity.contains(mv)) {
						inCity.add(mv);
					}
				}
			}
			String nx = next(inCity, r);
			X ms = new X("movies").a("p", nx).a("sc", inCity.size()).a("dis", "0");
			for (Map<String, Object> mv : slice(inCity, r)) {
				ms.add(movieEl(mv));
			}
			return ok(r).a("p", nx).a("sc", inCity.size()).add(ms);
		}, "gethotmovie", "gethotmoviesbycity", "getmoviesbyexcode");
		on((r, s) -> {
			Map<String, Object> cin = shop(r.get("vendorid", "shopid", "cinemaid", "id"));
			if (cin == null) {
				return fail(r, "影院不存在");
			}
			List<Map<String, Object>> allowed = moviesFor(r, s);
			if (allowed == null) {
				return fail(r, "兑换码无效");
			}
			double[] p = loc(r, cityOf(s(cin, "city")));
			X ms = new X("movies").a("p", "0").a("sc", "0").a("dis", "0");
			ms.add(vendor("vendor", cin, p));
			for (Map<String, Object> mv : allowed) {
				X me = null;
				Map<String, X> byDate = new LinkedHashMap<String, X>();
				for (Map<String, Object> t : st.where("showtimes", "shopid", s(cin, "shopid"))) {
					if (!s(mv, "id").equals(s(t, "movieid"))) {
						continue;
					}
					if (me == null) {
						me = movieEl(mv);
						ms.add(me);
					}
					X day = byDate.get(s(t, "date"));
					if (day == null) {
						day = new X("movielist").a("datedesc", s(t, "date"));
						byDate.put(s(t, "date"), day);
						me.add(day);
					}
					day.add(showtimeEl(t));
				}
			}
			return ok(r).add(ms);
		}, "getmovielist", "getmovielistbyexcode");
		on((r, s) -> {
			Map<String, Object> mv = st.find("movies", "id", r.get("movieid", "id", "filmid"));
			if (mv == null) {
				return fail(r, "影片不存在");
			}
			List<Map<String, Object>> cmts = commentsOf("movieid", s(mv, "id"));
			X x = ok(r).add(movieEl(mv)).add(new X("img").a("id", "1").a("title", s(mv, "name")).a("url", s(mv, "img")));
			X cs = new X("cmts").a("score", s(mv, "score")).a("count", cmts.size());
			for (Map<String, Object> c : cmts) {
				cs.add(commentEl(c));
			}
			return x.add(cs);
		}, "getmoviedetail");
		on((r, s) -> {
			List<Map<String, Object>> all = findShops(r, s, loc(r, city(r, s)), true);
			String code = r.get("excode", "exchangecode", "code");
			if (!empty(code) && st.find("excodes", "code", code) == null) {
				return fail(r, "兑换码无效");
			}
			double[] p = loc(r, city(r, s));
			String nx = next(all, r);
			X vs = new X("vendors").a("p", nx).a("sc", all.size());
			for (Map<String, Object> sh : slice(all, r)) {
				vs.add(vendor("vendor", sh, p));
			}
			return ok(r).a("p", nx).a("sc", all.size()).add(vs);
		}, "getcinemasbymovieidcity", "getcinemasbyfilmexcode");
		on((r, s) -> {
			Map<String, Object> t = st.find("showtimes", "id", r.get("showtimeid", "id", "showid"));
			if (t == null) {
				return fail(r, "场次不存在");
			}
			Set<String> sold = soldSeats(s(t, "id"));
			Map<String, Object> u = user(s);
			X seats = new X("seats");
			for (int row = 1; row <= n(t, "rows"); row++) {
				X cols = new X("columns");
				for (int col = 1; col <= n(t, "cols"); col++) {
					String id = row + "-" + col;
					cols.add(new X("column").a("seatno", id).a("id", id).a("row", row).a("col", col).a("column", col)
							.a("name", row + "排" + col + "座").a("seatname", row + "排" + col + "座")
							.a("status", sold.contains(id) ? "2" : "1").a("state", sold.contains(id) ? "2" : "1").a("type", "1"));
				}
				seats.add(new X("row").a("id", row).add(cols));
			}
			return ok(r).a("mobile", u == null ? "" : s(u, "phone")).add(seats);
		}, "gethallseats");
		on((r, s) -> {
			Map<String, Object> u = user(s);
			if (u == null) {
				return ok(r).a("rcode", "-1").a("orderid", "").a("txt", LOGIN_FIRST);
			}
			String show = r.get("showtimeid", "showid");
			for (Map<String, Object> o : ordersOf(u)) {
				if ("movie".equals(s(o, "kind")) && "1".equals(s(o, "state")) && (empty(show) || show.equals(s(o, "showtimeid")))) {
					return placeReply(r, o, u).a("seats", String.join(",", strings(Store.items(o, "seats"))));
				}
			}
			return ok(r).a("orderid", "").a("seats", "");
		}, "getnotpaymovieorder");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			Map<String, Object> t = st.find("showtimes", "id", r.get("showtimeid", "showid"));
			if (t == null) {
				return fail(r, "场次不存在");
			}
			List<String> seats = r.all("seats", "seat", "seatids", "seatid", "hallseats");
			if (seats.isEmpty()) {
				return fail(r, "请选择座位");
			}
			Set<String> sold = soldSeats(s(t, "id"));
			List<String> ids = new ArrayList<String>();
			for (String seat : seats) {
				String id = seat.replace("排", "-").replace("座", "").replace(":", "-").replace("_", "-");
				if (sold.contains(id)) {
					return fail(r, id.replace("-", "排") + "座已售出，请重新选座");
				}
				ids.add(id);
			}
			Map<String, Object> mv = st.find("movies", "id", s(t, "movieid"));
			Map<String, Object> cin = shop(s(t, "shopid"));
			Map<String, Object> o = newOrder(u, "movie", s(mv, "name") + " " + s(t, "date") + " " + s(t, "time"), n(t, "price"),
					ids.size(), r.get("mobile", "phone", "tel"));
			o.put("showtimeid", s(t, "id"));
			o.put("movieid", s(t, "movieid"));
			o.put("shopid", s(t, "shopid"));
			o.put("img", s(mv, "img"));
			o.put("vendorname", s(cin, "name"));
			o.put("seats", new ArrayList<Object>(ids));
			return placeReply(r, o, u);
		}, "placemovieorder");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			Map<String, Object> o = ownOrder(u, r.get("orderid", "id"));
			return o == null ? fail(r, "订单不存在") : placeReply(r, o, u);
		}, "placemovieorderbrief");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			Map<String, Object> o = ownOrder(u, r.get("orderid", "id"));
			if (o == null) {
				return fail(r, "订单不存在");
			}
			if (!"1".equals(s(o, "state"))) {
				return fail(r, "订单已支付，不能取消").a("rcode", "-1");
			}
			o.put("state", "5");
			givePayedBack(o);
			return ok(r).a("rcode", "0").a("msg", "订单已取消");
		}, "cancelmovieorder");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			Map<String, Object> ex = st.find("excodes", "code", r.get("code", "excode", "exchangecode", "cardno"));
			String pw = r.get("password", "pwd");
			if (ex == null || (!empty(s(ex, "password")) && !s(ex, "password").equals(pw))) {
				return fail(r, "兑换码或密码错误");
			}
			if (!empty(s(ex, "owner")) && !s(ex, "owner").equals(s(u, "username"))) {
				return fail(r, "兑换码已被使用");
			}
			ex.put("owner", s(u, "username"));
			return ok(r).a("txt", "兑换码已激活");
		}, "activateexcode");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			List<Map<String, Object>> all = st.where("excodes", "owner", s(u, "username"));
			String nx = next(all, r);
			X x = ok(r).a("p", "0".equals(nx) ? "" : nx).a("sc", all.size());
			for (Map<String, Object> ex : slice(all, r)) {
				boolean used = "1".equals(s(ex, "used"));
				x.add(new X("moviecode").a("moviecodeid", s(ex, "code")).a("name", s(st.find("movies", "id", s(ex, "movieid")), "name"))
						.a("moviecode", s(ex, "code")).a("starttime", "").a("endtime", s(ex, "validdate")).a("status", used ? "2" : "1")
						.a("isusable", used ? "0" : "1").a("statusdesc", used ? "已使用" : "可使用"));
			}
			return x;
		}, "getmoviecodes");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			String type = r.get("ordertype", "type", "paystate");
			for (Map<String, Object> o : ordersOf(u)) {
				if ("movie".equals(s(o, "kind")) && (any(type) || type.equals(s(o, "state")))) {
					all.add(o);
				}
			}
			// the order lists read any page key but an empty one as a further page
			String nx = next(all, r);
			nx = "0".equals(nx) ? "" : nx;
			X x = ok(r).a("p", nx).a("pagekey", nx);
			for (Map<String, Object> o : slice(all, r)) {
				x.add(movieOrderEl(o));
			}
			return x;
		}, "getmovieorder");
		on((r, s) -> {
			Map<String, Object> o = ownOrder(signedIn(s), r.get("orderid", "id"));
			return o == null ? fail(r, "订单不存在") : ok(r).add(movieOrderEl(o));
		}, "getmovieorderinfo");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : ordersOf(u)) {
				if ("movie".equals(s(o, "kind")) && ("2".equals(s(o, "state")) || "3".equals(s(o, "state")))) {
					all.add(o);
				}
			}
			String nx = next(all, r);
			X cs = new X("certs").a("p", nx);
			for (Map<String, Object> o : slice(all, r)) {
				cs.add(movieCertEl(o));
			}
			return ok(r).a("p", nx).add(cs);
		}, "getmoviecertificate");
		on((r, s) -> {
			Map<String, Object> o = ownOrder(signedIn(s), r.get("orderid", "id", "certid"));
			if (o == null) {
				return fail(r, "电影票不存在");
			}
			X c = movieCertEl(o);
			Map<String, Object> cin = shop(s(o, "shopid"));
			if (cin != null) {
				c.kids.add(0, vendor("vendor", cin, loc(r, cityOf(s(cin, "city")))));
			}
			return ok(r).add(c);
		}, "getmoviecertificateinfo");
	}

	static List<String> strings(List<Object> l) {
		List<String> out = new ArrayList<String>();
		for (Object o : l) {
			out.add(Store.str(o));
		}
		return out;
	}

	X movieOrderEl(Map<String, Object> o) {
		Map<String, Object> t = st.find("showtimes", "id", s(o, "showtimeid"));
		int state = (int) n(o, "state");
		return new X("order").a("id", s(o, "orderid")).a("orderid", s(o, "orderid")).a("ordernumber", s(o, "orderid"))
				.a("moviename", s(st.find("movies", "id", s(o, "movieid")), "name")).a("vendorname", s(o, "vendorname"))
				.a("shopid", s(o, "shopid")).a("showdate", s(t, "date")).a("showtime", s(t, "time"))
				// endtime: when this answer is given; the page's pay countdown runs from ordertime to it
				.a("endtime", Store.now())
				.a("seats", String.join(",", strings(Store.items(o, "seats")))).a("totalprice", s(o, "totalprice"))
				// payflag/paystatus 1: may be paid; statuscode/statustype 2: unpaid (pay and delete), 0: any other state
				.a("paystatus", state == 1 ? "1" : "0").a("payflag", state == 1 ? "1" : "0").a("status", state)
				.a("statuscode", state == 1 ? "2" : "0").a("statustext", STATE_TEXT[state]).a("statustype", state == 1 ? "2" : "0")
				.a("ordertime", s(o, "ordertime"))
				.a("img", s(o, "img")).a("imageurl", s(o, "img")).a("title", s(o, "title")).a("subtitle", s(t, "hallname"))
				.a("paymentmethod", payTypeName(o)).a("refundflag", state == 2 || state == 3 ? "1" : "0").a("note", "");
	}

	X movieCertEl(Map<String, Object> o) {
		Map<String, Object> t = st.find("showtimes", "id", s(o, "showtimeid"));
		List<Object> certs = Store.items(o, "certs");
		String code = certs.isEmpty() ? "" : s(asMap(certs.get(0)), "code");
		X c = new X("cert").a("id", s(o, "orderid")).a("orderid", s(o, "orderid"))
				.a("moviename", s(st.find("movies", "id", s(o, "movieid")), "name")).a("cinemaname", s(o, "vendorname"))
				.a("hallname", s(t, "hallname")).a("showtime", s(t, "date") + " " + s(t, "time")).a("ordertitle", s(o, "title"))
				.a("verifytitle", "取票码").a("verifycode", code).a("state", "3".equals(s(o, "state")) ? "1" : "0")
				.a("desc", STATE_TEXT[(int) n(o, "state")]).a("ordertime", s(o, "ordertime"))
				.a("seatname", String.join(",", strings(Store.items(o, "seats")))).a("totalprice", s(o, "totalprice"))
				.a("tip", "请在开场前到影院取票机取票");
		c.add(new X("code").a("title", "取票码").a("id", code));
		return c;
	}

	/** A draw is over once its start (draw) time has passed. */
	static boolean drawn(Map<String, Object> lottery) {
		return !empty(s(lottery, "starttime")) && s(lottery, "starttime").compareTo(Store.now()) <= 0;
	}

	/** A user's draw entry as the attributes of the reply (LycjResultsParser2 reads them). */
	static X lycjEntry(X x, Map<String, Object> lottery, Map<String, Object> entry, Map<String, Object> user) {
		return x.a("starttime", s(lottery, "starttime")).a("number", s(entry, "number")).a("mobile", s(entry, "mobile"))
				.a("userid", s(user, "username")).a("name", s(user, "name")).a("time", s(entry, "time"));
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> asMap(Object o) {
		return o instanceof Map ? (Map<String, Object>) o : null;
	}

	// ---- orders and certificates ------------------------------------------------------------

	List<Map<String, Object>> ordersOf(Map<String, Object> u) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (int i = st.orders.size() - 1; i >= 0; i--) {
			if (s(u, "username").equals(s(st.orders.get(i), "user"))) {
				l.add(st.orders.get(i));
			}
		}
		return l;
	}

	Map<String, Object> findOrder(String id) {
		for (Map<String, Object> o : st.orders) {
			if (s(o, "orderid").equals(id)) {
				return o;
			}
		}
		return null;
	}

	Map<String, Object> ownOrder(Map<String, Object> u, String id) {
		Map<String, Object> o = findOrder(id);
		return o != null && s(u, "username").equals(s(o, "user")) ? o : null;
	}

	Map<String, Object> newOrder(Map<String, Object> u, String kind, String title, double price, int count, String mobile) {
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		o.put("orderid", st.nextId());
		o.put("kind", kind);
		o.put("user", s(u, "username"));
		o.put("title", title);
		o.put("price", Store.money(price));
		o.put("buycount", String.valueOf(count));
		o.put("totalprice", Store.money(price * count));
		o.put("state", "1");
		o.put("ordertime", Store.now());
		o.put("placedms", String.valueOf(System.currentTimeMillis()));
		o.put("mobile", empty(mobile) ? s(u, "phone") : mobile);
		st.orders.add(o);
		return o;
	}

	X orderEl(Map<String, Object> o) {
		// os and orderid lead: Order hands every attribute to its deal, which it creates at the
		// first attribute that is not gbid.
		int state = (int) n(o, "state");
		X x = new X("order").a("os", state).a("orderid", s(o, "orderid"));
		Map<String, Object> d = deal(s(o, "gbid"));
		if (d != null) {
			merge(x, gb("order", d, new double[] { 0, 0 }));
		}
		x.a("os", state).a("orderid", s(o, "orderid")).a("state", state).a("desc", STATE_TEXT[state]).a("gbid", s(o, "gbid"))
				.a("title", s(o, "title")).a("goodscount", s(o, "buycount")).a("buycount", s(o, "buycount"))
				.a("price", s(o, "price")).a("totalprice", s(o, "totalprice")).a("ordertime", s(o, "ordertime"))
				.a("orderurl", srv.base() + "/web/order/" + s(o, "orderid")).a("deliveryaddr", s(o, "address")).a("deliverytime", s(o, "deliverytime"))
				.a("deadline", s(d, "closetime")).a("certificatetype", "1").a("hastictet", Store.items(o, "certs").isEmpty() ? "0" : "1")
				.a("showexpress", empty(s(o, "express")) ? "0" : "1").a("select", "0").a("ismoviecode", "movie".equals(s(o, "kind")) ? "1" : "0");
		return x;
	}

	X certEl(Map<String, Object> o, Map<String, Object> c) {
		Map<String, Object> d = deal(s(o, "gbid"));
		X x = new X("cert").a("id", s(c, "id")).a("state", s(c, "state"));
		if (d != null) {
			merge(x, gb("cert", d, new double[] { 0, 0 }));
		}
		return x.a("id", s(c, "id")).a("state", s(c, "state")).a("desc", "1".equals(s(c, "state")) ? "已消费" : "未消费")
				.a("orderid", s(o, "orderid")).a("deadline", s(d, "closetime")).a("qcode", s(c, "code")).a("code", s(c, "code"))
				.a("dcode", srv.base() + "/img/dcode" + s(c, "id") + ".png")
				.a("paytime", s(o, "paytime")).a("city", s(d, "city")).a("codename", "团购券密码")
				.a("qcodename", "团购券").a("qs", s(c, "state")).a("title", s(o, "title"));
	}

	/** Adds the attributes of from that x does not have yet, after those it has. */
	static void merge(X x, X from) {
		for (Map.Entry<String, String> e : from.attrs.entrySet()) {
			if (!x.attrs.containsKey(e.getKey())) {
				x.attrs.put(e.getKey(), e.getValue());
			}
		}
	}

	X certOrderEl(Map<String, Object> o) {
		X x = orderEl(o);
		X certs = new X("certs");
		for (Object c : Store.items(o, "certs")) {
			certs.add(certEl(o, asMap(c)));
		}
		x.add(certs);
		Map<String, Object> d = deal(s(o, "gbid"));
		if (d != null) {
			X vs = new X("vendors").a("district", "");
			for (Map<String, Object> sh : shopsOf(d)) {
				vs.add(vendor("vendor", sh, new double[] { n(sh, "la"), n(sh, "lo") }));
			}
			x.add(new X("gbvendor").add(vs));
		}
		return x;
	}

	void orders() {
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			String type = r.get("ordertype", "type");
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : ordersOf(u)) {
				String state = s(o, "state");
				if (!"gb".equals(s(o, "kind")) || "5".equals(state)) {
					continue;
				}
				if ("2".equals(type) ? "1".equals(state) : "1".equals(type) ? !"1".equals(state) : true) {
					all.add(o);
				}
			}
			// the order lists read any page key but an empty one as a further page
			String nx = next(all, r);
			nx = "0".equals(nx) ? "" : nx;
			X os = new X("orders").a("type", type);
			for (Map<String, Object> o : slice(all, r)) {
				os.add(orderEl(o));
			}
			return ok(r).a("p", nx).a("sessionid", s.id).add(os);
		}, "getwowoorder", "getcouponorders");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			String one = r.get("orderid");
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> o : ordersOf(u)) {
				if ("gb".equals(s(o, "kind")) && !Store.items(o, "certs").isEmpty() && (empty(one) || one.equals(s(o, "orderid")))) {
					all.add(o);
				}
			}
			String nx = next(all, r);
			X os = new X("orders").a("servertime", Store.now());
			for (Map<String, Object> o : slice(all, r)) {
				os.add(certOrderEl(o));
			}
			return ok(r).a("p", nx).a("sessionid", s.id).a("servertime", Store.now()).add(os);
		}, "getcertificates", "getcertificate");
		on((r, s) -> {
			Map<String, Object> o = ownOrder(signedIn(s), r.get("orderid", "id"));
			if (o == null) {
				return fail(r, "订单不存在");
			}
			return ok(r).add(certOrderEl(o));
		}, "getcertificatedetail");
		on((r, s) -> {
			Map<String, Object> o = ownOrder(signedIn(s), r.get("orderid", "id"));
			if (o == null) {
				return fail(r, "订单不存在");
			}
			if (empty(s(o, "express"))) {
				return fail(r, "该订单无需配送，没有物流信息");
			}
			return ok(r).add(new X("express").a("number", s(o, "express")).a("company", "快递"))
					.add(new X("trace").a("time", s(o, "paytime")).a("message", "商家已发货"));
		}, "getexpress");
		on((r, s) -> {
			Map<String, Object> o = ownOrder(signedIn(s), r.get("orderid", "id"));
			if (o == null) {
				return fail(r, "订单不存在");
			}
			X x = ok(r).a("refundnum", "4".equals(s(o, "state")) ? s(o, "buycount") : "0")
					.a("refundamount", "4".equals(s(o, "state")) ? s(o, "totalprice") : "0").a("desc", "退款将退回账户余额")
					.a("helpurl", srv.base() + "/web/refundhelp");
			for (Object node : Store.items(o, "refundnodes")) {
				x.add(X.of("node", asMap(node)));
			}
			return x;
		}, "getorderrefundnode");
		on((r, s) -> {
			Map<String, Object> o = ownOrder(signedIn(s), r.get("orderid", "id"));
			if (o == null) {
				return fail(r, "订单不存在");
			}
			String state = s(o, "state");
			Map<String, Object> d = deal(s(o, "gbid"));
			boolean refundable = "2".equals(state) && (d == null || "1".equals(s(d, "canrefund")));
			return ok(r).a("state", "4".equals(state) ? "2" : refundable ? "1" : "0").a("goodsselect", refundable ? "1" : "0").a("model", "0")
					.a("isdelete", "1".equals(state) || "5".equals(state) ? "1" : "0");
		}, "getorderrefundstate");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			Map<String, Object> o = ownOrder(u, r.get("orderid", "id", "url"));
			if (o == null) {
				return fail(r, "订单不存在");
			}
			String state = s(o, "state");
			if ("1".equals(state)) {
				o.put("state", "5");
				givePayedBack(o);
				if (deal(s(o, "gbid")) != null) {
					Map<String, Object> d = deal(s(o, "gbid"));
					d.put("stock", Store.money(n(d, "stock") + n(o, "buycount")));
				}
				return ok(r).a("txt", "订单已取消");
			}
			Map<String, Object> d = deal(s(o, "gbid"));
			// a paid bill order is not cancelled (the bill screen cancels the order it leaves)
			if ("2".equals(state) && !"cancelmaidan".equals(r.cmd) && (d == null || "1".equals(s(d, "canrefund")))) {
				o.put("state", "4");
				u.put("balance", Store.money(n(u, "balance") + n(o, "paid")));
				Store.items(o, "refundnodes").add(m("time", Store.now(), "status", "申请退款", "type", "1"));
				Store.items(o, "refundnodes").add(m("time", Store.now(), "status", "退款已退回账户余额", "type", "2"));
				return ok(r).a("txt", "退款成功，已退回账户余额");
			}
			return fail(r, "该订单不能取消");
		}, "cancelorder", "cancelmaidan");
	}

	/** The submit of the refund page (/web/refund): a paid order is refunded as cancelorder refunds it. */
	X applyRefund(String sid, String orderId) {
		Req r = new Req();
		r.cmd = "cancelorder";
		r.sid = sid;
		r.put("orderid", orderId);
		return "2".equals(s(findOrder(orderId), "state")) ? (X) run(r) : fail(r, "该订单不能退款");
	}

	// ---- order form and payment ----------------------------------------------------------------

	X placeReply(Req r, Map<String, Object> o, Map<String, Object> u) {
		double total = n(o, "totalprice"), payed = n(o, "payed");
		X x = ok(r).a("rcode", "0").a("orderid", s(o, "orderid")).a("teamid", s(o, "gbid").length() > 0 ? s(o, "gbid") : s(o, "showtimeid"))
				.a("amount", Store.money(total)).a("discount", "0").a("buycount", s(o, "buycount"))
				.a("balance", s(u, "balance")).a("account", s(u, "username")).a("payedamount", Store.money(payed))
				.a("mobile", s(o, "mobile")).a("paytype", "0").a("upperlimit", "10")
				.a("haspaypwd", empty(s(u, "paypwd")) ? "0" : "1").a("usebalance", n(u, "balance") > 0 ? "1" : "0")
				.a("needamount", Store.money(total - payed)).a("surplus", Store.money(payed))
				.a("lefttime", "900").a("supportrefund", "1").a("haswwq", "gb".equals(s(o, "kind")) ? "1" : "0").a("usecoupons", "1").a("cs", "0")
				.a("tmstamp", Store.md5(s(o, "orderid")).substring(0, 8));
		X tms = new X("tms");
		tms.add(new X("item").a("message", "订单" + s(o, "orderid") + "：" + s(o, "title")).a("text", s(o, "title")));
		return x.add(tms).add(payTypes());
	}

	/** The name of the seed's pay type an order was paid by (the order pages show it as text). */
	String payTypeName(Map<String, Object> o) {
		return s(st.find("paytypes", "id", s(o, "paytype")), "name");
	}

	/** The pay types of the seed as the order replies list them. */
	X payTypes() {
		X pts = new X("paytypes");
		for (Map<String, Object> pt : st.list("paytypes")) {
			pts.add(X.of("item", pt));
		}
		return pts;
	}

	/** Items bought: buycount, or the sum of the "id:count" inventory entries. */
	int countOf(Req r) {
		int sum = 0;
		for (String inv : r.all("inventory", "inventories")) {
			String[] p = inv.split("[:_]");
			if (p.length == 2) {
				try {
					sum += Integer.parseInt(p[1].trim());
				} catch (Exception e) {
				}
			}
		}
		try {
			return Math.max(1, sum > 0 ? sum : Integer.parseInt(r.get("buycount", "count", "num", "quantity", "tel").trim()));
		} catch (Exception e) {
			return 1;
		}
	}

	/**
	 * One-key (bank card) pay: the banks of the card form by card type, opening a card contract (the
	 * bank sends an SMS code to the card's phone), its state, and paying an order with the contract
	 * (the first call sends the SMS code, the second with the code pays).
	 */
	void onekey() {
		on((r, s) -> {
			Map<String, X> types = new LinkedHashMap<String, X>();
			for (Map<String, Object> b : st.list("banks")) {
				String t = s(b, "cardtype");
				if (!types.containsKey(t)) {
					types.put(t, new X("banks").a("cardtype", t));
				}
				types.get(t).add(new X("item").a("id", s(b, "id")).a("name", s(b, "name")).a("fields", s(b, "fields")));
			}
			return ok(r).addAll(new ArrayList<X>(types.values()));
		}, "getbankinput");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			Map<String, Object> bank = null;
			for (Map<String, Object> b : st.list("banks")) {
				if (s(b, "id").equals(r.get("bankid"))) {
					bank = b;
				}
			}
			if (bank == null) {
				return fail(r, "请选择银行");
			}
			String fields = "," + s(bank, "fields").replace(" ", "") + ",";
			String phone = r.get("mobile");
			if (fields.contains(",1,") && !phone.matches("1\\d{10}")) {
				return fail(r, "手机号码格式不正确");
			}
			if (fields.contains(",4,") && !r.get("cardno").matches("\\d{12,19}")) {
				return fail(r, "银行卡号不正确");
			}
			if (empty(phone)) {
				phone = s(u, "phone");
			}
			String card = r.get("cardno");
			u.put("onekey", m("bankid", s(bank, "id"), "phone", phone, "tail", card.length() > 4 ? card.substring(card.length() - 4) : card));
			st.codes.put(phone, st.newCode());
			return ok(r).a("rcode", "0");
		}, "openonekey");
		on((r, s) -> {
			Map<String, Object> k = asMap(signedIn(s).get("onekey"));
			if (k == null) {
				return fail(r, "请先填写银行卡信息");
			}
			st.codes.put(s(k, "phone"), st.newCode());
			return ok(r).a("rcode", "0");
		}, "resendonekeycode");
		on((r, s) -> {
			boolean open = signedIn(s).get("onekey") != null;
			return ok(r).a("state", open ? "1" : "0").a("txt", open ? "" : "尚未开通一键支付");
		}, "getcontractstate");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			Map<String, Object> k = asMap(u.get("onekey"));
			Map<String, Object> o = ownOrder(u, r.get("orderid"));
			if (k == null) {
				return fail(r, "尚未开通一键支付");
			}
			if (o == null) {
				return fail(r, "订单不存在");
			}
			String code = r.get("code");
			if (empty(code)) {
				st.codes.put(s(k, "phone"), st.newCode());
			} else if (!code.equals(st.codes.get(s(k, "phone")))) {
				return fail(r, "验证码错误");
			} else if (!markPaid(s(o, "orderid"), "110")) {
				return fail(r, "订单已支付");
			}
			return ok(r).a("rcode", "0").a("tradeno", s(o, "orderid")).a("tradenum", s(o, "buycount")).a("orderid", s(o, "orderid"))
					.a("amount", s(o, "totalprice")).a("title", s(o, "title")).a("ordertime", s(o, "ordertime"))
					.a("paytime", s(o, "paytime")).a("orderstate", s(o, "state"));
		}, "onekeypay");
	}

	/** The merchant's RSA key pair the app signs its Alipay order strings with (made at start). */
	static final java.security.KeyPair PAY_KEYS = payKeys();

	static java.security.KeyPair payKeys() {
		try {
			java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			return g.generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String key(java.security.Key k) {
		return java.util.Base64.getEncoder().encodeToString(k.getEncoded());
	}

	/** An unpaid order that closes gives back what the balance paid on it (a bill's share is drawn only when paid). */
	void givePayedBack(Map<String, Object> o) {
		Map<String, Object> u = st.user(s(o, "user"));
		if (u != null && !"maidan".equals(s(o, "kind"))) {
			u.put("balance", Store.money(n(u, "balance") + n(o, "payed")));
		}
	}

	/** Marks an order paid: codes for deals and tickets, stock and sales counted. */
	boolean markPaid(String orderId, String payType) {
		Map<String, Object> o = findOrder(orderId);
		if (o == null || !"1".equals(s(o, "state"))) {
			return false;
		}
		o.put("state", "2");
		o.put("paytime", Store.now());
		o.put("paid", s(o, "totalprice"));
		if (payType != null) {
			o.put("paytype", payType);
		}
		int count = "movie".equals(s(o, "kind")) ? 1 : (int) n(o, "buycount");
		List<Object> certs = Store.items(o, "certs");
		for (int i = 0; i < count && !"maidan".equals(s(o, "kind")); i++) {
			certs.add(m("id", st.nextId(), "code", st.newCode() + st.newCode().substring(0, 4), "state", "0"));
		}
		Map<String, Object> d = deal(s(o, "gbid"));
		if (d != null) {
			d.put("salecount", Store.money(n(d, "salecount") + n(o, "buycount")));
		}
		if (d != null && "1".equals(s(d, "isrealgood"))) {
			// Goods sent to the buyer leave with a waybill once paid.
			o.put("express", "YT" + s(o, "orderid"));
		}
		Map<String, Object> u = st.user(s(o, "user"));
		if (u != null && "maidan".equals(s(o, "kind"))) {
			// a bill draws the balance's share (payed) when it is paid: left unpaid, it holds none
			u.put("balance", Store.money(n(u, "balance") - n(o, "payed")));
		}
		if (u != null && n(o, "rebate") > 0) {
			u.put("balance", Store.money(n(u, "balance") + n(o, "rebate")));
			u.put("rcashtotal", Store.money(n(u, "rcashtotal") + n(o, "rebate")));
		}
		if (u != null) {
			u.put("score", Store.money(n(u, "score") + Math.floor(n(o, "totalprice"))));
			Store.items(u, "scorelog").add(m("id", st.nextId(), "title", "消费得积分", "score", Store.money(Math.floor(n(o, "totalprice"))),
					"time", Store.now(), "desc", s(o, "title")));
		}
		return true;
	}

	void payment() {
		on((r, s) -> {
			Map<String, Object> d = deal(r.get("goodsid", "gbid", "id"));
			if (d == null) {
				return fail(r, "团购不存在或已下线");
			}
			Map<String, Object> u = user(s);
			X x = ok(r).a("goodsid", s(d, "gbid")).a("title", s(d, "title")).a("price", s(d, "price"))
					.a("limitcount", s(d, "limitcount")).a("teamid", s(d, "gbid")).a("buycount", "1")
					.a("buymobile", u == null ? "" : s(u, "phone")).a("stock", s(d, "stock")).a("postage", "0").a("hasmodel", "0")
					.a("delivery", "1".equals(s(d, "isrealgood")) ? "1" : "0").a("minlimit", "1").a("postcount", "0")
					.a("refoundrule", "1".equals(s(d, "canrefund")) ? "随时退 过期退" : "不支持退款");
			if (u != null) {
				for (Object a : Store.items(u, "addresses")) {
					if ("1".equals(s(asMap(a), "isdefault"))) {
						x.add(X.of("address", asMap(a)));
					}
				}
			}
			if ("1".equals(s(d, "isrealgood"))) {
				x.add(new X("deliverytime").add(new X("item").a("id", "1").a("time", DELIVERY_TIMES[0]))
						.add(new X("item").a("id", "2").a("time", DELIVERY_TIMES[1])));
			}
			x.add(new X("inventory").add(new X("item").a("id", s(d, "gbid")).a("name", s(d, "title")).a("stock", s(d, "stock")).a("buycount", "1")));
			return x;
		}, "getgoodsinfo");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			// the app's order form sends the deal id as toaddress and the count as tel
			Map<String, Object> d = deal(r.get("toaddress"));
			if (d == null) {
				d = deal(r.get("goodsid", "gbid", "teamid"));
			}
			if (d == null) {
				return fail(r, "团购不存在或已下线");
			}
			int count = countOf(r);
			if (n(d, "limitcount") > 0 && count > n(d, "limitcount")) {
				return fail(r, "每人限购" + s(d, "limitcount") + "份");
			}
			if (count > n(d, "stock")) {
				return fail(r, "库存不足");
			}
			d.put("stock", Store.money(n(d, "stock") - count));
			String tel = r.get("tel");
			Map<String, Object> o = newOrder(u, "gb", s(d, "title"), n(d, "price"), count, tel.matches("1\\d{10}") ? tel : r.get("name", "mobile", "phone"));
			o.put("gbid", s(d, "gbid"));
			// the chosen address's id comes as time, the delivery time's id as peoplenum
			for (Object a : Store.items(u, "addresses")) {
				if (s(asMap(a), "id").equals(r.get("time"))) {
					o.put("address", s(asMap(a), "address"));
				}
			}
			int when = (int) Store.num(r.get("peoplenum"));
			o.put("deliverytime", when > 0 && when <= DELIVERY_TIMES.length ? DELIVERY_TIMES[when - 1] : "");
			o.put("note", r.get("notes", "note"));
			return placeReply(r, o, u);
		}, "placeorder");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			Map<String, Object> o = ownOrder(u, r.get("orderid", "id"));
			if (o == null) {
				return fail(r, "订单不存在");
			}
			if (!"1".equals(s(o, "state"))) {
				return fail(r, "订单已支付");
			}
			String type = r.get("paytype", "paychannel", "paytypeid", "paytypecode", "channel");
			// the balance pays for type 0 and balance plus a channel (3, 4, 8, 12, 14); the movie page says if it is ticked
			String ticked = r.get("usebalance");
			boolean balance = empty(ticked) ? empty(type) || ",0,3,4,8,12,14,".contains("," + type + ",") : "1".equals(ticked);
			X x = ok(r).a("rcode", "0").a("stitle", s(o, "title")).a("desc", s(o, "title"))
					.a("tmstamp", Store.md5(s(o, "orderid")).substring(0, 8));
			if (balance && !empty(s(u, "paypwd")) && !s(u, "paypwd").equals(r.get("password", "paypwd", "pwd"))) {
				return x.a("rcode", "-3").a("paystate", "-1").a("paypwdmsg", "支付密码错误").a("txt", "支付密码错误")
						.a("msg", "支付密码错误");
			}
			// the voucher comes off the order and out of the user's list
			Map<String, Object> coupon = ownCoupon(u, r.get("couponid", "couponcode"));
			if (coupon != null) {
				o.put("totalprice", Store.money(Math.max(n(o, "payed"), n(o, "totalprice") - n(coupon, "value"))));
				Store.items(u, "coupons").remove(s(coupon, "couponid"));
			}
			double need = n(o, "totalprice") - n(o, "payed"), used = balance ? Math.min(n(u, "balance"), need) : 0;
			u.put("balance", Store.money(n(u, "balance") - used));
			if (used >= need) {
				markPaid(s(o, "orderid"), "0");
				return x.a("price", Store.money(need)).a("paystate", "2").a("isallbalance", "0").a("usebalance", Store.money(used))
						.a("needamount", "0").a("msg", "支付成功").a("haswwq", "0");
			}
			// what the balance paid stays on the order; a pay channel pays the rest
			o.put("payed", Store.money(n(o, "payed") + used));
			need -= used;
			String notify = srv.base() + "/notify/" + s(o, "orderid");
			return x.a("price", Store.money(need)).a("paystate", "0").a("isallbalance", "1").a("usebalance", Store.money(used))
					.a("needamount", Store.money(need))
					.a("url", java.net.URLEncoder.encode(srv.base() + "/web/pay/" + s(o, "orderid"), "UTF-8"))
					.a("seller", "stub-seller").a("partnerid", "stub-partner").a("notifyurl", notify).a("tokenid", s(o, "orderid"))
					.a("prikey", key(PAY_KEYS.getPrivate())).a("pubkey", key(PAY_KEYS.getPublic()))
					.a("userid", s(u, "username")).a("bargainorid", s(o, "orderid")).a("toalipay", "1")
					.a("wxappid", "wxstub").a("wxpartnerid", "stub-partner").a("wxprepayid", "prepay" + s(o, "orderid"))
					.a("wxnoncestr", Store.md5(s(o, "orderid")).substring(0, 16)).a("wxtimestamp", System.currentTimeMillis() / 1000)
					.a("wxpackagevalue", "Sign=WXPay").a("wxsign", Store.md5("sign" + s(o, "orderid")));
		}, "payorder");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			// the web checkout names its order (in the email slot); else the latest unpaid one
			Map<String, Object> named = ownOrder(u, r.get("email", "orderid"));
			for (Map<String, Object> o : named != null ? java.util.Collections.singletonList(named) : ordersOf(u)) {
				if ("1".equals(s(o, "state"))) {
					return ok(r).a("price", s(o, "totalprice")).a("desc", s(o, "title")).a("stitle", s(o, "title"))
							.a("tokenid", s(o, "orderid")).a("notifyurl", srv.base() + "/notify/" + s(o, "orderid"))
							.a("seller", "stub-seller").a("partnerid", "stub-partner")
							.a("prikey", key(PAY_KEYS.getPrivate())).a("pubkey", key(PAY_KEYS.getPublic()));
				}
			}
			return fail(r, "没有待支付的订单");
		}, "getpayinfo");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			// Callers hand over either an existing order id or the amount in these slots.
			String first = r.get("mobile", "phone"), second = r.get("activityid");
			Map<String, Object> o = ownOrder(u, first);
			if (o == null) {
				o = ownOrder(u, second);
			}
			Map<String, Object> code = st.find("paycodes", "code", second);
			if (o == null && code != null) {
				o = payCodeOrder(u, code);
			}
			if (o == null) {
				double price = 0;
				for (String v : new String[] { second, first.matches("1\\d{10}") ? "" : first, r.get("price", "money", "amount") }) {
					if (price <= 0 && Store.num(v) > 0) {
						price = Store.num(v);
					}
				}
				if (price <= 0) {
					return fail(r, "请输入金额");
				}
				o = newOrder(u, "maidan", "优惠买单", price, 1, first.matches("1\\d{10}") ? first : "");
			}
			Map<String, Object> sh = shop(s(o, "shopid"));
			double rate = sh == null ? 0 : n(sh, "rebaterate");
			double price = n(o, "totalprice");
			String vouchers = Store.items(u, "coupons").isEmpty() ? "0" : "1";
			// the pay page takes fbalance off with its balance switch, shows couponprice (what a voucher took off
			// the bill) and, with refundflag 1, the voucher row; it places the bill again by bindmobile
			return ok(r).a("orderid", s(o, "orderid")).a("price", Store.money(price)).a("rate", Store.money(rate))
					.a("shopname", s(o, "title")).a("mobile", s(o, "mobile")).a("balance", s(u, "balance")).a("fbalance", s(u, "balance"))
					.a("returnprice", Store.money(n(o, "rebate"))).a("lefttime", "1".equals(s(o, "state")) ? "900" : "0")
					.a("canusecoupon", vouchers).a("refundflag", vouchers).a("usefbalance", "0").a("usecoupon", "0")
					.a("couponprice", Store.money(Math.max(0, n(o, "consume") - price))).a("bindmobile", s(o, "orderid"))
					.a("needpay", Store.money(price)).a("fanxianprice", "0").a("cashbackprice", "0")
					.a("message", STATE_TEXT[(int) n(o, "state")]).a("paystatus", "1".equals(s(o, "state")) ? "0" : "1").add(billPayTypes());
		}, "placemaidan");
		on((r, s) -> {
			// A shop's pay code (scanned at the till or typed in) names the shop and the bill.
			Map<String, Object> code = st.find("paycodes", "code", r.get("code"));
			Map<String, Object> sh = code == null ? null : shop(s(code, "shopid"));
			if (sh == null) {
				return fail(r, "买单码无效");
			}
			Map<String, Object> u = user(s);
			Map<String, Object> o = u == null ? null : payCodeOrder(u, code);
			double price = n(code, "price"), rate = n(sh, "rebaterate");
			return ok(r).a("shopname", s(sh, "name")).a("price", Store.money(price)).a("rate", Store.money(rate))
					.a("norebateprice", s(code, "norebateprice"))
					.a("returnprice", Store.money((price - n(code, "norebateprice")) * rate / 100))
					.a("activityid", s(code, "code")).a("orderid", s(o, "orderid")).a("bindphone", s(u, "phone"))
					.a("message", "请核对金额后付款");
		}, "entermaidan");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			Map<String, Object> o = ownOrder(u, r.get("orderid", "id"));
			if (o == null) {
				return fail(r, "订单不存在");
			}
			if (!"1".equals(s(o, "state"))) {
				return fail(r, "订单已支付");
			}
			Map<String, Object> coupon = ownCoupon(u, r.get("couponcode", "couponid", "ticketid"));
			if (coupon != null) {
				o.put("totalprice", Store.money(Math.max(0, n(o, "totalprice") - n(coupon, "value"))));
				Store.items(u, "coupons").remove(s(coupon, "couponid"));
			}
			// the pay page's balance switch (usefbalance 1) lets the balance pay what it can, a pay channel the rest
			double used = "1".equals(r.get("usefbalance")) ? Math.min(n(u, "balance"), n(o, "totalprice")) : 0;
			o.put("payed", Store.money(used));
			if (used >= n(o, "totalprice")) {
				markPaid(s(o, "orderid"), "0");
				// orderidtype 2: paid, the pay screen opens the result page; 0: it starts the payment
				return ok(r).a("orderidtype", "2").a("tradeorderid", s(o, "orderid")).a("needamount", "0").a("refundmessage", "支付成功");
			}
			return ok(r).a("orderidtype", "0").a("tradeorderid", s(o, "orderid")).a("needamount", left(o))
					.a("postdata", "orderid=" + s(o, "orderid") + "&amount=" + left(o))
					.a("publickey", "").a("refundmessage", "").a("wxappid", "wxstub").a("wxpartnerid", "stub-partner")
					.a("wxprepayid", "prepay" + s(o, "orderid")).a("wxnoncestr", Store.md5(s(o, "orderid")).substring(0, 16))
					.a("wxtimestamp", System.currentTimeMillis() / 1000).a("wxpackagevalue", "Sign=WXPay")
					.a("wxsign", Store.md5("sign" + s(o, "orderid")));
		}, "paymaidan");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			Map<String, Object> sh = shop(r.get("shopid", "vendorid", "id"));
			if (sh == null) {
				return jfail(r, "商家不存在");
			}
			List<Object> pts = new ArrayList<Object>();
			for (Map<String, Object> pt : st.list("billpaytypes")) {
				pts.add(m("id", s(pt, "id"), "name", s(pt, "name"), "icon", s(pt, "icon"), "desc", s(pt, "desc")));
			}
			List<Object> rebates = new ArrayList<Object>();
			if (n(sh, "rebaterate") > 0) {
				rebates.add(m("rebatename", "消费返利", "rebates", java.util.Arrays.asList(m("time", s(sh, "businesshour"),
						"rebateval", s(sh, "rebaterate"), "rate", s(sh, "rebaterate")))));
			}
			boolean rebate = n(sh, "rebaterate") > 0;
			// the bill screen reads isvoucher/isrebate "0" as "may be used"
			return jok(r, m("message", "", "shopname", s(sh, "name"), "isvoucher", Store.items(u, "coupons").isEmpty() ? "1" : "0",
					"isrebate", rebate ? "0" : "1", "rebateexplain", "买单后按比例返现到账户余额", "rebatebalance", s(u, "balance"),
					"rebatereason", rebate ? "" : "该商家暂无返利", "currentrebate", s(sh, "rebaterate"), "rebatelist", rebates,
					"paytype", pts));
		}, "prepareorder", "getprepareorder");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			Map<String, Object> sh = shop(r.get("shopid", "vendorid"));
			if (sh == null) {
				return jfail(r, "商家不存在");
			}
			double price = Store.num(r.get("price", "consumemoney", "totalprice", "money", "amount"));
			if (price <= 0) {
				return jfail(r, "请输入消费金额");
			}
			double except = Store.num(r.get("exceptprice", "norebateprice", "noprice"));
			double need = price;
			Map<String, Object> coupon = ownCoupon(u, r.get("couponid", "ticketid", "couponcode"));
			if (coupon != null) {
				need = Math.max(0, need - n(coupon, "value"));
			}
			double rebate = Math.max(0, price - except) * n(sh, "rebaterate") / 100;
			String type = r.get("paytypeid", "paytype", "paytypecode", "paychannel");
			Map<String, Object> o = newOrder(u, "maidan", s(sh, "name"), need, 1, s(u, "phone"));
			o.put("shopid", s(sh, "shopid"));
			o.put("consume", Store.money(price));
			o.put("rebate", Store.money(rebate));
			o.put("norebateprice", Store.money(except));
			boolean paid = false;
			// the bill screen draws on the balance only with its cash-back switch on (rebateflag 1): it pays
			// what it can, a pay channel is asked for the rest; without a channel it pays all or nothing
			double used = "1".equals(r.get("rebateflag")) ? Math.min(n(u, "balance"), need) : 0;
			used = used < need && (empty(type) || "0".equals(type)) ? 0 : used;
			o.put("payed", Store.money(used));
			if (used >= need) {
				if (coupon != null) {
					Store.items(u, "coupons").remove(s(coupon, "couponid"));
				}
				paid = markPaid(s(o, "orderid"), "0");
			}
			Map<String, Object> reply = jok(r, maidanBusiness(o, u, paid));
			// rcode 2: paid already, the bill screen opens its result page; 0: it starts the payment
			reply.put("rcode", paid ? "2" : "0");
			return reply;
		}, "createorder");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			Map<String, Object> o = ownOrder(u, r.get("token", "orderid", "id"));
			return o == null ? jfail(r, "订单不存在") : jok(r, maidanBusiness(o, u, !"1".equals(s(o, "state"))));
		}, "getorderinfo");
		on((r, s) -> {
			Map<String, Object> o = ownOrder(signedIn(s), r.get("orderid", "id"));
			if (o == null) {
				return fail(r, "订单不存在");
			}
			Map<String, Object> d = deal(s(o, "gbid"));
			return ok(r).a("actid", s(o, "orderid")).a("title", "我在这里买了" + s(o, "title")).a("actname", "分享得积分")
					.a("shareimage", d == null ? s(o, "img") : s(d, "img")).a("shareurl", srv.base() + "/web/share/" + s(o, "orderid"))
					.a("starttime", s(o, "ordertime")).a("endtime", d == null ? "" : s(d, "closetime"))
					.a("status", "2".equals(s(o, "state")) ? "1" : "0").a("message", "分享给好友可得5积分");
		}, "getactivityforshare");
	}

	/** The user's unpaid bill order of a pay code; a new one when there is none. */
	Map<String, Object> payCodeOrder(Map<String, Object> u, Map<String, Object> code) {
		for (Map<String, Object> o : ordersOf(u)) {
			if (s(code, "code").equals(s(o, "paycode")) && "1".equals(s(o, "state"))) {
				return o;
			}
		}
		Map<String, Object> sh = shop(s(code, "shopid"));
		Map<String, Object> o = newOrder(u, "maidan", s(sh, "name"), n(code, "price"), 1, s(u, "phone"));
		o.put("shopid", s(sh, "shopid"));
		o.put("paycode", s(code, "code"));
		o.put("consume", s(code, "price"));
		o.put("rebate", Store.money((n(code, "price") - n(code, "norebateprice")) * n(sh, "rebaterate") / 100));
		return o;
	}

	/** What is left to pay on a bill order once the balance has paid its part. */
	static String left(Map<String, Object> o) {
		return Store.money(n(o, "totalprice") - n(o, "payed"));
	}

	/** The ways a bill may be paid (7 the Alipay client, 6 WeChat); the bill pay page shows bgcolor under the name. */
	X billPayTypes() {
		X pts = new X("paytypes");
		for (Map<String, Object> pt : st.list("billpaytypes")) {
			pts.add(X.of("item", pt).a("bgcolor", s(pt, "desc")));
		}
		return pts;
	}

	Map<String, Object> maidanBusiness(Map<String, Object> o, Map<String, Object> u, boolean paid) {
		Map<String, Object> pt = st.find("paytypes", "id", empty(s(o, "paytype")) ? "0" : s(o, "paytype"));
		return m("orderid", s(o, "orderid"), "token", s(o, "orderid"), "message",
				String.format(paid ? "返现¥%s已存入账户余额" : "支付成功后返现¥%s存入账户余额", s(o, "rebate")),
				"consumemoney", s(o, "consume"), "paytypeid", s(pt, "id"), "paytypename", s(pt, "name"), "outrebate", s(o, "norebateprice"),
				"getrebate", s(o, "rebate"), "postdata", "orderid=" + s(o, "orderid") + "&amount=" + left(o),
				"totalpayment", left(o), "phonenumber", s(o, "mobile"), "createtime", s(o, "ordertime"),
				"shopname", s(o, "title"), "state", s(o, "state"), "wxappid", "wxstub", "wxpartnerid", "stub-partner",
				"wxnoncestr", Store.md5(s(o, "orderid")).substring(0, 16), "wxtimestamp", String.valueOf(System.currentTimeMillis() / 1000),
				"wxprepayid", "prepay" + s(o, "orderid"), "wxpackagevalue", "Sign=WXPay", "wxsign", Store.md5("sign" + s(o, "orderid")));
	}

	Map<String, Object> ownCoupon(Map<String, Object> u, String idOrCode) {
		if (empty(idOrCode)) {
			return null;
		}
		for (Object id : Store.items(u, "coupons")) {
			Map<String, Object> c = st.find("coupons", "couponid", Store.str(id));
			if (c != null && (idOrCode.equals(s(c, "couponid")) || idOrCode.equals(s(c, "code")))) {
				return c;
			}
		}
		return null;
	}

	// ---- account -------------------------------------------------------------------------------

	X loggedIn(Req r, Session s, Map<String, Object> u) {
		if (s == null) {
			s = st.newSession();
		}
		s.user = u;
		return ok(r).a("rcode", "0").a("sessionid", s.id).a("verifyurl", "").a("tmstamp", Store.md5(s.id).substring(0, 8))
				.a("verify", "0").a("dourl", "").add(userEl(u));
	}

	/** Takes a code issued to this number (once). */
	boolean useCode(String phone, String code) {
		if (empty(code) || !code.equals(st.codes.get(phone))) {
			return false;
		}
		st.codes.remove(phone);
		return true;
	}

	Map<String, Object> register(String phone, String password, String name) {
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("username", phone);
		u.put("phone", phone.matches("1\\d{10}") ? phone : "");
		u.put("password", password);
		u.put("name", empty(name) ? phone : name);
		u.put("balance", "0");
		u.put("score", "0");
		u.put("level", "0");
		u.put("rcashtotal", "0");
		st.list("users").add(u);
		return u;
	}

	void account() {
		on((r, s) -> {
			X resp = ok(r);
			for (Map<String, Object> h : st.list("helps")) {
				resp.add(new X("help").a("id", s(h, "id")).a("title", s(h, "title")).a("url", srv.base() + "/web/help/" + s(h, "id")));
			}
			return resp;
		}, "gethelplist");
		on((r, s) -> {
			List<Map<String, Object>> all = st.list("apps");
			String nx = next(all, r);
			X resp = ok(r).a("p", String.valueOf(r.page())).a("hm", "0".equals(nx) ? "0" : "1").a("tc", String.valueOf(all.size()));
			for (Map<String, Object> ap : slice(all, r)) {
				resp.add(new X("app").a("id", s(ap, "id")).a("name", s(ap, "name")).a("desc", s(ap, "desc"))
						.a("icon", s(ap, "icon")).a("url", s(ap, "url")));
			}
			return resp;
		}, "getrecommendapps");
		on((r, s) -> {
			String phone = r.get("phone", "mobile", "username", "account");
			if (!phone.matches("1\\d{10}")) {
				return fail(r, "请输入正确的手机号码");
			}
			String code = st.newCode();
			st.codes.put(phone, code);
			if (srv.verbose) {
				System.out.println("SMS to " + phone + ": " + code);
			}
			return ok(r).a("phone", phone).a("msg", "验证码已发送至" + phone).a("txt", "验证码已发送");
		}, "getverifycode", "sendphonecode");
		on((r, s) -> {
			String name = r.get("username", "account", "phone", "mobile");
			String pw = r.get("password", "pwd");
			String code = r.get("verifycode", "code", "captcha");
			Map<String, Object> u = st.user(name);
			if (u == null) {
				if (!empty(r.get("captcha")) && !useCode("captcha:" + r.sid, r.get("captcha"))) {
					return fail(r, "图片验证码错误");
				}
				if (!useCode(name, code)) {
					return fail(r, empty(code) ? "用户不存在" : "验证码错误").a("rcode", "0");
				}
				if (empty(pw)) {
					return fail(r, "请设置密码");
				}
				u = register(name, pw, "");
				if (!empty(r.get("invitecode"))) {
					u.put("invitedby", r.get("invitecode"));
				}
				return loggedIn(r, s, u);
			}
			if (!s(u, "password").equals(pw)) {
				return fail(r, "用户名或密码错误").a("rcode", "0");
			}
			return loggedIn(r, s, u);
		}, "loginwowo", "regwowouser");
		on((r, s) -> {
			String phone = r.get("phone", "mobile", "username");
			String secret = r.get("password", "verifycode", "code", "pwd");
			Map<String, Object> u = st.user(phone);
			if (u != null && !empty(secret) && secret.equals(s(u, "password"))) {
				return loggedIn(r, s, u);
			}
			if (useCode(phone, secret)) {
				return loggedIn(r, s, u != null ? u : register(phone, "", ""));
			}
			return fail(r, "手机号或密码错误").a("rcode", "0");
		}, "phoneloginwowo");
		on((r, s) -> {
			String openid = r.get("openid", "uid", "id");
			String app = r.get("appcode", "code", "type", "source");
			if (empty(openid)) {
				return fail(r, "授权失败");
			}
			String account = "u" + app + "_" + openid;
			Map<String, Object> u = st.user(account);
			return loggedIn(r, s, u != null ? u : register(account, "", r.get("nickname", "name")));
		}, "getpayedrecgoods");
		on((r, s) -> {
			Map<String, Object> u = user(s);
			return u == null ? fail(r, LOGIN_FIRST) : loggedIn(r, s, u);
		}, "getwowouser", "getalipayoauth");
		on((r, s) -> {
			if (s != null) {
				s.user = null;
			}
			return ok(r);
		}, "logoutwowo");
		on((r, s) -> {
			Map<String, Object> u = user(s);
			return u == null ? fail(r, LOGIN_FIRST) : ok(r).a("token", Store.md5(s.id + "alipay")).a("expires", "7200");
		}, "refreshalipaytoken");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			String name = r.get("name", "username", "nickname");
			if (empty(name)) {
				return fail(r, "昵称不能为空");
			}
			u.put("name", name);
			return ok(r).a("txt", "修改成功");
		}, "modifyusername");
		on((r, s) -> {
			Map<String, Object> u = st.user(r.get("account", "username", "phone", "mobile"));
			if (!useCode("captcha:" + r.sid, r.get("captcha"))) {
				return fail(r, "图片验证码错误");
			}
			if (u == null) {
				return fail(r, "该账号不存在");
			}
			// The app starts its resend countdown at once: the code goes out with this answer.
			if (!empty(s(u, "phone"))) {
				st.codes.put(s(u, "phone"), st.newCode());
			}
			return ok(r).a("phone", s(u, "phone")).a("md5", Store.md5(s(u, "phone"))).a("email", empty(s(u, "phone")) ? s(u, "email") : "");
		}, "sendcode");
		on((r, s) -> {
			String phone = r.get("mobile", "phone", "username");
			if (!useCode(phone, r.get("code", "verifycode"))) {
				return r.json ? jfail(r, "验证码错误") : fail(r, "验证码错误");
			}
			st.codes.put("ok:" + phone, "1");
			return r.json ? jok(r, null) : ok(r);
		}, "validatecode", "checkverifycode");
		on((r, s) -> {
			String phone = r.get("mobile", "phone", "username");
			String pw = r.get("newpassword", "password", "pwd");
			if (st.codes.remove("ok:" + phone) == null) {
				return fail(r, "请先验证手机号");
			}
			Map<String, Object> u = st.user(phone);
			if (u == null || empty(pw)) {
				return fail(r, u == null ? "该账号不存在" : "密码不能为空");
			}
			u.put("password", pw);
			return ok(r).a("txt", "密码已重置").a("phone", phone);
		}, "changepassword");
		on((r, s) -> {
			return ok(r).a("mobile", s(signedIn(s), "phone"));
		}, "checkbindmobile");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			String id = r.get("addressid", "id");
			X x = ok(r);
			// the order form sends its current address text here: only a known id narrows the list
			boolean known = false;
			for (Object a : Store.items(u, "addresses")) {
				known |= id.equals(s(asMap(a), "id"));
			}
			for (Object a : Store.items(u, "addresses")) {
				if (!known || id.equals(s(asMap(a), "id"))) {
					x.add(X.of("address", asMap(a)));
				}
			}
			return x;
		}, "getuseraddress");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			String id = r.get("addressid", "id");
			String consignee = r.get("consignee", "name", "contactname");
			String address = r.get("address", "detail", "extra", "tag");
			String mobile = r.get("mobile", "phone", "tel");
			if (empty(consignee) || empty(address) || empty(mobile)) {
				return fail(r, "请填写收货人、电话和地址");
			}
			Map<String, Object> a = null;
			for (Object o : Store.items(u, "addresses")) {
				if (!empty(id) && id.equals(s(asMap(o), "id"))) {
					a = asMap(o);
				}
			}
			if (a == null) {
				a = new LinkedHashMap<String, Object>();
				a.put("id", st.nextId());
				Store.items(u, "addresses").add(a);
			}
			a.put("consignee", consignee);
			a.put("address", address);
			a.put("mobile", mobile);
			a.put("zipcode", r.get("zipcode", "zip"));
			a.put("province", r.get("province"));
			a.put("city", r.get("city", "cityname"));
			a.put("district", r.get("district", "area"));
			a.put("inrange", "1");
			String def = r.get("isdefault", "default");
			if ("1".equals(def) || "true".equals(def)) {
				for (Object o : Store.items(u, "addresses")) {
					asMap(o).put("isdefault", "0");
				}
				a.put("isdefault", "1");
			} else if (!a.containsKey("isdefault")) {
				a.put("isdefault", Store.items(u, "addresses").size() == 1 ? "1" : "0");
			}
			return ok(r).a("id", s(a, "id")).a("addressid", s(a, "id"));
		}, "saveuseraddress");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			String id = r.get("addressid", "id");
			List<Object> l = Store.items(u, "addresses");
			for (Object o : new ArrayList<Object>(l)) {
				if (id.equals(s(asMap(o), "id"))) {
					l.remove(o);
					return ok(r);
				}
			}
			return fail(r, "地址不存在");
		}, "deleteuseraddress");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			int orders = 0;
			for (Map<String, Object> o : ordersOf(u)) {
				if (!"5".equals(s(o, "state"))) {
					orders++;
				}
			}
			int coupons = Store.items(u, "coupons").size();
			return jok(r, m("name", s(u, "name"), "email", s(u, "email"), "mobile", s(u, "phone"), "oc", String.valueOf(orders),
					"qc", String.valueOf(coupons), "usermsg", "", "haspaypwd", empty(s(u, "paypwd")) ? "0" : "1", "state", "1",
					"ncc", String.valueOf(coupons), "rcash", s(u, "balance"), "rcashtotal", s(u, "rcashtotal"), "caninvite", "1"));
		}, "getmyinfo");
		on((r, s) -> {
			Map<String, Object> u = user(s);
			return u == null ? needLogin(r)
					: jok(r, m("qc", String.valueOf(Store.items(u, "coupons").size()), "rcash", s(u, "balance")));
		}, "getmywallet");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			String code = Store.md5(s(u, "username")).substring(0, 6).toUpperCase();
			int invited = 0;
			for (Map<String, Object> x : st.list("users")) {
				if (code.equals(s(x, "invitedby"))) {
					invited++;
				}
			}
			return jok(r, m("invitecode", code, "qrcode", srv.base() + "/img/invite_" + code + ".png", "invited",
					String.valueOf(invited), "rcashtotal", s(u, "rcashtotal"), "desc", "邀请好友注册，好友首单后您可获得5元返现"));
		}, "getinviteinfo");
	}

	// ---- vouchers, points, lottery, cash back ---------------------------------------------------

	X couponEl(Map<String, Object> c, String status) {
		return X.of("coupon", c).a("id", s(c, "couponid")).a("couponcode", s(c, "code")).a("status", status)
				.a("statusdesc", "0".equals(status) ? "未使用" : "可兑换");
	}

	void wallet() {
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			Map<String, Object> c = st.find("coupons", "code", r.get("code", "couponcode", "coupon").toUpperCase());
			if (c == null) {
				return fail(r, "代金券不存在");
			}
			if (Store.items(u, "coupons").contains(s(c, "couponid"))) {
				return fail(r, "该代金券已绑定");
			}
			Store.items(u, "coupons").add(s(c, "couponid"));
			return ok(r).a("txt", "绑定成功");
		}, "bindcoupon");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (Object id : Store.items(u, "coupons")) {
				Map<String, Object> c = st.find("coupons", "couponid", Store.str(id));
				if (c != null) {
					all.add(c);
				}
			}
			String nx = next(all, r);
			X x = ok(r).a("p", nx);
			for (Map<String, Object> c : slice(all, r)) {
				x.add(couponEl(c, "0"));
			}
			return x;
		}, "getpagecoupons");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			List<Map<String, Object>> all = st.list("coupons");
			String nx = next(all, r);
			X x = ok(r).a("p", nx).a("score", s(u, "score"));
			for (Map<String, Object> c : slice(all, r)) {
				x.add(couponEl(c, "1"));
			}
			return x;
		}, "getscoreconvertcoupon");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			Map<String, Object> c = st.find("coupons", "couponid", r.get("couponid", "id"));
			if (c == null) {
				return fail(r, "代金券不存在");
			}
			if (n(u, "score") < n(c, "score")) {
				return fail(r, "积分不足");
			}
			u.put("score", Store.money(n(u, "score") - n(c, "score")));
			Store.items(u, "coupons").add(s(c, "couponid"));
			Store.items(u, "scorelog").add(m("id", st.nextId(), "title", "兑换" + s(c, "name"), "score", "-" + s(c, "score"),
					"time", Store.now(), "desc", s(c, "name")));
			return ok(r).a("score", s(u, "score")).a("txt", "兑换成功");
		}, "scoreconvertcoupon");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			List<Object> log = new ArrayList<Object>(Store.items(u, "scorelog"));
			Collections.reverse(log);
			String nx = next(log, r);
			X x = ok(r).a("p", nx).a("score", s(u, "score"));
			for (Object e : slice(log, r)) {
				x.add(X.of("detail", asMap(e)));
			}
			return x;
		}, "getscorerecords");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (Object e : Store.items(u, "lycjs")) {
				Map<String, Object> l = st.find("lotteries", "gbid", s(asMap(e), "gbid"));
				if (l != null) {
					Map<String, Object> row = new LinkedHashMap<String, Object>(l);
					row.put("orderid", s(asMap(e), "number"));
					row.put("imgurl", s(l, "img"));
					row.put("expiredtime", s(l, "closetime"));
					row.put("isstart", n(l, "stock") > 0 ? "1" : "0");
					row.put("status", drawn(l) ? "1" : "0");
					all.add(0, row);
				}
			}
			String nx = next(all, r);
			X x = ok(r).a("p", "0".equals(nx) ? "" : nx).a("tc", all.size());
			for (Map<String, Object> l : slice(all, r)) {
				x.add(X.of("lycj", l));
			}
			return x;
		}, "getuserlycj");
		on((r, s) -> {
			Map<String, Object> l = st.find("lotteries", "gbid", r.get("gbid", "lycjid", "id", "adid"));
			if (l == null) {
				return fail(r, "抽奖活动不存在或已结束");
			}
			return ok(r).add(gb("ad", l, loc(r, cityOf(s(l, "city")))).a("imgurl", s(l, "img"))
					.a("expiredtime", s(l, "closetime")).a("starttime", s(l, "starttime"))
					.a("isstart", n(l, "stock") > 0 ? "1" : "0").a("status", drawn(l) ? "1" : "0"));
		}, "getlydetail");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			Map<String, Object> l = st.find("lotteries", "gbid", r.get("gbid", "lycjid", "id"));
			if (l == null) {
				return fail(r, "抽奖活动不存在或已结束");
			}
			for (Object e : Store.items(u, "lycjs")) {
				if (s(l, "gbid").equals(s(asMap(e), "gbid"))) {
					// Entered before: ret 1 with the earlier entry.
					return lycjEntry(fail(r, "您已参加过本期抽奖").a("ret", "1"), l, asMap(e), u);
				}
			}
			if (n(l, "stock") <= 0 || drawn(l)) {
				return fail(r, "本期抽奖已结束");
			}
			String mobile = empty(r.get("mobile")) ? s(u, "phone") : r.get("mobile");
			if (!mobile.matches("1\\d{10}")) {
				return fail(r, "请输入正确的手机号码");
			}
			Map<String, Object> e = m("gbid", s(l, "gbid"), "number", st.nextId(), "mobile", mobile, "time", Store.now());
			Store.items(u, "lycjs").add(e);
			l.put("salecount", String.valueOf((long) n(l, "salecount") + 1));
			return lycjEntry(ok(r), l, e, u);
		}, "paylycj");
		on((r, s) -> {
			Map<String, Object> l = st.find("lotteries", "gbid", r.get("gbid", "lycjid", "id"));
			if (l == null) {
				return fail(r, "抽奖活动不存在或已结束");
			}
			X list = new X("lycjresults");
			if (drawn(l)) {
				for (Object w : Store.items(l, "winners")) {
					list.add(new X("lycjresult").a("starttime", s(l, "starttime")).add(X.of("item", asMap(w))));
				}
			}
			return ok(r).add(list);
		}, "getlycjresult");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			String one = r.get("orderid");
			for (Map<String, Object> o : ordersOf(u)) {
				// type 1 is the cash-back tab: the bills that carry a cash back
				// getcashback lists the records of the cash back, which the total counts: paid bills
				if ("maidan".equals(s(o, "kind")) && !"5".equals(s(o, "state")) && (empty(one) || one.equals(s(o, "orderid")))
						&& !("getcashback".equals(r.cmd) && "1".equals(s(o, "state")))
						&& (!"1".equals(r.get("type")) || n(o, "rebate") > 0)) {
					all.add(o);
				}
			}
			if (!empty(one) && all.isEmpty()) {
				return fail(r, "订单不存在");
			}
			String nx = next(all, r);
			X x = ok(r).a("p", nx).a("sc", all.size()).a("rcash", s(u, "balance")).a("rcashtotal", s(u, "rcashtotal"));
			boolean header = "getcashback".equals(r.cmd);
			if (header) {
				x.add(new X("cashback").a("p", nx).a("sc", all.size()).a("rcash", s(u, "balance")).a("rcashtotal", s(u, "rcashtotal")));
			}
			for (Map<String, Object> o : slice(all, r)) {
				x.add(cashBackEl(header ? "info" : "cashback", o));
			}
			return x;
		}, "getcashback", "getcashbacklist", "getcashbackdetail");
	}

	X cashBackEl(String name, Map<String, Object> o) {
		Map<String, Object> sh = shop(s(o, "shopid"));
		boolean paid = !"1".equals(s(o, "state"));
		return new X(name).a("orderid", s(o, "orderid")).a("shopname", s(o, "title")).a("shopid", s(o, "shopid"))
				.a("money", s(o, "totalprice")).a("consumemoney", s(o, "consume")).a("paymoney", s(o, "totalprice"))
				.a("cashbackmoney", s(o, "rebate")).a("usecashbackmoney", "0").a("usecoupon", "0").a("paytype", payTypeName(o))
				.a("mobile", s(o, "mobile")).a("addtime", s(o, "ordertime")).a("consumetime", s(o, "paytime"))
				.a("status", paid ? "1" : "0").a("statusdesc", paid ? "已支付" : "待支付").a("cashbackstatus", paid ? "1" : "0")
				.a("cashbackstatusdesc", paid ? "已返现" : "未返现").a("showcashback", n(o, "rebate") > 0 ? "1" : "0")
				.a("canpay", paid ? "0" : "1").a("candel", paid ? "0" : "1").a("cancomment", paid && !"1".equals(s(o, "commented")) ? "1" : "0")
				.a("commentstate", "1".equals(s(o, "commented")) ? "1" : "0").a("img", s(sh, "img")).a("address", s(sh, "addr")).a("lefttime", paid ? "0" : "900")
				.a("desc", STATE_TEXT[(int) n(o, "state")]);
	}

	// ---- comments, ratings, reports, sharing ----------------------------------------------------

	X commentEl(Map<String, Object> c) {
		Map<String, Object> u = st.user(s(c, "username"));
		Map<String, Object> d = deal(s(c, "goodsid"));
		X x = X.of("cmt", c).a("name", u == null ? s(c, "username") : s(u, "name")).a("uname", u == null ? s(c, "username") : s(u, "name"))
				.a("star", s(c, "score")).a("time", s(c, "date")).a("title", s(d, "title")).a("goodsname", s(d, "title"))
				.a("vendorname", s(shop(s(c, "shopid")), "name")).a("type", "1").a("desc", s(c, "content"));
		x.text(s(c, "content"));
		List<Object> replies = Store.items(c, "replies");
		if (!replies.isEmpty()) {
			X apps = new X("apps");
			for (Object rp : replies) {
				apps.add(X.of("app", asMap(rp)));
			}
			x.add(apps);
		}
		return x;
	}

	X commentList(Req r, List<Map<String, Object>> all) {
		// the list's tabs send sort 1 good (4-5 stars), 2 normal (3), 3 bad (1-2); 0 is all
		String tab = r.get("sort");
		List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : all) {
			double sc = n(c, "score");
			if (!"1".equals(tab) && !"2".equals(tab) && !"3".equals(tab) || "1".equals(tab) && sc >= 4
					|| "2".equals(tab) && sc >= 3 && sc < 4 || "3".equals(tab) && sc < 3) {
				sorted.add(c);
			}
		}
		all = sorted;
		sorted = new ArrayList<Map<String, Object>>(all);
		Collections.reverse(sorted);
		String nx = next(sorted, r);
		X cs = new X("cmts").a("p", nx).a("cursor", nx).a("nextcursor", nx).a("pagekey", nx).a("count", all.size())
				.a("commentcount", all.size()).a("total", all.size()).a("score", avgScore(all)).a("rating", avgScore(all));
		for (Map<String, Object> c : slice(sorted, r)) {
			cs.add(commentEl(c));
		}
		return ok(r).add(cs);
	}

	void comments() {
		on((r, s) -> commentList(r, commentsOf("goodsid", r.get("goodsid", "gbid", "id"))), "getgoodcomments");
		on((r, s) -> {
			String id = r.get("shopid", "vendorid", "id");
			List<Map<String, Object>> l = commentsOf("shopid", id);
			if (l.isEmpty() && shop(id) == null) {
				l = commentsOf("goodsid", r.get("goodsid", "shopid"));
			}
			return commentList(r, l);
		}, "getvendorcomments");
		on((r, s) -> commentList(r, commentsOf("movieid", r.get("movieid", "id"))), "getmoviecomment");
		on((r, s) -> {
			return commentList(r, commentsOf("username", s(signedIn(s), "username")));
		}, "getusercomments");
		on((r, s) -> {
			String goods = r.get("goodsid", "gbid"), shopId = r.get("vendorid", "shopid");
			List<Map<String, Object>> l = empty(goods) ? commentsOf("shopid", shopId) : commentsOf("goodsid", goods);
			return ok(r).add(cmtSummary("cmt", l));
		}, "getcommentsummary");
		on((r, s) -> {
			String shopId = r.get("vendorid", "shopid");
			List<Map<String, Object>> l = commentsOf("shopid", shopId);
			int good = 0;
			for (Map<String, Object> c : l) {
				good += n(c, "score") >= 4 ? 1 : 0;
			}
			return ok(r).add(cmtSummary("cmt", l).a("venderid", shopId)
					.a("goodrate", l.isEmpty() ? "0" : String.valueOf(good * 100 / l.size()) + "%"));
		}, "getvendorstate");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			String content = r.get("content", "text");
			String score = r.get("score", "star");
			if (empty(content) && empty(score)) {
				return fail(r, "请填写评价内容");
			}
			Map<String, Object> o = ownOrder(u, r.get("orderid"));
			// an order is rated once paid (2) or used (3)
			if (o != null && !"2".equals(s(o, "state")) && !"3".equals(s(o, "state"))) {
				return fail(r, "订单未付款，不能评价");
			}
			String item = r.get("itemid", "goodsid", "gbid");
			Map<String, Object> c = new LinkedHashMap<String, Object>();
			c.put("id", st.nextId());
			c.put("goodsid", o != null && !empty(s(o, "gbid")) ? s(o, "gbid") : deal(item) != null ? item : "");
			Map<String, Object> d = deal(s(c, "goodsid"));
			c.put("shopid", o != null && !empty(s(o, "shopid")) ? s(o, "shopid")
					: d != null && !shopsOf(d).isEmpty() ? s(shopsOf(d).get(0), "shopid") : shop(item) != null ? item : "");
			c.put("movieid", o == null ? "" : s(o, "movieid"));
			c.put("orderid", o == null ? "" : s(o, "orderid"));
			c.put("username", s(u, "username"));
			c.put("score", empty(score) ? "5" : score);
			c.put("content", content);
			c.put("date", Store.now().substring(0, 10));
			st.list("comments").add(c);
			if (o != null) {
				o.put("commented", "1");
			}
			u.put("score", Store.money(n(u, "score") + 10));
			Store.items(u, "scorelog").add(m("id", st.nextId(), "title", "评价得积分", "score", "10", "time", Store.now(), "desc", content));
			return ok(r).a("score", "10").a("txt", "评价成功，获得10积分");
		}, "postcomment", "postshoprating");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			Map<String, Object> c = st.find("comments", "id", r.get("handle", "cmtid", "id"));
			String content = r.get("content", "text");
			if (c == null || empty(content)) {
				return fail(r, c == null ? "评价不存在" : "请填写回复内容");
			}
			Store.items(c, "replies").add(m("content", content, "date", Store.now(), "replytype", r.get("cmttype", "type"),
					"status", "1", "statustext", "已回复", "username", s(u, "username")));
			return ok(r);
		}, "postreply");
		on((r, s) -> {
			Map<String, Object> rep = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, List<String>> e : r.params.entrySet()) {
				rep.put(e.getKey(), String.join(",", e.getValue()));
			}
			rep.put("time", Store.now());
			st.reports.add(rep);
			return ok(r).a("txt", "感谢您的反馈");
		}, "responseerror");
		on((r, s) -> {
			Map<String, Object> u = user(s);
			if (u == null) {
				return ok(r).a("score", "0");
			}
			String today = Store.now().substring(0, 10);
			boolean first = !today.equals(s(u, "lastshare"));
			u.put("lastshare", today);
			if (first) {
				u.put("score", Store.money(n(u, "score") + 5));
				Store.items(u, "scorelog").add(m("id", st.nextId(), "title", "分享得积分", "score", "5", "time", Store.now(), "desc", ""));
			}
			return ok(r).a("score", first ? "5" : "0").a("sharecount", "1");
		}, "savesharelog");
	}

	X cmtSummary(String name, List<Map<String, Object>> l) {
		int[] stars = new int[6];
		for (Map<String, Object> c : l) {
			stars[Math.max(1, Math.min(5, (int) n(c, "score")))]++;
		}
		return new X(name).a("avgscore", avgScore(l)).a("totalcount", l.size()).a("staronecount", stars[1])
				.a("startwocount", stars[2]).a("starthreecount", stars[3]).a("starfourcount", stars[4]).a("starfivecount", stars[5])
				.a("highcommentcount", stars[4] + stars[5]).a("midcommentcount", stars[3]).a("lowcommentcount", stars[1] + stars[2]);
	}

	// ---- queueing --------------------------------------------------------------------------------

	static final String[][] TABLES = { { "A", "小桌(1-2人)", "2" }, { "B", "中桌(3-4人)", "4" }, { "C", "大桌(5人以上)", "99" } };

	List<Map<String, Object>> waiting(String shopId, String type) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> q : st.queues) {
			if (shopId.equals(s(q, "shopid")) && "0".equals(s(q, "state")) && (type == null || type.equals(s(q, "type")))) {
				l.add(q);
			}
		}
		return l;
	}

	X queueShopEl(Map<String, Object> sh, double[] p) {
		int count = waiting(s(sh, "shopid"), null).size();
		X x = new X("shop").a("shopid", s(sh, "shopid")).a("name", s(sh, "name")).a("img", s(sh, "img"))
				.a("distant", Store.distanceText(dist(sh, p))).a("limit", "10").a("addr", s(sh, "addr")).a("style", s(sh, "tc"))
				.a("tel", s(sh, "tel")).a("open", s(sh, "businesshour")).a("avg", s(sh, "avg")).a("state", "0")
				.a("statedesc", "可取号").a("count", count);
		for (String[] t : TABLES) {
			int w = waiting(s(sh, "shopid"), t[0]).size();
			x.add(new X("queue").a("qname", t[1]).a("name", t[1]).a("wait", w).a("waittime", w * 10).a("num", t[2]).a("shopid", s(sh, "shopid")));
		}
		return x;
	}

	X queueEl(Map<String, Object> q) {
		Map<String, Object> sh = shop(s(q, "shopid"));
		int ahead = 0;
		for (Map<String, Object> w : waiting(s(q, "shopid"), s(q, "type"))) {
			if (n(w, "seq") < n(q, "seq")) {
				ahead++;
			}
		}
		return new X("queue").a("orderid", s(q, "orderid")).a("serialid", s(q, "serialid")).a("qname", s(q, "qname"))
				.a("name", s(sh, "name")).a("shopid", s(q, "shopid")).a("wait", ahead).a("nowwait", ahead)
				.a("waittime", ahead * 10).a("num", s(q, "serialid")).a("people", s(q, "people")).a("state", "0".equals(s(q, "state")) ? "2" : "1")
				.a("notice", "0".equals(s(q, "state")) ? "请留意叫号" : "已取消");
	}

	void queue() {
		on((r, s) -> {
			Map<String, Object> sh = shop(r.get("shopid", "vendorid", "id"));
			if (sh == null || !"1".equals(s(sh, "queue"))) {
				return fail(r, "该商家暂不支持排队");
			}
			return ok(r).add(new X("shops").a("p", "0").add(queueShopEl(sh, loc(r, cityOf(s(sh, "city"))))));
		}, "getshopqueue");
		on((r, s) -> {
			Map<String, Object> city = city(r, s);
			final double[] p = loc(r, city);
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> sh : st.where("shops", "city", s(city, "code"))) {
				if ("1".equals(s(sh, "queue"))) {
					all.add(sh);
				}
			}
			Collections.sort(all, Comparator.comparingDouble(sh -> dist(sh, p)));
			String nx = next(all, r);
			X shops = new X("shops").a("p", nx);
			for (Map<String, Object> sh : slice(all, r)) {
				shops.add(queueShopEl(sh, p));
			}
			return ok(r).a("p", nx).add(shops);
		}, "getnearshopqueue");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			Map<String, Object> sh = shop(r.get("shopid", "vendorid"));
			if (sh == null || !"1".equals(s(sh, "queue"))) {
				return ok(r).a("rcode", "-1").a("msg", "该商家暂不支持排队").a("txt", "该商家暂不支持排队");
			}
			int people;
			try {
				people = Integer.parseInt(r.get("people", "num", "count", "persons").trim());
			} catch (Exception e) {
				return ok(r).a("rcode", "-2").a("msg", "请选择用餐人数").a("txt", "请选择用餐人数");
			}
			for (Map<String, Object> q : st.queues) {
				if (s(u, "username").equals(s(q, "user")) && s(sh, "shopid").equals(s(q, "shopid")) && "0".equals(s(q, "state"))) {
					return ok(r).a("rcode", "-3").a("orderid", s(q, "orderid")).a("serialid", s(q, "serialid"))
							.a("msg", "您已在该店排队，号码" + s(q, "serialid")).a("txt", "您已在该店排队");
				}
			}
			String[] t = people <= 2 ? TABLES[0] : people <= 4 ? TABLES[1] : TABLES[2];
			int seq = 1;
			for (Map<String, Object> q : st.queues) {
				if (s(sh, "shopid").equals(s(q, "shopid")) && t[0].equals(s(q, "type"))) {
					seq++;
				}
			}
			Map<String, Object> q = m("orderid", st.nextId(), "serialid", t[0] + String.format("%03d", seq), "shopid",
					s(sh, "shopid"), "user", s(u, "username"), "type", t[0], "qname", t[1], "people", String.valueOf(people),
					"seq", String.valueOf(seq), "state", "0", "time", Store.now());
			int ahead = waiting(s(sh, "shopid"), t[0]).size();
			st.queues.add(q);
			return ok(r).a("rcode", "0").a("orderid", s(q, "orderid")).a("serialid", s(q, "serialid"))
					.a("msg", "取号成功，您的号码是" + s(q, "serialid") + "，前面还有" + ahead + "桌");
		}, "getqueueno");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			X x = ok(r).a("rcode", "0");
			for (int i = st.queues.size() - 1; i >= 0; i--) {
				if (s(u, "username").equals(s(st.queues.get(i), "user"))) {
					x.add(queueEl(st.queues.get(i)));
				}
			}
			return x;
		}, "getuserqueue");
		on((r, s) -> {
			Map<String, Object> u = signedIn(s);
			String no = r.get("queueno", "serialid", "orderid");
			for (Map<String, Object> q : st.queues) {
				if (s(u, "username").equals(s(q, "user")) && "0".equals(s(q, "state"))
						&& (no.equals(s(q, "serialid")) || no.equals(s(q, "orderid")))) {
					q.put("state", "1");
					return ok(r).a("rcode", "0").a("orderid", s(q, "orderid")).a("serialid", s(q, "serialid")).a("msg", "已取消排队");
				}
			}
			return ok(r).a("rcode", "-1").a("msg", "没有找到该排队号").a("txt", "没有找到该排队号");
		}, "usercancelqueue");
	}

	// ---- messages, ads, search -------------------------------------------------------------------

	void messages() {
		on((r, s) -> {
			String box = r.get("boxtype", "type", "box");
			Map<String, Object> u = user(s);
			if (!"0".equals(box) && !empty(box) && u == null) {
				return needLogin(r);
			}
			if ("2".equals(box)) {
				// box 2: the message centre clears the user's personal messages
				st.list("messages").removeIf(msg -> s(u, "username").equals(s(msg, "user")));
				return ok(r).a("cmd", "messageboxradio");
			}
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> msg : st.list("messages")) {
				boolean mine = u != null && s(u, "username").equals(s(msg, "user"));
				if (empty(box) || "0".equals(box) ? "0".equals(s(msg, "box")) : mine) {
					all.add(msg);
				}
			}
			Collections.reverse(all);
			String nx = next(all, r);
			String stamp = all.isEmpty() ? "" : s(all.get(0), "id");
			X ms = new X("messages").a("stamp", stamp).a("timestamp", all.isEmpty() ? "" : s(all.get(0), "pushtime")).a("p", nx);
			for (Map<String, Object> msg : slice(all, r)) {
				boolean read = u != null && Store.set(u, "readmsgs").contains(s(msg, "id"));
				ms.add(X.of("message", msg).a("time", s(msg, "pushtime")).a("isnew", read ? "0" : "1"));
				if (u != null) {
					Store.set(u, "readmsgs").add(s(msg, "id"));
				}
			}
			X x = ok(r).a("cmd", "getnotices".equals(r.cmd) ? "getnotices" : "messageboxradio").a("stamp", stamp).a("p", nx);
			return x.add(ms);
		}, "getmessageboxradio", "messageboxradio", "getnotices");
		on((r, s) -> {
			List<Map<String, Object>> all = st.where("messages", "box", "0");
			if (all.isEmpty()) {
				return ok(r).a("stamp", "").a("timestamp", "");
			}
			Map<String, Object> msg = all.get(all.size() - 1);
			return ok(r).a("stamp", s(msg, "id")).a("timestamp", s(msg, "pushtime")).add(X.of("message", msg).a("isnew", "1"));
		}, "getonemsg");
		on((r, s) -> {
			Map<String, Object> city = city(r, s);
			String tc = r.get("tcval", "tc");
			X ads = new X("ads");
			for (Map<String, Object> a : st.where("ads", "city", s(city, "code"))) {
				// a type-1 ad names an activity: it shows in the channels of the activity's deals
				Map<String, Object> act = "1".equals(s(a, "type")) ? st.find("activities", "id", s(a, "goodsid")) : null;
				List<Object> ids = act == null ? Collections.<Object>singletonList(s(a, "goodsid")) : Store.items(act, "deals");
				if (any(tc) || ids.stream().map(id -> deal(Store.str(id))).anyMatch(d -> d == null || tc.equals(s(d, "tc")))) {
					X ad = X.of("ad", a).a("cn", empty(s(a, "url")) ? s(a, "goodsid") : s(a, "url"));
					if (empty(s(a, "url"))) {
						ad.attrs.remove("url");
					}
					ads.add(ad);
				}
			}
			return ok(r).add(ads);
		}, "getchannelads");
		on((r, s) -> {
			String kw = r.get("keyword", "kw", "key");
			Map<String, Object> city = city(r, s);
			X x = ok(r);
			for (Map<String, Object> h : st.list("hotwords")) {
				if (empty(kw) || s(h, "kw").contains(kw)) {
					x.add(X.of("item", h));
				}
			}
			if (!empty(kw)) {
				for (Map<String, Object> d : st.list("deals")) {
					if (s(city, "code").equals(s(d, "city")) && s(d, "title").contains(kw)) {
						x.add(new X("item").a("kw", s(d, "title")).a("count", "1"));
					}
				}
			}
			return x;
		}, "getsearchlike");
	}
}
