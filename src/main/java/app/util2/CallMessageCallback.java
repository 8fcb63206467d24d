package app.util2;

import com.renviren.btjyv.bean.CallAudio;
import com.renviren.btjyv.bean.CallText;

import java.util.List;

/**
 * Receives the greeting messages CallMessageLoader loaded: the text ones and the voice ones, each
 * in the server's order. Not called when the load fails.
 */
public interface CallMessageCallback {
    void onMessagesLoaded(List<CallText> texts, List<CallAudio> audios);
}
