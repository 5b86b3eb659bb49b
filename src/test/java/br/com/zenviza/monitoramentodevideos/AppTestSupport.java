/*
 * Static helpers for the tests. waitUntil advances the Robolectric main looper while background
 * work finishes. find searches a view tree depth-first for the first view of a given type.
 * saveFavorite builds a FavoriteVideo with a fixed channel, thumbnail and duration, and persists
 * it.
 */
package br.com.zenviza.monitoramentodevideos;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import br.com.zenviza.monitoramentodevideos.model.FavoriteVideo;

import static org.robolectric.Shadows.shadowOf;

/** Helpers the tests share: waiting on background work, finding views, saving favourites. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Runs the main looper until the condition holds, for up to 20 s of real time. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // A 20000 ms budget at 50 ms per round allows about 400 rounds before the AssertionError.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(50);
            // Runs main-looper tasks due within the next 50 ms, letting results posted from
            // background threads reach the UI.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Pre-order search: the view itself is tested first, then each child's subtree in order.
     * Returns null when no view matches.
     */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static FavoriteVideo saveFavorite(String videoId, String title, long publishedAt) {
        FavoriteVideo video = new FavoriteVideo();
        video.videoId = videoId;
        video.title = title;
        video.channelId = "UCcozinhadavo000000000";
        video.thumb = "http://127.0.0.1:1/none.png";
        video.duration = "PT1M";
        video.publishedAt = publishedAt;
        // Persists the row, so any MainActivity_ built later lists it.
        video.save();
        return video;
    }
}
