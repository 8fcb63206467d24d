// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit.component.face.FaceFragment): emoji panel, a grid of the FaceManager emojis plus a delete key.
package com.tencent.qcloud.tim.uikit.component.face;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.List;

public class FaceFragment extends Fragment {
    private static final int COLUMNS = 7;
    private OnEmojiClickListener listener;

    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);

        /**
         * Never called here, because this panel has only the default emojis and the delete key,
         * unlike TUIKit's panel, which also has custom face groups.
         */
        void onCustomFaceClick(int groupIndex, Emoji emoji);
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        List<Emoji> emojis = FaceManager.getEmojiList();
        int cell = Math.round(40 * context.getResources().getDisplayMetrics().density);
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojis.size() + 1;
            }

            @Override
            public Object getItem(int position) {
                return position < emojis.size() ? emojis.get(position) : null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view;
                if (position < emojis.size()) {
                    ImageView image = new ImageView(context);
                    image.setImageBitmap(emojis.get(position).getIcon());
                    image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    view = image;
                } else {
                    TextView delete = new TextView(context);
                    delete.setText("\u232B");
                    delete.setGravity(Gravity.CENTER);
                    view = delete;
                }
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cell));
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (listener == null) {
                return;
            }
            if (position < emojis.size()) {
                listener.onEmojiClick(emojis.get(position));
            } else {
                listener.onEmojiDelete();
            }
        });
        return grid;
    }
}
