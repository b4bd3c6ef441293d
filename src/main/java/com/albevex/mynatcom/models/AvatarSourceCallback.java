package com.albevex.mynatcom.models;

import android.widget.ImageView;

/**
 * Implementers act on the avatar source picked in the profile view: they keep the picked label,
 * and open the image picker or the camera.
 */
public interface AvatarSourceCallback {
    void setPendingAction(String action);
    void pickFromLibrary(ImageView imageView);
    void takePhoto(ImageView imageView);
}
