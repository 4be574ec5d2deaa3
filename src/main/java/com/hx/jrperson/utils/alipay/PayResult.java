/*
 * Splits the raw pay result on ';' and keeps the text inside the braces of the resultStatus and
 * result pieces. Every other piece is ignored.
 */
package com.hx.jrperson.utils.alipay;

import android.text.TextUtils;

/**
 * 支付宝 PayTask.pay 返回的结果串, 形如 resultStatus={9000};memo={...};result={...}
 * resultStatus 9000 为支付成功, 8000 为结果确认中, 其余为失败或取消
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // For null or empty input, both fields stay null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam);
            } else if (resultParam.startsWith("result={")) {
                result = getValue(resultParam);
            }
        }
    }

    private String getValue(String content) {
        // Takes the text between the first "={" and the last "}". For example,
        // "resultStatus={9000}" gives "9000".
        return content.substring(content.indexOf("={") + 2, content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
