/*
 * Listens for connectivity broadcasts and shows a short toast with the network_not_good string
 * whenever CollectionUtils.isNetworkAvailable reports no network; other actions are ignored.
 */
package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.widget.Toast;

import app.resource.StringResourceIds;

import app.common.CollectionUtils;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals tolerates a null action, which simply fails the match.
        if (TextUtils.equals(intent.getAction(),ConnectivityManager.CONNECTIVITY_ACTION)){
            if (!CollectionUtils.isNetworkAvailable()){
                Toast.makeText(context,context.getString(StringResourceIds.network_not_good),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
