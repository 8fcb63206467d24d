// Stand-in for com.ipaynow.plugin.inner_plugin.miniprogram.activity.MiniProgramPayActivity: the plugin's screen that opens the WeChat mini-program pay. Neither that page nor its app is here, so the screen closes at once and nothing is paid.
package com.ipaynow.plugin.inner_plugin.miniprogram.activity;

import android.app.Activity;
import android.os.Bundle;

public class MiniProgramPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
