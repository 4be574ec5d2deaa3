/*
 * Holds the WeChat Pay order reply: data.orderId beside data.paymentInfo, which carries the
 * partner id, prepay id, nonce string, timestamp and signature. Each value stays exactly as the
 * reply gave it.
 */
package com.hx.jrperson.bean.entity;

/**
 * 微信支付下单的回复: data.orderId 与 data.paymentInfo (调起微信支付的参数)
 */
public class PayWxInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String orderId;
        private PaymentInfoBean paymentInfo;

        public String getOrderId() {
            return orderId;
        }

        public PaymentInfoBean getPaymentInfo() {
            return paymentInfo;
        }

        public static class PaymentInfoBean {
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * Text rather than a number, so it passes on without conversion and keeps its exact
             * digits.
             */
            private String timestamp;
            private String sign;

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
