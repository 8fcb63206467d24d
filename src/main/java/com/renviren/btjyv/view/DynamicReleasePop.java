package com.renviren.btjyv.view;

import androidx.annotation.NonNull;

import com.renviren.btjyv.activity.UserDynamicActivity;

/**
 * The release sheet of the user's own dynamics screen: the same photo-or-video choice as the
 * dynamics tab's send bubble.
 */
public class DynamicReleasePop extends BubbleSendDynamicPopup {

    public DynamicReleasePop(@NonNull UserDynamicActivity activity) {
        super(activity);
    }
}
