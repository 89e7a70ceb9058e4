package com.tencent.android.duoduo;

import android.content.Context;


import com.tencent.android.duoduo.helper.BKApplication;
import com.tencent.android.duoduo.helper.CategoryDBHelp;
import com.tencent.android.duoduo.helper.DataHelper;
import com.tencent.android.duoduo.helper.DetailDBHelper;
import com.tencent.android.duoduo.helper.IconNameDBHelper;
import com.tencent.android.duoduo.utils.ImageDownloader;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Base of the app's tests: each test gets a new application, so the helpers' cached
 * preferences, database handles and image loader from an earlier test are dropped first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected BKApplication app;
    protected Context context;

    @Before
    public void resetAppState() throws Exception {
        DetailDBHelper.close();
        CategoryDBHelp.close();
        clear(DataHelper.class, "preferences");
        clear(IconNameDBHelper.class, "database");
        BKApplication.myLocalUserId = "";
        Field images = ImageDownloader.class.getDeclaredField("instance");
        images.setAccessible(true);
        if (images.get(null) != null) {
            ((ImageDownloader) images.get(null)).destroy();
        }
        // FileProvider keeps its roots by authority, and each test has its own storage folders.
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        app = (BKApplication) RuntimeEnvironment.getApplication();
        context = app;
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
