package com.downloader.videomp4.hd7415784;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the two pages, browse (BrowseFragment) and downloads (DownloadsFragment), and the
 * interstitial ad that both pages show.
 */
public class MainActivity extends FragmentActivity {
    /**
     * One ad shared by both pages; each requestInterstitiel replaces it, so a loaded ad that was
     * not yet shown is dropped.
     */
    private static InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagesAdapter(getSupportFragmentManager()));
    }

    /**
     * Requests a new interstitial ad, to be shown by the next displayInterstitiel().
     */
    public static void requestInterstitiel(MainActivity activity) {
        interstitial = new InterstitialAd(activity);
        interstitial.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the requested interstitial ad if it has loaded.
     */
    public static void displayInterstitiel() {
        // Null before the first request, and isLoaded stays false until loading finishes, so an
        // early press shows nothing.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    private class PagesAdapter extends FragmentPagerAdapter {
        PagesAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is browse and every other position is downloads; getCount keeps positions
            // to 0 and 1.
            return position == 0 ? new BrowseFragment() : new DownloadsFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(position == 0 ? R.string.title_browse : R.string.title_downloads);
        }
    }
}
