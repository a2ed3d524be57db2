// Stand-in for Baidu Frontia's FrontiaApplication: the app's Application base class. The push
// stand-in (PushManager) needs no set-up, so it adds nothing to android.app.Application.
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
