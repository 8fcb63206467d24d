package com.dalsalia.sourceanalyticssdk;

/**
 * The kinds of records the SDK sends: tracked events, and changes of the user's profile.
 */
public enum EventType {
    TRACK("track", true, false),
    PROFILE_SET("profile_set", false, true);

    private final String eventType;
    private final boolean track;
    private final boolean profile;

    EventType(String eventType, boolean track, boolean profile) {
        this.eventType = eventType;
        this.track = track;
        this.profile = profile;
    }

    public String getEventType() {
        return eventType;
    }

    public boolean isTrack() {
        return track;
    }

    public boolean isProfile() {
        return profile;
    }
}
