/*
 * Shows one YouTube video's details with live view, like and comment counters, a collapsing header
 * coloured from the thumbnail's palette, and banner and interstitial ads. initViews drives setup:
 * it builds the YouTube client, starts the ads, loads the thumbnail through Picasso (whose success
 * triggers palette extraction) and runs the statistics and branding fetches. A first statistics
 * fetch that finishes, with or without data, starts pollStatistics, which refetches every six
 * seconds until onPause clears polling; onResume restarts it. Both fetches share keyIndex and move
 * through ApiKeys.apiKeys on quota or blocked-key 403 errors. Menu actions delete the favourite,
 * share the link or go back, where the interstitial may show.
 */
package br.com.zenviza.monitoramentodevideos.ui.activities

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.palette.graphics.Palette
import br.com.zenviza.monitoramentodevideos.R
import br.com.zenviza.monitoramentodevideos.model.FavoriteVideo
import event.VideoRemovedEvent
import com.activeandroid.query.Delete
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.HttpStatusCodes
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.youtube.YouTube
import com.google.api.services.youtube.model.ChannelBrandingSettings
import com.google.api.services.youtube.model.Video
import com.google.api.services.youtube.model.VideoStatistics
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import app.util.ApiKeys
import app.util.AppUtils
import java.io.IOException
import java.util.Locale

open class VideoActivity : AppCompatActivity(), AppBarLayout.OnOffsetChangedListener {

    /**
     * These lateinit views are read directly by initViews and the callbacks, so each must be
     * assigned before initViews runs.
     */
    protected lateinit var toolbar: Toolbar

    protected lateinit var video_banner: ImageView

    protected lateinit var video_title: TextView

    protected lateinit var channel_image: CircleImageView

    protected lateinit var channel_name: TextView

    protected lateinit var views_text: TextView

    protected lateinit var comments_text: TextView

    protected lateinit var likes_text: TextView

    protected lateinit var ads: FrameLayout

    protected lateinit var appbar: AppBarLayout

    protected lateinit var collapsing_toolbar: CollapsingToolbarLayout

    protected lateinit var detailsLayout: LinearLayout

    protected lateinit var video_views_youtube: TickerView

    protected lateinit var video_likes_youtube: TickerView

    protected lateinit var video_comments_youtube: TickerView

    protected lateinit var views_up: TextView

    protected lateinit var likes_up: TextView

    protected lateinit var comments_up: TextView

    protected lateinit var video_publishAt: TextView

    /**
     * Video id used for the statistics query, the watch URL and the favourite delete filter; like
     * the strings below, it must be set before initViews.
     */
    protected lateinit var id: String
    protected lateinit var name: String
    protected lateinit var thumb: String
    /**
     * Channel whose brandingSettings fetchChannelBranding requests.
     */
    protected lateinit var channelId: String
    /**
     * Numeric string that updatePublishedDate parses with toLong, so a non-numeric value throws
     * NumberFormatException.
     */
    protected lateinit var publishedAt: String

    /**
     * Built in initViews; before that the safe calls make fetchVideoStatistics report no
     * statistics and make fetchChannelBranding do nothing.
     */
    private var youTubeClient: YouTube? = null
    private var progressDialog: MaterialDialog? = null
    /**
     * This is the position in ApiKeys.apiKeys used for every request. Both fetch methods share
     * it. It only ever increases, once per quota or blocked-key 403.
     */
    private var keyIndex = 0
    /**
     * Starts true so the first non-collapsed offset callback applies the expanded styling; after
     * that it limits that branch to one run per expand.
     */
    private var collapsed = true
    /**
     * -1 means not yet read; onOffsetChanged caches the app bar's scroll range on its first call.
     */
    private var totalScrollRange = -1

    /**
     * Set in applyPalette; they stay 0, a fully transparent colour, if the palette has fewer than
     * two swatches.
     */
    private var scrimColor: Int = 0
    private var accentColor: Int = 0
    /**
     * Read by the pollStatistics loop; onPause clears it to end the loop and onResume sets it
     * again.
     */
    private var polling = true
    /**
     * True until the first statistics load finishes; while true, updateStatistics only seeds the
     * stored counts and shows no deltas.
     */
    private var firstLoad = true
    /**
     * Last counts seen, used for the +/- deltas beside each ticker; 0 means no baseline yet.
     */
    private var viewCount: Long = 0
    private var likeCount: Long = 0
    private var commentCount: Long = 0

    /**
     * Non-null only after a successful load, which is the only case onBackPressed shows an ad.
     */
    private var interstitialAd: InterstitialAd? = null

    private lateinit var adView: AdView
    /**
     * Keeps the repeatedly firing global layout listener to a single banner load.
     */
    private var adRequested = false

    override fun onBackPressed() {
        if (interstitialAd != null) {
            // Shows only when the stored count is even and at most 6, e.g. 0, 2, 4 or 6. In this
            // method the count changes only when an ad shows, so after a show at 0 the count is 1
            // and fails this check here.
            if ((AppUtils.getAdCount() == 0 || AppUtils.getAdCount() % 2 == 0)
                && AppUtils.getAdCount() <= 6
            ) {
                AppUtils.setAdCount(AppUtils.getAdCount() + 1)
                interstitialAd?.show(this)
            }
        }
        // Runs whether or not an ad was shown, so the default back handling still happens after
        // show is called.
        super.onBackPressed()
    }

    private fun updatePublishedDate() {
        // Portuguese locales get day-first dates and others month-first; both fill the same label
        // string.
        if (Locale.getDefault().language == "pt" || Locale.getDefault().language == "pt-br") {
            video_publishAt.text = String.format(
                getString(R.string.last_video_date),
                AppUtils.formatDate(publishedAt.toLong(), "dd/MM/yyyy HH:mm")
            )
        } else {
            video_publishAt.text = String.format(
                getString(R.string.last_video_date),
                AppUtils.formatDate(publishedAt.toLong(), "MM/dd/yyyy HH:mm")
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.activity_video, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // adView is only assigned in setupAdView, so this, onPause and onResume throw if initViews
        // never ran.
        adView.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> onBackPressed()

            // On confirmation, deletes every FavoriteVideo row with this videoId, logs the event,
            // posts VideoRemovedEvent for subscribers, then leaves through onBackPressed, which
            // may show the interstitial.
            R.id.menu_delete -> MaterialDialog.Builder(this)
                .content(R.string.favorite_content)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.cancel)
                .onPositive { _, _ ->
                    Delete().from(FavoriteVideo::class.java).where("videoId = ?", id).execute<FavoriteVideo>()
                    AppUtils.logEvent(
                        id,
                        name,
                        "Video Removido Favoritos"
                    )
                    EventBus.getDefault().post(VideoRemovedEvent(id))
                    onBackPressed()
                }.show()

            R.id.menu_share -> {
                AppUtils.logEvent(
                    id,
                    name,
                    "Video Compartilhado"
                )
                AppUtils.shareText(
                    "https://www.youtube.com/watch?v=$id",
                    name,
                    this
                )
            }

        }

        // Both handled items still return the superclass result rather than true.
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        adView.pause()
        super.onPause()
        // Clearing the flag makes a running pollStatistics loop exit after its current sleep
        // without fetching.
        if (polling) polling = false
    }

    override fun onResume() {
        super.onResume()
        adView.resume()
        // The first onResume after creation sees polling still true, so it starts nothing. Polling
        // first begins when the first statistics load ends.
        if (!polling) {
            polling = true
            pollStatistics()
        }
    }

    private fun tintBackArrow(color: Int) {
        val upArrow = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material)
        // MULTIPLY tints the arrow's opaque pixels toward the given colour before it is set as the
        // up indicator.
        upArrow?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
        supportActionBar?.setHomeAsUpIndicator(upArrow)
    }

    // Fetches the video statistics every six seconds while polling is enabled.
    open fun pollStatistics() {
        // Runs on the calling thread and returns only once polling is false; the flag is checked
        // again after the sleep, so a pause during it skips the fetch.
        while (polling) {
            try {
                Thread.sleep(6000)
            } catch (e: InterruptedException) {
                // An interrupt is only logged and the loop goes on, checking the flag as usual.
                e.printStackTrace()
            }

            if (polling) {
                println("Rodando Statistics")
                fetchVideoStatistics()
            }
        }
        println("Pausou")
    }

    private fun extractPalette() {
        // Requires the banner to hold a BitmapDrawable; this is only called from Picasso's
        // onSuccess, after the thumbnail is in the view.
        val bitmap = (video_banner.drawable as BitmapDrawable).bitmap
        // generate works asynchronously and passes the result to applyPalette.
        Palette.Builder(bitmap).generate { palette ->
            applyPalette(palette)
        }
    }

    private fun applyPalette(palette: Palette?) {
        // SwatchComparator sorts by ascending population, so index 0 is the least common swatch
        // and index 1 the next. Example: populations 500, 40, 1200 sort to 40, 500, 1200; the
        // 40-pixel swatch gives the scrim and the 500-pixel swatch gives the status bar and
        // collapsed title colours.
        val swatches = palette!!.swatches.sortedWith(SwatchComparator())
        // With fewer than two swatches nothing is applied and the colour fields keep their values.
        if (swatches.size > 1) {
            val topSwatch: Palette.Swatch? = swatches[1]
            val lightSwatch: Palette.Swatch? = swatches[0]
            if (lightSwatch != null && topSwatch != null) {
                //Set palette colors
                scrimColor = lightSwatch.rgb
                // onOffsetChanged later reuses accentColor to tint the back arrow when collapsed.
                accentColor = topSwatch.titleTextColor

                //Apply palette colors
                collapsing_toolbar.setContentScrimColor(scrimColor)
                collapsing_toolbar.setCollapsedTitleTextColor(topSwatch.titleTextColor)

                // The status bar colour set on the next line is only drawn with this flag set.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = topSwatch.rgb
            }
        }
    }

    private fun setupAdView() {
        // The banner is created in code and added to the ads container; its unit and size are set
        // later in loadBannerAd.
        adView = AdView(this)
        ads.addView(adView)

        val adRequest = AdRequest.Builder().build()

        // Loading waits for layout because loadBannerAd passes the ads container to
        // AppUtils.getAdSize; the listener is never removed, so adRequested limits it to one load.
        ads.viewTreeObserver.addOnGlobalLayoutListener {
            if (!adRequested) {
                adRequested = true
                loadBannerAd(adRequest)
            }
        }

        // The interstitial starts loading at once with the same request.
        loadInterstitial(adRequest)
    }

    private fun loadInterstitial(adRequest: AdRequest) {
        // Load an ad.
        InterstitialAd.load(
            this, getString(R.string.interstitial_ad_unit_id), adRequest,
            object : InterstitialAdLoadCallback() {
                // A failed load leaves interstitialAd null, so onBackPressed shows nothing.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Handle the error.
                    Log.d(this::class.java.name, adError.toString())
                    interstitialAd = null
                }

                override fun onAdLoaded(ad: InterstitialAd) {
                    Log.d(this::class.java.name, "Ad was loaded.")
                    interstitialAd = ad
                    // The attached callback class only logs.
                    interstitialAd?.setFullScreenContentCallback(FullscreenAdListener())
                }
            })
    }

    private fun setupTickers() {
        // The number list lets each ticker animate digit by digit; the 1000 ms animation ends well
        // before the next six-second poll.
        video_views_youtube.setCharacterList(TickerUtils.getDefaultNumberList())
        video_views_youtube.setAnimationDuration(1000L)
        video_views_youtube.setTextSize(AppUtils.getTickerTextSize(this))

        video_comments_youtube.setCharacterList(TickerUtils.getDefaultNumberList())
        video_comments_youtube.setAnimationDuration(1000L)
        video_comments_youtube.setTextSize(AppUtils.getTickerTextSize(this))

        video_likes_youtube.setCharacterList(TickerUtils.getDefaultNumberList())
        video_likes_youtube.setAnimationDuration(1000L)
        video_likes_youtube.setTextSize(AppUtils.getTickerTextSize(this))
    }

    private fun loadBannerAd(adRequest: AdRequest) {
        // Unit id and size are set on the AdView before loadAd is called.
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id_channel))
        adView.setAdSize(AppUtils.getAdSize(ads, windowManager, this))
        adView.loadAd(adRequest)
    }

    open fun initViews() {
        // Labels get an empty string as their format argument, so only the label text shows; the
        // counts go to the tickers.
        toolbar.title = ""
        video_title.text = name
        views_text.text = String.format(getString(R.string.channel_views), "")
        likes_text.text = String.format(getString(R.string.channel_likes), "")
        comments_text.text = String.format(getString(R.string.channel_comments), "")
        updatePublishedDate()

        // Must come before the supportActionBar call below, which is null until an action bar is
        // set.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Registers onOffsetChanged, which switches the toolbar styling between expanded and
        // collapsed.
        appbar.addOnOffsetChangedListener(this)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // This object is used to make YouTube Data API requests.
        youTubeClient = YouTube.Builder(NetHttpTransport(), JacksonFactory(), AppUtils.createRequestInitializer(this))
            .setRootUrl(ApiKeys.rootUrl).setApplicationName("video-monitor").build()

        // Ads are set up here, so adView exists for the later onPause, onResume and onDestroy
        // calls.
        setupAdView()
        setupTickers()

        AppUtils.logEvent(id, name, "Tela Canal")

        // Offline, no dialog, fetch or polling starts; firstLoad stays true, and onResume does not
        // poll because polling is still true.
        if (AppUtils.isNetworkConnected(this)) {
            progressDialog = AppUtils.showLoadingDialog(this)

            // Picasso loads the thumbnail asynchronously; only success leads to palette theming,
            // and errors are ignored.
            Picasso.with(this).load(thumb).into(video_banner, object : Callback {
                override fun onSuccess() {
                    extractPalette()
                }

                override fun onError() {

                }

            })

            // Both fetches call execute() on the YouTube request, which blocks the calling thread.
            fetchVideoStatistics()
            fetchChannelBranding()
        } else {
            Toast.makeText(this, getString(R.string.error_internet), Toast.LENGTH_LONG).show()
        }
    }

    open fun openInYouTube() {
        // Opens the same watch URL the share action uses.
        AppUtils.openUrl("https://www.youtube.com/watch?v=$id", this)
    }


    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // Cached once, so later changes to the app bar's scroll range are not picked up.
        if (totalScrollRange == -1) {
            totalScrollRange = appBarLayout!!.totalScrollRange
        }
        // verticalOffset runs from 0 when expanded to minus the scroll range when fully collapsed.
        // Example: range 420 and offset -420 sum to 0 and take the collapsed branch; offset -300
        // gives 120 and takes the expanded branch only if collapsed is true.
        if (totalScrollRange + verticalOffset == 0) {
            // This branch has no flag guard, so it runs again on every callback while fully
            // collapsed.
            collapsing_toolbar.title = name
            collapsed = true
            toolbar.setBackgroundColor(scrimColor)
            tintBackArrow(accentColor)
            val deleteIcon = resources.getDrawable(R.drawable.ic_delete_white_24dp)
            AppUtils.tintDrawable(deleteIcon, accentColor)
            val fabIcon = resources.getDrawable(R.drawable.ic_share_white_24dp)
            AppUtils.tintDrawable(fabIcon, accentColor)
            // Invalidating makes the menu be recreated through onCreateOptionsMenu.
            invalidateOptionsMenu()
        } else if (collapsed) {
            collapsing_toolbar.title = " "
            collapsed = false
            toolbar.setBackgroundColor(Color.TRANSPARENT)
            tintBackArrow(Color.WHITE)
            val deleteIcon = resources.getDrawable(R.drawable.ic_delete_white_24dp)
            AppUtils.tintDrawable(deleteIcon, Color.WHITE)
            val fabIcon = resources.getDrawable(R.drawable.ic_share_white_24dp)
            AppUtils.tintDrawable(fabIcon, Color.WHITE)
            invalidateOptionsMenu()
        }
    }

    open fun updateStatistics(videoStats: VideoStatistics?) {
        if (videoStats != null) {
            // Each counter is handled alike: a null or non-positive value leaves its ticker and
            // stored count untouched.
            if (videoStats.viewCount != null && videoStats.viewCount.toLong() > 0) {
                if (!firstLoad) {
                    // Example with 1000 stored: 1012 shows +12 in green, 995 shows -5 in red, and
                    // 1000 clears the text. A rise from a stored 0 shows nothing and only records
                    // the value.
                    if (videoStats.viewCount.toLong() > viewCount && viewCount > 0) {
                        views_up.text = "+" + (videoStats.viewCount.toLong() - viewCount)
                        views_up.setTextColor(Color.GREEN)
                    } else if (videoStats.viewCount.toLong() < viewCount) {
                        views_up.text = "-" + (viewCount - videoStats.viewCount.toLong())
                        views_up.setTextColor(Color.RED)
                    } else {
                        views_up.text = ""
                    }
                    viewCount = videoStats.viewCount.toLong()
                } else {
                    // During the first load the count is only seeded if no baseline exists yet.
                    if (viewCount <= 0) viewCount = videoStats.viewCount.toLong()
                }
                // The ticker always shows the latest value, whether or not a delta was shown.
                video_views_youtube.text = AppUtils.formatNumber(videoStats.viewCount.toLong())
            }

            if (videoStats.likeCount != null && videoStats.likeCount.toLong() > 0) {
                if (!firstLoad) {
                    if (videoStats.likeCount.toLong() > likeCount && likeCount > 0) {
                        likes_up.text = "+" + (videoStats.likeCount.toLong() - likeCount)
                        likes_up.setTextColor(Color.GREEN)
                    } else if (videoStats.likeCount.toLong() < likeCount) {
                        likes_up.text = "-" + (likeCount - videoStats.likeCount.toLong())
                        likes_up.setTextColor(Color.RED)
                    } else {
                        likes_up.text = ""
                    }
                    likeCount = videoStats.likeCount.toLong()
                } else {
                    if (likeCount <= 0) likeCount = videoStats.likeCount.toLong()
                }
                video_likes_youtube.text = AppUtils.formatNumber(videoStats.likeCount.toLong())
            }

            if (videoStats.commentCount != null && videoStats.commentCount.toLong() > 0) {
                if (!firstLoad) {
                    if (videoStats.commentCount.toLong() > commentCount && commentCount > 0) {
                        comments_up.text = "+" + (videoStats.commentCount.toLong() - commentCount)
                        comments_up.setTextColor(Color.GREEN)
                    } else if (videoStats.commentCount.toLong() < commentCount) {
                        comments_up.text = "-" + (commentCount - videoStats.commentCount.toLong())
                        comments_up.setTextColor(Color.RED)
                    } else {
                        comments_up.text = ""
                    }
                    commentCount = videoStats.commentCount.toLong()
                } else {
                    if (commentCount <= 0) commentCount = videoStats.commentCount.toLong()
                }
                video_comments_youtube.text = AppUtils.formatNumber(videoStats.commentCount.toLong())
            }
        } else {
            // No statistics zero the tickers but keep the stored counts, so the next real value is
            // compared with the older baseline.
            video_views_youtube.text = "0"
            video_likes_youtube.text = "0"
            video_comments_youtube.text = "0"
        }

        // The dialog reference is kept, so dismiss is called on every update, not just the first.
        progressDialog?.dismiss()

        // The first finished load starts the polling loop here; firstLoad is cleared only after
        // pollStatistics returns.
        if (firstLoad) {
            pollStatistics()
            firstLoad = false
        }
    }

    open fun updateChannelBranding(channelBranding: ChannelBrandingSettings?) {
        if (channelBranding != null) {
            val image = channelBranding.image
            if (image != null) {
                // The branding banner's external URL is loaded into the circular channel image.
                Picasso.with(this).load(image.bannerExternalUrl).into(channel_image)
            }

            channel_name.text = channelBranding.channel.title
        }
    }

    open fun fetchVideoStatistics() {
        try {
            // Requests only the statistics part for this video id; execute() below blocks the
            // calling thread.
            val queryTask = youTubeClient?.videos()?.list("statistics")
            queryTask?.setId(id)
            // Uses the current shared key index. Once the index has moved past the last key, the
            // last key is tried again.
            queryTask?.setKey(ApiKeys.apiKeys[minOf(keyIndex, ApiKeys.apiKeys.size - 1)])

            val response = queryTask?.execute()
            val items: List<Video>? = response?.items

            // An empty or missing item list, or a null first item, counts as no statistics and
            // zeroes the tickers.
            if (items != null && items.size > 0) {
                val video: Video? = items[0]

                if (video != null) updateStatistics(video.statistics)
                else updateStatistics(null)

            } else {
                updateStatistics(null)
            }
        } catch (e: GoogleJsonResponseException) {
            // Only the first error entry is examined. A quota or blocked-key 403 advances to the
            // next key and retries recursively. Once the keys run out, or on any other error, the
            // error is logged and a first load ends without statistics.
            if (e.statusCode == HttpStatusCodes.STATUS_CODE_FORBIDDEN) {
                val reason = e.details.errors[0].reason
                val domain = e.details.errors[0].domain
                val message = e.details.errors[0].message

                if (reason == "dailyLimitExceeded" || reason == "quotaExceeded") {
                    // Example with three keys: three quota errors raise keyIndex to 3 and stop the
                    // retries, and later requests reuse index min(3, 2) = 2.
                    keyIndex++
                    if (keyIndex < ApiKeys.apiKeys.size) {
                        fetchVideoStatistics()
                    } else {
                        e.printStackTrace()
                        endFirstLoad()
                    }
                } else if (domain == "usageLimits") {
                    // Other usageLimits errors advance the key only if their message mentions
                    // blocked.
                    if (message.contains("blocked")) {
                        keyIndex++
                        if (keyIndex < ApiKeys.apiKeys.size) {
                            fetchVideoStatistics()
                        } else {
                            e.printStackTrace()
                            endFirstLoad()
                        }
                    } else {
                        e.printStackTrace()
                        endFirstLoad()
                    }
                } else {
                    e.printStackTrace()
                    endFirstLoad()
                }
            } else {
                e.printStackTrace()
                endFirstLoad()
            }
        } catch (e: IOException) {
            // Network failures get no retry and no key change.
            e.printStackTrace()
            endFirstLoad()
        }

    }

    /**
     * A first statistics load that fails still closes the loading dialog and starts polling, so a
     * later poll can fill the counts.
     */
    private fun endFirstLoad() {
        // Does nothing once firstLoad is false; it is cleared before polling starts, so fetch
        // failures during polling don't re-enter here.
        if (firstLoad) {
            firstLoad = false
            progressDialog?.dismiss()
            pollStatistics()
        }
    }

    /**
     * Fetches the channel's brandingSettings with the same key rotation as the statistics fetch.
     * Sharing keyIndex means a key exhausted by either fetch is skipped by both. Unlike that
     * fetch, errors here are only logged and the branding stays unset.
     */
    open fun fetchChannelBranding() {
        val queryTask = youTubeClient?.channels()?.list("brandingSettings")
        queryTask?.setId(channelId)
        queryTask?.setKey(ApiKeys.apiKeys[minOf(keyIndex, ApiKeys.apiKeys.size - 1)])

        try {
            val response = queryTask?.execute()
            val items = response?.items
            // getOrNull turns an empty list into no branding instead of throwing, and
            // updateChannelBranding ignores that.
            val channel = items?.getOrNull(0)

            if (channel != null) {
                updateChannelBranding(channel.brandingSettings)
            } else {
                updateChannelBranding(null)
            }
        } catch (e: GoogleJsonResponseException) {
            if (e.statusCode == HttpStatusCodes.STATUS_CODE_FORBIDDEN) {
                val reason = e.details.errors[0].reason
                val domain = e.details.errors[0].domain
                val message = e.details.errors[0].message
                if (reason == "dailyLimitExceeded" || reason == "quotaExceeded") {
                    keyIndex++
                    if (keyIndex < ApiKeys.apiKeys.size) {
                        fetchChannelBranding()
                    } else {
                        e.printStackTrace()
                    }
                } else if (domain == "usageLimits") {
                    if (message.contains("blocked")) {
                        keyIndex++
                        if (keyIndex < ApiKeys.apiKeys.size) {
                            fetchChannelBranding()
                        } else {
                            e.printStackTrace()
                        }
                    } else {
                        e.printStackTrace()
                    }
                } else {
                    e.printStackTrace()
                }
            } else {
                e.printStackTrace()
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }

    /**
     * Declared without inner, so it holds no reference to the activity; each callback only logs
     * under the listener's class name.
     */
    class FullscreenAdListener : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            // Called when fullscreen content is dismissed.
            Log.d(javaClass.name, "Ad dismissed fullscreen content.")
        }

        override fun onAdClicked() {
            // Called when a click is recorded for an ad.
            Log.d(javaClass.name, "Ad was clicked.")
        }

        override fun onAdShowedFullScreenContent() {
            // Called when the ad shows fullscreen content.
            Log.d(javaClass.name, "Ad showed fullscreen content.")
        }

        override fun onAdImpression() {
            // Called when an impression is recorded for an ad.
            Log.d(javaClass.name, "Ad recorded an impression.")
        }
    }
}
