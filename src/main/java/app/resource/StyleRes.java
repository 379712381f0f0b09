/*
 * Copies the single TransparentDialog style id out of the stylea R class.
 */
package app.resource;

import com.ralretor.gz.stylea.R;

/**
 * Style resource ids, type style. They follow the compiled resource table through R.
 */
public final class StyleRes
{
    public static final int TransparentDialog = R.style.TransparentDialog;

}
