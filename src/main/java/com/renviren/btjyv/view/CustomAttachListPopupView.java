/*
 * A popup, attached to an anchor view, that shows a selectable list of SelectItemBean rows.
 * Callers chain setItems and setListener before the popup is created, because onCreate reads the
 * items once to build an ItemSelectAdapter. A tap reports the position and item to the listener,
 * then dismisses the popup if popupInfo asks for auto-dismiss. The theme is applied at the end of
 * onCreate, since both theme methods need the recycler view to exist.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.dynamic.ItemSelectAdapter;
import com.renviren.btjyv.bean.dynamic.SelectItemBean;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.widget.VerticalRecyclerView;

import java.util.List;

import app.callback.ItemSelectListener;

public class CustomAttachListPopupView extends AttachPopupView {
    public RecyclerView recyclerView;
    public List<SelectItemBean> items;
    public ItemSelectListener listener;

    public CustomAttachListPopupView(@NonNull Context context) {
        super(context);
        // This runs in the constructor so the list layout is in place before onCreate looks up its
        // views.
        addInnerContent();
    }

    /**
     * This needs recyclerView already assigned in onCreate, and the layout's view must be a
     * VerticalRecyclerView for the cast to succeed.
     */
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

    /**
     * The choice between dark and light follows popupInfo.isDarkTheme.
     */
    public void applyTheme() {
        if (popupInfo.isDarkTheme) applyDarkTheme();
        else applyLightTheme();
    }

    public CustomAttachListPopupView setListener(ItemSelectListener listener) {
        this.listener = listener;
        // Returns the same instance so calls can be chained.
        return CustomAttachListPopupView.this;
    }

    /**
     * Items set after onCreate are not shown, because the adapter copies the reference only at
     * creation.
     */
    public CustomAttachListPopupView setItems(List<SelectItemBean> items) {
        this.items = items;
        return CustomAttachListPopupView.this;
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

        BaseQuickAdapter adapter = new ItemSelectAdapter(R.layout.xpopup_list_item_layout, items);
        adapter.setOnItemClickListener((adpt, view, position) -> {
            // The item is read from the adapter's own data at the tapped position, so it matches
            // what was displayed.
            if (listener != null) listener.onItemSelected(position, (SelectItemBean) adpt.getData().get(position));
            if (popupInfo.autoDismiss) dismiss();
        });
        recyclerView.setAdapter(adapter);
        // Called after the recycler is bound, which the divider setup requires.
        applyTheme();
    }
}
