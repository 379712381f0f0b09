package app.ui.directions;

// Marker type taken by the action's constructor.
public class SettingFragmentSoftAboutUsDirections {
}
