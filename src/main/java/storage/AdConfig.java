package storage;

/** The first commit's name for transfer.AdConfig (its static members are reached through it). */
public class AdConfig extends transfer.AdConfig {
}
