package app.network;

/** The first commit's name for network.NetworkUtils (its static members are reached through it). */
public class NetworkUtils extends network.NetworkUtils {
}
