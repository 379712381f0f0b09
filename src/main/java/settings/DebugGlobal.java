/*
 * Value class holding five int HTTP counters and two time strings. equals, hashCode and toString
 * all use the same seven fields, so instances with equal fields compare equal and hash alike.
 */
package settings;

import kotlin.jvm.internal.Intrinsics;

public final class DebugGlobal {

    /**
     * The counters are mutable, unlike timeStartStr. Changing one after putting the object in a
     * hash-based collection changes its hash.
     */
    public int httpPostTime;

    public int httpResponseTime;

    public int httpFailTime;

    public int httpTimeoutTime;

    public int httpSuccessTime;

    public final String timeStartStr;

    public String timeEndStr;

    @Override
    public boolean equals(Object obj) {
        DebugGlobal other;

        // The same reference is equal at once, and null or another type is not equal. Otherwise
        // all seven fields must match, with the strings compared by areEqual, where two nulls
        // count as equal.
        if (this != obj) {
            if (obj instanceof DebugGlobal) {
                other = (DebugGlobal) obj;
                if (this.httpPostTime == other.httpPostTime) {
                    if (this.httpResponseTime == other.httpResponseTime) {
                        if (this.httpFailTime == other.httpFailTime) {
                            if (this.httpTimeoutTime == other.httpTimeoutTime) {
                                if (this.httpSuccessTime == other.httpSuccessTime) {
                                    if (Intrinsics.areEqual(this.timeStartStr, other.timeStartStr)) {
                                        if (Intrinsics.areEqual(this.timeEndStr, other.timeEndStr)) {
                                            return true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                return false;
            }

            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        int prime = 31;

        // Folds the fields in order with multiplier 31, counting null strings as 0, and int
        // overflow wraps. Example: post time 1 with everything else 0 or null gives 961, then
        // 961*29791 = 28629151, times 31 = 887503681.
        result = (this.httpPostTime * prime + this.httpResponseTime) * prime + this.httpFailTime;
        result = ((result * prime + this.httpTimeoutTime) * prime + this.httpSuccessTime) * prime;
        String text = timeStartStr;
        int textHash;

        if (text != null) {
            textHash = text.hashCode();
        } else {
            textHash = 0;
        }

        int partial = (result + textHash) * prime;
        text = timeEndStr;

        if (text != null) {
            textHash = text.hashCode();
        } else {
            textHash = 0;
        }

        return partial + textHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The labels are snake_case names rather than the field names.
        sb.append("DebugGlobal(http_post_time=").append(this.httpPostTime).append(", http_response_time=").append(this.httpResponseTime).append(", http_fail_time=").append(this.httpFailTime).append(", http_timeout_time=").append(this.httpTimeoutTime).append(", http_sucess_time=").append(this.httpSuccessTime).append(", time_start_str=").append(this.timeStartStr).append(", time_end_str=").append(this.timeEndStr).append(")");

        return sb.toString();
    }

    public DebugGlobal(int httpPostTime, int httpResponseTime, int httpFailTime,
                       int httpTimeoutTime, int httpSuccessTime, String timeStartStr, String timeEndStr) {
        this.httpPostTime = httpPostTime;
        this.httpResponseTime = httpResponseTime;
        this.httpFailTime = httpFailTime;
        this.httpTimeoutTime = httpTimeoutTime;
        this.httpSuccessTime = httpSuccessTime;
        this.timeStartStr = timeStartStr;
        this.timeEndStr = timeEndStr;
    }
}
