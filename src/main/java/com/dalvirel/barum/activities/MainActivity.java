package com.dalvirel.barum.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.support.v7.app.AppCompatActivity;

import com.dalvirel.barum.BarumApplication;
import com.dalvirel.barum.FirebaseNotification;
import com.dalvirel.barum.fragments.NewsDetailFragment;
import com.dalvirel.barum.fragments.ProductDetailFragment;
import com.dalvirel.barum.fragments.TipDetailFragment;
import com.dalvirel.barum.fragments.TravelTipDetailFragment;
import com.dalvirel.barum.services.DownloadTravelTipsService;

/**
 * Launcher. It starts the travel tips download and opens the main menu, and for a link like
 * pneumatiky://news/2, or for a push message's screen (FirebaseNotification.SCREEN), also the screen
 * it names over the menu. It shows nothing itself.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The service itself skips the download while the saved copies are recent.
        startService(new Intent(this, DownloadTravelTipsService.class));

        Intent menu = new Intent(this, MainMenuActivity.class);
        Intent screen = createScreenIntent(getIntent().getData());
        if (screen == null) {
            screen = createScreenIntent(getIntent().getStringExtra(FirebaseNotification.SCREEN));
        }
        if (screen != null) {
            TaskStackBuilder.create(this).addNextIntent(menu).addNextIntent(screen).startActivities();
        } else {
            startActivity(menu);
        }
        finish();
    }

    /**
     * A push message's screen: FirebaseNotification.GAME, PRODUCTS, NEWS or TIPS. Returns null
     * without one, for NONE and for an unknown name.
     */
    private Intent createScreenIntent(String name) {
        Class<?> screen = FirebaseNotification.GAME.equals(name) ? GameActivity.class
                : FirebaseNotification.PRODUCTS.equals(name) ? ProductsActivity.class
                : FirebaseNotification.NEWS.equals(name) ? NewsActivity.class
                : FirebaseNotification.TIPS.equals(name) ? TipsActivity.class : null;
        return screen == null ? null : new Intent(this, screen);
    }

    /**
     * The link's host names the screen and its path the id, e.g. pneumatiky://product/12. Returns
     * null without a link, for an unknown host, or when the id is not a number.
     */
    private Intent createScreenIntent(Uri link) {
        if (link == null) {
            return null;
        }
        String host = link.getHost();
        if (BarumApplication.URL_HOST_GAME.equals(host)) {
            return new Intent(this, GameActivity.class);
        }
        long id;
        try {
            id = Long.parseLong(link.getLastPathSegment());
        } catch (NumberFormatException e) {
            return null;
        }
        // The link carries no name, so product and news shares go without a title.
        if (BarumApplication.URL_HOST_PRODUCT.equals(host)) {
            return ProductDetailActivity.createIntent(this, ProductDetailFragment.createArgs(id, null));
        } else if (BarumApplication.URL_HOST_NEWS.equals(host)) {
            return NewsDetailActivity.createIntent(this, NewsDetailFragment.createArgs(id, null));
        } else if (BarumApplication.URL_HOST_TIP.equals(host)) {
            return TipDetailActivity.createIntent(this, TipDetailFragment.createArgs(id));
        } else if (BarumApplication.URL_HOST_TRAVEL_TIP.equals(host)) {
            return TravelTipDetailActivity.createIntent(this, TravelTipDetailFragment.createArgs(id));
        }
        return null;
    }
}
