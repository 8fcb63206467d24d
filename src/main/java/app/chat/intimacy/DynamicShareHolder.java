/*
 * Renders a shared post. The envelope JSON gives CustomMessage, whose URL-decoded content is
 * parsed into ChatDynamic. The title is Base64-decoded into tv_content, and up to three image URLs
 * fill a horizontal list. A tap on tv_dynamic sends the post's user id to onInputText.
 */
package app.chat.intimacy;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.bean.ChatDynamic;
import com.renviren.btjyv.chat.adp.ChatPhotoItemAdapter;
import com.renviren.btjyv.helper.CustomMessage;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.qcloud.core.util.Base64Utils;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.chat.callback.ChatEventListener;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

public class DynamicShareHolder extends BaseChatProvider {

    public DynamicShareHolder(ChatEventListener listener, ChatInfo chatInfo) {
        super(listener, chatInfo);
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, MessageInfo messageInfo) {
        RecyclerView recycler = holder.getView(R.id.recycler);
        V2TIMCustomElem v2TIMCustomElem = messageInfo.getTimMessage().getCustomElem();
        CustomMessage message = new Gson().fromJson(new String(v2TIMCustomElem.getData()), CustomMessage.class);
        // The content is passed through EncodeUtils.urlDecode before it is parsed as ChatDynamic.
        String content = EncodeUtils.urlDecode(message.getContent());
        ChatDynamic dynamic = new Gson().fromJson(content, ChatDynamic.class);
        // The name shown is the chat partner's from chatInfo, not a field of the post.
        holder.setText(R.id.tv_name, chatInfo.getChatName());

        if (!StringUtils.isEmpty(dynamic.getTitle())) {
            holder.setVisible(R.id.tv_content, true);
            // The title is stored Base64-encoded, and the decoded bytes use the default charset.
            holder.setText(R.id.tv_content, new String(Base64Utils.decode(dynamic.getTitle())));
        } else {
            holder.setVisible(R.id.tv_content, false);
        }
        List<String> picList = new ArrayList<>();
        // With no pictures, a post with a video shows its cover image, and otherwise the list
        // stays empty.
        if (StringUtils.isEmpty(dynamic.getPic())) {
            if (!StringUtils.isEmpty(dynamic.getVideoUrl())) {
                picList.add(dynamic.getVideoZipPicUrl());
            }
        } else {
            // Commas are preferred as separators. Otherwise every "|" becomes a comma before
            // splitting, so "a|b" gives [a, b], and a single URL gives a one-element list.
            if (dynamic.getPic().contains(",")) {
                picList = Arrays.asList(dynamic.getPic().split(","));
            } else {
                picList = Arrays.asList(dynamic.getPic().replaceAll("\\|", ",").split(","));
            }
        }

        List<String> finalList = new ArrayList<>();
        // Only the first three images are kept, so five URLs show the first three.
        if (picList.size() > 3) {
            finalList.add(picList.get(0));
            finalList.add(picList.get(1));
            finalList.add(picList.get(2));
        } else {
            finalList.addAll(picList);//全部
        }

        if (!finalList.isEmpty()) {
            recycler.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are created on every bind, so recycled rows never
            // reuse the previous post's images.
            recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext(), LinearLayoutManager.HORIZONTAL, false));
            ChatPhotoItemAdapter adapter = new ChatPhotoItemAdapter(R.layout.adapter_chat_userpic, finalList);
            recycler.setAdapter(adapter);
        } else {
            // INVISIBLE keeps the list's space in the layout, unlike GONE.
            recycler.setVisibility(View.INVISIBLE);
        }

        holder.getView(R.id.tv_dynamic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Concatenating with "" turns the user id into a String whatever its type.
                    listener.onInputText(dynamic.getUserId() + "");
                }
            }
        });
    }

    @Override
    public int getItemViewType() {
        return 4113;
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_custom_dynamic;
    }
}
