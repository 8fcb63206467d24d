// Stand-in for com.trello.rxlifecycle2.android.ActivityEvent: the activity lifecycle events RxAppCompatActivity emits.
package com.trello.rxlifecycle2.android;

public enum ActivityEvent {
    CREATE, START, RESUME, PAUSE, STOP, DESTROY
}
