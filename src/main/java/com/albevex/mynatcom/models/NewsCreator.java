/*
 * Rebuilds News objects from a Parcel through News's Parcel constructor and supplies typed arrays
 * for lists of Parcelable objects.
 */
package com.albevex.mynatcom.models;

import android.os.Parcel;
import android.os.Parcelable;

final class NewsCreator implements Parcelable.Creator {

    @Override
    public News createFromParcel(Parcel in) {
        return new News(in);
    }

    @Override
    public News[] newArray(int size) {
        return new News[size];
    }

}
