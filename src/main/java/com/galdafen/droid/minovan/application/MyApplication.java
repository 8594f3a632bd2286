package com.galdafen.droid.minovan.application;

import android.app.Application;

import app.dispatch.ServiceLocator;

import appstate.AppHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's Application: holds itself in AppHolder and sets up the sticker backend's client
 * (ServiceLocator) at start, and keeps the shared thread pool.
 */
public class MyApplication extends Application {
    public final ExecutorService threadPool = Executors.newCachedThreadPool();
    public ServiceLocator remoteData;

    @Override
    public void onCreate() {
        super.onCreate();
        // AppHolder is given the application before the sticker backend is set up.
        AppHolder.initializer.initAnimation(this);
        // init must run before getInstance, which reads what init set up.
        ServiceLocator.init(this);
        remoteData = ServiceLocator.getInstance();
    }
}
