package com.renviren.btjyv.base;

/**
 * Holds a face photo value and a user id in public fields with plain getters and setters; nothing
 * validates them.
 */
public class FacePhoto {
    public String facePhoto;
    public String userId;

    public String getFacePhoto() {
        return facePhoto;
    }

    public String getUserId() {
        return userId;
    }

    public void setFacePhoto(String facePhoto) {
        this.facePhoto = facePhoto;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
