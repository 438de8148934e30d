/*
 * Checks logging in against the stub server through AppTest's login(), which returns null on
 * success and the server's error text on failure; a failed login leaves user_info and filter_bean
 * reading back empty.
 */
package com.talleno.detectiveapp;

import com.talleno.detectiveapp.ui.main.model.SettingModelImpl;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LoginTest extends AppTest {

    @Test
    public void wrongPasswordGivesTheServersDescAndStoresNothing() {
        assertEquals("用户名或密码错误", login("admin", "wrong"));
        assertEquals("", PreferenceUtils.getInstance().getString("user_info"));
        assertEquals("", PreferenceUtils.getInstance().getString("filter_bean"));
    }

    @Test
    public void afterALogoutTheNextUsersLoginGivesThatUsersId() {
        assertNull(login("admin", "admin123"));
        assertEquals(Long.valueOf(1), PreferenceUtils.getInstance().getUserId());
        AtomicBoolean out = new AtomicBoolean();
        new SettingModelImpl().logout().subscribe(out::set);   // what the centre's logout row runs
        // The logout completes through its subscription, so the wait keeps the next login from
        // starting early; the stored id then moves from 1 to 2.
        waitFor(out::get);
        assertNull(login("zhejiang", "zj123456"));
        assertEquals(Long.valueOf(2), PreferenceUtils.getInstance().getUserId());
    }
}
