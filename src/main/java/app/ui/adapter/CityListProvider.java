/*
 * List adapter that fills each city_list_item row with the city's name; a null item throws a
 * NullPointerException instead of being bound.
 */
package app.ui.adapter;

import app.resource.IdRes;
import app.resource.LayoutIds;

import com.ralretor.gz.framework.data.http.result.beans.City;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class CityListProvider extends BaseQuickAdapter<City, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, City city) {
        if(city != null) {
            // Only the name is bound, and the row gets no separate content description.
            helper.setText(IdRes.city_list_item_tv_city_name, city.getName());
        } else {
            throw new NullPointerException("Parameter specified as non-null is null: parameter item");
        }
    }

    public CityListProvider() {
        super(LayoutIds.city_list_item);
    }
}
