package app.data.repository;

/**
 * The feedback screens' repository; SuggestFeedbackViewModel only holds one.
 */
public final class SuggestRepository {
}
