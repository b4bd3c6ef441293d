/*
 * Reads one service package from JSON: name, type and description as strings, plus "is_reg" and
 * "is_account" as ints that default to 0. PackageCallback hands these objects to the row click
 * handlers.
 */
package com.albevex.mynatcom.models;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServicePackage {

    private String packageName, packageType, packageDescription;
    private int isReg, isAccount;

    /**
     * Leaves the strings null and both ints 0, unlike the JSON constructor, which gives "" for
     * missing strings.
     */
    public ServicePackage() {

    }

    public ServicePackage(JSONObject jsonObject) {

        try {
            if (jsonObject.isNull("package_name")) {
                packageName = "";
            } else {
                packageName = jsonObject.getString("package_name");
            }
        } catch (JSONException e) {
            packageName = "";
        }
        try {
            if (jsonObject.isNull("package_type")) {
                packageType = "";
            } else {
                packageType = jsonObject.getString("package_type");
            }
        } catch (JSONException e) {
            packageType = "";
        }
        try {
            if (jsonObject.isNull("package_description")) {
                packageDescription = "";
            } else {
                packageDescription = jsonObject.getString("package_description");
            }
        } catch (JSONException e) {
            packageDescription = "";
        }
        try {
            if (jsonObject.isNull("is_reg")) {
                isReg = 0;
            } else {
                // getInt coerces numbers and numeric strings, so 1, 1.0 and "1" all give 1; a
                // value such as true cannot be read, and the catch gives 0.
                isReg = jsonObject.getInt("is_reg");
            }
        } catch (JSONException e) {
            isReg = 0;
        }
        try {
            if (jsonObject.isNull("is_account")) {
                isAccount = 0;
            } else {
                // The defaults match is_reg: null, missing or unreadable all give 0, so 0 cannot
                // tell an absent value from an explicit 0.
                isAccount = jsonObject.getInt("is_account");
            }
        } catch (JSONException e) {
            isAccount = 0;
        }

    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getPackageType() {
        return packageType;
    }

    public final String getPackageDescription() {
        return packageDescription;
    }

    public final int getIsReg() {
        return isReg;
    }

    public final int getIsAccount() {
        return isAccount;
    }

}
