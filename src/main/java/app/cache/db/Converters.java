/*
 * Declares an empty, final class with no fields, methods or behaviour.
 */
package app.cache.db;

public final class Converters {
}
