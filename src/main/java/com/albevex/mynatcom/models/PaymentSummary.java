/*
 * Reads a payment's amount and total fee from JSON as strings, each "" when its key is null,
 * missing or unreadable.
 */
package com.albevex.mynatcom.models;

import org.json.JSONException;
import org.json.JSONObject;

public final class PaymentSummary {

    private String amount, totalFee;

    public PaymentSummary(JSONObject jsonObject) {
        try {
            if (jsonObject.isNull("amount")) {
                amount = "";
            } else {
                amount = jsonObject.getString("amount");
            }
        } catch (JSONException e) {
            amount = "";
        }
        try {
            if (jsonObject.isNull("total_fee")) {
                totalFee = "";
            } else {
                // Numbers are coerced to text, so 1500 is kept as "1500"; no arithmetic happens
                // here.
                totalFee = jsonObject.getString("total_fee");
            }
        } catch (JSONException e) {
            totalFee = "";
        }
    }

    public final String getAmount() {
        return amount;
    }

    public final String getTotalFee() {
        return totalFee;
    }
}
