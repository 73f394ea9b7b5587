// Stands in for the licensing library's LibraryChecker: the licensing server always refuses.
package com.github.javiersantos.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.piracychecker.PiracyChecker$verify$1;

public class LibraryChecker {
    /**
     * The arguments are ignored here.
     */
    public LibraryChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey) {
    }

    /** Checks access: the answer is always "not licensed". */
    public void a(PiracyChecker$verify$1 callback) {
        new Handler(Looper.getMainLooper()).post(callback::dontAllow);
    }
}
