/*
 * Reads one call-history entry from JSON into strings: cost, called number, type, duration, and a
 * day and time taken from a nested "date" object. Each missing, null or unreadable value becomes
 * "".
 */
package com.albevex.mynatcom.models;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallRecord {

    private String callCost, calledNumber, type, day, time, duration;

    public CallRecord(JSONObject jsonObject) {

        try {
            if (jsonObject.isNull("call_cost")) {
                callCost = "";
            } else {
                callCost = jsonObject.getString("call_cost");
            }
        } catch (JSONException e) {
            callCost = "";
        }
        try {
            if (jsonObject.isNull("called_number")) {
                calledNumber = "";
            } else {
                calledNumber = jsonObject.getString("called_number");
            }
        } catch (JSONException e) {
            calledNumber = "";
        }
        try {
            if (jsonObject.isNull("type")) {
                type = "";
            } else {
                type = jsonObject.getString("type");
            }
        } catch (JSONException e) {
            type = "";
        }
        // Day and time are read together: if "date" is not an object, or lacks either key, both
        // are reset to "".
        try {
            if (jsonObject.isNull("date")) {
                day = "";
                time = "";
            } else {
                // getJSONObject throws when "date" holds something else, such as a plain string,
                // which sends control to the catch below.
                JSONObject dateObject = jsonObject.getJSONObject("date");
                day = dateObject.getString("day");
                time = dateObject.getString("time");
            }
        } catch (JSONException e) {
            // For example, {"day":"Mon"} with no "time" first sets day to "Mon"; the missing time
            // then throws, and this catch resets day to "" as well.
            day = "";
            time = "";
        }
        try {
            if (jsonObject.isNull("duration")) {
                duration = "";
            } else {
                duration = jsonObject.getString("duration");
            }
        } catch (JSONException e) {
            duration = "";
        }

    }

    public final String getCallCost() {
        return callCost;
    }

    public final String getCalledNumber() {
        return calledNumber;
    }

    public final String getType() {
        return type;
    }

    public final String getDay() {
        return day;
    }

    public final String getTime() {
        return time;
    }

    public final String getDuration() {
        return duration;
    }
}
