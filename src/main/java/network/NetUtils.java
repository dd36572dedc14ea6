package network;

/** The first commit's other name for network.NetworkUtils (its static members are reached through it). */
public class NetUtils extends NetworkUtils {
}
