/*
 * Drives the bottom tab bar. When a radio button in the group is checked, it moves the navigation
 * host in R.id.content to that tab's fragment, reusing an existing back-stack entry where it can.
 * It then has VoiceOverHelper announce all four tab buttons with their labels, marking only the
 * chosen one as checked.
 */
package app.main;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.navigation.ActivityKt;

import app.accessibility.VoiceOverHelper;

import com.ralretor.gz.stylea.MainActivity;
import com.ralretor.gz.stylea.R;

public final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * The activity supplies both the NavController for R.id.content and the cached tab views; it
     * is fixed at construction.
     */
    public final MainActivity activity;

    public TabCheckListener(MainActivity activity) {
        this.activity = activity;
    }
    /**
     * RadioGroup passes the newly checked button's ID; each case navigates, announces the four
     * tabs in station, collection, waiting, query order, and returns.
     */
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.rb_collection:
                // popBackStack with inclusive false pops back to an existing collectFragment entry
                // and keeps it; only when that returns false is collectFragment pushed with
                // navigate.
                if (!ActivityKt.findNavController(activity, R.id.content)
                        .popBackStack(R.id.collectFragment, false)) {
                    ActivityKt.findNavController(activity, R.id.content)
                            .navigate(R.id.collectFragment);
                }
                // Each button is fetched twice from the activity's view cache: once as the view to
                // announce and once for its current text label.
                RadioButton rbStationPlatform = (RadioButton) activity.findCachedView(R.id.rb_stationPlatform);
                RadioButton rbStationPlatform2 = (RadioButton) activity.findCachedView(R.id.rb_stationPlatform);
                // The four calls follow one pattern in every branch. The third argument is true
                // only for the selected tab, here the collection tab, and false for the other
                // three. The last two arguments are always false and null.
                VoiceOverHelper.utils.announceChecked(rbStationPlatform, rbStationPlatform2.getText().toString(), false, false, null);
                RadioButton rbCollection = (RadioButton) activity.findCachedView(R.id.rb_collection);
                RadioButton rbCollection2 = (RadioButton) activity.findCachedView(R.id.rb_collection);
                VoiceOverHelper.utils.announceChecked(rbCollection, rbCollection2.getText().toString(), true, false, null);
                RadioButton rbWaitingForBus = (RadioButton) activity.findCachedView(R.id.rb_waitingForBus);
                RadioButton rbWaitingForBus2 = (RadioButton) activity.findCachedView(R.id.rb_waitingForBus);
                VoiceOverHelper.utils.announceChecked(rbWaitingForBus, rbWaitingForBus2.getText().toString(), false, false, null);
                RadioButton rbQuery5 = (RadioButton) activity.findCachedView(R.id.rb_query);
                RadioButton rbQuery6 = (RadioButton) activity.findCachedView(R.id.rb_query);
                VoiceOverHelper.utils.announceChecked(rbQuery5, rbQuery6.getText().toString(), false, false, null);
                return;
            case R.id.rb_query:
                // Same reuse-or-navigate rule as the collection tab, applied to queryFragment.
                if (!ActivityKt.findNavController(activity, R.id.content)
                        .popBackStack(R.id.queryFragment, false)) {
                    ActivityKt.findNavController(activity, R.id.content)
                            .navigate(R.id.queryFragment);
                }
                RadioButton rbStationPlatform3 = (RadioButton) activity.findCachedView(R.id.rb_stationPlatform);
                RadioButton rbStationPlatform4 = (RadioButton) activity.findCachedView(R.id.rb_stationPlatform);
                VoiceOverHelper.utils.announceChecked(rbStationPlatform3, rbStationPlatform4.getText().toString(), false, false, null);
                RadioButton rbCollection3 = (RadioButton) activity.findCachedView(R.id.rb_collection);
                RadioButton rbCollection4 = (RadioButton) activity.findCachedView(R.id.rb_collection);
                VoiceOverHelper.utils.announceChecked(rbCollection3, rbCollection4.getText().toString(), false, false, null);
                RadioButton rbWaitingForBus5 = (RadioButton) activity.findCachedView(R.id.rb_waitingForBus);
                RadioButton rbWaitingForBus6 = (RadioButton) activity.findCachedView(R.id.rb_waitingForBus);
                VoiceOverHelper.utils.announceChecked(rbWaitingForBus5, rbWaitingForBus6.getText().toString(), false, false, null);
                RadioButton rbQuery = (RadioButton) activity.findCachedView(R.id.rb_query);
                RadioButton rbQuery2 = (RadioButton) activity.findCachedView(R.id.rb_query);
                // The query button is the only one announced as checked in this branch.
                VoiceOverHelper.utils.announceChecked(rbQuery, rbQuery2.getText().toString(), true, false, null);
                return;
            case R.id.rb_stationPlatform:
                // Unlike the other tabs, this branch only pops back to stationFragmentMain and
                // never calls navigate. The result is ignored, so this tab relies on that
                // destination already being on the back stack.
                ActivityKt.findNavController(activity, R.id.content)
                        .popBackStack(R.id.stationFragmentMain, false);
                RadioButton rbStationPlatform7 = (RadioButton) activity.findCachedView(R.id.rb_stationPlatform);
                RadioButton rbStationPlatform8 = (RadioButton) activity.findCachedView(R.id.rb_stationPlatform);
                // Here the station platform button is announced as checked and the other three as
                // unchecked.
                VoiceOverHelper.utils.announceChecked(rbStationPlatform7, rbStationPlatform8.getText().toString(), true, false, null);
                RadioButton rbCollection5 = (RadioButton) activity.findCachedView(R.id.rb_collection);
                RadioButton rbCollection6 = (RadioButton) activity.findCachedView(R.id.rb_collection);
                VoiceOverHelper.utils.announceChecked(rbCollection5, rbCollection6.getText().toString(), false, false, null);
                RadioButton rbWaitingForBus7 = (RadioButton) activity.findCachedView(R.id.rb_waitingForBus);
                RadioButton rbWaitingForBus8 = (RadioButton) activity.findCachedView(R.id.rb_waitingForBus);
                VoiceOverHelper.utils.announceChecked(rbWaitingForBus7, rbWaitingForBus8.getText().toString(), false, false, null);
                RadioButton rbQuery7 = (RadioButton) activity.findCachedView(R.id.rb_query);
                RadioButton rbQuery8 = (RadioButton) activity.findCachedView(R.id.rb_query);
                VoiceOverHelper.utils.announceChecked(rbQuery7, rbQuery8.getText().toString(), false, false, null);
                return;
            case R.id.rb_waitingForBus:
                // Same reuse-or-navigate rule, applied to waitingBusFragment.
                if (!ActivityKt.findNavController(activity, R.id.content)
                        .popBackStack(R.id.waitingBusFragment, false)){
                    ActivityKt.findNavController(activity, R.id.content)
                            .navigate(R.id.waitingBusFragment);
                }
                RadioButton rbStationPlatform11 = (RadioButton) activity.findCachedView(R.id.rb_stationPlatform);
                RadioButton rbStationPlatform12 = (RadioButton) activity.findCachedView(R.id.rb_stationPlatform);
                VoiceOverHelper.utils.announceChecked(rbStationPlatform11, rbStationPlatform12.getText().toString(), false, false, null);
                RadioButton rbCollection11 = (RadioButton) activity.findCachedView(R.id.rb_collection);
                RadioButton rbCollection12 = (RadioButton) activity.findCachedView(R.id.rb_collection);
                VoiceOverHelper.utils.announceChecked(rbCollection11, rbCollection12.getText().toString(), false, false, null);
                RadioButton rbWaitingForBus11 = (RadioButton) activity.findCachedView(R.id.rb_waitingForBus);
                RadioButton rbWaitingForBus12 = (RadioButton) activity.findCachedView(R.id.rb_waitingForBus);
                // The waiting-for-bus button is the only one given true in this branch.
                VoiceOverHelper.utils.announceChecked(rbWaitingForBus11, rbWaitingForBus12.getText().toString(), true, false, null);
                RadioButton rbQuery4 = (RadioButton) activity.findCachedView(R.id.rb_query);
                RadioButton rbQuery3 = (RadioButton) activity.findCachedView(R.id.rb_query);
                VoiceOverHelper.utils.announceChecked(rbQuery4, rbQuery3.getText().toString(), false, false, null);
                return;
            // IDs of any other button return here with no navigation and no announcements.
            default:
                return;
        }
    }
}
