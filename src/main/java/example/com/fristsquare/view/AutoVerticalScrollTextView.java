/*
 * A text switcher that shows one line at a time and animates each change. The new line rises in
 * from one own height below while the old one moves up out of view, each over 300 ms. setText puts
 * the text on the hidden view and swaps the two views.
 */
package example.com.fristsquare.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * One line of text; each new text slides in from below while the old one leaves upwards.
 */
public class AutoVerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public AutoVerticalScrollTextView(Context context) {
        this(context, null);
    }

    public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFactory fills the switcher with two text views from makeView, and setText below
        // depends on them existing.
        setFactory(this);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float from, float to) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        animation.setDuration(300);
        return animation;
    }

    /** Puts the text in the line after the shown one and slides that line in. */
    @Override
    public void setText(CharSequence text) {
        // With the two views, next alternates 0, 1, 0. So the hidden view gets the text and
        // becomes the shown one, playing both the in and out animations.
        int next = (getDisplayedChild() + 1) % getChildCount();
        ((TextView) getChildAt(next)).setText(text);
        setDisplayedChild(next);
    }

    @Override
    public View makeView() {
        // Each line is a single line, cut with an ellipsis at its end, centred vertically and 13
        // sp in size.
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(Color.parseColor("#333333"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return textView;
    }
}
