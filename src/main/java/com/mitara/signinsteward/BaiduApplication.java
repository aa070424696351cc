/*
 * Runs once when the application starts, initializing the Baidu map SDK with the application
 * context after the base class setup.
 */
package com.mitara.signinsteward;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.mapapi.SDKInitializer;

public class BaiduApplication extends FrontiaApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        SDKInitializer.initialize(this);
    }
}
