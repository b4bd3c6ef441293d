package com.albevex.mynatcom.models;

import android.widget.ImageView;

/**
 * Implementers load an image by URL into an ImageView and can cancel a pending load.
 */
public interface ImageLoadCallback {
    void loadUrl(String url);
    void loadInto(ImageView imageView);
    void cancelLoad(ImageView imageView);
}
