/*
 * Exposes the stylea module's layout ids under app.resource, with one field per layout named
 * exactly as its layout resource.
 */
package app.resource;

import com.ralretor.gz.stylea.R;

/**
 * Layout resource ids, type layout. They follow the compiled resource table through R.
 */
public final class LayoutIds
{
    /**
     * Each initialiser reads R.layout, so a layout that is renamed or removed fails compilation
     * here rather than at run time.
     */
    public static final int bus_collcet_item = R.layout.bus_collcet_item;
    /**
     * bus_collcet_item2 has its own R entry and is a separate layout, not an index into
     * bus_collcet_item.
     */
    public static final int bus_collcet_item2 = R.layout.bus_collcet_item2;
    public static final int bus_line_item = R.layout.bus_line_item;
    public static final int bus_station_item = R.layout.bus_station_item;
    public static final int bus_suggest_item = R.layout.bus_suggest_item;
    public static final int circuit_diagram_fragment = R.layout.circuit_diagram_fragment;
    public static final int city_list_item = R.layout.city_list_item;
    public static final int collect_fragment_top = R.layout.collect_fragment_top;
    public static final int collect_item_more_fragment = R.layout.collect_item_more_fragment;
    public static final int dialog_bus_comming = R.layout.dialog_bus_comming;
    public static final int dialog_loading = R.layout.dialog_loading;
    public static final int fragment_collect_route = R.layout.fragment_collect_route;
    public static final int fragment_permission_layout = R.layout.fragment_permission_layout;
    public static final int fragment_top = R.layout.fragment_top;
    public static final int go_login_fragment = R.layout.go_login_fragment;
    public static final int line_bus_status = R.layout.line_bus_status;
    public static final int line_icon_item = R.layout.line_icon_item;
    public static final int line_item = R.layout.line_item;
    public static final int query_fragment = R.layout.query_fragment;
    public static final int query_fragment_top = R.layout.query_fragment_top;
    public static final int route_line_item = R.layout.route_line_item;
    /**
     * The fields follow the alphabetical order of the layout names, so a new id belongs at its
     * sorted place.
     */
    public static final int setting_main_fragment = R.layout.setting_main_fragment;
    public static final int setting_refresh_distance_fragment = R.layout.setting_refresh_distance_fragment;
    public static final int setting_refresh_fragment = R.layout.setting_refresh_fragment;
    public static final int setting_remind_fragment = R.layout.setting_remind_fragment;
    public static final int setting_soft_fragment = R.layout.setting_soft_fragment;
    public static final int setting_version_fragment = R.layout.setting_version_fragment;
    public static final int splash_activity = R.layout.splash_activity;
    public static final int station_fragment_detail = R.layout.station_fragment_detail;
    public static final int suggested_line_feedback_fragment = R.layout.suggested_line_feedback_fragment;
    public static final int waiting_route_item = R.layout.waiting_route_item;

}
