/*
 * Navigation action from the circuit diagram to the collect-route destination, carrying one
 * CollectBusRouteBean under the key collectItem. The constructor rejects null and keeps the bean
 * in a public raw map. getArguments copies it into a fresh Bundle on each call, choosing
 * Parcelable or Serializable storage from what CollectBusRouteBean implements. Equality and
 * hashing combine the item with the action id.
 */
package app.navigation.circuit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.ralretor.gz.framework.data.db.bean.CollectBusRouteBean;

import com.ralretor.gz.stylea.R;

import java.io.Serializable;
import java.util.HashMap;

public class ToCollectRouteAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * The marker parameter is never read; only the bean is stored.
     */
    public ToCollectRouteAction(@NonNull CollectBusRouteBean collectItem, CircuitDirections marker) {
        if (collectItem == null) {
            throw new IllegalArgumentException("Argument \"collectItem\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("collectItem", collectItem);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("collectItem")) {
            CollectBusRouteBean collectItem = (CollectBusRouteBean) arguments.get("collectItem");
            // The check is on the class rather than the instance, so a null item is still written
            // with putParcelable; if the class implements neither interface, a non-null item makes
            // this method throw.
            if (Parcelable.class.isAssignableFrom(CollectBusRouteBean.class) || collectItem == null) {
                __result.putParcelable("collectItem", Parcelable.class.cast(collectItem));
            } else if (Serializable.class.isAssignableFrom(CollectBusRouteBean.class)) {
                __result.putSerializable("collectItem", Serializable.class.cast(collectItem));
            } else {
                throw new UnsupportedOperationException(CollectBusRouteBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_circuitDiagramFragment_to_collectRouteFragment;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public CollectBusRouteBean getCollectItem() {
        return (CollectBusRouteBean) arguments.get("collectItem");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ToCollectRouteAction that = (ToCollectRouteAction) object;
        if (arguments.containsKey("collectItem") != that.arguments.containsKey("collectItem")) {
            return false;
        }
        // Null-tolerant comparison: two null items count as equal, otherwise the bean's own equals
        // decides.
        if (getCollectItem() != null ? !getCollectItem().equals(that.getCollectItem()) : that.getCollectItem() != null) {
            return false;
        }
        if (getActionId() != that.getActionId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // A null item adds 0, matching equals; with a null item the result is 31 * 31 + actionId,
        // that is 961 + actionId.
        result = 31 * result + (getCollectItem() != null ? getCollectItem().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionCircuitDiagramFragmentToCollectRouteFragment(actionId=" + getActionId() + "){"
                + "collectItem=" + getCollectItem()
                + "}";
    }
}
