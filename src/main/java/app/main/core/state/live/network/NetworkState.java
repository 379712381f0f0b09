package app.main.core.state.live.network;

/**
 * The value type of NetworkStateManager.networkState; nothing posts one yet.
 */
public final class NetworkState {
}
