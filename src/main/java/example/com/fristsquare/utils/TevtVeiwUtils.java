/*
 * Places a drawable before a TextView's text, scaled to the line height of the view's font.
 */
package example.com.fristsquare.utils;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.widget.TextView;

public class TevtVeiwUtils {

    /**
     * 在文本的前面显示图片
     */
    public static void addDrawableInEnd(TextView tv, Activity cxt, Drawable drawable, String content) {
        if (drawable != null) {
            TextPaint textPaint = tv.getPaint();
            Paint.FontMetrics fm = textPaint.getFontMetrics();

            // Image height follows the font from top to descent plus 2 px, and width keeps the
            // drawable's aspect ratio, so a 40x20 drawable with textHeight 30 gets width 60. The
            // drawable needs a nonzero intrinsic height.
            int textHeight = (int) Math.ceil(fm.descent - fm.top) + 2;
            int textWidth = drawable.getIntrinsicWidth() * textHeight / drawable.getIntrinsicHeight();

            drawable.setBounds(0, (int) AppUitus.dip2px(1.0F), textWidth,
                    textHeight);
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

            String text = "  " + content;

            int imageMarkIndex = text.length();

            SpannableString sb = new SpannableString(text); // 字符串
            // The span covers the first of the two leading spaces, so the image takes its place
            // and the second space separates it from content. With a null drawable no text is set
            // at all.
            sb.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv.setText(sb.subSequence(0, imageMarkIndex));
        }
    }

}
