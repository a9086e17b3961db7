package cn.melbelia.zjcx;

import com.library.http.CallBack;

import org.junit.Test;

import cn.melbelia.zjcx.api.Api;
import cn.melbelia.zjcx.dto.LoginDto;

import static org.junit.Assert.assertEquals;

/** Issue 2: CallBack's rule through a real Http.http call. */
public class HttpTest extends AppTest {

    @Test // a 200 answer reaches success with its data, any other code reaches fail with that code and message
    public void callBackSplitsOnTheAnswersCode() {
        final Object[] got = new Object[3];
        CallBack<LoginDto> callBack = new CallBack<LoginDto>() {
            @Override
            public void success(LoginDto response) {
                got[0] = response;
            }

            @Override
            public void fail(int code, String message) {
                got[1] = code;
                got[2] = message;
            }
        };
        Api.AUTH_API.login("13800000001", "123456").enqueue(callBack);
        waitUntil(() -> got[0] != null);
        assertEquals("张三", ((LoginDto) got[0]).getNickname());
        Api.AUTH_API.login("13800000001", "wrong1").enqueue(callBack);
        waitUntil(() -> got[1] != null);
        assertEquals(5000103, got[1]);
        assertEquals("手机号或密码错误", got[2]);
    }
}
