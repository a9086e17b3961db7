package cn.melbelia.zjcx.api;

import cn.melbelia.zjcx.dto.ActivityDto;
import cn.melbelia.zjcx.dto.ColumnDto;
import cn.melbelia.zjcx.dto.ExpertDto;

import com.library.http.JsonResult;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 搜索
 */
public interface SearhcApi {
    @POST("api/app/common/free/getHotWordsList.json")
    Call<JsonResult<List<String>>> getHotWordsList();

    /**
     * search, searchExperts and searchActivities post to one endpoint. The declared list type only
     * decides how data is parsed, so the fields must ask for the matching kind.
     */
    @FormUrlEncoded
    @POST("api/app/common/free/search.json")
    Call<JsonResult<List<ColumnDto>>> search(@FieldMap Map<String,Object> fields);
    @FormUrlEncoded
    @POST("api/app/common/free/search.json")
    Call<JsonResult<List<ExpertDto>>> searchExperts(@FieldMap Map<String,Object> fields);
    @FormUrlEncoded
    @POST("api/app/common/free/search.json")
    Call<JsonResult<List<ActivityDto>>> searchActivities(@FieldMap Map<String,Object> fields);

}
