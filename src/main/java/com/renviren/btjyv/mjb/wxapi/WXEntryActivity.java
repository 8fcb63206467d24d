/*
 * Empty subclass; all its behavior comes from the inherited Umeng WeChat callback activity.
 */
package com.renviren.btjyv.mjb.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {


}
