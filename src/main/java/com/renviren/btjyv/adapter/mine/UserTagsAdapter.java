/*
 * Shows tag categories, each as a title plus a TagFlowLayout of choices split from a
 * comma-separated string. Earlier choices come from selectedTags: a JSON object keyed by row
 * position, whose values are JSON array strings of chosen indices. Each selection change is posted
 * on the EventBus as a TagEvent. The event carries the row position, the chosen tag texts and the
 * chosen indices, the last two as JSON.
 */
package com.renviren.btjyv.adapter.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.mine.UserTag;
import com.renviren.btjyv.bean.msg.TagEvent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.blankj.utilcode.util.StringUtils;
import com.zhy.view.flowlayout.TagAdapter;

import org.greenrobot.eventbus.EventBus;

public class UserTagsAdapter extends BaseQuickAdapter<UserTag, BaseViewHolder> {

    /**
     * JSON object text mapping row position to a JSON array string of selected indices. It is set
     * through setSelectedTags, which redraws all rows.
     */
    public String selectedTags;


    public UserTagsAdapter(int layoutResId, List<UserTag> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, UserTag item) {
        helper.setText(R.id.tvTagName, item.getDes());
        TagFlowLayout flowLayout = helper.getView(R.id.flowLayout);

        if (!StringUtils.isEmpty(item.getData())) {
            // The string is split on commas as is: "a,b,c" gives three choices with indices 0, 1
            // and 2.
            final List<String> list = Arrays.asList(item.getData().split(","));
            TagAdapter<String> e = new TagAdapter<String>(list) {

                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tag, null);
                    TextView textView = view.findViewById(R.id.tv_tag_name);
                    textView.setText(s);
                    return view;
                }
            };
            if (!StringUtils.isEmpty(selectedTags)) {
                // The lookup key is the row's adapter position. A missing or empty value leaves
                // the layout with no preselection.
                String jsonObject = (String) ((Map) JSON.parse(selectedTags)).get(helper.getAdapterPosition());
                if (!StringUtils.isEmpty(jsonObject)) {
                    List<Integer> selectedList = (List<Integer>) JSON.parse(jsonObject);
                    e.setSelectedList(new HashSet<>(selectedList));
                }
            }


            flowLayout.setAdapter(e);
            final List<String> selectedList = new ArrayList<>();
            // The listener receives the full current selection each time. The list is therefore
            // rebuilt from scratch, and each index is mapped back to its tag text before posting.
            flowLayout.setOnSelectListener(selectSet -> {
                selectedList.clear();
                Iterator<Integer> it = selectSet.iterator();
                while (it.hasNext()) {
                    selectedList.add("" + list.get(it.next()));
                }

                EventBus.getDefault().post(new TagEvent("" + helper.getAdapterPosition(), JSON.toJSONString(selectedList), JSON.toJSONString(selectSet)));
            });
        }

    }

    public void setSelectedTags(String selectedTags) {
        this.selectedTags = selectedTags;
        notifyDataSetChanged();
    }

}
