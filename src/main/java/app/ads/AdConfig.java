package app.ads;

/** The first commit's name for app.config.AdConfig (its static members are reached through it). */
public class AdConfig extends app.config.AdConfig {
}
