/*
 * Reacts to each new page value for MainActivity. It shows the rg_works tab group only for page
 * types in the given list, and stores a first-open flag when the main station page appears. While
 * the activity is not marked initialized, it ends the analytics page for the previous page and
 * starts one for the new page. Only then does it save the new page on the activity.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import androidx.lifecycle.Observer;

import analytics.agent.AnalyticsAgent;
import analytics.agent.AnalyticsCore;
import analytics.agent.SdkLogger;

import com.ralretor.gz.stylea.MainActivity;
import com.ralretor.gz.stylea.R;

import java.util.ArrayList;

import settings.PageType;

public final class PageObserver<T>  implements Observer {
    @Override
    public void onChanged(Object newPage) {
                    // Values must be PageType, or the cast fails. Pages outside pageTypes hide the
                    // tab group; the others show it, and visibility is only written when it is not
                    // already VISIBLE.
                    if (!pageTypes.contains((PageType) newPage)) {
                        RadioGroup radioGroup = (RadioGroup) activity.findCachedView(R.id.rg_works);
                        radioGroup.setVisibility(View.GONE);
                    } else {
                        RadioGroup radioGroup2 = (RadioGroup) activity.findCachedView(R.id.rg_works);
                        if (radioGroup2.getVisibility() != View.VISIBLE) {
                            RadioGroup radioGroup3 = (RadioGroup) activity.findCachedView(R.id.rg_works);
                            radioGroup3.setVisibility(View.VISIBLE);
                        }
                    }
                    if (((PageType) newPage) == PageType.STATION_PAGE_MAIN){
                        SharedPreferences sharedPreferences= activity.getSharedPreferences("listen_bus_data.xml",Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit=sharedPreferences.edit();
                        edit.putBoolean("NOT_FIRST_OPEN",true);
                        // commit writes synchronously, so the flag is stored before analytics
                        // runs; its boolean result is ignored.
                        edit.commit();
                    }
                    if (!activity.hasInitialized) {
                        if (activity.page != null) {
                            // activity.page still holds the previous page here because it is
                            // overwritten only at the end: moving from A to B ends A, starts B,
                            // then stores B.
                            AnalyticsAgent.onPageEnd(activity, activity.page.name());
                        }
                        String pageName = ((PageType) newPage).name();
                        // onPageStart runs under the AnalyticsAgent class lock and is skipped
                        // without a warning when analytics is disabled.
                        synchronized (AnalyticsAgent.class) {
                            if (activity != null && !TextUtils.isEmpty(pageName)) {
                                if (!AnalyticsAgent.isDisabled(activity)) {
                                    AnalyticsCore.getInstance().onPageStart(activity, pageName);
                                }
                            } else {
                                SdkLogger.instance.log(6, "[WARNING] onPageStart parameter invalid");
                            }
                        }
                    }
                   activity.page=(PageType) newPage;
    }

    public final MainActivity activity;
    public final ArrayList pageTypes;

    public PageObserver(MainActivity activity, ArrayList pageTypes) {
        this.activity = activity;
        this.pageTypes = pageTypes;
    }
}
