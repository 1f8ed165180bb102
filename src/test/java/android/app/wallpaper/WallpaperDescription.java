package android.app.wallpaper;

/**
 * Test-side only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class in its
 * method signatures, so on SDK 35 WallpaperManager fails to load without it. Never instantiated.
 */
public final class WallpaperDescription {
}
