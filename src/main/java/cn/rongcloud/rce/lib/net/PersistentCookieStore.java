package cn.rongcloud.rce.lib.net;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cookie store kept in SharedPreferences, so the app server's session cookie outlives the process
 * and a cached login can be refreshed. Cookies are held in memory and written through on change.
 */
public class PersistentCookieStore implements CookieStore {
    /**
     * Renaming this file drops every cookie stored so far.
     */
    private static final String COOKIE_PREFS = "RceCookiePrefs";

    /**
     * The plain in-memory store does all matching and lookups. This class only mirrors its
     * contents to prefs.
     */
    private final CookieStore store = new CookieManager().getCookieStore();
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        // Each key is a URI string. Each value is a JSON array of {name, value, domain, path}, as
        // written by save().
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                URI uri = URI.create(entry.getKey());
                JSONArray array = new JSONArray((String) entry.getValue());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                    cookie.setDomain(json.optString("domain", null));
                    cookie.setPath(json.optString("path", null));
                    // Expiry is not stored, so a restored cookie never expires in memory. It stays
                    // until it is removed or overwritten.
                    cookie.setVersion(0);
                    store.add(uri, cookie);
                }
            } catch (Exception e) {
                // An entry that fails to load (bad URI, bad JSON or a non-string value) is deleted
                // instead of failing the constructor.
                prefs.edit().remove(entry.getKey()).apply();
            }
        }
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
        // Every add rewrites the whole file through save().
        save();
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        boolean removed = store.remove(uri, cookie);
        save();
        return removed;
    }

    @Override
    public boolean removeAll() {
        boolean removed = store.removeAll();
        // Clears the file directly, since there is nothing left to mirror.
        prefs.edit().clear().apply();
        return removed;
    }

    private void save() {
        // The file is rebuilt from scratch with one key per URI, so it always matches the
        // in-memory store.
        SharedPreferences.Editor editor = prefs.edit().clear();
        for (URI uri : store.getURIs()) {
            JSONArray array = new JSONArray();
            try {
                for (HttpCookie cookie : store.get(uri)) {
                    JSONObject json = new JSONObject();
                    json.put("name", cookie.getName());
                    json.put("value", cookie.getValue());
                    json.put("domain", cookie.getDomain());
                    json.put("path", cookie.getPath());
                    array.put(json);
                }
            } catch (Exception e) {
                // If any cookie of a URI cannot be serialised, that whole URI is left out of the
                // file.
                continue;
            }
            editor.putString(uri.toString(), array.toString());
        }
        // apply() writes asynchronously, so a process killed right after this may lose the last
        // change.
        editor.apply();
    }
}
