// Stands in for the trade API's catalogue: fund details, net values, fees, managers, notices, search, comparison, the guide and home pages, favourites and the portfolio pages.
package standin;

import static standin.Store.f2;
import static standin.Store.f4;
import static standin.Store.m;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.StandInServers.Fail;
import standin.Store.Fund;
import standin.Store.Portfolio;
import standin.Store.User;

class FundApi {
	static final List<Map<String, Object>> comments = new ArrayList<>();

	static void register() {
		Map<String, StandInServers.Handler> a = StandInServers.api;
		a.put("/fund", r -> {
			Fund f = fund(r.store, r.n("productId"));
			Map<String, Object> out = m("newstUnitDate", f.date(f.last()), "curFund", detail(r.store, f, 1), "baseCompareFund", fund(r.store, bench(r.store), f.date(f.since(1))),
					"favorite", r.user != null && r.user.favorites.containsKey(f.id));
			bounds(out);
			return out;
		});
		a.put("/fund/fundInfo", r -> {
			Fund f = byCode(r.store, r.s("fundCode"));
			return m("fundName", f.name, "fundCode", f.code, "fundType", f.type, "establishDate", f.s("establish"), "companyName", f.s("company"),
					"managerName", manager(r.store, f).get("name"), "fundScale", f.s("scale"), "benchmark", f.s("benchmark"), "objective", f.s("objective"));
		});
		a.put("/fund/fundValue", r -> {
			Fund f = byCode(r.store, r.s("fundCode"));
			int months = (int) r.n("type", 1);
			Map<String, Object> out = m("curFund", detail(r.store, f, months), "baseCompareFund", fund(r.store, bench(r.store), f.date(f.since(months))));
			bounds(out);
			return out;
		});
		a.put("/fund/fundHisValue", r -> {
			Fund f = byCode(r.store, r.s("fundCode"));
			String before = r.s("lastDate", "9999");
			long size = r.n("pageSize", 20);
			List<Object> values = new ArrayList<>();
			for (int i = f.last(); i >= 0 && values.size() < size; i--) {
				if (f.date(i).compareTo(before) < 0) {
					values.add(m("createDate", f.date(i), "all", f4(f.all(i)), "unit", f4(f.unit(i)), "range", f2(f.range(i)), "code", f.code));
				}
			}
			return m("fundValues", values);
		});
		a.put("/fund/fundFee", r -> {
			Fund f = byCode(r.store, r.s("fundCode"));
			String min = f.s("min") + "元";
			List<Object> apply = List.of("不限金额$" + f.s("rateApply")), cut = List.of("不限金额$" + f2(f.rate("rateApply") * 100 * discount(f)) + "%");
			return m("fundFee", m("fundName", f.name, "exchangeStatus", "开放申购", "rateApply", apply, "rateDiscount", cut, "rateBuy", apply,
					"rateBack", List.of("不限持有期$" + f.s("rateRedeem")), "rateType", "前端收费", "limitBuy", min, "limitFix", min, "limitDay", "无限制",
					"limitFirst", min, "limitMore", min, "limitLowest", f.s("redeemMin") + "份", "limitMini", f.s("retainMin") + "份"));
		});
		a.put("/fund/manager", r -> {
			Fund f = byCode(r.store, r.s("fundCode"));
			Map<String, Object> mg = manager(r.store, f);
			return m("fundManager", List.of(m("managerName", mg.get("name"), "startTime", mg.get("start"), "endTime", "至今",
					"payBack", f2(f.ret(12)) + "%", "managerId", String.valueOf(mg.get("id")))));
		});
		a.put("/fund/manager/detail", r -> {
			long id = r.n("managerCode");
			Map<String, Object> mg = null;
			for (Map<String, Object> x : Store.list(r.store.seed.get("managers"))) {
				if (Store.num(x.get("id")) == id) {
					mg = x;
				}
			}
			if (mg == null) {
				throw new Fail(104004, "基金经理不存在");
			}
			List<Object> list = new ArrayList<>();
			for (Fund f : r.store.funds.values()) {
				if (Store.num(f.info.get("manager")) == id) {
					list.add(m("fundCode", f.code, "payback", f2(f.ret(12)) + "%", "fundName", f.name, "startDate", mg.get("start"), "endDate", "至今",
							"managerCode", String.valueOf(id)));
				}
			}
			return m("managerInfo", m("code", String.valueOf(id), "name", mg.get("name"), "companyCode", "1", "workCompany", mg.get("company"),
					"workStart", mg.get("start"), "intro", mg.get("intro"), "createDate", 0, "updateDate", 0), "fundList", list);
		});
		a.put("/fund/fundNotice", r -> {
			Fund f = byCode(r.store, r.s("fundCode"));
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> n : Store.list(f.info.get("notices"))) {
				list.add(m("title", n.get("title"), "createDate", millis((String) n.get("date")), "noticeId", n.get("id")));
			}
			return m("notices", list);
		});
		a.put("/fund/fundNotice/detail", r -> {
			long id = r.n("noticeId");
			for (Fund f : r.store.funds.values()) {
				for (Map<String, Object> n : Store.list(f.info.get("notices"))) {
					if (Store.num(n.get("id")) == id) {
						return m("title", n.get("title"), "content", n.get("content"));
					}
				}
			}
			throw new Fail(104005, "公告不存在");
		});
		a.put("/fund/allocationHistory", r -> {
			Fund f = byCode(r.store, r.s("fundCode"));
			List<Object> stocks = new ArrayList<>();
			Map<String, Double> parts = new java.util.HashMap<>();
			for (String part : f.s("assets").split("\\|")) {
				parts.put(part.split(",")[0], Double.parseDouble(part.split(",")[1]));
			}
			double total = Double.parseDouble(f.s("scale").replace("亿", "")) * 1e8;
			for (Object o : (List<?>) f.info.getOrDefault("stocks", List.of())) {
				List<?> s = (List<?>) o;
				double percent = ((Number) s.get(2)).doubleValue(), price = ((Number) s.get(3)).doubleValue();
				stocks.add(m("fundCode", f.code, "name", s.get(0), "code", s.get(1), "mount", f2(total * percent / 100 / price / 1e4) + "万股",
						"percent", s.get(2) + "%", "price", f2(price), "updateDate", millis(f.date(f.last()))));
			}
			return m("fundAllocations", List.of(m("key", f.date(f.last()).substring(0, 7), "stockList", stocks, "bondList", List.of(),
					"composition", m("bondPercent", f2(parts.getOrDefault("债券", 0.0)), "stockPercent", f2(parts.getOrDefault("股票", 0.0)), "totalAsset", f2(total),
							"reportDate", f.date(f.last())))));
		});
		a.put("/fund/getRecommFunds", r -> {
			List<Object> list = new ArrayList<>();
			for (Fund f : ranked(r.store, "")) {
				if (list.size() < r.n("pageSize", 6)) {
					list.add(m("fundName", f.name, "productId", f.id, "unit", f4(f.unit()), "month", f2(f.ret(1)), "range", f2(f.range(f.last())),
							"lastDate ", f.date(f.last()), "isBuyable", true, "fundAvailable", true, "all", f4(f.all(f.last())), "fundCode", f.code,
							"currency", String.valueOf(f.currency)));
				}
			}
			return m("recommFundList", list);
		});
		a.put("/fund/s", r -> {
			List<Object> types = new ArrayList<>(), themes = new ArrayList<>();
			for (Map<String, Object> t : Store.list(r.store.seed.get("tabs"))) {
				if (!"".equals(t.get("type"))) {
					types.add(m("name", t.get("type"), "iconUrl", r.store.imageBase + "type" + t.get("id") + ".png"));
				}
			}
			for (Map<String, Object> t : Store.list(r.store.seed.get("themes"))) {
				themes.add(m("name", t.get("name"), "iconUrl", r.store.imageBase + "theme" + t.get("id") + ".png"));
			}
			return m("typeInfoList", List.of(m("type", "类型", "subType", types), m("type", "主题", "subType", themes)));
		});
		a.put("/fund/s/complete", r -> {
			String q = r.s("query").trim().toUpperCase();
			List<Object> list = new ArrayList<>();
			for (Fund f : r.store.funds.values()) {
				if (!q.isEmpty() && (f.name.contains(q) || f.code.startsWith(q) || f.s("pinyin").startsWith(q))) {
					list.add(m("name", f.name, "code", f.code, "pinyin", f.s("pinyin")));
				}
			}
			return m("infoList", list);
		});
		a.put("/fund/s/result", r -> {
			String q = r.s("query");
			List<Fund> found = new ArrayList<>();
			for (Map<String, Object> t : Store.list(r.store.seed.get("themes"))) {
				if (q.equals(t.get("name"))) {
					for (Object id : (List<?>) t.get("funds")) {
						found.add(r.store.funds.get(Store.num(id)));
					}
				}
			}
			if (found.isEmpty()) {
				for (Fund f : ranked(r.store, "")) {
					if (!q.trim().isEmpty() && (f.type.equals(q) || f.name.contains(q) || f.code.startsWith(q.trim()) || f.s("pinyin").startsWith(q.trim().toUpperCase()))) {
						found.add(f);
					}
				}
			}
			// the figure that the tab's label names: 1 the day's change, 3 the same with the biggest falls first, 2 the year's return,
			// 4 one to five stars by the year's return among all funds, 5 the unit and 6 the accumulated net value (both 1 for a money fund);
			// the tabs are fixed by the first answer: money funds' tabs when all found are money funds
			int type = (int) r.n("type", 1);
			List<Fund> byYear = ranked(r.store, "");
			byYear.sort(Comparator.comparingDouble((Fund f) -> -f.ret(12)));
			java.util.function.ToDoubleFunction<Fund> figure = f -> type == 2 ? f.ret(12) : type == 4 ? 5 - byYear.indexOf(f) * 5 / byYear.size()
					: type == 5 || type == 6 && f.currency ? f.unit() : type == 6 ? f.all(f.last()) : f.currency ? f.navs[f.last()] / 365 : f.range(f.last());
			found.sort(Comparator.comparingDouble((Fund f) -> type == 3 ? figure.applyAsDouble(f) : -figure.applyAsDouble(f)));
			List<Object> list = new ArrayList<>();
			for (Fund f : found) {
				double v = figure.applyAsDouble(f);
				list.add(m("increase", type == 4 ? (int) v + "星" : type >= 5 ? f4(v) : f2(v) + "%", "name", f.name, "code", f.code, "type", f.type,
						"isSelected", r.user != null && r.user.favorites.containsKey(f.id), "productId", f.id));
			}
			return m("isCurrency", !found.isEmpty() && found.stream().allMatch(f -> f.currency), "fundInfoList", list);
		});
		a.put("/fund/comment/add", r -> {
			User u = r.user();
			fund(r.store, r.n("pid"));
			String text = r.s("comment").trim();
			if (text.isEmpty() || text.length() > 500) {
				throw new Fail(104006, "评论应为1到500个字");
			}
			comments.add(m("id", r.store.id(), "productId", r.n("pid"), "authorId", u.id, "authorName", u.nickName, "authorHeaderUrl", u.headUrl == null ? "" : u.headUrl, "anonymous", 0, "comment", text,
					"createTime", r.store.now(), "lastUpdateTime", String.valueOf(r.store.now())));
			return m();
		});
		a.put("/fund/comment/list", r -> {
			long pid = r.n("pid"), lastId = r.n("lastId", 0), size = r.n("pageSize", 6);
			List<Object> list = new ArrayList<>();
			boolean more = false;
			for (int i = comments.size() - 1; i >= 0; i--) {
				Map<String, Object> c = comments.get(i);
				if (Store.num(c.get("productId")) == pid && (lastId == 0 || Store.num(c.get("id")) < lastId)) {
					if (list.size() == size) {
						more = true;
						break;
					}
					list.add(c);
				}
			}
			return m("hasMore", more, "commentList", list);
		});

		StandInServers.Handler trend = r -> {
			int months = (int) r.n("type", 3);
			List<Object> list = new ArrayList<>();
			double max = -1e9, min = 1e9;
			for (Fund f : codes(r)) {
				List<Object> values = new ArrayList<>();
				int from = f.since(months);
				for (int i = from; i <= f.last(); i++) {
					double range = f.currency ? f.navs[i] : f.growth(from, i);
					max = Math.max(max, range);
					min = Math.min(min, range);
					values.add(m("unit", f4(f.unit(i)), "date", f.date(i), "all", f4(f.all(i)), "range", f2(range)));
				}
				list.add(m("fundName", f.name, "fundCode", f.code, "incomeRate", f2(f.ret(months)) + "%", "productId", f.id, "values", values));
			}
			return m("maxLine", Math.ceil(max), "minLine", Math.floor(min), "fundListData", list);
		};
		a.put("/fund/compare/valueTrend", trend);
		a.put("/fund/compare/valueTrend/type", trend);
		a.put("/fund/compare/manager", r -> {
			List<Object> list = new ArrayList<>();
			for (Fund f : codes(r)) {
				list.add(m("fundName", f.name, "managerName", manager(r.store, f).get("name"), "managerIncome", f2(f.ret(12)) + "%", "fundCode", f.code));
			}
			return m("fundListData", list);
		});
		a.put("/fund/compare/rate", r -> {
			List<Object> list = new ArrayList<>();
			for (Fund f : codes(r)) {
				list.add(m("fundName", f.name, "rateApply", f.s("rateApply"), "productId", f.id, "rateDiscount", f2(f.rate("rateApply") * 100 * discount(f)) + "%",
						"fundCode", f.code));
			}
			return m("fundListData", list);
		});
		a.put("/fund/compare/stock", r -> {
			List<Object> list = new ArrayList<>();
			for (Fund f : codes(r)) {
				List<Object> stocks = new ArrayList<>();
				for (Object o : (List<?>) f.info.getOrDefault("stocks", List.of())) {
					List<?> s = (List<?>) o;
					stocks.add(m("name", s.get(0), "code", s.get(1), "percent", s.get(2) + "%"));
				}
				list.add(m("fundName", f.name, "managerName", manager(r.store, f).get("name"), "fundCode", f.code, "fundStock", stocks));
			}
			return m("fundListData", list);
		});

		a.put("/guide/themesv2", r -> m("themes", themes(r.store, 0, 100), "tabs", tabs(r.store, "tabId", "tabName")));
		a.put("/guide/themes", r -> m("themes", themes(r.store, r.n("lastThemeId", 0), r.n("pageSize", 20))));
		a.put("/guide/themeInfo", r -> {
			Map<String, Object> t = theme(r.store, r.n("themeId"));
			List<Object> products = new ArrayList<>();
			for (Object id : (List<?>) t.get("funds")) {
				Fund f = fund(r.store, Store.num(id));
				products.add(m("fundCode", f.code, "fundName", f.name, "bgColor", t.get("color"), "productType", f.currency ? "5" : "6", "fundDate", f.date(f.last()),
						"fundType", f.type, "fundIncreaseDay", f2(f.range(f.last())) + "%", "fundIncome", f2(f.ret(6)) + "%", "fundValue", f4(f.currency ? f.range(f.last()) : f.unit()),
						"fundIncrease", f2(f.ret(12)) + "%", "fundTag", f.s("tags"), "recommend", f.s("objective"), "productId", f.id, "currency", f.currency,
						"tags", f.s("tags"), "isBuyable", true, "fundAvailable", true));
			}
			String created = (String) t.get("created");
			return m("guideTheme", m("investorCount", t.get("investors"), "summary", t.get("summary"), "thumbImageUrl", r.store.imageBase + "theme" + t.get("id") + ".png",
					"backImageUrl", r.store.imageBase + "themeback" + t.get("id") + ".png", "createTime", created, "lastUpdateTime", created, "status", 1), "products", products);
		});
		a.put("/guide/tab", r -> {
			Map<String, Object> tab = null;
			for (Map<String, Object> t : Store.list(r.store.seed.get("tabs"))) {
				if (Store.num(t.get("id")) == r.n("tabId")) {
					tab = t;
				}
			}
			for (Map<String, Object> t : Store.list(r.store.seed.get("rankings"))) {
				if (Store.num(t.get("id")) == r.n("tabId")) {
					tab = t;
				}
			}
			List<Fund> all = new ArrayList<>();
			for (Map<String, Object> t : Store.list(r.store.seed.get("themes"))) {
				if (Store.num(t.get("tabId")) == r.n("tabId")) {
					tab = t;
					for (Object id : (List<?>) t.get("funds")) {
						all.add(r.store.funds.get(Store.num(id)));
					}
				}
			}
			if (tab == null) {
				throw new Fail(104007, "栏目不存在");
			}
			if (all.isEmpty()) {
				all = ranked(r.store, (String) tab.get("type"));
			}
			int months = (int) Store.num(tab.getOrDefault("months", 1));
			all.sort(Comparator.comparingDouble((Fund f) -> -f.ret(months)));
			int from = (int) r.n("lastOrder", 0), to = (int) Math.min(all.size(), from + r.n("pageSize", 20));
			List<Object> list = new ArrayList<>();
			for (Fund f : all.subList(Math.min(from, to), to)) {
				list.add(m("productId", String.valueOf(f.id), "fundCode", f.code, "fundName", f.name, "fundIncreaseMonth", f2(f.ret(1)) + "%", "lastDate", f.date(f.last()),
						"unit", f4(f.unit()), "all", f4(f.all(f.last())), "range", f2(f.range(f.last())), "isCurrency", f.currency, "fundType", f.type,
						"isBuyable", true, "fundAvailable", true));
			}
			return m("hasMore", to < all.size(), "lastOrder", to, "fundList", list);
		});
		a.put("/guide/tab/list", r -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> t : Store.list(r.store.seed.get("tabs"))) {
				list.add(m("name", t.get("name"), "id", t.get("id"), "thumbImageUrl", r.store.imageBase + "tab" + t.get("id") + ".png"));
			}
			return m("tabList", list);
		});
		a.put("/guide/tab/hotFund", r -> {
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> t : Store.list(r.store.seed.get("themes"))) {
				Fund best = null;
				for (Object id : (List<?>) t.get("funds")) {
					Fund f = r.store.funds.get(Store.num(id));
					if (best == null || f.ret(1) > best.ret(1)) {
						best = f;
					}
				}
				list.add(m("themeId", t.get("tabId"), "themeName", t.get("name"), "fundName", best.name, "fundCode", best.code, "fundType", best.type,
						"increaseMonth", f2(best.ret(1)) + "%", "isBuyable", true, "productId", String.valueOf(best.id)));
			}
			return m("data", list);
		});
		a.put("/guide/tab/hqb", r -> {
			Fund f = r.store.huoqibaoFund();
			return m("sevenDayValue", f2(f.navs[f.last()]));
		});
		a.put("/redirect/hot", r -> m("bodyList", List.of(), "headList", CommunityApi.banners(r.store), "tabs", tabs(r.store, "tabId", "tabName", "tabType", "imgUrl")));

		a.put("/fund/favorite/list", r -> m("favoriteFundVoList", favorites(r, r.user().favorites)));
		a.put("/fund/favorite/fundlist", r -> {
			Map<Long, Long> ids = new java.util.LinkedHashMap<>();
			for (String id : r.s("productIds", "").split(",")) {
				if (!id.trim().isEmpty()) {
					ids.put(fund(r.store, Long.parseLong(id.trim())).id, 0L);
				}
			}
			return m("favoriteFundVoList", favorites(r, ids));
		});
		a.put("/fund/favorite/add", r -> {
			User u = r.user();
			u.favorites.putIfAbsent(fund(r.store, r.n("productId")).id, r.store.now());
			return m();
		});
		a.put("/fund/favorite/addMuti", r -> {
			User u = r.user();
			for (String id : r.s("productIds").split(",")) {
				if (!id.trim().isEmpty()) {
					u.favorites.putIfAbsent(fund(r.store, Long.parseLong(id.trim())).id, r.store.now());
				}
			}
			return m();
		});
		a.put("/fund/favorite/remove", r -> {
			if (r.user().favorites.remove(r.n("productId")) == null) {
				throw new Fail(104008, "该基金不在自选中");
			}
			return m();
		});

		a.put("/portfolio/get", r -> {
			User u = r.user;
			long id = r.n("portfolioId", -1);
			int risk = u != null && u.riskTested ? u.risk : 5;
			if (!r.s("answer", "").isEmpty()) {
				risk = score(r.s("answer"));
			}
			Portfolio mine = id > 0 ? portfolio(r.store, id) : recommend(r.store, risk);
			boolean invested = u != null && u.portfolioId != 0;
			Portfolio held = invested ? r.store.portfolios.get(u.portfolioId) : mine;
			boolean offer = invested && u.riskTested && held.id != recommend(r.store, u.risk).id;
			List<Object> items = new ArrayList<>();
			double minRate = 1e9, maxRate = -1e9;
			for (Portfolio p : r.store.portfolios.values()) {
				double rate = history(r.store, p);
				minRate = Math.min(minRate, rate);
				maxRate = Math.max(maxRate, rate);
				items.add(m("portfolioId", p.id, "name", p.name, "comment", p.comment, "investorNum", p.investors, "itemHistoryRate", Store.round2(rate), "size", String.valueOf(p.funds.size())));
			}
			List<Object> recommend = new ArrayList<>();
			for (Long fid : mine.funds.keySet()) {
				Fund f = r.store.funds.get(fid);
				recommend.add(m("fundName", f.name, "reason", f.s("objective"), "historyIncomeRate", f2(f.ret(12)) + "%", "investNum", mine.investors, "fundType", f.type, "productId", f.id));
			}
			Map<String, Object> out = detail(r.store, held, u);
			out.putAll(m("myPortfolioId", mine.id, "isRisk", u != null && u.riskTested, "isInvest", invested, "myRiskScore", risk, "myHistoryIncome", Store.round2(history(r.store, mine)),
					"minRate", f2(minRate), "maxRate", f2(maxRate), "customNum", String.valueOf(held.investors), "answer", u == null ? "" : u.answer,
					"transferType", offer ? 3 : 0, "hasTransfered", false, "isTransferEnd", true, "isTimeValid", offer, "isMsgShow", offer, "latestProposalId", held.id,
					"items", items, "recommendFunds", recommend));
			return out;
		});
		StandInServers.Handler quiz = r -> {
			String answer = r.s("answer");
			int risk = score(answer);
			if (r.user != null) {
				boolean offered = r.user.portfolioId != 0 && r.user.portfolioId != recommend(r.store, r.user.risk).id;
				r.user.answer = answer;
				r.user.risk = risk;
				r.user.riskTested = true;
				if (!offered && r.user.portfolioId != 0 && r.user.portfolioId != recommend(r.store, risk).id) {
					r.store.message(r.user, 0, 2, "您的风险测评结果已变化，新的调仓方案已生成，可一键调仓至" + recommend(r.store, risk).name, 0, 0, "15011");
				}
			}
			Portfolio p = recommend(r.store, risk);
			Map<String, Object> out = detail(r.store, p, r.user);
			out.put("newPortfolioId", p.id);
			out.put("portfolioName", p.name);
			return out;
		};
		a.put("/portfolio/allFunction", quiz);
		a.put("/portfolio/sendQuizResut", quiz);
		a.put("/portfolio/detailPortfolioInfo", r -> {
			Portfolio p = portfolio(r.store, r.n("portfolioId"));
			Map<String, Object> out = detail(r.store, p, r.user);
			out.putAll(income(r.store, p, r.user, (int) r.n("type", 3)));
			User u = r.user;
			double value = u != null && u.portfolioId == p.id ? r.store.portfolioValue(u) : 0;
			// the user's own score, which the page holds against the portfolio's name before a purchase
			out.putAll(m("riskScore", u != null && u.riskTested ? u.risk : 5, "canRestart", false, "isOpenAccount", u != null && u.traderOpen, "buyDate", firstBuy(r.store, u, p), "historyIncomeRate", Store.round2(history(r.store, p)),
					"isTimeValid", false, "hasTransfered", false, "transferType", 0, "latestProposalId", p.id,
					"portfolioYesterdayIncome", f2(value > 0 ? r.store.today(u.portfolioFunds) : 0), "portfolioIncome", f2(value > 0 ? value - r.store.cost(u.portfolioFunds) : 0),
					"portfolioTotal", f2(value), "answer", u == null ? "" : u.answer, "isTransferring", false, "bannerMsg", ""));
			return out;
		});
		a.put("/portfolio/incomeDetail", r -> income(r.store, portfolio(r.store, r.n("portfolioId")), r.user, (int) r.n("type", 3)));
	}

	// ---- funds

	static Fund fund(Store s, long id) {
		Fund f = s.funds.get(id);
		if (f == null) {
			throw new Fail(104001, "基金不存在");
		}
		return f;
	}

	static Fund byCode(Store s, String code) {
		for (Fund f : s.funds.values()) {
			if (f.code.equals(code.trim())) {
				return f;
			}
		}
		if (bench(s).code.equals(code.trim())) {
			return bench(s);
		}
		throw new Fail(104001, "基金不存在");
	}

	static List<Fund> codes(Req r) {
		List<Fund> list = new ArrayList<>();
		for (String code : r.s("fundCodes").split(",")) {
			if (!code.trim().isEmpty()) {
				list.add(byCode(r.store, code));
			}
		}
		if (list.size() < 2 || list.size() > 6) {
			throw new Fail(104002, "请选择2到6只基金");
		}
		return list;
	}

	static Fund bench(Store s) {
		return s.benchmark;
	}

	static double discount(Fund f) {
		return ((Number) f.info.getOrDefault("discount", 1)).doubleValue();
	}

	static Map<String, Object> manager(Store s, Fund f) {
		for (Map<String, Object> x : Store.list(s.seed.get("managers"))) {
			if (x.get("id").equals(f.info.get("manager"))) {
				return x;
			}
		}
		return m("id", 0, "name", "", "start", "");
	}

	/** Funds of a type ("" = all), best month first. */
	static List<Fund> ranked(Store s, String type) {
		List<Fund> list = new ArrayList<>();
		for (Fund f : s.funds.values()) {
			if (type == null || type.isEmpty() || f.type.equals(type) || f.name.contains(type)) {
				list.add(f);
			}
		}
		list.sort(Comparator.comparingDouble((Fund f) -> -f.ret(1)));
		return list;
	}

	/** The fund object of the detail and chart replies, with values of the last months months from the date from on. */
	static Map<String, Object> fund(Store s, Fund f, String from) {
		List<Object> values = new ArrayList<>();
		int start = f.last();
		while (start > 0 && f.date(start - 1).compareTo(from) >= 0) {
			start--;
		}
		for (int i = start; i <= f.last(); i++) {
			String range = f2(f.currency ? f.navs[i] : f.growth(start, i));
			values.add(m("date", f.date(i), "unit", f4(f.unit(i)), "range", range, "all", f.currency ? f2(f.navs[i]) : range, "mCommentItemList", f.currency ? f2(f.navs[i]) : range));
		}
		return m("productId", f.id, "fundCode", f.code, "fundName", f.name, "currency", f.currency, "lastPoint", values.isEmpty() ? "0" : Store.cast(values.get(values.size() - 1)).get("range"),
				"fundIncome", f.incomes(), "historyValues", values);
	}

	static Map<String, Object> detail(Store s, Fund f, int months) {
		Map<String, Object> out = fund(s, f, f.date(f.since(months)));
		int i = f.last();
		out.putAll(m("fundIncreaseRate", f2(f.ret(1)) + "%", "fundIncrease", f4(f.unit(i) - f.unit(i - 1)), "fundValue", f4(f.currency ? f.range(i) : f.unit(i)),
				"productType", f.currency ? 5 : 6, "hasStock", f.info.containsKey("stocks"), "fund7day", f2(f.navs[i]) + "%", "isBuyable", true, "fundAvailable", true,
				"fundAsset", f.s("assets"), "tags", f.s("tags"),
				"fundInfo", m("fundType", f.type, "manager", manager(s, f).get("name"), "rateApply", f.s("rateApply"), "rateDiscountDesc", f2(discount(f) * 10) + "折",
						"rateDiscountData", discount(f), "rateApplyDiscount", f2(f.rate("rateApply") * 100 * discount(f)) + "%", "bank", f.s("bank"), "rateDay", "T+1",
						"rateHold", f.s("rateHold"), "rateManage", f.s("rateManage"), "limitFirst", f.s("min"), "scaleNew", f.s("scale"))));
		return out;
	}

	/** maxLine and minLine: the bounds of both series' plotted values. */
	static void bounds(Map<String, Object> out) {
		double max = -1e9, min = 1e9;
		for (String k : new String[] { "curFund", "baseCompareFund" }) {
			for (Object v : (List<?>) Store.cast(out.get(k)).get("historyValues")) {
				double d = Double.parseDouble((String) Store.cast(v).get("all"));
				max = Math.max(max, d);
				min = Math.min(min, d);
			}
		}
		out.put("maxLine", Math.ceil(max));
		out.put("minLine", Math.floor(min));
	}

	static List<Object> favorites(Req r, Map<Long, Long> ids) {
		List<Fund> list = new ArrayList<>();
		for (Long id : ids.keySet()) {
			list.add(r.store.funds.get(id));
		}
		long sort = r.n("sortType", 1);
		boolean desc = Boolean.parseBoolean(r.s("isDesc", "false"));
		Comparator<Fund> c = sort == 2 ? Comparator.comparingDouble(Fund::unit) : sort == 3 ? Comparator.comparingDouble((Fund f) -> f.range(f.last()))
				: sort == 4 ? Comparator.comparingDouble((Fund f) -> f.ret(1)) : Comparator.comparingLong((Fund f) -> -ids.get(f.id));
		list.sort(desc && sort != 1 ? c.reversed() : c);
		List<Object> out = new ArrayList<>();
		for (Fund f : list) {
			out.add(m("productId", f.id, "fundCode", f.code, "fundName", f.name, "fundType", f.type, "currency", f.currency, "all", f4(f.all(f.last())),
					"month", f2(f.ret(1)) + "%", "range", f2(f.range(f.last())) + "%", "unit", f4(f.unit()), "isBuyable", true, "fundAvailable", true,
					"createDate", ids.get(f.id) == 0 ? r.store.now() : ids.get(f.id)));
		}
		return out;
	}

	// ---- guide

	static List<Object> themes(Store s, long after, long size) {
		List<Object> list = new ArrayList<>();
		boolean on = after == 0;
		for (Map<String, Object> t : Store.list(s.seed.get("themes"))) {
			if (on && list.size() < size) {
				list.add(m("id", t.get("id"), "name", t.get("name"), "listImageUrl", s.imageBase + "theme" + t.get("id") + ".png", "html5Url", "", "themePageType", 1));
			}
			on |= Store.num(t.get("id")) == after;
		}
		return list;
	}

	static Map<String, Object> theme(Store s, long id) {
		for (Map<String, Object> t : Store.list(s.seed.get("themes"))) {
			if (Store.num(t.get("id")) == id) {
				return t;
			}
		}
		throw new Fail(104003, "主题不存在");
	}

	static List<Object> tabs(Store s, String... keys) {
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> t : Store.list(s.seed.get("tabs"))) {
			Map<String, Object> tab = m(keys[0], t.get("id"), keys[1], t.get("name"));
			if (keys.length > 2) {
				tab.put(keys[2], 0);
				tab.put(keys[3], s.imageBase + "tab" + t.get("id") + ".png");
			}
			list.add(tab);
		}
		return list;
	}

	// ---- portfolios

	static Portfolio portfolio(Store s, long id) {
		Portfolio p = s.portfolios.get(id);
		if (p == null) {
			throw new Fail(105001, "组合不存在");
		}
		return p;
	}

	/** Risk score 1..10 from the quiz answers "1|3|2|4|2" (1-based options of four). */
	static int score(String answer) {
		int sum = 0, n = 0;
		for (String a : answer.split("\\|")) {
			if (!a.trim().isEmpty()) {
				sum += Integer.parseInt(a.trim());
				n++;
			}
		}
		if (n == 0) {
			throw new Fail(105002, "请完成风险测评");
		}
		return (int) Math.max(1, Math.min(10, Math.round((sum - n) * 9.0 / (3 * n) + 1)));
	}

	static Portfolio recommend(Store s, int risk) {
		Portfolio best = null;
		for (Portfolio p : s.portfolios.values()) {
			if (best == null || Math.abs(p.risk - risk) < Math.abs(best.risk - risk)) {
				best = p;
			}
		}
		return best;
	}

	/** The portfolio's return over the last year in %, by its proportions. */
	static double history(Store s, Portfolio p) {
		double rate = 0;
		for (Map.Entry<Long, Double> e : p.funds.entrySet()) {
			rate += s.funds.get(e.getKey()).ret(12) * e.getValue();
		}
		return rate;
	}

	static long firstBuy(Store s, User u, Portfolio p) {
		if (u == null) {
			return 0;
		}
		for (Store.Order o : s.orders.values()) {
			if (o.userId == u.id && o.scope == 2 && o.productId == p.id && o.direction > 0 && o.status == 100) {
				return o.completeTime;
			}
		}
		return 0;
	}

	static Map<String, Object> detail(Store s, Portfolio p, User u) {
		boolean invested = u != null && u.portfolioId == p.id;
		double value = invested ? s.portfolioValue(u) : 0, cost = invested ? s.cost(u.portfolioFunds) : 0;
		List<Object> funds = new ArrayList<>();
		Map<String, Double> types = new java.util.LinkedHashMap<>();
		for (Map.Entry<Long, Double> e : p.funds.entrySet()) {
			Fund f = s.funds.get(e.getKey());
			funds.add(m("id", f.id, "code", f.code, "name", f.name, "investType", f.type, "typeName", f.type, "proportion", Store.round2(e.getValue() * 100), "rate", Store.round2(f.ret(12))));
			types.merge(f.type, Store.round2(e.getValue() * 100), Double::sum);
		}
		List<Object> typeList = new ArrayList<>();
		types.forEach((k, v) -> typeList.add(m("type", k, "proportion", v)));
		return m("portfolioId", p.id, "name", p.name, "comment", p.comment, "notice", p.notice, "historyIncome", f2(history(s, p)), "isRisk", u != null && u.riskTested,
				"isInvest", invested, "realIncomeRate", !invested ? Store.round2(history(s, p)) : cost > 0 ? Store.round2((value / cost - 1) * 100) : 0.0, "riskScore", p.risk,
				"fundList", funds, "typeAndProportionArr", typeList);
	}

	/** The group chart: the portfolio's return in % per day over months months against the benchmark. */
	static Map<String, Object> income(Store s, Portfolio p, User u, int months) {
		Fund bench = bench(s);
		Fund first = s.funds.get(p.funds.keySet().iterator().next());
		int from = first.since(months);
		List<Object> group = new ArrayList<>(), compare = new ArrayList<>();
		int b0 = bench.last();
		while (b0 > 0 && bench.date(b0 - 1).compareTo(first.date(from)) >= 0) {
			b0--;
		}
		for (int i = from; i <= first.last(); i++) {
			double range = 0;
			for (Map.Entry<Long, Double> e : p.funds.entrySet()) {
				Fund f = s.funds.get(e.getKey());
				range += f.growth(from, i) * e.getValue();
			}
			group.add(m("range", Store.round2(range), "date", millis(first.date(i))));
			int b = Math.min(bench.last(), b0 + i - from);
			compare.add(m("in", f2(bench.growth(b0, b))));
		}
		double[] periods = { 1, 3, 6, 12 };
		StringBuilder curr = new StringBuilder(), comp = new StringBuilder();
		for (double m : periods) {
			double rate = 0;
			for (Map.Entry<Long, Double> e : p.funds.entrySet()) {
				rate += s.funds.get(e.getKey()).ret((int) m) * e.getValue();
			}
			curr.append(curr.length() > 0 ? "|" : "").append(f2(rate));
			comp.append(comp.length() > 0 ? "|" : "").append(f2(bench.ret((int) m)));
		}
		boolean invested = u != null && u.portfolioId == p.id;
		return m("currGroup", group, "compareValueMap", List.of(m("name", bench.name, "values", compare)), "currRange", curr.toString(), "compareRange", comp.toString(),
				"yesterdayIncome", f2(invested ? s.today(u.portfolioFunds) : 0), "compareIncome", f2(bench.ret(months)), "investorNum", p.investors, "portfolioName", p.name);
	}

	/** The quiz report page: the risk score of the answers and the portfolio that suits it. */
	static String report(Store s, Map<String, String> q) {
		int risk = score(q.getOrDefault("answer", ""));
		Portfolio p = recommend(s, risk);
		return "<html><body><h3>风险测评报告</h3><p>风险评分：" + risk + "</p><p>推荐组合：" + p.name + "</p><p>" + p.comment + "</p></body></html>";
	}

	static long millis(String date) {
		return java.time.LocalDate.parse(date).atTime(15, 0).atZone(Store.ZONE).toInstant().toEpochMilli();
	}
}
