// Stands in for the trade API's account side: sign-in and registration, SMS codes, settings, account opening, bank cards, the message centre, notices and the utility calls.
package standin;

import static standin.Store.m;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServers.Fail;
import standin.Store.Card;
import standin.Store.Message;
import standin.Store.User;

public class AccountApi {
	public static final List<Map<String, Object>> feedback = new ArrayList<>();
	public static final List<String> crashes = new ArrayList<>();
	/** The newest community reply each user's news feed has delivered, by user id. */
	static final Map<Long, Long> newsSeen = new HashMap<>();

	static void register() {
		Map<String, StandInServers.Handler> a = StandInServers.api;
		a.put("/passport/login", r -> {
			User u = r.store.user(r.s("phoneNum"));
			if (u == null) {
				return m("status", 0, "msg", "该手机号未注册");
			}
			if (!u.password.equalsIgnoreCase(r.s("password"))) {
				return m("status", 0, "msg", "密码错误");
			}
			return m("status", 1, "msg", u.nickName, "name", String.valueOf(u.id), "sessionKey", r.store.newSession(u), "secretKey", u.secretKey,
					"imToken", u.pushToken, "realname", u.realName, "kyc_pub_key", "", "isTraderOpen", u.traderOpen ? 1 : 0, "isuser", 1,
					"uuid", "", "android_secret_key", u.talkSecret);
		});
		a.put("/passport/reg", r -> {
			String phone = phone(r, "phoneNum");
			if (r.store.user(phone) != null) {
				throw new Fail(101001, "该手机号已注册");
			}
			code(r, phone, 1, "verifyCode");
			r.store.captchas.remove(phone + "/1");
			User u = r.store.addUser(phone, password(r, "password"));
			return m("userId", u.id, "phoneNum", u.phone, "secretKey", u.secretKey, "sessionKey", u.session, "android_secret_key", u.talkSecret,
					"userName", u.nickName);
		});
		a.put("/passport/findPassword", r -> {
			User u = registered(r, r.s("phoneNum"));
			code(r, u.phone, 2, "captcha");
			if (!r.s("password").equalsIgnoreCase(r.s("passwordCheck"))) {
				throw new Fail(101005, "两次输入的密码不一致");
			}
			r.store.captchas.remove(u.phone + "/2");
			newPassword(r, u, password(r, "password"));
			return m();
		});
		a.put("/captcha/send", r -> {
			String phone = phone(r, "phoneNum");
			int type = (int) r.n("captchaType");
			if (type == 1 && r.store.user(phone) != null) {
				throw new Fail(101001, "该手机号已注册");
			}
			if (type == 2 || type == 5) {
				registered(r, phone);
			}
			r.store.sendCode(phone, type);
			return m();
		});
		a.put("/captcha/verify", r -> m("isOK", r.store.codeMatches(r.s("phoneNum"), (int) r.n("captchaType"), r.s("captcha"))));

		a.put("/setting/getUserInfo", r -> {
			User u = r.user();
			return m("nickName", u.nickName, "phoneNum", u.phone, "headUrl", u.headUrl);
		});
		a.put("/setting/headImg/update", r -> {
			r.user().headUrl = r.s("headUrl");
			return m();
		});
		a.put("/setting/changeNickName", r -> {
			String name = r.s("nickName").trim();
			if (name.isEmpty() || name.length() > 20) {
				throw new Fail(101006, "昵称应为1到20个字");
			}
			r.user().nickName = name;
			return m();
		});
		a.put("/setting/changePhoneNum", r -> {
			User u = r.user();
			String phone = phone(r, "newPhoneNum");
			if (!u.phone.equals(r.s("oldPhoneNum"))) {
				throw new Fail(101007, "原手机号不正确");
			}
			if (r.store.user(phone) != null) {
				throw new Fail(101001, "该手机号已注册");
			}
			u.phone = phone;
			return m();
		});
		a.put("/setting/changeLoginPassword", r -> {
			User u = r.user();
			if (!u.password.equalsIgnoreCase(r.s("oldPassword"))) {
				throw new Fail(101004, "原密码错误");
			}
			if (!r.s("newPassword").equalsIgnoreCase(r.s("newPasswordCheck"))) {
				throw new Fail(101005, "两次输入的密码不一致");
			}
			newPassword(r, u, password(r, "newPassword"));
			return m();
		});
		a.put("/setting/checkOldLoginPassword", r -> {
			if (!r.user().password.equalsIgnoreCase(r.s("oldPassword"))) {
				throw new Fail(101004, "登录密码错误");
			}
			return m();
		});
		a.put("/setting/resetLoginPassword", r -> {
			newPassword(r, r.user(), password(r, "password"));
			return m();
		});
		a.put("/setting/checkOriginPassword", r -> {
			User u = r.trader();
			r.tradePassword(u, "originPassword");
			return m();
		});
		a.put("/setting/changeTradePassword", r -> {
			User u = r.trader();
			r.tradePassword(u, "originPassword");
			u.tradePassword = password(r, "password");
			return m();
		});
		a.put("/setting/resetTradePassword", r -> {
			User u = r.trader();
			code(r, u.phone, 5, "verifyCode");
			r.store.captchas.remove(u.phone + "/5");
			u.tradePassword = password(r, "password");
			return m();
		});
		a.put("/setting/getPhoneNum", r -> {
			User u = r.trader();
			if (!u.idCard.equalsIgnoreCase(r.s("idCardNumber").trim())) {
				throw new Fail(101008, "身份证号与开户信息不符");
			}
			return m("phoneNum", u.phone);
		});
		a.put("/setting/checkIdAndPwd", r -> {
			User u = r.trader();
			if (!u.idCard.equalsIgnoreCase(r.s("idCardNum").trim()) || !u.password.equalsIgnoreCase(r.s("password"))) {
				throw new Fail(101008, "身份证号或密码错误");
			}
			return m();
		});
		a.put("/setting/getDividend", r -> {
			User u = r.trader();
			Map<String, Object> out = m("dividendPattern", u.dividendPattern);
			out.putAll(u.dividend);
			return out;
		});
		a.put("/setting/setDividend", r -> {
			User u = r.trader();
			r.tradePassword(u, "tradePwd");
			u.dividendPattern = (int) r.n("dividendPattern");
			for (String k : u.dividend.keySet()) {
				u.dividend.put(k, r.n(k) == 0 ? 0 : 1);
			}
			return m();
		});

		a.put("/account/isTraderOpen", r -> m("isTraderOpen", r.user().traderOpen ? "1" : "0"));
		a.put("/account/checkIdInfo", r -> {
			User u = r.user();
			identity(r.s("realName"), r.s("IdCardNumber"));
			u.realName = r.s("realName").trim();
			u.idCard = r.s("IdCardNumber").trim().toUpperCase();
			return m();
		});
		StandInServers.Handler auth = r -> {
			r.user();
			identity(r.s("realName"), r.s("idCardNumber"));
			Store.Bank bank = r.store.bankOf(r.s("bankCardNumber"));
			if (bank == null || bank.id != r.n("bankId")) {
				throw new Fail(101010, "银行卡号与所选银行不符");
			}
			r.store.sendCode(phone(r, "phoneNumber"), 4);
			return m();
		};
		a.put("/account/auth", auth);
		a.put("/bank/card/auth", auth);
		a.put("/account/submit", r -> {
			User u = r.user();
			if (u.traderOpen) {
				throw new Fail(101011, "交易账户已开通");
			}
			// without a card (opened after /account/checkIdInfo) the account stands on the checked identity
			String name = r.s("realName", u.realName), id = r.s("IdCardNumber", u.idCard), number = r.s("cardNumber", "");
			identity(name, id);
			Store.Bank bank = r.store.bankOf(number);
			if (!number.isEmpty() && bank == null) {
				throw new Fail(101010, "不支持该银行卡");
			}
			if (bank != null) {
				code(r, r.s("phoneNum"), 4, "verifyCode");
				r.store.captchas.remove(r.s("phoneNum") + "/4");
				r.store.addCard(u, bank, number, r.s("phoneNum"));
			}
			u.realName = name.trim();
			u.idCard = id.trim().toUpperCase();
			u.tradePassword = password(r, "password");
			u.traderOpen = true;
			return m();
		});

		a.put("/bank/list", r -> {
			List<Object> list = new ArrayList<>();
			for (Store.Bank b : r.store.banks.values()) {
				list.add(m("id", b.id, "bankName", b.name));
			}
			return m("bankList", list);
		});
		a.put("/bank/card/list", r -> {
			User u = r.user();
			List<Object> cards = new ArrayList<>();
			for (Card c : u.cards) {
				cards.add(card(r.store, c));
			}
			return m("number", cards.size(), "cards", cards);
		});
		a.put("/bank/card/verifyCard", r -> {
			r.user();
			String number = r.s("cardNum").replace(" ", "");
			Store.Bank bank = r.store.bankOf(number);
			if (bank == null || number.length() < 16) {
				throw new Fail(101010, "暂不支持该银行卡");
			}
			return m("msg", bank.name + " 储蓄卡", "card", m("id", 0, "bankName", bank.name, "tailNum", number.substring(number.length() - 4)),
					"bankId", bank.id, "cardType", 1);
		});
		a.put("/bank/card/add", r -> {
			User u = r.user();
			String number = r.s("cardNum").replace(" ", "");
			Store.Bank bank = r.store.bankOf(number);
			if (bank == null) {
				throw new Fail(101010, "暂不支持该银行卡");
			}
			for (Card c : u.cards) {
				if (c.number.equals(number)) {
					throw new Fail(101012, "该银行卡已绑定");
				}
			}
			code(r, r.s("phoneNum"), 4, "verifyCode");
			r.store.captchas.remove(r.s("phoneNum") + "/4");
			if (u.realName.isEmpty()) {
				u.realName = r.s("username");
			}
			r.store.addCard(u, bank, number, r.s("phoneNum"));
			return m();
		});
		a.put("/bank/card/bankLimit", r -> {
			Card c = card(r.user(), r.n("bankcardId"));
			return m("singleLimit", c.bank.single, "dailyLimit", c.bank.daily);
		});
		a.put("/bank/card/unBind", r -> {
			User u = r.trader();
			Card c = card(u, r.n("bankcardId"));
			r.tradePassword(u, "password");
			for (Store.Order o : r.store.orders.values()) {
				if (o.userId == u.id && o.cardId == c.id && o.status == 20) {
					throw new Fail(101013, "该卡有进行中的交易，暂不能解绑");
				}
			}
			u.cards.remove(c);
			return m("msg", "解绑成功");
		});

		a.put("/messageCenter/addToken", r -> {
			User u = r.user();
			if (r.n("uid") != u.id || !PushServer.tokens.containsKey(r.s("token"))) {
				throw new Fail(106001, "推送令牌无效");
			}
			u.pushToken = r.s("token");
			return m();
		});
		a.put("/messageCenter/removeToken", r -> {
			User u = r.user();
			if (u.pushToken.equals(r.s("token", ""))) {
				u.pushToken = "";
			}
			return m();
		});
		a.put("/messageCenter/listMessages", r -> {
			User u = r.user();
			long category = r.n("category");
			long lastId = r.n("lastId", 0);
			long count = r.n("requestCount", 10);
			List<Object> data = new ArrayList<>();
			long next = 0;
			for (Message msg : u.messages) {
				if (msg.category == category && (lastId == 0 || msg.id < lastId) && data.size() < count) {
					msg.read = true;
					next = msg.id;
					data.add(m("messageType", msg.type, "timeStamp", msg.time, "messageContent", msg.content, "orderId", msg.orderId, "tpType", msg.type == 0 || msg.type == 2 ? 1 : 0,
							"productId", msg.productId, "fundCode", fundCode(r.store, msg.productId), "name", fundName(r.store, msg.productId),
							"value", Store.f2(msg.amount), "amount", Store.f2(msg.amount)));
				}
			}
			return m("lastId", String.valueOf(next), "data", data);
		});
		a.put("/messageCenter/countUnread", r -> {
			User u = r.user();
			List<Object> data = new ArrayList<>();
			for (int c = 0; c < 4; c++) {
				int count = 0;
				long time = 0;
				for (Message msg : u.messages) {
					if (msg.category == c) {
						count += msg.read ? 0 : 1;
						time = Math.max(time, msg.time);
					}
				}
				data.add(m("count", count, "timeStamp", time));
			}
			return m("data", data);
		});

		a.put("/messageCenter/listNews", r -> {
			User u = r.user();
			long seen = newsSeen.getOrDefault(u.id, r.n("lastNotifyId", 0)), last = seen;
			List<Object> feeds = new ArrayList<>();
			for (CommunityApi.Post p : CommunityApi.posts.values()) {
				CommunityApi.Reply newest = null;
				int count = 0;
				for (CommunityApi.Reply x : p.replies) {
					if (p.authorId == u.id && !p.deleted && !x.deleted && x.authorId != u.id && x.id > seen) {
						count++;
						newest = x;
					}
				}
				if (newest != null) {
					last = Math.max(last, newest.id);
					feeds.add(m("feed_id", p.id, "feed_type", 2, "back_img_user", p.image, "back_img_system", "1",
							"content", p.title, "voice_length", 0, "last_notify_id", newest.id, "last_notify_time", newest.time, "notify_count", count,
							"notify_feed_type", 2, "comment_id", newest.id));
				}
			}
			newsSeen.put(u.id, last);
			return m("feed_notify_list", feeds);
		});
		a.put("/util/notifies", r -> m("notifies", r.store.notices));
		a.put("/util/unloginNews", r -> {
			CommunityApi.Post hot = null;
			for (CommunityApi.Post p : CommunityApi.posts.values()) {
				if (!p.deleted && p.recommend && (hot == null || CommunityApi.last(p) > CommunityApi.last(hot))) {
					hot = p;
				}
			}
			return hot == null ? m() : m("type", "topic", "text", hot.title, "topicId", hot.id);
		});
		a.put("/util/anytimeCheck", r -> m("isOK", r.n("uid") == r.user().id));
		a.put("/util/check/yingmiSwitch", r -> m("switch", r.store.seed.get("switch")));
		a.put("/version/queryVersionInfo", r -> {
			Map<String, Object> latest = Store.cast(r.store.seed.get("latestVersion"));
			String have = r.s("version").replaceFirst("^v", "");
			boolean newer = compareVersions((String) latest.get("version"), have) > 0;
			return m("isUpdateAvailable", newer ? "1" : "0", "version", latest.get("version"), "releaseDate", latest.get("releaseDate"),
					"url", newer ? latest.get("url") : "", "description", latest.get("description"));
		});
		a.put("/feedback/getTags", r -> m("tags", r.store.seed.get("feedbackTags")));
		a.put("/feedback/addFeedback", r -> {
			if (r.s("fb_text").trim().isEmpty()) {
				throw new Fail(100003, "请填写反馈内容");
			}
			feedback.add(m("userId", r.user == null ? 0 : r.user.id, "tag", r.s("module_id"), "text", r.s("fb_text"), "contact", r.s("fb_contact", "")));
			return m();
		});
		a.put("/client/crash", r -> {
			crashes.add(r.s("cause_crash"));
			return m();
		});
		a.put("/upload", r -> {
			User u = r.user();
			List<String> pairs = new ArrayList<>();
			for (String k : new String[] { "api_key", "call_id", "client_info", "format", "session_key", "v" }) {
				String v = r.s(k, "");
				pairs.add(k + "=" + (v.length() > 50 ? v.substring(0, 50) : v));
			}
			java.util.Collections.sort(pairs);
			if (!Store.md5(String.join("", pairs) + u.secretKey).equalsIgnoreCase(r.s("sig"))) {
				throw new Fail(100002, "签名错误");
			}
			String name = "upload/" + r.store.id() + ".jpg";
			r.store.uploads.put("/" + name, r.s("file").getBytes(StandardCharsets.ISO_8859_1));
			String domain = r.store.imageBase.substring(0, r.store.imageBase.indexOf('/', 7));
			Map<String, Object> urls = m("domain", domain);
			for (String k : new String[] { "xxlargeUrl", "xlargeUrl", "largeUrl", "mainUrl", "headUrl", "tinyUrl" }) {
				urls.put(k, "/" + name);
			}
			return m("imageUrls", urls);
		});
		a.put("/risk/isRisk", r -> {
			User u = r.user();
			boolean invested = !u.funds.isEmpty() || u.portfolioId != 0;
			for (Store.Order o : r.store.orders.values()) {
				invested |= o.userId == u.id && o.direction > 0 && o.status >= 20 && o.status < 200;
			}
			return m("isRisk", String.valueOf(u.riskTested), "hasInvested", String.valueOf(invested));
		});
	}

	static Map<String, Object> card(Store s, Card c) {
		return m("id", c.id, "bankName", c.bank.name, "tailNum", c.tail(), "bankLogoUrl", s.imageBase + "bank" + c.bank.id + ".png",
				"bankIconUrlOld", s.imageBase + "bank" + c.bank.id + ".png", "markUrl", s.imageBase + "mark" + c.bank.id + ".png",
				"backgroundColor", c.bank.color);
	}

	static Card card(User u, long id) {
		for (Card c : u.cards) {
			if (c.id == id) {
				return c;
			}
		}
		throw new Fail(101014, "银行卡不存在");
	}

	static String fundCode(Store s, long productId) {
		Store.Fund f = s.funds.get(productId);
		return f == null ? "" : f.code;
	}

	static String fundName(Store s, long productId) {
		Store.Fund f = s.funds.get(productId);
		return f == null ? "" : f.name;
	}

	static String phone(Req r, String k) {
		String phone = r.s(k).trim();
		if (!phone.matches("1\\d{10}")) {
			throw new Fail(101009, "手机号格式不正确");
		}
		return phone;
	}

	static User registered(Req r, String phone) {
		User u = r.store.user(phone);
		if (u == null) {
			throw new Fail(101002, "该手机号未注册");
		}
		return u;
	}

	static void code(Req r, String phone, int type, String k) {
		if (!r.store.codeMatches(phone, type, r.s(k))) {
			throw new Fail(101003, "验证码错误");
		}
	}

	/** An md5 password as the client sends it. */
	static String password(Req r, String k) {
		String md5 = r.s(k).toLowerCase();
		if (!md5.matches("[0-9a-f]{32}")) {
			throw new Fail(100003, "密码格式错误");
		}
		return md5;
	}

	/** A new login password ends every session of the user. */
	static void newPassword(Req r, User u, String md5) {
		u.password = md5;
		r.store.sessions.values().removeIf(x -> x == u);
	}

	/** Name of 2 to 20 letters and an 18-character ID number with a valid check digit. */
	static void identity(String name, String id) {
		id = id.trim().toUpperCase();
		if (name.trim().length() < 2 || name.trim().length() > 20 || !id.matches("\\d{17}[\\dX]")) {
			throw new Fail(101008, "姓名或身份证号格式不正确");
		}
		int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * w[i];
		}
		if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
			throw new Fail(101008, "身份证号校验失败");
		}
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
			int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
			if (p != q) {
				return Integer.compare(p, q);
			}
		}
		return 0;
	}
}
