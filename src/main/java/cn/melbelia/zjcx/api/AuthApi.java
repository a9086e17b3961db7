/*
 * Declares Retrofit POST calls for phone registration and login, social login and registration,
 * SMS code requests, password reset and a storage token; each returns a Call wrapping the server's
 * JsonResult, with the login-type calls parsing a LoginDto.
 */
package cn.melbelia.zjcx.api;

import cn.melbelia.zjcx.dto.LoginDto;
import cn.melbelia.zjcx.dto.QiNiuDto;

import com.library.dto.EmptyDto;
import com.library.http.JsonResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Auth api
 */

public interface AuthApi {
    @FormUrlEncoded
    @POST("api/app/auth/register.json")
    Call<JsonResult<LoginDto>> register(
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("code") String code
    );

    @FormUrlEncoded
    @POST("api/app/auth/login.json")
    Call<JsonResult<LoginDto>> login(
            @Field("phone") String phone,
            @Field("password") String password
    );

    /**
     * socialType travels as the form field named type.
     */
    @FormUrlEncoded
    @POST("api/app/auth/socialLogin.json")
    Call<JsonResult<LoginDto>> socialLogin(
            @Field("openId") String openId,
            @Field("type") int socialType
    );

    /**
     * Each map entry becomes one form field, so callers choose the field names; Retrofit rejects a
     * null key or null value in this map.
     */
    @FormUrlEncoded
    @POST("api/app/auth/socialRegister.json")
    Call<JsonResult<LoginDto>> socialRegister(
            @FieldMap Map<String, Object> params
    );

    @FormUrlEncoded
    @POST("api/app/auth/getCodeNew.json")
    Call<JsonResult<EmptyDto>> getCodeNew(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/app/auth/getCodeOld.json")
    Call<JsonResult<EmptyDto>> getCodeOld(@Field("phone") String phone);

    /**
     * All three values are sent as separate form fields.
     */
    @FormUrlEncoded
    @POST("api/app/auth/restPassword.json")
    Call<JsonResult<EmptyDto>> restPassword(@Field("phone") String phone, @Field("code") String code,
                                            @Field("password") String password);


    /**
     * 获取七牛token
     */
    @POST("api/common/getToken.json")
    Call<JsonResult<QiNiuDto>> getToken();

}
