/*
 * Declares the Retrofit service for the signed-in user's profile, favourites, messages, wallet,
 * browsing history, orders and live recordings. Every method returns an unexecuted Call, so
 * nothing is sent until the caller runs execute or enqueue. Each reply body is parsed into a
 * JsonResult holding the listed DTO, list, Integer or EmptyDto. Arguments travel as form-encoded
 * POST fields, and list endpoints page with pageNumber and pageSize. Several methods share one
 * path and differ only in their result type, so the type value the caller passes must match the
 * method chosen, or the returned list is parsed into the wrong DTO.
 */
package cn.melbelia.zjcx.api;

import cn.melbelia.zjcx.dto.AboutMeDto;
import cn.melbelia.zjcx.dto.AccountDto;
import cn.melbelia.zjcx.dto.ActivityDto;
import cn.melbelia.zjcx.dto.BrowserVideoAudioListDto;
import cn.melbelia.zjcx.dto.CheckUpdateDto;
import cn.melbelia.zjcx.dto.GetBalanceDto;
import cn.melbelia.zjcx.dto.GetChargeDto;
import cn.melbelia.zjcx.dto.LiveRecordListDto;
import cn.melbelia.zjcx.dto.MessageDto;
import cn.melbelia.zjcx.dto.MyBenefitDto;
import cn.melbelia.zjcx.dto.MyCollectionColumnDto;
import cn.melbelia.zjcx.dto.MyCollectionMerchantDto;
import cn.melbelia.zjcx.dto.NewMessageDto;
import cn.melbelia.zjcx.dto.OrderDetailsDto;
import cn.melbelia.zjcx.dto.OrderListDto;
import cn.melbelia.zjcx.dto.PayDto;
import cn.melbelia.zjcx.dto.PayRecordListDto;
import cn.melbelia.zjcx.dto.PersonalInfoDto;
import cn.melbelia.zjcx.dto.UserBuyLiveDto;
import cn.melbelia.zjcx.dto.UserInfoDto;
import cn.melbelia.zjcx.dto.UserVerificationDto;
import cn.melbelia.zjcx.dto.WithdrawListDto;

import com.library.dto.EmptyDto;
import com.library.http.JsonResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit builds the implementation at runtime from these annotations and joins each relative
 * path to the base URL of the Retrofit instance that creates it. Paths repeat on purpose of
 * typing: getCollectList.json backs both the column and the merchant favourites, and
 * myBrowseRecord.json backs four history views, each declared with its own element type.
 * getNewMessage has no fields, and Retrofit rejects a form-encoded method that has no Field
 * parameter, which is why it alone carries no FormUrlEncoded. Some calls send sessionId as an
 * explicit field while the rest send none, so each method's field set is fixed here.
 */
public interface UserApi {

    /**
     * Sends the five profile fields in one request. Retrofit leaves out any String field whose
     * value is null, while sex, being an int, is always sent. For example, nickname "A" with the
     * other Strings null produces a body holding only nickname and sex. The same path also backs
     * modUserAvatar, so the two methods differ only in which fields the body carries.
     */
    @FormUrlEncoded
    @POST("api/app/user/modUserInfo.json")
    Call<JsonResult<EmptyDto>> modUserInfo(@Field("nickname") String nickname
            , @Field("annualIncome") String annualIncome
            , @Field("sex") int sex
            , @Field("birthday") String birthday
            , @Field("profession") String profession);

    /**
     * Posts to the same modUserInfo path as the method above but with the avatar as its only
     * field. A profile picture can therefore change without resending nickname, income, sex,
     * birthday or profession. A null avatar is dropped by Retrofit, leaving an empty form body.
     */
    @FormUrlEncoded
    @POST("api/app/user/modUserInfo.json")
    Call<JsonResult<EmptyDto>> modUserAvatar(@Field("avatar") String avatar);
    /**
     * 我的收藏-关注商家-view
     */
    @FormUrlEncoded
    @POST("api/app/user/getCollectList.json")
    Call<JsonResult<List<MyCollectionColumnDto>>> getCollectList(@Field("type") int type
            , @Field("pageNumber") int pageNumber
            , @Field("pageSize") int pageSize);

    /**
     * 我的收藏-关注商家-model
     */
    @FormUrlEncoded
    @POST("api/app/user/getCollectList.json")
    Call<JsonResult<List<MyCollectionMerchantDto>>> getCollectMerchantList(@Field("type") int type
            , @Field("pageNumber") int pageNumber
            , @Field("pageSize") int pageSize);

    /**
     * 我的收藏-取消
     */
    @FormUrlEncoded
    @POST("api/app/user/delCollect.json")
    Call<JsonResult<EmptyDto>> delCollect(@Field("collectIds") String collectIds);

    /**
     * 检查更新
     */
    @FormUrlEncoded
    @POST("api/app/user/checkUpdate.json")
    Call<JsonResult<CheckUpdateDto>> checkUpdate(@Field("device") String device
            , @Field("versionValue") String versionValue);


    /**
     * 获取个人资料
     */
    @FormUrlEncoded
    @POST("api/app/user/getInfo.json")
    Call<JsonResult<PersonalInfoDto>> getInfo(@Field("sessionId") String sessionId);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("api/app/user/logout.json")
    Call<JsonResult<EmptyDto>> logout(@Field("sessionId") String sessionId);

    /**
     * 是否认证、是否绑定商家
     */
    @FormUrlEncoded
    @POST("api/app/user/getVerification.json")
    Call<JsonResult<UserVerificationDto>> getVerification(@Field("sessionId") String sessionId);

    /**
     * 商家入驻协议
     */
    @FormUrlEncoded
    @POST("api/app/user/merchantProtocol.json")
    Call<JsonResult<AboutMeDto>> merchantProtocol(@Field("sessionId") String sessionId);

    /**
     * 实名认证（个人）
     */
    @FormUrlEncoded
    @POST("api/app/user/personalValidate.json")
    Call<JsonResult<EmptyDto>> personalValidate(@Field("realName") String realName
            , @Field("personPhone") String personPhone
            , @Field("idCardNumber") String idCardNumber
            , @Field("idCardImage") String idCardImage);

    /**
     * 实名认证（企业）
     */
    @FormUrlEncoded
    @POST("api/app/user/enterpriseValidate.json")
    Call<JsonResult<EmptyDto>> enterpriseValidate(@Field("enterpriseName") String enterpriseName
            , @Field("enterpriseDeputy") String enterpriseDeputy
            , @Field("edIdCardNumber") String edIdCardNumber
            , @Field("edIdCardImage") String edIdCardImage
            , @Field("enterpriseImage") String enterpriseImage
            , @Field("enterpriseIntroduce") String enterpriseIntroduce);

    /**
     * 开通店铺
     */
    @FormUrlEncoded
    @POST("api/app/user/toBusiness.json")
    Call<JsonResult<EmptyDto>> toBusiness(@Field("bsRealName") String bsRealName
            , @Field("bsIdCardNumber") String bsIdCardNumber
            , @Field("bsIdCardImage") String bsIdCardImage
            , @Field("businessName") String businessName
            , @Field("businessPhone") String businessPhone
            , @Field("blImage") String blImage
            , @Field("businessIntroduce") String businessIntroduce);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("api/app/user/feedback.json")
    Call<JsonResult<EmptyDto>> feedback(@Field("content") String content);


    /**
     * 收到的消息数量
     */
    @FormUrlEncoded
    @POST("api/app/user/getMessageCount.json")
    Call<JsonResult<Integer>> getMessageCount(@Field("sessionId") String sessionId);

    /**
     * 系统消息列表
     */
    @FormUrlEncoded
    @POST("api/app/user/getMessageList.json")
    Call<JsonResult<List<MessageDto>>> getMessageList(@Field("pageNumber") int pageNumber
            , @Field("pageSize") int pageSize);

    /**
     * 最新系统消息
     */
    @POST("api/app/user/getNewMessage.json")
    Call<JsonResult<NewMessageDto>> getNewMessage();

    /**
     * 充值列表
     */
    @FormUrlEncoded
    @POST("api/app/wallet/getRechargeList.json")
    Call<JsonResult<GetChargeDto>> getRechargeList(@Field("sessionId") String sessionId);

    /**
     * 充值
     */
    @FormUrlEncoded
    @POST("api/app/wallet/rechargeOrder.json")
    Call<JsonResult<PayDto>> rechargeOrder(@Field("price") String price,
                                           @Field("payType") int payType);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("api/app/user/getUserInfo.json")
    Call<JsonResult<UserInfoDto>> getUserInfo(@Field("sessionId") String sessionId);

    /**
     * 获取帐户余额
     */
    @FormUrlEncoded
    @POST("api/app/wallet/getBalance.json")
    Call<JsonResult<GetBalanceDto>> getBalance(@Field("type") int type);

    /**
     * 支付记录
     */
    @FormUrlEncoded
    @POST("api/app/user/getPayLogList.json")
    Call<JsonResult<List<PayRecordListDto>>> getPayLogList(@Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("api/app/wallet/toWithdraw.json")
    Call<JsonResult<EmptyDto>> toWithdraw(@Field("balance") String balance
            , @Field("type") int type
            , @Field("realName") String realName
            , @Field("account") String account);


    /**
     * 新增账户
     */
    @FormUrlEncoded
    @POST("api/app/wallet/addAccount.json")
    Call<JsonResult<EmptyDto>> addAccount(@Field("realName") String realName
            , @Field("account") String account
            , @Field("type") int type);

    /**
     * 类型余额兑换
     */
    @FormUrlEncoded
    @POST("api/app/wallet/exchange.json")
    Call<JsonResult<GetBalanceDto>> exchange(@Field("type") int type
            , @Field("price") String price);

    /**
     * 获取账户
     */
    @FormUrlEncoded
    @POST("api/app/wallet/getAccount.json")
    Call<JsonResult<AccountDto>> getAccount(@Field("sessionId") String sessionId);

    /**
     * 获取提现列表 返回参数
     */
    @FormUrlEncoded
    @POST("api/app/wallet/getWithdrawList.json")
    Call<JsonResult<List<WithdrawListDto>>> getWithdrawList(@Field("pageNumber") int pageNumber
            , @Field("pageSize") int pageSize);

    /**
     * 获取钱包流水
     */
    @FormUrlEncoded
    @POST("api/app/wallet/getWallet.json")
    Call<JsonResult<MyBenefitDto>> getWallet(@Field("pageNumber") int pageNumber
            , @Field("pageSize") int pageSize
            , @Field("type") int type);

    /**
     * 我的活动
     */
    @FormUrlEncoded
    @POST("api/app/user/myActivity.json")
    Call<JsonResult<List<ActivityDto>>> myActivity(@Field("pageNumber") int pageNumber
            , @Field("pageSize") int pageSize);

    /**
     * 浏览记录-视频/音频
     */
    @FormUrlEncoded
    @POST("api/app/user/myBrowseRecord.json")
    Call<JsonResult<List<BrowserVideoAudioListDto>>> myBrowseVideoAudioRecord(@Field("type") int type
            , @Field("pageNumber") int pageNumber
            , @Field("pageSize") int pageSize);

    /**
     * 专栏
     */
    @FormUrlEncoded
    @POST("api/app/user/myBrowseRecord.json")
    Call<JsonResult<List<MyCollectionColumnDto>>> myBrowseColumnRecord(@Field("type") int type
            , @Field("pageNumber") int pageNumber
            , @Field("pageSize") int pageSize);

    /**
     * 商家
     */
    @FormUrlEncoded
    @POST("api/app/user/myBrowseRecord.json")
    Call<JsonResult<List<MyCollectionMerchantDto>>> myBrowseMerchantRecord(@Field("type") int type
            , @Field("pageNumber") int pageNumber
            , @Field("pageSize") int pageSize);

    /**
     * 活动
     */
    @FormUrlEncoded
    @POST("api/app/user/myBrowseRecord.json")
    Call<JsonResult<List<ActivityDto>>> myBrowseActivityRecord(@Field("type") int type
            , @Field("pageNumber") int pageNumber
            , @Field("pageSize") int pageSize);


    /**
     * 订单列表
     */
    @FormUrlEncoded
    @POST("api/app/goods/getOrderList.json")
    Call<JsonResult<List<OrderListDto>>> getOrderList(@Field("pageNumber") int pageNumber
            , @Field("pageSize") int pageSize
            , @Field("type") int type);

    /**
     * 订单详情
     */
    @FormUrlEncoded
    @POST("api/app/goods/getOrderDetail.json")
    Call<JsonResult<OrderDetailsDto>> getOrderDetail(@Field("orderId") String orderId);

    /**
     * 是否购买直播
     */
    @FormUrlEncoded
    @POST("api/app/live/getUserBuyLive.json")
    Call<JsonResult<UserBuyLiveDto>> getUserBuyLive(@Field("roomId") String roomId);

    /**
     * 我的-录播
     */
    @FormUrlEncoded
    @POST("api/app/live/getLiveRecordList.json")
    Call<JsonResult<List<LiveRecordListDto>>> getLiveRecordList(@Field("pageNumber") int pageNumber
            , @Field("pageSize") int pageSize);
}
