/*
 * Builds one shared Retrofit proxy per listed service through Http.http, created once when Api
 * first initializes.
 */
package cn.melbelia.zjcx.api;

import com.library.http.Http;

public interface Api {

    AuthApi AUTH_API = Http.http.createApi(AuthApi.class);
    ColumnApi COLUMN_API = Http.http.createApi(ColumnApi.class);
    UserApi USER_API = Http.http.createApi(UserApi.class);
    ShopApi SHOP_API = Http.http.createApi(ShopApi.class);

}
