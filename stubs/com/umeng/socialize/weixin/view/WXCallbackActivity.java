// Stand-in for com.umeng.socialize.weixin.view.WXCallbackActivity (Umeng social): the screen WeChat returns to;
// with no WeChat here there is never a result to pass on, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
