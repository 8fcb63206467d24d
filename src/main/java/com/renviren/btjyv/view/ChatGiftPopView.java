/*
 * Bottom sheet for picking a gift and a count, then handing the choice to GiftCallback. The gift
 * grid pages through a paging layout manager and a snap helper, with a page indicator following
 * the selected page. It is filled from the gift list cached in UserManager or, when nothing is
 * cached, fetched once and then cached. Selecting a gift resets the count to 1. The count picker
 * and both intimacy previews read selectedGift, which is why the give and count buttons refuse to
 * act until a gift is chosen. mode switches the labels and is passed back unchanged in onGive.
 */
package com.renviren.btjyv.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renviren.btjyv.R;
import com.renviren.btjyv.adapter.mine.GiftDialogAdapter;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.dynamic.SelectItemBean;
import com.renviren.btjyv.bean.home.Gift;
import com.renviren.btjyv.bean.home.GiftData;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.renviren.btjyv.pagegridview.ValtaDexLayoutManager;
import com.renviren.btjyv.pagegridview.ValtaDexSnapHelper;
import com.lxj.xpopup.core.BottomPopupView;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import kit.popup.builder.PopupBuilderHelper;
import kit.popup.builder.anim.PopupAnimator;
import kit.util.core.common.ClickHelper;

public class ChatGiftPopView extends BottomPopupView implements View.OnClickListener {

    /**
     * onCharge fires on the recharge button without closing the sheet. onGive receives the
     * selected gift, the count parsed from giftNumText, and the mode this sheet was opened with.
     */
    public interface GiftCallback {

        void onCharge();

        void onGive(Gift gift, int count, int mode);


    }

    public GiftCallback listener;

    public Context context;

    public TextView sweetText;

    public TextView coinText;

    public TextView giftNumText;

    public RecyclerView giftList;

    public BannerIndicatorView indicator;

    public TextView inviteText;

    public TextView giveText;

    public GiftDialogAdapter adapter;
    /**
     * Null until the user taps a gift; only the item click handler sets it.
     */
    public Gift selectedGift;
    /**
     * 1 shows the invite text and the "邀请对方送礼" label and hides the intimacy text. Any other value
     * shows the intimacy text and the "赠送" label.
     */
    public int mode;

    public ChatGiftPopView(@NonNull Context context, int mode, GiftCallback listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.gift_dialog;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        sweetText = findViewById(R.id.tv_sweet);
        coinText = findViewById(R.id.tv_coin);
        giftNumText = findViewById(R.id.tv_gift_num);
        giftList = findViewById(R.id.rv_gift);
        indicator = findViewById(R.id.biv_indicator);
        inviteText = findViewById(R.id.layout_yq);
        giveText = findViewById(R.id.tv_give);

        // The indicator is fixed at four pages, whatever number of gifts is loaded.
        indicator.setCount(4);

        ValtaDexLayoutManager layoutManager = new ValtaDexLayoutManager(2, 4, 1);
        layoutManager.setPageListener(new ValtaDexLayoutManager.PageListener() {
            @Override
            public void onPageSelect(int pageIndex) {
                indicator.setCurrentIndex(pageIndex);
            }

            @Override
            public void onPageSizeChanged(int pageSize) {

            }
        });
        giftList.setLayoutManager(layoutManager);
        ValtaDexSnapHelper pageHelper = new ValtaDexSnapHelper();
        pageHelper.attachToRecyclerView(giftList);

        adapter = new GiftDialogAdapter(R.layout.item_gift2, new ArrayList<Gift>());
        giftList.setAdapter(adapter);

        // The gold balance is read once when the sheet is created and is not refreshed while the
        // sheet stays open.
        coinText.setText("" + UserManager.get().getGold());


        if (mode == 1) {
            inviteText.setVisibility(View.VISIBLE);
            sweetText.setVisibility(View.GONE);
            giveText.setText("邀请对方送礼");
        } else {
            inviteText.setVisibility(View.GONE);
            sweetText.setVisibility(View.VISIBLE);
            giveText.setText("赠送");
        }


        // A cached GiftData skips the network; only a null cache triggers loadGifts.
        if (UserManager.get().getGiftData() != null) {
            adapter.setList(UserManager.get().getGiftData().getGifts());
        } else {
            loadGifts();
        }
        ClickHelper.setOnClickListeners(new View[]{giveText, findViewById(R.id.tv_charge), findViewById(R.id.tv_gift_num)}, this);

        adapter.setOnItemClickListener((adapter1, view, position) -> {

            // Tapping the gift that is already selected returns early, so the chosen count and
            // intimacy text are kept.
            if (selectedGift != null && adapter.getItemPosition(selectedGift) == position) {
                return;
            }

            selectedGift = adapter.selectItem(position);

            giftNumText.setText("1");

            // The preview for a single gift is its value divided by 10, so a value of 520 shows
            // "亲密度 +52.0℃".
            float sweet = selectedGift.getGiftValue() / 10f;
            sweetText.setText("亲密度 +" + sweet + "℃");
        });

    }

    /**
     * Fetches the gift list through the Rx scheduler helper. On success the data is stored in
     * UserManager so later sheets reuse it, then shown. Errors are ignored, which leaves the grid
     * empty.
     */
    private void loadGifts() {

        RetrofitHelper.getApiService().getGiftList()
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new ResponseObserver<GiftData>() {
                    @Override
                    public void onSuccess(String msg, GiftData data) {

                        UserManager.get().setGiftData(data);
                        adapter.setList(data.getGifts());
                    }

                    @Override
                    public void onError(String msg)

                    {

                    }
                });
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_charge) {
            if (listener != null) {
                listener.onCharge();
            }

        } else if (view.getId() == R.id.tv_give) {
            if (selectedGift == null) {
                ToastUtil.toastShortMessage("请选择赠送礼物");
                return;
            }

            // The callback runs only after the sheet has been dismissed, and only when a listener
            // exists. giftNumText always holds a number here, because selecting a gift sets it to
            // "1" and the picker sets it to a preset count.
            dismissWith(() -> {
                if (listener != null) {
                    dismiss();
                    listener.onGive(selectedGift, Integer.parseInt(giftNumText.getText().toString()), mode);
                }

            });


        } else if (view.getId() == R.id.tv_gift_num) {
            if (selectedGift == null) {
                ToastUtil.toastShortMessage("请选择赠送礼物");
                return;
            }
            // Only reached with a gift selected, which the picker's listener relies on when it
            // multiplies by selectedGift's value.
            showCountPicker(view);
        }

    }

    private void showCountPicker(View view) {

        // Fixed preset counts, largest first, each paired with its label.
        List<SelectItemBean> data = new ArrayList<>();
        data.add(new SelectItemBean(3344, "生生世世"));
        data.add(new SelectItemBean(1314, "一生一世"));
        data.add(new SelectItemBean(520, "我爱你"));
        data.add(new SelectItemBean(188, "要抱抱"));
        data.add(new SelectItemBean(66, "一切顺利"));
        data.add(new SelectItemBean(30, "想你"));
        data.add(new SelectItemBean(10, "十全十美"));
        data.add(new SelectItemBean(1, "一心一意"));

        PopupBuilderHelper.PopupBuilder builder = new PopupBuilderHelper.PopupBuilder(context);
        CustomAttachListPopupView popupView = new CustomAttachListPopupView(context);
        popupView.setItems(data);

        popupView.setListener((position, bean) -> {

            giftNumText.setText("" + bean.getNumber());

            // Intimacy for the chosen count is value times count over 10, so value 10 and count
            // 520 give "亲密度 +520.0℃".
            float sweet = selectedGift.getGiftValue() * bean.getNumber() / 10f;
            sweetText.setText("亲密度 +" + sweet + "℃");

        });

        builder.setAnimator(new PopupAnimator(popupView, 350));


        builder.attachView(view);
        // Shifts the attached popup left by half the anchor's measured width, for example -100 for
        // an anchor 200px wide.
        builder.setOffsetX(-view.getMeasuredWidth() / 2);


        builder.build(popupView).show();


    }
}
