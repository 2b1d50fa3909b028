package com.meltavio.sdk.library.app;

import android.app.Application;
import android.content.Context;

import com.meltavio.sdk.library.data.event.AppUserActionMaster;

public class GameApplication extends Application {

    private static Context context;

    /** The application context, for the SDK classes that are handed none. */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        AppUserActionMaster.getInstance().init(this);
    }
}
