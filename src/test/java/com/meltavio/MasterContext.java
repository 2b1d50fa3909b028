package com.meltavio;

import com.meltavio.sdk.library.data.event.AppUserActionMaster;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric makes a new application, with its own data dir, for each test, while the
 * AppUserActionMaster singleton keeps the first one's context, as it would in one app process.
 */
public class MasterContext {

    /** Points the master at this test's application. */
    public static void useThisTestsApplication() throws Exception {
        Field context = AppUserActionMaster.class.getDeclaredField("context");
        context.setAccessible(true);
        context.set(AppUserActionMaster.getInstance(), RuntimeEnvironment.getApplication());
    }
}
