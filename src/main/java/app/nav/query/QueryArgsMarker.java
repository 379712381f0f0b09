/*
 * Holds the string keys that the query navigation actions share for their argument maps and
 * Bundles.
 */
package app.nav.query;

/**
 * 查询模块跳转参数
 */
public class QueryArgsMarker {

    public static final String SELECT_CITY = "selectCity";
    public static final String UI_ROUTE = "uiRoute";
    public static final String COLLECT_ITEM = "collectItem";
}
