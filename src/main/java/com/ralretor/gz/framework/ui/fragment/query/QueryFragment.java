/*
 * Runs the route search screen: the user types a route, searches within the currently selected
 * city, and sees the matching routes in a list. A search starts from the keyboard search action or
 * the search button through ClickListener. Both build a RequestRoute from the typed text and the
 * city's region, show the loading dialog and observe the view model's result with the inherited
 * callback. loadSuccess fills the adapter, sets the row listeners on first use and logs an
 * analytics event. Tapping a row opens its route diagram; the row's collect button opens the
 * collect screen with a new CollectBusRouteBean.
 */
package com.ralretor.gz.framework.ui.fragment.query;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.ColorRes;
import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;
import app.accessibility.EventTracker;
import settings.AppConstants;
import settings.PageType;
import app.ui.adapter.FavoriteRouteAdapter;
import app.bus.ui.base.LoadFragment;
import app.navigation.collect.CollectViewModel;
import app.nav.query.ActionQueryFragmentToCircuitDiagramFragment;
import app.nav.query.ActionQueryFragmentToCollectRouteFragment;
import app.nav.query.QueryViewModel;

import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;
import com.ralretor.gz.framework.data.db.bean.CollectBusRouteBean;
import com.ralretor.gz.framework.data.http.request.bean.RequestRoute;
import com.ralretor.gz.framework.data.http.result.beans.BusRoute;
import com.ralretor.gz.framework.data.http.result.beans.City;
import com.ralretor.gz.framework.ui.models.UiRoute;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.List;

/**
 * 路线查询界面
 */
public final class QueryFragment extends LoadFragment {
    /**
     * Set in onActivityCreated; both search paths read it, so a search must not run before that.
     */
    public QueryViewModel viewModel;
    /**
     * A field rather than part of the view, so its data outlives view recreation and initUi uses
     * it to decide between showing earlier results and prompting for input.
     */
    public final FavoriteRouteAdapter routeAdapter = new FavoriteRouteAdapter();

    /**
     * Maps a view id to the View found for it; created on first lookup and emptied in
     * onDestroyView.
     */
    public HashMap _$_findViewCache;

    @Override
    public int getContentView() {
        return LayoutIds.query_fragment;
    }

    @Override
    public Integer getTopBarView() {
        return LayoutIds.query_fragment_top;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the same instance is returned for the fragment's whole life,
        // across view recreation.
        this.viewModel = (new ViewModelProvider(this)).get(QueryViewModel.class);
        (new ViewModelProvider(this)).get(CollectViewModel.class);
    }

    @Override
    public PageType getCurPage() {
        return PageType.QUERY_PAGE;
    }

    @Override
    public void initUi() {
        TextView lineQueryTitle = (TextView) _$_findCachedViewById(IdRes.line_query_title);
        setAccessibilityTitle(lineQueryTitle, null);
        initImmersionBar(ColorRes.colorPrimary);
        EditText editText = (EditText) _$_findCachedViewById(IdRes.line_query_edit);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled;
                // Only IME_ACTION_SEARCH is consumed; other editor
                // actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    handled = true;
                } else {
                    handled = false;
                }
                // Unlike the search button, a search action without location permission does
                // nothing, yet the action is still reported as handled.
                if (handled && gpsPermissionIsAllow()) {
                    EditText line_query_edit = (EditText) _$_findCachedViewById(IdRes.line_query_edit);
                    if (!TextUtils.isEmpty(line_query_edit.getText().toString())) {
                        QueryFragment fragment = QueryFragment.this;
                        EditText queryEdit = (EditText) fragment._$_findCachedViewById(IdRes.line_query_edit);
                        String name = queryEdit.getText().toString();
                        // Same checks as ClickListener action 0: without a selected city or with
                        // an empty region, no request is sent and no loading dialog shows.
                        if (fragment.getSharedViewModel().getSelectCity().getValue() != null) {
                            City selectCity = fragment.getSharedViewModel().getSelectCity().getValue();

                            if (!TextUtils.isEmpty(selectCity.getRegion())) {
                                QueryViewModel queryViewModel = fragment.viewModel;

                                City city = fragment.getSharedViewModel().getSelectCity().getValue();

                                String region = city.getRegion();

                                getLoadingDialog().show();
                                RequestRoute request = new RequestRoute(name, region);
                                UnPeekLiveData routeData = queryViewModel.queryRoute(request);
                                LifecycleOwner owner = fragment.getViewLifecycleOwner();
                                routeData.observe(owner, fragment.callback);
                            }
                        }
                    }
                }

                // True only for the search action, so only that event counts as consumed by this
                // listener.
                return handled;

            }
        });
        Button btn_search = (Button) _$_findCachedViewById(IdRes.line_query_btn_search);
        btn_search.setOnClickListener(new ClickListener(0, this));
        EditText lineQueryEdit = (EditText) _$_findCachedViewById(IdRes.line_query_edit);
        // setRawInputType asks for a numeric keyboard without changing which characters the field
        // accepts.
        lineQueryEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        RecyclerView queryRv = (RecyclerView) _$_findCachedViewById(IdRes.line_query_rv);
        queryRv.setLayoutManager(new LinearLayoutManager(getContext()));
        EditText lineQueryEdit1 = (EditText) _$_findCachedViewById(IdRes.line_query_edit);
        lineQueryEdit1.setOnClickListener(new ClickListener(1, this));
        // When the view is rebuilt, for example on returning from another screen, the adapter
        // still holds the last results, so they go back on screen; otherwise the user is prompted
        // and the keyboard opens.
        if (!routeAdapter.getData().isEmpty()) {
            loadSuccess(routeAdapter.getData());
        } else {
            String notify = getString(StringResourceIds.msg_remind_input);
            showMessageIfActive(notify);
            EditText lineQueryEdit2 = (EditText) _$_findCachedViewById(IdRes.line_query_edit);
            showInput(lineQueryEdit2);
        }
        ImageButton btn_clear = (ImageButton) _$_findCachedViewById(IdRes.query_ibt);
        btn_clear.setOnClickListener(new ClickListener(2, this));
        routeAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            public final void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Reacts only to the row child with id route_line_item_btn_cancel_collect, and not
                // when isFastClick returns true.
                if (view.getId() == IdRes.route_line_item_btn_cancel_collect && !isFastClick()) {
                    NavController navController = FragmentKt.findNavController(QueryFragment.this);
                    // Built from the current time, a fixed 2048L, the selected city's region and
                    // the route code, name, end stations and direction of the row at position.
                    CollectBusRouteBean collect = new CollectBusRouteBean(System.currentTimeMillis(), 2048L, getSharedViewModel().getSelectCity().getValue().getRegion(),
                            routeAdapter.getData().get(position).getRouteCode(),routeAdapter.getData().get(position).getRouteName(),
                            routeAdapter.getData().get(position).getStartStationName(),routeAdapter.getData().get(position).getEndStationName(),
                            routeAdapter.getData().get(position).getDirection());
                    // The second argument is passed as null.
                    NavDirections navDirections = new ActionQueryFragmentToCollectRouteFragment(collect,null);
                    navController.navigate(navDirections);
                }

            }
        });
    }

    public void loadSuccess(List<BusRoute> data) {
        RecyclerView lineQueryRv = (RecyclerView) _$_findCachedViewById(IdRes.line_query_rv);
        // A rebuilt view has a new RecyclerView with no adapter, so this branch runs again after
        // each view recreation. Later loads on the same view only replace the list.
        if (lineQueryRv.getAdapter() == null) {
            RecyclerView lineQueryRv1 = (RecyclerView) _$_findCachedViewById(IdRes.line_query_rv);
            lineQueryRv1.setAdapter(routeAdapter);
            // toList copies the data, so later changes to the caller's list do not reach the
            // adapter.
            routeAdapter.setList(CollectionsKt.toList(data));
            routeAdapter.setOnItemClickListener(new OnItemClickListener() {
                public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    if (!isFastClick()) {
                        NavController navController = FragmentKt.findNavController(QueryFragment.this);
                        City selectCity = getSharedViewModel().getSelectCity().getValue();

                        // Hands over the selected city and the tapped route wrapped in a UiRoute
                        // whose other two fields are null.
                        NavDirections navDirections = new ActionQueryFragmentToCircuitDiagramFragment(selectCity, new UiRoute(routeAdapter.getData().get(position), null, null), null);
                        navController.navigate(navDirections);
                    }

                }
            });
        } else {
            routeAdapter.setList(CollectionsKt.toList(data));
        }

        // Closes the keyboard so it does not cover the results that were just shown.
        hideSoftInput();
        // The LineQuery event records the selected city's name, the current theme value and the
        // located city's name.
        HashMap<String, String> params = new HashMap();
        City selectCity = this.getSharedViewModel().getSelectCity().getValue();

        params.put("SelectedCity", selectCity.getName());
        params.put("RoleVersion", AppConstants.globalData.getCUR_THEME().getValue());
        City currentCity = this.getSharedViewModel().getSupportCity().getValue().getCurrentCity();
        String positioningCity;
        // When there is no located city, or it has no name, a fixed label is logged in its place.
        if (currentCity == null || (positioningCity = currentCity.getName()) == null) {
            positioningCity = "不支持城市";
        }
        params.put("PositioningCity", positioningCity);
        EventTracker.trackEvent(params, "LineQuery", this.getBaseActivity());
    }

    @Override
    public void loadSuccess(Object data) {
        // Only the cast to List is checked at run time; a value that is not a List fails here with
        // ClassCastException.
        loadSuccess((List<BusRoute>) data);
    }


    public void onDestroyView() {
        super.onDestroyView();
        // Drops views that belong to the destroyed hierarchy so a new view starts with an empty
        // cache.
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // Before the view exists or after it is destroyed there is no root, so null is
            // returned and nothing is cached.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }
}
