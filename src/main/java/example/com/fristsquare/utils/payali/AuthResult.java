/*
 * Pulls the status, auth code and result code out of an authorisation result map. The constructor
 * reads resultStatus straight from the map. It then splits the result string on & and hands each
 * auth_code= or result_code= pair to valueOf. Fields it finds nothing for stay null.
 */
package example.com.fristsquare.utils.payali;

import android.text.TextUtils;

import java.util.Map;

/**
 * What Alipay's authorisation returns: the map {resultStatus, memo, result}, whose result is
 * "success=true&auth_code=...&result_code=200&..."; removeBrackets drops the quotes around values.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) return;
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        // With no result string only resultStatus is set; a null map leaves all three fields null.
        if (TextUtils.isEmpty(result)) return;
        for (String value : result.split("&")) {
            if (value.startsWith("auth_code=")) {
                authCode = valueOf(value, removeBrackets);
            } else if (value.startsWith("result_code=")) {
                resultCode = valueOf(value, removeBrackets);
            }
        }
    }

    private static String valueOf(String pair, boolean removeBrackets) {
        // Takes everything after the first =, so auth_code="ab" gives "ab" with its quotes, or ab
        // when removeBrackets is on. One pair of quotes is stripped only when the value both
        // starts and ends with one.
        String value = pair.substring(pair.indexOf('=') + 1);
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
