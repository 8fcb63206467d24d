/*
 * Edits one text value, passed in as the "content" extra, and returns it through setResult after a
 * moderation check. The "code" extra chooses the mode: 1201 gives a 36-character limit with a live
 * counter, 1200 an 8-character limit with the counter hidden, and any other value neither. The
 * save button and the back button's save prompt both go through submitReview. If the check passes,
 * the moderator's returned text goes back under "content" with the mode as the result code; if it
 * fails, the screen stays open.
 */
package com.renviren.btjyv.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.renviren.btjyv.R;
import com.renviren.btjyv.base.BaseActivity;
import com.renviren.btjyv.bean.Review;
import com.renviren.btjyv.view.SavePromptPopView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import app.moderation.ContentModerator;
import app.moderation.ReviewCallback;
import app.util2.ActivityStack;
import app.statusbar.StatusBarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;

public class EditActivity extends BaseActivity {
    @BindView(R.id.back_iv)
    public ImageView backIv;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.edit_suggestion)
    public EditText editSuggestion;
    @BindView(R.id.view_statusbar)
    public View view_statusbar;
    @BindView(R.id.tv_count)
    public TextView tv_count;
    /**
     * The starting text, replaced in initData by the extra. The back button compares the current
     * text with it to decide whether to prompt.
     */
    public String content="";
    /**
     * Read from the "code" extra, defaulting to 0. It picks the input limits, the moderation type
     * and the result code.
     */
    public int mode;

    @Override
    public int onCreate() {
        return R.layout.activity_edit;
    }

    /**
     * Uses the bound views, so the views must already be bound when this runs.
     */
    @Override
    public void initData() {
        content=getIntent().getStringExtra("content");
        mode=getIntent().getIntExtra("code",0);
        if (mode==1201){
            editSuggestion.setHint("请简单的介绍一下自己吧～");
            tvTitle.setText("交友宣言");
            editSuggestion.setLines(15);
            tv_count.setVisibility(View.VISIBLE);
            // setFilters replaces any filters the layout declared, so this single length filter is
            // the only one.
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(36) {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Shows the text length after this edit, capped at 36. For example,
                    // inserting 3 characters into 30 shows "33/36", and inserting
                    // 10 shows "36/36". The LengthFilter still trims the actual insert.
                    tv_count.setText(dest.length()-(dend-dstart)+(end-start)<=36? dest.length()-(dend-dstart)+(end-start)+"/36":"36"+"/36");
                    return super.filter(source, start, end, dest, dstart, dend);
                }
            };
            editSuggestion.setFilters(filters);
        }else if (mode==1200){
            tvTitle.setText("昵称");
            editSuggestion.setHint("请填写昵称");
            InputFilter[] filters = new InputFilter[1];
            // Caps nicknames at 8 characters with no counter shown.
            filters[0] = new InputFilter.LengthFilter(8);
            editSuggestion.setFilters(filters);
            tv_count.setVisibility(View.GONE);
        }
        // The text is set after the filters are installed, so it passes through them; in mode 1201
        // this also sets the counter to the starting length.
        editSuggestion.setText(content);
        editSuggestion.setSelection(content.length());
    }

    @Override
    public void initView() {
        StatusBarUtils.setTransparentStatusBar(this);
        StatusBarUtils.setStatusBarStyleForActivity(this,true,true);
        view_statusbar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtils.getStatusBarHeight(this)));
    }

    /**
     * Turns off swipe-to-go-back for this screen.
     */
    @Override
    public boolean onSwipeBackEnable() {
        return false;
    }



    /**
     * Trims the text and rejects empty or whitespace-only input with a toast before anything is
     * sent for moderation.
     */
    private void saveContent() {
        String content = editSuggestion.getText().toString().trim();
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showShort("请填写内容");
            return;
        }
        submitReview(content);


    }

    /**
     * For back: if the trimmed text is empty, the screen closes without saving; if it equals the
     * starting content, the screen also closes. Otherwise a prompt appears, and its save action
     * submits the text.
     */
    @OnClick({R.id.back_iv, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                String text = editSuggestion.getText().toString().trim();
                if (StringUtils.isEmpty(text)) {
                    finish();
                }else {
                    if (!text.equals(content)){
                        new XPopup.Builder(EditActivity.this)
                                .dismissOnTouchOutside(true)
                                .dismissOnBackPressed(true)
                                .asCustom(new SavePromptPopView(this, new SavePromptPopView.SaveListener() {
                                    @Override
                                    public void onSave() {
                                        submitReview(text);
                                    }
                                }))
                                .show();
                    }else {
                        finish();
                    }
                }
                break;
            case R.id.tv_save:
                saveContent();
                break;
            default:
                break;
        }
    }

    /**
     * Shows a progress dialog and sends the text for moderation: type 102 in mode 1201 and 101 in
     * every other mode. The dialog is dismissed when the callback arrives. On a pass, replaceStr,
     * not the typed text, is returned under "content" with result code mode, and the screen closes
     * through ActivityStack. On a fail, a toast appears and editing continues.
     */
    private void submitReview(String text){
        showDialog();
        ContentModerator.reviewContentWithOpposite(text, "", mode==1201?102:101, new ReviewCallback() {
            @Override
            public void onIntercept(Review review, String replaceStr) {
                dismissDialog();
                if (review.isInspectResult()) {
                    Intent intent = new Intent();
                    intent.putExtra("content", replaceStr);
                    setResult(mode, intent);
                    ActivityStack.getInstance().finishActivity(EditActivity.this);
                } else {
                    ToastUtil.toastCenterMessage("由于编辑内容涉及敏感信息，请重新编辑内后保存");
                }
            }
        });
    }

}
