/*
 * Builds the extras Bundle for an ad request. The Bundle holds "npa" set to "1" only when the
 * consent status returned for the activity equals NON_PERSONALIZED. In any other case the Bundle
 * is returned empty.
 */
package com.evtevik.photopuzzle;

import android.app.Activity;
import android.os.Bundle;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class AdRequestExtras {

    public static Bundle buildExtras(Activity activity) {
        Bundle extras = new Bundle();
        ConsentInformation consentInformation = ConsentInformation.a(activity);
        if (consentInformation.a().equals(ConsentStatus.NON_PERSONALIZED)) {
            extras.putString("npa", "1");
        }
        return extras;
    }
}
