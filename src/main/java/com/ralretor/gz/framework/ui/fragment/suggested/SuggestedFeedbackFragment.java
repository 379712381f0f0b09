/*
 * Lets the user enter a suggestion and a contact detail and sends both through
 * SuggestFeedbackViewModel. initUi wires up the back button, the length warnings on both fields
 * and the submit button, and the submit handler uses the viewModel that onActivityCreated obtains.
 * A successful submit shows a message and records a tracking event when a city is selected. It
 * then returns to the previous screen after a short delay. Views are looked up through a
 * per-instance id cache, which onDestroyView empties.
 */
package com.ralretor.gz.framework.ui.fragment.suggested;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.ralretor.gz.framework.data.http.request.bean.RequestSuggestAppBean;
import com.ralretor.gz.framework.data.http.result.beans.City;
import com.ralretor.gz.framework.ui.weight.FocusedTextView;
import com.ralretor.gz.framework.ui.weight.SupportBackImageButton;

import com.ralretor.gz.stylea.R;
import settings.AppConstants;
import settings.PageType;
import app.net.http.ApiResponseObserver;
import app.accessibility.EventTracker;
import app.bus.ui.base.BaseFragment;
import app.ui.suggest.viewmodel.SuggestFeedbackViewModel;

import java.util.HashMap;
import java.util.Objects;

/**
 * 建议反馈
 */
public final class SuggestedFeedbackFragment extends BaseFragment {

    /**
     * Obtained in onActivityCreated and scoped to this fragment; only the submit click handler
     * reads it.
     */
    public SuggestFeedbackViewModel viewModel;

    /**
     * Set when a request starts and cleared only when a request error is logged. Taps during a
     * running request therefore send nothing, and after a success no further request is sent from
     * this instance.
     */
    public boolean submitting;

    /**
     * Maps a view id to the View found under getView(). A lookup that finds nothing stores null,
     * so the next call for that id searches again.
     */
    public HashMap viewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // The cache is created lazily, so the first lookup after construction or after clearing
        // works without setup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            // With no root view yet, null is returned and nothing is cached, so a later call can
            // still fill the entry.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public int getContentView() {
        return R.layout.suggested_feedback_fragment;
    }

    @Override
    public PageType getCurPage() {
        return PageType.SUGGESTED_FEEDBACK;
    }

    @Override
    public Integer getTopBarView() {
        return R.layout.fragment_top;
    }

    @Override
    public void initUi() {
        initImmersionBar(R.color.top_bar_color);
        FocusedTextView top_tv_title = (FocusedTextView) _$_findCachedViewById(R.id.top_tv_title);
        SupportBackImageButton top_btn_back = (SupportBackImageButton) _$_findCachedViewById(R.id.top_btn_back);
        EditText suggested_feedback_et_suggest_value = (EditText) _$_findCachedViewById(R.id.suggested_feedback_et_suggest_value);
        EditText suggested_feedback_et_suggest_connect = (EditText) _$_findCachedViewById(R.id.suggested_feedback_et_suggest_connect);
        Button suggested_feedback_btn_submit = (Button) _$_findCachedViewById(R.id.suggested_feedback_btn_submit);
        top_tv_title.setText(getText(R.string.msg_suggest_feedback));
        setAccessibilityTitle(top_tv_title, top_btn_back);
        // isFastClick filters rapid repeated taps before the back stack is popped.
        top_btn_back.setOnClickListener(v -> {
            if (isFastClick()) {
                return;
            }
            NavController controller = NavHostFragment.findNavController(this);
            controller.popBackStack();
        });
        suggested_feedback_et_suggest_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only warns: text beyond 1024 characters is kept, and the error shows the excess.
                // For example, 1030 characters show 字数超出6.
                if (suggested_feedback_et_suggest_value.getText().toString().length() > 1024) {
                    suggested_feedback_et_suggest_value.setError("字数超出"
                            + (suggested_feedback_et_suggest_value.getText().toString().length() - 1024));
                }
            }
        });
        suggested_feedback_et_suggest_connect.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same warning with a 32-character limit for the contact field. For example, 40
                // characters show 字数超出8.
                if (suggested_feedback_et_suggest_connect.getText().toString().length() > 32) {
                    suggested_feedback_et_suggest_connect.setError("字数超出"
                            + (suggested_feedback_et_suggest_connect.getText().toString().length() - 32));
                }
            }
        });
        suggested_feedback_btn_submit.setOnClickListener(v -> {
            // Both fields must be non-empty; otherwise the tap does nothing at all.
            if (!TextUtils.isEmpty(suggested_feedback_et_suggest_connect.getText().toString())
                    && !TextUtils.isEmpty(suggested_feedback_et_suggest_value.getText().toString())) {
                // This notice appears on every valid tap, even while an earlier request is still
                // running.
                showMessageIfActive(getString(R.string.msg_isLineSuggested));
                if (!submitting) {
                    submitting = true;
                    // Observing with the view lifecycle owner stops callbacks once this fragment's
                    // view is destroyed.
                    viewModel.appSuggestedFeedback(new RequestSuggestAppBean(suggested_feedback_et_suggest_value.getText().toString(),
                            suggested_feedback_et_suggest_connect.getText().toString())).observe(getViewLifecycleOwner(), new ApiResponseObserver<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            showMessageIfActive(getString(R.string.msg_sucess));
                            // Tracking needs a selected city. The supported-city value must then
                            // also be present, because requireNonNull throws otherwise. A missing
                            // current city is recorded as 不支持城市.
                            if (getSharedViewModel().getSelectCity().getValue() != null) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("SelectedCity", Objects.requireNonNull(getSharedViewModel().getSelectCity().getValue()).getName());
                                map.put("RoleVersion", AppConstants.globalData.getCUR_THEME().getValue());
                                City currentCity = Objects.requireNonNull(getSharedViewModel().getSupportCity().getValue()).getCurrentCity();
                                String positioningCity = currentCity == null ? null : currentCity.getName();
                                map.put("PositioningCity", positioningCity == null ? "不支持城市" : positioningCity);
                                EventTracker.trackEvent(map, "Settings_Feedback", getBaseActivity());
                            }
                            // The pop is posted to the button 500 ms later and is skipped when
                            // isFastClick reports a recent tap.
                            if (!isFastClick()) {
                                v.postDelayed(() -> {
                                    NavController controller = NavHostFragment.findNavController(SuggestedFeedbackFragment.this);
                                    controller.popBackStack();
                                }, 500);

                            }
                        }

                        @Override
                        public void logRequestError(Exception e) {
                            // Clearing the flag allows a retry; the exception message is appended
                            // to the failure text.
                            submitting = false;
                            showMessageIfActive(getString(R.string.msg_fail) + e.getMessage());
                        }
                    });
                }
            }

        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(SuggestFeedbackViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views here keeps stale references from the destroyed layout out of the
        // next lookup.
        _$_clearFindViewByIdCache();
    }
}
