/*
 * An activity whose init hooks do nothing and whose layout id is 0, so it names no layout of its
 * own.
 */
package com.renviren.btjyv.activity;

import com.renviren.btjyv.base.BaseActivity;

public class VideoActivity extends BaseActivity {
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int onCreate() {
        return 0;
    }
}
