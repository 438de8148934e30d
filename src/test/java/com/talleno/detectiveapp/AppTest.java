package com.talleno.detectiveapp;

import android.os.Looper;

import com.talleno.detectiveapp.ui.main.model.LoginModelImpl;
import com.talleno.detectiveapp.utils.PreferenceUtils;

import detectiveserver.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a fresh stand-in server for each test on one port per run (the app's singletons keep the
 * address they first read), the setting pointed at it, and a wait that runs the paused main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * 0 until the first server starts; later tests ask for the port the first server got.
     */
    private static int port;
    protected StandInServer server;

    /** Singletons of the app that would carry one test's state into the next (one process per run). */
    private static final String[][] SINGLETONS = {
            {"com.talleno.detectiveapp.utils.PreferenceUtils", "INSTANCE", "sToken", "sUserId"},
            {"com.talleno.detectiveapp.utils.DbUtils", "INSTANCE"},
            {"com.talleno.detectiveapp.utils.MultiMediaHelper", "INSTANCE"},
            {"com.talleno.detectiveapp.utils.VideoRecordProxy", "INSTANCE"},
            {"com.talleno.detectiveapp.utils.QiniuFileManager", "INSTANCE"},
            {"com.talleno.detectiveapp.utils.AreaUtils", "INSTANCE"},
            {"com.talleno.detectiveapp.wigdet.CustomNetworkDialog", "dialog"},
            {"com.talleno.common.baserx.RxBus", "sInstance"},
            {"com.talleno.common.commonwidget.LoadingDialog", "sDialog"},
    };

    @Before
    public void startServer() throws Exception {
        // Entry 0 is the class name and the remaining entries are static fields of that class,
        // each set to null.
        for (String[] s : SINGLETONS) {
            for (int i = 1; i < s.length; i++) {
                Field f = Class.forName(s[0]).getDeclaredField(s[i]);
                f.setAccessible(true);
                f.set(null, null);
            }
        }
        Field permission = PreferenceUtils.class.getDeclaredField("sPermission");
        permission.setAccessible(true);
        // -1 is written here instead of null.
        permission.set(null, -1);
        // ButterKnife's click debounce is re-enabled by a post that a test ending right after a click never runs
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        // FileProvider caches its roots, which lie in each test's own temp folder
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Binding the same port can fail for a while after the previous test's server stops; this
        // retries up to 52 times with 51 pauses of 100 ms, about 5 s, then throws.
        for (int i = 0; server == null; i++) {
            try {
                server = StandInServer.start(port);
            } catch (RuntimeException e) {
                if (i > 50) throw e;
                Thread.sleep(100);
            }
        }
        port = java.net.URI.create(server.url()).getPort();
        // The app reads its server address from this property.
        System.setProperty("detectiveapp.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        // The looper is run before each check, so a condition that holds after one run returns
        // without sleeping; waitFor(() -> true) therefore just runs the looper once.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The last check happens before the deadline test, so a condition met just in time
            // still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in through the app's own model, as the login screen does; returns the error or null. */
    public static String login(String name, String password) {
        AtomicReference<Object> result = new AtomicReference<>();
        // Version "1.1.2" is passed as the app's version, the same one the version dialogs are
        // checked against.
        new LoginModelImpl().login(name, password, 1, "1.1.2")
                .subscribe(result::set, e -> result.set(e.getMessage() == null ? e.toString() : e.getMessage()));
        waitFor(() -> result.get() != null);
        return result.get() instanceof String ? (String) result.get() : null;
    }
}
