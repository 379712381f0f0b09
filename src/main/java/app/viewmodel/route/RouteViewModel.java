/*
 * Empty ViewModel subclass that adds no state or behaviour to the lifecycle base.
 */
package app.viewmodel.route;

import androidx.lifecycle.ViewModel;

public final class RouteViewModel extends ViewModel {
}
