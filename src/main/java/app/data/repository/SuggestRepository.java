package app.data.repository;

/**
 * Has no members; it carries no state or behavior.
 */
public final class SuggestRepository {

}
