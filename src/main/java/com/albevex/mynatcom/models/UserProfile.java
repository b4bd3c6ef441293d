/*
 * Reads a user profile from JSON: first and last name, phone number, image path, and main balance
 * with its expiry, all stored as strings. Each key that is null or missing becomes "", so the
 * getters never return null for a profile built here.
 */
package com.albevex.mynatcom.models;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfile {

    private String firstName, lastName, msisdn, imagePath, mainBalance, mainExpired;

    public UserProfile(JSONObject jsonObject) {
        try {
            // Each field has its own try block, so one unreadable value does not stop the others
            // from being read.
            if (jsonObject.isNull("first_name")) {
                firstName = "";
            } else {
                firstName = jsonObject.getString("first_name");
            }
        } catch (JSONException e) {
            firstName = "";
        }
        try {
            if (jsonObject.isNull("last_name")) {
                lastName = "";
            } else {
                lastName = jsonObject.getString("last_name");
            }
        } catch (JSONException e) {
            lastName = "";
        }
        try {
            if (jsonObject.isNull("msisdn")) {
                // isNull also covers an absent key, so a response without "msisdn" gives "" rather
                // than an exception.
                msisdn = "";
            } else {
                msisdn = jsonObject.getString("msisdn");
            }
        } catch (JSONException e) {
            msisdn = "";
        }
        try {
            if (jsonObject.isNull("image_path")) {
                imagePath = "";
            } else {
                imagePath = jsonObject.getString("image_path");
            }
        } catch (JSONException e) {
            imagePath = "";
        }
        try {
            if (jsonObject.isNull("main_balance")) {
                mainBalance = "";
            } else {
                // Balance and expiry are kept as text; a numeric balance of 10.5 is stored as
                // "10.5".
                mainBalance = jsonObject.getString("main_balance");
            }
        } catch (JSONException e) {
            mainBalance = "";
        }
        try {
            if (jsonObject.isNull("main_expired")) {
                mainExpired = "";
            } else {
                mainExpired = jsonObject.getString("main_expired");
            }
        } catch (JSONException e) {
            mainExpired = "";
        }
    }

    public final String getFirstName() {
        return firstName;
    }

    public final String getLastName() {
        return lastName;
    }

    public final String getMsisdn() {
        return msisdn;
    }

    public final String getImagePath() {
        return imagePath;
    }

    public final String getMainBalance() {
        return mainBalance;
    }

    public final String getMainExpired() {
        return mainExpired;
    }
}
