/*
 * Lets the user pick the current city from the open cities held by the shared view model, and
 * shows the located city and the selected city at the top. Everything is set up in
 * onActivityCreated, once the view exists. Two labels are filled from getSupportCity and
 * getSelectCity, the location label and the list items get click handlers, and the adapter
 * receives a copy of the open-city list. Both handlers can call updateSupportSelectCity, which
 * shows a "select" message with the selection's name when it returns true. Both handlers end by
 * clicking the top back button.
 */
package com.ralretor.gz.framework.ui.fragment.citySelection;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralretor.gz.stylea.R;
import settings.PageType;
import app.ui.adapter.CityListProvider;
import app.bus.ui.base.BaseFragment;
import app.bus.ui.base.SharedViewModel;
import app.bus.guide.main.ui.feature.city.CitySelectionViewModel;
import com.ralretor.gz.framework.data.http.result.beans.City;
import com.ralretor.gz.framework.data.http.result.beans.SupportCity;
import com.ralretor.gz.framework.ui.weight.FocusedTextView;
import com.ralretor.gz.framework.ui.weight.SupportBackImageButton;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.HashMap;

public final class CitySelectionFragment extends BaseFragment {
    /**
     * Maps a view id to the View found for it; filled by _$_findCachedViewById and emptied in
     * onDestroyView.
     */
    public HashMap _$_findViewCache;
    /**
     * Adapter of the city list; its data is the copy set in onActivityCreated, and item click
     * positions index into that copy.
     */
    public final CityListProvider adapter = new CityListProvider();

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(viewId));
        // A cached view is reused; a miss or a stored null searches the current view again.
        if (view != null) {
            return view;
        }
        View root = getView();
        // With no view yet, or none any more, null is returned and nothing is cached.
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(viewId);
        this._$_findViewCache.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    @Override
    public int getContentView() {
        return R.layout.city_selection_fragment;
    }

    @Override
    public PageType getCurPage() {
        return PageType.CITY_SELECTION;
    }

    @Override
    public Integer getTopBarView() {
        // Returns no top-bar layout for this page, yet the top_* views are still looked up from
        // this fragment's own view below.
        return null;
    }

    /**
     * Runs after the fragment's view is created, which every lookup through getView below depends
     * on.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        ViewModel viewModel = new ViewModelProvider(this).get(CitySelectionViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProvider(this).\u2026ionViewModel::class.java)");
        setStatusBarColor(R.color.top_bar_color);
        // Every read of getSupportCity is checked and throws a NullPointerException on null, so
        // the support-city value must already be set when this page is shown.
        Object value = getSharedViewModel().getSupportCity().getValue();
        if (value == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        TextView textView;
        String str;
        // The location label has three cases. A current city with a non-empty region gives the
        // location prefix followed by the city's name. A current city with an empty or null region
        // gives the not-supported text alone. No current city also gives the not-supported text
        // alone.
        if (((SupportCity) value).getCurrentCity() != null) {
            Object value1 = getSharedViewModel().getSupportCity().getValue();
            if (value1 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            City currentCity = ((SupportCity) value1).getCurrentCity();
            if (currentCity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            if (!TextUtils.isEmpty(currentCity.getRegion())) {
                textView = (TextView) _$_findCachedViewById(R.id.city_selection_tv_cur_location_city);
                Intrinsics.checkExpressionValueIsNotNull(textView, "city_selection_tv_cur_location_city");
                StringBuilder sb = new StringBuilder().append(getString(R.string.msg_cur_location_city));
                Object value2 = getSharedViewModel().getSupportCity().getValue();
                if (value2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                City currentCity2 = ((SupportCity) value2).getCurrentCity();
                if (currentCity2 == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                str = sb.append(currentCity2.getName()).toString();
            } else {
                textView = (TextView) _$_findCachedViewById(R.id.city_selection_tv_cur_location_city);
                Intrinsics.checkExpressionValueIsNotNull(textView, "city_selection_tv_cur_location_city");
                str = getString(R.string.msg_not_support_city);
            }
        } else {
            textView = (TextView) _$_findCachedViewById(R.id.city_selection_tv_cur_location_city);
            Intrinsics.checkExpressionValueIsNotNull(textView, "city_selection_tv_cur_location_city");
            str = getString(R.string.msg_not_support_city);
        }
        textView.setText(str);
        TextView textView2;
        StringBuilder sb2;
        String string;
        // The selected-city label always starts with the select prefix. With no selection it is
        // followed by the not-supported text, otherwise by the selected city's name.
        if (getSharedViewModel().getSelectCity().getValue() == null) {
            textView2 = (TextView) _$_findCachedViewById(R.id.city_selection_tv_cur_select_city);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "city_selection_tv_cur_select_city");
            sb2 = new StringBuilder();
            sb2.append(getString(R.string.msg_cur_select_city));
            string = getString(R.string.msg_not_support_city);
        } else {
            textView2 = (TextView) _$_findCachedViewById(R.id.city_selection_tv_cur_select_city);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "city_selection_tv_cur_select_city");
            sb2 = new StringBuilder();
            sb2.append(getString(R.string.msg_cur_select_city));
            Object value1 = getSharedViewModel().getSelectCity().getValue();
            if (value1 == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // The name is used as returned; if it is null, StringBuilder appends the text "null".
            string = ((City) value1).getName();
        }
        textView2.setText(sb2.append(string).toString());
        ((TextView) _$_findCachedViewById(R.id.city_selection_tv_cur_location_city)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Tapping the location label: if a city is already selected, the selected-city
                // label is refreshed and the located city is passed to updateSupportSelectCity.
                // The message appears only when that call returns true. With no selection neither
                // step runs, and the page is left either way.
                if (CitySelectionFragment.this.getSharedViewModel().getSelectCity().getValue() != null) {
                    TextView selectCityView = (TextView) CitySelectionFragment.this._$_findCachedViewById(R.id.city_selection_tv_cur_select_city);
                    Intrinsics.checkExpressionValueIsNotNull(selectCityView, "city_selection_tv_cur_select_city");
                    StringBuilder selectText = new StringBuilder()
                            .append(CitySelectionFragment.this.getString(R.string.msg_cur_select_city));
                    Object selectValue = CitySelectionFragment.this.getSharedViewModel().getSelectCity().getValue();
                    if (selectValue == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // The label is set from the selection as it stands before the update below,
                    // not after it.
                    selectCityView.setText(selectText.append(((City) selectValue).getName()).toString());
                    SharedViewModel sharedViewModel = CitySelectionFragment.this.getSharedViewModel();
                    Object supportValue = CitySelectionFragment.this.getSharedViewModel().getSupportCity().getValue();
                    if (supportValue == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    // getCurrentCity may be null here, since only the selection was checked; what
                    // the update does with a null city is decided by the shared view model.
                    if (sharedViewModel.updateSupportSelectCity(((SupportCity) supportValue).getCurrentCity())) {
                        CitySelectionFragment fragment = CitySelectionFragment.this;
                        StringBuilder message = new StringBuilder()
                                .append(CitySelectionFragment.this.getString(R.string.msg_select));
                        Object newSelectValue = CitySelectionFragment.this.getSharedViewModel().getSelectCity().getValue();
                        if (newSelectValue == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        // The message reads the selection again after the update returned true,
                        // rather than reusing the value read above.
                        fragment.showMessage(message.append(((City) newSelectValue).getName()).toString());
                    }
                }
                ((SupportBackImageButton) CitySelectionFragment.this._$_findCachedViewById(R.id.top_btn_back)).callOnClick();
            }
        });
        Button button = (Button) _$_findCachedViewById(R.id.top_btn_right);
        Intrinsics.checkExpressionValueIsNotNull(button, "top_btn_right");
        // This page shows no right-hand button.
        button.setVisibility(View.GONE);
        TextView focusedTextView = (FocusedTextView) _$_findCachedViewById(R.id.top_tv_title);
        Intrinsics.checkExpressionValueIsNotNull(focusedTextView, "top_tv_title");
        focusedTextView.setText(getString(R.string.msg_select_city));
        FocusedTextView focusedTextView2 = (FocusedTextView) _$_findCachedViewById(R.id.top_tv_title);
        Intrinsics.checkExpressionValueIsNotNull(focusedTextView2, "top_tv_title");
        setAccessibilityTitle(focusedTextView2, (SupportBackImageButton) _$_findCachedViewById(R.id.top_btn_back));
        BaseQuickAdapter<City, BaseViewHolder> baseAdapter = this.adapter;
        Object value3 = getSharedViewModel().getSupportCity().getValue();
        if (value3 == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // toMutableList gives the adapter a new list, so the adapter works on its own copy and not
        // on the list held in SupportCity.
        baseAdapter.setNewInstance(CollectionsKt.toMutableList(((SupportCity) value3).getOpenCitys()));
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.city_selection_rv);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "city_selection_rv");
        // LinearLayoutManager lays the cities out in a vertical list by default, using the base
        // activity as its context.
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.city_selection_rv);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "city_selection_rv");
        recyclerView2.setAdapter(this.adapter);
        // item click: select the tapped city, announce it and go back
        this.adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> clickedAdapter, View view, int position) {
                // position indexes the adapter's data, the copied open-city list, so the tapped
                // City object itself is passed to the update.
                if (CitySelectionFragment.this.getSharedViewModel().updateSupportSelectCity(CitySelectionFragment.this.adapter.getData().get(position))) {
                    CitySelectionFragment fragment = CitySelectionFragment.this;
                    StringBuilder message = new StringBuilder()
                            .append(CitySelectionFragment.this.getString(R.string.msg_select));
                    Object selectValue = CitySelectionFragment.this.getSharedViewModel().getSelectCity().getValue();
                    if (selectValue == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    fragment.showMessage(message.append(((City) selectValue).getName()).toString());
                }
                // The label is refreshed before back is triggered (the back press pops this page at
                // once, taking its views), from the selection as it is then. It throws if no city is
                // selected at that point.
                TextView selectCityView = (TextView) CitySelectionFragment.this._$_findCachedViewById(R.id.city_selection_tv_cur_select_city);
                Intrinsics.checkExpressionValueIsNotNull(selectCityView, "city_selection_tv_cur_select_city");
                StringBuilder selectText = new StringBuilder()
                        .append(CitySelectionFragment.this.getString(R.string.msg_cur_select_city));
                Object newSelectValue = CitySelectionFragment.this.getSharedViewModel().getSelectCity().getValue();
                if (newSelectValue == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                selectCityView.setText(selectText.append(((City) newSelectValue).getName()).toString());
                ((SupportBackImageButton) CitySelectionFragment.this._$_findCachedViewById(R.id.top_btn_back)).callOnClick();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after super.onDestroyView, so a recreated view never gets views cached from the
        // old one.
        _$_clearFindViewByIdCache();
    }
}
