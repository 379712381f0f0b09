/*
 * Observer that casts each new value to a List and, on every change, reads the presenter's
 * bus-state LiveData to test whether the current state is a WaitingBusState.
 */
package app.bus.ui.base;

import androidx.lifecycle.Observer;

import app.bus.state.impl.WaitingBusState;

import java.util.List;

public final class RouteStateObserver<T> implements Observer{
    public final BusBaseActivity presenter ;

    public RouteStateObserver(BusBaseActivity activity){
        presenter = activity;
    }

    @Override
    public void onChanged(Object t) {
        List data = (List) t;
        Object o = presenter.getBusStateLiveData().getValue();
        boolean isWaiting = false;
        if(o instanceof WaitingBusState){
            isWaiting = true;
        }
    }
}
