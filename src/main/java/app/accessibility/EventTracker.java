/*
 * Reports a custom analytics event. It checks the context and the event ID, then walks the current
 * thread's stack to see whether an Application subclass's onCreate is a caller. If so it logs a
 * warning, and unless analytics is disabled it passes the event, a copy of the attribute map and
 * that flag to AnalyticsCore.recordEvent.
 */
package app.accessibility;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import analytics.agent.AnalyticsAgent;
import analytics.agent.AnalyticsCore;
import analytics.agent.SdkLogger;

import java.util.HashMap;
import java.util.Map;

public final class EventTracker {
    /**
     * 上报自定义事件
     *
     * @param duration 事件属性
     * @param eventId  自定义事件 ID
     * @param context  上下文
     */
    public static final void trackEvent(Map<String, String> duration, String eventId, Context context) {
        // A context rejected by checkContext stops the call before anything else runs.
        if (!AnalyticsAgent.checkContext(context, "onEvent(...)"))
            return;
        // A null or empty event ID returns silently, before any stack walk or logging.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        // 检查调用栈中是否有 Application 子类的 onCreate()
        boolean isMultiProcessCalled = false;
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (int i = 0; i < stackTraceElements.length; i++) {
            StackTraceElement stackTraceElement = stackTraceElements[i];
            String methodName = stackTraceElement.getMethodName();
            // Every frame whose method is named onCreate is checked, but only a class that loads
            // by name and is assignable to Application sets the flag, so Activity.onCreate frames
            // are passed over.
            if (!TextUtils.isEmpty(methodName) && methodName.equals("onCreate")) {
                String className = stackTraceElement.getClassName();
                Class callerRef = null;
                // A class that cannot be loaded is skipped: the Throwable is swallowed and
                // callerRef stays null.
                try {
                    callerRef  = Class.forName(className);
                }catch (Throwable e){
                }
                if (callerRef != null && Application.class.isAssignableFrom(callerRef)){
                    isMultiProcessCalled = true;
                    break;
                }
            }
        }
        if (isMultiProcessCalled ){
            SdkLogger.instance.log(6,
                    "[WARNING] onEvent 方法被 Application.onCreate()调用，not a good practice;"
                            + " 可能由于多进程反复重启等原因造成Application.onCreate() 方法多次被执行，导致启动次数高；"
                            + "建议埋点在统计路径触发的第一个页面中，比如APP主页面中"
            );
        }
        // The disabled check comes after the stack walk, so the warning is still logged when
        // nothing gets recorded.
        if (AnalyticsAgent.isDisabled(context)) {
            return;
        }
        // duration is copied into a new HashMap, which throws NullPointerException if it is null.
        AnalyticsCore.getInstance().recordEvent(context.getApplicationContext(), eventId, eventId, 1, null, new HashMap(duration),
                isMultiProcessCalled, false);
    }
}
