/*
 * Packages two string arguments, title and urlChangePar, for one navigation action in the form the
 * Navigation library consumes. The constructor checks both values and stores them in argumentMap.
 * A NavController given this object reads getActionId and getArguments, and getArguments copies
 * the map into a Bundle under the same keys. The getters, equals, hashCode and toString all read
 * argumentMap at call time.
 */
package app.nav.login;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

public class ActionGoLoginFragmentToWebFragment implements NavDirections {
  /**
   * Public map from argument name to value that every other method reads, so any entry changed
   * here also changes the Bundle, the equality and the hash.
   */
  public final HashMap argumentMap = new HashMap();

  @SuppressWarnings("unchecked")
  public ActionGoLoginFragmentToWebFragment(@NonNull String title,
      @NonNull String urlChangePar, Void marker) {
    // Each value is checked before it is stored, so a constructed object starts with both keys
    // present and never holds a null.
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
    // A new Bundle is built on each call, and a key missing from the map is left out rather than
    // written as null.
    Bundle __result = new Bundle();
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
    return com.ralretor.gz.stylea.R.id.action_goLoginFragment_to_webFragment;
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
    if (object == null || ActionGoLoginFragmentToWebFragment.class != object.getClass()) {
      return false;
    }
    ActionGoLoginFragmentToWebFragment that = (ActionGoLoginFragmentToWebFragment) object;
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
    // Example: with title hash t, urlChangePar hash u and action id a, the result is ((31 + t) *
    // 31 + u) * 31 + a, or 29791 + 961t + 31u + a, wrapping on int overflow.
    int result = 1;
    result = 31 * result + ((getTitle() != null ? getTitle().hashCode() : 0));
    result = 31 * result + ((getUrlChangePar() != null ? getUrlChangePar().hashCode() : 0));
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionGoLoginFragmentToWebFragment(actionId=" + getActionId() + "){"
        + "title=" + getTitle()
        + ", urlChangePar=" + getUrlChangePar()
        + "}";
  }
}
