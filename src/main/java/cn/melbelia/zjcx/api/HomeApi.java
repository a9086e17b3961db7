/*
 * Declares Retrofit POST calls for live rooms: hot and category lists, starting, reading, leaving
 * and closing rooms, chat, gifts, recorded lives and blacklisting, plus home index and banner
 * feeds and a quiz game with rules, questions, answers, hint bags and game over. Calls with
 * parameters are form-encoded; the parameterless ones omit @FormUrlEncoded because Retrofit
 * requires at least one field on a form request. Depending on the endpoint, a room is keyed by
 * roomId, sessionId or uuid, so callers must pass the identifier that endpoint names.
 */
package cn.melbelia.zjcx.api;

import cn.melbelia.zjcx.dto.AnswerDto;
import cn.melbelia.zjcx.dto.BannerDto;
import cn.melbelia.zjcx.dto.ExitLiveDto;
import cn.melbelia.zjcx.dto.GameOverDto;
import cn.melbelia.zjcx.dto.GiftListDto;
import cn.melbelia.zjcx.dto.HotLiveDto;
import cn.melbelia.zjcx.dto.IndexDto;
import cn.melbelia.zjcx.dto.LiveDetailDto;
import cn.melbelia.zjcx.dto.LiveVideoDetailDto;
import cn.melbelia.zjcx.dto.LiveVideoDto;
import cn.melbelia.zjcx.dto.QueRuleDto;
import cn.melbelia.zjcx.dto.QuesListDto;
import cn.melbelia.zjcx.dto.ReqDetailDto;
import cn.melbelia.zjcx.dto.SkillBagDto;

import com.library.dto.EmptyDto;
import com.library.http.JsonResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Home Api
 */
public interface HomeApi {

    /***返回参数：
     *  [{"title": "xxx","talker": "xx","roomId": "xxx","isLive":0}]
     */
    @FormUrlEncoded
    @POST("api/app/live/free/getHotLiveList.json")
    Call<JsonResult<List<HotLiveDto>>> getHotLiveList(
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize
    );
    /**
     * Same HotLiveDto list as getHotLiveList, narrowed by a categoryId string field.
     */
    @FormUrlEncoded
    @POST("api/app/live/free/getLiveList.json")
    Call<JsonResult<List<HotLiveDto>>> getLiveList(
            @Field("categoryId") String categoryId,
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize
    );

    /**
     * The caller's map entries become the form fields, and the reply data is parsed as a plain
     * String rather than a DTO.
     */
    @FormUrlEncoded
    @POST("api/app/live/startLive.json")
    Call<JsonResult<String>> startLive(@FieldMap Map<String,Object> map);


    /**
     * Keyed by roomId, not the sessionId used by the gift and isLive calls.
     */
    @FormUrlEncoded
    @POST("api/app/live/getLiveDetail.json")
    Call<JsonResult<LiveDetailDto>> getLiveDetail(
            @Field("roomId") String roomId
    );

    /**
     * Field names come entirely from the caller's map; Retrofit rejects null keys or values in it.
     */
    @FormUrlEncoded
    @POST("api/app/live/sendMsg.json")
    Call<JsonResult<EmptyDto>> sendMsg(@FieldMap Map<String,Object> fields);


    /**
     * Takes a sessionId, unlike most room calls here, which take roomId.
     */
    @FormUrlEncoded
    @POST("api/app/live/getGiftList.json")
    Call<JsonResult<GiftListDto>> getGiftList(@Field("sessionId") String sessionId);


    /**
     * The result is a boxed Integer, so it can be null and needs a check before unboxing.
     */
    @FormUrlEncoded
    @POST(" api/app/live/free/isLive.json")
    Call<JsonResult<Integer>> isLive(@Field("sessionId") String sessionId);


    /**
     * Pages one user's recorded lives by pageNumber and pageSize.
     */
    @FormUrlEncoded
    @POST("api/app/live/getLiveVideoList.json")
    Call<JsonResult<List<LiveVideoDto>>> getLiveVideoList(@Field("userId") String userId, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);


    /**
     * A single recording is fetched by recordId, not by roomId.
     */
    @FormUrlEncoded
    @POST("api/app/live/getLiveVideoDetail.json")
    Call<JsonResult<LiveVideoDetailDto>> getLiveVideoDetail(@Field("recordId") String recordId);

    /**
     * Returns an ExitLiveDto for the room, while exitLive returns only a status.
     */
    @FormUrlEncoded
    @POST("api/app/live/exitLiveInfo.json")
    Call<JsonResult<ExitLiveDto>> exitLiveInfo(@Field("roomId") String roomId);

    /**
     * Same ExitLiveDto shape as exitLiveInfo, on the close path.
     */
    @FormUrlEncoded
    @POST("api/app/live/closeLiveInfo.json")
    Call<JsonResult<ExitLiveDto>> closeLiveInfo(@Field("roomId") String roomId);

    /**
     * Only a status comes back; no room data is parsed.
     */
    @FormUrlEncoded
    @POST("api/app/live/exitLive.json")
    Call<JsonResult<EmptyDto>> exitLive(@Field("roomId") String roomId);

    /**
     * Status-only counterpart of closeLiveInfo.
     */
    @FormUrlEncoded
    @POST("api/app/live/closeLive.json")
    Call<JsonResult<EmptyDto>> closeLive(@Field("roomId") String roomId);

    /**
     * Keyed by roomId; cancelAttention takes the same id.
     */
    @FormUrlEncoded
    @POST("api/app/live/attention.json")
    Call<JsonResult<EmptyDto>> attention(@Field("roomId") String roomId);

    /**
     * Takes the same roomId that attention was sent.
     */
    @FormUrlEncoded
    @POST("api/app/live/cancelAttention.json")
    Call<JsonResult<EmptyDto>> cancelAttention(@Field("roomId") String roomId);


    /**
     * Order fields come from the caller's map; the reply data is a plain String.
     */
    @FormUrlEncoded
    @POST("api/app/wallet/buyOrder.json")
    Call<JsonResult<String>> buyOrder(@FieldMap Map<String,Object> field);


    /**
     * Arguments run pageSize then pageNumber, the reverse of getHotLiveList, so swapping them at a
     * call site silently requests the wrong page.
     */
    @FormUrlEncoded
    @POST("api/app/common/free/getIndexList.json")
    Call<JsonResult<List<IndexDto>>> getIndexList(@Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);

    /**
     * The int type selects which banner list is returned.
     */
    @FormUrlEncoded
    @POST("api/app/common/free/getBannerList.json")
    Call<JsonResult<List<BannerDto>>> getBannerList(@Field("type") int type);

    /**
     * Returns a String for the given index id.
     */
    @FormUrlEncoded
    @POST("api/app/common/free/toIndex.json")
    Call<JsonResult<String>> toIndex(@Field("id") String id);

    /**
     * Returns a String for the given banner id.
     */
    @FormUrlEncoded
    @POST("api/app/common/free/toBanner.json")
    Call<JsonResult<String>> toBanner(@Field("id") String id);

    /**
     * Sends only an id and expects a status-only reply.
     */
    @FormUrlEncoded
    @POST("api/app/common/free/toCount.json")
    Call<JsonResult<EmptyDto>> toCount(@Field("id") String id);
    /**
     * 获取直播分类
     */
    @POST("api/app/live/free/getCategoryList.json")
    Call<JsonResult<List<QueRuleDto>>> getCategoryList();


    /**
     * Carries roomId, an int type and the target userId as three form fields.
     */
    @FormUrlEncoded
    @POST("api/app/live/liveBlack.json")
    Call<JsonResult<EmptyDto>> liveBlack(@Field("roomId") String roomId, @Field("type") int type, @Field("userId") String userId);

    /**
     * 游戏规则
     */
    @POST("api/app/que/getQueRule.json")
    Call<JsonResult<String>> getQueRule();

    /**
     * 问答列表
     */
    @POST("api/app/que/getQueList.json")
    Call<JsonResult<QuesListDto>> getQueList();

    /**
     * 创建答题房间
     */
    @FormUrlEncoded
    @POST("api/app/live/getReqDetail.json")
    Call<JsonResult<ReqDetailDto>> getReqDetail(@Field("roomId") String roomId);

    /**
     * 答题
     */
    @FormUrlEncoded
    @POST("api/app/que/answer.json")
    Call<JsonResult<AnswerDto>> answer(@FieldMap Map<String,Object> field);

    /**
     * 使用锦囊接口
     * @param map sessionId:房间id
     *            reqId:题文id
     *            type:0：问询朋友 1：提示题文 2：再获Iwen
     * @return 朋友id，userIM（极光id）
     */
    @FormUrlEncoded
    @POST("api/app/que/useSilkBag.json")
    Call<JsonResult<SkillBagDto>> useSilkBag(@FieldMap Map<String,Object> map);

    /**
     * 游戏结束接口
     * @param uuid 房间id
     */
    @FormUrlEncoded
    @POST("api/app/que/gameOver.json")
    Call<JsonResult<GameOverDto>> gameOver(@Field("uuid") String uuid);

}
