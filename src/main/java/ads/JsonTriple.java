/*
 * Groups a JSON object with a title and a type; only the title can change after construction.
 */
package ads;

import org.json.JSONObject;

public final class JsonTriple {

    public final JSONObject json;
    public String title;
    public final String type;

    public JsonTriple(JSONObject json, String title, String type) {
        this.json = json;
        this.title = title;
        this.type = type;
    }
}
