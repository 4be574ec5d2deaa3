// Stand-in for the Alipay SDK (com.alipay.sdk.app), which is not served here. A billing stand-in:
// there is no Alipay to pay in, so every payment is answered UNPAID with the result string the
// app's PayResult parses, resultStatus 6001 (cancelled by the user). Only tests may make it answer
// paid (resultStatus 9000), through paidForTests.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Tests only: when true, payments are answered paid. No app code sets it. */
    public static volatile boolean paidForTests = false;
    /** The order string of the last payment asked for, for tests to read. */
    public static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showPayLoading) {
        lastOrderInfo = orderInfo;
        if (paidForTests) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={用户取消了支付};result={}";
    }
}
