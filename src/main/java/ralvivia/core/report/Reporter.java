package ralvivia.core.report;

import ralvivia.core.SdkLogger;

/**
 * Where the SDK's parts report their own failures: each one is logged, and the last one is kept.
 */
public class Reporter {

    private volatile String lastPlace;
    private volatile Throwable lastError;

    public void report(String place, Throwable error) {
        lastPlace = place;
        lastError = error;
        SdkLogger.info("SD.Reporter", place + ": " + error);
        SdkLogger.logException(error);
    }

    public String getLastPlace() {
        return lastPlace;
    }

    public Throwable getLastError() {
        return lastError;
    }
}
