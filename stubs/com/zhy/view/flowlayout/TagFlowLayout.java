// Stand-in for com.zhy.view.flowlayout.TagFlowLayout (hongyang FlowLayout): a FlowLayout filled from a TagAdapter;
// a click on a tag toggles its selection and reports the whole selected position set.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Wraps each adapter view in a checkable TagView, copying the view's MarginLayoutParams or else
 * giving it 5 dp margins on every side, checks the adapter's preset positions, and on each click
 * toggles that tag and hands the listener a copy of all selected positions.
 */
public class TagFlowLayout extends FlowLayout {
    private static final int DEFAULT_MARGIN_DP = 5;

    private final Set<Integer> selectedView = new HashSet<>();
    private OnSelectListener onSelectListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        selectedView.clear();
        int margin = Math.round(DEFAULT_MARGIN_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            TagView container = new TagView(getContext());
            ViewGroup.LayoutParams tagParams = tagView.getLayoutParams();
            if (tagParams instanceof MarginLayoutParams) {
                container.setLayoutParams(new MarginLayoutParams((MarginLayoutParams) tagParams));
            } else {
                MarginLayoutParams lp = new MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(margin, margin, margin, margin);
                container.setLayoutParams(lp);
            }
            tagView.setDuplicateParentStateEnabled(true);
            container.addView(tagView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (adapter.getPreCheckedList().contains(i)) {
                container.setChecked(true);
                selectedView.add(i);
            }
            final int position = i;
            container.setOnClickListener(v -> toggle(container, position));
            addView(container);
        }
    }

    private void toggle(TagView view, int position) {
        view.toggle();
        if (view.isChecked()) {
            selectedView.add(position);
        } else {
            selectedView.remove(position);
        }
        if (onSelectListener != null) {
            onSelectListener.onSelected(new HashSet<>(selectedView));
        }
    }

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }
}
