/*
 * Describes a navigation action that passes two strings, title and urlChangePar, to its
 * destination. The constructor checks both and stores them in argumentMap. getArguments copies
 * them into a Bundle under the same names, and getActionId names the action that the Bundle
 * belongs to. Equality, hash and text form are read from the map together with the action id, so
 * two instances holding the same strings compare equal.
 */
package app.nav.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class ActionSettingFragmentMainToWebFragment implements NavDirections {
  /**
   * Every getter and the Bundle builder read this public map, so it alone defines what the action
   * carries.
   */
  public final HashMap argumentMap = new HashMap();

  @SuppressWarnings("unchecked")
  public ActionSettingFragmentMainToWebFragment(@NonNull String title,
      @NonNull String urlChangePar, Void marker) {
    // A null throws IllegalArgumentException before anything is returned, so a constructed
    // instance holds a non-null value for both keys.
    if (title == null) {
      throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
    }
    this.argumentMap.put("title", title);
    if (urlChangePar == null) {
      throw new IllegalArgumentException("Argument \"urlChangePar\" is marked as non-null but was passed a null value.");
    }
    this.argumentMap.put("urlChangePar", urlChangePar);
  }

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // Keys absent from the map are skipped rather than written as null, and the destination must
    // read the values with these exact key strings.
    if (argumentMap.containsKey("title")) {
      String title = (String) argumentMap.get("title");
      __result.putString("title", title);
    }
    if (argumentMap.containsKey("urlChangePar")) {
      String urlChangePar = (String) argumentMap.get("urlChangePar");
      __result.putString("urlChangePar", urlChangePar);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return com.ralretor.gz.stylea.R.id.action_settingFragmentMain_to_webFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTitle() {
    return (String) argumentMap.get("title");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getUrlChangePar() {
    return (String) argumentMap.get("urlChangePar");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || ActionSettingFragmentMainToWebFragment.class != object.getClass()) {
      return false;
    }
    ActionSettingFragmentMainToWebFragment that = (ActionSettingFragmentMainToWebFragment) object;
    // Presence is checked apart from the value because a missing key and a key mapped to null both
    // give a null getter result.
    if (argumentMap.containsKey("title") != that.argumentMap.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (argumentMap.containsKey("urlChangePar") != that.argumentMap.containsKey("urlChangePar")) {
      return false;
    }
    if (getUrlChangePar() != null ? !getUrlChangePar().equals(that.getUrlChangePar()) : that.getUrlChangePar() != null) {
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
    // Example: title hash t, urlChangePar hash u and action id a give 29791 + 961t + 31u + a,
    // wrapping on int overflow.
    result = 31 * result + ((getTitle() != null ? getTitle().hashCode() : 0));
    result = 31 * result + ((getUrlChangePar() != null ? getUrlChangePar().hashCode() : 0));
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionSettingFragmentMainToWebFragment(actionId=" + getActionId() + "){"
        + "title=" + getTitle()
        + ", urlChangePar=" + getUrlChangePar()
        + "}";
  }
}
