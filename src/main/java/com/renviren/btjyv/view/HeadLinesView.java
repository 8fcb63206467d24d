/*
 * Shows scrolling headlines with a countdown label, fed by HeadLinesManager through the response
 * callback registered in initView(). Full lists go to VerticalScrollTextView.setDate, and single
 * new headlines go to addHeadline. The scroll view in turn reports tick and switch seconds, which
 * this view writes to the clock label. A debounced click opens a web page, and unregister()
 * removes the manager callback.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renviren.btjyv.R;
import com.renviren.btjyv.activity.NoTitleWebActivity;
import com.renviren.btjyv.bean.home.HeadlinesInfo;
import com.renviren.btjyv.helper.HeadLinesManager;

import java.util.List;

import com.blankj.utilcode.util.ClickUtils;

public class HeadLinesView extends FrameLayout implements VerticalScrollTextView.ScrollListener, HeadLinesManager.OnResponseCallback {


    public TextView clockView;
    public VerticalScrollTextView scrollView;
    public ImageView goButton;
    public Context context;

    /**
     * Each constructor calls this only after the context field is set, because inflation reads
     * that field.
     */
    private void initView() {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_headlines,this);
        clockView = root.findViewById(R.id.tv_clock);
        scrollView = root.findViewById(R.id.tv_content);
        goButton = root.findViewById(R.id.tv_go);

        HeadLinesManager.get().addResponseCallback(this);
        scrollView.setOnAnimationListener(this);

        ClickUtils.applySingleDebouncing(this,v->{
            NoTitleWebActivity.start(getContext(),"https://headlines.example/upTv/upTv.html");
        });

    }

    public HeadLinesView(@NonNull Context context) {
        super(context);
        this.context= context;
        initView();
    }

    public HeadLinesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public HeadLinesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context= context;
        initView();
    }

    @Override
    public void onTick(int secondsInFuture) {
        // Both tick and switch show whole seconds with an 's' suffix.
        clockView.setText(secondsInFuture + "s");
    }

    @Override
    public void onSwitch(int seconds) {
        clockView.setText(seconds + "s");
    }

    @Override
    public void onReset(int seconds) {

    }

    public void unregister() {
        HeadLinesManager.get().removeResponseCallback(this);
    }

    @Override
    public void onCallback(List<HeadlinesInfo> headList) {
        // Null or empty lists are ignored, so the scroll view keeps its current data instead of
        // being cleared.
        if (headList == null || headList.isEmpty())return;
        scrollView.setDate(headList);
    }

    @Override
    public void onNewMessage(HeadlinesInfo headlinesInfo) {
        // A null message is dropped before it reaches the scroll view.
        if (headlinesInfo == null)return;
        scrollView.addHeadline(headlinesInfo);
    }


}
