/*
 * Empty class; ToCollectItemMoreAction takes an instance as its final constructor parameter.
 */
package app.navigation.collect;

public class CollectDirections {
}
