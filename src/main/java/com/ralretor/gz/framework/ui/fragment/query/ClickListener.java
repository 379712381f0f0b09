/*
 * Handles the clicks of the query screen; one instance is made per control, and the action code
 * picks what a click does to the QueryFragment held in target. Action 0 starts a route search. It
 * needs non-empty input, location permission, and a selected city whose region is non-empty. If
 * those hold, it shows the loading dialog, asks the view model for routes and observes the result
 * with the fragment's callback. Without permission it opens the permission screen instead. Action
 * 1 shows the keyboard for the input field and action 2 empties that field.
 */
package com.ralretor.gz.framework.ui.fragment.query;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import app.resource.IdRes;
import app.nav.query.QueryViewModel;

import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;
import com.ralretor.gz.framework.data.http.request.bean.RequestRoute;
import com.ralretor.gz.framework.data.http.result.beans.City;

/**
 * Click handler of QueryFragment: 0 = search button, 1 = query input field, 2 = clear button.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; the switch has no default, so any code other than 0, 1 or 2 makes a
     * click do nothing.
     */
    public final int action;
    /**
     * Cast to QueryFragment on every click, so only a QueryFragment may be passed in.
     */
    public final Object target;

    public final void onClick(View view) {
        switch (action) {
            case 0:
                EditText editText = (EditText) ((QueryFragment) target)._$_findCachedViewById(IdRes.line_query_edit);
                // Empty input ends the click at once, so neither a search nor the permission
                // screen follows.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    if (((QueryFragment) target).gpsPermissionIsAllow()) {
                        editText = (EditText) ((QueryFragment) target)._$_findCachedViewById(IdRes.line_query_edit);
                        String name = editText.getText().toString();
                        // If no city is selected or its region is empty, no request is sent and
                        // no loading dialog is shown.
                        if (((QueryFragment) target).getSharedViewModel().getSelectCity().getValue() != null) {
                            City selectCity = ((QueryFragment) target).getSharedViewModel().getSelectCity().getValue();

                            if (!TextUtils.isEmpty(selectCity.getRegion())) {
                                QueryViewModel queryViewModel = ((QueryFragment) target).viewModel;

                                City city = ((QueryFragment) target).getSharedViewModel().getSelectCity().getValue();

                                String region = city.getRegion();

                                ((QueryFragment) target).getLoadingDialog().show();
                                RequestRoute request = new RequestRoute(name, region);
                                // Each search asks the view model again and adds another observer
                                // to the returned data.
                                UnPeekLiveData routeData = queryViewModel.queryRoute(request);
                                LifecycleOwner owner = ((QueryFragment) target).getViewLifecycleOwner();
                                // The observer is bound to the view's lifecycle owner, so it is
                                // removed when the fragment's view is destroyed.
                                routeData.observe(owner, ((QueryFragment) target).callback);
                            }
                        }
                    } else if (!((QueryFragment) target).isFastClick()) {
                        NavController navController = FragmentKt.findNavController((QueryFragment) target);
                        navController.navigate(IdRes.permissionFragment);
                    }
                }
                break;
            case 1:
                editText = (EditText) ((QueryFragment) target)._$_findCachedViewById(IdRes.line_query_edit);
                ((QueryFragment) target).showInput(editText);
                break;
            case 2:
                ((EditText) ((QueryFragment) target)._$_findCachedViewById(IdRes.line_query_edit)).setText("");
                break;
        }

    }

    public ClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
