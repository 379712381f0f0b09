/*
 * Copies two colour ids from the com.ralretor.gz.stylea R class into app.resource.
 */
package app.resource;

import com.ralretor.gz.stylea.R;

/**
 * Colour resource ids, type color. They follow the compiled resource table through R.
 */
public final class ColorRes
{
    public static final int colorPrimary = R.color.colorPrimary;
    public static final int top_bar_color = R.color.top_bar_color;

}
