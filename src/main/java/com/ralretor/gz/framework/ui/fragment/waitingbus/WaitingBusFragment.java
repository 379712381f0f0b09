/*
 * Shows the routes near the user from the shared view model as a list and builds spoken
 * announcements about their nearest buses. onActivityCreated fills the adapter once, then observes
 * the nearby-route LiveData. Each update outside InBusState yields two string lists: announcement
 * texts, which are compared against oldVoice, and short summaries, which are kept in dtVoice. A
 * message is shown only for announcements absent from the last announced set, and isShakeEnabled
 * replays dtVoice on demand. Tapping a row opens the route diagram for the selected city.
 */
package com.ralretor.gz.framework.ui.fragment.waitingbus;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralretor.gz.framework.data.http.result.beans.City;
import com.ralretor.gz.framework.ui.models.UiRoute;
import com.ralretor.gz.framework.ui.models.UiStation;

import com.ralretor.gz.stylea.R;
import settings.PageType;
import app.bus.state.impl.InBusState;
import app.ui.adapter.WaitingRouteAdapter;
import app.bus.ui.base.LoadFragment;
import app.ui.dialog.BusComingDialog;
import app.nav.waitingbus.WaitingBusToCircuitDiagramDirections;
import app.nav.waitingbus.WaitingBusViewModel;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class WaitingBusFragment extends LoadFragment<Object> {

    /**
     * Same id-to-View cache as used elsewhere, filled from getView() on a miss and emptied in
     * onDestroyView.
     */
    public HashMap viewCache;

    /**
     * Created with the fragment, so the initial fill, the LiveData observer and the item-click
     * handler all share this one instance.
     */
    public WaitingRouteAdapter adapter;

    // 播报文案
    public final ArrayList<String> oldVoice;
    /**
     * Holds one summary per announceable route from the latest update outside InBusState. It is
     * cleared at the start of each such update and whenever an update is empty.
     */
    public final ArrayList<String> dtVoice;

    public WaitingBusFragment() {
        adapter = new WaitingRouteAdapter();
        oldVoice = new ArrayList();
        dtVoice = new ArrayList();
    }

    @Override public boolean isUnPeekObserved() {
        return true;
    }

    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initImmersionBar(R.color.colorPrimary);
        WaitingBusViewModel viewModel = new ViewModelProvider(this).get(WaitingBusViewModel.class);

        // The list is filled from the current value only when there are routes and the user is not
        // in InBusState. Otherwise the empty-wait message is shown.
        Collection<? extends UiRoute> value = getSharedViewModel().getNearBus().getValue();
        if (!(value == null || value.isEmpty()) && !(getBaseActivity().getBusStateLiveData().getValue() instanceof InBusState)) {
            adapter.setNewInstance(CollectionsKt.toMutableList(getSharedViewModel().getNearBus().getValue()));
        } else {
            String string = getString(R.string.msg_empty_waitting_bus);
            showMessage(string);
        }

        getSharedViewModel().getNearBus().observe(getViewLifecycleOwner(), routes -> {
            // In InBusState the update is ignored except for the empty check below.
            if (!(getBaseActivity().getBusStateLiveData().getValue() instanceof InBusState)) {
                ArrayList sts = new ArrayList();
                dtVoice.clear();
                if (!(routes == null || routes.isEmpty())) {
                    List<UiRoute> routesCut = new ArrayList();
                    for (UiRoute route : routes) {
                        UiStation recentStation = route.getRecentStation();
                        // Routes with no recent station, or whose recent station has status 2, are
                        // left out of both string lists. The adapter, however, later receives the
                        // full unfiltered routes.
                        boolean canBroadcast = !(recentStation == null || recentStation.getStatus() == 2);
                        if (canBroadcast) {
                            routesCut.add(route);
                        }
                    }

                    for (UiRoute route : routesCut) {
                        String centTmp;
                        // Three wordings are chosen: no recent bus, a bus whose busStop is 0, or
                        // otherwise the busStop count passed as a fourth format argument.
                        if (route.getRecentBus() == null) {
                            centTmp = String.format(getString(R.string.voiceover_view_remind_stations_no_station), route.getRoute().getRouteName(), route.getRoute().getEndStationName(), route.getRecentStation()
                                    .getRouteStation().getRouteStationName());
                        } else if (route.getRecentBus().getBusStop() == 0) {
                            centTmp = String.format(getString(R.string.voiceover_view_remind_stations_arrive), route.getRoute().getRouteName(), route.getRoute().getEndStationName(), route.getRecentStation()
                                    .getRouteStation().getRouteStationName());
                        } else {
                            centTmp = String.format(getString(R.string.voiceover_view_remind_stations), route.getRoute().getRouteName(), route.getRoute().getEndStationName(), route.getRecentStation()
                                    .getRouteStation().getRouteStationName(), route.getRecentBus().getBusStop());
                        }
                        sts.add(centTmp);
                        // The summary is the route name, a comma, msg_boundFor and the end
                        // station, followed by a status picked by the same three cases. For
                        // example, busStop 3 appends msg_next_bus_num formatted with 3.
                        StringBuilder append2 = new StringBuilder().append(route.getRoute().getRouteName()).append(",").append(getString(R.string.msg_boundFor)).append(route.getRoute().getEndStationName());
                        if (route.getRecentBus() == null) {
                            append2 = append2.append(",").append(getString(R.string.msg_bus_status_didNotStart));
                        } else if (route.getRecentBus().getBusStop() == 0) {
                            append2 = append2.append(",").append(getString(R.string.msg_bus_status_hasArrived));
                        } else {
                            append2 = append2.append(",").append(String.format(getString(R.string.msg_next_bus_num), route.getRecentBus().getBusStop()));
                        }
                        dtVoice.add(append2.toString());
                    }
                    // 仅在有新的播报文案时刷新列表并播报
                    List<String> diff = CollectionsKt.minus(sts, oldVoice);
                    // minus keeps texts not in oldVoice. For example, sts [A, B] against oldVoice
                    // [A] gives [B], and the message is "B\n". When nothing is new, the list is
                    // not refreshed and oldVoice stays as it was.
                    if (!diff.isEmpty()) {
                        adapter.setNewInstance(CollectionsKt.toMutableList(routes));
                        showContent();
                        StringBuilder append = new StringBuilder();
                        Iterator iterator = diff.iterator();
                        while (iterator.hasNext()) {
                            String nextString = (String) iterator.next();
                            append = append.append(nextString + "\n");
                        }
                        String voice = append.toString();
                        BusComingDialog routeDialog = getBaseActivity().routeDialog;
                        // The message is suppressed while the activity's BusComingDialog is
                        // showing. oldVoice is still updated, so those texts are not announced
                        // later.
                        boolean show = !(routeDialog != null && routeDialog.isShowing());
                        if (show) {
                            showErrorMessage(voice);
                        }
                        // oldVoice becomes the full current set rather than just the difference. A
                        // text that drops out and later returns therefore counts as new again.
                        oldVoice.clear();
                        oldVoice.addAll(sts);
                    }
                }
            }

            // Runs even in InBusState. An empty update resets both lists, so the next non-empty
            // update announces every text again.
            if (routes.isEmpty()) {
                oldVoice.clear();
                dtVoice.clear();
                String string2 = getString(R.string.msg_empty_waitting_bus);
                showMessage(string2);
            }
        });
        initImmersionBar(R.color.colorPrimary);

    }

    @Override public void initUi() {
        RecyclerView fragment_waiting_bus_rv = (RecyclerView) _$_findCachedViewById(R.id.fragment_waiting_bus_rv);
        fragment_waiting_bus_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        fragment_waiting_bus_rv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (isFastClick()) {
                    return;
                } else {
                    NavController navController = NavHostFragment.findNavController(WaitingBusFragment.this);
                    // A selected city is required; without one the tap ends in a
                    // NullPointerException.
                    Object value = getSharedViewModel().getSelectCity().getValue();
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    City city = (City) value;
                    // position indexes the adapter's current data, which holds the unfiltered
                    // routes of the last initial fill or refresh.
                    UiRoute route = WaitingBusFragment.this.adapter.getData().get(position);
                    navController.navigate(new WaitingBusToCircuitDiagramDirections(city, route, null));
                }
            }
        });
        TextView fragment_waiting_bus_tv_title = (TextView) _$_findCachedViewById(R.id.fragment_waiting_bus_tv_title);
        setAccessibilityTitle(fragment_waiting_bus_tv_title, null);
    }

    @Override public void _$_clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override public Integer getTopBarView() {
        return R.layout.fragment_waiting_bus_top;
    }

    @Override public int getContentView() {
        return R.layout.fragment_waiting_bus;
    }

    @Override public PageType getCurPage() {
        return PageType.WAITINGBUS_PAGE;
    }

    public final ArrayList<String> getDtVoice() {
        return dtVoice;
    }

    public final ArrayList<String> getOldVoice() {
        return oldVoice;
    }

    /**
     * Besides answering, it shows dtVoice joined with newlines as a message whenever it has
     * entries. It returns true exactly when dtVoice is non-empty.
     */
    @Override public boolean isShakeEnabled() {
        if (!dtVoice.isEmpty()) {
            StringBuilder append = new StringBuilder();
            Iterator iterator = dtVoice.iterator();
            while (iterator.hasNext()) {
                String nextString = (String) iterator.next();
                append = append.append(nextString + "\n");
            }
            String voice = append.toString();
            showErrorMessage(voice);
        }
        return !dtVoice.isEmpty();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops views of the destroyed layout so the next view starts with an
        // empty cache.
        _$_clearFindViewByIdCache();
    }
}
