package com.albevex.mynatcom.models;

/**
 * Receives the taps on a ServicePackage row: its BUY button, its CANCEL button and its name.
 */
public interface PackageCallback {
    void onPackageSelected(ServicePackage servicePackage);
    void onPackageCancelClicked(ServicePackage servicePackage);
    void onPackageNameClicked(ServicePackage servicePackage);
}
