// Stands in for the licensing library's ServerManagedPolicy (the fields MainActivity fills in).
package com.github.javiersantos.licensing;

public class ServerManagedPolicy {
    /** validityTimestamp, retryUntil, maxRetries, retryCount, last response time. */
    public long a, b, c, d, e;
    /** Last server response. */
    public int f;
    public PreferenceObfuscator g;
}
