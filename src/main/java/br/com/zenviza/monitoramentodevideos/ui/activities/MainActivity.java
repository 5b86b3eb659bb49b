/*
 * Main screen with a toolbar, a banner area, a navigation drawer and a fragment container.
 * onCreate does nothing extra here: MainActivity_ assigns toolbar and ads from the layout and then
 * calls initialize, which sets up the action bar, banner and drawer, opens the video search
 * fragment and arms the rating prompt. Drawer clicks reach onMenuItemSelected as positions, which
 * map to a fragment swap, a share or a link. The pause, resume and destroy overrides drive the
 * AdView that initialize creates.
 */
package br.com.zenviza.monitoramentodevideos.ui.activities;

import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import br.com.zenviza.monitoramentodevideos.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.Objects;

import search.VideoSearchFragment;

import app.util.AppUtils;

import hotchemi.android.rate.AppRate;

public class MainActivity extends AppCompatActivity {

    /**
     * Set by a first back press and cleared 2000 ms later; a second press while it is set leaves
     * the app.
     */
    private boolean exitPending;
    /**
     * drawer stays null until setupDrawer runs, and adView until addAdView runs.
     */
    private FragmentManager fragmentManager; private Drawer drawer; private AdView adView;
    /**
     * The layout listener fires on every layout pass, so this flag limits the banner to one load.
     */
    private boolean adShown;

    protected Toolbar toolbar; protected FrameLayout ads;

    public void initialize() {
        System.out.print("aqui");
        getToolbar().setTitle(getString(R.string.app_name));
        setSupportActionBar(toolbar); addAdView();
        // Position 0 is handled directly so the video search fragment appears at startup without
        // waiting for a drawer click.
        setupDrawer(); onMenuItemSelected(0); if (drawer != null) drawer.setSelection(0);
        showRateDialog();
    }

    /**
     * The view is added at once, but loading waits for the ads container's first layout pass
     * because loadBannerAd sizes the banner from that container.
     */
    private void addAdView() {
        adView = new AdView(this); getAds().addView(adView);
        getAds().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (!adShown) {
                adShown = true;
                loadBannerAd();
            }
        });
    }

    private void setupDrawer() {

        var drawerBuilder = new DrawerBuilder()
            .withActivity(this).withToolbar(getToolbar())
            .withRootView(R.id.content_frame).withActionBarDrawerToggleAnimated(true);

        // Array order fixes click positions: 0 videos, 1 share, 2 rate, 3 section, 4 and 5 privacy
        // links, 6 section, 7 to 9 app links, 10 divider, 11 version. Inserting an item shifts
        // every later position, so the switch cases must move to match.
        var drawerItems = new IDrawerItem[]{

            new PrimaryDrawerItem().withName(R.string.menu_videos)
                    .withIcon(FontAwesome.Icon.faw_video_camera)
                    .withIdentifier(1),

            new PrimaryDrawerItem().withName(R.string.menu_share)
                    .withIcon(FontAwesome.Icon.faw_share),

            new PrimaryDrawerItem().withName(R.string.menu_rate)
                    .withIcon(FontAwesome.Icon.faw_star),

            new SectionDrawerItem().withName(R.string.privacy),

            new PrimaryDrawerItem().withName(R.string.yt_privacy)
                    .withIcon(FontAwesome.Icon.faw_link),

            new PrimaryDrawerItem().withName(R.string.google_privacy)
                    .withIcon(FontAwesome.Icon.faw_link),

            new SectionDrawerItem().withName(R.string.more_apps),

            new PrimaryDrawerItem().withName(R.string.subscribers_counter)
                    .withIcon(R.drawable.ic_action_ads),

            new PrimaryDrawerItem().withName(R.string.views_counter)
                    .withIcon(R.drawable.ic_action_ads),

            new PrimaryDrawerItem().withName(R.string.tags_youtubers)
                    .withIcon(R.drawable.ic_action_ads),

            new DividerDrawerItem(),

            new PrimaryDrawerItem().withName(getString(R.string.version) + " " + AppUtils.Companion.getAppVersionName(this))
                    .withSelectable(false),

        };

        drawer = drawerBuilder
            .addDrawerItems(drawerItems)
            .withOnDrawerItemClickListener((view, position, drawerItem) -> onMenuItemSelected(position))
            .withSelectedItemByPosition(0)
            .build();

    }

    /**
     * monitor counts this launch; the prompt then appears only when the library's conditions hold:
     * no install-day wait, at least 3 launches, and a remind interval of 3 after Later.
     */
    private void showRateDialog() {
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(3)
                .setShowLaterButton(true)
                .setDebug(false)
                .setTitle(R.string.new_rate_dialog_title)
                .setMessage(R.string.new_rate_dialog_message)
                .setTextLater(R.string.new_rate_dialog_cancel)
                .setTextNever(R.string.new_rate_dialog_no)
                .setTextRateNow(R.string.new_rate_dialog_ok)
                .monitor();
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    /**
     * Called once through the adShown guard; the Mobile Ads SDK accepts the unit id and size only
     * once per AdView, and both must precede loadAd.
     */
    private void loadBannerAd() {
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adView.setAdSize(AppUtils.Companion.getAdSize(getAds(), getWindowManager(), this));
        final var adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Example: a press at 0 s sets the flag and shows the toast, a press at 1.5 s exits through
     * super, and a press at 2.5 s finds the flag cleared and only shows the toast again.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
            return;
        }
        exitPending = true;
        Toast.makeText(this, getString(R.string.exit), Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(() -> exitPending = false, 2000);
    }

    /**
     * These three overrides assume initialize has already created adView.
     */
    @Override
    protected void onDestroy() {
        adView.destroy(); super.onDestroy();
    }

    @Override
    protected void onPause() {
        adView.pause(); super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume(); adView.resume();
    }

    // Positions follow the order of the drawer items; sections and the divider do nothing
    private boolean onMenuItemSelected(int position) {
        fragmentManager = getSupportFragmentManager();
        switch (position) {
            case 0:
                FragmentTransaction transaction = null;
                if (fragmentManager != null) transaction = fragmentManager.beginTransaction();
                // requireNonNull throws if no transaction was begun. replace drops the current
                // fragment, so choosing Videos again always starts a fresh search screen.
                Objects.requireNonNull(transaction).replace(R.id.fragment_container, new VideoSearchFragment()).commit();
                getToolbar().setTitle(R.string.app_name);
                ActionBar actionBar = getSupportActionBar();
                if (actionBar != null) actionBar.setElevation(10.0f);
                break;
            case 1:
                AppUtils.Companion.shareText(getString(R.string.app_url), getString(R.string.app_name), this);
                break;
            case 2:
                AppUtils.Companion.openUrl(getString(R.string.app_url), this);
                break;
            // No case matches position 11 either, so tapping the version row also does nothing.
            case 4:
                AppUtils.Companion.openUrl(getString(R.string.yt_privacy_url), this); break;
            case 5:
                AppUtils.Companion.openUrl(getString(R.string.google_privacy_url), this); break;
            case 7:
                AppUtils.Companion.openUrl(getString(R.string.app_url_subscribers), this); break;
            case 8:
                AppUtils.Companion.openUrl(getString(R.string.app_url_views), this); break;
            case 9:
                AppUtils.Companion.openUrl(getString(R.string.app_url_tags), this); break;
        }
        // Returning false leaves the click unconsumed, so the drawer library applies its default
        // handling.
        return false;
    }

    /**
     * Both return null until MainActivity_ has run onViewChanged.
     */
    protected Toolbar getToolbar() { return toolbar; }

    protected final FrameLayout getAds() { return ads; }
}
