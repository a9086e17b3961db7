package cn.melbelia.zjcx.dto;

/**
 * Describle：订单详情
 */

public class OrderDetailsDto {

}
