/*
 * Empty marker type whose only shown use is selecting the directions constructor.
 */
package app.nav.waitingbus;

public class WaitingBusNavArgs {
}
