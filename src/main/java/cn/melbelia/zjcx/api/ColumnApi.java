package cn.melbelia.zjcx.api;

import cn.melbelia.zjcx.dto.ColumnClassifyDto;
import cn.melbelia.zjcx.dto.ColumnDetailDto;
import cn.melbelia.zjcx.dto.ColumnDetailVideoDto;
import cn.melbelia.zjcx.dto.ColumnDto;
import cn.melbelia.zjcx.dto.ColumnViewDto;
import cn.melbelia.zjcx.dto.CommentDetailDto;
import cn.melbelia.zjcx.dto.OrderDto;
import cn.melbelia.zjcx.dto.PayDto;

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
 * Api
 */

public interface ColumnApi {

    /**
     * 专栏列表
     *
     * @param params columnSubjectId: 筛选专栏分类 columnTypeId: 筛选专栏类型 pageNum: 页码 startTime:
     *               筛选开始时间 endTime: 筛选结束时间 sportSubjectId：筛选体育种类 expertId：专家id（社区详情）
     *               * 返回参数格式：{"data":[{"id":20,"title":"xxx"，"imgUrl"：["xxx.jpg","yyy.jpg"],"coordinate":{"lon":106.33,"lat":233.22},"recordNum":1,"isPay":
     *               0，"price"：1.5}],"code":200,"message":"请求成功"}
     */
    @FormUrlEncoded
    @POST("api/app/column/free/columnList.json")
    Call<JsonResult<List<ColumnDto>>> columnList(@FieldMap Map<String, Object> params);

    /**
     * 专栏详情
     *
     * @param columnId 专栏id
     *                 * 返回参数格式：
     * {"data":{"title":"xxx","headImg":"xxx.jpg","imgUrl":["xxx.jpg]","expertId":1,"expertName":"xxx","jobTitle":"xxx","subject":"xxx","content":"xxx",
     * "courseTime":"40分钟","isAttention":0,"isCollection"：0,"isBuy"："1","courseList"：{"data"：[{"id"：1,"title"："xxx",
     * "video"："xxx.mp4","isTry"：1,"pageViews":"id.jpg","star"：1,"orderNumber"：1,"listenNumber":23，"createTime"："2112-01-29T00:00:00"}],"code":200,"messa
     * ge":"请求成功"}}
     */
    @FormUrlEncoded
    @POST("api/app/column/free/columnView.json")
    Call<JsonResult<ColumnViewDto>> columnView(@Field("columnId") String columnId);

    /**
     * 评论专栏 ：
     *
     * @param params columnId 专栏id parentId 上级评论id toUserId 评论用户id content 评论内容 voiceTime 语音时长，不传为文字评论
     * @return 返回参数格式:{"code":200,"message":"请求成功"}
     */
    @FormUrlEncoded
    @POST("api/app/column/addComment.json")
    Call<JsonResult<EmptyDto>> addComment(@FieldMap Map<String, Object> params);

    /**
     * 专栏下的小节评论：
     *
     * @param commentDetailId 评论小节id
     * @param pageNumber      当前页
     * @param pageSize        页大小
     * @return 返回参数格式：{"data":[{"userImg":1,"userName":"xxx","level": 1,"time": "2111-12-13T00:0 : 00.000+0000","isLike": "1","praiseNumber": 1,"content": "xxx","voiceTime": 12,"createTime": "2128-04 - 28T00:03 : 34.0+0000", "parenCommentId": 2,"voiceUrl": "http://xxx/xxx.mp3","attentionId": "123456","commentId": 123456}],"code": 200,"message": "请求成功"}
     */
    @FormUrlEncoded
    @POST("api/app/column/free/commentDetailList.json")
    Call<JsonResult<CommentDetailDto>> commentDetailList(@Field("commentId") String commentDetailId, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    /**
     * 根据专栏获取评论列表
     *
     * @param columnId   专栏id
     * @param pageNumber 当前页
     * @param pageSize   页大小
     * @return 返回参数格式：{"data":[{"userImg":1,"userName":"xxx","level"
     * :1,"time":"2111-12-13T00:00:00.000+0000","isLike":1,"praiseNumber":1,
     * "content":"xxx","voiceTime":12,"createTime":"2128-
     * 04-28T00:03:34.0+0000","parenCommentId":2,"voiceUrl":"http://xxx/xxx.mp3","attentionId":"123456","commentId":123456}],"code":200,"messag
     * e":"请求成功"}
     */
    @FormUrlEncoded
    @POST("api/app/column/free/columnCommentList.json")
    Call<JsonResult<List<ColumnViewDto.CommentListBean>>> columnCommentList(@Field("columnId") String columnId, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    /**
     * 获取专栏小节的详细信息
     *
     * @param columnDetailId 专栏小节id
     * @return {"data":{"isConcerned": 1,"isLike":0,"isCollection":0,"isTry": 1,
     * "isPay": 1,"price": 10.0,"videoUrl": "http://xxx.xxx.mp4","imgUrl":["http://xxx.xx.jpg","http://xxx.xx.jpg"],"title":"xxx",
     * "headImg": "http://xxx.xx.jpg","name": "xxx","challengeNum": 121324,"starNum": 12124，“startTime”："11:51",“endTime”："13:11","orderNumber"：1，"listenNumber"：12},"code":200,"message":"请求成功"}
     */
    @FormUrlEncoded
    @POST("api/app/column/free/columnDetailsView.json")
    Call<JsonResult<ColumnDetailVideoDto>> columnDetailsView(@Field("columnDetailId") String columnDetailId);

    /**
     * 观看小节下的评论：
     *
     * @param columnDetailId 专栏小节id
     * @param pageNumber     当前页
     * @param pageSize       页大小
     * @return 返回参数格式：{"data":[{"userImg":1,"userName":"xxx","level":
     * 1,"time":"2111-12-13T00:00:00.000+0000","isLike":1,"praiseNumber":1,
     * "content":"xxx","voiceTime":12,"createTime":"2128-
     * 04-28T00:03:34.0+0000","parenCommentId":2,"voiceUrl":"http://xxx/xxx.mp3","attentionId":"123456","commentId":123456}],"code":200,"messag
     * e":"请求成功"}
     */
    @FormUrlEncoded
    @POST("api/app/column/free/columnDetailsCommentList.json")
    Call<JsonResult<List<ColumnViewDto.CommentListBean>>> columnDetailsCommentList(@Field("columnDetailId") String columnDetailId, @Field("pageNumber") int pageNumber, @Field("pageSize") int pageSize);

    /**
     * 收藏/取消收藏
     *
     * @param columnId 专栏id
     * @param type     类型 1.收藏 2.取消收藏
     * @return 返回参数格式：{"code":200,"message":"请求成功"}
     */
    @FormUrlEncoded
    @POST("api/app/column/columnFavor.json")
    Call<JsonResult<EmptyDto>> columnFavor(@Field("columnId") String columnId, @Field("type") int type);

    /**
     * 写入举报内容：
     *
     * @param columId  举报的专栏id
     * @param content  举报文本内容
     */
    @FormUrlEncoded
    @POST("api/app/column/addAccuse.json")
    Call<JsonResult<EmptyDto>> addAccuse(@Field("detailsId") String columId,
                                         @Field("content") String content);


    /**
     * 购买订单接口
     * type	int	1：专栏 2：课程
     * targetId	String	根据目标类型传递
     * number	int	课程节次(1-12节)
     *
     * @param targetId  目标id
     * @param type      1：专栏 2：课程
     * @param number    课程节次(1-12节)
     * @return  orderId
     */
    @FormUrlEncoded
    @POST("api/app/wallet/toOrder.json")
    Call<JsonResult<OrderDto>> toOrder(@Field("targetId") String targetId, @Field("type") int type,
                                       @Field("number") int number);

    /**
     * 取消订单
     */
    @FormUrlEncoded
    @POST("api/app/wallet/cancelOrder.json")
    Call<JsonResult<EmptyDto>> cancelOrder(@Field("orderId") String orderId, @Field("type") int type);

    /**
     * 支付接口
     * @param orderId
     * @param type 0：充值
     *             1：购买
     * @param payType 0-微信支付
     *                1-支付宝支付
     * @return payInfo
     */
    @POST("api/app/wallet/toPay.json")
    @FormUrlEncoded
    Call<JsonResult<PayDto>> toPay(@Field("orderId") String orderId, @Field("type") int type, @Field("payType") int payType);

    /**
     * 获取字典列表
     * @return field:体育字典,type:体育类型
     */
    @POST("api/app/common/free/getClassifyList.json")
    Call<JsonResult<List<ColumnClassifyDto>>> getClassifyList ();

    /**
     * 专栏下的小节列表
     *
     * @param type 1 视频，2 音频，3 文章
     */
    @FormUrlEncoded
    @POST("api/app/column/free/columnDetails.json")
    Call<JsonResult<List<ColumnDetailDto>>> columnDetails(@Field("columnId") String columnId, @Field("type") int type, @Field("pageSize") int pageSize, @Field("pageNumber") int pageNumber);
}
