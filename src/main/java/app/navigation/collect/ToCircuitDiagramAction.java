/*
 * Navigation action from the collect-item-more destination to the circuit diagram, carrying a City
 * under selectCity and a UiRoute under uiRoute. The constructor requires both and keeps them in a
 * public raw map. getArguments writes each present key into a new Bundle independently, as
 * Parcelable or Serializable according to the declared class. equals, hashCode and toString cover
 * both values plus the action id.
 */
package app.navigation.collect;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.ralretor.gz.framework.data.http.result.beans.City;
import com.ralretor.gz.framework.ui.models.UiRoute;

import com.ralretor.gz.stylea.R;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public class ToCircuitDiagramAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("all")
    public ToCircuitDiagramAction(@NonNull City selectCity,
                                  @NonNull UiRoute uiRoute, SelectDirections marker) {
        if (selectCity == null) {
            throw new IllegalArgumentException("Argument \"selectCity\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("selectCity", selectCity);
        // selectCity is already in the map when a null uiRoute throws, but the exception means the
        // half-built action is never returned.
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
        if (arguments.containsKey("selectCity")) {
            City selectCity = (City) arguments.get("selectCity");
            // Storage kind depends on City's declared class, not the runtime object; a class
            // implementing neither interface makes this throw for a non-null city.
            if (Parcelable.class.isAssignableFrom(City.class) || selectCity == null) {
                __result.putParcelable("selectCity", Parcelable.class.cast(selectCity));
            } else if (Serializable.class.isAssignableFrom(City.class)) {
                __result.putSerializable("selectCity", Serializable.class.cast(selectCity));
            } else {
                throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // Checked independently of selectCity, so either key can be written without the other.
        if (arguments.containsKey("uiRoute")) {
            UiRoute uiRoute = (UiRoute) arguments.get("uiRoute");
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
        return R.id.action_collectItemMoreFragment_to_circuitDiagramFragment;
    }

    @SuppressWarnings({"unchecked", "cast", "RedundantCast"})
    @NonNull
    public City getSelectCity() {
        // Returns whatever the map holds; the constructor guarantees a non-null City unless the
        // public map is changed later.
        return (City) arguments.get("selectCity");
    }

    @SuppressWarnings({"unchecked", "cast", "RedundantCast"})
    @NonNull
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
        ToCircuitDiagramAction that = (ToCircuitDiagramAction) object;
        // Order of checks: key presence and value for selectCity, then for uiRoute, then the
        // action id; the first mismatch returns false.
        if (arguments.containsKey("selectCity") != that.arguments.containsKey("selectCity")) {
            return false;
        }
        if (getSelectCity() != null ? !getSelectCity().equals(that.getSelectCity()) : that.getSelectCity() != null) {
            return false;
        }
        if (arguments.containsKey("uiRoute") != that.arguments.containsKey("uiRoute")) {
            return false;
        }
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
        // Expands to 29791 + 961 * cityHash + 31 * routeHash + actionId with int overflow
        // wrapping; for example, two null values give 29791 + actionId.
        result = 31 * result + (getSelectCity() != null ? getSelectCity().hashCode() : 0);
        result = 31 * result + (getUiRoute() != null ? getUiRoute().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        // The printed label follows the navigation action's id name, not this class name.
        return "ActionCollectItemMoreFragmentToCircuitDiagramFragment(actionId=" + getActionId() + "){"
                + "selectCity=" + getSelectCity()
                + ", uiRoute=" + getUiRoute()
                + "}";
    }
}
