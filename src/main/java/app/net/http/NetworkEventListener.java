package app.net.http;

import settings.DebugGlobalHolder;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Only increments the DebugGlobalHolder start and end counters; it never alters a call.
 */
public final class NetworkEventListener extends EventListener {

    @Override
    public void a(Call call) {
        DebugGlobalHolder.callStartCount++;
    }

    @Override
    public void b(Call call) {
        if (call == null) {
            Intrinsics.h("call");
            throw null;
        }

        DebugGlobalHolder.callEndCount++;
    }
}
