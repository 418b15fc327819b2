/*
 * Builds the pay-password pad once per getInstance call and keeps the typed digits in one
 * StringBuilder that onClick, onLongClick and showBoxes all share. Every key of the pad sends its
 * click to onClick, which grows or shrinks that buffer and then redraws the six boxes. The
 * listener hears onSurePay when the sixth digit lands or when 确定 is pressed, and onCancelPay on
 * cancel. The long press on 删除 only works after ButterKnife.bind has run in the constructor.
 */
package example.com.fristsquare.PayDialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnLongClick;

import example.com.fristsquare.R;

/**
 * The six-digit pay-password pad: digits fill the six boxes, the sixth digit (or 确定) hands the
 * password to the listener, 删除 takes back one digit and a long press on it clears them all.
 */
public class PayPasswordView implements View.OnClickListener {

    public interface OnPayListener {
        void onSurePay(String password);

        void onCancelPay();
    }

    /**
     * A key's index in this array is the digit it types, so reordering it changes what is typed:
     * pay_keyboard_three sits at index 3 and appends "3".
     */
    private static final int[] KEYS = {R.id.pay_keyboard_zero, R.id.pay_keyboard_one, R.id.pay_keyboard_two,
            R.id.pay_keyboard_three, R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_six,
            R.id.pay_keyboard_seven, R.id.pay_keyboard_eight, R.id.pay_keyboard_nine};
    /**
     * The number of boxes is both the longest password and the length at which onClick submits by
     * itself.
     */
    private static final int[] BOXES = {R.id.pay_box1, R.id.pay_box2, R.id.pay_box3, R.id.pay_box4,
            R.id.pay_box5, R.id.pay_box6};

    private final View mView;
    private final OnPayListener listener;
    /**
     * Only the delete key and the long press shorten this buffer; a submit does not clear it.
     */
    private final StringBuilder password = new StringBuilder();

    public static PayPasswordView getInstance(String monney, Context context, OnPayListener listener) {
        return new PayPasswordView(monney, context, listener);
    }

    private PayPasswordView(String monney, Context context, OnPayListener listener) {
        this.listener = listener;
        // Inflated with no parent, so the caller must attach getView() itself, for example as the
        // content of a dialog.
        mView = LayoutInflater.from(context).inflate(R.layout.pay_password_view, null);
        // Must run before the pad is used, or the @OnLongClick on 删除 is never wired; the short
        // clicks are wired by hand below.
        ButterKnife.bind(this, mView);
        TextView content = mView.findViewById(R.id.pay_content);
        // A null or empty amount hides the row; "12.50" shows as "￥12.50".
        content.setText(TextUtils.isEmpty(monney) ? "" : "￥" + monney);
        content.setVisibility(TextUtils.isEmpty(monney) ? View.GONE : View.VISIBLE);
        for (int key : KEYS) mView.findViewById(key).setOnClickListener(this);
        mView.findViewById(R.id.pay_keyboard_del).setOnClickListener(this);
        mView.findViewById(R.id.pay_keyboard_sure).setOnClickListener(this);
        mView.findViewById(R.id.pay_cancel).setOnClickListener(this);
    }

    public View getView() {
        return mView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay_cancel) {
            listener.onCancelPay();
        } else if (id == R.id.pay_keyboard_sure) {
            listener.onSurePay(password.toString());
        } else if (id == R.id.pay_keyboard_del) {
            // Delete on an empty buffer changes nothing, but the boxes are still redrawn.
            if (password.length() > 0) password.deleteCharAt(password.length() - 1);
            showBoxes();
        } else if (password.length() < BOXES.length) {
            for (int digit = 0; digit < KEYS.length; digit++) {
                if (KEYS[digit] == id) password.append(digit);
            }
            showBoxes();
            // Fires on exactly the sixth digit: at five digits a press makes six and submits, and
            // a seventh press never gets past the guard above.
            if (password.length() == BOXES.length) listener.onSurePay(password.toString());
        }
    }

    @OnLongClick(R.id.pay_keyboard_del)
    public boolean onLongClick(View v) {
        password.setLength(0);
        showBoxes();
        // Returning true consumes the long press, so no click on 删除 follows it.
        return true;
    }

    /**
     * Fills the first length boxes with a dot and blanks the rest: with two digits, boxes 1–2 show
     * "●" and boxes 3–6 are empty.
     */
    private void showBoxes() {
        for (int i = 0; i < BOXES.length; i++) {
            ((TextView) mView.findViewById(BOXES[i])).setText(i < password.length() ? "●" : "");
        }
    }
}
