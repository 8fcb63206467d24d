package com.renviren.btjyv.callback;

/**
 * Only one constant exists, so any switch over this enum has a single case.
 */
public enum CallbackType {
    UPDATE_VOICE_STATUS;
}
