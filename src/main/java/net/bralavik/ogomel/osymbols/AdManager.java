package net.bralavik.ogomel.osymbols;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Manages display of advertisement with Google AdMob service
 */
public class AdManager {

  private Context context;                  // reference from host {Activity} class
  private Resources resources;              // access game resources
  private SharedPreferences prefs;          // used to count number of game finished
  private InterstitialAd interstitial;      // interstitial ad object

  private int adFrequency;                  // frequency of ads during game execution
  private String prefKey;                   // preferences key for ad counter (uniquely identifies
                                            // type of ad this manager displays)

  /**
   * Creates new {AdManager} and assigns all global properties
   *
   * @param   context host {Activity} class
   */
  public AdManager(Context context) {
    // Must be an Activity: showBanner, the ad listener and countAndShowAd cast it to Activity in
    // order to find views and finish.
    this.context = context;
    resources = context.getResources();
    // The counter survives restarts because it is kept in private shared preferences under
    // prefKey.
    prefs = context.getSharedPreferences("net.bralavik.ogomel.osymbols.preferences", Context.MODE_PRIVATE);
  }

  /**
   * Builds an ad request and loads it into the interstitial ad
   */
  private void loadInterstitialRequest() {
    AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
        .build();
    interstitial.loadAd(adRequest);
  }

  /**
   * Creates and displays a banner ad
   *
   * @param   adUnitId string resource ID of the AdMob unit ID
   * @param   containerId R.id of a {LinearLayout} on which this banner
   *          will be added
   */
  public void showBanner(int adUnitId, int containerId) {
    AdView adView = new AdView(context);
    adView.setAdUnitId(resources.getString(adUnitId));
    // Uses the same fixed request builder call as the interstitial request.
    adView.setAdSize(AdSize.SMART_BANNER);
    LinearLayout layout = (LinearLayout) ((Activity) context).findViewById(containerId);
    layout.addView(adView);
    AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
        .build();
    adView.loadAd(adRequest);
  }

  /**
   * Sets the frequency of the adds instantiated by this manager
   *
   * @param   adUnitId string resource ID of the AdMob unit ID
   * @param   n  number of exits or continuations before this
   *          interstitial ad can be displayed again
   * @param   key preferences key of the ad counter
   */
  public void initInterstitial(int adUnitId, int n, String key) {
    // Must be called before countAndShowAd, which reads prefKey and uses interstitial.
    adFrequency = n;
    prefKey = key;
    interstitial = new InterstitialAd(context);
    interstitial.setAdUnitId(resources.getString(adUnitId));
    // The load starts before the listener is attached; the listener finishes the host activity, so
    // it marks exit points only.
    loadInterstitialRequest();
    // the listener callback finishes the host activity
    interstitial.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        ((Activity) context).finish();
      }
    });
  }

  /**
   * Increments ad counter (calling context has to ensure the counter is
   * called only once per exit or continuation) and checks whether the ad
   * should be displayed.
   *
   * @return  {true} if the ad should be displayed (or is already displayed),
   *          and {false} otherwise.
   */
  public boolean countAndShowAd() {
    boolean displayed;
    int n;

    n = prefs.getInt(prefKey, 0); // get current count
    n++; // increment count
    // Shows only when the count equals adFrequency exactly. With n = 3 the counts run 1, 2, 3
    // (show, reset to 0), 1, and so on. If adFrequency is 0 or less, no ad is ever shown and the
    // counter keeps growing.
    displayed = (n == adFrequency);

    if (displayed) {
      // If no ad has loaded yet, the activity is finished at once and false is returned; the
      // counter is still reset, so this turn's ad is skipped.
      if (interstitial.isLoaded()) {
        interstitial.show();
      } else {
        ((Activity) context).finish();
        displayed = false;
      }
      n = 0; // frequency reached, reset the counter
    }

    // commit() writes synchronously, so the count is saved even if the activity finishes right
    // after this.
    prefs.edit().putInt(prefKey, n).commit();

    return displayed;
  }
}
