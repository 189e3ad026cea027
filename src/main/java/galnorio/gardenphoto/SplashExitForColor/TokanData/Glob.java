package galnorio.gardenphoto.SplashExitForColor.TokanData;

import android.net.Uri;

/**
 * Values shared between screens: the save folder, and the last saved file's path and scanned Uri.
 */
public class Glob {
    public static String Edit_Folder_name = "GardenPhoto";
    public static String _url;
    public static Uri testUri;
}
