/*
 * Starts MainActivity directly with BusService bound through Robolectric, opens the favourites
 * tab, and drives the favourite-group screens: adding a route to a group, waiting on all of a
 * group's routes, and adding, renaming and deleting groups. Room does its work off the main
 * thread, so await polls, running the main looper between short sleeps. pause keeps taps a second
 * apart so the screens do not drop them. list measures and lays out a RecyclerView before use, and
 * row, text and count build on it. The database is closed after each test through TestDatabases.
 */
package com.ralretor.gz.framework.ui.fragment.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.ActivityKt;
import androidx.recyclerview.widget.RecyclerView;

import com.ralretor.gz.framework.data.db.TestDatabases;
import com.ralretor.gz.framework.data.db.bean.CollectBusRouteBean;
import com.ralretor.gz.framework.data.http.result.beans.BusRoute;
import com.ralretor.gz.framework.data.http.result.beans.City;
import com.ralretor.gz.framework.service.BusService;
import com.ralretor.gz.stylea.MainActivity;
import com.ralretor.gz.stylea.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.navigation.circuit.ToCollectRouteAction;
import settings.AppConstants;

/** The favourites screens in the app as it starts (LtbApplication, first open: three seeded groups). */
@RunWith(RobolectricTestRunner.class)
public class CollectScreensTest {
    private MainActivity main;
    private NavController nav;

    @Before
    public void openFavouritesTab() {
        // A first open seeds the three groups the tests expect.
        AppConstants.globalData.setFIRST_TIME_OPEN(true);
        Application app = RuntimeEnvironment.getApplication();
        // The service is created and its binder registered, so the activity's bindService connects
        // as on a device.
        Intent service = new Intent(app, BusService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(BusService.class, service).create().get().onBind(service));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        main = controller.setup().get();
        nav = ActivityKt.findNavController(main, R.id.content);
        // The selected city has region 440100, the same region as the route favourited in the
        // first test.
        main.sharedViewModel.updateSupportSelectCity(new City(23.13, 113.26, "广州", "440100", "广州"));
        main.findViewById(R.id.rb_collection).performClick();
        idle(0);
    }

    @After
    public void closeDatabase() {
        TestDatabases.close();
    }

    private void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Room computes the group list on its query executor and posts it to the main looper.
    private void await(BooleanSupplier done) throws InterruptedException {
        // Up to 300 tries with 10 ms sleeps, about three seconds of wall clock; if the condition
        // never holds, the last check fails the test.
        for (int i = 0; i < 300; i++) {
            idle(0);
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    // The screens ignore a tap less than a second (wall clock) after the one before.
    private static void pause() throws InterruptedException {
        Thread.sleep(1000);
    }

    private int count(int listId) {
        RecyclerView.Adapter<?> adapter = list(listId).getAdapter();
        // Returns -1 before an adapter is set, so await keeps polling instead of throwing.
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private RecyclerView list(int id) {
        RecyclerView rv = main.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * A viewId of 0 returns the whole row, which tests click to open or pick a group.
     */
    private View row(int listId, int position, int viewId) {
        View item = list(listId).findViewHolderForAdapterPosition(position).itemView;
        return viewId == 0 ? item : item.findViewById(viewId);
    }

    private String text(int listId, int position, int viewId) {
        return ((TextView) row(listId, position, viewId)).getText().toString();
    }

    @Test
    public void routeFavouritedIntoChosenGroupWaitsAllAndIsRemoved() throws InterruptedException {
        // Three seeded groups; the one at index 1 is the home-routes group.
        assertEquals(3, list(R.id.collect_rv_top).getAdapter().getItemCount());
        assertEquals("回家线路", text(R.id.collect_rv_top, 1, R.id.bus_collect_tv));

        // The line diagram's favourite button: choose the second group and confirm.
        nav.navigate(R.id.collectRouteFragment, new ToCollectRouteAction(new CollectBusRouteBean(
                System.currentTimeMillis(), 2048L, "440100", "B1", "B1路", "火车站", "体育中心", 0), null).getArguments());
        idle(0);
        assertEquals("B1路", ((TextView) main.findViewById(R.id.collect_tv_route_name)).getText().toString());
        // Picks the second group and confirms; after 600 ms the app is back on the favourites
        // page.
        row(R.id.collect_rv_content, 1, 0).performClick();
        main.findViewById(R.id.collect_btn_determine).performClick();
        idle(600);
        assertEquals(R.id.collectFragment, nav.getCurrentDestination().getId());

        // "wait all" on the group puts its route on the waiting list.
        row(R.id.collect_rv_top, 1, R.id.bus_collect_wait_all).performClick();
        assertEquals("B1", main.sharedViewModel.getWaitingBusRoutes().getValue().iterator().next().getRouteCode());

        // The group opens its routes; the first group has none.
        pause();
        // The first group has no routes, so its list screen hides the top-right button.
        row(R.id.collect_rv_top, 0, 0).performClick();
        idle(0);
        assertEquals(View.GONE, main.findViewById(R.id.top_btn_right).getVisibility());
        nav.popBackStack();
        idle(0);
        pause();
        // The second group's screen titles itself after the group and lists B1.
        row(R.id.collect_rv_top, 1, 0).performClick();
        idle(0);
        assertEquals("回家线路的收藏线路", ((TextView) main.findViewById(R.id.collect_item_more_tv)).getText().toString());
        assertEquals("B1路", text(R.id.collect_item_more_rv, 0, R.id.route_line_item_tv_name));

        // The waiting list is cleared so the next check sees only what the top-right button added,
        // whose end station comes from the favourited bean.
        main.sharedViewModel.clearWaiting();
        main.findViewById(R.id.top_btn_right).performClick();
        BusRoute waiting = main.sharedViewModel.getWaitingBusRoutes().getValue().iterator().next();
        assertEquals("体育中心", waiting.getEndStationName());

        // Cancelling the only favourite empties the group and shows the empty message.
        row(R.id.collect_item_more_rv, 0, R.id.route_line_item_btn_cancel_collect).performClick();
        assertEquals("该分组暂无收藏线路", ((TextView) main.findViewById(R.id.fragment_exception_tv_msg1)).getText().toString());
    }

    @Test
    public void groupAddedRenamedAndDeletedOnEditScreen() throws InterruptedException {
        // The top-right button on the favourites page opens the group edit screen.
        main.findViewById(R.id.collect_top_ibt_right).performClick();
        idle(0);
        assertEquals(R.id.collectEditGroupFragment, nav.getCurrentDestination().getId());
        // The seeded "other" group (type -1) may not be deleted.
        assertTrue(row(R.id.collect_edit_rv, 0, R.id.bus_collect_wait_all).getVisibility() == View.VISIBLE);
        assertFalse(row(R.id.collect_edit_rv, 2, R.id.bus_collect_wait_all).getVisibility() == View.VISIBLE);

        EditText name = main.findViewById(R.id.collect_edit_et_name);
        name.setText("周末线路");
        // The top-right button adds a group named from the text field; the new row arrives once
        // Room has written it.
        main.findViewById(R.id.top_btn_right).performClick();
        await(() -> count(R.id.collect_edit_rv) == 4);
        assertEquals("周末线路", text(R.id.collect_edit_rv, 3, R.id.bus_collect_tv));

        // Renaming reuses the field: new text, then a tap on the group's row.
        name.setText("假日线路");
        row(R.id.collect_edit_rv, 3, 0).performClick();
        await(() -> text(R.id.collect_edit_rv, 3, R.id.bus_collect_tv).equals("假日线路"));

        // Deleting the added group takes the list back to the three seeded groups.
        row(R.id.collect_edit_rv, 3, R.id.bus_collect_wait_all).performClick();
        await(() -> count(R.id.collect_edit_rv) == 3);

        nav.popBackStack();
        // The favourites page is rebuilt on return, so the check waits for its list view and
        // adapter as well as the count.
        await(() -> main.findViewById(R.id.collect_rv_top) != null && count(R.id.collect_rv_top) == 3);
    }
}
