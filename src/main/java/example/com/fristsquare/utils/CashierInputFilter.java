/*
 * Input filter for money amounts in a text field. It accepts only digits and one point, at most
 * two digits after the point, no leading point, no digit after a lone leading zero, and no total
 * above Integer.MAX_VALUE. The framework calls filter with each proposed insertion. Returning ""
 * drops the new characters, returning the replaced slice of dest leaves the field unchanged, and
 * returning sourceText accepts the edit.
 */
package example.com.fristsquare.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**限定输入框只能输入小数点后两位的数字
 * 1.限制只能输入数字和小数点.
 * 2.限定输入小数点后两位.
 * 3.限定最大值为21亿.
 * 4.第一个字符串不能为小数点.
 * 5.当第一个字符串为0，第二个字符串不为小数点时，不能输入,例如：00.xx
 */

public class CashierInputFilter implements InputFilter {

    //小数点
    private static final String POINTER = ".";
    private static final String ZERO = "0";
    //小数点后的位数
    private static final int POINTER_LENGTH = 2;

    private static final int MAX_VALUE = Integer.MAX_VALUE;
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        //删除字符的情况
        if (TextUtils.isEmpty(sourceText)){
            // A deletion arrives as an empty source, and returning the empty string lets it
            // through, so deleting always succeeds.
            return "";
        }

        Matcher matcher = mPattern.matcher(source);
        //已经输入小数点的情况
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString())) {  //只能输入一个小数点
                    return "";
                }
            }

            //小数点后面的数字不能超过两位数
            int index = destText.indexOf(".");
            // This is the distance from the point to the end of the edited range. For example,
            // typing at the end of "12.34" gives index 2, dend 5 and length 3, so the key is
            // refused. A caret left of the point gives a negative length and passes.
            int length = dend - index;
            if (length > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            //没有输入小数点的情况下，只能输入小数点和数字
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) { //首位不能输入小数点
                    return "";
                }
                if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) { //如果首位输入0，接下来只能输入小数点
                    return "";
                }
            }
        }

         //验证输入金额的大小，不能超过最大值
         double sumText;
         try {
             // Builds the text as it would read after the edit: for dest "12" with the caret at 2
             // and source "5", this gives 125.0.
             sumText = Double.parseDouble(destText.substring(0, dstart) + sourceText + destText.substring(dend));
         } catch (NumberFormatException e) {
             return dest.subSequence(dstart, dend);
         }
         // The check puts sourceText in place of the edited range, where the caret is. The limit
         // is 2147483647.
         if (sumText > MAX_VALUE) {
             return dest.subSequence(dstart, dend);
         }
        // The returned text replaces the edited range of dest.
        return sourceText;
    }
}
