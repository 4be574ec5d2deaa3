package com.hx.jrperson.NewByBaoyang.Bargain.Dto;

/**
 * ZjrHttpClient.beginBargain(TestDto) 的请求体
 */
public class TestDto {
}
