// Stands in for Google Mobile Ads' internal reward item (zzbyt).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public final class zzbyt implements RewardItem {
    private final int amount;
    private final String type;

    public zzbyt(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    @Override
    public int getAmount() {
        return amount;
    }

    @Override
    public String getType() {
        return type;
    }
}
