/*
 * Keeps one shared lifecycle observer that listens for connectivity-change broadcasts only while
 * its owner is resumed. onResume creates a new NetworkChangeReceiver and registers it on the
 * owner, and onPause unregisters whatever receiver the field currently holds. An owner can be an
 * AppCompatActivity or a Fragment; for a Fragment, the host activity registers the receiver. For
 * any other owner type, nothing is registered or unregistered. Resume and pause must alternate,
 * because each resume overwrites the stored receiver.
 */
package com.ralretor.gz.architecture.data.manager;

import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.ralretor.gz.architecture.bridge.callback.UnPeekLiveData;

import app.network.NetworkChangeReceiver;
import app.main.core.state.live.network.NetworkState;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class NetworkStateManager implements DefaultLifecycleObserver {

    public static final NetworkStateManager emptyInstance = null;

    public static final NetworkStateManager instance = new NetworkStateManager();

    public static NetworkStateManager getInstance() {
        return instance;
    }

    /**
     * Shared LiveData holder for NetworkState values, exposed through the singleton to anyone who
     * observes it.
     */
    public final UnPeekLiveData<NetworkState> networkState = new UnPeekLiveData<>();

    /**
     * Replaced on every onResume and read by the following onPause, so it names only the most
     * recently registered receiver.
     */
    public NetworkChangeReceiver networkReceiver;

    @Override
    public void onPause(LifecycleOwner lifecycleOwner) {
        // A null owner makes checkNotNullParameter throw a NullPointerException, so the throw
        // after it is never reached.
        if (lifecycleOwner == null) {
            Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
            throw null;
        } else if (lifecycleOwner instanceof AppCompatActivity) {
            ((AppCompatActivity) lifecycleOwner).unregisterReceiver(networkReceiver);
        } else if (lifecycleOwner instanceof Fragment) {
            // Throws NullPointerException if the fragment is no longer attached to an activity.
            Objects.requireNonNull(((Fragment) lifecycleOwner).getActivity()).unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onResume(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner == null) {
            Intrinsics.checkNotNullParameter(lifecycleOwner, "owner");
            throw null;
        }
        // A fresh receiver per resume means the one unregistered at pause is always the one
        // registered here.
        networkReceiver = new NetworkChangeReceiver();
        // The raw action string for network connectivity-change broadcasts.
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        if (lifecycleOwner instanceof AppCompatActivity) {
            ((AppCompatActivity) lifecycleOwner).registerReceiver(networkReceiver, intentFilter);
        } else if (lifecycleOwner instanceof Fragment) {
            Objects.requireNonNull(((Fragment) lifecycleOwner).getActivity()).registerReceiver(networkReceiver, intentFilter);
        }
    }
}
