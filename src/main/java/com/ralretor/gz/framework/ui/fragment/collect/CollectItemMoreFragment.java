/*
 * Lists the saved routes of one group, named in the navigation arguments, for the selected city's
 * region. The user can remove a route, open its diagram, or add every listed route to the waiting
 * list. onCreate reads the group name and id; onActivityCreated sets the header text, attaches the
 * adapter and listeners, then calls loadRoutes. loadRoutes queries the view model directly and
 * either fills the adapter or shows an empty message. Removing a route deletes it through the view
 * model and then calls loadRoutes again to refresh the list.
 */
package com.ralretor.gz.framework.ui.fragment.collect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralretor.gz.framework.data.db.bean.CollectBusRouteBean;
import com.ralretor.gz.framework.data.db.bean.CollectGroupBean;
import com.ralretor.gz.framework.data.http.result.beans.BusRoute;
import com.ralretor.gz.framework.data.http.result.beans.City;
import com.ralretor.gz.framework.ui.models.UiRoute;
import com.ralretor.gz.framework.ui.weight.FocusedTextView;
import com.ralretor.gz.framework.ui.weight.SupportBackImageButton;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.resource.ColorRes;
import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;
import settings.PageType;
import app.ui.adapter.CollectRouteProvider;
import app.bus.ui.base.LoadFragment;
import app.bus.ui.base.SharedViewModel;
import app.navigation.collect.CollectViewModel;
import app.navigation.collect.ToCircuitDiagramAction;

import app.common.CollectionUtils;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class CollectItemMoreFragment extends LoadFragment<List<? extends CollectBusRouteBean>> {
    /**
     * Stays 0, and groupName stays null, when the fragment has no arguments.
     */
    public long groupId;
    public String groupName;
    /**
     * Maps an Integer view id to its found View; built lazily and cleared in onDestroyView.
     */
    public HashMap viewCache;
    public CollectViewModel viewModel;
    public final CollectRouteProvider routeAdapter = new CollectRouteProvider();

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Same lookup as the group page: a cached hit, otherwise a search under the root view; nothing
     * is stored while there is no root view.
     */
    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(viewId);
        this.viewCache.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    @Override
    public int getContentView() {
        return LayoutIds.collect_item_more_fragment;
    }

    @Override
    public PageType getCurPage() {
        return PageType.COLLETC_ITEM_MORE_PAGE;
    }

    @Override
    public Integer getTopBarView() {
        return LayoutIds.fragment_top;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.groupName = arguments.getString("collect_group_name");
            // Bundle.getLong returns 0 when the key is absent.
            this.groupId = arguments.getLong("collect_group_id");
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.viewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        TextView textView = (TextView) _$_findCachedViewById(IdRes.collect_item_more_tv);
        String string = getString(StringResourceIds.msg_collect_detail_desc);
        Object[] args = new Object[1];
        args[0] = this.groupName;
        // Inserts the group name into the description format; a null name is rendered as the text
        // "null" by String.format.
        String format = String.format(string, Arrays.copyOf(args, 1));
        textView.setText(format);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(IdRes.collect_item_more_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerView routeList = (RecyclerView) _$_findCachedViewById(IdRes.collect_item_more_rv);
        routeList.setAdapter(this.routeAdapter);
        this.routeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Only the cancel-collect button in a route row reacts.
                if (view.getId() == IdRes.route_line_item_btn_cancel_collect) {
                    // The route name and end station are read before the deletion below, while the
                    // position still points at that route.
                    showMessageIfActive(getString(StringResourceIds.msg_collect_remove)
                            + routeAdapter.getData().get(position).getRouteName() + ","
                            + getString(StringResourceIds.msg_boundFor)
                            + routeAdapter.getData().get(position).getEndStationName());
                    viewModel.deleteCollectItem(routeAdapter.getData().get(position));
                    // Re-queries the group so the list reflects the deletion.
                    loadRoutes();
                }
            }
        });
        this.routeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!shouldIgnoreClick()) {
                    CollectBusRouteBean bean = routeAdapter.getData().get(position);
                    NavController controller = FragmentKt.findNavController(CollectItemMoreFragment.this);
                    City city = getSharedViewModel().getSelectCity().getValue();
                    // Saved route fields are wrapped into a BusRoute, with the last three left
                    // null, and then into a UiRoute with two null extras.
                    UiRoute route = new UiRoute(new BusRoute(bean.getDirection(), bean.getEndStationName(),
                            bean.getRouteCode(), bean.getRouteName(), bean.getStartStationName(), null, null, null),
                            null, null);
                    // The selected city is passed as it is, and may be null if none is chosen.
                    controller.navigate(new ToCircuitDiagramAction(city, route, null));
                }
            }
        });
        loadRoutes();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public void initUi() {
        FocusedTextView focusedTextView = (FocusedTextView) _$_findCachedViewById(IdRes.top_tv_title);
        focusedTextView.setText(getString(StringResourceIds.msg_collect_line_group));
        Button button = (Button) _$_findCachedViewById(IdRes.top_btn_right);
        button.setText(getString(StringResourceIds.msg_waiting_all));
        Button rightButton = (Button) _$_findCachedViewById(IdRes.top_btn_right);
        // loadRoutes sets it to View.GONE when the group has no routes.
        rightButton.setVisibility(View.VISIBLE);
        initImmersionBar(ColorRes.top_bar_color);
        FocusedTextView titleView = (FocusedTextView) _$_findCachedViewById(IdRes.top_tv_title);
        setAccessibilityTitle(titleView, (SupportBackImageButton) _$_findCachedViewById(IdRes.top_btn_back));
    }

    // Loads the group's collected routes for the region of the selected city
    public final void loadRoutes() {
        // Three outcomes: no selected city or an empty region shows the empty message only; an
        // empty query result shows it and hides the right button; otherwise the adapter is filled
        // and the button wired.
        if (getSharedViewModel().getSelectCity().getValue() != null) {
            City value = getSharedViewModel().getSelectCity().getValue();
            if (!TextUtils.isEmpty(value.getRegion())) {
                City value2 = getSharedViewModel().getSelectCity().getValue();
                if (value2 != null) {
                    CollectViewModel collectViewModel = this.viewModel;
                    long id = this.groupId;
                    long currentTimeMillis = System.currentTimeMillis();
                    String name = this.groupName;
                    // The query takes a group bean, so one is built from the stored id and name,
                    // with the current time and 0 for the other two fields.
                    List<CollectBusRouteBean> queryCollectBusRouteByGroup = collectViewModel.queryCollectBusRouteByGroup(new CollectGroupBean(id, currentTimeMillis, 0, name), value2.getRegion());
                    if (queryCollectBusRouteByGroup == null || queryCollectBusRouteByGroup.isEmpty()) {
                        String string = getString(StringResourceIds.msg_empty_collect_line);
                        showMessage(string);
                        Button button = (Button) _$_findCachedViewById(IdRes.top_btn_right);
                        button.setVisibility(View.GONE);
                        return;
                    }
                    // Gives the adapter a separate list copied by toList.
                    this.routeAdapter.setNewData(CollectionsKt.toList(queryCollectBusRouteByGroup));
                    ((Button) _$_findCachedViewById(IdRes.top_btn_right)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Add all listed routes to the waiting list
                            SharedViewModel sharedViewModel = getSharedViewModel();
                            // Reads the adapter's data at click time, so the routes added are
                            // those from the latest load.
                            List<CollectBusRouteBean> routes = routeAdapter.getData();
                            ArrayList<BusRoute> busRoutes = new ArrayList<>(CollectionUtils.sizeOrDefault(routes, 10));
                            for (CollectBusRouteBean bean : routes) {
                                busRoutes.add(new BusRoute(bean.getDirection(), bean.getEndStationName(),
                                        bean.getRouteCode(), bean.getRouteName(), bean.getStartStationName(), null,
                                        null, null));
                            }
                            sharedViewModel.addWaitingBusRoute(busRoutes);
                            showMessageById(StringResourceIds.msg_waiting_add);
                        }
                    });
                }
                // Returns here even when the second read of the selected city is null, so the
                // empty message is skipped.
                return;
            }
        }
        // Reached when no city is selected or its region is empty.
        String emptyMessage = getString(StringResourceIds.msg_empty_collect_line);
        showMessage(emptyMessage);
    }
}
