package br.com.zenviza.monitoramentodevideos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.activeandroid.query.Select;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;

import br.com.zenviza.monitoramentodevideos.model.FavoriteVideo;
import br.com.zenviza.monitoramentodevideos.ui.activities.MainActivity_;
import br.com.zenviza.monitoramentodevideos.ui.activities.SplashActivity_;

import static br.com.zenviza.monitoramentodevideos.AppTestSupport.find;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app from its launcher activity with the YouTube stand-in, prints the screen
 * in front and saves a screenshot to target/. Run with: mvn test -Dtest=StartApp; -Dshare=LINK
 * then shares a link into the app, -DtypedLink=LINK types one in the add dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("YouTube stand-in at " + YouTubeStandIn.start().rootUrl());
        ActivityController<SplashActivity_> splash = Robolectric.buildActivity(SplashActivity_.class).setup();
        print(splash.get());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Activity main = Robolectric.buildActivity(
                Class.forName(Shadows.shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName())
                        .asSubclass(Activity.class)).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        print(main);
        DrawerLayout drawer = find(main.getWindow().getDecorView(), DrawerLayout.class);
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("== Drawer:");
        printTexts(drawer.getChildAt(1));
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
        drawer.closeDrawers();
        String shared = System.getProperty("share");
        if (shared != null) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shared);
            main = Robolectric.buildActivity(MainActivity_.class, send).setup().get();
            System.out.println("== Shared into the app: " + shared);
            printList(main);
        }
        String typed = System.getProperty("typedLink");
        if (typed != null) {
            main.findViewById(R.id.fab).performClick();
            MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
            dialog.getInputEditText().setText(typed);
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
            System.out.println("== Typed in the add dialog: " + typed);
            printList(main);
        }
    }

    /** Waits for the lookup, then prints the toast and the favourites the list shows. */
    private static void printList(Activity main) throws InterruptedException {
        Thread.sleep(1500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
        for (FavoriteVideo video : new Select().from(FavoriteVideo.class).orderBy("title asc").<FavoriteVideo>execute()) {
            System.out.println("  saved: " + video.videoId + " " + video.title);
        }
        printTexts(main.findViewById(R.id.rv_channel));
    }

    private static void print(Activity activity) {
        System.out.println("== In front: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
