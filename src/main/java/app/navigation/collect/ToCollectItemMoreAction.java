/*
 * Navigation action from the collect list to the collect-item-more destination, carrying a group
 * id and a group name. The constructor stores the id boxed as a Long and checks the name for null.
 * getArguments copies both into a Bundle with putLong and putString, and the getters unbox or cast
 * them back. equals, hashCode and toString cover both values and the action id.
 */
package app.navigation.collect;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.ralretor.gz.stylea.R;

import java.util.HashMap;

@SuppressWarnings("unused")
public class ToCollectItemMoreAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ToCollectItemMoreAction(long collectGroupId, @NonNull String collectGroupName, CollectDirections marker) {
        // The id is autoboxed and stored before the name is checked; a null name still throws, so
        // the action is never returned.
        this.arguments.put("collect_group_id", collectGroupId);
        if (collectGroupName == null) {
            throw new IllegalArgumentException("Argument \"collect_group_name\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("collect_group_name", collectGroupName);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("collect_group_id")) {
            // Unboxing here and in getCollectGroupId throws NullPointerException if the public map
            // ever holds null for this key.
            __result.putLong("collect_group_id", (Long) arguments.get("collect_group_id"));
        }
        if (arguments.containsKey("collect_group_name")) {
            __result.putString("collect_group_name", (String) arguments.get("collect_group_name"));
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_collectFragment_to_collectItemMoreFragment;
    }

    @SuppressWarnings("unchecked")
    public long getCollectGroupId() {
        return (long) arguments.get("collect_group_id");
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public String getCollectGroupName() {
        return (String) arguments.get("collect_group_name");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ToCollectItemMoreAction that = (ToCollectItemMoreAction) object;
        if (arguments.containsKey("collect_group_id") != that.arguments.containsKey("collect_group_id")) {
            return false;
        }
        // Ids compare by value as primitive longs.
        if (getCollectGroupId() != that.getCollectGroupId()) {
            return false;
        }
        if (arguments.containsKey("collect_group_name") != that.arguments.containsKey("collect_group_name")) {
            return false;
        }
        if (getCollectGroupName() != null ? !getCollectGroupName().equals(that.getCollectGroupName()) : that.getCollectGroupName() != null) {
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
        // Folds the 64-bit id into an int the same way Long.hashCode does: id 5 gives 5, and id
        // 4294967296 gives 4294967297 cast to int, which is 1.
        result = 31 * result + (int) (getCollectGroupId() ^ (getCollectGroupId() >>> 32));
        result = 31 * result + (getCollectGroupName() != null ? getCollectGroupName().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionCollectFragmentToCollectItemMoreFragment(actionId=" + getActionId() + "){"
                + "collectGroupId=" + getCollectGroupId()
                + ", collectGroupName=" + getCollectGroupName()
                + "}";
    }
}
