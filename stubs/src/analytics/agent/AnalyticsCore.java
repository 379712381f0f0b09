// Stand-in for an outside library that no registry serves (the app's analytics SDK, analytics.agent),
// written from the app's calls (app/main/PageObserver.java:62, app/accessibility/EventTracker.java:68).
package analytics.agent;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Records page starts, page ends and events in memory; nothing is sent anywhere. */
public final class AnalyticsCore {
    public enum Kind { PAGE_START, PAGE_END, EVENT }

    /** One recorded item. durationMs is the page time for PAGE_END (-1 when no start was seen). */
    public static final class Record {
        public final Kind kind;
        public final String name;
        public final String displayName;
        public final String label;
        public final int count;
        public final Map<String, String> attributes;
        public final boolean fromApplicationOnCreate;
        public final boolean flag;
        public final long timeMs;
        public final long durationMs;

        Record(Kind kind, String name, String displayName, String label, int count, Map<String, String> attributes,
               boolean fromApplicationOnCreate, boolean flag, long timeMs, long durationMs) {
            this.kind = kind;
            this.name = name;
            this.displayName = displayName;
            this.label = label;
            this.count = count;
            this.attributes = attributes;
            this.fromApplicationOnCreate = fromApplicationOnCreate;
            this.flag = flag;
            this.timeMs = timeMs;
            this.durationMs = durationMs;
        }
    }

    private static final AnalyticsCore INSTANCE = new AnalyticsCore();

    private final List<Record> records = new ArrayList<>();
    private final Map<String, Long> openPages = new HashMap<>();

    private AnalyticsCore() {
    }

    public static AnalyticsCore getInstance() {
        return INSTANCE;
    }

    public synchronized void onPageStart(Context context, String page) {
        long now = System.currentTimeMillis();
        openPages.put(page, now);
        records.add(new Record(Kind.PAGE_START, page, page, null, 1, Collections.emptyMap(), false, false, now, 0));
    }

    public synchronized void onPageEnd(Context context, String page) {
        long now = System.currentTimeMillis();
        Long start = openPages.remove(page);
        records.add(new Record(Kind.PAGE_END, page, page, null, 1, Collections.emptyMap(), false, false, now,
                start == null ? -1 : now - start));
    }

    /**
     * Records event {@code eventId} ({@code name} as its display name), {@code count} times, with
     * an optional label and attributes; {@code fromApplicationOnCreate} tells that it was sent from
     * an Application.onCreate; {@code flag} is stored as given.
     */
    public synchronized void recordEvent(Context context, String eventId, String name, int count, String label,
                                         Map<String, String> attributes, boolean fromApplicationOnCreate, boolean flag) {
        Map<String, String> copy = attributes == null
                ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<>(attributes));
        records.add(new Record(Kind.EVENT, eventId, name, label, count, copy, fromApplicationOnCreate, flag,
                System.currentTimeMillis(), 0));
    }

    /** A copy of everything recorded so far, oldest first. */
    public synchronized List<Record> getRecords() {
        return new ArrayList<>(records);
    }

    public synchronized void clear() {
        records.clear();
        openPages.clear();
    }
}
