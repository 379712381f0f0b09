package app.station.viewmodel;

// Empty type that only tells the StationDetailToCircuitDirections constructor apart.
public class CircuitDiagramMarker {}
