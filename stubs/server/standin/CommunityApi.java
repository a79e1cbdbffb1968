// Stands in for the community server (bbs.fundtrade.example/api/...) and its post pages (bbs.forum.example/h5/topic/...): boards, posts, replies, favourites and the funds' discussion topics.
package standin;

import static standin.Store.m;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import standin.StandInServers.Fail;
import standin.Store.User;

class CommunityApi {
	static class Post {
		long id, authorId, blockId, time, fundId;
		String nickName, title, content, image = "", tag = "", fundCode = "";
		/** Every picture of the post; image, the first, is its cover. */
		String[] images = {};
		boolean deleted, recommend;
		final List<Reply> replies = new ArrayList<>();
		final Set<Long> fans = new HashSet<>();
	}

	static class Reply {
		long id, authorId, time, replyTo;
		String nickName, message;
		boolean deleted;
	}

	static final Map<Long, Post> posts = new LinkedHashMap<>();

	static void register() {
		Map<String, StandInServers.Handler> b = StandInServers.bbs;
		b.put("/api/block/list", r -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> x : Store.list(r.store.seed.get("blocks"))) {
				list.add(m("blockId", x.get("id"), "blockName", x.get("name"), "blockDes", x.get("des"), "blockUrl", r.store.imageBase + "block" + x.get("id") + ".png"));
			}
			return m("blockList", list);
		});
		b.put("/api/topic/list", r -> page(r, p -> r.n("blockId", 0) == 0 || p.blockId == r.n("blockId"), Comparator.comparingLong((Post p) -> -last(p)), "pageNo"));
		b.put("/api/topic/hot", r -> page(r, p -> true, Comparator.comparingInt((Post p) -> -live(p.replies)), "pageNo"));
		b.put("/api/topic/recommend", r -> page(r, p -> p.recommend, Comparator.comparingLong((Post p) -> -last(p)), "pageNo"));
		b.put("/api/topic/recommList", r -> {
			Map<String, Object> out = page(r, p -> p.recommend, Comparator.comparingLong((Post p) -> -p.id), "lastTopicId");
			for (Object o : (List<?>) out.get("data")) {
				Map<String, Object> x = Store.cast(o);
				x.put("themeUrl", x.get("topicImageUrl"));
				x.put("isFavorite", x.get("inFavorite"));
			}
			return out;
		});
		b.put("/api/topic/listPosted", r -> page(r, p -> p.authorId == r.n("userId"), Comparator.comparingLong((Post p) -> -p.id), "lastTopicId"));
		b.put("/api/favorite/listCollected", r -> {
			User u = r.user();
			Map<String, Object> out = page(r, p -> p.fans.contains(u.id), Comparator.comparingLong((Post p) -> -p.id), "lastId");
			for (Object o : (List<?>) out.get("data")) {
				Map<String, Object> x = Store.cast(o);
				if (posts.get((Long) x.get("topicId")).deleted) {
					x.put("status", -1);
				}
			}
			return out;
		});
		b.put("/api/topic/add", r -> {
			User u = r.user();
			String title = r.s("title").trim(), content = r.s("content", "").trim(), imgs = r.s("imgUrls", "");
			if (title.isEmpty() || content.isEmpty() && imgs.isEmpty()) {
				throw new Fail(107001, "标题和内容不能为空");
			}
			if (block(r.store, r.n("blockId")) == null) {
				throw new Fail(107002, "版块不存在");
			}
			Post p = new Post();
			p.id = r.store.id();
			p.authorId = u.id;
			p.nickName = u.nickName;
			p.blockId = r.n("blockId");
			p.title = title;
			p.content = content;
			p.time = r.store.now();
			p.images = imgs.isEmpty() ? new String[0] : imgs.split("\\|");
			p.image = p.images.length == 0 ? "" : p.images[0];
			posts.put(p.id, p);
			return m("topicId", p.id);
		});
		b.put("/api/topic/del", r -> {
			Post p = post(r.n("topicId"));
			if (p.authorId != r.user().id) {
				throw new Fail(107003, "只能删除自己的帖子");
			}
			p.deleted = true;
			return m();
		});
		b.put("/api/reply/add", r -> {
			User u = r.user();
			Post p = post(r.n("topicId"));
			String text = r.s("message").trim();
			if (text.isEmpty() || text.length() > 500) {
				throw new Fail(107004, "回复应为1到500个字");
			}
			Reply x = new Reply();
			x.id = r.store.id();
			x.authorId = u.id;
			x.nickName = u.nickName;
			x.message = text;
			x.time = r.store.now();
			x.replyTo = r.n("replyId", 0);
			if (x.replyTo > 0 && reply(p, x.replyTo) == null) {
				throw new Fail(107005, "回复不存在");
			}
			p.replies.add(x);
			return m("replyId", x.id);
		});
		b.put("/api/reply/del", r -> {
			User u = r.user();
			for (Post p : posts.values()) {
				Reply x = reply(p, r.n("replyId"));
				if (x != null) {
					if (x.authorId != u.id) {
						throw new Fail(107006, "只能删除自己的回复");
					}
					x.deleted = true;
					return m();
				}
			}
			throw new Fail(107005, "回复不存在");
		});
		b.put("/api/reply/listReplies", r -> {
			List<Object> data = new ArrayList<>();
			long last = r.n("lastReplyId", 0), size = r.n("pageSize", 10);
			boolean more = false;
			List<Object[]> all = new ArrayList<>();
			for (Post p : posts.values()) {
				for (Reply x : p.replies) {
					if (!x.deleted && x.authorId == r.n("userId") && (last == 0 || x.id < last)) {
						all.add(new Object[] { p, x });
					}
				}
			}
			all.sort(Comparator.comparingLong((Object[] o) -> -((Reply) o[1]).id));
			for (Object[] o : all) {
				Post p = (Post) o[0];
				Reply x = (Reply) o[1];
				if (data.size() == size) {
					more = true;
					break;
				}
				data.add(m("topicDeleted", p.deleted, "replyId", x.id, "topicId", p.id, "authorId", x.authorId, "nickName", x.nickName, "headUrl", head(r.store, x.authorId),
						"blockId", p.blockId, "title", p.title, "message", x.message, "lastUpdateTime", TradeApi.time(x.time)));
			}
			return m("data", data, "hasMore", more);
		});
		b.put("/api/reply/code/list", r -> {
			Store.Fund f = FundApi.byCode(r.store, r.s("fundCode"));
			Post p = null;
			for (Post x : posts.values()) {
				p = f.code.equals(x.fundCode) ? x : p;
			}
			if (p == null) {
				p = new Post();
				p.id = r.store.id();
				p.nickName = "基金小助手";
				p.blockId = 1;
				p.title = f.name + "讨论区";
				p.content = "欢迎讨论" + f.name + "（" + f.code + "）";
				p.fundCode = f.code;
				p.fundId = f.id;
				p.time = r.store.now();
				posts.put(p.id, p);
			}
			long last = r.n("lastId", 0), size = r.n("pageSize", 5);
			List<Object> data = new ArrayList<>();
			boolean more = false;
			for (int i = p.replies.size() - 1; i >= 0; i--) {
				Reply x = p.replies.get(i);
				if (x.deleted || last != 0 && x.id >= last) {
					continue;
				}
				if (data.size() == size) {
					more = true;
					break;
				}
				Reply prev = x.replyTo > 0 ? reply(p, x.replyTo) : null;
				data.add(m("id", x.id, "topicId", p.id, "topicAuthorId", p.authorId, "message", x.message, "userId", x.authorId, "userName", x.nickName,
						"lastUpdateTime", TradeApi.time(x.time), "headUrl", head(r.store, x.authorId), "replyId", x.replyTo, "prevMessage", prev == null ? "" : prev.message,
						"prevUserName", prev == null ? "" : prev.nickName, "prevUserId", prev == null ? 0 : prev.authorId));
			}
			return m("topicId", p.id, "data", data, "hasMore", more);
		});
		b.put("/api/favorite/add", r -> {
			Post p = post(r.n("topicId"));
			if (!p.fans.add(r.user().id)) {
				throw new Fail(107007, "已经收藏过了");
			}
			return m();
		});
		b.put("/api/favorite/del", r -> {
			Post p = posts.get(r.n("topicId"));
			if (p == null || !p.fans.remove(r.user().id)) {
				throw new Fail(107008, "没有收藏该帖子");
			}
			return m();
		});
		b.put("/api/favorite/isFavorite", r -> {
			Post p = post(r.n("topicId"));
			return m("checkFavorite", r.user != null && p.fans.contains(r.user.id), "topicAuthorId", p.authorId);
		});
	}

	/** Loads the seed's posts. */
	static void load(Store s) {
		for (Map<String, Object> x : Store.list(s.seed.get("posts"))) {
			Post p = new Post();
			p.id = Store.num(x.get("id"));
			p.authorId = Store.num(x.get("author"));
			p.nickName = s.users.containsKey(p.authorId) ? s.users.get(p.authorId).nickName : (String) x.get("nickName");
			p.blockId = Store.num(x.get("block"));
			p.title = (String) x.get("title");
			p.content = (String) x.get("content");
			p.time = s.now() - Store.num(x.get("daysAgo")) * Store.DAY;
			p.recommend = Boolean.TRUE.equals(x.get("recommend"));
			p.image = x.containsKey("image") ? s.imageBase + x.get("image") : "";
			p.images = p.image.isEmpty() ? new String[0] : new String[] { p.image };
			p.tag = (String) x.getOrDefault("tag", "");
			long t = p.time;
			for (Map<String, Object> y : Store.list(x.get("replies"))) {
				Reply rp = new Reply();
				rp.id = s.id();
				rp.authorId = Store.num(y.get("author"));
				rp.nickName = s.users.containsKey(rp.authorId) ? s.users.get(rp.authorId).nickName : (String) y.get("nickName");
				rp.message = (String) y.get("message");
				rp.time = t += 3600000;
				p.replies.add(rp);
			}
			posts.put(p.id, p);
		}
	}

	static Post post(long id) {
		Post p = posts.get(id);
		if (p == null || p.deleted) {
			throw new Fail(107009, "帖子不存在或已删除");
		}
		return p;
	}

	static Reply reply(Post p, long id) {
		for (Reply x : p.replies) {
			if (x.id == id && !x.deleted) {
				return x;
			}
		}
		return null;
	}

	static Map<String, Object> block(Store s, long id) {
		for (Map<String, Object> x : Store.list(s.seed.get("blocks"))) {
			if (Store.num(x.get("id")) == id) {
				return x;
			}
		}
		return null;
	}

	static int live(List<Reply> replies) {
		int n = 0;
		for (Reply x : replies) {
			n += x.deleted ? 0 : 1;
		}
		return n;
	}

	static long last(Post p) {
		long t = p.time;
		for (Reply x : p.replies) {
			t = x.deleted ? t : Math.max(t, x.time);
		}
		return t;
	}

	static String head(Store s, long userId) {
		User u = s.users.get(userId);
		return u != null ? u.headUrl : s.imageBase + "head" + (userId % 4) + ".png";
	}

	static Map<String, Object> json(Store s, Post p, User u) {
		String text = p.content.length() > 60 ? p.content.substring(0, 60) : p.content;
		return m("topicId", p.id, "authorId", p.authorId, "nickName", p.nickName, "headUrl", head(s, p.authorId), "title", p.title, "replyCount", live(p.replies),
				"blockId", p.blockId, "lastUpdateTime", last(p), "topicImageUrl", p.image, "status", p.recommend ? 1 : 0, "inFavorite", u != null && p.fans.contains(u.id),
				"shortContent", text, "tag", p.tag);
	}

	/** One page of the posts that match, in order; the cursor is a page number or the last id shown. */
	static Map<String, Object> page(Req r, Predicate<Post> match, Comparator<Post> order, String cursor) {
		List<Post> all = new ArrayList<>();
		for (Post p : posts.values()) {
			if (!p.deleted && match.test(p) || cursor.equals("lastId") && match.test(p)) {
				all.add(p);
			}
		}
		all.sort(order);
		long size = r.n("pageSize", 10), at = r.n(cursor, 0);
		int from = 0;
		if (cursor.equals("pageNo")) {
			from = (int) Math.min(all.size(), at * size);
		} else if (at > 0) {
			while (from < all.size() && all.get(from).id >= at) {
				from++;
			}
		}
		int to = (int) Math.min(all.size(), from + size);
		List<Object> data = new ArrayList<>();
		for (Post p : all.subList(from, to)) {
			data.add(json(r.store, p, r.user));
		}
		return m("data", data, "hasMore", to < all.size());
	}

	/** The home banners: the recommended posts with a picture. */
	static List<Object> banners(Store s) {
		List<Object> list = new ArrayList<>();
		for (Post p : posts.values()) {
			if (p.recommend && !p.deleted && !p.image.isEmpty() && list.size() < 5) {
				list.add(m("themeId", p.id, "themePageType", 0, "imgUrl", p.image, "name", p.title, "html5Url", String.valueOf(p.id)));
			}
		}
		return list;
	}

	/** The post page the app shows in a web view, with the links it intercepts. */
	static byte[] page(Store s, String id, Map<String, String> q) {
		Post p;
		try {
			p = post(Long.parseLong(id));
		} catch (RuntimeException e) {
			return "<html><body><p>帖子不存在或已删除</p></body></html>".getBytes(StandardCharsets.UTF_8);
		}
		long viewer = q.containsKey("userId") ? Long.parseLong("0" + q.get("userId").replaceAll("\\D", "")) : 0;
		StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(esc(p.title)).append("</title></head><body>");
		sb.append("<h1>").append(esc(p.title)).append("</h1><p class=\"author\">").append(esc(p.nickName)).append(' ').append(TradeApi.time(p.time)).append("</p>");
		String content = esc(p.content);
		for (Store.Fund f : s.funds.values()) {
			content = content.replace(esc(f.name), "<a href=\"sofundBBSBuy://fund?fundId=" + f.id + "\">" + esc(f.name) + "</a>");
		}
		sb.append("<div class=\"content\">").append(content).append("</div>");
		for (String img : p.images) {
			sb.append("<img style=\"max-width:100%\" src=\"").append(esc(img)).append("\">");
		}
		if (p.fundId > 0) {
			sb.append("<a href=\"sofundBBSBuy://fund?fundId=").append(p.fundId).append("\">购买</a>");
		}
		if (viewer == p.authorId) {
			sb.append("<a href=\"sofundBackBlock://topicBlock?topicId=").append(p.id).append("\">删除</a>");
		}
		for (Reply x : p.replies) {
			if (x.deleted) {
				continue;
			}
			sb.append("<div class=\"reply\"><b>").append(esc(x.nickName)).append("</b> ").append(esc(x.message));
			sb.append(" <a href=\"sofundBBSReply://reply?replyId=").append(x.id).append("&uid=").append(x.authorId).append("&uname=")
					.append(URLEncoder.encode(x.nickName, StandardCharsets.UTF_8)).append("\">回复</a>");
			if (viewer == x.authorId) {
				sb.append(" <a href=\"sofundDeleteReply://deleteReply?replyId=").append(x.id).append("\">删除</a>");
			}
			sb.append("</div>");
		}
		return sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
	}

	static String esc(String t) {
		return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
