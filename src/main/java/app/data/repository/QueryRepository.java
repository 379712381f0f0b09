package app.data.repository;

/**
 * Declares no fields, methods or constructors of its own.
 */
public final class QueryRepository { }
