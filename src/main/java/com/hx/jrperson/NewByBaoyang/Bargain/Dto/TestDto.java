package com.hx.jrperson.NewByBaoyang.Bargain.Dto;

/**
 * ZjrHttpClient.beginBargain1 的请求体
 */
public class TestDto {
}
