/*
 * Application class that also acts as a process-wide ViewModelStoreOwner, so view models can be
 * scoped to the whole app rather than to one activity. onCreate creates the store first, then sets
 * up the SDK with debug on and logging off, then initializes the bus configuration singleton.
 * getViewModelStore throws if it is called before onCreate has run.
 */
package com.ralretor.gz.stylea;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.multidex.MultiDexApplication;

import settings.BusConfigManager;
import com.sdk.core.SdkSetup;

import kotlin.jvm.internal.Intrinsics;

public final class LtbApplication extends MultiDexApplication implements ViewModelStoreOwner {

    public ViewModelStore appViewModelStore;

    @Override
    public ViewModelStore getViewModelStore() {
        // The store is only created in onCreate, so an earlier caller gets a Kotlin
        // uninitialized-property exception instead of a null store.
        if (appViewModelStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAppViewModelStore");
        }
        return appViewModelStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.appViewModelStore = new ViewModelStore();
        SdkSetup.setDebug(true);
        SdkSetup.init(this);
        SdkSetup.setLogEnabled(false);
        //初始化设置
        BusConfigManager.Companion.getInstance().init(this, true);
    }
}
