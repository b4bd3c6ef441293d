/*
 * Reads a service from JSON: its name, its type, and a list of ServicePackage objects built from
 * the "package" array, one per element in array order.
 */
package com.albevex.mynatcom.models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceInfo {

    private String serviceName, serviceType;
    private ArrayList packages;

    public ServiceInfo(JSONObject jsonObject) {

        try {
            if (jsonObject.isNull("service_name")) {
                serviceName = "";
            } else {
                serviceName = jsonObject.getString("service_name");
            }
        } catch (JSONException e) {
            serviceName = "";
        }
        try {
            if (jsonObject.isNull("service_type")) {
                serviceType = "";
            } else {
                serviceType = jsonObject.getString("service_type");
            }
        } catch (JSONException e) {
            serviceType = "";
        }

        // The list is created before parsing, so getPackages never returns null; a missing or
        // non-array "package" leaves it empty.
        packages = new ArrayList();
        JSONArray subarray;
        try {
            subarray = jsonObject.getJSONArray("package");
            // An element that is not an object throws out of the loop, and only the packages added
            // before it are kept. With three elements where the second is a string, the list holds
            // one package.
            for (int j = 0; j < subarray.length(); j++) {
                JSONObject subobject = subarray.getJSONObject(j);
                ServicePackage servicePackage = new ServicePackage(subobject);
                packages.add(servicePackage);
            }
        } catch (JSONException e) {

        }

    }

    public final String getServiceName() {
        return serviceName;
    }

    public final String getServiceType() {
        return serviceType;
    }

    public final ArrayList getPackages() {
        return packages;
    }

}
