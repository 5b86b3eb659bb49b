/*
 * Runs the splash and main activities under Robolectric on a paused main looper and advances
 * virtual time to check timed behaviour: the splash hands off after about four seconds, back must
 * be pressed twice within two seconds to exit, and the rating dialog appears on the third launch.
 * The drawer test clicks rows by adapter position and reads the intents the activity starts. The
 * screen-size qualifier gives the list room to bind rows up to position 11, which
 * findViewHolderForAdapterPosition needs in order to return a holder.
 */
package br.com.zenviza.monitoramentodevideos;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;


import hotchemi.android.rate.AppRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import br.com.zenviza.monitoramentodevideos.ui.activities.MainActivity_;
import br.com.zenviza.monitoramentodevideos.ui.activities.SplashActivity_;

import static br.com.zenviza.monitoramentodevideos.AppTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start and the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MainScreenTest {

    @Test
    public void splashOpensMainScreenAfterFourSeconds() {
        SplashActivity_ splash = Robolectric.buildActivity(SplashActivity_.class).setup().get();
        // At 3900 ms, just before the handoff, nothing has been started yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Another 200 ms brings the total to 4100 ms, past the four-second mark, so the main
        // screen has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity_.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting the main screen.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void drawerEntriesStartTheirIntents() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // Idling runs the posted work that binds the drawer rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Monitoramento de Vídeos", main.getSupportActionBar().getTitle().toString());
        RecyclerView drawer = find(main.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_slider_layout),
                RecyclerView.class);
        // Twelve adapter items, at positions 0 to 11.
        assertEquals(12, drawer.getAdapter().getItemCount());

        // Position 1 is share: a chooser wrapping a SEND intent that carries the app URL and the
        // app name as subject.
        click(drawer, 1);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.app_url), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Monitoramento de Vídeos", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // Parallel arrays: clicking positions[i] must start ACTION_VIEW on urls[i]. Positions 0,
        // 3, 6 and 10 are not clicked.
        int[] positions = {2, 4, 5, 7, 8, 9};
        int[] urls = {R.string.app_url, R.string.yt_privacy_url, R.string.google_privacy_url,
                R.string.app_url_subscribers, R.string.app_url_views, R.string.app_url_tags};
        for (int i = 0; i < positions.length; i++) {
            click(drawer, positions[i]);
            Intent view = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(main.getString(urls[i]), view.getDataString());
        }
        // The last row starts nothing, and its text begins with the version label.
        click(drawer, 11);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(find(drawer.findViewHolderForAdapterPosition(11).itemView, android.widget.TextView.class)
                .getText().toString().startsWith("Versão 1.0"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The first press only shows the toast and does not finish the activity.
        main.onBackPressed();
        assertEquals("Toque em voltar novamente para sair.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms passes the two-second window, so the next press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // This press comes 1000 ms after the previous one, inside the window, so the activity
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateDialogShowsOnTheThirdLaunch() throws Exception {
        // AppRate keeps the first test's context for the whole run; start it afresh here.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        // The field is private and static, so access is opened and null is written with a null
        // target instance.
        singleton.setAccessible(true);
        singleton.set(null, null);
        // Launches one and two show no dialog; the launch count persists in preferences across the
        // activities built within this test.
        for (int launch = 1; launch <= 2; launch++) {
            Robolectric.buildActivity(MainActivity_.class).setup();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        // The third launch shows the dialog with the rating title.
        Robolectric.buildActivity(MainActivity_.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Avalie o app", shadowOf(dialog).getTitle().toString());
    }

    /**
     * Idling after the click lets click handlers that post work run, so the started intent is
     * recorded before the caller reads it.
     */
    private static void click(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
