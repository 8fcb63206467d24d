/*
 * Fetches the current user's message configuration from the server and splits it into text and
 * audio entries. loadCallMessages posts the user id and runs the request through RxUtil's
 * scheduler helper, bound to the given activity. On success each entry's content JSON is parsed
 * into a CallText or CallAudio, and the entry's status, time, type and message id plus the current
 * user id are copied onto it. Both lists reach the callback in one call. On failure only a toast
 * is shown and the callback is not invoked.
 */
package app.util2;

import com.alibaba.fastjson.JSONObject;
import com.renviren.btjyv.base.UserManager;
import com.renviren.btjyv.bean.CallAudio;
import com.renviren.btjyv.bean.CallText;
import com.renviren.btjyv.bean.CustomCall;
import com.renviren.btjyv.net.IdeaApi;
import com.renviren.btjyv.net.ResponseObserver;
import com.renviren.btjyv.net.RetrofitHelper;
import com.renviren.btjyv.net.RxUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import app.common.util.StringUtils2;
import app.json.JsonParser;

/**
 * 加载消息配置，按类型拆分为文本消息和语音消息
 */
public class CallMessageLoader {

    /**
     * 加载消息配置
     */
    public static void loadCallMessages(RxAppCompatActivity activity, CallMessageCallback callback) {
        // The request body carries only the logged-in user's id, read from UserManager at call
        // time.
        JSONObject object = new JSONObject();
        object.put("userId", UserManager.get().getId());
        RetrofitHelper.getApiService()
                .getMsgConfig(IdeaApi.getRequestBody(object.toJSONString()))
                .compose(RxUtil.rxSchedulerHelper(activity, true, ""))
                .subscribe(new ResponseObserver<List<CustomCall>>() {
                    // Failures end here with a short toast, so a caller waiting on the callback
                    // gets no call at all.
                    @Override
                    public void onError(String message) {
                        ToastUtil.toastShortMessage(message);
                    }

                    @Override
                    public void onSuccess(String msg, List<CustomCall> listArray) {
                        List<CallText> callTextList = new ArrayList<>();
                        List<CallAudio> callAudioList = new ArrayList<>();
                        
                        // Entries with empty content are skipped, since there is no JSON to parse.
                        for (CustomCall customCall : listArray) {
                            if (StringUtils2.isEmpty(customCall.getContent())) {
                                continue;
                            }
                            
                            // Type 1 yields a CallText and type 2 a CallAudio; any other type is
                            // dropped. For example, two type-1 entries and one type-3 entry give
                            // two text items and an empty audio list.
                            if (customCall.getType() == 1) {
                                CallText callText = new JsonParser().fromJson(customCall.getContent(), CallText.class);
                                callText.setStatus(customCall.getStatus());
                                callText.setCreateTime(customCall.getCreateTime());
                                callText.setType(customCall.getType());
                                callText.setMessId(customCall.getMessId());
                                callText.setUserId(UserManager.get().getId());
                                callTextList.add(callText);
                            } else if (customCall.getType() == 2) {
                                CallAudio callAudio = new JsonParser().fromJson(customCall.getContent(), CallAudio.class);
                                callAudio.setStatus(customCall.getStatus());
                                callAudio.setCreateTime(customCall.getCreateTime());
                                callAudio.setType(customCall.getType());
                                callAudio.setMessId(customCall.getMessId());
                                callAudio.setUserId(UserManager.get().getId());
                                callAudioList.add(callAudio);
                            }
                        }
                        
                        // The callback is optional; with null, the response is parsed and then
                        // discarded.
                        if (callback != null) {
                            callback.onMessagesLoaded(callTextList, callAudioList);
                        }
                    }
                });
    }
}
