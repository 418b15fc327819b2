/*
 * Splits a pay result string on ; and keeps the braced value of its resultStatus, result and memo
 * parts. Parts it lacks leave their field null, and an empty string leaves all three null.
 */
package example.com.fristsquare.utils.payali;

import android.text.TextUtils;

/**
 * What Alipay's PayTask.pay returns, "resultStatus={9000};memo={...};result={...}", taken apart.
 * resultStatus 9000 is paid, 8000 waiting for the channel, 4000 failed, 6001 cancelled by the user.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) return;
        for (String resultParam : rawResult.split(";")) {
            // resultStatus must be tested before result, because it also starts with result.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = gatValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = gatValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = gatValue(resultParam, "memo");
            }
        }
    }

    private static String gatValue(String content, String key) {
        // Returns the text between key={ and the last }, so memo={ok} gives ok. Without that
        // prefix, or without a closing brace after it, the value is empty.
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        return content.startsWith(prefix) && end >= prefix.length() ? content.substring(prefix.length(), end) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

}
