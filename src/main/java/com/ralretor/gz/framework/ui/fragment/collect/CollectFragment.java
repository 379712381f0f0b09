/*
 * Shows the user's saved route groups in a list fed by the view model's group query, and lets the
 * user open a group or add all of a group's routes to the waiting list. On each emission, a null
 * or empty list clears the adapter and shows an empty-group message. The first non-empty emission
 * attaches the adapter, dismisses the loading dialog that initUi showed, and publishes the first
 * group as the selected group on the shared view model. Later emissions only replace the adapter
 * data. Views are found through a per-fragment cache, which onDestroyView clears.
 */
package com.ralretor.gz.framework.ui.fragment.collect;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralretor.gz.framework.data.db.bean.CollectBusRouteBean;
import com.ralretor.gz.framework.data.db.bean.CollectGroupBean;
import com.ralretor.gz.framework.data.http.result.beans.BusRoute;
import com.ralretor.gz.framework.data.http.result.beans.City;
import com.ralretor.gz.framework.data.http.result.beans.SupportCity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.resource.ColorRes;
import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;
import settings.AppConstants;
import settings.PageType;
import app.accessibility.EventTracker;
import app.ui.adapter.CollectGroupProvider;
import app.bus.ui.base.LoadFragment;
import app.bus.ui.base.SharedViewModel;
import app.navigation.collect.CollectViewModel;
import app.navigation.collect.ToCollectItemMoreAction;

import app.common.CollectionUtils;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CollectFragment extends LoadFragment<Object> {
    /**
     * Created once per fragment instance, so it outlives each view; its click listeners are
     * registered in onActivityCreated.
     */
    public final CollectGroupProvider groupAdapter = new CollectGroupProvider(0);
    /**
     * Maps an Integer view id to the View found for it; created lazily by _$_findCachedViewById.
     */
    public HashMap viewCache;
    /**
     * Assigned in onActivityCreated; the wait-all click handler reads it, so it relies on that
     * method having run.
     */
    public CollectViewModel viewModel;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Returns the cached view for the id, or finds it under the root view and caches it; a cached
     * null counts as a miss and is looked up again.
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
        // getView() is null before the view exists or after it is destroyed, so nothing is cached
        // then.
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(viewId);
        this.viewCache.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    @Override
    public int getContentView() {
        return LayoutIds.collect_fragment_top;
    }

    @Override
    public PageType getCurPage() {
        return PageType.COLLETC_PAGE;
    }

    @Override
    public Integer getTopBarView() {
        // No top bar layout is supplied; the title and right button are taken from this page's own
        // content layout in initUi.
        return null;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Scoped to this fragment through ViewModelProvider(this), so this page gets its own
        // CollectViewModel instance.
        this.viewModel = new ViewModelProvider(this).get(CollectViewModel.class);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(IdRes.collect_rv_top);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Tied to the view lifecycle owner, so emissions stop once the view is destroyed.
        viewModel.queryCollectGroup().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object o) {
                List<CollectGroupBean> groups = (List<CollectGroupBean>) o;
                if (groups == null || groups.isEmpty()) {
                    groupAdapter.setNewData(null);
                    showMessage(getString(StringResourceIds.msg_empty_collect_group));
                } else {
                    showContent();
                    RecyclerView groupList = (RecyclerView) _$_findCachedViewById(IdRes.collect_rv_top);
                    // A null adapter means this is the first non-empty list since the view was
                    // created.
                    if (groupList.getAdapter() == null) {
                        // First load: attach the adapter and select the first group
                        RecyclerView target = (RecyclerView) _$_findCachedViewById(IdRes.collect_rv_top);
                        target.setAdapter(groupAdapter);
                        getLoadingDialog().dismiss();
                        ((MutableLiveData) getSharedViewModel().getSelectCollectGroup()).setValue(groups.get(0));
                        groupAdapter.setList(CollectionsKt.toList(groups));
                    } else {
                        // Each emission hands the adapter a separate list from toList rather than
                        // the emitted one.
                        groupAdapter.setNewData(CollectionsKt.toList(groups));
                    }
                }
            }
        });
        this.groupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (!shouldIgnoreClick()) {
                    NavController controller = FragmentKt.findNavController(CollectFragment.this);
                    // Id and group name are read from the adapter's data at the clicked position
                    // and passed on with a null third argument.
                    long id = groupAdapter.getData().get(position).getId();
                    String groupName = groupAdapter.getData().get(position).getGroupName();
                    controller.navigate(new ToCollectItemMoreAction(id, groupName, null));
                }
            }
        });
        this.groupAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (shouldIgnoreClick()) {
                    return;
                }
                // Only the wait-all button in a row reacts, and only when a city is selected,
                // because routes are queried by that city's region.
                if (view.getId() == IdRes.bus_collect_wait_all
                        && getSharedViewModel().getSelectCity().getValue() != null) {
                    City selectCity = getSharedViewModel().getSelectCity().getValue();
                    if (!TextUtils.isEmpty(selectCity.getRegion())) {
                        // Add every route of the group to the waiting list
                        SharedViewModel sharedViewModel = getSharedViewModel();
                        CollectGroupBean bean = groupAdapter.getData().get(position);
                        String region = getSharedViewModel().getSelectCity().getValue().getRegion();
                        List<CollectBusRouteBean> routes = viewModel.queryCollectBusRouteByGroup(bean, region);
                        // Initial capacity comes from CollectionUtils.sizeOrDefault, with 10 as
                        // the fallback value.
                        ArrayList<BusRoute> busRoutes = new ArrayList<>(CollectionUtils.sizeOrDefault(routes, 10));
                        for (CollectBusRouteBean route : routes) {
                            // Only the five stored route fields are copied; the remaining three
                            // BusRoute fields are left null.
                            busRoutes.add(new BusRoute(route.getDirection(), route.getEndStationName(), route.getRouteCode(),
                                    route.getRouteName(), route.getStartStationName(), null, null, null));
                        }
                        sharedViewModel.addWaitingBusRoute(busRoutes);
                        SupportCity supportCity = getSharedViewModel().getSupportCity().getValue();
                        // The tracking event is sent only when both a positioning city and a
                        // selected city exist; the added routes and the message below do not
                        // depend on it.
                        if ((supportCity != null ? supportCity.getCurrentCity() : null) != null
                                && getSharedViewModel().getSelectCity().getValue() != null) {
                            HashMap<String, String> map = new HashMap<>();
                            City currentCity = getSharedViewModel().getSupportCity().getValue().getCurrentCity();
                            String name;
                            // Falls back to a fixed label when the current city has no name.
                            if (currentCity == null || (name = currentCity.getName()) == null) {
                                name = "\u4e0d\u652f\u6301\u57ce\u5e02";
                            }
                            map.put("PositioningCity", name);
                            map.put("SelectedCity", getSharedViewModel().getSelectCity().getValue().getName());
                            // Records the current theme value taken from the global app data.
                            map.put("RoleVersion", AppConstants.globalData.getCUR_THEME().getValue());
                            EventTracker.trackEvent(map, "AddAllLine", getMActivity());
                        }
                        showMessageById(StringResourceIds.msg_waiting_add);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a recreated view never gets views from the destroyed hierarchy.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void initUi() {
        initImmersionBar(ColorRes.colorPrimary);
        // Stays visible until the group observer receives its first non-empty list.
        getLoadingDialog().show();
        ((ImageButton) _$_findCachedViewById(IdRes.collect_top_ibt_right)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Opens the group editing page unless the click is to be ignored.
                if (!shouldIgnoreClick()) {
                    FragmentKt.findNavController(CollectFragment.this)
                            .navigate(IdRes.action_collectFragment_to_collectEditGroupFragment);
                }
            }
        });
        TextView textView = (TextView) _$_findCachedViewById(IdRes.collect_top_title);
        setAccessibilityTitle(textView, null);
    }
}
