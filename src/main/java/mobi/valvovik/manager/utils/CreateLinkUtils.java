/*
 * Keeps an insertion-ordered map from path to link name and mirrors it to a JSON string in
 * SharedPreferencesFile. initMapCreatedLink reloads the map from that JSON. addMapCreatedLink adds
 * an entry and writes the whole map back. getMapCreatedLink returns null until one of those two
 * has run.
 */
package mobi.valvovik.manager.utils;

import android.text.TextUtils;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateLinkUtils {

    private static Map<String, String> mapCreatedLink;

    public static void initMapCreatedLink() {

        if (mapCreatedLink == null) {
            mapCreatedLink = new LinkedHashMap<>();
        }
        // Clearing first means that, on reload, entries whose paths no longer exist drop out of
        // memory. They stay in the stored JSON until the next save.
        mapCreatedLink.clear();
        String jsonStr = SharedPreferencesFile.getSaveCreatedLinkJson();


        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jObject = new JSONObject(jsonStr);
                Iterator<String> keys = jObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = "";
                    try {
                        // If getString throws, the entry is still kept, with an empty name.
                        value = jObject.getString(key);
                    } catch (JSONException e) {
                    }
                    if (new File(key).exists()) {
                        mapCreatedLink.put(key, value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static Map<String, String> getMapCreatedLink() {
        return mapCreatedLink;
    }

    public static void addMapCreatedLink(String name, String path) {
        if (mapCreatedLink == null) {
            mapCreatedLink = new LinkedHashMap<>();
        }

        // The path is the key, so adding the same path again replaces its name instead of adding a
        // second entry.
        mapCreatedLink.put(path, name);

        JSONObject json = new JSONObject(mapCreatedLink);
        SharedPreferencesFile.setSaveCreatedLinksJson(json.toString());
        saveCreatedLink();
    }

    public static void saveCreatedLink() {

        JSONObject json = new JSONObject(mapCreatedLink);
        SharedPreferencesFile.setSaveCreatedLinksJson(json.toString());
    }
}
