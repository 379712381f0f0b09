/*
 * Holds one compile-time int constant whose high half is 0x7f0e.
 */
package app.resource;

public final class NavGraphRes
{
    public static final int nav_graph = 0x7f0e0000;

}
