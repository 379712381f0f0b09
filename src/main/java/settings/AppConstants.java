/*
 * Holds app-wide static settings: a shared GlobalData, a debug switch and two directory paths that
 * are built once, when the class loads.
 */
package settings;

import android.os.Environment;

import com.ralretor.gz.framework.config.GlobalData;
import com.ralretor.gz.framework.config.ThemeEnum;

import java.io.File;

public final class AppConstants {

    public static final GlobalData globalData = new GlobalData(ThemeEnum.DISABLED, true, true, true, true, true, 10, 300, null);

    public static boolean debugEnabled;

    public static String appDataDir;

    public static String coverDir;

    static {
        String packageName = "listen2bus";

        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        // If external storage is at /storage/emulated/0, appDataDir becomes
        // /storage/emulated/0/listen2bus/ and coverDir adds cover/ and a fixed name below it.
        appDataDir = externalStorageDirectory.getAbsolutePath() + File.separator + packageName + File.separator;
        String name = "123-321-456-654";
        coverDir = appDataDir + "cover" + File.separator + name;
    }
}
