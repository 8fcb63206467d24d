/*
 * Passes voice-record popup events to an AudioCallActivity through its static helpers. A start
 * sets record state -1 only when the adapter holds at least one item. A submit hands the file path
 * and duration to the upload helper, and a cancel sets state -2 unconditionally.
 */
package app.call.ui.bridge;

import com.renviren.btjyv.call.ui.AudioCallActivity;
import com.renviren.btjyv.view.AudioRecordPopView;

public class AudioRecordCallback implements AudioRecordPopView.RecordCallback {

    public final AudioCallActivity activity;

    public AudioRecordCallback(AudioCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart() {
        if (null != AudioCallActivity.getAdapter(activity).getItems() && !AudioCallActivity.getAdapter(activity).getItems().isEmpty()) {
            AudioCallActivity.getAdapter(activity).setRecordState(-1);
        }
    }

    @Override
    public void onRecordSubmit(String recordPath, int duration) {
        AudioCallActivity.startUploadVoiceFile(activity, recordPath, duration);
    }

    @Override
    public void onRecordCancel() {
        AudioCallActivity.getAdapter(activity).setRecordState(-2);
    }
}
