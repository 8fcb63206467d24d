/*
 * Three callbacks reporting a start, a resulting File, or a Throwable failure.
 */
package app.listener;

import java.io.File;

public interface DownloadListener {
   void onStart();
   void onSuccess(File file);
   void onError(Throwable throwable);
}
