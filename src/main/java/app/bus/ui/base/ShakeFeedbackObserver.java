/*
 * Handles a Long-valued event against the presenter activity's state. If the route dialog is
 * showing, it sends the route beacon and passes the dialog text to notifyUser. Otherwise, when the
 * service reports an in-bus state and a current station exists, it boards that station. A handled
 * event plays a sound and vibrates as the global settings allow, while an unhandled one is passed
 * on unchanged through the presenter's eventLiveData.
 */
package app.bus.ui.base;

import androidx.lifecycle.Observer;

import settings.AppConstants;
import app.bus.state.impl.InBusState;

import com.ralretor.gz.framework.ui.models.UiStation;

public final class ShakeFeedbackObserver<T> implements Observer {
    public final BusBaseActivity presenter;

    public ShakeFeedbackObserver(BusBaseActivity activity){
        this.presenter = activity;
    }


    @Override
    public void onChanged(Object o) {
        Long t = (Long) o;
        boolean isHandle = false;
        if (presenter.routeDialog != null && presenter.routeDialog.isShowing()) {
            isHandle = true;
            presenter.sendBeaconForRoute();
            presenter.notifyUser(presenter.routeDialog.contentText.getText().toString());
        } else {
            // The check stops early when mService is null, so the bus state is only read when a
            // service exists.
            isHandle = presenter.mService != null && presenter.mService.busStateViewModel.getCurState().getValue() instanceof InBusState;
            if (isHandle) {
                UiStation curStation = presenter.currentStation;
                if (curStation != null) {
                    presenter.onBoardBus(curStation);
                    isHandle = true;
                } else {
                    isHandle = false;
                }
            }else{
                isHandle = false;
            }
        }

        if (isHandle) {
            if (AppConstants.globalData.getOPEN_SHAKING_SOUND()) {
                presenter.playAlertSound();
            }

            if (AppConstants.globalData.getOPEN_SHAKING_VIBRATE()) {
                presenter.vibrate();
            }
        } else {
            presenter.eventLiveData.setValue(t);
        }
    }
}
