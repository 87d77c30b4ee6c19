/*
 * Keeps the signed-in user, the category list and a web view cookie as strings in one private
 * SharedPreferences file, and reads them back. The user goes through its own toJson and fromJson,
 * the category list through Gson with a fixed list type, and the cookie as is. Every write uses
 * apply, which queues the change and returns before it reaches disk.
 */
package id.desa.punggul.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import id.desa.punggul.data.model.KategoriItem;
import id.desa.punggul.data.model.Userdata;
import id.desa.punggul.injection.ApplicationContext;

import java.lang.reflect.Type;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class PrefHelper {

    private final SharedPreferences mPref;
    private static final String PREF_FILE_NAME = "punggul_pref_file";
    private static final String PREF_USERDATA = "pref_userdata";
    private static final String PREF_KATEGORI = "pref_kategori";
    private static final String PREF_COOKIE = "pref_cookie";

    /**
     * Captures the full List<KategoriItem> type, which a class literal would lose to erasure, so
     * Gson rebuilds KategoriItem objects rather than generic maps.
     */
    Type typeListKategoriItem = new TypeToken<List<KategoriItem>>(){}.getType();

    @Inject
    public PrefHelper(@ApplicationContext Context context) {
        mPref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void clear() {
        // Drops every key in the file: user, categories and cookie alike.
        mPref.edit().clear().apply();
    }

    public void setUserData(Userdata userdata) {
        Timber.d("setUserData: %s", userdata.toJson());
        mPref.edit().putString(PREF_USERDATA, userdata.toJson()).apply();
    }

    public Userdata getUserData() {
        String json = mPref.getString(PREF_USERDATA, "");
        Timber.d("getUserData: %s", json);

        return new Userdata().fromJson(json);
    }

    public void setListKategori(List<KategoriItem> list) {
        // A null list throws here, before anything is written.
        Timber.d("setListKategori: size %d", list.size());
        String json = new Gson().toJson(list, typeListKategoriItem);
        mPref.edit().putString(PREF_KATEGORI, json).apply();
    }

    public List<KategoriItem> getListKategori() {
        String json = mPref.getString(PREF_KATEGORI, "");
        Timber.d("getListKategori: list kategori %s", json);

        // With nothing stored, the empty default reaches Gson, which returns null for empty input,
        // so callers get null rather than an empty list.
        return new Gson().fromJson(json, typeListKategoriItem);
    }

    public void setWebViewCookie(String cookie) {
        Timber.d("setWebViewCookie: cookie saved");
        mPref.edit().putString(PREF_COOKIE, cookie).apply();
    }

    public String getWebViewCookie() {
        // Yields an empty string when no cookie was saved.
        String cookie = mPref.getString(PREF_COOKIE, "");
        Timber.d("getWebViewCookie: cookie loaded");
        return cookie;
    }

    public int getAbsensiId() {
        return 0;
    }
}
