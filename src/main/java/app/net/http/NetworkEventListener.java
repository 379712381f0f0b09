/*
 * Counts OkHttp calls in the shared debug counters: httpPostTime rises when a call starts, and
 * httpResponseTime when one ends successfully, so the gap between them covers calls still running
 * or failed.
 */
package app.net.http;

import settings.DebugGlobalHolder;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.EventListener;

public final class NetworkEventListener extends EventListener {

    @Override
    public void callStart(Call call) {
        DebugGlobalHolder.defaultGlobal.httpPostTime++;
    }

    @Override
    public void callEnd(Call call) {
        if (call == null) {
            Intrinsics.checkNotNullParameter(call, "call");
            throw null;
        }

        DebugGlobalHolder.defaultGlobal.httpResponseTime++;
    }
}
