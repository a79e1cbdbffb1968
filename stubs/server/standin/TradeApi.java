// Stands in for the trade API's trading side: buying and redeeming funds and portfolios, cancelling, order details and records, portfolio transfers.
package standin;

import static standin.Store.f2;
import static standin.Store.m;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServers.Fail;
import standin.Store.Fund;
import standin.Store.Order;
import standin.Store.Portfolio;
import standin.Store.User;

class TradeApi {
	static final double PORTFOLIO_MIN = 1000, PORTFOLIO_REDEEM_MIN = 100;

	@SuppressWarnings("unchecked")
	static void register() {
		Map<String, StandInServers.Handler> a = StandInServers.api;
		a.put("/fund/trade/buy", r -> {
			User u = r.trader();
			Fund f = FundApi.fund(r.store, r.n("productId"));
			return m("rateApply", f2(f.rate("rateApply") * 100 * FundApi.discount(f)) + "%", "huoqibaoBalance", f2(u.huoqibao), "purchaseMinAmount", f.s("min"),
					"purchaseMaxAmount", "0", "name", f.name);
		});
		a.put("/fund/trade/buy/createOrder", r -> {
			User u = r.trader();
			Fund f = FundApi.fund(r.store, r.n("productId"));
			double amount = r.d("amount");
			int way = way(r, u);
			if (amount < Double.parseDouble(f.s("min"))) {
				throw new Fail(108001, "最低申购金额为" + f.s("min") + "元");
			}
			if (way == 4 && (f == r.store.huoqibaoFund() || amount > u.huoqibao)) {
				throw new Fail(103001, "活期宝余额不足");
			}
			Order o = r.store.fundOrder(u, f, 1, amount, way, r.n("bankCardId", 0));
			return m("investOrderId", o.id, "confirmTime", o.confirmTime, "feeApply", f2(o.fee));
		});
		a.put("/fund/trade/buy/confirmOrder", r -> confirm(r, "investOrderId", 1, 1));
		a.put("/fund/trade/sell", r -> {
			User u = r.trader();
			Fund f = FundApi.fund(r.store, r.n("productId"));
			Store.Holding h = u.funds.get(f.id);
			return m("holdingVolumn", f2(h == null ? 0 : h.shares), "retainMinVolumn", f.s("retainMin"), "rateRedeem", f2(f.rate("rateRedeem") * 100),
					"huoqibaoBalance", f2(u.huoqibao), "redeemMinVolume", f.s("redeemMin"), "name", f.name);
		});
		a.put("/fund/trade/sell/createOrder", r -> {
			User u = r.trader();
			Fund f = FundApi.fund(r.store, r.n("productId"));
			Store.Holding h = u.funds.get(f.id);
			double held = h == null ? 0 : Store.round2(h.shares), shares = r.d("amount") < 0 ? held : r.d("amount");
			int way = way(r, u);
			if (held <= 0 || shares > held) {
				throw new Fail(108020, "可赎回份额不足");
			}
			if (shares < Double.parseDouble(f.s("redeemMin")) && shares < held) {
				throw new Fail(108021, "最低赎回" + f.s("redeemMin") + "份");
			}
			if (held - shares > 0 && held - shares < Double.parseDouble(f.s("retainMin"))) {
				throw new Fail(108022, "赎回后剩余份额不能低于" + f.s("retainMin") + "份");
			}
			Order o = r.store.fundOrder(u, f, -1, shares, way, r.n("bankCardId", 0));
			return m("orderIds", o.id, "confirmTime", o.confirmTime, "feeRedeem", f2(o.fee));
		});
		a.put("/fund/trade/sell/confirmOrder", r -> confirm(r, "orderIds", 1, -1));
		a.put("/fund/trade/cancelInvestOrder", r -> cancel(r, 1));
		a.put("/fund/trade/detail", r -> {
			Order o = own(r, "orderId", 1);
			Fund f = r.store.funds.get(o.productId);
			Map<String, Object> out = m("productName", f.name, "direction", o.direction, "status", o.status, "statusDes", o.statusDes(), "completeTime", time(o.confirmTime),
					"rate", o.direction > 0 ? f2(f.rate("rateApply") * 100 * FundApi.discount(f)) + "%" : f2(f.rate("rateRedeem") * 100) + "%", "applyFee", f2(o.fee),
					"productId", f.id, "fundCode", f.code, "fundValue", o.status == 100 ? Store.f4(f.unit()) : "", "orderId", o.id, "canStatus", can(r.store, o),
					"isAutoInvest", o.autoInvest);
			if (o.direction > 0) {
				out.putAll(m("buyAmount", f2(o.amount), "buyVolumn", o.status == 100 ? f2(o.shares) : "", "tradeWay", way(r.store, o)));
			} else {
				out.putAll(m("arriveAmount", f2(o.amount - o.fee), "sellVolumn", f2(o.shares)));
			}
			return out;
		});
		a.put("/fund/trade/record", r -> m("monthlyFundTradeRecords", months(r, 1, "portfolioTradeRecords")));

		a.put("/portfolio/trade/buy", r -> {
			User u = r.trader();
			Portfolio p = FundApi.portfolio(r.store, r.n("portfolioId"));
			return m("huoqibaoBalance", f2(u.huoqibao), "purchaseMinAmount", f2(PORTFOLIO_MIN), "purchaseMaxAmount", "0", "name", p.name);
		});
		a.put("/portfolio/trade/buy/createOrder", r -> {
			User u = r.trader();
			Portfolio p = FundApi.portfolio(r.store, r.n("portfolioId"));
			double amount = r.d("amount");
			int way = way(r, u);
			if (u.portfolioId != 0 && u.portfolioId != p.id) {
				throw new Fail(108002, "您已持有其他组合，请先调仓");
			}
			if (amount < PORTFOLIO_MIN) {
				throw new Fail(108001, "最低购买金额为" + f2(PORTFOLIO_MIN) + "元");
			}
			if (way == 4 && amount > u.huoqibao) {
				throw new Fail(103001, "活期宝余额不足");
			}
			Order o = r.store.portfolioOrder(u, p, 1, amount, way, r.n("bankCardId", 0));
			return m("investOrderId", o.id, "confirmTime", o.confirmTime, "feeApply", f2(o.fee));
		});
		a.put("/portfolio/trade/buy/confirmOrder", r -> confirm(r, "investOrderId", 2, 1));
		a.put("/portfolio/trade/sell", r -> {
			User u = r.trader();
			if (u.portfolioId == 0) {
				throw new Fail(108020, "您还没有持有组合");
			}
			double held = r.store.portfolioValue(u);
			return m("min", "0", "max", f2(held > PORTFOLIO_MIN ? (held - PORTFOLIO_MIN) / held : 1), "huoqibaoBalance", f2(u.huoqibao), "holdingAmount", f2(held),
					"redeemMinAmount", f2(PORTFOLIO_REDEEM_MIN), "name", r.store.portfolios.get(u.portfolioId).name);
		});
		a.put("/portfolio/trade/sell/createOrder", r -> {
			User u = r.trader();
			if (u.portfolioId == 0) {
				throw new Fail(108020, "您还没有持有组合");
			}
			double held = Store.round2(r.store.portfolioValue(u)), amount = r.d("amount") < 0 ? held : r.d("amount");
			int way = way(r, u);
			if (amount > held) {
				throw new Fail(108020, "可赎回金额不足");
			}
			if (amount < PORTFOLIO_REDEEM_MIN && amount < held) {
				throw new Fail(108023, "最低赎回" + f2(PORTFOLIO_REDEEM_MIN) + "元");
			}
			if (held - amount > 0 && held - amount < PORTFOLIO_MIN) {
				throw new Fail(108024, "赎回后剩余金额不能低于" + f2(PORTFOLIO_MIN) + "元");
			}
			Order o = r.store.portfolioOrder(u, r.store.portfolios.get(u.portfolioId), -1, amount, way, r.n("bankCardId", 0));
			return m("orderIds", o.id, "confirmTime", o.confirmTime, "feeRedeem", f2(o.fee));
		});
		a.put("/portfolio/trade/sell/confirmOrder", r -> confirm(r, "orderIds", 2, -1));
		a.put("/portfolio/trade/cancelInvestOrder", r -> cancel(r, 2));
		a.put("/portfolio/trade/detail", r -> {
			Order o = own(r, "orderId", 2);
			Portfolio p = r.store.portfolios.get(o.productId);
			List<Object> subs = new ArrayList<>();
			for (Order s : o.subs) {
				subs.add(m("detailFundName", r.store.funds.get(s.productId).name, "detailProportion", f2(p.funds.get(s.productId) * 100),
						"detailFundOrderType", s.direction > 0 ? 1 : 2));
			}
			return m("status", o.status, "direction", o.direction, "statusDes", o.direction == 0 ? "调仓成功" : o.statusDes(), "amount", f2(o.amount), "applyFee", f2(o.fee),
					"completeTime", time(o.confirmTime), "orderTime", time(o.time), "tradeWay", way(r.store, o), "canStatus", can(r.store, o), "orderId", o.id,
					"orderType", o.direction > 0 ? 1 : o.direction < 0 ? 2 : 3, "isTransferring", false, "latestPortfolioId", p.id, "portfolioId", p.id, "bannerMsg", "",
					"transAfValue", o.direction == 0 ? f2(o.amount) : "", "transBfValue", o.direction == 0 ? f2(o.amount + o.fee) : "",
					"expectedAmount", f2(o.amount - (o.direction < 0 ? o.fee : 0)), "productName", p.name, "subOrders", List.of(subs));
		});
		a.put("/portfolio/trade/record", r -> m("monthlyPortfolioTradeRecords", months(r, 2, "portfolioTradeRecords")));
		a.put("/portfolio/trade/portfolioCompare", r -> {
			User u = r.trader();
			Portfolio held = r.store.portfolios.get(u.portfolioId), next = FundApi.recommend(r.store, u.risk);
			return m("name", next.name, "riskScore", held == null ? next.risk : held.risk, "riskIncrease", held == null ? 0 : next.risk - held.risk, "fundList", FundApi.detail(r.store, next, u).get("fundList"));
		});
		a.put("/portfolio/trade/transfer", r -> {
			User u = r.trader();
			if (!r.s("password", "").isEmpty()) {
				r.tradePassword(u, "password");
			}
			Portfolio next = FundApi.recommend(r.store, u.risk);
			if (u.portfolioId == 0 || u.portfolioId == next.id) {
				return m("orderId", 0, "transferTime", 0, "completeTime", 0);
			}
			Order o = transfer(r.store, u, next);
			return m("orderId", o.id, "transferTime", o.time, "completeTime", o.completeTime);
		});
		a.put("/portfolio/trade/checkMsg", r -> {
			User u = r.user();
			String date = r.s("msgDate", "0");
			long at = date.contains("-") ? java.time.LocalDateTime.parse(date.replace(' ', 'T')).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() : r.n("msgDate", 0);
			boolean done = false;
			for (Order o : r.store.orders.values()) {
				done |= o.userId == u.id && o.scope == 2 && o.direction == 0 && o.time >= at;
			}
			boolean offer = u.portfolioId != 0 && u.portfolioId != FundApi.recommend(r.store, u.risk).id;
			return m("isTimeValid", (offer || done) && r.store.now() - at < 7 * Store.DAY, "hasTransferred", done);
		});

		a.put("/orderList/All/record", r -> {
			User u = r.user();
			long type = r.n("listType", 0), lastId = r.n("lastId", 0), size = r.n("pageSize", 10);
			List<Order> page = new ArrayList<>();
			boolean more = false;
			for (Order o : orders(r.store, u, type == 0 ? 0 : type == 1 ? 2 : 1)) {
				if (lastId == 0 || o.id < lastId) {
					if (page.size() == size) {
						more = true;
						break;
					}
					page.add(o);
				}
			}
			if (page.isEmpty() && lastId == 0) {
				throw new Fail(104000, "暂无订单");
			}
			return m("lastId", more ? page.get(page.size() - 1).id : 0, "monthlyAllTradeRecords", group(r.store, page, "portfolioTradeRecords"));
		});
	}

	/** tradeWay 2 pays by the given card, 4 from the huoqibao balance. */
	static int way(Req r, User u) {
		int way = (int) r.n("tradeWay");
		if (way == 2) {
			AccountApi.card(u, r.n("bankCardId"));
		} else if (way != 4) {
			throw new Fail(108003, "不支持的支付方式");
		}
		return way;
	}

	static String way(Store s, Order o) {
		if (o.tradeWay == 4) {
			return "活期宝";
		}
		for (User u : s.users.values()) {
			for (Store.Card c : u.cards) {
				if (c.id == o.cardId) {
					return c.bank.name + "(尾号" + c.tail() + ")";
				}
			}
		}
		return "银行卡";
	}

	static Order own(Req r, String k, int scope) {
		User u = r.user();
		Order o = r.store.orders.get(Long.parseLong(r.s(k).split(",")[0].trim()));
		if (o == null || o.userId != u.id || o.scope != scope || o.parentId != 0) {
			throw new Fail(108010, "订单不存在");
		}
		return o;
	}

	static Map<String, Object> confirm(Req r, String k, int scope, int direction) {
		User u = r.trader();
		Order o = own(r, k, scope);
		if (o.status != 1 || o.direction != direction) {
			throw new Fail(108011, "订单状态已改变");
		}
		r.tradePassword(u, "tradePassword");
		r.store.accept(o, r.store.now());
		return m("applyTime", o.time, "completedTime", o.confirmTime, "arriveTime", o.confirmTime + Store.DAY);
	}

	static Map<String, Object> cancel(Req r, int scope) {
		User u = r.trader();
		Order o = own(r, "orderId", scope);
		r.tradePassword(u, "password");
		r.store.cancel(o);
		return m();
	}

	static int can(Store s, Order o) {
		return o.status == 20 && o.confirmTime > s.now() ? 1 : 0;
	}

	/** Moves the held portfolio's value into next at today's values, without fees; the cost stays. */
	static Order transfer(Store s, User u, Portfolio next) {
		double value = Store.round2(s.portfolioValue(u)), cost = s.cost(u.portfolioFunds);
		u.portfolioFunds.clear();
		Order o = s.portfolioOrder(u, next, 1, value, 0, 0);
		o.direction = 0;
		o.fee = 0;
		for (Order sub : o.subs) {
			sub.fee = 0;
		}
		s.accept(o, s.now());
		s.complete(o, s.now());
		u.portfolioId = next.id;
		for (Store.Holding h : u.portfolioFunds.values()) {
			h.cost *= cost / value;
		}
		return o;
	}

	/** The user's accepted orders of a scope (0 = funds and portfolios), newest first. */
	static List<Order> orders(Store s, User u, int scope) {
		List<Order> list = new ArrayList<>();
		for (Order o : s.orders.values()) {
			if (o.userId == u.id && o.parentId == 0 && o.status >= 20 && (scope == 0 ? o.scope <= 2 : o.scope == scope)) {
				list.add(0, o);
			}
		}
		return list;
	}

	static List<Object> months(Req r, int scope, String key) {
		return group(r.store, orders(r.store, r.user(), scope), key);
	}

	/** Orders grouped by month with the month's money in and out. */
	@SuppressWarnings("unchecked")
	static List<Object> group(Store s, List<Order> orders, String key) {
		Map<String, Map<String, Object>> months = new LinkedHashMap<>();
		for (Order o : orders) {
			LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(o.time), Store.ZONE);
			Map<String, Object> month = months.computeIfAbsent(t.getYear() + "-" + t.getMonthValue(),
					k -> m("year", t.getYear(), "month", t.getMonthValue(), "in", 0.0, "out", 0.0, key, new ArrayList<Object>()));
			if (o.status != 201) {
				month.put(o.direction > 0 ? "in" : "out", (double) month.get(o.direction > 0 ? "in" : "out") + (o.direction == 0 ? 0 : o.amount));
			}
			String name = s.portfolios.containsKey(o.productId) && (o.scope == 2 || o.scope == 6) ? s.portfolios.get(o.productId).name : s.funds.containsKey(o.productId) ? s.funds.get(o.productId).name : "";
			((List<Object>) month.get(key)).add(m("fundName", name, "orderId", o.id, "direction", o.direction, "amount", f2(o.amount),
					"transferAmount", o.direction == 0 ? f2(o.amount) : "0.00", "orderTime", time(o.time), "status", o.status,
					"statusDes", o.direction == 0 ? "调仓成功" : o.statusDes(), "scope", o.scope, "orderType", o.direction > 0 ? 1 : o.direction < 0 ? 2 : 3,
					"completeTime", time(o.confirmTime), "isAutoInvest", o.autoInvest, "bankInfo", way(s, o)));
		}
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> month : months.values()) {
			month.put("totalIn", f2((double) month.remove("in")));
			month.put("totalOut", f2((double) month.remove("out")));
			list.add(month);
		}
		return list;
	}

	static String time(long millis) {
		return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), Store.ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}
}
