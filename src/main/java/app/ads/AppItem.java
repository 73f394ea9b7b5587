/*
 * Holds one listed app's details; the click handler reads its packageName.
 */
package app.ads;

public final class AppItem {
    public String packageName, name, description, category, iconUrl;
    public double rating;
}
