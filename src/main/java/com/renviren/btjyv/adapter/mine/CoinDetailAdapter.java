/*
 * Lists coin transactions. Each row shows a description, a formatted timestamp, a signed coin
 * change and the remaining balance. When the description contains another user's id,
 * bindDescription replaces the id with that user's name. The name becomes a coloured link whose
 * UserClickSpan opens UserDetailsActivity for that user.
 */
package com.renviren.btjyv.adapter.mine;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.mine.CoinDetailResult;
import com.renviren.btjyv.home.ui.UserDetailsActivity;

import java.util.List;

import app.util2.DateUtils2;

public class CoinDetailAdapter extends BaseQuickAdapter<CoinDetailResult.CoinDetail, BaseViewHolder> {

    public CoinDetailAdapter(int layoutResId, List<CoinDetailResult.CoinDetail> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CoinDetailResult.CoinDetail item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        bindDescription(getContext(), item, tvTitle);

        helper.setText(R.id.tv_datetime, DateUtils2.formatWithPattern(item.getTime(), "yyyy-MM-dd HH:mm:ss"));
        // Non-negative changes get an explicit plus: 5 shows "+5" and 0 shows "+0". Negatives
        // already carry their minus, so -3 shows "-3".
        helper.setText(R.id.tv_integral_desc, (item.getCoin() >= 0 ? ("+" + item.getCoin()) : (item.getCoin() + "")));
        helper.setText(R.id.tv_integral_desc2, "剩余：" + item.getCoinTotal());
    }

    private void bindDescription(Context context, CoinDetailResult.CoinDetail item, TextView tvTitle){
        //通过判断是否包含ID，确定是否需要设置点击事件及样式
        if(item.getOppositeId()!= UserManager.get().getId()&&item.getOppositeId()!=0&&item.getDes().contains(item.getOppositeId()+"")){
            // Every occurrence of the id text is replaced, but only the first occurrence of the
            // name gets the spans. Example: des "gift from 1024", id 1024 and name "Amy" give
            // "gift from Amy" with spans over 10..13.
            String showStr = item.getDes().replace(item.getOppositeId()+"", item.getOppositeName());
            SpannableStringBuilder spannableString = new SpannableStringBuilder(showStr);
            int start = showStr.indexOf(item.getOppositeName());
            spannableString.setSpan(new UserClickSpan(item.getOppositeId(), context), start, start + item.getOppositeName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#A72CFF")), start, start + item.getOppositeName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod lets the TextView send taps to the ClickableSpan. The transparent
            // highlight stops the tapped span from flashing a background.
            tvTitle.setMovementMethod(LinkMovementMethod.getInstance());//设置事件
            tvTitle.setText(spannableString);
            tvTitle.setHighlightColor(Color.parseColor("#00000000"));
        } else{
            // Rows without a matching id show the description text unchanged.
            tvTitle.setText(item.getDes());
        }
    }

    /**
     * Click span that holds the target user id and the Context used to start the details screen.
     */
    public static class UserClickSpan extends ClickableSpan {

        public final int userId;
        public final Context context;

        public UserClickSpan(int userId, Context context) {
            this.userId = userId;
            this.context = context;
        }

        @Override
        public void onClick(@NonNull View view) {
            UserDetailsActivity.start(context, userId);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Because super is not called, the default link colour and underline are never
            // applied. The ForegroundColorSpan alone decides the colour.
            ds.setUnderlineText(false);    //去掉下划线
        }
    }

}
