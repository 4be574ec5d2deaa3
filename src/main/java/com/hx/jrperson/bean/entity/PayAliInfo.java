/*
 * Holds the Alipay order reply. data.paymentInfo carries the items of the order string together
 * with its signature. Only paymentInfo is mapped under data, so an orderId in the reply has no
 * field to land in and Gson skips it.
 */
package com.hx.jrperson.bean.entity;

/**
 * 支付宝支付下单的回复: data.orderId 与 data.paymentInfo (拼成支付宝订单串的各项)
 */
public class PayAliInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private PaymentInfoBean paymentInfo;

        public PaymentInfoBean getPaymentInfo() {
            return paymentInfo;
        }

        public static class PaymentInfoBean {
            private String partner;
            private String sellerid;
            private String outtradeno;
            private String subject;
            private String body;
            /**
             * The only number among the payment fields. Double.toString renders ten as "10.0" and
             * twelve and a half as "12.5", so any text built from this field shows that form.
             */
            private double totalfee;
            private String notifyurl;
            private String service;
            private String paymenttype;
            private String inputcharset;
            private String itbpay;
            private String showurl;
            /**
             * sign and signType come from the reply as they are; nothing here computes or checks
             * them. Every other field is likewise a plain string passed through from the server.
             */
            private String sign;
            private String signType;

            public String getPartner() {
                return partner;
            }

            public String getSellerid() {
                return sellerid;
            }

            public String getOuttradeno() {
                return outtradeno;
            }

            public String getSubject() {
                return subject;
            }

            public String getBody() {
                return body;
            }

            public double getTotalfee() {
                return totalfee;
            }

            public String getNotifyurl() {
                return notifyurl;
            }

            public String getService() {
                return service;
            }

            public String getPaymenttype() {
                return paymenttype;
            }

            public String getInputcharset() {
                return inputcharset;
            }

            public String getItbpay() {
                return itbpay;
            }

            public String getShowurl() {
                return showurl;
            }

            public String getSign() {
                return sign;
            }

            public String getSignType() {
                return signType;
            }
        }
    }
}
