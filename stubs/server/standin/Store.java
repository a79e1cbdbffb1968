// Stands in for the servers' database: accounts, sessions, cards, funds and net values (loaded from seed.json), holdings, orders, messages and SMS codes.
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Store {
	static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	static final long DAY = 86400000L;
	final SecureRandom random = new SecureRandom();
	public final Map<String, Object> seed;
	final String appName;
	final String imageBase;
	final Map<Long, User> users = new LinkedHashMap<>();
	final Map<String, User> sessions = new HashMap<>();
	final Map<Long, Bank> banks = new LinkedHashMap<>();
	final Map<Long, Fund> funds = new LinkedHashMap<>();
	/** The index the funds are compared with. */
	final Fund benchmark;
	final Map<Long, Portfolio> portfolios = new LinkedHashMap<>();
	final Map<Long, Order> orders = new LinkedHashMap<>();
	final List<Map<String, Object>> notices = new ArrayList<>();
	/** SMS codes by phone + "/" + captcha type: the stand-in's outbox. */
	final Map<String, String> captchas = new HashMap<>();
	/** Pictures sent to /upload, by path on the image host. */
	final Map<String, byte[]> uploads = new HashMap<>();
	long nextId = 1000;
	long clockOffset;
	/** The day up to which daily incomes are credited. */
	LocalDate incomeDay;

	public static class User {
		public long id;
		public String phone, password, nickName, headUrl, realName = "", idCard = "", tradePassword = "";
		public String session, secretKey, talkSecret, pushToken = "";
		public boolean traderOpen, riskTested;
		public int risk;
		public String answer = "";
		public final List<Card> cards = new ArrayList<>();
		public double huoqibao, huoqibaoIncome, wallet, privilege, privilegeIncome;
		/** Single funds by product id, and the funds of the user's portfolio. */
		public final Map<Long, Holding> funds = new LinkedHashMap<>(), portfolioFunds = new LinkedHashMap<>();
		public long portfolioId;
		/** Favourite funds by product id, with the time each was added. */
		public final Map<Long, Long> favorites = new LinkedHashMap<>();
		public final List<Message> messages = new ArrayList<>();
		public final Map<String, Integer> dividend = new LinkedHashMap<>();
		public int dividendPattern;
		/** The privilege tasks whose principal was credited. */
		public final List<Long> tasksAwarded = new ArrayList<>();
	}

	public static class Card {
		public long id;
		public Bank bank;
		public String number, phone;

		String tail() {
			return number.substring(number.length() - 4);
		}
	}

	public static class Bank {
		public long id;
		public String name, bin, color, single, daily;
	}

	public static class Holding {
		public double shares, cost;
	}

	public static class Message {
		public long id, time, orderId, productId;
		public int type, category;
		public double amount;
		public String content;
		public boolean read;
	}

	public static class Portfolio {
		public long id;
		public String name, comment, notice;
		public int risk;
		public long investors;
		public final Map<Long, Double> funds = new LinkedHashMap<>();
	}

	/** A fund and its daily net values: one per weekday, the last one yesterday's. A money fund's values are its 7-day yields in %. */
	public static class Fund {
		public long id;
		public String code, name, type;
		public boolean currency;
		public double[] navs;
		public String[] dates;
		public Map<String, Object> info;

		public String date(int i) {
			return dates[i];
		}

		public int last() {
			return navs.length - 1;
		}

		/** Index of the value a deal at time millis is priced at: that day's, or the latest before it. */
		public int at(long millis) {
			String day = LocalDate.ofInstant(java.time.Instant.ofEpochMilli(millis), ZONE).toString();
			int i = last();
			while (i > 0 && dates[i].compareTo(day) > 0) {
				i--;
			}
			return i;
		}

		/** Net value per share; a money fund keeps 1. */
		public double unit(int i) {
			return currency ? 1 : navs[i];
		}

		public double unit() {
			return unit(last());
		}

		public double all(int i) {
			return currency ? navs[i] : navs[i] + ((Number) info.getOrDefault("accum", 0)).doubleValue();
		}

		/** Daily change in %; a money fund's income per 10000 shares. */
		public double range(int i) {
			return currency ? navs[i] / 365 * 100 : i == 0 ? 0 : (navs[i] / navs[i - 1] - 1) * 100;
		}

		/** Index of the first value inside the last months months. */
		public int since(int months) {
			String from = LocalDate.parse(date(last())).minusMonths(months).toString();
			int i = last();
			while (i > 0 && date(i - 1).compareTo(from) >= 0) {
				i--;
			}
			return i;
		}

		/** Return in % from value from to value to; a money fund earns its yield for 7 days every 5 values. */
		public double growth(int from, int to) {
			if (!currency) {
				return (navs[to] / navs[from] - 1) * 100;
			}
			double sum = 0;
			for (int k = from + 1; k <= to; k++) {
				sum += navs[k] / 365 * 7 / 5;
			}
			return sum;
		}

		/** Return in % over the last months months. */
		public double ret(int months) {
			return growth(since(months), last());
		}

		public String incomes() {
			return f2(ret(1)) + "|" + f2(ret(3)) + "|" + f2(ret(6)) + "|" + f2(ret(12));
		}

		public String s(String k) {
			Object v = info.get(k);
			return v == null ? "" : v.toString();
		}

		public double rate(String k) {
			String v = s(k).replace("%", "");
			return v.isEmpty() ? 0 : Double.parseDouble(v) / 100;
		}
	}

	/**
	 * scope 1 fund, 2 portfolio, 3 huoqibao, 4 fixed-term product, 5 wallet, 6 privilege principal; direction 1 in, -1 out. status 1 created, 20 accepted (can be
	 * cancelled until confirmTime), 100 done, 201 cancelled.
	 */
	public static class Order {
		public long id, userId, productId, cardId, parentId, time, confirmTime, completeTime;
		public int scope, direction, status = 1, tradeWay;
		public double amount, shares, fee;
		public boolean autoInvest;
		public final List<Order> subs = new ArrayList<>();

		public String statusDes() {
			switch (status) {
			case 1: return "待支付";
			case 20: return direction > 0 ? "申购受理中" : "赎回受理中";
			case 100: return direction > 0 ? "申购成功" : "赎回成功";
			case 201: return "订单已撤销";
			default: return "处理中";
			}
		}
	}

	Store(File seedFile) throws Exception {
		seed = cast(Json.parse(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8)));
		appName = appName(new File(System.getProperty("standin.res", "src/main/res/values")));
		imageBase = (String) seed.get("imageBase");
		for (Map<String, Object> b : list(seed.get("banks"))) {
			Bank bank = new Bank();
			bank.id = num(b.get("id"));
			bank.name = (String) b.get("name");
			bank.bin = (String) b.get("bin");
			bank.color = (String) b.get("color");
			bank.single = (String) b.get("single");
			bank.daily = (String) b.get("daily");
			banks.put(bank.id, bank);
		}
		List<Map<String, Object>> all = new ArrayList<>(list(seed.get("funds")));
		all.add(0, cast(seed.get("benchmark")));
		for (Map<String, Object> f : all) {
			Fund fund = new Fund();
			fund.info = f;
			fund.id = num(f.get("id"));
			fund.code = (String) f.get("code");
			fund.name = (String) f.get("name");
			fund.type = (String) f.get("type");
			fund.currency = Boolean.TRUE.equals(f.get("currency"));
			List<?> navs = (List<?>) f.get("navs");
			fund.navs = new double[navs.size()];
			fund.dates = new String[navs.size()];
			LocalDate d = LocalDate.now(ZONE);
			for (int i = fund.navs.length - 1; i >= 0; i--) {
				do {
					d = d.minusDays(1);
				} while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY);
				fund.navs[i] = ((Number) navs.get(i)).doubleValue();
				fund.dates[i] = d.toString();
			}
			funds.put(fund.id, fund);
		}
		benchmark = funds.remove(0L);
		for (Map<String, Object> p : list(seed.get("portfolios"))) {
			Portfolio pf = new Portfolio();
			pf.id = num(p.get("id"));
			pf.name = (String) p.get("name");
			pf.comment = (String) p.get("comment");
			pf.notice = (String) p.get("notice");
			pf.risk = (int) num(p.get("risk"));
			pf.investors = num(p.get("investors"));
			for (Object o : (List<?>) p.get("funds")) {
				List<?> pair = (List<?>) o;
				pf.funds.put(num(pair.get(0)), ((Number) pair.get(1)).doubleValue());
			}
			portfolios.put(pf.id, pf);
		}
		notices.addAll(list(seed.get("notices")));
		for (Map<String, Object> u : list(seed.get("users"))) {
			User user = addUser((String) u.get("phone"), md5((String) u.get("password")));
			users.remove(user.id);
			user.id = num(u.get("id"));
			users.put(user.id, user);
			if (u.containsKey("session")) {
				sessions.remove(user.session);
				user.session = (String) u.get("session");
				user.secretKey = (String) u.get("secretKey");
				sessions.put(user.session, user);
			}
			user.nickName = (String) u.get("nickName");
			user.realName = (String) u.getOrDefault("realName", "");
			user.idCard = (String) u.getOrDefault("idCard", "");
			user.tradePassword = u.containsKey("tradePassword") ? md5((String) u.get("tradePassword")) : "";
			user.traderOpen = Boolean.TRUE.equals(u.get("traderOpen"));
			user.answer = (String) u.getOrDefault("answer", "");
			user.riskTested = !user.answer.isEmpty();
			user.risk = (int) num(u.getOrDefault("risk", 5));
			user.huoqibao = ((Number) u.get("huoqibao")).doubleValue();
			user.huoqibaoIncome = ((Number) u.get("huoqibaoIncome")).doubleValue();
			user.privilege = ((Number) u.get("privilege")).doubleValue();
			for (Map<String, Object> c : list(u.get("cards"))) {
				Card card = addCard(user, banks.get(num(c.get("bank"))), (String) c.get("number"), user.phone);
				card.id = num(c.get("id"));
			}
			for (Object id : (List<?>) u.getOrDefault("favorites", List.of())) {
				user.favorites.put(num(id), 0L);
			}
			for (Map<String, Object> o : list(u.get("orders"))) {
				long at = now() - num(o.get("daysAgo")) * DAY;
				Order order = num(o.get("scope")) == 1 ? fundOrder(user, funds.get(num(o.get("product"))), 1, num(o.get("amount")), 2, user.cards.get(0).id)
						: portfolioOrder(user, portfolios.get(num(o.get("product"))), 1, num(o.get("amount")), 2, user.cards.get(0).id);
				accept(order, at);
				complete(order, at + DAY);
			}
		}
		incomeDay = day();
		// the seed's principal holds the awards of the tasks its users have done
		WealthApi.award(this, false);
	}

	/** The stand-ins' clock: the wall clock (read past any test clock) plus what {@link #advance} added. */
	/** The app's name (R.string.app_name), the secret of the calls the app signs without a user: read from the app's resources. */
	static String appName(File values) throws Exception {
		File[] files = values.listFiles((d, n) -> n.endsWith(".xml"));
		for (File f : files == null ? new File[0] : files) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("<string name=\"app_name\">([^<]*)</string>").matcher(Files.readString(f.toPath()));
			if (m.find()) {
				return m.group(1);
			}
		}
		return null;
	}

	public long now() {
		return java.time.Instant.now().toEpochMilli() + clockOffset;
	}

	LocalDate day() {
		return LocalDate.ofInstant(java.time.Instant.ofEpochMilli(now()), ZONE);
	}

	/** Moves the stand-ins' clock on, so that accepted orders get confirmed. */
	public synchronized void advance(long millis) {
		clockOffset += millis;
		settle();
	}

	long id() {
		return ++nextId;
	}

	String token() {
		return new BigInteger(130, random).toString(32);
	}

	public synchronized User user(long id) {
		return users.get(id);
	}

	public synchronized Fund fund(long id) {
		return funds.get(id);
	}

	public synchronized Portfolio portfolio(long id) {
		return portfolios.get(id);
	}

	public synchronized User user(String phone) {
		for (User u : users.values()) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	User addUser(String phone, String md5Password) {
		User u = new User();
		u.id = users.isEmpty() ? 10001 : java.util.Collections.max(users.keySet()) + 1;
		u.phone = phone;
		u.password = md5Password;
		u.nickName = "用户" + phone.substring(phone.length() - 4);
		u.headUrl = imageBase + "head" + (u.id % 4) + ".png";
		u.secretKey = token();
		u.talkSecret = token();
		for (String k : new String[] { "stock", "bond", "mixed", "qdii" }) {
			u.dividend.put(k, 0);
		}
		users.put(u.id, u);
		newSession(u);
		return u;
	}

	String newSession(User u) {
		u.session = token();
		sessions.put(u.session, u);
		return u.session;
	}

	Card addCard(User u, Bank bank, String number, String phone) {
		Card c = new Card();
		c.id = id();
		c.bank = bank;
		c.number = number;
		c.phone = phone;
		u.cards.add(c);
		return c;
	}

	Bank bankOf(String cardNumber) {
		for (Bank b : banks.values()) {
			if (cardNumber.startsWith(b.bin)) {
				return b;
			}
		}
		return null;
	}

	/** Sends an SMS code: kept here, where a test reads it with {@link #lastCode}. */
	String sendCode(String phone, int type) {
		String code = String.format("%06d", random.nextInt(1000000));
		captchas.put(phone + "/" + type, code);
		return code;
	}

	public synchronized String lastCode(String phone, int type) {
		return captchas.get(phone + "/" + type);
	}

	boolean codeMatches(String phone, int type, String code) {
		String c = captchas.get(phone + "/" + type);
		return c != null && code != null && String.format("%06d", Long.parseLong("0" + code.replaceAll("\\D", ""))).equals(c);
	}

	// ---- orders: created, accepted after the trade password (money moves), completed at confirmTime (shares move)

	Order order(User u, int scope, int direction, long productId, double amount, int tradeWay, long cardId) {
		Order o = new Order();
		o.id = id();
		o.userId = u.id;
		o.scope = scope;
		o.direction = direction;
		o.productId = productId;
		o.amount = amount;
		o.tradeWay = tradeWay;
		o.cardId = tradeWay == 4 ? 0 : cardId;
		o.time = now();
		o.confirmTime = o.time + DAY;
		orders.put(o.id, o);
		return o;
	}

	/** A fund order: a buy of amount yuan (fee at the discounted rate), or a sale of amount shares. */
	Order fundOrder(User u, Fund f, int direction, double amount, int tradeWay, long cardId) {
		Order o = order(u, 1, direction, f.id, amount, tradeWay, cardId);
		if (direction > 0) {
			double rate = f.rate("rateApply") * ((Number) f.info.getOrDefault("discount", 1)).doubleValue();
			o.fee = round2(amount - amount / (1 + rate));
		} else {
			o.shares = amount;
			o.amount = round2(amount * f.unit());
			o.fee = round2(o.amount * f.rate("rateRedeem"));
		}
		return o;
	}

	/** A portfolio order split over its funds by proportion; a sale of amount yuan sells that share of every fund. */
	Order portfolioOrder(User u, Portfolio p, int direction, double amount, int tradeWay, long cardId) {
		Order o = order(u, 2, direction, p.id, amount, tradeWay, cardId);
		double total = portfolioValue(u);
		for (Map.Entry<Long, Double> e : p.funds.entrySet()) {
			Fund f = funds.get(e.getKey());
			Order sub;
			if (direction > 0) {
				sub = fundOrder(u, f, 1, round2(amount * e.getValue()), tradeWay, cardId);
			} else {
				Holding h = u.portfolioFunds.get(f.id);
				double shares = h == null || total <= 0 ? 0 : h.shares * Math.min(1, amount / total);
				sub = fundOrder(u, f, -1, shares, tradeWay, cardId);
			}
			sub.parentId = o.id;
			o.fee += sub.fee;
			o.subs.add(sub);
		}
		o.fee = round2(o.fee);
		if (direction < 0) {
			o.amount = round2(Math.min(amount, total));
		}
		return o;
	}

	/** The trade password was right: money or shares leave the user now. */
	void accept(Order o, long at) {
		User u = users.get(o.userId);
		o.time = at;
		o.confirmTime = at + DAY;
		o.status = 20;
		if (o.tradeWay == 4 && o.direction > 0) {
			if (u.huoqibao < o.amount) {
				o.status = 1;
				throw new StandInServers.Fail(103001, "活期宝余额不足");
			}
			u.huoqibao = round2(u.huoqibao - o.amount);
		}
		if (o.scope == 1 && o.direction < 0) {
			Holding h = (o.parentId == 0 ? u.funds : u.portfolioFunds).get(o.productId);
			h.shares -= o.shares;
		}
		if (o.direction < 0 && o.scope >= 3) {
			double have = o.scope == 3 ? u.huoqibao : o.scope == 5 ? u.wallet : u.privilegeIncome;
			if (have < o.amount) {
				o.status = 1;
				throw new StandInServers.Fail(103001, "余额不足");
			}
			add(u, o.scope, -o.amount);
		}
		for (Order sub : o.subs) {
			sub.tradeWay = 0;
			accept(sub, at);
			sub.tradeWay = o.tradeWay;
		}
		if (o.scope == 2 && o.direction > 0) {
			u.portfolioId = o.productId;
		}
	}

	/** Confirmation at the next net value: shares or money reach the user. */
	void complete(Order o, long at) {
		User u = users.get(o.userId);
		o.status = 100;
		o.completeTime = at;
		if (o.scope == 1) {
			Fund f = funds.get(o.productId);
			Map<Long, Holding> hs = o.parentId == 0 ? u.funds : u.portfolioFunds;
			Holding h = hs.computeIfAbsent(f.id, k -> new Holding());
			if (o.direction > 0) {
				o.shares = round2((o.amount - o.fee) / f.unit(f.at(at)));
				h.shares += o.shares;
				h.cost += o.amount;
			} else {
				h.cost = h.shares + o.shares <= 0 ? 0 : h.cost * h.shares / (h.shares + o.shares);
				if (o.tradeWay == 4 && o.parentId == 0) {
					u.huoqibao = round2(u.huoqibao + o.amount - o.fee);
				}
				if (h.shares < 0.005) {
					hs.remove(f.id);
				}
			}
		}
		if (o.direction > 0 && (o.scope == 3 || o.scope == 5)) {
			add(u, o.scope, o.amount);
		}
		for (Order sub : o.subs) {
			complete(sub, at);
		}
		if (o.scope == 2 && o.direction < 0 && u.portfolioFunds.isEmpty()) {
			u.portfolioId = 0;
		}
		if (o.scope == 2 && o.direction < 0 && o.tradeWay == 4) {
			u.huoqibao = round2(u.huoqibao + o.amount - o.fee);
		}
		if (o.parentId == 0 && o.direction != 0 && o.scope <= 3) {
			Fund f = o.scope != 2 ? funds.get(o.productId) : null;
			String name = o.scope == 3 ? "活期宝" : f != null ? f.name : portfolios.get(o.productId).name;
			String what = (o.scope == 3 ? (o.direction > 0 ? "充值" : "取现") : o.direction > 0 ? "申购" : "赎回") + name + (o.direction > 0 ? f2(o.amount) + "元" : "") + "已确认成功";
			int type = o.scope == 1 ? (o.direction > 0 ? 7 : 10) : o.scope == 2 ? (o.direction > 0 ? 14 : 17) : (o.direction > 0 ? 18 : 19);
			String push = o.scope == 1 ? (o.direction > 0 ? "15015" : "15016") : o.scope == 2 ? (o.direction > 0 ? "15022" : "15023") : (o.direction > 0 ? "15030" : "15031");
			message(u, 1, type, what, o.id, o.productId, at >= now() - DAY ? push : null).time = at;
		}
	}

	/** Undoes an accepted order before its confirmation. */
	void cancel(Order o) {
		User u = users.get(o.userId);
		if (o.status != 20 || o.confirmTime <= now()) {
			throw new StandInServers.Fail(108030, "订单已确认，无法撤销");
		}
		o.status = 201;
		if (o.tradeWay == 4 && o.direction > 0 && o.parentId == 0) {
			u.huoqibao = round2(u.huoqibao + o.amount);
		}
		if (o.scope == 1 && o.direction < 0) {
			(o.parentId == 0 ? u.funds : u.portfolioFunds).get(o.productId).shares += o.shares;
		}
		if (o.direction < 0 && o.scope >= 3) {
			add(u, o.scope, o.amount);
		}
		for (Order sub : o.subs) {
			cancel(sub);
		}
		if (o.parentId == 0 && o.direction > 0 && o.scope <= 2) {
			String name = o.scope == 1 ? funds.get(o.productId).name : portfolios.get(o.productId).name;
			message(u, 1, o.scope == 1 ? 4 : 11, "您已撤销申购" + name + f2(o.amount) + "元，可随时再次买入", o.id, o.productId, null).amount = o.amount;
		}
	}

	/** Adds money to the balance a scope keeps: huoqibao, wallet or privilege income. */
	void add(User u, int scope, double money) {
		if (scope == 3) {
			u.huoqibao = round2(u.huoqibao + money);
		} else if (scope == 5) {
			u.wallet = round2(u.wallet + money);
		} else if (scope == 6) {
			u.privilegeIncome = round2(u.privilegeIncome + money);
		}
	}

	/** Confirms every accepted order whose time has come, after the plans' purchases due by now and the incomes of the days passed. */
	synchronized void settle() {
		WealthApi.pay(this);
		WealthApi.accrue(this);
		long now = now();
		for (Order o : new ArrayList<>(orders.values())) {
			if (o.status == 20 && o.parentId == 0 && o.confirmTime <= now) {
				complete(o, o.confirmTime);
			}
		}
		WealthApi.award(this, true);
	}

	double value(Map<Long, Holding> hs) {
		double v = 0;
		for (Map.Entry<Long, Holding> e : hs.entrySet()) {
			v += e.getValue().shares * funds.get(e.getKey()).unit();
		}
		return v;
	}

	double cost(Map<Long, Holding> hs) {
		double v = 0;
		for (Holding h : hs.values()) {
			v += h.cost;
		}
		return v;
	}

	/** Income of the last net value day. */
	double today(Map<Long, Holding> hs) {
		double v = 0;
		for (Map.Entry<Long, Holding> e : hs.entrySet()) {
			Fund f = funds.get(e.getKey());
			v += f.currency ? e.getValue().shares * f.range(f.last()) / 10000 : e.getValue().shares * (f.unit() - f.unit(f.last() - 1));
		}
		return v;
	}

	double portfolioValue(User u) {
		return value(u.portfolioFunds);
	}

	/** Money fund yield of the huoqibao product: its last 7-day yield. */
	Fund huoqibaoFund() {
		return funds.get(num(seed.get("huoqibaoProduct")));
	}

	// ---- messages: the message centre's list, and the same event as a push when the user's device is online

	Message message(User u, int category, int type, String content, long orderId, long productId, String pushType) {
		Message m = new Message();
		m.id = id();
		m.time = now();
		m.category = category;
		m.type = type;
		m.content = content;
		m.orderId = orderId;
		m.productId = productId;
		u.messages.add(0, m);
		if (pushType != null) {
			push(u, m, pushType, orderId > 0 ? "003" : "");
		}
		return m;
	}

	static void push(User u, Message m, String pushType, String jumpType) {
		PushServer.push(u.id, pushType, m("notify_content", m.content, "messageType", String.valueOf(m.type), "orderId", String.valueOf(m.orderId),
				"type", jumpType, "tpType", m.type == 0 || m.type == 2 ? "1" : ""));
	}

	/** A message to one user, sent by the operators; pushType like "15013" (opens the main tab). */
	public synchronized Message sendMessage(long userId, int category, int type, String content, String pushType) {
		return message(users.get(userId), category, type, content, 0, 0, pushType);
	}

	/** The same about an order, with a jump type ("003" the order, "004" my funds, "006" assets, "007" demand treasure, "008" privilege principal, "009" main tab) for the tapped notification. */
	public synchronized Message sendMessage(long userId, int category, int type, String content, String pushType, String jumpType, long orderId) {
		Message m = message(users.get(userId), category, type, content, orderId, 0, null);
		push(users.get(userId), m, pushType, jumpType);
		return m;
	}

	/** A new broadcast notice: /util/notifies answers it from now on. */
	public synchronized void addNotice(long notifyId, String title, String body) {
		notices.add(0, m("notifyId", notifyId, "title", title, "context", body));
	}

	// ---- small helpers

	String encryptKey() throws Exception {
		KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
		g.initialize(1024);
		RSAPublicKey k = (RSAPublicKey) g.generateKeyPair().getPublic();
		return Json.write(m("result", m("e", k.getPublicExponent().toString(16), "n", k.getModulus().toString(16),
				"maxdigits", String.valueOf(k.getModulus().bitLength() / 16 + 3), "rkey", token())));
	}

	/** An uploaded picture, or a 64x64 one in a colour taken from its path. */
	byte[] picture(String path) throws Exception {
		if (uploads.containsKey(path)) {
			return uploads.get(path);
		}
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
		g.fillRect(0, 0, 64, 64);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String f2(double d) {
		return String.format("%.2f", d);
	}

	static String f4(double d) {
		return String.format("%.4f", d);
	}

	static double round2(double d) {
		return Math.round(d * 100) / 100.0;
	}

	static long num(Object o) {
		return o instanceof Number ? ((Number) o).longValue() : Long.parseLong(o.toString());
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> cast(Object o) {
		return (Map<String, Object>) o;
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Object o) {
		return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
	}

	/** A reply object from key, value pairs. */
	static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}
}
