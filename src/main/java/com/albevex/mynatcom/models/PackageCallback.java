package com.albevex.mynatcom.models;

/**
 * Receives the select, activate and cancel actions on a ServicePackage.
 */
public interface PackageCallback {
    void onPackageSelected(ServicePackage servicePackage);
    void onPackageActivated(ServicePackage servicePackage);
    void onPackageCancelled(ServicePackage servicePackage);
}
