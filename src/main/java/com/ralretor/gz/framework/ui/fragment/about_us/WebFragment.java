/*
 * Shows a web page in a WebView, with the "title" argument as the page title. The URL is built
 * from the Retrofit base URL, a fixed path and the "urlChangePar" argument. The WebView starts
 * invisible, and its WebViewClient shows the loading dialog when a page starts and hides it,
 * revealing the WebView, when the page finishes. On a main-frame error it hides the dialog and
 * shows either the network-error or the service-error state. refreshNetData reloads the current
 * page, and onDestroyView destroys the WebView before emptying the view cache.
 */
package com.ralretor.gz.framework.ui.fragment.about_us;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.util.Logger;
import com.ralretor.gz.stylea.R;
import app.net.http.RetrofitClient;
import settings.PageType;
import app.bus.ui.base.LoadFragment;
import com.ralretor.gz.framework.ui.weight.FocusedTextView;
import com.ralretor.gz.framework.ui.weight.SupportBackImageButton;
import app.common.CollectionUtils;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Retrofit;

import java.util.HashMap;

public final class WebFragment extends LoadFragment<Object> {
    /**
     * Maps a view id to the View found for it; filled by _$_findCachedViewById and emptied in
     * onDestroyView.
     */
    public HashMap _$_findViewCache;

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
        // A miss, or a null stored earlier, is looked up again in the current view.
        if (view != null) {
            return view;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View findViewById = root.findViewById(viewId);
        this._$_findViewCache.put(Integer.valueOf(viewId), findViewById);
        return findViewById;
    }

    @Override
    public int getContentView() {
        return R.layout.web_fragment;
    }

    @Override
    public PageType getCurPage() {
        return PageType.WEB_PAGE;
    }

    @Override
    public Integer getTopBarView() {
        return Integer.valueOf(R.layout.fragment_top);
    }

    @Override
    public void initUi() {
        TextView focusedTextView = (FocusedTextView) _$_findCachedViewById(R.id.top_tv_title);
        Intrinsics.checkExpressionValueIsNotNull(focusedTextView, "top_tv_title");
        Bundle arguments = getArguments();
        // Without an arguments bundle the title text is set to null.
        focusedTextView.setText(arguments != null ? arguments.getString("title") : null);
        FocusedTextView focusedTextView2 = (FocusedTextView) _$_findCachedViewById(R.id.top_tv_title);
        Intrinsics.checkExpressionValueIsNotNull(focusedTextView2, "top_tv_title");
        setAccessibilityTitle(focusedTextView2, (SupportBackImageButton) _$_findCachedViewById(R.id.top_btn_back));
        setStatusBarColor(R.color.top_bar_color);
        WebView webView = (WebView) _$_findCachedViewById(R.id.web_root);
        Intrinsics.checkExpressionValueIsNotNull(webView, "web_root");
        // hidden until the page has finished loading
        webView.setVisibility(View.INVISIBLE);
        // The URL is the base URL, then the fixed path, then urlChangePar, then ".black". For
        // urlChangePar "user_permit", as NavigationClickListener sends it, the URL ends in
        // "android/user_permit.black". Without arguments, StringBuilder appends the text "null" in
        // that place.
        StringBuilder sb = new StringBuilder();
        // The base URL comes from a lazily created Retrofit instance; getValue builds it on first
        // use.
        Lazy clientDelegate = RetrofitClient.Companion.getInstance().retrofitListen2bus;
        sb.append(((Retrofit) clientDelegate.getValue()).baseUrl());
        sb.append("process-barrier/file/zh_cn/5.2.2/android/");
        Bundle arguments2 = getArguments();
        sb.append(arguments2 != null ? arguments2.getString("urlChangePar") : null);
        sb.append('.');
        sb.append("black");
        String sb2 = sb.toString();
        Logger.log("webUrl", sb2);
        ((WebView) _$_findCachedViewById(R.id.web_root)).loadUrl(sb2);
        WebView webView2 = (WebView) _$_findCachedViewById(R.id.web_root);
        Intrinsics.checkExpressionValueIsNotNull(webView2, "web_root");
        WebSettings settings = webView2.getSettings();
        Intrinsics.checkExpressionValueIsNotNull(settings, "web_root.settings");
        // JavaScript and DOM storage are turned on for the scripts of the loaded page.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);
        // Mixed content mode exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets a secure page load insecure sub-resources as well.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // A wide viewport together with overview mode opens the page zoomed out so that its full
        // width fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        WebView webView3 = (WebView) _$_findCachedViewById(R.id.web_root);
        Intrinsics.checkExpressionValueIsNotNull(webView3, "web_root");
        webView3.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the dialog, then makes the WebView visible again, undoing the INVISIBLE
                // set in initUi.
                WebFragment.this.getLoadingDialog().hideLoading();
                WebView rootView = (WebView) WebFragment.this._$_findCachedViewById(R.id.web_root);
                Intrinsics.checkExpressionValueIsNotNull(rootView, "web_root");
                rootView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Every page start, including a reload from refreshNetData, shows the loading
                // dialog again.
                WebFragment.this.getLoadingDialog().showLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // A failed sub-resource leaves the page as it is; only the page's own load counts.
                if (request != null && !request.isForMainFrame()) {
                    return;
                }
                // The loading indicator is always hidden on a page error.
                WebFragment.this.getLoadingDialog().hideLoading();
                // When the network is not available, the net-error view is shown. Otherwise the error
                // description is shown, but only on API 23+, where WebResourceError.getDescription
                // exists. Below 23 nothing more is shown.
                if (!CollectionUtils.isNetworkAvailable()) {
                    WebFragment.this.showNetworkError("");
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // String.valueOf turns a null error, or a null description, into the text
                    // "null".
                    WebFragment.this.showServiceError(String.valueOf(error != null ? error.getDescription() : null));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // super.onDestroyView runs first. The WebView is then taken from the cache filled in
        // initUi and destroyed, and only after that is the cache cleared.
        super.onDestroyView();
        ((WebView) _$_findCachedViewById(R.id.web_root)).destroy();
        _$_clearFindViewByIdCache();
    }

    /**
     * Reloading restarts the load of the current URL, so onPageStarted shows the loading dialog
     * again and onPageFinished hides it.
     */
    @Override
    public void refreshNetData() {
        ((WebView) _$_findCachedViewById(R.id.web_root)).reload();
    }
}
