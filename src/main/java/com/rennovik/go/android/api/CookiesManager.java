/*
 * Lets OkHttp store and send cookies across app restarts. An in-memory map mirrors the preferences
 * file, and both are updated together under the instance lock. saveFromResponse adds or deletes
 * entries, and loadForRequest returns the live cookies that match the URL while pruning expired
 * ones.
 */
package com.rennovik.go.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie管理：持久化保存在SharedPreferences中，按host分组
 * Each cookie is stored under "host|name|domain|path" as its Set-Cookie text and parsed back
 * against the request URL; expired cookies are dropped when read.
 */
public class CookiesManager implements CookieJar {
    private static final String SP_NAME = "cookies";
    private final SharedPreferences mPreferences;
    /**
     * Response host to stored key to cookie; it is filled from preferences in the constructor and
     * kept in step with them.
     */
    private final Map<String, Map<String, Cookie>> mCookies = new HashMap<>();

    public CookiesManager(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : mPreferences.getAll().entrySet()) {
            // The host is the part of the key before the first '|'; for example
            // "a.b.com|sid|b.com|/" gives "a.b.com".
            String host = entry.getKey().substring(0, entry.getKey().indexOf('|'));
            // Only the host survives in the key, so a URL is rebuilt from it to give Cookie.parse
            // something to check the domain against.
            HttpUrl url = HttpUrl.parse("http://" + host + "/");
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null) {
                // Entries whose text fails to parse are skipped.
                hostCookies(host).put(entry.getKey(), cookie);
            }
        }
    }

    private Map<String, Cookie> hostCookies(String host) {
        Map<String, Cookie> cookies = mCookies.get(host);
        if (cookies == null) {
            cookies = new HashMap<>();
            mCookies.put(host, cookies);
        }
        return cookies;
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = mPreferences.edit();
        Map<String, Cookie> hostCookies = hostCookies(url.host());
        for (Cookie cookie : cookies) {
            // Keying on name, domain and path lets a later cookie with the same three replace the
            // stored one; host "a.b.com", name "sid", domain "b.com" and path "/" give
            // "a.b.com|sid|b.com|/".
            String key = url.host() + "|" + cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
            // An already expired cookie deletes its stored copy. OkHttp gives cookies with no
            // expiry a far-future expiresAt, so those are kept and persisted like the rest.
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                hostCookies.remove(key);
                editor.remove(key);
            } else {
                hostCookies.put(key, cookie);
                editor.putString(key, cookie.toString());
            }
        }
        // apply writes the preferences asynchronously; the in-memory map is already up to date.
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        SharedPreferences.Editor editor = mPreferences.edit();
        // Scans every host's group, not only url.host(), and lets Cookie.matches decide domain,
        // path and secure rules.
        for (Map<String, Cookie> hostCookies : mCookies.values()) {
            // Expired keys are collected first and removed after the loop, because removing while
            // iterating entrySet would throw ConcurrentModificationException.
            List<String> expired = new ArrayList<>();
            for (Map.Entry<String, Cookie> entry : hostCookies.entrySet()) {
                if (entry.getValue().expiresAt() < System.currentTimeMillis()) {
                    expired.add(entry.getKey());
                } else if (entry.getValue().matches(url)) {
                    result.add(entry.getValue());
                }
            }
            for (String key : expired) {
                hostCookies.remove(key);
                editor.remove(key);
            }
        }
        // Commits the expired removals from all groups in one write.
        editor.apply();
        return result;
    }
}
