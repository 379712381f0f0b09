package app.data.repository;

/**
 * The query screen's repository; QueryViewModel only holds one.
 */
public final class QueryRepository {
}
