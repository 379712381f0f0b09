/*
 * Carries a City and a UiRoute to another screen as a navigation action. The constructor rejects
 * nulls and stores both values in argumentMap under the QueryArgsMarker keys. getArguments later
 * writes them into a Bundle, choosing Parcelable or Serializable storage from each declared class.
 * getActionId supplies the id the navigator pairs with that Bundle, and the getters, equals,
 * hashCode and toString all read the same map.
 */
package app.nav.query;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.ralretor.gz.framework.data.http.result.beans.City;
import com.ralretor.gz.framework.ui.models.UiRoute;

import java.io.Serializable;
import java.util.HashMap;

public class ActionQueryFragmentToCircuitDiagramFragment implements NavDirections {
  /**
   * Keyed by the QueryArgsMarker constants, which are reused unchanged as Bundle keys, so the
   * receiving side must read the values with those same strings.
   */
  public final HashMap argumentMap = new HashMap();

  @SuppressWarnings("unchecked")
  public ActionQueryFragmentToCircuitDiagramFragment(@NonNull City selectCity,
      @NonNull UiRoute uiRoute, QueryArgsMarker marker) {
    if (selectCity == null) {
      throw new IllegalArgumentException("Argument \"selectCity\" is marked as non-null but was passed a null value.");
    }
    this.argumentMap.put(QueryArgsMarker.SELECT_CITY, selectCity);
    if (uiRoute == null) {
      throw new IllegalArgumentException("Argument \"uiRoute\" is marked as non-null but was passed a null value.");
    }
    this.argumentMap.put(QueryArgsMarker.UI_ROUTE, uiRoute);
  }

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (argumentMap.containsKey(QueryArgsMarker.SELECT_CITY)) {
      City selectCity = (City) argumentMap.get(QueryArgsMarker.SELECT_CITY);
      // The test is on the declared class City, not on the runtime object, so the storage kind is
      // fixed by the type. A null value goes through putParcelable, which a Bundle accepts.
      if (Parcelable.class.isAssignableFrom(City.class) || selectCity == null) {
        __result.putParcelable(QueryArgsMarker.SELECT_CITY, Parcelable.class.cast(selectCity));
      } else if (Serializable.class.isAssignableFrom(City.class)) {
        __result.putSerializable(QueryArgsMarker.SELECT_CITY, Serializable.class.cast(selectCity));
      } else {
        // This failure happens when the arguments are requested, not when the object is built, so
        // a City that is neither Parcelable nor Serializable only shows up at navigation time.
        throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (argumentMap.containsKey(QueryArgsMarker.UI_ROUTE)) {
      UiRoute uiRoute = (UiRoute) argumentMap.get(QueryArgsMarker.UI_ROUTE);
      // The same type-based choice as for the city, here made on UiRoute.class.
      if (Parcelable.class.isAssignableFrom(UiRoute.class) || uiRoute == null) {
        __result.putParcelable(QueryArgsMarker.UI_ROUTE, Parcelable.class.cast(uiRoute));
      } else if (Serializable.class.isAssignableFrom(UiRoute.class)) {
        __result.putSerializable(QueryArgsMarker.UI_ROUTE, Serializable.class.cast(uiRoute));
      } else {
        throw new UnsupportedOperationException(UiRoute.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public int getActionId() {
    // Resource id of the action, which the navigator looks up in its graph; equals and hashCode
    // also include it.
    return com.ralretor.gz.stylea.R.id.action_queryFragment_to_circuitDiagramFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public City getSelectCity() {
    return (City) argumentMap.get(QueryArgsMarker.SELECT_CITY);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public UiRoute getUiRoute() {
    return (UiRoute) argumentMap.get(QueryArgsMarker.UI_ROUTE);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || ActionQueryFragmentToCircuitDiagramFragment.class != object.getClass()) {
      return false;
    }
    ActionQueryFragmentToCircuitDiagramFragment that = (ActionQueryFragmentToCircuitDiagramFragment) object;
    // Key presence is compared before the values, so an object that maps a key to null differs
    // from one that lacks the key, even though both getters return null.
    if (argumentMap.containsKey(QueryArgsMarker.SELECT_CITY) != that.argumentMap.containsKey(QueryArgsMarker.SELECT_CITY)) {
      return false;
    }
    if (getSelectCity() != null ? !getSelectCity().equals(that.getSelectCity()) : that.getSelectCity() != null) {
      return false;
    }
    if (argumentMap.containsKey(QueryArgsMarker.UI_ROUTE) != that.argumentMap.containsKey(QueryArgsMarker.UI_ROUTE)) {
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
    // Example: city hash c, route hash r and action id a give ((31 + c) * 31 + r) * 31 + a, which
    // is 29791 + 961c + 31r + a in wrapping int arithmetic.
    result = 31 * result + ((getSelectCity() != null ? getSelectCity().hashCode() : 0));
    result = 31 * result + ((getUiRoute() != null ? getUiRoute().hashCode() : 0));
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionQueryFragmentToCircuitDiagramFragment(actionId=" + getActionId() + "){"
        + "selectCity=" + getSelectCity()
        + ", uiRoute=" + getUiRoute()
        + "}";
  }
}
