package app.ui.adapter;

import app.resource.IdRes;
import app.resource.LayoutIds;

import com.ralretor.gz.framework.data.http.result.beans.City;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows only the city name. A null item throws the Kotlin null-parameter exception rather than
 * leaving the row blank.
 */
public final class CityListProvider extends d.d.a.c.a.a {
    @Override
    public void b(BaseViewHolder helper, Object item) {
        City cityItem = (City)item;
        if(cityItem != null) {
            City city = cityItem;
            helper.setText(IdRes.city_list_item_tv_city_name, city.getName());
        } else {
            Intrinsics.throwParameterIsNullException("item");
            throw null;
        }
    }

    public CityListProvider() {
        super(LayoutIds.city_list_item, null, 2);
    }
}
