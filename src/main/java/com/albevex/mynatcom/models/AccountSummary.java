/*
 * Reads an account summary from a JSON object: the holder's name, the main balance and its expiry,
 * all kept as strings.
 */
package com.albevex.mynatcom.models;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountSummary {

    private String name, mainBalance, mainExpired;

    public AccountSummary(JSONObject jsonObject) {

        try {
            // isNull is true both for a JSON null and for a missing key, so either case gives ""
            // rather than the text "null".
            if (jsonObject.isNull("name")) {
                name = "";
            } else {
                name = jsonObject.getString("name");
            }
        } catch (JSONException e) {
            name = "";
        }
        try {
            if (jsonObject.isNull("main_balance")) {
                mainBalance = "";
            } else {
                // getString coerces non-string values, so a numeric balance such as 12.5 is kept
                // as "12.5".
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

    public final String getName() {
        return name;
    }

    public final String getMainBalance() {
        return mainBalance;
    }

    public final String getMainExpired() {
        return mainExpired;
    }
}
