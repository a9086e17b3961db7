package cn.melbelia.zjcx.api;

import cn.melbelia.zjcx.dto.ActivityDetailsDto;
import cn.melbelia.zjcx.dto.ActivityDto;

import com.library.http.JsonResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 活动 Api
 */
public interface ActivityApi {
    /**
     * 获取活动列表
     * 参数 ：
     * pageNumber:当前页
     * pageSize：页大小
     * 返回：{
     *      startTime	开始时间
     *      endTime	    结束时间
     *      address	    活动地点
     *      storeName	社区名称
     *      title	    活动标题
     *      orderNum	订单数量
     *      }
     */
    @FormUrlEncoded
    @POST("api/app/activity/free/activityList.json")
    Call<JsonResult<List<ActivityDto>>> activityList(@FieldMap Map<String,Object> params);

    /**
     * @param id 活动id
     *           <p>
     *           返回参数：startTime, endTime, address, isOrganization, storeId, phone, title, imgUrl,
     *           coordinate{lon, lat}, price, isPay, isOrder, content, store{storeName}
     */
    @FormUrlEncoded
    @POST("api/app/activity/free/activityDetails.json")
    Call<JsonResult<ActivityDetailsDto>> activityDetails(@Field("id") String id);
}
