/*
 * Shows the screen that asks the user to grant location permission and sends them to the system
 * settings to grant it. initUi sets the top bar title and back button, then wires the one button
 * to open this app's details page in system settings. When the user comes back, onResume checks
 * the permission again and pops this fragment off the navigation back stack once it is granted.
 * Views are looked up through a per-id cache that lives only as long as the fragment's view.
 */
package com.ralretor.gz.framework.ui.fragment.permission;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.FragmentKt;

import app.resource.ColorRes;
import app.resource.IdRes;
import app.resource.LayoutIds;
import app.resource.StringResourceIds;
import settings.PageType;
import app.bus.ui.base.BaseFragment;

import com.ralretor.gz.framework.ui.weight.FocusedTextView;
import com.ralretor.gz.framework.ui.weight.SupportBackImageButton;

import java.util.HashMap;

/**
 * App 权限请求界面
 */
public final class PermissionFragment extends BaseFragment {

    /**
     * Maps a view id to the View found for it; created on first lookup and emptied in
     * onDestroyView so views from a destroyed layout are not handed out again.
     */
    public HashMap _$_findViewCache;

    @Override
    public int getContentView() {
        return LayoutIds.fragment_permission_layout;
    }

    @Override
    public Integer getTopBarView() {
        return LayoutIds.fragment_top;
    }

    @Override
    public PageType getCurPage() {
        return PageType.PERMISSION_LOST;
    }

    @Override
    public void initUi() {
        TextView tvTitle = (FocusedTextView) _$_findCachedViewById(IdRes.top_tv_title);
        tvTitle.setText(getString(StringResourceIds.msg_permission_title));
        initImmersionBar(ColorRes.top_bar_color);
        TextView tvTitle1 = (FocusedTextView) _$_findCachedViewById(IdRes.top_tv_title);
        SupportBackImageButton supportBackImageButton = (SupportBackImageButton) _$_findCachedViewById(IdRes.top_btn_back);
        setAccessibilityTitle(tvTitle1, supportBackImageButton);
        Button btn = (Button) _$_findCachedViewById(IdRes.fragment_permission_btn_open_setting);
        btn.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI tells the details screen which app to show, here this app's own
                // package from the hosting activity.
                Uri uri = Uri.fromParts("package", getBaseActivity().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
    }

    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from settings; once permission is granted the
        // fragment removes itself and the previous screen shows again, otherwise it stays.
        if (gpsPermissionIsAllow()) {
            NavController navController = FragmentKt.findNavController(this);
            navController.popBackStack();
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the view hierarchy just destroyed, so they are dropped before
        // a new view can be created.
        _$_clearFindViewByIdCache();
    }

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // Before the view exists or after it is destroyed there is no root, so null is
            // returned and nothing is cached.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A null result is stored too, but a later get returns null again, so that id is
            // looked up anew on the next call.
            this._$_findViewCache.put(id, view);
        }

        return view;

    }

}
