/*
 * Part of the backend stand-in (see Backend): the account. The balance (Store.User.money), its records
 * and the credit line's debt (Ledger), bank cards and withdrawals, top-ups and repayments, and paying a
 * demand order (DemandOrders) from the balance with the pay password.
 */
package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AccountApi {
    static void register(final Backend backend) {
        final Store store = backend.store;

        backend.on("UserCenterApi/getBalance", request -> {
            Store.User user = store.userOf(request);
            Ledger ledger = store.part(Ledger.class);
            double limit = ledger.whiteLimit.getOrDefault(user.id, 0.0);
            Map<String, String> m = new LinkedHashMap<>();
            m.put("available_money", Ledger.money(user.money));
            m.put("white_money", Ledger.money(limit));
            m.put("white_used_money", Ledger.money(ledger.used(user)));
            m.put("white_available_money", Ledger.money(Math.max(0, limit - ledger.used(user))));
            return m;
        });

        // type 0 all, 1 money in, 2 money out; p the page.
        backend.on("UserCenterApi/getBalanceDetails", request -> Ledger.page(store.part(Ledger.class).capital,
                store.userOf(request), request.getInt("type", 0), request.getInt("p", 1)));

        // type 0 all, 1 debts, 2 repayments; p the page.
        backend.on("UserCenterApi/getArrearsDetails", request -> Ledger.page(store.part(Ledger.class).debt,
                store.userOf(request), request.getInt("type", 0), request.getInt("p", 1)));

        // The balance rises when the payment service reports the top-up paid.
        backend.on("UserCenterApi/recharge", request -> {
            Store.User user = store.userOf(request);
            double amount = Ledger.amount(request.get("recharge_money"), "请输入充值金额");
            return store.part(Ledger.class).startPayment(user, "余额充值", amount, request.getInt("pay_code", 0));
        });

        // pay_code 4 repays from the balance with the pay password; 1 and 2 start a payment.
        backend.on("UserCenterApi/repayment", request -> {
            Store.User user = store.userOf(request);
            Ledger ledger = store.part(Ledger.class);
            double amount = Ledger.amount(request.get("repayment_money"), "请输入还款金额");
            if (amount > ledger.used(user) + 1e-9) throw new Backend.Fail("还款金额不能超过欠款");
            int payCode = request.getInt("pay_code", 0);
            if (payCode != 4) return ledger.startPayment(user, "白条还款", amount, payCode);
            Ledger.checkPayPassword(user, request.get("pay_password"));
            if (amount > user.money + 1e-9) throw new Backend.Fail("余额不足");
            ledger.book(user, "-", amount, "白条还款");
            ledger.owe(user, "-", amount, "余额还款");
            return new Backend.Reply("还款成功", null);
        });

        // Sets the pay password after the text-message code sent to the user's phone.
        backend.on("UserCenterApi/payPassword", request -> {
            Store.User user = store.userOf(request);
            String password = request.get("password").trim();
            if (!password.matches("\\d{6}")) throw new Backend.Fail("支付密码为6位数字");
            if (!password.equals(request.get("confirm_password").trim())) throw new Backend.Fail("两次密码不一致");
            store.checkCode(user.mobile, request.get("sms_code"));
            user.payPassword = password;
            return new Backend.Reply("支付密码设置成功", new ArrayList<String>());
        });

        backend.on("ShopCenterApi/getUserBankCardList", request -> {
            Store.User user = store.userOf(request);
            List<Map<String, String>> list = new ArrayList<>();
            for (Ledger.Card card : store.part(Ledger.class).cards) {
                if (card.userId != user.id) continue;
                Map<String, String> m = new LinkedHashMap<>();
                m.put("id", card.id);
                m.put("bank_name", card.bankName);
                m.put("bank_num", card.bankNum);
                m.put("cardholder", card.cardholder);
                m.put("bank_branch", card.bankBranch);
                list.add(m);
            }
            return list;
        });

        backend.on("ShopCenterApi/addUserBankCard", request -> {
            Store.User user = store.userOf(request);
            Ledger ledger = store.part(Ledger.class);
            Ledger.Card card = new Ledger.Card();
            card.bankNum = request.require("bank_num", "请输入银行卡号");
            card.id = ledger.newCardId();
            card.userId = user.id;
            card.bankName = request.get("bank_name").trim();
            card.cardholder = request.get("cardholder").trim();
            card.bankBranch = request.get("bank_branch").trim();
            card.idcard = request.get("idcard").trim();
            ledger.cards.add(card);
            return new Backend.Reply("添加成功", null);
        });

        backend.on("ShopCenterApi/delUserBankCard", request -> {
            Ledger.Card card = cardOf(store, request);
            store.part(Ledger.class).cards.remove(card);
            return new Backend.Reply("删除成功", new ArrayList<String>());
        });

        backend.on("ShopCenterApi/withdrawCard", request -> {
            Store.User user = store.userOf(request);
            Ledger.Card card = cardOf(store, request);
            double amount = Ledger.amount(request.get("money"), "请输入提现金额");
            Ledger.checkPayPassword(user, request.get("pay_password"));
            if (amount > user.money + 1e-9) throw new Backend.Fail("余额不足");
            String num = card.bankNum;
            store.part(Ledger.class).book(user, "-", amount,
                    "提现到" + card.bankName + "(" + num.substring(Math.max(0, num.length() - 4)) + ")");
            return new Backend.Reply("提现申请已提交", null);
        });

        // pay_code 4 pays from the balance with the pay password; 1 and 2 start a payment.
        backend.on("DemandOrderApi/demandOrderPay", request -> {
            Store.User user = store.userOf(request);
            DemandOrders.Order order = store.part(DemandOrders.class).bySn(user, request.get("order_sn").trim());
            if (!"1".equals(order.orderStatus)) throw new Backend.Fail("该订单无需支付");
            int payCode = request.getInt("pay_code", 0);
            Ledger ledger = store.part(Ledger.class);
            if (payCode != 4) return ledger.startPayment(user, "需求订单" + order.orderSn, order.realPayAmount, payCode);
            Ledger.checkPayPassword(user, request.get("pay_password"));
            if (order.realPayAmount > user.money + 1e-9) throw new Backend.Fail("余额不足");
            ledger.book(user, "-", order.realPayAmount, "需求订单支付");
            order.orderStatus = "2";
            order.payCode = "4";
            return new Backend.Reply("支付成功", null);
        });
    }

    /** The user's card named by the request's id. */
    private static Ledger.Card cardOf(Store store, Backend.Request request) {
        Store.User user = store.userOf(request);
        for (Ledger.Card card : store.part(Ledger.class).cards) {
            if (card.userId == user.id && card.id.equals(request.get("id"))) return card;
        }
        throw new Backend.Fail("请选择银行卡");
    }
}
