/*
 * Reads one app entry from JSON: display name, thumbnail address and package name, each with a
 * default when the value is null, missing or unreadable.
 */
package com.albevex.mynatcom.models;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfo {

    private String appName, appThumb, appPackageName;

    public AppInfo(JSONObject json) {
        try {
            if (json.isNull("app_name")) {
                appName = "";
            } else {
                appName = json.getString("app_name");
            }
        } catch (JSONException e) {
            appName = "";
        }
        try {
            if (json.isNull("app_thumb")) {
                appThumb = "http://";
            } else {
                appThumb = json.getString("app_thumb");
            }
        } catch (JSONException e) {
            appThumb = "http://";
        }
        try {
            if (json.isNull("app_package_name")) {
                appPackageName = "";
            } else {
                appPackageName = json.getString("app_package_name");
            }
        } catch (JSONException e) {
            appPackageName = "";
        }
    }

    /**
     * Leaves all three fields null, so the getters return null rather than the defaults the JSON
     * constructor uses.
     */
    public AppInfo() {

    }

    public final String getAppName() {
        return appName;
    }

    public final String getAppThumb() {
        return appThumb;
    }

    public final String getAppPackageName() {
        return appPackageName;
    }

}
