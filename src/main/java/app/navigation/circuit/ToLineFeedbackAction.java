/*
 * Navigation action from the circuit diagram to the line feedback destination, holding one
 * non-null UiRoute under the key uiRoute. getArguments rebuilds a Bundle from the map on every
 * call. It stores the route as a Parcelable when UiRoute implements Parcelable, as a Serializable
 * otherwise, and fails when it is neither. equals and hashCode use the route and the action id.
 */
package app.navigation.circuit;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.ralretor.gz.framework.ui.models.UiRoute;

import com.ralretor.gz.stylea.R;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public class ToLineFeedbackAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * The marker argument is not stored; only the route enters the arguments map.
     */
    public ToLineFeedbackAction(@NonNull UiRoute uiRoute, CircuitDirections marker) {
        if (uiRoute == null) {
            throw new IllegalArgumentException("Argument \"uiRoute\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("uiRoute", uiRoute);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("uiRoute")) {
            UiRoute uiRoute = (UiRoute) arguments.get("uiRoute");
            // The branch is chosen from UiRoute's declared type, so every call uses the same
            // storage kind; a null route only reaches here if the public map was altered after
            // construction.
            if (Parcelable.class.isAssignableFrom(UiRoute.class) || uiRoute == null) {
                __result.putParcelable("uiRoute", Parcelable.class.cast(uiRoute));
            } else if (Serializable.class.isAssignableFrom(UiRoute.class)) {
                __result.putSerializable("uiRoute", Serializable.class.cast(uiRoute));
            } else {
                throw new UnsupportedOperationException(UiRoute.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_circuitDiagramFragment_to_lineFeedbackFragment;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public UiRoute getUiRoute() {
        return (UiRoute) arguments.get("uiRoute");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ToLineFeedbackAction that = (ToLineFeedbackAction) object;
        if (arguments.containsKey("uiRoute") != that.arguments.containsKey("uiRoute")) {
            return false;
        }
        // Compares routes with UiRoute.equals, treating two null routes as equal.
        if (getUiRoute() != null ? !getUiRoute().equals(that.getUiRoute()) : that.getUiRoute() != null) {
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
        // Same inputs as equals: the route's hash, or 0 when null, folded with the action id.
        result = 31 * result + (getUiRoute() != null ? getUiRoute().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionCircuitDiagramFragmentToLineFeedbackFragment(actionId=" + getActionId() + "){"
                + "uiRoute=" + getUiRoute()
                + "}";
    }
}
