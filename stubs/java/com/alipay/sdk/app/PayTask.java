/*
 * Stand-in for the Alipay SDK's PayTask, written from the callers. Alipay is a billing service and is
 * not rebuilt here: there is no Alipay app or account on this device, so every payment ends unpaid, as
 * when the user backs out of Alipay's cashier (resultStatus 6001). The order string is only checked
 * for being there; nothing is ever charged, and the server never hears of a payment.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays the signed order string; answers "resultStatus={...};memo={...};result={...}". Call off the main thread. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = payV2(orderInfo, isShowPayLoading);
        return "resultStatus={" + result.get("resultStatus") + "};memo={" + result.get("memo") + "};result={"
                + result.get("result") + "}";
    }

    /** As pay, with the answer as the map {resultStatus, memo, result}. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new LinkedHashMap<>();
        if (activity == null || TextUtils.isEmpty(orderInfo)) {
            result.put("resultStatus", "4000");
            result.put("memo", "订单参数错误");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
        }
        result.put("result", "");
        return result;
    }
}
