package app.station.viewmodel;

// Empty type that only tells the StationMainToDetailDirections constructor apart.
public class StationDetailMarker {}
