/*
 * Shows the nearest bus stations for the selected city and drives the lookups behind them.
 * onActivityCreated builds a StationMainViewModel from the shared view model's tbecons and
 * selectCity, then wires observers. A new position either looks up supported-city data or updates
 * the view model. The supported-city result is pushed into the shared view model, and
 * selected-city changes go to showCity, which requests nearest stations when the city is one of
 * the open cities. loadSuccess fills the adapter and announces the station count once per request.
 * Views are found through a per-fragment id cache that onDestroyView clears.
 */
package com.ralretor.gz.framework.ui.fragment.station;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.FragmentKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralretor.gz.framework.data.http.request.bean.RequestStationBean;
import com.ralretor.gz.framework.data.http.result.beans.BusStations;
import com.ralretor.gz.framework.data.http.result.beans.City;
import com.ralretor.gz.framework.data.http.result.beans.StationMerge;
import com.ralretor.gz.framework.data.http.result.beans.SupportCity;
import com.ralretor.gz.framework.data.other.bean.Latlng;

import app.util.Logger;
import com.ralretor.gz.stylea.R;
import settings.AppConstants;
import settings.PageType;
import app.net.http.ApiResponseObserver;
import app.ui.adapter.BusStationProvider;
import app.bus.ui.base.LoadFragment;
import app.station.viewmodel.StationMainToDetailDirections;
import app.station.viewmodel.StationMainViewModel;
import app.accessibility.EventTracker;
import app.accessibility.VoiceOverHelper;

import com.google.gson.Gson;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.Objects;

public final class StationFragmentMain extends LoadFragment<BusStations> {

    /**
     * Whether this adapter holds rows also decides how showMessage behaves and whether the list is
     * shown again when the view is recreated for the same city.
     */
    public final BusStationProvider stationAdapter = new BusStationProvider();
    /**
     * Assigned in onActivityCreated; locateSupportCity, requestNearestStations and the position
     * observer all call it, so they must not run before that.
     */
    public StationMainViewModel viewModel;
    /**
     * Compared with the shared selectCity value in onActivityCreated to decide between a full
     * reload and just restoring the screen.
     */
    public City saveSelectCity;                // 保存当前城市
    public boolean voiceNoticePending;         //是否播报最近站点信息
    public boolean permissionCheckPending = true;     // 权限检测待执行标记
    /**
     * Created lazily by _$_findCachedViewById and emptied in onDestroyView.
     */
    public HashMap<Integer, View> viewCache;

    /**
     * Starts at the default distance; onActivityCreated resets it and refreshes when it differs.
     * The station request itself always sends the default from AppConstants, not this field.
     */
    public int queryDistance = AppConstants.globalData.getDEFAULT_QUERY_STATION_DISTANCE();

    // == 生命周期 ========================================================================

    @Override
    public void initUi() {
        initImmersionBar(R.color.colorPrimary);
        // Labels the user icon for screen readers as a normal button with the personal-centre
        // text.
        VoiceOverHelper.Utils.describe((ImageButton) _$_findCachedViewById(R.id.station_user_icon), VoiceOverHelper.DescriptionType.BTN_NORMAL, getString(R.string.voiceover_personal_center));
        //无障碍服务
        setAccessibilityTitle((TextView) _$_findCachedViewById(R.id.station_tv_city), null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The factory runs only when no StationMainViewModel is stored for this fragment yet. The
        // class needs a public constructor taking two LiveData, passed in the order tbecons,
        // selectCity.
        viewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
            @NonNull
            @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                try {
                    // Any failure, such as NoSuchMethodException or an InvocationTargetException
                    // from the constructor, is passed to rethrow.
                    return modelClass.getConstructor(LiveData.class, LiveData.class).newInstance(getSharedViewModel().getTbecons(), getSharedViewModel().getSelectCity());
                } catch (Throwable throwable) {
                    // rethrow never returns; the throw keyword here only satisfies the compiler's
                    // need for create to return or throw.
                    throw rethrow(throwable);
                }
            }

            // 原样抛出构造时的异常，不做包装
            @SuppressWarnings("unchecked")
            private <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
                // The unchecked cast to E is erased at run time, so a checked Throwable leaves
                // create without being declared or wrapped.
                throw (E) thrown;
            }
        }).get(StationMainViewModel.class);
        // Publishes the view model's fix point on the shared view model.
        getSharedViewModel().setFixPoint(viewModel.getFixPoint());

        ((RecyclerView) _$_findCachedViewById(R.id.station_rv)).setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        ((RecyclerView) _$_findCachedViewById(R.id.station_rv)).setAdapter(stationAdapter);
        stationAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Ignores fast repeats and merged entries with an empty station list; requireNonNull
            // below throws if no city is selected at that moment.
            if (!isFastClick() && !stationAdapter.getData().get(position).getStations().isEmpty()) {
                City city = Objects.requireNonNull(getSharedViewModel().getSelectCity().getValue());
                StationMerge entity = stationAdapter.getData().get(position);
                // The third direction argument is always null from this screen.
                StationMainToDetailDirections directions = new StationMainToDetailDirections(city, entity, null);
                FragmentKt.findNavController(this).navigate(directions);
            }
        });


        // ** 城市 **
        // 已获取支持城市信息，但当前城市不受支持且尚未选择城市时，显示不支持提示
        if (null != getSharedViewModel().getSupportCity().getValue()) {
            if (null == getSharedViewModel().getSupportCity().getValue().getCurrentCity()
                    || TextUtils.isEmpty(getSharedViewModel().getSupportCity().getValue().getCurrentCity().getRegion())) {
                if (null == getSharedViewModel().getSelectCity().getValue()) {
                    ((TextView) _$_findCachedViewById(R.id.station_tv_city)).setText(getString(R.string.msg_not_support_city));
                    ((RelativeLayout) _$_findCachedViewById(R.id.station_rl_no_data)).setVisibility(View.VISIBLE);
                    ((RecyclerView) _$_findCachedViewById(R.id.station_rv)).setVisibility(View.GONE);
                }
            }
        }

        City value = getSharedViewModel().getSelectCity().getValue();
        if (null != value) {
            // Objects.equals relies on City's equals. On first creation saveSelectCity is null, so
            // any selected city takes the reload branch; coming back with the same city takes the
            // restore branch.
            if (!Objects.equals(value, saveSelectCity)) {
                getLoadingDialog().show();
                showCity(value);

                HashMap<String, String> temMap = new HashMap<String, String>();
                temMap.put("SelectedCity", value.getName());
                temMap.put("RoleVersion", AppConstants.globalData.getCUR_THEME().getValue());
                // Throws if a city is selected before supported-city data has arrived.
                City currentCity = Objects.requireNonNull(getSharedViewModel().getSupportCity().getValue()).getCurrentCity();
                // A missing current city or a missing name is reported under a fixed label.
                String currentCityName = (null == currentCity || null == currentCity.getName()) ? "不支持城市" : currentCity.getName();
                temMap.put("PositioningCity", currentCityName);
                EventTracker.trackEvent(temMap, "SelectCity", getBaseActivity());
                // Recorded so that recreating the view with this same city skips the reload and
                // analytics event.
                saveSelectCity = value;
            } else {
                ((TextView) _$_findCachedViewById(R.id.station_tv_city)).setText(value.getName());
                Logger.log("selectCity:", String.valueOf(stationAdapter.getData().size()));
                // The list is only made visible again when the adapter still holds rows from the
                // earlier load.
                if (stationAdapter.getData().size() > 0) {
                    ((RecyclerView) _$_findCachedViewById(R.id.station_rv)).setVisibility(View.VISIBLE);
                }
                if (queryDistance != AppConstants.globalData.getDEFAULT_QUERY_STATION_DISTANCE()) {
                    queryDistance = AppConstants.globalData.getDEFAULT_QUERY_STATION_DISTANCE();
                    // Used here as a refresh trigger: it checks permission, then either locates
                    // the supported city or requests nearest stations.
                    isShakeEnabled();
                }
            }
        }

        getSharedViewModel().getSelectCity().observe(getViewLifecycleOwner(), city -> {
            // Keeping saveSelectCity in step means a later onActivityCreated with the same city
            // restores the screen instead of reloading it.
            saveSelectCity = city;
            getLoadingDialog().show();
            showCity(city);
        });

        getSharedViewModel().getPosition().observe(getViewLifecycleOwner(), latLng -> {
            // Until supported-city data exists, each position update retries the lookup; after
            // that, the position only reaches the view model while a city is selected.
            if (null == getSharedViewModel().getSupportCity().getValue()) {
                locateSupportCity();
            } else {
                City city = getSharedViewModel().getSelectCity().getValue();
                if (null != city) {
                    viewModel.updateData(latLng);
                }
            }
        });

        viewModel.getSupportCitys().observe(getViewLifecycleOwner(), new ApiResponseObserver<SupportCity>() {
            @Override
            public void onSuccess(SupportCity entity) {
                if (entity != null) {
                    // The shared model is updated before the region check, so unsupported-city
                    // data is stored too, which stops further lookups from the position observer.
                    getSharedViewModel().updateSupportCity(entity);
                    //上报城市
                    if (null != entity.getCurrentCity() && !TextUtils.isEmpty(entity.getCurrentCity().getRegion())) {
                        String region = entity.getCurrentCity().getRegion();
                        // Only a non-empty current-city region reaches updateSplashAd.
                        viewModel.updateSplashAd(region);
                        HashMap<String, String> temMap = new HashMap<String, String>();
                        City currentCity = entity.getCurrentCity();
                        String currentCityName = (null == currentCity || null == currentCity.getName()) ? "不支持城市" : currentCity.getName();
                        temMap.put("PositioningCity", currentCityName);
                        temMap.put("RoleVersion", AppConstants.globalData.getCUR_THEME().getValue());
                        EventTracker.trackEvent(temMap, "LOCATION_SUCESS", getBaseActivity());
                    } else {
                        ((TextView) _$_findCachedViewById(R.id.station_tv_city)).setText(getString(R.string.msg_not_support_city));
                        ((RelativeLayout) _$_findCachedViewById(R.id.station_rl_no_data)).setVisibility(View.VISIBLE);
                        ((RecyclerView) _$_findCachedViewById(R.id.station_rv)).setVisibility(View.GONE);
                        // No station request follows on this path, so the loading dialog is closed
                        // here.
                        getLoadingDialog().hide();
                    }
                }

            }

            @Override
            public void onServerError(@NonNull String msg) {
                // Once supported-city data exists, later server errors stay silent and the earlier
                // data keeps being shown.
                if (getSharedViewModel().getSupportCity().getValue() == null) {
                    showMessageIfActive(msg);
                }
            }

            @Override
            public void onClientError(@NonNull String msg) {
                ((TextView) _$_findCachedViewById(R.id.station_tv_city)).setText("");
                // Client and network errors blank the city label before showing the error.
                showNetworkError(msg);
            }

            @Override
            public void onNetworkError() {
                ((TextView) _$_findCachedViewById(R.id.station_tv_city)).setText("");
                showNetworkError("(0x0001)");
            }

            @Override
            public void onNoData() {
                // An empty response only changes the screen when no supported-city data was stored
                // before.
                if (getSharedViewModel().getSupportCity().getValue() == null) {
                    ((RelativeLayout) _$_findCachedViewById(R.id.station_rl_no_data)).setVisibility(View.VISIBLE);
                    ((RecyclerView) _$_findCachedViewById(R.id.station_rv)).setVisibility(View.GONE);
                    showMessageIfActive("无数据");
                }
            }

            @Override
            public void logRequestError(Exception e) {
                // Closes the loading dialog opened by locateSupportCity or a station request.
                getLoadingDialog().hide();
            }
        });

        // Nearest-station results go to the callback inherited from LoadFragment.
        viewModel.getNearestStations().observe(getViewLifecycleOwner(), callback);

        ((RelativeLayout) _$_findCachedViewById(R.id.station_rl_city)).setOnClickListener(new ClickHandler(0, this));
        ((Button) _$_findCachedViewById(R.id.station_check_city)).setOnClickListener(new ClickHandler(1, this));
        ((ImageButton) _$_findCachedViewById(R.id.station_user_icon)).setOnClickListener(new ClickHandler(2, this));
        // First lookup when the shared model has no supported-city data; otherwise the cached data
        // is reused.
        if (null == getSharedViewModel().getSupportCity().getValue()) {
            locateSupportCity();
        }
    }

    @Override
    public void refreshNetData() {
        // Retries from the position already held; nothing happens until a position exists.
        locateSupportCity();
    }


    @Override
    public void onResume() {
        super.onResume();
        // 仅在首次检测到无定位权限时跳转到权限页
        if (this.permissionCheckPending && !gpsPermissionIsAllow()) {
            this.permissionCheckPending = false;
            // Navigation errors here are logged instead of propagated, so onResume always
            // completes.
            try {
                if (!isFastClick()) {
                    FragmentKt.findNavController(this).navigate(R.id.action_stationFragmentMain_to_permissionFragment);
                }
            } catch (Exception e) {
                Logger.error("打开权限页", e.getMessage());
            }
        }
    }

    @Nullable
    @Override
    public Integer getTopBarView() {
        return R.layout.station_fragment_main_topbar;
    }

    @Override
    public int getContentView() {
        return R.layout.station_fragment_main;
    }

    @NonNull
    @Override
    public PageType getCurPage() {
        return PageType.STATION_PAGE_MAIN;
    }

    @Override
    public boolean isShakeEnabled() {
        // Always returns true. It chooses between the permission page, a supported-city lookup,
        // and a station refresh with the loading dialog shown.
        if (!gpsPermissionIsAllow()) {
            getLoadingDialog().hide();
            if (!isFastClick()) {
                FragmentKt.findNavController(this).navigate(R.id.action_stationFragmentMain_to_permissionFragment);
            }
        } else {
            // 支持城市信息是否存在
            if (getSharedViewModel().getSupportCity().getValue() == null) {
                locateSupportCity();
            } else {
                getLoadingDialog().show();
                requestNearestStations();
            }
        }
        return true;
    }

    /****
     * 显示选中的城市，城市已开通时请求其最近站点
     */
    public final void showCity(City city) {
        // Without permission the loading dialog that callers opened is closed before redirecting.
        if (gpsPermissionIsAllow()) {
            // A null city or one with an empty region ends in showMessage, which itself swaps in a
            // server-error text when the list already has rows.
            if (city != null && !TextUtils.isEmpty(city.getRegion( ))) {
                Logger.log("look->" + new Gson().toJson(city));
                ((TextView) _$_findCachedViewById(R.id.station_tv_city)).setText(city.getName( ));
                VoiceOverHelper.Utils.describe((RelativeLayout) _$_findCachedViewById(R.id.station_rl_city), VoiceOverHelper.DescriptionType.BTN_NORMAL, Objects.requireNonNull(city.getName( )));
                // Throws if supported-city data is missing; contains uses City's equals, so a
                // selected city outside the open list shows the no-data view.
                if (Objects.requireNonNull(getSharedViewModel().getSupportCity( ).getValue( )).getOpenCitys( ).contains(city)) {
                    //请求最近站点
                    stationAdapter.setList(null);
                    requestNearestStations( );
                } else {
                    ((RelativeLayout) _$_findCachedViewById(R.id.station_rl_no_data)).setVisibility(View.VISIBLE);
                    ((RecyclerView) _$_findCachedViewById(R.id.station_rv)).setVisibility(View.GONE);
                    // No station request follows, so the loading dialog is closed here.
                    getLoadingDialog().hide();
                }
            } else {
                showMessage("不支持的城市");
            }
        } else {
            getLoadingDialog( ).hide( );
            if (!isFastClick( ))
                FragmentKt.findNavController(this).navigate(R.id.action_stationFragmentMain_to_permissionFragment);
        }
    }

    /*****
     * 通过已获取到的经纬度，获取当前经纬度所在的城市
     *****/
    public final void locateSupportCity() {
        // Does nothing while no position is known; the position observer calls this again once one
        // arrives.
        Latlng latLng = getSharedViewModel().getPosition().getValue();
        if (latLng != null) {
            if (null == getSharedViewModel().getSupportCity().getValue()) {
                getLoadingDialog().show();
                ((TextView) _$_findCachedViewById(R.id.station_tv_city)).setText(getString(R.string.msg_loading_location_msg));
                // The result arrives in the getSupportCitys observer set up in onActivityCreated.
                viewModel.updateSupportCitys(latLng);
            } else {
                // With supported-city data already present, this goes straight to the station
                // query.
                requestNearestStations();
            }
        }
    }

    //查询最近站点
    public final void requestNearestStations() {
        // Needs a selected city with a non-empty region; otherwise only a "locating" message is
        // shown.
        if (getSharedViewModel().getSelectCity().getValue() != null && !TextUtils.isEmpty(Objects.requireNonNull(getSharedViewModel().getSelectCity().getValue( )).getRegion( ))) {
            // Set before the request so the next loadSuccess announces the result exactly once.
            voiceNoticePending = true;
            ((RelativeLayout) _$_findCachedViewById(R.id.station_rl_no_data)).setVisibility(View.GONE);
            ((RecyclerView) _$_findCachedViewById(R.id.station_rv)).setVisibility(View.VISIBLE);
            // Throws if no position is known yet, and it always uses the default distance.
            RequestStationBean reqBody = new RequestStationBean(Objects.requireNonNull(getSharedViewModel().getPosition().getValue()).getLatitude(), Objects.requireNonNull(getSharedViewModel().getPosition().getValue()).getLongitude(), Objects.requireNonNull(Objects.requireNonNull(getSharedViewModel().getSelectCity().getValue()).getRegion()), AppConstants.globalData.getDEFAULT_QUERY_STATION_DISTANCE());
            viewModel.updateNearestStation(reqBody);
        } else {
            showMessageIfActive("定位中，请稍后...");
        }
    }

    public final BusStationProvider getBusStationAdapter() {
        return stationAdapter;
    }

    @Override
    public boolean isUnPeekObserved( ) {
        return true;
    }

    @Override
    public void showMessage(@NonNull String msg) {
        // While the list has rows, any message is replaced by a fixed server-error text and
        // logged, so existing results stay on screen.
        if (stationAdapter.getData().size() > 0) {
            showMessageIfActive("服务器数据异常...");
            Logger.error("服务器数据异常...");
        } else {
            super.showMessage(msg);
        }

    }

    @Override
    public void loadSuccess(BusStations data) {
        // 列表为空时整体设置数据，否则更新已有数据
        if (null == stationAdapter.getData() || stationAdapter.getData().isEmpty()) {
            // toMutableList copies the stations into a new list, which the adapter then owns.
            stationAdapter.setNewInstance(CollectionsKt.toMutableList(data.getStations()));
        } else {
            stationAdapter.setList(data.getStations());
        }

        /*播报最近站点信息*/
        if (voiceNoticePending) {
            voiceNoticePending = false;
            // Fills the msg_voice_near template with the default distance and then the station
            // count, and shows it through showErrorMessage.
            String msg = String.format(getString(R.string.msg_voice_near), AppConstants.globalData.getDEFAULT_QUERY_STATION_DISTANCE(), data.getStations().size());
            showErrorMessage(msg);
        }
    }

    @Override
    public void onDestroyView( ) {
        super.onDestroyView();
        // Clearing the cache stops views from the destroyed hierarchy from being returned after
        // the view is recreated.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Before the view exists or after it is destroyed, this returns null and caches
                // nothing; the callers' casts then fail when they use the result.
                return null;
            }
            view = root.findViewById(id);
            // A null from findViewById is cached too, but it is looked up again next time because
            // the check above treats null as a miss.
            viewCache.put(id, view);
        }
        return view;
    }
}
