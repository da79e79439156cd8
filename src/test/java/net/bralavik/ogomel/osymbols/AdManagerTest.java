/*
 * Checks, with a real host activity built by Robolectric, that AdManager counts its calls in the
 * app's preferences under the key given to initInterstitial and restarts that count at the
 * frequency.
 */
package net.bralavik.ogomel.osymbols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void theCounterReachesItsFrequencyThenRestarts() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager ads = new AdManager(host);
        // Frequency 3 under the key counter, so the third call reaches it.
        ads.initInterstitial(R.string.interstitial_ad_memory_game_id, 3, "counter");

        assertFalse(ads.countAndShowAd());
        assertFalse(ads.countAndShowAd());
        assertFalse(host.isFinishing());
        // at the frequency: no ad has loaded, so the host is closed at once and the count restarts
        assertFalse(ads.countAndShowAd());
        assertTrue(host.isFinishing());
        // A default of -1 tells a missing key apart from a stored 0.
        assertEquals(0, host.getSharedPreferences("net.bralavik.ogomel.osymbols.preferences",
                Context.MODE_PRIVATE).getInt("counter", -1));
        // The first call after the restart counts from 0 to 1.
        ads.countAndShowAd();
        assertEquals(1, host.getSharedPreferences("net.bralavik.ogomel.osymbols.preferences",
                Context.MODE_PRIVATE).getInt("counter", -1));
    }
}
