package com.hx.jrperson.bean.entity;

/**
 * 订单 (CancelOrderActivity 只声明了这个类型的字段)
 */
public class OrderEntity {
}
