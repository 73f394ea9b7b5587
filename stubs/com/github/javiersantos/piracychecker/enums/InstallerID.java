// Stands in for PiracyChecker's InstallerID (b: the store's installer package names, "|"-joined).
package com.github.javiersantos.piracychecker.enums;

public enum InstallerID {
    GOOGLE_PLAY("com.android.vending|com.google.android.feedback"),
    AMAZON_APP_STORE("com.amazon.venezia"),
    GALAXY_APPS("com.sec.android.app.samsungapps");

    public final String b;

    InstallerID(String packageNames) {
        b = packageNames;
    }
}
