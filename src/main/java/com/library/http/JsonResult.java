/*
 * Gson fills these fields by reflection; a missing code stays 0, which CallBack treats as a
 * failure.
 */
package com.library.http;

/**
 * {"code":200,"message":"请求成功","data":…}
 */
public class JsonResult<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
