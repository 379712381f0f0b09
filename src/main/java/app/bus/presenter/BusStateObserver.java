/*
 * Reacts to bus state changes by comparing each new value with the state constants held by the
 * service's view model. The normal state cancels the service's notification by its id, the in-bus
 * state shows a notification with a fixed title and empty text, and reaching the target calls the
 * service's arriveTopic.
 */
package app.bus.presenter;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.Observer;

import com.ralretor.gz.framework.service.BusService;

import java.util.Objects;

public final class BusStateObserver<T> implements Observer<T> {
    public final BusService service;

    public BusStateObserver(BusService service) {
        super();
        this.service = service;
    }

    public final void onChanged(T it) {
        if (Objects.equals(it, this.service.busStateViewModel.getStateNormal())) {
            NotificationManagerCompat.from(service).cancel(this.service.notificationId);
        } else if (!Objects.equals(it, this.service.busStateViewModel.getStateWaitingBus())) {
            if (Objects.equals(it, this.service.busStateViewModel.getStateInBus())) {
                this.service.showNotification("正在乘车中", "", "");
            } else if (Objects.equals(it, this.service.busStateViewModel.getStateArriveTopic())) {
                // 到达目标站点时不更新通知；下车，回到正常状态以便再次候车
                this.service.arriveTopic();
            }
        }
    }
}
