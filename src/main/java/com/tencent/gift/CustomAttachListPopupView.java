/*
 * Shows an attached popup that lists SelectItemBean rows and reports which row was tapped. Callers
 * set the list with setStringData and a listener with setOnSelectListener before the popup is
 * created. onCreate then binds the list to an ItemSelectAdapter, routes taps to the listener and
 * optional dismissal, and applies the dark or light divider style.
 */
package com.tencent.gift;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.tencent.liteav.model.SelectItemBean;
import com.tencent.qcloud.tim.uikit.R;

import java.util.List;

public class CustomAttachListPopupView extends AttachPopupView {

    /**
     * Assigned in onCreate and null before that, so applyTheme and the theme methods must not run
     * earlier.
     */
    public RecyclerView recyclerView;
    public List<SelectItemBean> data;
    public OnSelectListener selectListener;


    @Override
    public void applyDarkTheme() {
        super.applyDarkTheme();
        ((VerticalRecyclerView) recyclerView).setupDivider(true);
    }

    @Override
    public void applyLightTheme() {
        super.applyLightTheme();
        ((VerticalRecyclerView) recyclerView).setupDivider(false);
    }

    public void applyTheme() {
        if (popupInfo.isDarkTheme) applyDarkTheme();
        else applyLightTheme();
    }

    public CustomAttachListPopupView(@NonNull Context context) {
        super(context);
        addInnerContent();
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.xpopup_list_layout;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter reads data once, at creation, so a list passed to setStringData after
        // onCreate does not reach it.
        ItemSelectAdapter adapter = new ItemSelectAdapter(R.layout.xpopup_list_item_layout, data);
        adapter.setOnItemClickListener(( adapter1, view, position) -> {
            if (selectListener != null) {
                // Sends the row index and the adapter's item at that index. For example, tapping
                // the third row sends position 2 and the third bean.
                selectListener.onSelect(position, (SelectItemBean) adapter1.getData().get(position));
            }
            // Runs after the listener call, so the listener is notified even when the popup then
            // closes.
            if (popupInfo.autoDismiss) dismiss();
        });
        recyclerView.setAdapter(adapter);

        applyTheme();
    }


    public  CustomAttachListPopupView setOnSelectListener(OnSelectListener  selectListener) {
        this.selectListener = selectListener;
        return  this;
    }

    public CustomAttachListPopupView setStringData(List<SelectItemBean> data) {
        this.data = data;
        return this;
    }


}
