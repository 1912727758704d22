package br.com.quamera.bibliasagrada.reinavalera.mujer.repository;

import android.content.Context;

import br.com.apps.utils.LanguageUtils;
import br.com.quamera.bibliasagrada.reinavalera.mujer.R;
import br.com.quamera.bibliasagrada.reinavalera.mujer.model.DictionaryItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The downloadable content and games that the app offers, read from assets/content.json by
 * language ("en", "es", "pt"; any other code gets the English lists).
 */
public class ContentRepository {
    private static final Map<String, String> games = new LinkedHashMap<>();

    public List<DictionaryItem> getHymnbooks(Context context, String language) {
        return readItems(context, "hymns", language, R.drawable.hymn);
    }

    public List<DictionaryItem> getDictionaries(Context context, String language) {
        return readItems(context, "dictionaries", language, R.drawable.dictionary);
    }

    /** Loads the games of the app's language, name to activity class, for the game gallery. */
    public Map<String, String> loadGames(Context context) {
        games.clear();
        try {
            JSONArray list = forLanguage(read(context).getJSONObject("games"), LanguageUtils.getLanguage(context));
            for (int i = 0; i < list.length(); i++) {
                games.put(list.getJSONObject(i).getString("name"), list.getJSONObject(i).getString("activity"));
            }
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("content.json", e);
        }
        return games;
    }

    public static Map<String, String> getGames() {
        return games;
    }

    private List<DictionaryItem> readItems(Context context, String section, String language, int icon) {
        List<DictionaryItem> items = new ArrayList<>();
        try {
            JSONArray list = forLanguage(read(context).getJSONObject(section), language);
            for (int i = 0; i < list.length(); i++) {
                items.add(new DictionaryItem(list.getJSONObject(i), icon));
            }
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("content.json", e);
        }
        return items;
    }

    private static JSONArray forLanguage(JSONObject byLanguage, String language) throws JSONException {
        return byLanguage.has(language) ? byLanguage.getJSONArray(language) : byLanguage.getJSONArray("en");
    }

    private static JSONObject read(Context context) throws IOException, JSONException {
        try (InputStream in = context.getAssets().open("content.json")) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
