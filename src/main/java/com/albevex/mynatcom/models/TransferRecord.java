/*
 * Reads one balance transfer from JSON: amount, receiving number, transfer type, and a day and
 * time from a nested "date" object, each "" when absent or unreadable.
 */
package com.albevex.mynatcom.models;

import org.json.JSONException;
import org.json.JSONObject;

public final class TransferRecord {

    private String amount, msisdnReceive, typeTransfer, day, time;

    public TransferRecord(JSONObject jsonObject) {
        try {
            if (jsonObject.isNull("amount")) {
                amount = "";
            } else {
                // The amount is kept as the server's text; an amount sent as a number is coerced,
                // so 250 becomes "250".
                amount = jsonObject.getString("amount");
            }
        } catch (JSONException e) {
            amount = "";
        }
        try {
            if (jsonObject.isNull("msisdn_receive")) {
                msisdnReceive = "";
            } else {
                msisdnReceive = jsonObject.getString("msisdn_receive");
            }
        } catch (JSONException e) {
            msisdnReceive = "";
        }
        try {
            if (jsonObject.isNull("type_transfer")) {
                typeTransfer = "";
            } else {
                typeTransfer = jsonObject.getString("type_transfer");
            }
        } catch (JSONException e) {
            typeTransfer = "";
        }
        try {
            // Both parts come from one object, so they are set or cleared together; day is never
            // kept without time.
            if (jsonObject.isNull("date")) {
                day = "";
                time = "";
            } else {
                // A "date" that is present but not an object, such as a string, makes
                // getJSONObject throw, and the catch leaves both fields "".
                JSONObject dateObject = jsonObject.getJSONObject("date");
                day = dateObject.getString("day");
                time = dateObject.getString("time");
            }
        } catch (JSONException e) {
            day = "";
            time = "";
        }
    }

    public final String getAmount() {
        return amount;
    }

    public final String getMsisdnReceive() {
        return msisdnReceive;
    }

    public final String getTypeTransfer() {
        return typeTransfer;
    }

    public final String getDay() {
        return day;
    }

    public final String getTime() {
        return time;
    }

}
