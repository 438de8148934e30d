package com.talleno.detectiveapp;

import com.talleno.detectiveapp.utils.PreferenceUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LoginTest extends AppTest {

    @Test
    public void wrongPasswordGivesTheServersDescAndStoresNothing() {
        assertEquals("用户名或密码错误", login("admin", "wrong"));
        assertEquals("", PreferenceUtils.getInstance().getString("user_info"));
        assertEquals("", PreferenceUtils.getInstance().getString("filter_bean"));
    }
}
