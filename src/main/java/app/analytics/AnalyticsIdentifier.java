/*
 * Builds a key/value pair and hands it to an Ii receiver through i. The three-argument constructor
 * derives both strings from one IdGenerator, scopes the key by a prefix unless the identifier is
 * global, and may log the value for verification. The two-argument constructor takes both strings
 * as given.
 */
package app.analytics;

import android.util.Log;

import com.google.android.gms.internal.ads.Ai;
import com.google.android.gms.internal.ads.Ii;

import app.identity.IdGenerator;

import app.text.regex.g_2;

import kotlin.text.StringsKt;

public final class AnalyticsIdentifier implements Ai {

    /**
     * Identifier's key
     */
    public String key;

    /**
     * Identifier's value
     */
    public String value;

    /**
     * Casts the argument to Ii, so an argument of any other type throws ClassCastException, then
     * passes the current key and value to zzb.
     */
    @Override
    public void i(Object obj) {
        ((Ii) obj).zzb(key, value);
    }

    public AnalyticsIdentifier(String identifiablePrefix, boolean isGlobal, boolean isVerificationModeEnabled) {
        this.key = "";
        this.value = "";

        // Global identifiers are generated without a prefix
        final IdGenerator generator = new IdGenerator(!isGlobal ? identifiablePrefix.concat("_") : "", 0);
        this.key = generator.generate();
        // The value comes from a separate generate() call from the one that made the key, and that
        // result is passed to g_2.p0 with 32.
        final String randomString = g_2.p0(32, generator.generate());
        this.value = randomString;

        if (isVerificationModeEnabled && randomString.length() != 0) {
            // trimIndent strips the shared leading whitespace from the multi-line text before it
            // is written to the verbose log under the PINGBACK tag.
            Log.v("PINGBACK",
                    StringsKt.trimIndent("\n            =================================================================\n            ====================== VERIFICATION MODE ========================\n\n            YOUR ANALYTICS ID IS: " + randomString + "\n\n            1. Go to developers.giphy.com and start the verification process to\n            get your production API key.\n            2. You will be asked to enter a verification code during this process.\n            Copy and paste the code from above into the field provided\n            3. IMPORTANT: Remember to set \"enableVerificationMode = false\" once the\n            verification is done.\n            =================================================================\n            =================================================================\n        "));
        }
    }

    public AnalyticsIdentifier(String str, String str2) {
        this.key = str;
        this.value = str2;
    }
}
