/*
 * Only code and message are kept; ActivityBargainEvaluatedOrder shows message and treats code 200
 * as success.
 */
package com.hx.jrperson.NewByBaoyang.Bargain.Dto;

/**
 * 评价装修订单 (deal/user/decorateOrder/appraise.service) 的返回
 */
public class EvaluatedDto {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
