/*
 * Takes the resultStatus and result entries from Alipay's raw result map; a null map leaves both
 * fields null.
 */
package com.garrorex.haoshengshuohua.pay.alipay;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus 9000 成功，8000 处理中，6001 取消，其余失败
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
