package com.dalvirel.barum;

import com.dalvirel.barum.models.gdpr.GdprCredentials;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

/**
 * Builds the server URLs. The base comes from the system property "barum.server" (no trailing
 * slash); the app API lives under {base}/api.
 */
public class UrlFactory {

    private static final String DEFAULT_SERVER = "https://www.barum.example";
    private static final String API_PATH = "/api";

    private static String getServer() {
        return System.getProperty("barum.server", DEFAULT_SERVER);
    }

    /**
     * API call, e.g. "/getNews" gives {base}/api/getNews.
     */
    public static URL createApiUrl(String path) {
        return createUrl(API_PATH + path);
    }

    /**
     * API call with an encoded query; an empty query adds no "?".
     */
    public static URL createApiUrl(String path, String query) {
        if (query == null || query.length() == 0) {
            return createApiUrl(path);
        }
        return createUrl(API_PATH + path + "?" + query);
    }

    /**
     * A path on the server, e.g. "/api/getDealers"; an absolute URL such as "http://..." is kept
     * as it is.
     */
    public static URL createUrl(String path) {
        String url;
        if (path.matches("(?i)^[a-z][a-z0-9+.-]*://.*")) {
            url = path;
        } else {
            url = getServer() + (path.startsWith("/") ? "" : "/") + path;
        }
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Invalid URL: " + url, e);
        }
    }

    public static URL createImageUrl(String id) {
        return createApiUrl("/image/" + id);
    }

    public static URL createResizedImageUrl(String id) {
        return createApiUrl("/image/resized/" + id);
    }

    /**
     * Language of the web pages: the default locale's one when the server has it ("cs", "sk"),
     * otherwise the first of them.
     */
    public static String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        return GdprCredentials.LOCALES.contains(language) ? language : GdprCredentials.LOCALES.get(0);
    }
}
