/*
 * Empty class; the circuit navigation actions accept an instance as their last constructor
 * parameter.
 */
package app.navigation.circuit;

public class CircuitDirections {
}
