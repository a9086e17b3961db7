package cn.melbelia.zjcx.api;

import cn.melbelia.zjcx.dto.ActivityDto;
import cn.melbelia.zjcx.dto.BusinessDetailDto;
import cn.melbelia.zjcx.dto.BusinessDto;
import cn.melbelia.zjcx.dto.ColumnDto;
import cn.melbelia.zjcx.dto.ColumnViewDto;
import cn.melbelia.zjcx.dto.ExpertDetailDto;
import cn.melbelia.zjcx.dto.ExpertDto;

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
 * 商家 Api
 */
public interface MerchantApi {
    /**
     * 根据条件获取排序后专家列表
     * 参  数：
     *         storeId:社区id
     *         countryId:区县id
     *         sportType:体育类型
     *         minLevel:等级区间最小值
     *         maxLevel:等级区间最大值
     *         order:排序方式：1.好评数，2.学员数，3.较高等级
     *         pageNumber:当前页数
     *         pageSize:页大小
     * 返回参数格式：{“data":[{"title":"xxx","syllabusCount":23,"headImg
     * ":"http://....相对路径","orderCount":7,"grade":2,"expertId":1}]"
     * code":200,"message":"请求成功"}
     */
    @FormUrlEncoded
    @POST("api/app/business/free/expertList.json")
    Call<JsonResult<List<ExpertDto>>> expertList (@Field("storeId") String storeId,@Field("pageNumber") int pageNumber,
                                                  @Field("pageSize") int pageSize);

    /**
     * 获取社区专栏列表
     * @param params storeId:社区id
     *             type:专栏类型，1为视频，2为文章
     *             sportType：体育项目
     *             minLevel:等级区间最小值
     *             maxLevel:等级区间最大值
     *             order:排序方式，1.收听数 2月份新增 3.评论数 4.收藏数
     *             pageNumber:当前页
     *             pageSize:页大小
     * 返回：
     * columnId：专栏id
     * type：类型 1.视频 2.文章
     * imgUrl：封面图片数组
     * introduction:简介
     * videoCount:视频数量
     * listenNum:收听数量
     * commentNum:评论数量
     * collectionNum:收藏数量
     */
    @FormUrlEncoded
    @POST("api/app/business/free/businessColumnList.json")
    Call<JsonResult<List<ColumnDto>>> businessColumnList (@FieldMap Map<String,Object> params);

    /**
     * 根据条件获取商家列表
     * @param params
     * 参  数：
     *         countryId:区域id
     *         storeType:商铺类型列表
     *         minLevel:等级区间最小值
     *         maxLevel:等级区间最大值
     *         order:排序方式：1.好评数，2.考试通过数，3.服务次数
     *         coordinate:坐标
     * @return
     * 返回参数格式：
     * [{"title":"标题","storeType":[1,2,3],"desc":"简介描述","headImg":["
     * http://....相对路径","http://....相对路径"],"distance":2.33,"storeId
     * ":2}]
     */
    @FormUrlEncoded
    @POST("api/app/business/free/businessList.json")
    Call<JsonResult<List<BusinessDto>>> businessList (@FieldMap Map<String,Object> params);

    /**
     * 获取商家详情
     * @param id 商铺id
     * @return
     * 返回参数：
     * storeId:商铺id
     * description:商铺描述
     * title：商铺标题
     * address:地址
     * coordinate:{"lon":106.65...,"lat":129.12}
     * phone:资料手机
     * expertList:[{“expertId":"专家id","headImg":"http://....相对路径","name":
     * "名字","job":"职务", }]（专家数目过多的可以分享台中后台设定）
     * columnList:[{“columnId":"专栏I","imgUrl":["http://....相对路径","http://....相对路径"],"columnName":"名字","introduction":"简介","price":39.98,"bags":12}],
     * activityList:[{ “activityId":"活动id","startTime":"开始时间戳","endTime":
     * "结束时间戳","title":"活动标题","imgUrl":["http://....相对路径","http://....相对路径"],"address":"活动地点","orderNum":9}],
     * tab1:评论数
     * tab2:销售数
     * tab3:占比 eg :400
     * type:0未收藏 1收藏
     */
    @FormUrlEncoded
    @POST("api/app/business/free/businessDetails.json")
    Call<JsonResult<BusinessDetailDto>> businessDetails (@Field("id") String id);

    /**
     * 根據條件獲取排序後活動列表
     * 參數：storeId：區域id  pageNumber:當前頁   pageSize:頁大小
     * @return 获取排序后的活动列表
     * 返回参数格式：[{"activityId":1,"startTime":"开始时间","endTime":"结束时
     * 间","address":"活动地址","coordinate":{"lon":"经度","lat":"纬度"},
     * "storeName":"社区名称","title":"活动名称","imageUrl":"http://....相对路
     * 径","orderNum":28,"visitNum":346,"price":3}]
     */
    @FormUrlEncoded
    @POST("api/app/business/free/activityList.json")
    Call<JsonResult<List<ActivityDto>>> activityList (@Field("storeId") String storeId, @Field("pageNumber") int pageNumber,
                                                           @Field("pageSize") int pageSize);

    /**
     * 获取专家详情
     * @param expertId 专家id
     * 返回参数：status, listenNum, honorName, distance{kilometers, feelDistance, meters, miles}, orderCount, grade,
     * imgUrl, sportsName, isFreeTime, attentionId, job, name, headImg, content, subjectName, sportsId,
     * sportsSubject, classify, storeId, expertId, storeLevel, storeName, comment
     */
    @FormUrlEncoded
    @POST("api/app/business/free/expertDetails.json")
    Call<JsonResult<ExpertDetailDto>> expertDetails (@Field("expertId") String expertId);

    /**
     * 商家评论列表
     * @param storeId 商铺id
     * @param pageNumber 当前页
     * @param pageSize 页大小
     * 返回参数：
     * userImg:用户头像
     * userName：用户名称
     * time:用户登陆时间
     * isNoPraise:是否点赞 是1 否0
     * isNoAttention:是否关注专家     关注为1  不关注不返回
     * praiseNumber：点赞数量
     * content：评论内容
     * voiceTime：语音时长  不为语音不传
     * voiceUrl:语音地址
     * commentId：评论id
     */
    @FormUrlEncoded
    @POST("api/app/business/free/commentList.json")
    Call<JsonResult<List<ColumnViewDto.CommentListBean>>> commentList(
            @Field("storeId") String storeId,
            @Field("pageNumber") int pageNumber,
            @Field("pageSize") int pageSize);

    /**
     * @param targetId 目标id
     * @param type 0.社区 1.活动 2.专家
     */
    @POST("api/app/user/toCollect.json")
    @FormUrlEncoded
    Call<JsonResult<EmptyDto>> toCollect(@Field("targetId") String targetId, @Field("type") int type);

    @POST("api/app/user/cancelCollect.json")
    @FormUrlEncoded
    Call<JsonResult<EmptyDto>> cancelCollect(@Field("targetId") String targetId, @Field("type") int type);
}
