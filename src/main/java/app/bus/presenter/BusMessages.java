/*
 * Builds the arrival text shown while riding from a UiStation's current route station, next
 * station and status, plus the target station passed in as topicStation. Each branch picks a
 * localized template by the current route station's number (0, 1, above 1, or below 0) and by
 * whether the status is zero or positive. It then fills that template with station names or the
 * number through String.format. An empty string means the current and next stations are equal.
 */
package app.bus.presenter;

import android.content.Context;

import com.ralretor.gz.framework.data.http.result.beans.RouteStation;
import com.ralretor.gz.framework.ui.models.UiStation;

import app.resource.StringResourceIds;

import java.util.Arrays;
import java.util.Objects;

public final class BusMessages {


    public static final String buildArrivalMessage(Context context, UiStation stations, RouteStation topicStation) {


        // Objects.equals treats two nulls as equal, so a UiStation with neither station yields the
        // empty string; once the two differ, getRouteStation must be non-null because getNumber is
        // called on it next.
        if (Objects.equals(stations.getRouteStation(), stations.getNextStation())) {
            return "";
        } else {
            if (stations.getRouteStation().getNumber() == 0) {
                // Only a status of exactly 0 gives the arrived-at-target text; any other status,
                // negative included, falls through to the next-station-is-target template below.
                if (stations.getStatus() == 0) {
                    return context.getString(StringResourceIds.msg_arrive_topic2) + topicStation.getRouteStationName();
                }

                String format = context.getString(StringResourceIds.msg_next_station_is_topic);
                Object[] args = new Object[]{topicStation.getRouteStationName()};
                String message = String.format(format, Arrays.copyOf(args, args.length));
                return message;
            } else if (stations.getRouteStation().getNumber() == 1) {
                // Here the test is status above 0, so a negative status takes the two-name
                // template with the current and target station names, unlike the number 0 branch.
                if (stations.getStatus() > 0) {
                    String message = context.getString(StringResourceIds.msg_next_station_is_topic);
                    Object[] args = new Object[]{topicStation.getRouteStationName()};
                    message = String.format(message, Arrays.copyOf(args, args.length));
                    return message;
                } else {
                    String message = context.getString(StringResourceIds.msg_next_station_is_topic2);
                    Object[] args = new Object[]{stations.getRouteStation().getRouteStationName(), topicStation.getRouteStationName()};
                    message = String.format(message, Arrays.copyOf(args, args.length));
                    return message;
                }
            } else if (stations.getRouteStation().getNumber() > 1) {
                String message;
                String info2;
                // Worked example: number 3, status 1 and a next station named B give
                // msg_next_station + "B" + "," + msg_format_stations filled with 3; with status 0
                // the first part instead names the current and next stations.
                if (stations.getNextStation() != null) {
                    if (stations.getStatus() > 0) {
                        message = context.getString(StringResourceIds.msg_next_station) + stations.getNextStation().getRouteStationName() + ","
                                + String.format(context.getString(StringResourceIds.msg_format_stations), stations.getRouteStation().getNumber());
                        return message;
                    } else {
                        info2 = context.getString(StringResourceIds.msg_format_stations_no_topic);
                        Object[] args = new Object[]{stations.getRouteStation().getRouteStationName(), stations.getNextStation().getRouteStationName()};
                        info2 = String.format(info2, Arrays.copyOf(args, args.length));
                        return info2 + "," + String.format(context.getString(StringResourceIds.msg_format_stations), stations.getRouteStation().getNumber());
                    }
                } else {
                    // With no next station the number is not shown; the final-stop template takes
                    // only the current station name.
                    message = context.getString(StringResourceIds.msg_format_stations_no_topic_arrive_final);
                    Object[] args = new Object[]{stations.getRouteStation().getRouteStationName()};
                    message = String.format(message, Arrays.copyOf(args, args.length));
                    return message;
                }
            } else if (stations.getNextStation() == null) {
                String message = context.getString(StringResourceIds.msg_format_stations_no_topic_arrive_final);
                Object[] args = new Object[]{stations.getRouteStation().getRouteStationName()};
                message = String.format(message, Arrays.copyOf(args, args.length));
                return message;
            } else if (stations.getStatus() > 0) {
                return context.getString(StringResourceIds.msg_next_station) + stations.getNextStation().getRouteStationName();
            } else {
                String message = context.getString(StringResourceIds.msg_format_stations_no_topic);
                Object[] args = new Object[]{stations.getRouteStation().getRouteStationName(), stations.getNextStation().getRouteStationName()};
                message = String.format(message, Arrays.copyOf(args, args.length));
                return message;
            }
        }
    }
}
