/*
 * Supplies the current position as a Latlng.
 */
package app.shake.source;

import com.ralretor.gz.framework.data.other.bean.Latlng;

public interface LocationSource {
    /**
     * 获取当前 Latlng。
     */
    Latlng getLocation();
}
