/*
 * Covers the account screens: balance and white-limit totals, capital and debt records, bank
 * cards, withdrawal, top-up and repayment. The state is set up directly in the backend's Ledger
 * part, and then the app's screens are checked to read it back. signIn gives the user a balance
 * and a pay password, and enterPayPassword types digits on whichever pay pad dialog is shown last.
 * Both are reused by other tests. next asserts which screen was started and builds it from that
 * intent, and toast polls for the latest toast text.
 */
package example.com.fristsquare.ui.meFragment.acount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.Ledger;
import backend.Store;
import example.com.fristsquare.R;
import example.com.fristsquare.TestBackend;
import example.com.fristsquare.utils.PreferenceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private static Backend backend;
    private static Ledger ledger;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.start();
        // The ledger is the same object the backend serves from, so records booked here appear in
        // the app's requests.
        ledger = backend.store.part(Ledger.class);
    }

    /** A signed-in user, as LoginActivity leaves one. */
    public static Store.User signIn(String mobile, double money, String payPassword) {
        Store.User user = TestBackend.signIn(mobile, "pw");
        user.money = money;
        user.payPassword = payPassword;
        // The preference is 1 for any non-empty pay password and 0 for "", e.g. signIn(…, "")
        // stores 0.
        PreferenceUtils.putInt("payPwd", payPassword.isEmpty() ? 0 : 1);
        return user;
    }

    /** Types the digits on the pay-password pad that the screen shows. */
    public static void enterPayPassword(String digits) {
        Dialog pad = ShadowDialog.getLatestDialog();
        int[] keys = {R.id.pay_keyboard_zero, R.id.pay_keyboard_one, R.id.pay_keyboard_two, R.id.pay_keyboard_three,
                R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_six, R.id.pay_keyboard_seven,
                R.id.pay_keyboard_eight, R.id.pay_keyboard_nine};
        // Each digit picks its key by value: '6' - '0' = 6 → pay_keyboard_six. Any non-digit
        // character falls outside the array and throws.
        for (char c : digits.toCharArray()) pad.findViewById(keys[c - '0']).performClick();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The started screen is built from the same intent, so it gets the extras the source
        // screen put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Clicks, then lets the main looper run: ButterKnife takes no second click before that. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void toast(String text) {
        // Polls for the text instead of reading the toast once, since the toast only appears after
        // the backend answers.
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void balanceAndTheCapitalAndDebtRecords() {
        Store.User user = signIn("13500000001", 0, "");
        ledger.book(user, "+", 200, "余额充值");
        ledger.book(user, "-", 79.5, "购物消费");
        ledger.whiteLimit.put(user.id, 1000.0);
        ledger.owe(user, "+", 300, "白条购物");

        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // Balance 200 - 79.5 = 120.50. Limit 1000 minus the 300 owed leaves 700 available.
        TestBackend.await(() -> text(account, R.id.tv_money).equals("120.50"));
        assertEquals("¥1000.00", text(account, R.id.tv_total_amount));
        assertEquals("¥300.00", text(account, R.id.tv_total_debt));
        assertEquals("¥700.00", text(account, R.id.tv_surplus_amount));

        account.findViewById(R.id.tv_money_detail).performClick();
        CapitalActivity capital = next(account, CapitalActivity.class);
        TestBackend.await(() -> TestBackend.texts(capital).contains("-79.50"));
        // Capital records show signed amounts with two decimals next to their descriptions.
        assertTrue(TestBackend.texts(capital).containsAll(java.util.Arrays.asList("余额充值", "+200.00", "购物消费")));

        account.findViewById(R.id.ll_debt_detail).performClick();
        DebtActivity debt = next(account, DebtActivity.class);
        TestBackend.await(() -> TestBackend.texts(debt).contains("+300.00"));
        assertTrue(TestBackend.texts(debt).contains("白条购物"));
    }

    @Test
    public void addListAndDeleteBankCards() {
        Store.User user = signIn("13500000002", 0, "");
        ManageBankActivity manage = Robolectric.buildActivity(ManageBankActivity.class).setup().get();
        // An empty card list shows the "暂无数据" placeholder.
        TestBackend.await(() -> TestBackend.texts(manage).contains("暂无数据"));

        manage.findViewById(R.id.tv_title_right).performClick();
        AddBankActivity add = next(manage, AddBankActivity.class);
        ((EditText) add.findViewById(R.id.ev_bank)).setText("工商银行");
        add.findViewById(R.id.tv_commit).performClick();
        // Without a card number the commit is refused, and the screen stays open.
        toast("请输入银行卡号");
        assertFalse(add.isFinishing());
        ((EditText) add.findViewById(R.id.ev_bank_card)).setText("6222020200112233");
        add.findViewById(R.id.tv_commit).performClick();
        toast("添加成功");
        assertTrue(add.isFinishing());

        ManageBankActivity again = Robolectric.buildActivity(ManageBankActivity.class).setup().get();
        TestBackend.await(() -> TestBackend.texts(again).contains("6222020200112233"));
        assertTrue(TestBackend.texts(again).contains("工商银行"));
        // The withdrawal screen is kept alive across the deletion to see whether it reloads its
        // card when it comes back to the front.
        org.robolectric.android.controller.ActivityController<WithdrawalActivity> withdraw =
                Robolectric.buildActivity(WithdrawalActivity.class).setup();
        TestBackend.await(() -> TestBackend.texts(withdraw.get()).contains("6222020200112233"));
        again.findViewById(R.id.iv_del).performClick();
        toast("删除成功");
        TestBackend.await(() -> TestBackend.texts(again).contains("暂无数据"));
        // The pause, stop, restart, start, resume cycle brings the screen back, and after that it
        // shows the add-account entry instead of the deleted card.
        withdraw.pause().stop().restart().start().resume();
        TestBackend.await(() -> TestBackend.texts(withdraw.get()).contains("添加提现账号"));
        assertFalse(TestBackend.texts(withdraw.get()).contains("6222020200112233"));
        // No card of this user is left in the ledger.
        assertEquals(0, ledger.cards.stream().filter(c -> c.userId == user.id).count());
    }

    @Test
    public void withdrawToACardWithThePayPassword() {
        Store.User user = signIn("13500000003", 500, "123456");
        // The card is put straight into the ledger, so the withdrawal screen finds it on load.
        Ledger.Card card = new Ledger.Card();
        card.id = "w3";
        card.userId = user.id;
        card.bankName = "建设银行";
        card.bankNum = "6217000011112222";
        ledger.cards.add(card);

        WithdrawalActivity withdraw = Robolectric.buildActivity(WithdrawalActivity.class).setup().get();
        TestBackend.await(() -> TestBackend.texts(withdraw).contains("6217000011112222"));
        EditText amount = withdraw.findViewById(R.id.tv_total_amount);
        amount.setText("600");
        withdraw.findViewById(R.id.btn_2).performClick();
        enterPayPassword("123456");
        // 600 is more than the balance of 500, so the request is refused even with the right pay
        // password.
        toast("余额不足");
        amount.setText("100");
        withdraw.findViewById(R.id.btn_2).performClick();
        enterPayPassword("654321");
        toast("支付密码错误");
        // The wrong pay password must leave the balance untouched.
        assertEquals(500, user.money, 0);

        withdraw.findViewById(R.id.btn_2).performClick();
        enterPayPassword("123456");
        toast("提现申请已提交");
        assertTrue(withdraw.isFinishing());
        assertEquals(400, user.money, 0);
        // 500 - 100 = 400. The record names the bank and the last four digits of 6217000011112222,
        // i.e. 2222.
        assertEquals("提现到建设银行(2222)", ledger.capital.get(ledger.capital.size() - 1).desc);
    }

    @Test
    public void topUpAndRepaymentThroughAlipayEndUnpaid() {
        Store.User user = signIn("13500000004", 20, "");
        ledger.whiteLimit.put(user.id, 500.0);
        // Balance 20, limit 500, 300 already owed, so the repayment screen should show ￥300.00.
        ledger.owe(user, "+", 300, "白条购物");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        TestBackend.await(() -> text(account, R.id.tv_money).equals("20.00"));

        account.findViewById(R.id.tv_pay).performClick();
        ChargeActivity charge = next(account, ChargeActivity.class);
        EditText amount = charge.findViewById(R.id.tv_total_amount);
        amount.setText("30");
        // Replaces both characters of "30", so the field holds exactly "50" and not something like
        // "5030".
        amount.getText().replace(0, 2, "50"); // typed over the whole amount
        assertEquals("50", amount.getText().toString());
        charge.findViewById(R.id.btn_ok).performClick();
        // With the method the screen starts with, the payment ends cancelled.
        toast("支付取消");
        click(charge, R.id.ll_wechat);
        charge.findViewById(R.id.btn_ok).performClick();
        // Choosing WeChat fails because the WeChat app is not installed.
        toast("支付失败：请安装微信");

        account.findViewById(R.id.tv_refund).performClick();
        RefundActivity refund = next(account, RefundActivity.class);
        assertEquals("￥300.00", text(refund, R.id.tv_price));
        click(refund, R.id.ll_alipay);
        ((EditText) refund.findViewById(R.id.tv_total_amount)).setText("100");
        refund.findViewById(R.id.btn_ok).performClick();
        toast("支付取消");

        // None of the attempts paid anything. The balance stays 20 and 300 is still used.
        assertEquals(20, user.money, 0);
        assertEquals(300, ledger.used(user), 0);
        // Three unpaid payments are left for this user, the same count as the three pay clicks
        // above.
        assertEquals(3, ledger.payments.stream().filter(p -> p.userId == user.id && !p.paid).count());
    }
}
