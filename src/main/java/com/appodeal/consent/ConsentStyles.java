/*
 * Exposes one int constant named for the consent dialog theme.
 */
package com.appodeal.consent;

public abstract class ConsentStyles {
    public static final int Theme_AppodealStackConsentDialog;

    static {
        Theme_AppodealStackConsentDialog = 2132018047;
    }
}
