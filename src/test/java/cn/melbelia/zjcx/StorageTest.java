package cn.melbelia.zjcx;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.SqliteStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.melbelia.zjcx.dto.LoginDto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Issue 6: Hawk on SqliteStorage, built as MyApplication builds it. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Test // a login's values outlive a fresh Hawk init; a deleted one stays gone
    public void hawkKeepsLoginAcrossInit() {
        LoginDto user = new LoginDto();
        user.setNickname("张三");
        initHawk();
        Hawk.put("sessionId", "s1");
        Hawk.put("hawk_has_login", true);
        Hawk.put("user", user);
        initHawk();
        assertEquals("s1", Hawk.get("sessionId"));
        assertTrue(Hawk.get("hawk_has_login", false));
        assertEquals("张三", ((LoginDto) Hawk.get("user")).getNickname());
        Hawk.delete("sessionId");
        initHawk();
        assertNull(Hawk.get("sessionId"));
        assertFalse(Hawk.contains("sessionId"));
        assertTrue(Hawk.contains("user"));
    }

    private static void initHawk() {
        Context app = RuntimeEnvironment.getApplication();
        Hawk.init(app).setStorage(new SqliteStorage(app, app.getPackageName().replace(".", ""))).build();
    }
}
