/*
 * Builds the request body for a GDPR consent call from the user's name, email and the device
 * language. Static init methods fill the public fields; the full-name overload splits the name and
 * then delegates to the other.
 */
package com.dalvirel.barum.models.gdpr;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GdprCredentials {
    public String token = "YOUR_GDPR_API_TOKEN";
    public String source = "mobile-app";
    public String locale;
    public String name;
    public String surname;
    public String email;
    public String note;
    public String url;
    public List<String> purposes = Arrays.asList("marketing", "newsletter");
    public String sourceName = "Pneumatiky (Android)";
    public String companyType = "continental";

    public static final List<String> LOCALES = new ArrayList<String>(Arrays.asList("cs","sk"));

    public static GdprCredentials init(Context context, String name, String surname, String email, boolean acceptedPurposes) {
        GdprCredentials credentials = new GdprCredentials();
        credentials.name = name;
        credentials.surname = surname;
        credentials.email = email;
        // Takes only the language code of the current configuration locale, for example "sk" from
        // Slovak settings.
        credentials.locale = context.getResources().getConfiguration().locale.getLanguage();
        // Without acceptance the purposes list is set to null, so the two default purposes are not
        // sent as agreed.
        if (!acceptedPurposes) {
            credentials.purposes = null;
        }
        // Only "cs" and "sk" are kept; any other language, such as "de", falls back to the first
        // entry, "cs".
        if (!LOCALES.contains(credentials.locale)) {
            credentials.locale = LOCALES.get(0);
        }
        return credentials;
    }

    /**
     * Splits at the first space only: "Jan Novak Jr" gives name "Jan" and surname "Novak Jr". A
     * name without a space, or null, becomes the name with a null surname; "Jan " gives an empty
     * surname.
     */
    public static GdprCredentials init(Context context, String fullName, String email, boolean acceptedPurposes) {
        if (fullName != null) {
            if (fullName.contains(" ")) {
                int position = fullName.indexOf(" ");
                String name = fullName.substring(0, position);
                String surname = fullName.substring(position + 1);
                return init(context, name, surname, email, acceptedPurposes);
            } else {
                return init(context, fullName, null, email, acceptedPurposes);
            }
        } else {
            return init(context, fullName, null, email, acceptedPurposes);
        }
    }
}
