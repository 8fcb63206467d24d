// Stand-in for com.ipaynow.plugin.inner_plugin.wechatwp.activity.WeChatNotifyActivity: the plugin's screen that opens the WeChat (H5) pay page. Neither that page nor its app is here, so the screen closes at once and nothing is paid.
package com.ipaynow.plugin.inner_plugin.wechatwp.activity;

import android.app.Activity;
import android.os.Bundle;

public class WeChatNotifyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
