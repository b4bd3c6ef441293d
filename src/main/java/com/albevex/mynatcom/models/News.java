/*
 * A news item read from JSON with a title, image path, intro text, published time and URL, each ""
 * when the value is null, missing or unreadable. It is Parcelable, but the parcel holds only four
 * strings. A News rebuilt by NewsCreator therefore has url "" from its field initializer and
 * category 1.
 */
package com.albevex.mynatcom.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class News implements Parcelable {

    /**
     * The initializer runs before either constructor body, so the Parcel path keeps this "" value.
     */
    private String url = "";
    private String title, imagePath, introText;
    private String publishedTime;
    /**
     * No constructor or method changes this, so getCategory returns 1 for every instance.
     */
    private int category = 1;

    public News(JSONObject json) {
        try {
            if (json.isNull("title")) {
                title = "";
            } else {
                title = json.getString("title");
            }
        } catch (JSONException e) {
            title = "";
        }
        try {
            if (json.isNull("image_path")) {
                imagePath = "";
            } else {
                imagePath = json.getString("image_path");
            }
        } catch (JSONException e) {
            imagePath = "";
        }
        try {
            if (json.isNull("introtext")) {
                introText = "";
            } else {
                introText = json.getString("introtext");
            }
        } catch (JSONException e) {
            introText = "";
        }
        try {
            if (json.isNull("published_time")) {
                publishedTime = "";
            } else {
                publishedTime = json.getString("published_time");
            }
        } catch (JSONException e) {
            publishedTime = "";
        }
        try {
            if (json.isNull("url")) {
                url = "";
            } else {
                url = json.getString("url");
            }
        } catch (JSONException e) {
            url = "";
        }
    }

    public News(Parcel in) {
        // Must match the four values written in writeToParcel
        String[] data = new String[4];
        // readStringArray fills data in place and throws if the parcel holds a different count
        // than the array length of 4.
        in.readStringArray(data);
        this.title = data[0];
        this.imagePath = data[1];
        this.introText = data[2];
        this.publishedTime = data[3];
    }

    public final String getUrl() {
        return url;
    }

    public final String getTitle() {
        return title;
    }

    public final String getImagePath() {
        return imagePath;
    }

    public final String getIntroText() {
        return introText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final int getCategory() {
        return category;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is title, image path, intro text, published time; the Parcel constructor reads
        // them back by index 0 to 3.
        dest.writeStringArray(new String[]{this.title, this.imagePath, this.introText, this.publishedTime});
    }

    /**
     * Parcelable requires this static CREATOR field; Android looks it up by name to rebuild News
     * objects.
     */
    public static final Parcelable.Creator CREATOR = new NewsCreator();

}
