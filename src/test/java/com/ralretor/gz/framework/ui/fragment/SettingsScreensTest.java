/*
 * Drives the app under Robolectric from the splash into MainActivity and then through the consent,
 * settings, city, permission, feedback and web screens. It checks both what each screen shows and
 * what it stores in AppConstants.globalData. Each test first sets main and nav through start or
 * startAtStation, then moves between screens with click, clickItem and go. These helpers run the
 * main looper so that navigation, toasts and delayed UI work finish before the asserts. A
 * StubServer answers the app's requests and records the feedback bodies it receives. Persistence
 * is checked by overwriting the global values and calling AppConfigController.loadConfig, which
 * must bring back what the screens saved.
 */
package com.ralretor.gz.framework.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ralretor.gz.framework.config.ThemeEnum;
import com.ralretor.gz.framework.data.http.result.beans.BusRoute;
import com.ralretor.gz.framework.ui.models.UiRoute;
import com.ralretor.gz.stylea.MainActivity;
import com.ralretor.gz.stylea.R;
import com.ralretor.gz.stylea.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;

import app.bus.ui.base.SharedViewModel;
import app.data.repository.AppConfigController;
import app.navigation.circuit.ToLineFeedbackAction;
import app.net.StubServer;
import app.speech.TtsSpeaker;
import busserver.BusInfoServer;
import launch.Launcher;
import settings.AppConstants;

/** The settings hub and the other side screens, reached through the app's navigation after its start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsScreensTest {

    /**
     * The stub server started for the current test; its appFeedback and lineFeedback lists hold
     * the JSON bodies the app posted.
     */
    private BusInfoServer server;
    /**
     * Both main and nav are set only by start or startAtStation, so every helper below needs one
     * of those to have run first.
     */
    private FragmentActivity main;
    private NavController nav;

    /**
     * Resets the theme to DISABLED, turns shake sound and vibration on, and sets a 10 s refresh
     * time and a 300 m station distance, so tests that read or toggle these start from known
     * values; it also starts a fresh StubServer each time.
     */
    @Before
    @After // the settings live in a static, which later tests share
    public void defaultSettings() throws Exception {
        server = StubServer.start();
        AppConstants.globalData.setCUR_THEME(ThemeEnum.DISABLED);
        AppConstants.globalData.setOPEN_SHAKING_SOUND(true);
        AppConstants.globalData.setOPEN_SHAKING_VIBRATE(true);
        AppConstants.globalData.setDYNAMIC_REFRESH_TIME(10);
        AppConstants.globalData.setDEFAULT_QUERY_STATION_DISTANCE(300);
    }

    /** A later start at Guangzhou railway station, location granted: the station screen with its city. */
    private void startAtStation() throws Exception {
        // MainScreensTest.start takes latitude then longitude, and the station page looks up its
        // city and nearby stations from that position.
        main = MainScreensTest.start(23.149, 113.257);
        nav = Navigation.findNavController(main, R.id.content);
        // The wait ends only when the station list has at least one row, that is, when the stub's
        // nearby-station answer has reached the adapter.
        StubServer.await(() -> main.findViewById(R.id.station_rv) != null
                && ((RecyclerView) main.findViewById(R.id.station_rv)).getAdapter().getItemCount() > 0);
    }

    /**
     * A true flag leads to the consent screen (goLoginFragment) and a false one to the station
     * flow, as the first test asserts; Launcher.next turns the activity the splash asks for into
     * the running activity.
     */
    private void start(boolean firstLaunch) throws Exception {
        AppConstants.globalData.setFIRST_TIME_OPEN(firstLaunch);
        // setup takes the splash through create, start and resume, so its views exist before the
        // tap.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.splash_tv_num).performClick();
        main = (FragmentActivity) Launcher.next(splash);
        nav = Navigation.findNavController(main, R.id.content);
    }

    /**
     * After the tap the main looper runs 600 ms ahead, so delayed handlers and navigation finish;
     * the dropping of quick repeat taps goes by wall clock, which is why tests also call
     * Thread.sleep between taps.
     */
    private void click(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView gets no layout pass here, so it is measured and laid out at 1080x1920 first;
     * without this findViewHolderForAdapterPosition returns null and the click throws.
     */
    private void clickItem(int recycler, int position) {
        RecyclerView rv = main.findViewById(recycler);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Navigates straight to a destination without taps, then runs posted work without moving the
     * clock.
     */
    private void go(int destination) {
        nav.navigate(destination);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the nav graph id of the current screen, compared against R.id destination ids.
     */
    private int dest() {
        return nav.getCurrentDestination().getId();
    }

    @Test
    public void firstRunConsentLeadsToStationAndIsSkippedNextTime() throws Exception {
        start(true);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals(R.id.goLoginFragment, dest());
        // Without the agreement box ticked, the no-login button keeps the user on this screen and
        // toasts the same text the reminder view shows, and the main button stays disabled.
        click(R.id.go_login_btn_no_login);
        assertEquals(text(R.id.go_login_tv_remind), ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.goLoginFragment, dest());
        assertFalse(main.findViewById(R.id.go_login_btn_1).isEnabled());

        // This button switches the theme to NORMAL, the same value the version screen sets later.
        click(R.id.go_login_other);
        assertEquals(ThemeEnum.NORMAL, AppConstants.globalData.getCUR_THEME());
        Thread.sleep(1000); // taps less than a second apart are dropped
        // The service link opens the web screen on the user permit page under the server base URL.
        click(R.id.go_login_tv_service);
        assertEquals(app.net.http.RetrofitClient.baseUrl + "process-barrier/file/zh_cn/5.2.2/android/user_permit.black",
                shadowOf((WebView) main.findViewById(R.id.web_root)).getLastLoadedUrl());
        click(R.id.top_btn_back);
        assertEquals(R.id.goLoginFragment, dest());

        // Ticking the box enables the main button and hides the reminder.
        click(R.id.go_login_cb);
        assertTrue(main.findViewById(R.id.go_login_btn_1).isEnabled());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.go_login_tv_remind).getVisibility());
        Thread.sleep(1000);
        // Accepting opens the station screen and clears the first-time flag.
        click(R.id.go_login_btn_1);
        assertEquals(R.id.stationFragmentMain, dest());
        assertFalse(AppConstants.globalData.getFIRST_TIME_OPEN());

        // a new start reads the saved flag and opens on the station screen
        AppConstants.globalData.setFIRST_TIME_OPEN(true);
        // The flag is forced back to true in memory and loadConfig then overwrites it with the
        // stored value, so the next start opens on the station screen only if the false flag was
        // saved.
        new AppConfigController().loadConfig();
        start(AppConstants.globalData.getFIRST_TIME_OPEN());
        assertEquals(R.id.stationFragmentMain, dest());
    }

    @Test
    public void refreshTimeAndDistanceSavedAndReadAfterNewStart() throws Exception {
        // Path: the station screen's user icon, the settings hub, the software settings, then the
        // refresh time page, where choosing 20 s shows that row's check mark.
        startAtStation();
        click(R.id.station_user_icon);
        click(R.id.setting_main_ll_soft_setting);
        click(R.id.setting_soft_ll_update_time);
        click(R.id.setting_refresh_20s);
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_refresh_iv_20s).getVisibility());
        click(R.id.top_btn_back);
        // Back on the software settings page, the row shows the chosen value with its unit.
        assertEquals("20秒", text(R.id.setting_soft_tv_update_time));
        Thread.sleep(1000);
        // The distance page works the same way; here 800 m is chosen.
        click(R.id.setting_soft_ll_update_distance);
        click(R.id.setting_refresh_800m);
        click(R.id.top_btn_back);
        assertEquals("800米", text(R.id.setting_soft_tv_update_distance));
        Thread.sleep(1000);
        click(R.id.setting_soft_ll_remind);
        // The sound value is read before the tap because the row toggles it; the checkbox must
        // then show the opposite.
        boolean sound = AppConstants.globalData.getOPEN_SHAKING_SOUND();
        click(R.id.setting_soft_remind_sound);
        assertEquals(!sound, ((CheckBox) main.findViewById(R.id.setting_soft_remind_sound_cb)).isChecked());
        click(R.id.top_btn_back);
        // Three backs return to the station screen.
        click(R.id.top_btn_back); // leaving the custom settings saves them
        click(R.id.top_btn_back);
        // Two seconds of looper time let the station screen query again with the new distance, so
        // the spoken summary starts with the 800 m wording.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StubServer.await(() -> MainScreensTest.spoken().startsWith("附近800米内"));

        // The in-memory values are put back to the defaults and the original sound flag, so the
        // reload can only yield 20, 800 and the toggled sound if leaving the screens saved them.
        AppConstants.globalData.setDYNAMIC_REFRESH_TIME(10);
        AppConstants.globalData.setDEFAULT_QUERY_STATION_DISTANCE(300);
        AppConstants.globalData.setOPEN_SHAKING_SOUND(sound);
        new AppConfigController().loadConfig();
        assertEquals(20, AppConstants.globalData.getDYNAMIC_REFRESH_TIME());
        assertEquals(800, AppConstants.globalData.getDEFAULT_QUERY_STATION_DISTANCE());
        assertEquals(!sound, AppConstants.globalData.getOPEN_SHAKING_SOUND());
    }

    @Test
    public void theRemindPagesVibrationRowGovernsTheShakesVibration() throws Exception {
        startAtStation();
        // Robolectric's shadow vibrator records vibrate calls, so isVibrating shows whether the
        // shake handler vibrated.
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // Vibration starts on (defaultSettings), so the first tap on the row turns it off and the
        // second pass turns it back on.
        for (boolean on : new boolean[]{false, true}) {
            click(R.id.station_user_icon);
            click(R.id.setting_main_ll_soft_setting);
            click(R.id.setting_soft_ll_remind);
            click(R.id.setting_soft_remind_vibration);
            assertEquals(on, ((CheckBox) main.findViewById(R.id.setting_soft_remind_vibration_cb)).isChecked());
            click(R.id.top_btn_back);
            click(R.id.top_btn_back);
            click(R.id.top_btn_back);
            // cancel clears any earlier vibration, so the check after the shake sees only what
            // this shake did.
            vibrator.cancel();
            ((MainActivity) main).eventLiveData.setValue(System.currentTimeMillis()); // a shake on the station page
            assertEquals(on, shadowOf(vibrator).isVibrating());
            Thread.sleep(1000); // taps less than a second apart are dropped
        }
    }

    @Test
    public void themeSwitchToOtherVersion() throws Exception {
        // The theme is still DISABLED from defaultSettings, so the page labels the current version
        // as the visually-impaired one.
        start(true);
        go(R.id.settingFragmentSoft);
        assertEquals("当前:视障版", text(R.id.setting_soft_tv_version));
        click(R.id.setting_soft_ll_version);
        // Choosing the other version sets NORMAL, toasts, moves the check mark to its row and
        // hides the impaired row's mark.
        click(R.id.setting_version_other);
        assertEquals(ThemeEnum.NORMAL, AppConstants.globalData.getCUR_THEME());
        assertEquals("已选择普通版", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_version_iv_other).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.setting_version_iv_impaired).getVisibility());
        assertEquals("normal", n.a.m.b.d.b.getString("skin-name", ""));
        // In the normal theme the status bar takes the top bar colour.
        assertEquals(main.getColor(R.color.top_bar_color), main.getWindow().getStatusBarColor());
        // messages are spoken only in the visually-impaired version
        ShadowTextToSpeech tts = shadowOf(TtsSpeaker.getInstance().textToSpeech);
        // The normal version's choice message is only toasted, not spoken.
        assertFalse("已选择普通版".equals(tts.getLastSpokenText()));
        click(R.id.setting_version_impaired);
        // Choosing the impaired version speaks its message.
        assertEquals("已选择视障版", tts.getLastSpokenText());
        // The test switches back to normal so the label and the saved theme end as NORMAL.
        click(R.id.setting_version_other);
        click(R.id.top_btn_back);
        assertEquals("当前:普通版", text(R.id.setting_soft_tv_version));
        click(R.id.top_btn_back);

        // Reloading after forcing DISABLED gives NORMAL only if the choice was saved.
        AppConstants.globalData.setCUR_THEME(ThemeEnum.DISABLED);
        new AppConfigController().loadConfig();
        assertEquals(ThemeEnum.NORMAL, AppConstants.globalData.getCUR_THEME());
    }

    @Test
    public void cityChosenFromServerList() throws Exception {
        startAtStation();
        // The provider is scoped to the activity, so this is the same SharedViewModel the screens
        // write the chosen city into.
        SharedViewModel shared = new ViewModelProvider(main).get(SharedViewModel.class);
        // The city row opens city selection, which shows the city found for the fixed position.
        click(R.id.station_rl_city);
        assertEquals("当前定位城市:广州市", text(R.id.city_selection_tv_cur_location_city));
        assertTrue(text(R.id.city_selection_tv_cur_select_city).endsWith("广州市"));

        // Row 1 of the stub's city list is Shenzhen, region 440300; choosing it toasts, returns to
        // the station screen and updates its city label.
        clickItem(R.id.city_selection_rv, 1);
        assertEquals("440300", shared.getSelectCity().getValue().getRegion());
        assertEquals("已选择深圳市", ShadowToast.getTextOfLatestToast());
        assertEquals(R.id.stationFragmentMain, dest());
        assertEquals("深圳市", text(R.id.station_tv_city));
    }

    @Test
    public void permissionOpensAppDetailsAndLeavesOnceGranted() throws Exception {
        start(false); // no location permission: the station screen sends to the permission screen
        assertEquals(R.id.permissionFragment, dest());
        // The button opens the system app details screen for this package through a "package:"
        // data URI.
        click(R.id.fragment_permission_btn_open_setting);
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:" + main.getPackageName(), details.getDataString());

        // granted in the system settings, then back: the screen resumes and leaves itself
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The shown screen lives in the child fragment manager of the nav host; dropping its max
        // lifecycle to STARTED and raising it back to RESUMED replays onResume, as a return from
        // system settings would.
        FragmentManager fm = main.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager();
        Fragment shown = fm.getPrimaryNavigationFragment();
        fm.beginTransaction().setMaxLifecycle(shown, Lifecycle.State.STARTED).commitNow();
        fm.beginTransaction().setMaxLifecycle(shown, Lifecycle.State.RESUMED).commitNow();
        // Idling runs the navigation that the resumed screen posts once it sees the permission.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.stationFragmentMain, dest());
    }

    @Test
    public void appFeedbackRefusedWhenFieldEmptyElseSent() throws Exception {
        start(true);
        go(R.id.settingFragmentMain);
        click(R.id.setting_main_ll_feedback);
        ((EditText) main.findViewById(R.id.suggested_feedback_et_suggest_value)).setText("语音太快");
        click(R.id.suggested_feedback_btn_submit);
        assertTrue(server.appFeedback.isEmpty());

        ((EditText) main.findViewById(R.id.suggested_feedback_et_suggest_connect)).setText("13800000000");
        click(R.id.suggested_feedback_btn_submit);
        // The request is posted off the main thread, so the test waits for the success toast that
        // follows the stub's reply.
        StubServer.await(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        // The posted body carries the content and the contact under those keys.
        JsonObject sent = server.appFeedback.get(0);
        assertEquals("语音太快", sent.get("content").getAsString());
        assertEquals("13800000000", sent.get("contact").getAsString());
        // One more second of looper time lets the feedback screen close and return to the settings
        // hub.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.id.settingFragmentMain, dest());
    }

    @Test
    public void lineFeedbackSent() throws Exception {
        start(true);
        // The route has code GZ1; the later asserts expect that code in the posted item.
        BusRoute route = new BusRoute(0, "体育西路", "GZ1", "1路", "广州火车站", null, null, null);
        // Navigates with arguments built by ToLineFeedbackAction, as the route screens would.
        nav.navigate(R.id.lineFeedbackFragment, new ToLineFeedbackAction(new UiRoute(route, null, null), null).getArguments());
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting with no reason chosen is refused with a toast.
        click(R.id.suggested_line_feedback_btn_comit);
        assertEquals("请选择反馈内容", ShadowToast.getTextOfLatestToast());
        clickItem(R.id.suggested_line_feedback_rv, 0);
        click(R.id.suggested_line_feedback_btn_comit);
        StubServer.await(() -> !server.lineFeedback.isEmpty());
        // The first entry of the posted contents array pairs the route code with the chosen reason
        // text, the first string of suggest_line.
        JsonObject item = server.lineFeedback.get(0).getAsJsonArray("contents").get(0).getAsJsonObject();
        assertEquals("GZ1", item.get("code").getAsString());
        assertEquals(main.getResources().getStringArray(R.array.suggest_line)[0], item.get("name").getAsString());
        StubServer.await(() -> ShadowToast.getTextOfLatestToast().endsWith("成功"));
    }

    @Test
    public void webPagesLoadedFromServerBaseUrl() throws Exception {
        start(true);
        go(R.id.settingFragmentMain);
        // The help row opens the web screen on the help page under the server base URL.
        click(R.id.setting_main_ll_help);
        assertEquals(R.id.webFragment, dest());
        String base = app.net.http.RetrofitClient.baseUrl + "process-barrier/file/zh_cn/5.2.2/android/";
        WebView web = main.findViewById(R.id.web_root);
        assertEquals(base + "home_help.black", shadowOf(web).getLastLoadedUrl());
        // The page hooks are called directly on the client, as a real load would; once finished
        // the web view is visible.
        shadowOf(web).getWebViewClient().onPageStarted(web, null, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, null);
        assertEquals(View.VISIBLE, web.getVisibility());
        // an image of the page that fails to load leaves the page shown
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false); // not the main frame
        shadowOf(web).getWebViewClient().onReceivedError(web, image, null);
        assertEquals(View.GONE, main.findViewById(R.id.fragment_exception).getVisibility());

        // a load error offline shows the network panel, else the load-error panel; each retries
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // The current network is kept so it can be restored after simulating offline.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        // With a null request the error is shown on the exception panel.
        shadowOf(web).getWebViewClient().onReceivedError(web, null, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_exception).getVisibility());
        // The network panel's second button retries the load, the first of the two reloads counted
        // below.
        click(R.id.fragment_exception_btn_second);
        shadowOf(cm).setActiveNetworkInfo(online);
        // Back online, the same error shows the other panel, which has no second button.
        shadowOf(web).getWebViewClient().onReceivedError(web, null, null);
        assertEquals(View.GONE, main.findViewById(R.id.fragment_exception_btn_second).getVisibility());
        // The first button retries too, giving two reload calls in all.
        click(R.id.fragment_exception_btn_first);
        assertEquals(2, shadowOf(web).getReloadInvocations());

        click(R.id.top_btn_back);
        // The sleep keeps the next tap from being dropped as a quick repeat.
        Thread.sleep(1000);
        click(R.id.setting_main_ll_soft_about_us);
        assertEquals("听巴士V5.2.2", text(R.id.setting_about_tv_title));
        // The privacy row of the about screen opens the privacy page under the same base URL.
        click(R.id.setting_about_ll_privacy_statement);
        assertEquals(base + "home_privacy.black", shadowOf((WebView) main.findViewById(R.id.web_root)).getLastLoadedUrl());
    }
}
