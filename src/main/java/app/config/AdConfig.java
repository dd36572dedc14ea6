/*
 * Static, process-wide holder: every field starts null or -1 and is filled by other code once the
 * init response is parsed, then read across the app. Nothing here synchronises the fields, so
 * writers and readers share them without locking.
 */
package app.config;

/** Remote init config values (set from the init JSON in TaskRunner "http_cb_main"). */
public class AdConfig {

    /** The whole init JSON once "http_cb_main" applied it; null until then (home actions wait for it). */
    public static org.json.JSONObject initData;
    /**
     * Untyped Object fields: each reader must cast to whatever type the writer stored.
     */
    public static Object initExtras, pendingRequest, interstitialAd, nativeAd, serverConfig, serverMessage;
    /**
     * -1 until something is selected.
     */
    public static int selectedIndex = -1;
    /**
     * -1 until the first update.
     */
    public static long lastUpdated = -1;
    /** The rate/exit dialog (init JSON "rate_exit", kind 1); MainActivity's back shows it. */
    public static ads.AdSlot rateExitSlot;

    /** Reward points needed for one redemption ("reward_milestone"); -1 = offer off. */
    public static int rewardMilestone = -1;
    /** Ad-free time one redemption buys, in ms ("reward_duration"); -1 = offer off. */
    public static long rewardDuration = -1;
    /** The "file_video" slot: shown before opening a file, holds the open back. */
    public static ads.AdSlot fileVideoSlot;
    /** Texts of the two download buttons ("dl_btn": btn1, btn2). */
    public static com.google.android.gms.internal.ads.StringPair downloadButtons;

    /** Init config "ads" and the other server values read by TaskRunner "http_cb_main". */
    public static ads.AdSlot mismatchedSlot;
    public static String jsParser;
    /** Browser scripts from the init JSON: js_fab (FAB), js_init (before it), js_video_check (typed link). */
    public static String jsFab, jsInit, jsVideoCheck;
    /** Ads SDK provider slot read by android.support.v4.media.e_2 (library-role code no job runs); never set. */
    public static Object defaultSource;
}
