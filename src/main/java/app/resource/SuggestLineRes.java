/*
 * Holds one compile-time int constant whose high half is 0x7f03.
 */
package app.resource;

public final class SuggestLineRes
{
    public static final int suggest_line = 0x7f030000;

}
