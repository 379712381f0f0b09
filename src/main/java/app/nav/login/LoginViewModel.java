/*
 * Declares a ViewModel subclass with no fields or methods of its own.
 */
package app.nav.login;

import androidx.lifecycle.ViewModel;

public final class LoginViewModel extends ViewModel {}
