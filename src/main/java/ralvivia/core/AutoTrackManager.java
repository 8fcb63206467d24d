package ralvivia.core;

/**
 * Auto-tracking's own settings; the client creates one at init.
 */
public class AutoTrackManager {
}
