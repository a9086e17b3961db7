/*
 * URL strings formed by appending page paths to Http.baseUrl. Most end in a query parameter name
 * and '=', so callers append an id. The values are built once when the class initializes, so a
 * later change to Http.baseUrl does not reach them unless the fields are reassigned.
 */
package cn.melbelia.zjcx.util;

import com.library.http.Http;

public class ProtocalApi {


    /**
     * 用户协议
     */
    public static String USER_PROTOCOL=Http.baseUrl + "api/app/wap/user_protocol.jhtml";


    /**
     *
     * 专家详情
     */
    public static String EXPERT_DETAIL= Http.baseUrl+"api/app/wap/expert_detail.jhtml?expertId=";

    /**
     *  广告位详情
     */
    public static  String ADDVANCE_DETAIL=Http.baseUrl+"api/app/wap/toBanner.jhtml?id=";
     /**
     * 活动详情
     */
    public static  String ACTIVITY_DETAIL=Http.baseUrl+"api/app/wap/activity_detail.jhtml?activityId=";

     /** 活动支付成功点击继续返回
     */
    public static String ACTIVITY_SUCCESS=Http.baseUrl + "api/app/wap/pay_complete.jhtml?orderId=";


    /**
     * 消息列表项详情
             */
    public static  String MESSAGE_DETAIL=Http.baseUrl+ "api/app/wap/message_detail.jhtml?mesId=";
    /**
     * 订单详情
     */
    public static String ORDER_DETAIL=Http.baseUrl + "api/app/wap/order_detail.jhtml?orderId=";

    /** 活动凭证 */
    public static String ACTIVITY_EVIDENCE= Http.baseUrl + "api/app/wap/activity_evidence.jhtml?orderId=";

    /**
     * Has no query parameter and is used as is.
     */
    public static String ABOUT_US=Http.baseUrl + "api/app/wap/about.jhtml";



}
