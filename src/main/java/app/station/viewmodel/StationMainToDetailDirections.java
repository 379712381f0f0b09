/*
 * Carries the arguments for the navigation action from the main station screen to station detail:
 * a selected City and a StationMerge. The constructor stores both by name in a map. getArguments
 * copies each present key into a Bundle as Parcelable or Serializable, depending on the argument's
 * declared class. getActionId gives the destination action. equals, hashCode and toString are all
 * built from the two getters plus the action id. The marker argument only tells this constructor
 * apart and is ignored.
 */
package app.station.viewmodel;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.resource.IdRes;

import com.ralretor.gz.framework.data.http.result.beans.City;
import com.ralretor.gz.framework.data.http.result.beans.StationMerge;

import java.io.Serializable;
import java.util.HashMap;

public class StationMainToDetailDirections implements NavDirections {
  /**
   * Raw map from argument name to value; its keys are reused unchanged as the Bundle keys.
   */
  public final HashMap arguments = new HashMap();

  public StationMainToDetailDirections(@NonNull City selectCity,
      @NonNull StationMerge stationMerge, StationDetailMarker stationDetailMarker) {
    // Both checks run at run time because @NonNull alone does not stop a null; selectCity is
    // checked and stored before stationMerge is looked at.
    if (selectCity == null) {
      throw new IllegalArgumentException("Argument \"selectCity\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("selectCity", selectCity);
    if (stationMerge == null) {
      throw new IllegalArgumentException("Argument \"stationMerge\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("stationMerge", stationMerge);
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("selectCity")) {
      City selectCity = (City) arguments.get("selectCity");
      // The branch depends on whether StationMerge or City implement the interface, not on the
      // object; a null value goes through putParcelable as null.
      if (Parcelable.class.isAssignableFrom(City.class) || selectCity == null) {
        __result.putParcelable("selectCity", Parcelable.class.cast(selectCity));
      } else if (Serializable.class.isAssignableFrom(City.class)) {
        __result.putSerializable("selectCity", Serializable.class.cast(selectCity));
      } else {
        throw new UnsupportedOperationException(City.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("stationMerge")) {
      StationMerge stationMerge = (StationMerge) arguments.get("stationMerge");
      if (Parcelable.class.isAssignableFrom(StationMerge.class) || stationMerge == null) {
        __result.putParcelable("stationMerge", Parcelable.class.cast(stationMerge));
      } else if (Serializable.class.isAssignableFrom(StationMerge.class)) {
        __result.putSerializable("stationMerge", Serializable.class.cast(stationMerge));
      } else {
        // Thrown only when StationMerge is neither Parcelable nor Serializable, and only once
        // getArguments is called.
        throw new UnsupportedOperationException(StationMerge.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public int getActionId() {
    // This constant is what the navigation graph matches to pick the destination.
    return IdRes.action_stationFragmentMain_to_stationFragmentDetail;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public City getSelectCity() {
    return (City) arguments.get("selectCity");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public StationMerge getStationMerge() {
    // The cast trusts that only a StationMerge was stored under this key.
    return (StationMerge) arguments.get("stationMerge");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || StationMainToDetailDirections.class != object.getClass()) {
        return false;
    }
    StationMainToDetailDirections that = (StationMainToDetailDirections) object;
    // Presence of each key is matched first, so a key left out is not treated as equal to one
    // holding null.
    if (arguments.containsKey("selectCity") != that.arguments.containsKey("selectCity")) {
      return false;
    }
    if (getSelectCity() != null ? !getSelectCity().equals(that.getSelectCity()) : that.getSelectCity() != null) {
      return false;
    }
    if (arguments.containsKey("stationMerge") != that.arguments.containsKey("stationMerge")) {
      return false;
    }
    if (getStationMerge() != null ? !getStationMerge().equals(that.getStationMerge()) : that.getStationMerge() != null) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Worked example: hashes 2 and 3 give (31+2)*31+3=1026, then 1026*31=31806 plus the action id;
    // this stays consistent with equals because both use the same fields.
    int result = 1;
    result = 31 * result + (getSelectCity() != null ? getSelectCity().hashCode() : 0);
    result = 31 * result + (getStationMerge() != null ? getStationMerge().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionStationFragmentMainToStationFragmentDetail(actionId=" + getActionId() + "){"
        + "selectCity=" + getSelectCity()
        + ", stationMerge=" + getStationMerge()
        + "}";
  }
}
