/*
 * Wraps one CollectBusRouteBean as the only argument of a navigation action. The constructor
 * rejects null and stores the bean in argumentMap under QueryArgsMarker.COLLECT_ITEM. getArguments
 * writes the bean into a new Bundle as a Parcelable or a Serializable, depending on its declared
 * class, and getActionId gives the id used with that Bundle. Equality, hash and text form come
 * from the stored bean and the action id.
 */
package app.nav.query;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.ralretor.gz.framework.data.db.bean.CollectBusRouteBean;

import java.io.Serializable;
import java.util.HashMap;

public class ActionQueryFragmentToCollectRouteFragment implements NavDirections {
  public final HashMap argumentMap = new HashMap();

  @SuppressWarnings("unchecked")
  public ActionQueryFragmentToCollectRouteFragment(@NonNull CollectBusRouteBean collectItem, QueryArgsMarker marker) {
    if (collectItem == null) {
      throw new IllegalArgumentException("Argument \"collectItem\" is marked as non-null but was passed a null value.");
    }
    // The same constant is used later as the Bundle key, so the destination must read the bean
    // with it.
    this.argumentMap.put(QueryArgsMarker.COLLECT_ITEM, collectItem);
  }

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (argumentMap.containsKey(QueryArgsMarker.COLLECT_ITEM)) {
      CollectBusRouteBean collectItem = (CollectBusRouteBean) argumentMap.get(QueryArgsMarker.COLLECT_ITEM);
      // The branch depends on CollectBusRouteBean.class, so it is the same for every instance. A
      // class that is neither Parcelable nor Serializable throws from getArguments rather than
      // from the constructor.
      if (Parcelable.class.isAssignableFrom(CollectBusRouteBean.class) || collectItem == null) {
        __result.putParcelable(QueryArgsMarker.COLLECT_ITEM, Parcelable.class.cast(collectItem));
      } else if (Serializable.class.isAssignableFrom(CollectBusRouteBean.class)) {
        __result.putSerializable(QueryArgsMarker.COLLECT_ITEM, Serializable.class.cast(collectItem));
      } else {
        throw new UnsupportedOperationException(CollectBusRouteBean.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return com.ralretor.gz.stylea.R.id.action_queryFragment_to_collectRouteFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public CollectBusRouteBean getCollectItem() {
    return (CollectBusRouteBean) argumentMap.get(QueryArgsMarker.COLLECT_ITEM);
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || ActionQueryFragmentToCollectRouteFragment.class != object.getClass()) {
      return false;
    }
    ActionQueryFragmentToCollectRouteFragment that = (ActionQueryFragmentToCollectRouteFragment) object;
    // A key mapped to null and a missing key both make getCollectItem return null, so presence is
    // compared first to keep those two cases apart.
    if (argumentMap.containsKey(QueryArgsMarker.COLLECT_ITEM) != that.argumentMap.containsKey(QueryArgsMarker.COLLECT_ITEM)) {
      return false;
    }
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
    // With bean hash b and action id a the result is (31 + b) * 31 + a = 961 + 31b + a. Equal
    // directions hash alike only if the bean's own equals and hashCode agree.
    result = 31 * result + ((getCollectItem() != null ? getCollectItem().hashCode() : 0));
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionQueryFragmentToCollectRouteFragment(actionId=" + getActionId() + "){"
        + "collectItem=" + getCollectItem()
        + "}";
  }
}
