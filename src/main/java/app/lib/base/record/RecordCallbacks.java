/*
 * Groups two voice-recording callback contracts. PopupStateListener covers a popup's visual states
 * plus duration ticks. RecordListener covers recorder lifecycle, volume, duration, state changes
 * and the finished audio file with its duration.
 */
package app.lib.base.record;

import java.io.File;

public interface RecordCallbacks {

    interface PopupStateListener {
        void init();

        void onReset();

        void onRecording();

        void onCancelling();

        void onWarning();

        void onIdle();

        void onDurationTick(int durationMs);
    }

    interface RecordListener {
        void onVolumeChanged(int volume);

        void onDurationChanged(int durationMs);

        void onStateChanged(int newState);

        void onRecordFinished(File audioFile, int durationMs);

        void onStart();

        void onCancel();

        void onResume();

        void onRelease();

        void onPause();

        void onStop();
    }
}
