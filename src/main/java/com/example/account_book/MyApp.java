package com.example.account_book;

import android.app.Application;

import cn.leancloud.AVOSCloud;
import cn.leancloud.core.AVOSService;

public class MyApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, before any activity starts. LeanCloud refuses to initialise
        // until a server is set; the setting points it at this machine.
        AVOSCloud.setServer(AVOSService.API, getString(R.string.leancloud_server));
        AVOSCloud.initialize(this, "YOUR_APP_ID", "YOUR_APP_KEY");
    }
}
