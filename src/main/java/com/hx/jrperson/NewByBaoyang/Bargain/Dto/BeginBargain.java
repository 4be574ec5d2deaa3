package com.hx.jrperson.NewByBaoyang.Bargain.Dto;

/**
 * 砍价 (ActivityBargainHelper 的字段类型)
 */
public class BeginBargain {
}
