package com.talleno.detectiveapp;

import com.talleno.detectiveapp.utils.PreferenceUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class LoginTest extends AppTest {

    @Test
    public void rightPasswordStoresTheLogin() {
        assertNull(login("admin", "admin123"));
        PreferenceUtils prefs = PreferenceUtils.getInstance();
        assertEquals("admin", prefs.getUserInfo().name);
        assertNotNull(prefs.getToken());
        assertEquals(prefs.getToken(), server.data().getJSONObject("tokens").keySet().stream()
                .filter(prefs.getToken()::equals).findFirst().orElse(null));
        assertNotNull(prefs.getString("area"));
        assertNotNull(prefs.getString("filter_bean"));
    }

    @Test
    public void wrongPasswordGivesTheServersDescAndStoresNothing() {
        assertEquals("用户名或密码错误", login("admin", "wrong"));
        assertEquals("", PreferenceUtils.getInstance().getString("user_info"));
        assertEquals("", PreferenceUtils.getInstance().getString("filter_bean"));
    }
}
