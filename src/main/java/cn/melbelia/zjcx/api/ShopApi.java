/*
 * Declares Retrofit POST calls for the goods shop: a paged and sorted goods list, goods detail,
 * creating, fetching and cancelling a goods order, reading and changing the delivery address, and
 * confirming receipt. Each returns a Call of JsonResult; toGoodsOrder and goOrder parse the same
 * ToOrderDto, and goOrder, cancelOrder and confirmReceipt each take one orderId.
 */
package cn.melbelia.zjcx.api;

import cn.melbelia.zjcx.dto.DefaultAddressDto;
import cn.melbelia.zjcx.dto.ShopDetailsDto;
import cn.melbelia.zjcx.dto.ShopListDto;
import cn.melbelia.zjcx.dto.ToOrderDto;

import com.library.dto.EmptyDto;
import com.library.http.JsonResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Shop api
 */

public interface ShopApi {

    /**
     * 获取商品列表
     */
    @FormUrlEncoded
    @POST("api/app/goods/free/getGoodsList.json")
    Call<JsonResult<List<ShopListDto>>> getGoodsList(@Field("pageNumber") int pageNumber,
                                                     @Field("pageSize") int pageSize,
                                                     @Field("sort") int sort);

    /**
     * Fetches one item's detail by goodsId, sent as a string form field.
     */
    @FormUrlEncoded
    @POST("api/app/goods/free/getGoodsDetail.json")
    Call<JsonResult<ShopDetailsDto>> getGoodsDetail(@Field("goodsId") String goodsId);

    @FormUrlEncoded
    @POST("api/app/goods/toGoodsOrder.json")
    Call<JsonResult<ToOrderDto>> toGoodsOrder(@Field("goodsId") String goodsId,
                                              @Field("number") int number,
                                              @Field("remark") String remark
    );

    /**
     * Looks up an existing order by orderId and returns the same ToOrderDto shape that
     * toGoodsOrder produces.
     */
    @FormUrlEncoded
    @POST("api/app/goods/go_order.json")
    Call<JsonResult<ToOrderDto>> goOrder(@Field("orderId") String orderId);

    /**
     * Separate from ColumnApi.cancelOrder, which posts to a wallet path with an extra type field;
     * this one sends only orderId.
     */
    @FormUrlEncoded
    @POST("api/app/goods/cancelOrder.json")
    Call<JsonResult<EmptyDto>> cancelOrder(@Field("orderId") String orderId);

    /**
     * 获取地址信息
     *
     * @param sessionId 用户id
     */
    @FormUrlEncoded
    @POST("api/app/goods/getAddress.json")
    Call<JsonResult<DefaultAddressDto>> getAddress(@Field("sessionId") String sessionId);


    /**
     * 修改地址信息
     *
     * @param receiver       收件人
     * @param telephone      收件人手机
     * @param province       地址省
     * @param city           地址市
     * @param area           地址地区
     * @param detailAddress  详细地址
     */
    @FormUrlEncoded
    @POST("api/app/goods/modAddress.json")
    Call<JsonResult<EmptyDto>> modAddress(@Field("receiver") String receiver,
                                          @Field("telephone") String telephone,
                                          @Field("province") String province,
                                          @Field("city") String city,
                                          @Field("area") String area,
                                          @Field("detailAddress") String detailAddress
                                          );

    /**
     * 确认收货
     */
    @FormUrlEncoded
    @POST("api/app/goods/confirmReceipt.json")
    Call<JsonResult<EmptyDto>> confirmReceipt(@Field("orderId") String orderId);

}
