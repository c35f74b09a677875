package com.example.account_book;

import android.app.Application;

import cn.leancloud.AVOSCloud;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity starts.
        AVOSCloud.initialize(this, "YOUR_APP_ID", "YOUR_APP_KEY");
    }
}
