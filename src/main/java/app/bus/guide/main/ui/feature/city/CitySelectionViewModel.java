package app.bus.guide.main.ui.feature.city;

import androidx.lifecycle.ViewModel;

/**
 * The city screen's view model; CitySelectionFragment creates one and uses no member of it.
 */
public final class CitySelectionViewModel extends ViewModel {
}
