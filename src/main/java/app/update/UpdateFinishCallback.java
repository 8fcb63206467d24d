/*
 * Run when an update flow ends, by failure or prompt recycle.
 */
package app.update;

public interface UpdateFinishCallback {
    void onCallback();
}
