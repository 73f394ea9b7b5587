// Stands in for PiracyChecker: the check's state (one-letter fields as MainActivity sets them); it never reports licensed.
package com.github.javiersantos.piracychecker;

import android.content.Context;
import android.content.SharedPreferences;

import com.github.javiersantos.licensing.LibraryChecker;
import com.github.javiersantos.piracychecker.enums.Display;
import com.github.javiersantos.piracychecker.enums.InstallerID;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;

import java.util.ArrayList;

public class PiracyChecker {
    public Display a;
    public boolean e, f, g;
    public SharedPreferences h;
    public String i, j;
    public final ArrayList<InstallerID> k = new ArrayList<>();
    public PiracyChecker$callback$1 m;
    public PiracyChecker$callback$2 n;
    public PiracyChecker$callback$3 o;
    public LibraryChecker p;
    public Context r;

    public PiracyChecker(Context context) {
        r = context;
    }

    /** Drops the previous licence check. */
    public void a() {
        p = null;
    }

    /** Ends the check. No licence can be confirmed here, so it always ends as not licensed. */
    public void b(boolean possibleSuccess) {
        if (g && h != null) h.edit().putBoolean(i, false).apply();
        if (n != null) n.a(PiracyCheckerError.NOT_LICENSED, null);
    }
}
