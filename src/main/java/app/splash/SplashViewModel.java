/*
 * Empty ViewModel that the splash screen requests; it holds no state.
 */
package app.splash;

import androidx.lifecycle.ViewModel;

public final class SplashViewModel extends ViewModel {
}
