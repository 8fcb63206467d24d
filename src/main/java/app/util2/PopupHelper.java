/*
 * Static entry points that build and show the app's dialogs and bottom sheets through the XPopup
 * builder. Each method sets up one XPopup.Builder (animation, whether back press or outside
 * touches dismiss, shadow, navigation bar, destroy on dismiss), then passes a newly built custom
 * view to asCustom(...).show(). Two methods read UserManager first. The coin recharge entry falls
 * back to the insufficient-coins dialog when no first-pay packages are cached, and the
 * certification check uses the user's sex, identification and real-name flags to decide whether a
 * reminder appears at all. The methods after showProhibitedReminder are thin aliases for the
 * earlier ones, and a few methods return the shown popup so callers can close it later.
 */
package app.util2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CoinBean;
import com.renviren.btjyv.bean.QueryAccusedWhitePeople;
import com.renviren.btjyv.bean.QueryConfessionPeople;
import com.renviren.btjyv.bean.dynamic.DynamicCommentBean;
import com.renviren.btjyv.bean.home.Gift;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.chat.view.ReplyTipPopView;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.view.AnswerListPopView;
import com.renviren.btjyv.view.BindingView;
import com.renviren.btjyv.view.BubbleSendDynamicPopup;
import com.renviren.btjyv.view.CallHangupTipPopView;
import com.renviren.btjyv.view.CertificationReminderPop;
import com.renviren.btjyv.view.ChatGiftPopView;
import com.renviren.btjyv.view.ChatSweetDialogPopup;
import com.renviren.btjyv.view.ChatVoicePop;
import com.renviren.btjyv.view.CheckGiftPopView;
import com.renviren.btjyv.view.CheckPayModePopView;
import com.renviren.btjyv.view.ConfessPopView;
import com.renviren.btjyv.view.ConfessionPopView;
import com.renviren.btjyv.view.ErrorAndExitPopup;
import com.renviren.btjyv.view.ErrorTipPopView;
import com.renviren.btjyv.view.GifDialog;
import com.renviren.btjyv.view.GoOnConfessionPopView;
import com.renviren.btjyv.view.GoddesPopView;
import com.renviren.btjyv.view.HowSpeedRulePopView;
import com.renviren.btjyv.view.InsufficientPop;
import com.renviren.btjyv.view.InviterGiftDialog;
import com.renviren.btjyv.view.LeaveRoomPopup;
import com.renviren.btjyv.view.LiveUnLockPopup;
import com.renviren.btjyv.view.MeConfessPopView;
import com.renviren.btjyv.view.NewCoinRechargePopView;
import com.renviren.btjyv.view.OneKeyTipPopView;
import com.renviren.btjyv.view.PointsTipPopView;
import com.renviren.btjyv.view.ProhibitedReminderPop1;
import com.renviren.btjyv.view.RedEnvelopePopView;
import com.renviren.btjyv.view.ReplayOperatePopView;
import com.renviren.btjyv.view.ReportPopView;
import com.renviren.btjyv.view.SpeedDatingListPopView;
import com.renviren.btjyv.view.SpeedRulePopView;
import com.renviren.btjyv.view.StrikePopView;
import com.renviren.btjyv.view.SweetDialogPopup;
import com.renviren.btjyv.view.TimeoutConfessionPopView;
import com.renviren.btjyv.view.TipPopView;
import com.renviren.btjyv.view.UpAvaterPop;
import com.renviren.btjyv.view.VideoRingPopup;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupType;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.SpeedDatingBean;

import java.util.List;

import app.callback.ActionCallback;
import app.callback.SuccessCallback;

/**
 * Holds no state; each method needs a Context that XPopup can attach a popup to, and each call
 * creates a new builder and a new view, so calling twice stacks two popups.
 */
public class PopupHelper {
    /**
     * Passes a null callback, so if the fallback path is taken the insufficient-coins dialog gets
     * no ActionCallback.
     */
    public static void showCoinRecharge(Context context, int isTyp) {
        showCoinRechargeOrInsufficient(context, isTyp, null);
    }

    /**
     * Chooses between two dialogs from the first-pay coin packages cached in UserManager. A null
     * or empty list opens the insufficient-coins dialog with actionCallback; any non-empty list
     * opens the recharge sheet sliding up from the bottom. actionCallback reaches only the
     * insufficient path; the recharge view gets null as its last argument.
     */
    public static void showCoinRechargeOrInsufficient(Context context, int isTyp, ActionCallback actionCallback) {
        List<CoinBean> coinBeans = UserManager.get().getFirstPays();
        // The null check must come before isEmpty, or a user with no cached packages would hit a
        // NullPointerException instead of the fallback.
        if (coinBeans == null || coinBeans.isEmpty()) {
            showInsufficient(context, actionCallback);
            return;
        }

        // The recharge popup is always opened with type 9, whatever isTyp is
        new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .hasNavigationBar(false)
                .enableDrag(false)
                .isViewMode(true)
                .asCustom(new NewCoinRechargePopView(context, "金币充值", 9, null)).show();
    }

    /**
     * Same blocking red envelope as showRedEnvelope, but uses the view's four-argument
     * constructor, which also takes isTyp. Back press and outside touches are both off, so only
     * the view itself can close it, and isDestroyOnDismiss releases it afterwards.
     */
    public static void showRedEnvelopeOfType(Context context, CommonResult.SweetData sweetData, int isTyp, SuccessCallback callback) {
        RedEnvelopePopView save = new RedEnvelopePopView(context, callback, sweetData,isTyp);
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .asCustom(save).show();
    }

    /**
     * Uses the three-argument envelope constructor, with no type; otherwise it is configured
     * exactly like showRedEnvelopeOfType.
     */
    public static void showRedEnvelope(Context context, CommonResult.SweetData sweetData, SuccessCallback callback) {
        RedEnvelopePopView save = new RedEnvelopePopView(context, callback, sweetData);
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .asCustom(save).show();
    }

    /**
     * The sheet closes on back press or an outside touch; the view is built from isOwner and the
     * listener only, and the listener hears the chosen action.
     */
    public static void showReplayOperate(Context context, DynamicCommentBean dynamicBean, boolean isOwner,
                                         ReplayOperatePopView.ReplayOperateListener actionCallback) {
        new XPopup.Builder(context)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isViewMode(true)
                .asCustom(new ReplayOperatePopView(context, isOwner, actionCallback))
                .show();
    }

    /**
     * Neither back press nor outside touch closes it, so the user can leave only through the
     * view's own controls.
     */
    public static void showReplyTip(Context context){
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new ReplyTipPopView(context))
                .show();
    }

    /**
     * Shown as a bottom popup with dragging off, so it cannot be swiped down; it closes through
     * the view or XPopup's default dismissal.
     */
    public static void showReport(Context context){
        new XPopup.Builder(context)
                .popupType(PopupType.Bottom)
                .enableDrag(false)
                .asCustom(new ReportPopView(context))
                .show();
    }

    /**
     * Outside touches do not close it, and the shadow behind it uses the parsed color instead of
     * XPopup's default shadow; the view is built from the context alone.
     */
    public static void showBubbleSendDynamic(Context context, View atView){
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .shadowBgColor( Color.parseColor("#ccffffff"))
                .asCustom(new BubbleSendDynamicPopup(context))
                .show();
    }

    /**
     * No animation and no user dismissal, so closing is left to the view, which receives gifRawId
     * and dismissDelay.
     */
    public static void showGifDialog(Context context, int gifRawId,long dismissDelay) {
        new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.NoAnimation).dismissOnBackPressed(false).dismissOnTouchOutside(false).hasShadowBg(true).isDestroyOnDismiss(true)
                .asCustom(new GifDialog(context,gifRawId,dismissDelay,1)).show();
    }

    /**
     * show() returns the popup it displayed, and the cast holds because asCustom was given a
     * SpeedDatingListPopView. maxHeight converts 300 dp to pixels with SizeUtils, so a long list
     * cannot make the popup taller than that.
     */
    public static SpeedDatingListPopView showSpeedDatingList(Context context, List<SpeedDatingBean> list) {
        return (SpeedDatingListPopView) new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true)
                .maxHeight(com.blankj.utilcode.util.SizeUtils.dp2px(300.0F))
                .asCustom(new SpeedDatingListPopView(context, list)).show();
    }

    /**
     * isOwner is an int here and goes straight to the rule view; the builder leaves outside-touch
     * and back-press dismissal at their defaults.
     */
    public static void showSpeedRule(Context context, int isOwner) {
        new XPopup.Builder(context)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new SpeedRulePopView(context,isOwner)).show();
    }

    /**
     * No animation and no shadow, and the user cannot dismiss it, so the view decides when it goes
     * away.
     */
    public static void showStrike(Context context) {
        new XPopup.Builder(context)
                .popupAnimation(PopupAnimation.NoAnimation).dismissOnBackPressed(false).dismissOnTouchOutside(false).hasShadowBg(false).isDestroyOnDismiss(true)
                .asCustom(new StrikePopView(context)).show();
    }

    /**
     * The listener is set on the view before show(), so it is already in place when the user taps
     * send-gift or send-message.
     */
    public static void showSweetDialog(Context context, int sex, SweetDialogPopup.GiftMessageListener callback) {
        SweetDialogPopup sweetDialogPopup = new SweetDialogPopup(context, sex);
        sweetDialogPopup.setListener(callback);
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(sweetDialogPopup).show();
    }

    /**
     * countTime is passed as a string for the view to display; the dialog blocks back press and
     * outside touches.
     */
    public static void showTimeoutConfession(Context context,String countTime) {
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new TimeoutConfessionPopView(context,countTime))
                .show();
    }

    /**
     * The single-text TipPopView constructor; the listener receives the user's answer.
     */
    public static void showTip(Context context, String content,TipPopView.TipListener tipListener) {
        new XPopup.Builder(context)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new TipPopView(context, content,tipListener))
                .show();
    }

    /**
     * Closes on an outside touch; no other dismissal option is changed.
     */
    public static void showLiveUnlock(Context context){
        new XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new LiveUnLockPopup(context))
                .show();
    }

    /**
     * The callback given here receives the result chosen in UpAvaterPop.
     */
    public static void showUpAvatar(Context context, UpAvaterPop.UpAvatarCallback upAvatarCallback) {
        new XPopup.Builder(context)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new UpAvaterPop(context,upAvatarCallback))
                .show();
    }

    /**
     * Configured like showBubbleSendDynamic: same shadow color, outside touches ignored, destroyed
     * on dismiss.
     */
    public static void showVideoRing(Context context) {
        new XPopup.Builder(context)
                .isDestroyOnDismiss(true)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .shadowBgColor(Color.parseColor("#ccffffff"))
                .asCustom(new VideoRingPopup(context))
                .show();
    }

    /**
     * Blocks back press and outside touches, so the list stays up until the callback path closes
     * it.
     */
    public static void showAnswerList(Context context,AnswerListPopView.AnswerListCallback answerListCallback) {
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new AnswerListPopView(context,answerListCallback))
                .show();
    }

    /**
     * The default invitation code is handed to BindingView for display; unlike most dialogs here,
     * it keeps the navigation bar.
     */
    public static void showBinding(Context context, String invitationCodeDefault) {
        new XPopup.Builder(context)
                .hasNavigationBar(true)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .asCustom(new BindingView(context, invitationCodeDefault))
                .show();
    }

    /**
     * Closable by XPopup's default back and outside-touch handling; the callback receives the
     * hang-up decision.
     */
    public static void showCallHangupTip(Context context, CallHangupTipPopView.HangupCallback hangupCallback) {
        new XPopup.Builder(context)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new CallHangupTipPopView(context, hangupCallback))
                .show();
    }

    /**
     * Runs the same check with no popup callback and returns its result, true when the reminder
     * was shown.
     */
    public static boolean checkCertification(Context context){
        return checkCertificationWithCallback(context, null);
    }

    // Shows the certification reminder unless the user has sex 1 or is both identified and real-name verified;
    // returns true when the reminder was shown
    public static boolean checkCertificationWithCallback(Context context, XPopupCallback callback) {
        // Example: sex 2, identification 1 and isRealName 0 fails the real-name test, so the
        // reminder opens and true is returned. Sex 2 with both flags at 1 shows nothing and
        // returns false. Sex 1 returns false whatever the flags are.
        if(UserManager.get().getSex() != 1
                && (UserManager.get().getIdentification() != 1 || UserManager.get().getIsRealName() != 1)){
            // The reminder cannot be closed by back press or an outside touch. The caller's
            // XPopupCallback is attached so it can react to the reminder's show and dismiss
            // events.
            new XPopup.Builder(context)
                    .dismissOnBackPressed(false)
                    .hasNavigationBar(false)
                    .dismissOnTouchOutside(false)
                    .setPopupCallback(callback)
                    .isDestroyOnDismiss(true)
                    .asCustom(new CertificationReminderPop(context))
                    .show();
            return true;
        }
        return false;
    }

    /**
     * The view's constructor takes the callback before the two ints, so random and random1 are
     * reordered here; swapping them swaps what the two options show.
     */
    public static void showChatVoice(Context context, int random, int random1, ChatVoicePop.CallTypeCallback callTypeCallback) {
        new XPopup.Builder(context)
                .popupType(PopupType.Bottom)
                .enableDrag(false)
                .asCustom(new ChatVoicePop(context, callTypeCallback, random, random1))
                .show();
    }

    /**
     * Despite the variable name this is a CheckGiftPopView, which takes the diamond amount; it
     * shares the GiftCallback type with ChatGiftPopView, so one callback can serve both panels.
     */
    public static void showCheckGift(Context context, double applyDiamonds, ChatGiftPopView.GiftCallback giftCallback) {
        CheckGiftPopView chatGiftPopView = new CheckGiftPopView(context, applyDiamonds, giftCallback);
        new XPopup.Builder(context)
                .popupType(PopupType.Bottom)
                .enableDrag(false)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .asCustom(chatGiftPopView)
                .show();
    }

    /**
     * Unlike the check panel, this one keeps the status bar and does not set isDestroyOnDismiss.
     */
    public static void showChatGift(Context context, int giftType, ChatGiftPopView.GiftCallback giftCallback) {
        ChatGiftPopView chatGiftPopView = new ChatGiftPopView(context, giftType, giftCallback);
        new XPopup.Builder(context)
                .popupType(PopupType.Bottom)
                .enableDrag(false)
                .hasStatusBar(true)
                .isViewMode(true)
                .asCustom(chatGiftPopView)
                .show();
    }

    /**
     * Shows the confession list for userDetail; the user cannot dismiss it with back press or an
     * outside touch.
     */
    public static void showConfess(Context context, UserDetail userDetail,List<QueryConfessionPeople.ConfessionsBean> confessionsBeans) {
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new ConfessPopView(context, userDetail,confessionsBeans))
                .show();
    }

    /**
     * roomId, roomType, account and time go to the view in this order, and the listener receives
     * the confirmation.
     */
    public static void showGoOnConfession(Context context, int roomId, int roomType, String account, String time, GoOnConfessionPopView.ConfirmListener listener) {
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new GoOnConfessionPopView(context, roomId, roomType, account,time, listener))
                .show();
    }

    /**
     * Same blocking setup as showGoOnConfession, without the time argument.
     */
    public static void showConfession(Context context, int roomId, int roomType, String account, ConfessionPopView.OnConfirmListener listener) {
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new ConfessionPopView(context, roomId, roomType, account, listener))
                .show();
    }

    /**
     * Uses the title-and-content TipPopView constructor; unlike showTip it keeps the navigation
     * bar and uses view mode.
     */
    public static void showTipWithTitle(Context context, String title,String content,TipPopView.TipListener listener) {
        new XPopup.Builder(context)
                .hasNavigationBar(true)
                .isViewMode(true)
                .isDestroyOnDismiss(true)
                .asCustom(new TipPopView(context, title,content,listener))
                .show();
    }

    /**
     * Outside touches are ignored, but back press keeps XPopup's default; the listener receives
     * the exit choice.
     */
    public static void showErrorAndExit(Context context,ErrorAndExitPopup.ExitListener listener){
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new ErrorAndExitPopup(context,listener))
                .show();
    }

    /**
     * Shorthand for an error tip with isFinish set to false.
     */
    public static void showErrorTip(Context context, String msg) {
        showErrorTipWithFlag(context, msg, false);
    }

    /**
     * isFinish is handed to ErrorTipPopView unchanged; the dialog blocks back press and outside
     * touches in either case.
     */
    public static void showErrorTipWithFlag(Context context, String msg, boolean isFinish) {
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .isViewMode(true)
                .asCustom(new ErrorTipPopView(context, msg, isFinish))
                .show();
    }

    /**
     * A blocking dialog built from the context alone.
     */
    public static void showGoddess(Context context) {
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new GoddesPopView(context))
                .show();
    }

    /**
     * Uses the builder's default dismissal; only the navigation bar is hidden.
     */
    public static void showHowSpeedRule(Context context){
        new XPopup.Builder(context)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new HowSpeedRulePopView(context))
                .show();
    }

    /**
     * Also reached from showCoinRechargeOrInsufficient when no first-pay packages are cached, in
     * which case actionCallback may be null.
     */
    public static void showInsufficient(Context context, ActionCallback actionCallback) {
        new XPopup.Builder(context)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new InsufficientPop(context, actionCallback))
                .show();
    }

    /**
     * Centered horizontally and offset vertically by 100, closable by back press or an outside
     * touch; money and content go to the view.
     */
    public static void showChatSweetDialog(Context context, double money, String content) {
        new XPopup.Builder(context)
                .isCenterHorizontal(true)
                .offsetY(100)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isDestroyOnDismiss(true)
                .asCustom(new ChatSweetDialogPopup(context, money, content))
                .show();
    }

    /**
     * The cast is valid because the shown view is the InviterGiftDialog built here. The user
     * cannot dismiss it, so the returned reference is how callers close it.
     */
    public static InviterGiftDialog showInviterGift(Context context, Gift gift, InviterGiftDialog.GiftActionListener listener) {
        return (InviterGiftDialog) new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new InviterGiftDialog(context,gift, listener))
                .show();
    }

    /**
     * Closes on an outside touch; the callback receives the leave decision.
     */
    public static void showLeaveRoom(Context context, LeaveRoomPopup.LeaveRoomCallback leaveRoomCallback) {
        new XPopup.Builder(context)
                .dismissOnTouchOutside(true)
                .hasNavigationBar(false)
                .isDestroyOnDismiss(true)
                .asCustom(new LeaveRoomPopup(context,leaveRoomCallback))
                .show();
    }

    /**
     * The counterpart of showConfess, built from the accused-whites list instead of the
     * confessions list.
     */
    public static void showMeConfess(Context context, UserDetail userDetail, List<QueryAccusedWhitePeople.AccusedWhitesBean> accusedWhitesBeans) {
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new MeConfessPopView(context, userDetail, accusedWhitesBeans))
                .show();
    }

    /**
     * A blocking dialog built from the context alone.
     */
    public static void showOneKeyTip(Context context) {
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new OneKeyTipPopView(context))
                .show();
    }

    /**
     * Closes on back press or an outside touch; the listener receives the chosen pay mode.
     */
    public static void showCheckPayMode(Context context, CheckPayModePopView.PayModeListener payModeListener) {
        new XPopup.Builder(context)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(true)
                .isViewMode(true)
                .asCustom(new CheckPayModePopView(context,payModeListener))
                .show();
    }

    /**
     * Outside touches are ignored, while back press keeps the builder default.
     */
    public static void showPointsTip(Context context) {
        new XPopup.Builder(context)
                .dismissOnTouchOutside(false)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new PointsTipPopView(context))
                .show();
    }

    /**
     * Blocks back press and outside touches.
     */
    public static void showProhibitedReminder(Context context) {
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .hasNavigationBar(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(new ProhibitedReminderPop1(context))
                .show();
    }

    /**
     * Shows the certification reminder when the current user still needs it, the same check as
     * checkCertification. True means the reminder is up and the caller should stop its action.
     */
    public static boolean shouldIntercept(Context context) {
        return checkCertification(context);
    }

    /**
     * Not-enough-coins entry used by the home lists, chat and calls. isTyp is the caller's
     * reason code and goes to showCoinRecharge unchanged.
     */
    public static void showRechargeDialog(Context context, int isTyp) {
        showCoinRecharge(context, isTyp);
    }

    /**
     * The gift panel of a chat. giftType 1 invites the other side to send the gift, 2 sends it.
     */
    public static void showGiftPopup(Context context, int giftType, ChatGiftPopView.GiftCallback giftCallback) {
        showChatGift(context, giftType, giftCallback);
    }

    /**
     * The gift panel opened from a call screen; same panel as showGiftPopup.
     */
    public static void showGiftPop(Context context, int giftType, ChatGiftPopView.GiftCallback giftCallback) {
        showChatGift(context, giftType, giftCallback);
    }

    /**
     * Lets a woman choose between inviting a gift and sending one in a chat. The sweet value
     * decides whether inviting is allowed (CheckGiftPopView wants at least 10).
     */
    public static void showInviteGiftPopup(Context context, double sweetValue, ChatGiftPopView.GiftCallback giftCallback) {
        showCheckGift(context, sweetValue, giftCallback);
    }

    /**
     * Same choice as showInviteGiftPopup, opened from a call screen.
     */
    public static void showSweetGiftPop(Context context, double sweetValue, ChatGiftPopView.GiftCallback giftCallback) {
        showCheckGift(context, sweetValue, giftCallback);
    }

    /**
     * Asks before hanging up a call; the callback hears the answer.
     */
    public static void showHangupTip(Context context, CallHangupTipPopView.HangupCallback hangupCallback) {
        showCallHangupTip(context, hangupCallback);
    }

    /**
     * Bottom choice between a voice call and a video call, each labelled with its fee per minute.
     */
    public static void showCallTypePopup(Context context, int voiceFee, int videoFee, ChatVoicePop.CallTypeCallback callTypeCallback) {
        // voiceFee and videoFee fill showChatVoice's random and random1 slots, in that order.
        showChatVoice(context, voiceFee, videoFee, callTypeCallback);
    }

    /**
     * Shows a gift the other side of a call invites the user to send. The returned dialog lets the
     * caller close it when the call ends.
     */
    public static InviterGiftDialog showInviterGiftDialog(Context context, Gift gift, InviterGiftDialog.GiftActionListener listener) {
        return showInviterGift(context, gift, listener);
    }

    /**
     * The "more" sheet of a chat: report the other user, or cancel.
     */
    public static void showMorePopup(Context context) {
        showReport(context);
    }

    /**
     * Explains how points (cowry) are earned and used.
     */
    public static void showPoints(Context context) {
        showPointsTip(context);
    }

    /**
     * The short greeting ("strike") animation shown after a greeting was sent.
     */
    public static void showStrikeTip(Context context) {
        showStrike(context);
    }

    /**
     * Shown after a one-key greeting to the selected users was sent: the greeting animation.
     */
    public static void handleAccost(Context context) {
        showStrike(context);
    }

    /**
     * The sweet (intimacy) value between the user and the chat partner, with the partner's logo
     * and what each level unlocks.
     */
    public static void showSweetDetailPopup(Context context, double sweetValue, String logo) {
        // logo is passed as the content argument, so the sweet popup receives the partner's logo
        // string where other callers pass text.
        showChatSweetDialog(context, sweetValue, logo);
    }

    /**
     * Tells the user the sweet value is too low for what was tried (type 0 calls, other values
     * pictures). Sending a gift confirms, sending a message cancels.
     */
    public static void showSweetLimitPopup(Context context, int type, SweetDialogPopup.OnActionListener listener) {
        // type goes into the constructor parameter that showSweetDialog fills with a sex value, so
        // this view is the same SweetDialogPopup as there.
        SweetDialogPopup sweetDialogPopup = new SweetDialogPopup(context, type);
        // Adapts the gift/message listener to confirm/cancel: sending a gift calls onConfirm and
        // sending a message calls onCancel. A null listener is allowed, and then both taps do
        // nothing beyond the view's own handling.
        sweetDialogPopup.setListener(new SweetDialogPopup.GiftMessageListener() {
            @Override
            public void onSendGift() {
                if (listener != null) {
                    listener.onConfirm();
                }
            }

            @Override
            public void onSendMessage() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // Built the same way as showSweetDialog: the user cannot close it with back press or an
        // outside touch.
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(sweetDialogPopup).show();
    }

    /**
     * The red envelope of a finished task (sweetData.getTaskId() > 0).
     */
    public static void showTaskDialog(Context context, CommonResult.SweetData sweetData, SuccessCallback callback) {
        // Goes through the three-argument envelope view, so no type is passed.
        showRedEnvelope(context, sweetData, callback);
    }

    /**
     * The red envelope of a finished task, with the type the envelope view shows it for.
     */
    public static void showTaskRewardPopup(Context context, CommonResult.SweetData sweetData, int isTyp, SuccessCallback callback) {
        showRedEnvelopeOfType(context, sweetData, isTyp, callback);
    }
}
