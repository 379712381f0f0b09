/*
 * Carries the arguments for the navigation action from station detail to circuit diagram: a
 * selected City and a UiRoute. The constructor stores both by name in a map. getArguments turns
 * that map into a Bundle, choosing Parcelable or Serializable from each argument's declared class.
 * getActionId names the action. equals and hashCode compare the arguments and the action id, so
 * two instances built from equal values match. The marker parameter only selects this constructor
 * and is not stored.
 */
package app.station.viewmodel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.resource.IdRes;

import com.ralretor.gz.framework.data.http.result.beans.City;
import com.ralretor.gz.framework.ui.models.UiRoute;

import java.io.Serializable;
import java.util.HashMap;

public class StationDetailToCircuitDirections implements NavDirections {
  /**
   * Keys double as the Bundle keys; values come back out through casts in the getters.
   */
  public final HashMap arguments = new HashMap();

  public StationDetailToCircuitDirections(@NonNull City selectCity,
      @NonNull UiRoute uiRoute, CircuitDiagramMarker circuitDiagramMarker) {
    // @NonNull is not enforced at run time, so each argument is checked by hand; the first null
    // throws before anything after it is stored.
    if (selectCity == null) {
      throw new IllegalArgumentException("Argument \"selectCity\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("selectCity", selectCity);
    if (uiRoute == null) {
      throw new IllegalArgumentException("Argument \"uiRoute\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("uiRoute", uiRoute);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("selectCity")) {
      City selectCity = (City) arguments.get("selectCity");
      // The test is on the declared class, not the runtime value; a null value takes the
      // Parcelable branch and puts null under the key.
      if (Parcelable.class.isAssignableFrom(City.class) || selectCity == null) {
        __result.putParcelable("selectCity", Parcelable.class.cast(selectCity));
      } else if (Serializable.class.isAssignableFrom(City.class)) {
        __result.putSerializable("selectCity", Serializable.class.cast(selectCity));
      } else {
        // Reached only when City implements neither interface, so Bundle building fails rather
        // than dropping the argument.
        throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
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
    return IdRes.action_stationFragmentDetail_to_circuitDiagramFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public City getSelectCity() {
    return (City) arguments.get("selectCity");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public UiRoute getUiRoute() {
    return (UiRoute) arguments.get("uiRoute");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || StationDetailToCircuitDirections.class != object.getClass()) {
        return false;
    }
    StationDetailToCircuitDirections that = (StationDetailToCircuitDirections) object;
    // Key presence is compared before values, so a missing key and a key mapped to null count as
    // different.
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
    // Example: city hash 5 and route hash 7 give 31+5=36, 36*31+7=1123, then 1123*31=34813 plus
    // the action id.
    int result = 1;
    result = 31 * result + (getSelectCity() != null ? getSelectCity().hashCode() : 0);
    result = 31 * result + (getUiRoute() != null ? getUiRoute().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    // The label is the action's name, so it differs from the class name.
    return "ActionStationFragmentDetailToCircuitDiagramFragment(actionId=" + getActionId() + "){"
        + "selectCity=" + getSelectCity()
        + ", uiRoute=" + getUiRoute()
        + "}";
  }
}
