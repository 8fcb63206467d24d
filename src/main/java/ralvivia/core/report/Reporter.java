package ralvivia.core.report;

import ralvivia.core.SdkLogger;

/**
 * Where the SDK's parts report their own failures: each one is logged.
 */
public class Reporter {

    public void report(String place, Throwable error) {
        SdkLogger.info("SD.Reporter", place + ": " + error);
        SdkLogger.logException(error);
    }
}
