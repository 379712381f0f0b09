/*
 * Holds app-wide setup behind one lazily created shared object, which getInstance returns after
 * BusConfigManagerInitializer builds it on first use. init must run first, with the Application.
 * It stores the context, fills static fields that applyTheme later calls through, creates the
 * shared database, loads the saved config into appConfigLocalRepository and sets up the speech
 * engine. applyTheme and resetConfig depend on that state, so calling either of them before init
 * throws NullPointerException. Crash reporting starts only when init is asked for it, and uploads
 * then come only from the main process.
 */
package settings;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.ralretor.gz.framework.config.ThemeEnum;
import com.ralretor.gz.framework.data.db.BusDatabase;

import app.data.repository.AppConfigController;
import app.resource.ColorRes;
import app.shake.contract.ConfigSaver;
import app.shake.source.BeaconFilter;
import app.shake.source.LocationSource;
import app.speech.TtsSpeaker;
import app.util.Logger;
import app.util.Utils;

import com.gyf.immersionbar.ImmersionBar;
import com.tencent.bugly.crashreport.CrashReport;

import kotlin.Lazy;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class BusConfigManager {

    public static final Companion Companion = new Companion();

    /**
     * Log tag used by applyTheme, set once in the constructor.
     */
    public final String tag;
    public Context context;
    public BeaconFilter beaconFilter;
    public LocationSource locationSource;
    public ConfigSaver appConfigLocalRepository;

    public final void init(Application application, boolean enableCrashReport) {
        this.context = application;
        n.a.m.c.a = false;
        // Each of the three static fields is created only while it is still null, and is checked
        // again under its class lock, so two threads calling init at once still create one object.
        if (n.a.b.k == null) {
            synchronized (n.a.b.class) {
                if (n.a.b.k == null) {
                    n.a.b.k = new n.a.b(application);
                }
            }
        }
        if (n.a.m.b.d == null) {
            synchronized (n.a.m.b.class) {
                if (n.a.m.b.d == null) {
                    n.a.m.b.d = new n.a.m.b(application.getApplicationContext());
                }
            }
        }
        if (n.a.d.a.d_3 == null) {
            synchronized (n.a.d.a.class) {
                if (n.a.d.a.d_3 == null) {
                    n.a.d.a.d_3 = new n.a.d.a(application);
                }
            }
        }
        // The field is non-null here because the block above filled it.
        n.a.b skinManager = n.a.b.k;
        skinManager.b(new n.a.d.b());
        skinManager.b(new n.a.i.e.a());
        skinManager.b(new n.a.g.a.a());
        skinManager.b(new n.a.d.c());
        skinManager.i = true;
        // restore the last saved skin, if there is one
        String skinName = n.a.m.b.d.b.getString("skin-name", "");
        int skinStrategy = n.a.m.b.d.b.getInt("skin-strategy", -1);
        // With an empty saved name or the -1 fallback for a missing strategy, nothing is restored.
        if (!TextUtils.isEmpty(skinName) && skinStrategy != -1) {
            skinManager.c(skinName, null, skinStrategy);
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Utils.init(application);
        Logger.Config config = Logger.config;
        boolean tagIsSpace;
        // globalTag and tagIsSpace come from the same check, so they agree: an empty tag goes with
        // true.
        if (Logger.isSpace("LISTEN2BUS")) {
            config.globalTag = "";
            tagIsSpace = true;
        } else {
            config.globalTag = "LISTEN2BUS";
            tagIsSpace = false;
        }
        config.tagIsSpace = tagIsSpace;
        if (enableCrashReport) {
            String packageName = application.getPackageName();
            int pid = android.os.Process.myPid();
            String processName = null;
            BufferedReader reader = null;
            try {
                // For pid 1234 this reads /proc/1234/cmdline. Any failure is printed and leaves
                // processName null.
                reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
                String name = reader.readLine();
                // String.trim drops every leading and trailing char at or below a space, which
                // takes off the NUL padding of cmdline. A null from readLine skips the trim and
                // stays null.
                if (!TextUtils.isEmpty(name)) {
                    name = name.trim();
                }
                processName = name;
            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // reports are uploaded only from the main process
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
            // A null name counts as the main process, so a failed read still allows uploads. An
            // empty name does not equal the package name, so it turns uploads off.
            boolean isMainProcess = processName == null || processName.equals(packageName);
            synchronized (strategy) {
                strategy.setUploadProcess(isMainProcess);
            }
            CrashReport.initCrashReport(application, "APP_ID_PLACEHOLDER", false, strategy);
        }
        // This creates the shared database with the application before other code, such as
        // SplashAdRepository, asks for it with null.
        BusDatabase.Companion.getInstance(application);
        AppConfigController controller = new AppConfigController();
        // Stored before loadConfig so that resetConfig later saves through this same controller.
        appConfigLocalRepository = controller;
        controller.loadConfig();
        Application app = Utils.getApp();
        String packageName = app.getPackageName();
        // Created only once: a later init keeps the first speaker and its application.
        if (TtsSpeaker.instance == null) {
            TtsSpeaker.instance = new TtsSpeaker(application, packageName);
        }
        TtsSpeaker speaker = TtsSpeaker.getInstance();
        // The rate is set on both the field and the engine, so the two stay at 1.6.
        speaker.speechRate = 1.6F;
        speaker.textToSpeech.setSpeechRate(1.6F);
    }

    public BusConfigManager() {
        this.tag = "BusConfigManager";
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * Records the theme in the shared GlobalData, then calls n.a.b.k with "normal". init is the
     * only place that fills that field, so this method needs init to have run first.
     */
    public final void applyTheme(ThemeEnum theme, AppCompatActivity activity) {
        AppConstants.globalData.setCUR_THEME(theme);
        Log.w(tag, "换主题：残障");
        n.a.b.k.c("normal", null, 2);

        ImmersionBar bar;
        // Both branches style the bar the same way. SDK 19 and below also enable the KitKat navigation bar.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            bar = ImmersionBar.with(activity);
            bar.fitsSystemWindows(true);
            bar.statusBarDarkFont(false, 1.0F);
            bar.navigationBarDarkIcon(false, 0.2F);
            bar.statusBarColor(ColorRes.colorPrimary);
            bar.navigationBarColor(ColorRes.colorPrimary);
            bar.navigationBarWithKitkatEnable(true);
        } else {
            bar = ImmersionBar.with(activity);
            bar.fitsSystemWindows(true);
            bar.statusBarDarkFont(false, 1.0F);
            bar.navigationBarDarkIcon(false, 0.2F);
            bar.statusBarColor(ColorRes.colorPrimary);
            bar.navigationBarColor(ColorRes.colorPrimary);
        }
        bar.init();
    }

    public final void resetConfig() {
        // appConfigLocalRepository is set only in init, so calling this earlier throws
        // NullPointerException.
        this.appConfigLocalRepository.saveConfig();
    }

    /**
     * kotlin lazy without a mode is synchronized, so the first getValue runs the initializer once
     * and every later call gets the same object.
     */
    public static final Lazy instance = kotlin.LazyKt.lazy(BusConfigManagerInitializer.INSTANCE);

    /**
     * Static shortcut, so Java callers don't have to go through Companion.
     */
    public static BusConfigManager getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {

        public Companion() {
        }

        public final BusConfigManager getInstance() {
            return (BusConfigManager) BusConfigManager.instance.getValue();
        }
    }
}
