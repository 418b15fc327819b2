/*
 * Part of the backend stand-in (see Backend): the account's books. Each user's capital records (top-ups,
 * payments, withdrawals), credit line ("white" money) with its debt records, bank cards, and the
 * payments started through Alipay or WeChat. Such a payment stays unpaid until the payment service
 * reports it, which does not happen here (see the app's PayTask stand-in).
 */
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Ledger {

    /** One line of a capital or debt record; sign "+" raises (the balance, or the debt), "-" lowers it. */
    public static class Entry {
        public int userId;
        public String date = LocalDate.now().toString();
        public String desc;
        public String sign;
        public double amount;
        /** The balance (or the debt) after this line. */
        public double after;
    }

    public static class Card {
        public String id;
        public int userId;
        public String bankName, bankNum, cardholder, bankBranch, idcard;
    }

    /** A top-up, repayment or order payment started through Alipay (pay_code 1) or WeChat (2). */
    public static class Payment {
        public String sn;
        public int userId;
        public String purpose;
        public double amount;
        public int payCode;
        public boolean paid;
    }

    public final List<Entry> capital = new ArrayList<>();
    public final List<Entry> debt = new ArrayList<>();
    public final List<Card> cards = new ArrayList<>();
    public final List<Payment> payments = new ArrayList<>();
    /** The credit line and the part of it in use, by user id. */
    public final Map<Integer, Double> whiteLimit = new LinkedHashMap<>();
    public final Map<Integer, Double> whiteUsed = new LinkedHashMap<>();
    private int nextId = 1;

    static String money(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** Parses a money field; refuses what is not a positive amount. */
    static double amount(String text, String info) {
        try {
            double value = Double.parseDouble(text.trim());
            if (value > 0 && !Double.isInfinite(value)) return Math.round(value * 100) / 100.0;
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Backend.Fail(info);
    }

    public double used(Store.User user) {
        return whiteUsed.getOrDefault(user.id, 0.0);
    }

    /** Moves the balance by sign and amount and writes the capital record. */
    public void book(Store.User user, String sign, double amount, String desc) {
        user.money = Math.round((user.money + ("+".equals(sign) ? amount : -amount)) * 100) / 100.0;
        capital.add(entry(user.id, sign, amount, desc, user.money));
    }

    /** Moves the debt by sign and amount ("+" a purchase on credit, "-" a repayment) and writes the debt record. */
    public void owe(Store.User user, String sign, double amount, String desc) {
        double after = Math.round((used(user) + ("+".equals(sign) ? amount : -amount)) * 100) / 100.0;
        whiteUsed.put(user.id, after);
        debt.add(entry(user.id, sign, amount, desc, after));
    }

    private static Entry entry(int userId, String sign, double amount, String desc, double after) {
        Entry e = new Entry();
        e.userId = userId;
        e.sign = sign;
        e.amount = amount;
        e.desc = desc;
        e.after = after;
        return e;
    }

    /** Page p (10 lines a page, newest first) of the user's records of the kind (0 all, 1 "+", 2 "-"), grouped by date. */
    static List<Map<String, Object>> page(List<Entry> records, Store.User user, int type, int p) {
        List<Entry> mine = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Entry e = records.get(i);
            if (e.userId == user.id && (type == 0 || e.sign.equals(type == 1 ? "+" : "-"))) mine.add(e);
        }
        Map<String, List<Map<String, String>>> byDate = new LinkedHashMap<>();
        for (int i = (Math.max(p, 1) - 1) * 10; i < Math.min(mine.size(), Math.max(p, 1) * 10); i++) {
            Entry e = mine.get(i);
            Map<String, String> line = new LinkedHashMap<>();
            line.put("change_desc", e.desc);
            line.put("change_sign", e.sign);
            line.put("change_money", money(e.amount));
            line.put("user_money", money(e.after));
            byDate.computeIfAbsent(e.date, d -> new ArrayList<>()).add(line);
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, String>>> g : byDate.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("date", g.getKey());
            group.put("log_list", g.getValue());
            groups.add(group);
        }
        return groups;
    }

    /** Checks the user's pay password, as every payment from the balance does. */
    static void checkPayPassword(Store.User user, String password) {
        if (user.payPassword.isEmpty()) throw new Backend.Fail("请先设置支付密码");
        if (!user.payPassword.equals(password.trim())) throw new Backend.Fail("支付密码错误");
    }

    /**
     * Starts an unpaid payment through Alipay (1) or WeChat (2) and answers what the app hands to that
     * service: Alipay's order string, or the fields of WeChat's pay request.
     */
    Object startPayment(Store.User user, String purpose, double amount, int payCode) {
        if (payCode != 1 && payCode != 2) throw new Backend.Fail("请选择支付方式");
        Payment payment = new Payment();
        payment.sn = String.format(Locale.ROOT, "P%d%04d", System.currentTimeMillis(), nextId++);
        payment.userId = user.id;
        payment.purpose = purpose;
        payment.amount = amount;
        payment.payCode = payCode;
        payments.add(payment);
        if (payCode == 1) {
            return "app_id=fristsquare&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + "{\"out_trade_no\":\"" + payment.sn + "\",\"total_amount\":\"" + money(amount)
                    + "\",\"subject\":\"" + purpose + "\"}";
        }
        Map<String, Object> req = new LinkedHashMap<>();
        req.put("appid", "wxfristsquare");
        req.put("partnerid", "fristsquare");
        req.put("prepayid", payment.sn);
        req.put("package", "Sign=WXPay");
        req.put("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
        req.put("timestamp", System.currentTimeMillis() / 1000);
        req.put("sign", Integer.toHexString((payment.sn + money(amount)).hashCode()));
        return req;
    }

    String newCardId() {
        return String.valueOf(nextId++);
    }
}
