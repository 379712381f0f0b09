/*
 * A ViewModel that adds no fields or methods to its base class.
 */
package app.nav.waitingbus;

import androidx.lifecycle.ViewModel;

public final class WaitingBusViewModel extends ViewModel {
}
