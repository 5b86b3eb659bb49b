/*
 * Tests the home-screen widget provider WidgetSource and its configure activity. Robolectric's
 * AppWidgetManager shadow hosts a new widget before each test, and YouTubeStandIn serves the data.
 * Configuring the widget stores the chosen favourite under a preference key made from the widget
 * id. The provider then shows the fetched counts and removes that key when the widget is deleted.
 */
package br.com.zenviza.monitoramentodevideos;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import app.util.ApiKeys;
import br.com.zenviza.monitoramentodevideos.ui.widget.WidgetActivity_;
import br.com.zenviza.monitoramentodevideos.ui.widget.WidgetSource;

import static br.com.zenviza.monitoramentodevideos.AppTestSupport.saveFavorite;
import static br.com.zenviza.monitoramentodevideos.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home-screen widget and its configure screen. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the widget manager, used to create widgets and read their rendered views.
     */
    private ShadowAppWidgetManager widgets;
    /**
     * Id returned by createWidget in the setup, so each test works with a new widget.
     */
    private int widgetId;

    @Before
    public void placeWidget() throws Exception {
        YouTubeStandIn.start();
        widgets = shadowOf(AppWidgetManager.getInstance(context));
        // The returned view is readable straight away through getViewFor.
        widgetId = widgets.createWidget(WidgetSource.class, R.layout.widget_view);
    }

    @Test
    public void aWidgetWithNothingStoredShowsThePlaceholder() {
        // With nothing stored for this id, the widget shows the app name and zero counts.
        View view = widgets.getViewFor(widgetId);
        assertEquals("Monitoramento de Vídeos", text(view, R.id.ch_title));
        assertEquals("0", text(view, R.id.ch_views));
        assertEquals("0", text(view, R.id.ch_comments));
    }

    @Test
    public void configureScreenFinishesWithoutAWidgetId() {
        // Without an EXTRA_APPWIDGET_ID extra, the configure screen finishes at once.
        assertTrue(Robolectric.buildActivity(WidgetActivity_.class).setup().get().isFinishing());
    }

    @Test
    public void pickingAFavouriteShowsItsTitleAndCountsThenDeletingRemovesItsKey() throws Exception {
        saveFavorite("Xa1b2C3d4E5", "Receita de bolo de cenoura", 1256453853000L);
        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        WidgetActivity_ activity = Robolectric.buildActivity(WidgetActivity_.class, configure).setup().get();
        assertFalse(activity.isFinishing());
        // The initial text is hidden when there is a favourite to list.
        assertEquals(View.GONE, activity.findViewById(R.id.initial_text).getVisibility());

        RecyclerView list = activity.findViewById(R.id.rv_channel);
        // Picking row 0 finishes with RESULT_OK and returns the widget id, which is what the
        // widget host expects.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(widgetId, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // The key is the prefix followed by the widget id; its value joins the video id, title and
        // thumbnail URL with '#'.
        String key = ApiKeys.INSTANCE.getWidgetKeyPrefix() + widgetId;
        assertEquals("Xa1b2C3d4E5#Receita de bolo de cenoura#http://127.0.0.1:1/none.png",
                context.getSharedPreferences(ApiKeys.INSTANCE.getPreferencesName(), Context.MODE_PRIVATE).getString(key, null));

        // The counts appear only after the fetch completes, so the test waits until views shows
        // the server's total.
        waitUntil(() -> "1.500.000.000".equals(text(widgets.getViewFor(widgetId), R.id.ch_views)));
        View view = widgets.getViewFor(widgetId);
        assertEquals("Receita de bolo de cenoura", text(view, R.id.ch_title));
        assertEquals("17.000.000", text(view, R.id.ch_likes));
        assertEquals("2.300.000", text(view, R.id.ch_comments));

        // The deletion broadcast goes straight to a new provider instance through onReceive.
        new WidgetSource().onReceive(context, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        // Idling runs any posted work before the test checks that the key is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(context.getSharedPreferences(ApiKeys.INSTANCE.getPreferencesName(), Context.MODE_PRIVATE).contains(key));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
