package com.tencent.android.duoduo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.tencent.android.duoduo.helper.DataHelper;

import org.json.JSONObject;
import org.junit.Before;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A test against the server stand-in (stubs/server), one per JVM, loaded through the system
 * class loader so that every Robolectric sandbox talks to the same server.
 */
public abstract class ServerCase extends AppCase {

    @Before
    public void startServer() throws Exception {
        server("start");
    }

    /** Calls a static method of the stand-in by name with String arguments. */
    public static Object server(String method, String... args) throws Exception {
        Class<?> cls = Class.forName("stubserver.StubServer", true, ClassLoader.getSystemClassLoader());
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = cls.getMethod(method, types);
        return m.invoke(null, (Object[]) args);
    }

    /** Runs the main looper (its clock too) until the condition holds, 15 s at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Signs the app in as the server's user uid (the token the server hands out). */
    protected void signIn(String uid) throws Exception {
        String token = Base64.encodeToString(new JSONObject().put("uid", uid).toString()
                .getBytes("UTF-8"), Base64.NO_WRAP);
        DataHelper.saveString(app, "loginToken", token);
        app.setLocalUseId(app, uid);
    }
}
