/*
 * Packages the navigation action from the waiting-bus screen to the circuit-diagram screen
 * together with its two required arguments, a City and a UiRoute. The constructor validates both
 * and stores them in argumentMap, and the getters read them back from it. getArguments copies them
 * into a Bundle under the same key names. The navigation library reads getActionId and
 * getArguments when these directions are passed to navigate, and equals, hashCode and toString are
 * built from the same stored values plus the action id.
 */
package app.nav.waitingbus;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.resource.IdRes;

import com.ralretor.gz.framework.data.http.result.beans.City;
import com.ralretor.gz.framework.ui.models.UiRoute;

import java.io.Serializable;
import java.util.HashMap;

public class WaitingBusToCircuitDiagramDirections implements NavDirections {
  /**
   * Holds the arguments under the keys "selectCity" and "uiRoute"; because the map is public and
   * raw-typed, a value put under either key must match the type its getter casts to, or that
   * getter throws ClassCastException.
   */
  public final HashMap argumentMap = new HashMap();

  // the last parameter only marks this constructor and is not used
  public WaitingBusToCircuitDiagramDirections(City selectCity, UiRoute uiRoute,
      WaitingBusNavArgs marker) {
    // A null for either argument throws IllegalArgumentException before the object exists, so the
    // getters return non-null unless argumentMap is changed afterwards.
    if (selectCity == null) {
      throw new IllegalArgumentException("Argument \"selectCity\" is marked as non-null but was passed a null value.");
    }
    argumentMap.put("selectCity", selectCity);
    if (uiRoute == null) {
      throw new IllegalArgumentException("Argument \"uiRoute\" is marked as non-null but was passed a null value.");
    }
    argumentMap.put("uiRoute", uiRoute);
  }

  @NonNull
  public City getSelectCity() {
    return (City) argumentMap.get("selectCity");
  }

  @NonNull
  public UiRoute getUiRoute() {
    return (UiRoute) argumentMap.get("uiRoute");
  }

  @Override
  public int getActionId() {
    return IdRes.action_waitingBusFragment_to_circuitDiagramFragment;
  }

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __outArguments = new Bundle();
    if (argumentMap.containsKey("selectCity")) {
      City selectCity = (City) argumentMap.get("selectCity");
      // The check is made on the declared class, not the instance, so Parcelable wins when City
      // implements both interfaces; a null value also goes through putParcelable, and a class
      // implementing neither interface throws.
      if (Parcelable.class.isAssignableFrom(City.class) || selectCity == null) {
        __outArguments.putParcelable("selectCity", Parcelable.class.cast(selectCity));
      } else if (Serializable.class.isAssignableFrom(City.class)) {
        __outArguments.putSerializable("selectCity", Serializable.class.cast(selectCity));
      } else {
        throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (argumentMap.containsKey("uiRoute")) {
      UiRoute uiRoute = (UiRoute) argumentMap.get("uiRoute");
      if (Parcelable.class.isAssignableFrom(UiRoute.class) || uiRoute == null) {
        __outArguments.putParcelable("uiRoute", Parcelable.class.cast(uiRoute));
      } else if (Serializable.class.isAssignableFrom(UiRoute.class)) {
        __outArguments.putSerializable("uiRoute", Serializable.class.cast(uiRoute));
      } else {
        throw new UnsupportedOperationException(UiRoute.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __outArguments;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || WaitingBusToCircuitDiagramDirections.class != object.getClass()) {
        return false;
    }
    WaitingBusToCircuitDiagramDirections that = (WaitingBusToCircuitDiagramDirections) object;
    // Two directions are equal only when they hold the same keys, equal values under those keys
    // and the same action id.
    if (argumentMap.containsKey("selectCity") != that.argumentMap.containsKey("selectCity")) {
      return false;
    }
    if (getSelectCity() != null ? !getSelectCity().equals(that.getSelectCity()) : that.getSelectCity() != null) {
      return false;
    }
    if (argumentMap.containsKey("uiRoute") != that.argumentMap.containsKey("uiRoute")) {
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
    // Folds the fields in order, giving 29791 + 961·h(selectCity) + 31·h(uiRoute) + actionId, with
    // 0 for a null value, so equal directions get equal hashes.
    int result = 1;
    result = 31 * result + (getSelectCity() != null ? getSelectCity().hashCode() : 0);
    result = 31 * result + (getUiRoute() != null ? getUiRoute().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionWaitingBusFragmentToCircuitDiagramFragment(actionId="
        + IdRes.action_waitingBusFragment_to_circuitDiagramFragment + "){"
        + "selectCity=" + getSelectCity()
        + ", uiRoute=" + getUiRoute()
        + "}";
  }
}
