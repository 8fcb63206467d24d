/*
 * Exposes the Umeng WeChat callback activity in this package, adding nothing.
 */
package com.renviren.btjyv.kyh.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	
}
