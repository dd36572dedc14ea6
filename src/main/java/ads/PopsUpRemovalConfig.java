package ads;

import org.json.JSONObject;

/** The first commit's name (AdManager) for RewardAdConfig, the "pops_up_removal" settings. */
public class PopsUpRemovalConfig extends RewardAdConfig {
    public PopsUpRemovalConfig(JSONObject config) {
        super(config);
    }
}
