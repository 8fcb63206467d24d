// Stand-in for com.bumptech.glide.Priority: the priority a request asks for (kept; loads here run in arrival order).
package com.bumptech.glide;

public enum Priority {
    HIGH,
    NORMAL
}
