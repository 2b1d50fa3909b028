package com.meltavio.sdk.v3.library.network;

import android.os.Handler;
import android.os.Looper;

import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Services of the SDK server, on the base URLs of the settings file. */
public class CommonNetworkApi {

    private static final CommonNetworkApi instance = new CommonNetworkApi();

    private static final Scheduler mainThread =
            Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    public static CommonNetworkApi getInstance() {
        return instance;
    }

    /** A service on the server's base URL, {@code host}. */
    public static <T> T getService(Class<T> service) {
        return getService(service, AppUtil_OuterAccess.getConfig(GameApplication.getContext(), "host"));
    }

    public static <T> T getService(Class<T> service, String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /** The payment server's base URL, {@code payhost}. */
    public String noUIPay() {
        return AppUtil_OuterAccess.getConfig(GameApplication.getContext(), "payhost");
    }

    /** Runs the request on an io thread and hands its result to {@code observer} on the main thread. */
    public <T> ObservableTransformer<T, T> applySchedulers(final Observer<T> observer) {
        return upstream -> {
            Observable<T> observable = upstream.subscribeOn(Schedulers.io()).observeOn(mainThread);
            observable.subscribe(observer);
            return observable;
        };
    }
}
