/*
 * Tests the video activity against the local YouTube server from YouTubeStandIn. Before each test
 * one favourite is saved, so the main list has a single row at position 0. Each test taps that
 * row, builds VideoActivity_ from the captured intent, changes the server's data through editData
 * where needed, and waits with waitUntil for the screen to show the change. Each test pauses the
 * controller at the end.
 */
package br.com.zenviza.monitoramentodevideos;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.robinhood.ticker.TickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import adapter.VideoAdapter;
import br.com.zenviza.monitoramentodevideos.model.FavoriteVideo;
import br.com.zenviza.monitoramentodevideos.ui.activities.MainActivity_;
import br.com.zenviza.monitoramentodevideos.ui.activities.VideoActivity_;

import static br.com.zenviza.monitoramentodevideos.AppTestSupport.saveFavorite;
import static br.com.zenviza.monitoramentodevideos.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video screen, opened from the list, following its statistics. */
@RunWith(RobolectricTestRunner.class)
public class VideoScreenTest {

    /**
     * Rebuilt before every test, after the favourite is saved.
     */
    private MainActivity_ main;

    @Before
    public void openFromList() throws Exception {
        YouTubeStandIn.start();
        // The row is saved before main is built so the list loads it at startup.
        saveFavorite("Xa1b2C3d4E5", "Receita de bolo de cenoura", 1256453853000L);
        main = Robolectric.buildActivity(MainActivity_.class).setup().get();
    }

    private ActivityController<VideoActivity_> openVideo() throws Exception {
        ActivityController<VideoActivity_> controller = tapFirstRow();
        TickerView views = controller.get().findViewById(R.id.video_views_youtube);
        // The views ticker showing the server's formatted count means the first load is done; the
        // other counts are read only after this point.
        waitUntil(() -> "1.500.000.000".equals(views.getText()));
        return controller;
    }

    private ActivityController<VideoActivity_> tapFirstRow() {
        RecyclerView list = main.findViewById(R.id.rv_channel);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The intent is checked to target the video screen before it is built, because Robolectric
        // only records it.
        assertEquals(VideoActivity_.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(VideoActivity_.class, intent).setup();
    }

    @Test
    public void aFailedFirstLoadEndsTheLoadingDialogAndPollingFillsTheCountsLater() throws Exception {
        // A per-key quota of 0 with a single key named makes the first load fail.
        YouTubeStandIn.editData("\"quotaPerKey\": 10000", "\"quotaPerKey\": 0");
        System.setProperty("youtube.apiKeys", "only-key");
        ActivityController<VideoActivity_> controller = tapFirstRow();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must close even though the load failed.
        waitUntil(() -> !loading.isShowing());
        // Restoring the quota lets a later poll succeed and fill in the counts.
        YouTubeStandIn.editData("\"quotaPerKey\": 0", "\"quotaPerKey\": 10000");
        TickerView views = controller.get().findViewById(R.id.video_views_youtube);
        waitUntil(() -> "1.500.000.000".equals(views.getText()));
        controller.pause();
    }

    @Test
    public void opensWithTitleChannelAndCountsAndSharesAndOpensYouTube() throws Exception {
        ActivityController<VideoActivity_> controller = openVideo();
        VideoActivity_ video = controller.get();
        assertEquals("Receita de bolo de cenoura", text(video, R.id.video_title));
        assertTrue(text(video, R.id.video_publishAt).startsWith("Publicado em "));
        assertEquals("17.000.000", ((TickerView) video.findViewById(R.id.video_likes_youtube)).getText());
        assertEquals("2.300.000", ((TickerView) video.findViewById(R.id.video_comments_youtube)).getText());
        // The channel name is waited for on its own, since it can arrive after the counts.
        waitUntil(() -> "Cozinha da Vó".equals(text(video, R.id.channel_name)));

        // Share opens a chooser whose inner intent carries the watch URL built from the video id.
        video.onOptionsItemSelected(new RoboMenuItem(R.id.menu_share));
        Intent share = shadowOf(video).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.youtube.com/watch?v=Xa1b2C3d4E5", share.getStringExtra(Intent.EXTRA_TEXT));
        // The fab opens the same URL directly with a view intent.
        video.findViewById(R.id.fab).performClick();
        assertEquals("https://www.youtube.com/watch?v=Xa1b2C3d4E5", shadowOf(video).getNextStartedActivity().getDataString());
        controller.pause();
    }

    @Test
    public void aChangedCountShowsItsDeltaAfterThePoll() throws Exception {
        ActivityController<VideoActivity_> controller = openVideo();
        // Views rise by 12 and likes fall by 5.
        YouTubeStandIn.editData("\"viewCount\": \"1500000000\"", "\"viewCount\": \"1500000012\"");
        YouTubeStandIn.editData("\"likeCount\": \"17000000\"", "\"likeCount\": \"16999995\"");
        VideoActivity_ video = controller.get();
        // Deltas are shown with their sign and colour: +12 in green for views, -5 in red for
        // likes, while the views ticker moves to the new total.
        waitUntil(() -> "+12".equals(text(video, R.id.views_up)));
        assertEquals(Color.GREEN, ((TextView) video.findViewById(R.id.views_up)).getCurrentTextColor());
        assertEquals("-5", text(video, R.id.likes_up));
        assertEquals(Color.RED, ((TextView) video.findViewById(R.id.likes_up)).getCurrentTextColor());
        assertEquals("1.500.000.012", ((TickerView) video.findViewById(R.id.video_views_youtube)).getText());
        controller.pause();
    }

    @Test
    public void deleteRemovesTheRowAndTheListDropsIt() throws Exception {
        ActivityController<VideoActivity_> controller = openVideo();
        VideoActivity_ video = controller.get();
        // The delete item asks for confirmation first.
        video.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Idling runs the main-thread work that follows the deletion before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The deletion removes the row from the table, empties the adapter in main, shows the
        // toast and finishes the video screen.
        assertEquals(0, new Select().from(FavoriteVideo.class).execute().size());
        RecyclerView list = main.findViewById(R.id.rv_channel);
        assertEquals(0, ((VideoAdapter) list.getAdapter()).getVideos().size());
        assertEquals("Vídeo removido dos favoritos.", ShadowToast.getTextOfLatestToast());
        assertTrue(video.isFinishing());
        controller.pause();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
