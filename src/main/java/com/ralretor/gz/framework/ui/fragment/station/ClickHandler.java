/*
 * Turns clicks on the station page into actions: one listener class whose int kind picks the
 * branch, with target cast to StationFragmentMain in every branch. Kind 0 handles the city bar.
 * Without location permission it goes to the permission page. While the rider is waiting for a bus
 * or on one, it refuses a city change. Otherwise it opens city selection once a city is selected
 * or the open-city list is non-empty. Kind 1 replays a click on the city bar so it takes the kind
 * 0 path, and kind 2 opens settings.
 */
package com.ralretor.gz.framework.ui.fragment.station;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.fragment.FragmentKt;

import com.ralretor.gz.stylea.R;
import app.bus.state.impl.InBusState;
import app.bus.state.impl.WaitingBusState;

import java.util.Objects;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; StationFragmentMain registers 0 for the city bar, 1 for the
     * check-city button and 2 for the user icon.
     */
    public final int kind;
    /**
     * Every branch casts this to StationFragmentMain, so any other object gives a
     * ClassCastException on click.
     */
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Repeated taps inside the fast-click window do nothing at all, not even a
                // message.
                if (!((StationFragmentMain) target).isFastClick()) {
                    if (!((StationFragmentMain) target).gpsPermissionIsAllow()) {
                        ((StationFragmentMain) target).getLoadingDialog().hide();
                        FragmentKt.findNavController((StationFragmentMain) target).navigate(R.id.action_stationFragmentMain_to_permissionFragment);
                    } else {
                        String msg;
                        // Bus state is checked before any city data, and a waiting state takes
                        // precedence over an in-bus state; both end in a message instead of
                        // navigation.
                        if (((StationFragmentMain) target).getBaseActivity().getBusStateLiveData().getValue() instanceof WaitingBusState) {
                            msg = ((StationFragmentMain) target).getString(R.string.msg_waiting_not_change_city);
                        } else if (((StationFragmentMain) target).getBaseActivity().getBusStateLiveData().getValue() instanceof InBusState) {
                            msg = ((StationFragmentMain) target).getString(R.string.msg_inbus_not_change_city);
                        } else {
                            // 已选择城市，或已获取到开通城市列表时，进入城市选择页
                            if (null != (((StationFragmentMain) this.target).getSharedViewModel().getSelectCity().getValue())
                                    || (null != (((StationFragmentMain) this.target).getSharedViewModel().getSupportCity().getValue())
                                    && !Objects.requireNonNull((((StationFragmentMain) this.target).getSharedViewModel().getSupportCity().getValue())).getOpenCitys().isEmpty())) {
                                FragmentKt.findNavController((StationFragmentMain) target)
                                        .navigate(new ActionOnlyNavDirections(R.id.action_stationFragmentMain_to_citySelectionFragment));
                                // Returning here skips showMessageIfActive below, since msg is
                                // only assigned on the message paths.
                                return;
                            }
                            // 支持城市尚未获取，提示正在定位
                            msg = ((StationFragmentMain) target).getString(R.string.msg_loading_location);
                        }
                        ((StationFragmentMain) target).showMessageIfActive(msg);
                    }
                }
                break;
            case 1:
                ((RelativeLayout) ((StationFragmentMain) this.target)._$_findCachedViewById(R.id.station_rl_city)).callOnClick();
                break;
            case 2:
                if (!((StationFragmentMain) target).isFastClick()) {
                    FragmentKt.findNavController((StationFragmentMain) target).navigate(new ActionOnlyNavDirections(R.id.action_stationFragmentMain_to_settingFragmentMain));
                }
                break;
            default:
                // Any kind other than 0, 1 or 2 raises a NullPointerException.
                throw null;

        }
    }
}
