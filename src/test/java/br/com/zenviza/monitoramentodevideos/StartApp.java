/*
 * A runnable program kept as a test, with no assertions. It starts the local YouTube server from
 * YouTubeStandIn, launches the splash screen, follows it to whatever activity it starts and prints
 * the visible texts of each screen to standard output. After saving a PNG of the main screen with
 * the drawer open, it runs optional scenarios chosen by system properties: sharing a link, typing
 * one, placing a widget, and opening the first video. The viewCount and deleteVideo steps run only
 * inside the openVideo branch. The main looper is paused, so each step idles it or polls with
 * waitUntil.
 */
package br.com.zenviza.monitoramentodevideos;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.robinhood.ticker.TickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import br.com.zenviza.monitoramentodevideos.model.FavoriteVideo;
import br.com.zenviza.monitoramentodevideos.ui.activities.MainActivity_;
import br.com.zenviza.monitoramentodevideos.ui.activities.SplashActivity_;
import br.com.zenviza.monitoramentodevideos.ui.activities.VideoActivity_;
import br.com.zenviza.monitoramentodevideos.ui.widget.WidgetActivity_;
import br.com.zenviza.monitoramentodevideos.ui.widget.WidgetSource;
import youtube.YouTubeServer;

import static br.com.zenviza.monitoramentodevideos.AppTestSupport.find;
import static br.com.zenviza.monitoramentodevideos.AppTestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app from its launcher activity with the YouTube stand-in, prints the screen
 * in front and saves a screenshot to target/. Run with: mvn test -Dtest=StartApp; -Dshare=LINK
 * then shares a link into the app, -DtypedLink=LINK types one in the add dialog, -Dwidget places a
 * widget and picks the first favourite for it, -DopenVideo opens the first listed video, -DviewCount=N
 * then sets its views in the stand-in's data and waits for the poll, -DdeleteVideo deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server starts first so requests made during app startup can reach it.
        YouTubeServer server = YouTubeStandIn.start();
        System.out.println("YouTube stand-in at " + server.rootUrl());
        ActivityController<SplashActivity_> splash = Robolectric.buildActivity(SplashActivity_.class).setup();
        print(splash.get());
        // Four seconds of virtual time let the splash's delayed start fire.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Robolectric only records started activities, so the class named in the splash's intent
        // is loaded and built here rather than being hardcoded.
        Activity main = Robolectric.buildActivity(
                Class.forName(Shadows.shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName())
                        .asSubclass(Activity.class)).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        print(main);
        // find returns the first DrawerLayout in the view tree.
        DrawerLayout drawer = find(main.getWindow().getDecorView(), DrawerLayout.class);
        // Passing false skips the animation, so the drawer is open as soon as the looper idles.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("== Drawer:");
        // Only the DrawerLayout's second child is printed under the drawer heading.
        printTexts(drawer.getChildAt(1));
        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist; try-with-resources closes the stream even if
        // compress fails.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
        // The drawer is closed before the scenarios that click into the content.
        drawer.closeDrawers();
        String shared = System.getProperty("share");
        if (shared != null) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shared);
            // A new MainActivity_ built with the SEND intent replaces main, so later scenarios act
            // on the activity that received the share.
            main = Robolectric.buildActivity(MainActivity_.class, send).setup().get();
            System.out.println("== Shared into the app: " + shared);
            printList(main);
        }
        String typed = System.getProperty("typedLink");
        if (typed != null) {
            // The fab opens the add dialog; the typed text is submitted with its positive button.
            main.findViewById(R.id.fab).performClick();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            dialog.getInputEditText().setText(typed);
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            System.out.println("== Typed in the add dialog: " + typed);
            printList(main);
        }
        if (System.getProperty("widget") != null) {
            ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(main));
            // createWidget creates a widget with the provider and layout and returns its id.
            int widgetId = widgets.createWidget(WidgetSource.class, R.layout.widget_view);
            // The configure intent carries the widget id in the same extra the system uses.
            Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
            Activity configureScreen = Robolectric.buildActivity(WidgetActivity_.class, configure).setup().get();
            print(configureScreen);
            RecyclerView list = configureScreen.findViewById(R.id.rv_channel);
            // Position 0 needs at least one saved favourite, because an empty list has no holder
            // there.
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            // The views text changes from its placeholder 0 only after the fetched counts are
            // written to the widget.
            waitUntil(() -> !"0".equals(((TextView) widgets.getViewFor(widgetId).findViewById(R.id.ch_views)).getText().toString()));
            System.out.println("== Widget " + widgetId + ":");
            for (int id : new int[] {R.id.ch_title, R.id.ch_views, R.id.ch_likes, R.id.ch_comments}) {
                System.out.println("  " + ((TextView) widgets.getViewFor(widgetId).findViewById(id)).getText());
            }
        }
        if (System.getProperty("openVideo") != null) {
            RecyclerView list = main.findViewById(R.id.rv_channel);
            list.findViewHolderForAdapterPosition(0).itemView.performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            // The recorded intent is built into the video activity by hand, since Robolectric does
            // not start it.
            ActivityController<VideoActivity_> video = Robolectric.buildActivity(VideoActivity_.class, intent).setup();
            TickerView views = video.get().findViewById(R.id.video_views_youtube);
            // Waiting until the views ticker leaves 0 means the first load has arrived; one more
            // second of real time passes before printing.
            waitUntil(() -> !"0".equals(views.getText()));
            Thread.sleep(1000);
            print(video.get());
            String viewCount = System.getProperty("viewCount");
            if (viewCount != null) {
                // The server's JSON data file is edited in place.
                Path data = server.dataFile().toPath();
                String before = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
                // (?s) lets the lazy .*? cross lines from this video's id to its first following
                // viewCount, and $1 keeps that prefix while only the digits change; with
                // -DviewCount=42 the old number becomes 42.
                Files.write(data, before.replaceFirst("(?s)(\"id\": \"" + intent.getStringExtra("id")
                        + "\".*?\"viewCount\": \")\\d+", "$1" + viewCount).getBytes(StandardCharsets.UTF_8));
                System.out.println("== Stand-in's viewCount set to " + viewCount + ", after the next poll:");
                // views_up stays empty until a poll sees a changed count.
                waitUntil(() -> ((TextView) video.get().findViewById(R.id.views_up)).getText().length() > 0);
                print(video.get());
            }
            if (System.getProperty("deleteVideo") != null) {
                // The delete menu item is fed in through RoboMenuItem, and its confirmation dialog
                // is accepted with the positive button.
                video.get().onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete));
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
                System.out.println("== Deleted from the video screen");
                // Printing the main list afterwards shows whether the row is gone.
                printList(main);
            }
            video.pause();
        }
    }

    /** Waits for the lookup, then prints the toast and the favourites the list shows. */
    private static void printList(Activity main) throws InterruptedException {
        // A real 1.5 s sleep gives the background lookup time to finish; idling then delivers its
        // main-thread results.
        Thread.sleep(1500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        // Favourites are read straight from their table, ordered by title, independent of what the
        // list shows.
        for (FavoriteVideo video : new Select().from(FavoriteVideo.class).orderBy("title asc").<FavoriteVideo>execute()) {
            System.out.println("  saved: " + video.videoId + " " + video.title);
        }
        printTexts(main.findViewById(R.id.rv_channel));
    }

    private static void print(Activity activity) {
        System.out.println("== In front: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Walks the tree recursively, printing shown TextViews with non-empty text and shown
     * TickerViews, and descends into every ViewGroup.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof TickerView && view.isShown()) {
            System.out.println("  " + ((TickerView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
