// Stand-in for the Baidu Frontia SDK's FrontiaApplication: a plain android Application; the
// stand-in has no cloud services to start.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
