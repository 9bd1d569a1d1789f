package android.app.wallpaper;

/**
 * Empty stand-in for an SDK 36 class that Robolectric's wallpaper shadow names and that the SDK 35
 * android-all lacks; without it every setWallpaper throws NoClassDefFoundError.
 */
public class WallpaperDescription {
}
