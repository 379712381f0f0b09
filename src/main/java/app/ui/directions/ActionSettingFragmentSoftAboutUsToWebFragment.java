/*
 * Carries a navigation action from the about-us settings screen to a web screen with two required
 * string arguments, title and urlChangePar. The constructor rejects nulls and stores both in a
 * map, getArguments copies whichever keys are present into a Bundle for the navigation library,
 * and equals, hashCode and toString all read through the same getters plus the fixed action id.
 */
package app.ui.directions;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.resource.IdRes;

import java.util.HashMap;

public class ActionSettingFragmentSoftAboutUsToWebFragment implements NavDirections {
    /**
     * Raw public map keyed by argument name; the getters cast values back to String, so anything
     * else stored under these keys fails with ClassCastException on read.
     */
    public final HashMap arguments = new HashMap();

    public ActionSettingFragmentSoftAboutUsToWebFragment(@NonNull String title, @NonNull String urlChangePar, SettingFragmentSoftAboutUsDirections directions) {
        // Null is checked at runtime as well as annotated, since callers can ignore the
        // annotation; a null throws IllegalArgumentException before that argument is stored.
        if (title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        arguments.put("title", title);
        if (urlChangePar == null) {
            throw new IllegalArgumentException("Argument \"urlChangePar\" is marked as non-null but was passed a null value.");
        }
        arguments.put("urlChangePar", urlChangePar);
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Keys are copied only when present, so a missing argument is absent from the Bundle
        // rather than stored as null.
        if (arguments.containsKey("title")) {
            String title = (String) arguments.get("title");
            bundle.putString("title", title);
        }
        if (arguments.containsKey("urlChangePar")) {
            String urlChangePar = (String) arguments.get("urlChangePar");
            bundle.putString("urlChangePar", urlChangePar);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return IdRes.action_settingFragmentSoftAboutUs_to_webFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTitle() {
        return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrlChangePar() {
        return (String) arguments.get("urlChangePar");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || ActionSettingFragmentSoftAboutUsToWebFragment.class != object.getClass()) {
            return false;
        }

        ActionSettingFragmentSoftAboutUsToWebFragment that = (ActionSettingFragmentSoftAboutUsToWebFragment) object;
        // Key presence is compared before values, because a missing key and a key mapped to null
        // both read as null from the getter.
        if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
            return false;
        }
        if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
            return false;
        }
        if (arguments.containsKey("urlChangePar") != that.arguments.containsKey("urlChangePar")) {
            return false;
        }
        if (getUrlChangePar() != null ? !getUrlChangePar().equals(that.getUrlChangePar()) : that.getUrlChangePar() != null) {
            return false;
        }
        return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
        result = 31 * result + (getUrlChangePar() != null ? getUrlChangePar().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionSettingFragmentSoftAboutUsToWebFragment(actionId=" + getActionId() + "){"
                + "title=" + getTitle()
                + ", urlChangePar=" + getUrlChangePar()
                + "}";
    }
}
