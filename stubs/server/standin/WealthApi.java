// Stands in for the trade API's wealth side: asset summaries and holdings, the huoqibao balance, the wallet, fixed-term products, fixed-investment plans and the privilege principal.
package standin;

import static standin.Store.f2;
import static standin.Store.m;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServers.Fail;
import standin.Store.Fund;
import standin.Store.Holding;
import standin.Store.Order;
import standin.Store.User;

class WealthApi {
	/** A fixed-investment plan: buys amount of a fund on payDay every month. */
	static class Contract {
		long id, userId, productId, cardId, begin, next;
		double amount;
		int payDay, postpone, finished;
		boolean active = true;
	}

	static final List<Contract> contracts = new ArrayList<>();

	static void register() {
		Map<String, StandInServers.Handler> a = StandInServers.api;
		a.put("/fortune/accountInfo", r -> {
			User u = r.user();
			Store s = r.store;
			double fund = s.value(u.funds), pf = s.portfolioValue(u), fundIncome = fund - s.cost(u.funds), pfIncome = pf - s.cost(u.portfolioFunds);
			double hqbToday = hqbToday(s, u), today = s.today(u.funds) + s.today(u.portfolioFunds) + hqbToday;
			return m("userName", u.nickName, "headUrl", u.headUrl, "assetAmount", f2(fund + pf + u.huoqibao + u.wallet + dqb(s, u) + pending(s, u)), "bankcardNum", u.cards.size(),
					"incomeAmount", f2(fundIncome + pfIncome + u.huoqibaoIncome), "portfolioAmount", f2(pf), "portfolioIncomeAmount", f2(pfIncome),
					"portfolioIncomeToday", f2(s.today(u.portfolioFunds)), "walletBalance", f2(u.wallet), "privilegeAmount", f2(u.privilege),
					"privilegeIncomeToday", f2(principalDaily(s, u, s.day())), "fundAmount", f2(fund), "isPrivilegeRed", u.privilege > 0 || u.privilegeIncome >= 1,
					"fundIncomeAmount", f2(fundIncome), "fundIncomeToday", f2(s.today(u.funds)), "incomeAmountToday", f2(today), "huoqibaoIncomeToday", f2(hqbToday),
					"dingqibaoIncomeToday", f2(dqbToday(s, u)));
		});
		a.put("/fortune/fund", r -> {
			User u = r.user();
			Store s = r.store;
			double value = s.value(u.funds), cost = s.cost(u.funds);
			List<Object> funds = new ArrayList<>();
			for (Map.Entry<Long, Holding> e : u.funds.entrySet()) {
				Fund f = s.funds.get(e.getKey());
				Holding h = e.getValue();
				funds.add(m("productId", f.id, "fundCode", f.code, "fundName", f.name, "fundAmount", f2(h.shares * f.unit()), "fundIncomeAmount", f2(h.shares * f.unit() - h.cost),
						"holdingVolumn", f2(h.shares)));
			}
			Map<String, Object> out = m("fundProperty", m("fundAmount", f2(value), "fundIncomeAmount", f2(value - cost), "fundIncomeToday", f2(s.today(u.funds)),
					"fundIncomeRate", f2(cost > 0 ? (value / cost - 1) * 100 : 0), "calcTime", s.now(), "funds", funds), "calcTime", s.now());
			out.putAll(chart(s, u.funds));
			return out;
		});
		a.put("/fortune/portfolio", r -> {
			User u = r.user();
			Store s = r.store;
			if (u.portfolioId == 0) {
				return m("isInvested", false);
			}
			double value = s.portfolioValue(u), cost = s.cost(u.portfolioFunds), today = s.today(u.portfolioFunds);
			List<Object> props = new ArrayList<>();
			for (Map.Entry<Long, Holding> e : u.portfolioFunds.entrySet()) {
				Fund f = s.funds.get(e.getKey());
				Holding h = e.getValue();
				props.add(m("fundName", f.name, "fundCode", f.code, "fundType", f.type, "fundValue", Store.f4(f.unit()), "fundRate", f2(f.range(f.last())),
						"incomeAmount", f2(h.shares * f.unit() - h.cost), "propertyAmount", f2(h.shares * f.unit()), "productId", f.id));
			}
			boolean offer = u.portfolioId != FundApi.recommend(s, u.risk).id;
			Map<String, Object> out = m("isInvested", true, "portfolioId", u.portfolioId, "yesterdayIncome", f2(today), "incomeDailyRate", f2(value > 0 ? today / value * 100 : 0),
					"totalAmount", f2(value), "isTransfer", offer, "hasTransfer", false, "isTimeValid", offer, "latestProposalId", FundApi.recommend(s, u.risk).id,
					"transferType", offer ? 1 : 0, "bannerMsg", offer ? "您的风险测评结果已变化，建议调仓" : "", "incomeRate", f2(cost > 0 ? (value / cost - 1) * 100 : 0),
					"accumulatedIncome", f2(value - cost), "portfolioProperties", props);
			Map<String, Object> chart = chart(s, u.portfolioFunds);
			out.put("fundValueMap", chart.get("fundValueMap"));
			out.put("compareValueMap", List.of(m("name", s.benchmark.name, "values", chart.get("compareValueMap"))));
			return out;
		});

		a.put("/huoqibao", r -> {
			User u = r.user();
			Fund f = r.store.huoqibaoFund();
			return m("totalAmount", f2(u.huoqibao), "yesterdayIncome", f2(hqbToday(r.store, u)), "totalIncome", f2(u.huoqibaoIncome),
					"sevenDayValue", f2(f.navs[f.last()]) + "%", "productId", f.id);
		});
		a.put("/huoqibao/income/list", r -> {
			User u = r.user();
			Fund f = r.store.huoqibaoFund();
			List<Object> list = new ArrayList<>();
			for (int i = f.last(); i > f.last() - 7; i--) {
				list.add(m("date", f.date(i), "income", f2(u.huoqibao * f.range(i) / 10000)));
			}
			return m("incomeList", list);
		});
		a.put("/huoqibao/rechargeView", r -> {
			r.trader();
			Fund f = FundApi.fund(r.store, r.n("productId"));
			return m("rechargeMin", f.s("min"), "rechargeMax", "50000", "fundName", f.name, "fundCode", f.code, "fundValue", f2(f.navs[f.last()]) + "%",
					"productId", f.id, "title", "活期宝充值", "subtitle", f.name + " 七日年化" + f2(f.navs[f.last()]) + "%");
		});
		a.put("/huoqibao/recharge", r -> {
			User u = r.trader();
			Fund f = r.store.huoqibaoFund();
			double money = r.d("money");
			AccountApi.card(u, r.n("bankcardId"));
			if (money < Double.parseDouble(f.s("min")) || money > 50000) {
				throw new Fail(108001, "充值金额应在" + f.s("min") + "元到50000元之间");
			}
			r.tradePassword(u, "password");
			Order o = r.store.order(u, 3, 1, f.id, money, 2, r.n("bankcardId"));
			r.store.accept(o, r.store.now());
			return m("orderId", o.id, "time", o.time, "expectedTime", o.confirmTime);
		});
		a.put("/huoqibao/withdraw", r -> {
			User u = r.trader();
			List<Object> cards = new ArrayList<>();
			for (Store.Card c : u.cards) {
				cards.add(AccountApi.card(r.store, c));
			}
			return m("cards", cards, "totalAmount", f2(u.huoqibao));
		});
		StandInServers.Handler withdraw = r -> {
			User u = r.trader();
			double money = r.d("money");
			int mode = (int) r.n("withdrawType", 1);
			AccountApi.card(u, r.n("bankcardId"));
			if (money <= 0 || money > u.huoqibao) {
				throw new Fail(103001, "活期宝余额不足");
			}
			r.tradePassword(u, "password");
			Order o = r.store.order(u, 3, -1, r.store.huoqibaoFund().id, money, 2, r.n("bankcardId"));
			o.fee = mode == 2 || mode == 103 ? 2 : 0;
			r.store.accept(o, r.store.now());
			if (o.fee > 0) {
				r.store.complete(o, r.store.now());
			}
			return m("money", money, "time", o.time, "expectedTime", o.status == 100 ? o.time : o.confirmTime);
		};
		a.put("/huoqibao/withdraw/confirmWithdraw", withdraw);
		a.put("/huoqibao/cancelInvestOrder", r -> {
			User u = r.trader();
			Order o = r.store.orders.get(r.n("orderId"));
			if (o == null || o.userId != u.id || o.scope != 3) {
				throw new Fail(108010, "订单不存在");
			}
			r.tradePassword(u, "password");
			r.store.cancel(o);
			return m();
		});
		a.put("/huoqibao/trade/list", r -> {
			User u = r.user();
			return m("monthlyHuoqibaoTradeRecords", capital(r.store, u, 3, "huoqibaoTradeRecords"));
		});
		a.put("/huoqibao/trade/detail", r -> {
			User u = r.user();
			Order o = r.store.orders.get(r.n("orderId"));
			if (o == null || o.userId != u.id || o.scope != 3) {
				throw new Fail(108010, "订单不存在");
			}
			Fund f = r.store.funds.get(o.productId);
			return m("amount", f2(o.amount), "orderType", kind(o), "status", o.statusDes(), "capitalizedAmount", f2(o.amount - o.fee), "direction", o.direction,
					"confirmTime", o.confirmTime, "applyTime", o.time, "bankcard", TradeApi.way(r.store, o), "fundCode", f.code, "fundName", f.name,
					"isT0Order", o.fee > 0 ? 1 : 0, "canStatus", TradeApi.can(r.store, o));
		});

		a.put("/wallet", r -> {
			User u = r.user();
			return m("totalAmount", u.wallet, "monthlyRecords", walletMonths(r.store, u, 5));
		});
		a.put("/wallet/detail", r -> walletDetail(r, 5));
		a.put("/wallet/recharge", r -> {
			User u = r.trader();
			double money = r.d("money");
			AccountApi.card(u, r.n("bankcardId"));
			if (money <= 0) {
				throw new Fail(108001, "请输入充值金额");
			}
			r.tradePassword(u, "password");
			Order o = r.store.order(u, 5, 1, 0, money, 2, r.n("bankcardId"));
			r.store.accept(o, r.store.now());
			r.store.complete(o, r.store.now());
			return m("money", money, "time", o.time);
		});
		a.put("/wallet/withdraw", r -> {
			User u = r.trader();
			double money = r.d("money");
			AccountApi.card(u, r.n("bankcardId"));
			boolean privilege = r.n("withdrawType", 0) == 102;
			if (money <= 0 || money > (privilege ? u.privilegeIncome : u.wallet)) {
				throw new Fail(103001, "可提现余额不足");
			}
			r.tradePassword(u, "password");
			Order o = r.store.order(u, privilege ? 6 : 5, -1, 0, money, 2, r.n("bankcardId"));
			r.store.accept(o, r.store.now());
			return m("money", money, "time", o.time, "expectedTime", o.confirmTime);
		});

		a.put("/dingqibao/detail", r -> dqbDetail(r.store, r.user(), r.n("dqbProductId")));
		a.put("/dingqibao/overview", r -> {
			User u = r.user();
			double total = 0, due = 0, withdrawable = 0;
			List<Object> list = new ArrayList<>();
			for (Map<String, Object> p : Store.list(r.store.seed.get("dingqibao"))) {
				Map<String, Object> d = dqbDetail(r.store, u, Store.num(p.get("id")));
				double invested = Double.parseDouble((String) d.get("mDelegatedCapital")), revenue = Double.parseDouble((String) d.get("mCurrentRevenue"));
				long days = Long.parseLong((String) d.get("mDaysUntilEnd"));
				total += revenue;
				due += days == 0 ? invested : 0;
				withdrawable += days == 0 ? invested + revenue : 0;
				list.add(m("productId", p.get("id"), "productName", p.get("name"), "remainingDays", days, "delegatedAmount", invested, "rate", p.get("rate")));
			}
			return m("revenueYesterday", Store.round2(dqbToday(r.store, u)), "delegatedProperty", Store.round2(dqb(r.store, u) - due), "withdrawableProperty", Store.round2(withdrawable),
					"revenueAccumulation", Store.round2(total), "data", list, "hasMore", false);
		});
		a.put("/dingqibao/trade/purchase", r -> {
			r.trader();
			Map<String, Object> p = dqbProduct(r.store, r.n("dqbProductId"));
			return m("totalAmount", f2(dqbLeft(r.store, p)), "minAmount", String.valueOf(p.get("min")), "dqbName", p.get("name"));
		});
		a.put("/dingqibao/trade/createPurchaseOrder", r -> {
			User u = r.trader();
			Map<String, Object> p = dqbProduct(r.store, r.n("dqbProductId"));
			long money = r.n("money");
			AccountApi.card(u, r.n("bankcardId"));
			if (money < Store.num(p.get("min")) || money % 100 != 0) {
				throw new Fail(108001, "起投金额" + p.get("min") + "元，且须为100的整数倍");
			}
			if (money > dqbLeft(r.store, p)) {
				throw new Fail(108004, "剩余可投金额不足");
			}
			Order o = r.store.order(u, 4, 1, Store.num(p.get("id")), money, 2, r.n("bankcardId"));
			LocalDate start = LocalDate.ofInstant(Instant.ofEpochMilli(o.time), Store.ZONE).plusDays(1);
			LocalDate end = start.plusMonths(Store.num(p.get("months")));
			return m("dqbInvestOrderId", o.id, "confirmTime", o.confirmTime, "loanStartDate", FundApi.millis(start.toString()), "loanEndDate", FundApi.millis(end.toString()),
					"paymentDate", FundApi.millis(end.plusDays(1).toString()));
		});
		a.put("/dingqibao/trade/confirmPurchaseOrder", r -> {
			User u = r.trader();
			Order o = r.store.orders.get(r.n("dqbInvestOrderId"));
			if (o == null || o.userId != u.id || o.scope != 4 || o.status != 1) {
				throw new Fail(108010, "订单不存在");
			}
			r.tradePassword(u, "tradePassword");
			r.store.accept(o, r.store.now());
			return m("purChaseTime", o.time, "expectedCompleteTime", o.confirmTime);
		});

		a.put("/dingqibao/trade/detail", r -> {
			User u = r.user();
			Order o = r.store.orders.get(r.n("orderId"));
			if (o == null || o.userId != u.id || o.scope != 4) {
				throw new Fail(108010, "订单不存在");
			}
			return m("orderId", o.id, "productName", dqbProduct(r.store, o.productId).get("name"), "amount", f2(o.amount), "status", o.status, "statusDes", o.statusDes(),
					"applyTime", o.time, "confirmTime", o.confirmTime, "bankcard", TradeApi.way(r.store, o), "canStatus", TradeApi.can(r.store, o));
		});
		a.put("/autoInvest/checkStatus", r -> m("isOpen", r.trader().traderOpen));
		StandInServers.Handler form = r -> {
			User u = r.trader();
			Contract c = r.n("contractId", 0) == 0 ? null : contract(u, r.n("contractId"));
			Fund f = FundApi.fund(r.store, c == null ? r.n("productId") : c.productId);
			String amount = r.p.containsKey("amount") ? f2(r.d("amount")) : c == null ? f.s("min") : f2(c.amount);
			return m("productId", f.id, "fundCode", f.code, "fundName", f.name, "amount", amount, "purchaseMinAmount", f.s("min"),
					"rateApply", f2(f.rate("rateApply") * 100 * FundApi.discount(f)) + "%", "postpone", c == null ? 1 : c.postpone);
		};
		a.put("/autoInvest/new", form);
		a.put("/autoInvest/modify", form);
		a.put("/autoInvest/confirm", r -> {
			User u = r.trader();
			Fund f = FundApi.fund(r.store, r.n("productId"));
			double amount = r.d("amount");
			int day = (int) r.n("payDay");
			if (amount < Double.parseDouble(f.s("min")) || day < 1 || day > 28) {
				throw new Fail(108001, "定投金额不低于" + f.s("min") + "元，扣款日为每月1到28日");
			}
			if (u.cards.isEmpty()) {
				throw new Fail(101014, "请先绑定银行卡");
			}
			r.tradePassword(u, "password");
			Contract c = r.n("contractId", 0) == 0 ? new Contract() : contract(u, r.n("contractId"));
			if (c.id == 0) {
				c.id = r.store.id();
				c.userId = u.id;
				c.begin = r.store.now();
				contracts.add(c);
			}
			c.productId = f.id;
			c.amount = amount;
			c.payDay = day;
			c.postpone = (int) r.n("postpone", 0);
			c.cardId = u.cards.get(0).id;
			c.next = nextPay(r.store.now(), day);
			return m("contractId", c.id, "confimTime", r.store.now(), "firstPayTime", c.next);
		});
		a.put("/autoInvest/terminate", r -> {
			User u = r.trader();
			Contract c = contract(u, r.n("contractId"));
			r.tradePassword(u, "password");
			c.active = false;
			return m();
		});
		a.put("/autoInvest/myContracts", r -> {
			User u = r.user();
			long lastId = r.n("lastId", 0), size = r.n("pageSize", 20);
			List<Contract> mine = new ArrayList<>();
			for (Contract c : contracts) {
				if (c.userId == u.id && c.active && (lastId == 0 || c.id < lastId)) {
					mine.add(0, c);
				}
			}
			List<Object> list = new ArrayList<>();
			for (Contract c : mine.subList(0, (int) Math.min(size, mine.size()))) {
				Fund f = r.store.funds.get(c.productId);
				list.add(m("fundId", f.id, "fundCode", f.code, "fundName", f.name, "amount", f2(c.amount), "payDay", c.payDay, "payed", c.finished > 0 ? 1 : 0,
						"contractId", c.id, "isNew", c.finished == 0 ? 1 : 0, "lastId", c.id, "hasMore", mine.size() > size ? 1 : 0));
			}
			return m("contractList", list);
		});
		a.put("/autoInvest/contractDetail", r -> {
			User u = r.user();
			Contract c = contract(u, r.n("contractId"));
			Fund f = r.store.funds.get(c.productId);
			Store.Card card = null;
			for (Store.Card x : u.cards) {
				card = x.id == c.cardId ? x : card;
			}
			return m("productId", f.id, "fundCode", f.code, "fundName", f.name, "fundType", f.type, "amount", f2(c.amount), "payDay", c.payDay,
					"bankcard", card == null ? m() : AccountApi.card(r.store, card), "beginDate", c.begin, "finishedNum", c.finished, "nextPayDate", c.next);
		});

		a.put("/fortune/privilege/index", r -> {
			User u = r.user();
			double invested = privilegeInvested(r.store, u);
			return m("isFinished", u.privilege <= 0 && invested <= 0, "investedAmount", Math.round(invested), "accumulatedAmount", Math.round(u.privilege + invested),
					"currentAmount", Math.round(u.privilege), "accumulatedIncome", Math.round(u.privilegeIncome), "availableBalance", (long) Math.floor(u.privilegeIncome),
					"incomeOfYesterday", Math.round(principalDaily(r.store, u, r.store.day())), "floatIncome", Math.round(principalEarned(r.store, u)));
		});
		a.put("/fortune/privilege/checkNotice", r -> m("isRisk", r.user().riskTested, "notice", r.user().privilege > 0));
		a.put("/fortune/privilege/getPrivilegeRules", r -> m("rulesArr", r.store.seed.get("privilegeRules")));
		a.put("/fortune/privilege/prTaskList", r -> m("taskList", r.store.seed.get("privilegeTasks")));
		a.put("/fortune/privilege/taskInfo", r -> {
			User u = r.user();
			for (Map<String, Object> t : Store.list(r.store.seed.get("privilegeTasks"))) {
				if (Store.num(t.get("id")) == r.n("taskId")) {
					Object kind = t.get("kind");
					long has = taskHas(u, kind);
					long limit = Store.num(t.get("limit"));
					return m("description", t.get("description"), "isDoing", has >= limit ? 2 : has > 0 ? 1 : 0, "processLimit", limit, "award_rule", t.get("award"),
							"isProcess", limit > 1, "taskUrl", "invite".equals(kind) ? "http://www.finance-app.example/share_h5/invite.html?uid=" + u.id : "", "processHas", Math.min(has, limit), "isRaise", false);
				}
			}
			throw new Fail(109001, "任务不存在");
		});
		a.put("/fortune/privilege/getRecord", r -> m("records", capital(r.store, r.user(), 6, "records")));
		a.put("/fortune/privilege/buy", r -> {
			User u = r.trader();
			Store.Portfolio p = FundApi.recommend(r.store, u.risk);
			List<Object> list = new ArrayList<>();
			for (Map.Entry<Long, Double> e : p.funds.entrySet()) {
				list.add(m("fundName", r.store.funds.get(e.getKey()).name, "proportion", e.getValue() * 100, "amount", Store.round2(u.privilege * e.getValue())));
			}
			return m("availableAmount", u.privilege, "portfolioName", p.name, "fundInfoList", list);
		});
		a.put("/fortune/privilege/confirm", r -> {
			User u = r.trader();
			if (u.privilege <= 0) {
				throw new Fail(109002, "没有可投资的特权本金");
			}
			Order o = r.store.order(u, 6, 1, FundApi.recommend(r.store, u.risk).id, u.privilege, 0, 0);
			r.store.accept(o, r.store.now());
			u.privilege = 0;
			return m("orderId", o.id);
		});
		a.put("/fortune/privilege/tradeRecord", r -> {
			User u = r.user();
			List<Object> months = new ArrayList<>();
			for (Object x : TradeApi.group(r.store, privilegeOrders(r.store, u, 1), "rows")) {
				Map<String, Object> month = Store.cast(x);
				List<Object> rows = new ArrayList<>();
				for (Object y : (List<?>) month.get("rows")) {
					Map<String, Object> row = Store.cast(y);
					rows.add(m("amount", row.get("amount"), "name", row.get("fundName"), "date", row.get("orderTime"), "status", row.get("status"), "orderId", row.get("orderId")));
				}
				months.add(m("tradeMonth", month.get("year") + "-" + month.get("month"), "sellAmount", month.get("totalOut"), "buyAmount", month.get("totalIn"),
						"tradeDetailArray", rows));
			}
			return m("tradeRecord", months);
		});
		a.put("/fortune/privilege/tradeDetail", r -> {
			User u = r.user();
			Order o = r.store.orders.get(r.n("orderId"));
			if (o == null || o.userId != u.id || o.scope != 6 || o.direction < 0) {
				throw new Fail(108010, "订单不存在");
			}
			Map<String, Object> out = m("productName", r.store.portfolios.get(o.productId).name, "direction", o.direction, "status", o.status, "statusDes", o.statusDes(),
					"completeTime", o.confirmTime, "amount", f2(o.amount), "rate", "0.00%", "applyFee", "0.00", "orderId", o.id);
			out.put(o.direction == 1 ? "tradeWay" : "expectedIncome", o.direction == 1 ? "特权本金" : "0.00");
			return out;
		});
		a.put("/fortune/privilege/withdrawRecord", r -> m("MonthlyWalletCapitalRecord", walletMonths(r.store, r.user(), 6)));
		a.put("/fortune/privilege/withdrawDetail", r -> walletDetail(r, 6));
	}

	static long taskHas(User u, Object kind) {
		return "fund".equals(kind) ? (u.funds.isEmpty() ? 0 : 1) : "portfolio".equals(kind) ? (u.portfolioFunds.isEmpty() ? 0 : 1) : "card".equals(kind) ? u.cards.size() : 0;
	}

	/** Credits each task's principal once, when the task is first done: the task's own amount, or as much as the first confirmed own purchase of its kind. */
	static void award(Store s, boolean credit) {
		for (User u : s.users.values()) {
			for (Map<String, Object> t : Store.list(s.seed.get("privilegeTasks"))) {
				if (!u.tasksAwarded.contains(Store.num(t.get("id"))) && taskHas(u, t.get("kind")) >= Store.num(t.get("limit"))) {
					u.tasksAwarded.add(Store.num(t.get("id")));
					u.privilege += credit ? (t.containsKey("principal") ? Store.num(t.get("principal")) : firstPurchase(s, u, "fund".equals(t.get("kind")) ? 1 : 2)) : 0;
				}
			}
		}
	}

	static double firstPurchase(Store s, User u, int scope) {
		for (Order o : s.orders.values()) {
			if (o.userId == u.id && o.scope == scope && o.parentId == 0 && o.direction > 0 && o.status == 100) {
				return o.amount;
			}
		}
		return 0;
	}

	/** Money of accepted purchases and top-ups that is on its way into the user's holdings. */
	static double pending(Store s, User u) {
		double v = 0;
		for (Order o : s.orders.values()) {
			v += o.userId == u.id && o.status == 20 && o.parentId == 0 && o.direction > 0 && o.scope != 4 && o.scope != 6 ? o.amount : 0;
		}
		return v;
	}

	/** Credits each day that passed on the stand-ins' clock: the demand treasure's income at its 7-day yield, the invested principal's at its portfolio's. */
	static void accrue(Store s) {
		for (; s.incomeDay.isBefore(s.day()); s.incomeDay = s.incomeDay.plusDays(1)) {
			for (User u : s.users.values()) {
				double hqb = Store.round2(hqbToday(s, u));
				u.huoqibao = Store.round2(u.huoqibao + hqb);
				u.huoqibaoIncome = Store.round2(u.huoqibaoIncome + hqb);
				s.add(u, 6, principalDaily(s, u, s.incomeDay.plusDays(1)));
			}
		}
	}

	static double hqbToday(Store s, User u) {
		Fund f = s.huoqibaoFund();
		return u.huoqibao * f.range(f.last()) / 10000;
	}

	/** Daily return in % of the holdings over the last month, and the benchmark's beside it. */
	static Map<String, Object> chart(Store s, Map<Long, Holding> hs) {
		List<Object> values = new ArrayList<>(), compare = new ArrayList<>();
		Fund bench = s.benchmark;
		Fund first = s.funds.values().iterator().next();
		int from = first.since(1);
		for (int i = from; i <= first.last(); i++) {
			double start = 0, now = 0;
			for (Map.Entry<Long, Holding> e : hs.entrySet()) {
				Fund f = s.funds.get(e.getKey());
				start += e.getValue().shares * f.unit(from);
				now += e.getValue().shares * (f.currency ? 1 + f.growth(from, i) / 100 : f.unit(i));
			}
			values.add(m("income", f2(start > 0 ? (now / start - 1) * 100 : 0), "day", first.date(i)));
			int b = Math.min(bench.last(), bench.last() - first.last() + i);
			compare.add(m("in", f2(bench.growth(bench.last() - first.last() + from, b))));
		}
		return m("fundValueMap", values, "compareValueMap", compare);
	}

	static String kind(Order o) {
		return o.direction > 0 ? "充值" : o.fee > 0 ? "快速取现" : "取现";
	}

	/** Orders of a scope grouped by month with the rows of the huoqibao list; the privilege principal's money records are its withdrawals. */
	static List<Object> capital(Store s, User u, int scope, String key) {
		List<Order> list = new ArrayList<>();
		for (Order o : s.orders.values()) {
			if (o.userId == u.id && o.scope == scope && o.status >= 20 && (scope != 6 || o.direction < 0 || !key.equals("rows"))) {
				list.add(0, o);
			}
		}
		List<Object> months = new ArrayList<>();
		for (Object x : TradeApi.group(s, list, "rows")) {
			Map<String, Object> month = Store.cast(x);
			List<Object> rows = new ArrayList<>();
			for (Object y : (List<?>) month.remove("rows")) {
				Order o = s.orders.get((Long) Store.cast(y).get("orderId"));
				rows.add(m("amount", f2(o.amount), "status", o.statusDes(), "date", TradeApi.time(o.time), "orderType", kind(o), "orderId", o.id));
			}
			month.put(key, rows);
			months.add(month);
		}
		return months;
	}

	static List<Object> walletMonths(Store s, User u, int scope) {
		List<Object> months = new ArrayList<>();
		for (Object x : capital(s, u, scope, "rows")) {
			Map<String, Object> month = Store.cast(x);
			List<Object> rows = new ArrayList<>();
			for (Object y : (List<?>) month.remove("rows")) {
				Order o = s.orders.get((Long) Store.cast(y).get("orderId"));
				rows.add(m("bankInfo", TradeApi.way(s, o), "money", o.amount, "time", o.time, "type", o.direction > 0 ? 1 : 2, "statusDes", o.statusDes(), "orderId", o.id));
			}
			months.add(m("year", month.get("year"), "month", month.get("month"), "totalRecharge", Double.parseDouble((String) month.get("totalIn")),
					"totalWithdraw", Double.parseDouble((String) month.get("totalOut")), "capitalRecords", rows));
		}
		return months;
	}

	static Map<String, Object> walletDetail(Req r, int scope) {
		User u = r.user();
		Order o = r.store.orders.get(r.n("orderId"));
		if (o == null || o.userId != u.id || o.scope != scope) {
			throw new Fail(108010, "订单不存在");
		}
		return m("direction", o.direction, "status", o.status, "statusDes", o.statusDes(), "endTime", o.confirmTime, "amount", o.amount, "orderId", o.id,
				"canStatus", TradeApi.can(r.store, o));
	}

	/** The user's investment in a fixed-term product: money in, interest so far, the term's dates. */
	static Map<String, Object> dqbDetail(Store s, User u, long id) {
		Map<String, Object> p = dqbProduct(s, id);
		double invested = 0;
		long first = 0;
		for (Order o : s.orders.values()) {
			if (o.userId == u.id && o.scope == 4 && o.productId == id && o.status >= 20 && o.status < 200) {
				invested += o.amount;
				first = first == 0 ? o.time : first;
			}
		}
		LocalDate start = first == 0 ? s.day() : LocalDate.ofInstant(Instant.ofEpochMilli(first), Store.ZONE).plusDays(1);
		LocalDate end = start.plusMonths(Store.num(p.get("months")));
		double rate = ((Number) p.get("rate")).doubleValue();
		return m("mProductId", p.get("id"), "mProductName", p.get("name"), "mLatestProductId", p.get("id"),
				"mCurrentRevenue", f2(invested * rate / 100 * Math.max(0, Math.min(end.toEpochDay(), s.day().toEpochDay()) - start.toEpochDay()) / 365),
				"mDaysUntilEnd", String.valueOf(Math.max(0, end.toEpochDay() - s.day().toEpochDay())), "mDelegatedCapital", f2(invested),
				"mYearlyRevenueEstimate", f2(rate) + "%", "mInterestStartDate", start.toString(), "mInterestSettlementDate", end.toString(),
				"mTransferCompleteTime", end.plusDays(1).toString(), "mTransferProtocolUrl", "http://www.finance-app.example/share_h5/dqb_transfer.html", "mObligatoryRightDetailsUrl", "http://www.finance-app.example/share_h5/dqb_creditor.html");
	}

	/** Yesterday's interest of the user's fixed-term investments whose term runs. */
	static double dqbToday(Store s, User u) {
		double v = 0;
		for (Map<String, Object> p : Store.list(s.seed.get("dingqibao"))) {
			Map<String, Object> d = dqbDetail(s, u, Store.num(p.get("id")));
			boolean running = s.day().isAfter(LocalDate.parse((String) d.get("mInterestStartDate"))) && !s.day().isAfter(LocalDate.parse((String) d.get("mInterestSettlementDate")));
			v += running ? Double.parseDouble((String) d.get("mDelegatedCapital")) * ((Number) p.get("rate")).doubleValue() / 100 / 365 : 0;
		}
		return v;
	}

	static double dqb(Store s, User u) {
		double v = 0;
		for (Order o : s.orders.values()) {
			v += o.userId == u.id && o.scope == 4 && o.status >= 20 && o.status < 200 ? o.amount : 0;
		}
		return v;
	}

	static Map<String, Object> dqbProduct(Store s, long id) {
		for (Map<String, Object> p : Store.list(s.seed.get("dingqibao"))) {
			if (Store.num(p.get("id")) == id) {
				return p;
			}
		}
		throw new Fail(108005, "定期宝产品不存在");
	}

	/** What is still open of a product's total. */
	static double dqbLeft(Store s, Map<String, Object> p) {
		double left = Store.num(p.get("total"));
		for (Order o : s.orders.values()) {
			left -= o.scope == 4 && o.productId == Store.num(p.get("id")) && o.status >= 20 && o.status < 200 ? o.amount : 0;
		}
		return left;
	}

	static Contract contract(User u, long id) {
		for (Contract c : contracts) {
			if (c.id == id && c.userId == u.id && c.active) {
				return c;
			}
		}
		throw new Fail(108012, "定投计划不存在");
	}

	static long nextPay(long after, int day) {
		LocalDate d = LocalDateTime.ofInstant(Instant.ofEpochMilli(after), Store.ZONE).toLocalDate();
		LocalDate pay = d.withDayOfMonth(day);
		if (!pay.isAfter(d)) {
			pay = pay.plusMonths(1);
		}
		return pay.atTime(10, 0).atZone(Store.ZONE).toInstant().toEpochMilli();
	}

	/** Runs the plans' monthly purchases that fell due. */
	static void pay(Store s) {
		for (Contract c : contracts) {
			while (c.active && c.next <= s.now()) {
				User u = s.users.get(c.userId);
				Order o = s.fundOrder(u, s.funds.get(c.productId), 1, c.amount, 2, c.cardId);
				o.autoInvest = true;
				s.accept(o, c.next);
				c.finished++;
				c.next = nextPay(c.next, c.payDay);
			}
		}
	}

	static double privilegeInvested(Store s, User u) {
		double v = 0;
		for (Order o : privilegeOrders(s, u, 1)) {
			v += o.status < 200 ? o.amount : 0;
		}
		return v;
	}

	/** A day's income of the principal invested before the day began, at its portfolio's return over the last year. */
	static double principalDaily(Store s, User u, LocalDate day) {
		double v = 0;
		for (Order o : privilegeOrders(s, u, 1)) {
			v += o.status < 200 && o.time < day.atStartOfDay(Store.ZONE).toInstant().toEpochMilli() ? principalRate(s, o) : 0;
		}
		return v;
	}

	/** What the invested principal has earned: its daily income for each day since it was invested. */
	static double principalEarned(Store s, User u) {
		double v = 0;
		for (Order o : privilegeOrders(s, u, 1)) {
			v += o.status < 200 ? principalRate(s, o) * (s.day().toEpochDay() - LocalDate.ofInstant(Instant.ofEpochMilli(o.time), Store.ZONE).toEpochDay()) : 0;
		}
		return v;
	}

	static double principalRate(Store s, Order o) {
		return o.amount * FundApi.history(s, s.portfolios.get(o.productId)) / 100 / 365;
	}

	static List<Order> privilegeOrders(Store s, User u, int direction) {
		List<Order> list = new ArrayList<>();
		for (Order o : s.orders.values()) {
			if (o.userId == u.id && o.scope == 6 && o.direction == direction && o.status >= 20) {
				list.add(0, o);
			}
		}
		return list;
	}
}
