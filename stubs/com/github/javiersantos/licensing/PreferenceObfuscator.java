// Stands in for the licensing library's PreferenceObfuscator: a() reads a stored value, decrypted.
package com.github.javiersantos.licensing;

import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class PreferenceObfuscator {
    private final SharedPreferences preferences;
    private final AESObfuscator obfuscator;

    public PreferenceObfuscator(SharedPreferences preferences, AESObfuscator obfuscator) {
        this.preferences = preferences;
        this.obfuscator = obfuscator;
    }

    public String a(String key, String defValue) {
        String value = preferences.getString(key, null);
        if (value == null) return defValue;
        try {
            return new String(obfuscator.b.doFinal(Base64.decode(value, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return defValue;
        }
    }
}
