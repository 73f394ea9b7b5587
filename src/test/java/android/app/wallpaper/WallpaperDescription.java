// Test-classpath shim: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, absent from SDK 35's android-all.
package android.app.wallpaper;

/**
 * Needs no members; it only has to resolve when the shadow class loads.
 */
public final class WallpaperDescription {
}
