// Stands in for StartApp's Mrec: a 300x250 dp banner view.
package com.startapp.sdk.ads.banner;

import android.content.Context;

public class Mrec extends Banner {
    public Mrec(Context context) {
        super(context, null);
        setSize(300, 250);
    }
}
