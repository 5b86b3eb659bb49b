/*
 * Drives MainActivity_ the way a user would, through the fab dialog, a share intent and the list
 * fragment's sort items, then checks the adapter's titles, the saved FavoriteVideo rows and the
 * latest toast. YouTubeStandIn.start runs before each test. Two tests set the youtube.rootUrl and
 * youtube.apiKeys system properties, which ApiKeys reads again on every access.
 */
package br.com.zenviza.monitoramentodevideos;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.activeandroid.query.Select;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import adapter.VideoAdapter;
import br.com.zenviza.monitoramentodevideos.model.FavoriteVideo;
import br.com.zenviza.monitoramentodevideos.ui.activities.MainActivity_;

import static br.com.zenviza.monitoramentodevideos.AppTestSupport.saveFavorite;
import static br.com.zenviza.monitoramentodevideos.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The favourites list, adding a video by link, and shared links. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void startStandIn() throws Exception {
        YouTubeStandIn.start();
    }

    @Test
    public void listIsSortedByTitleWithHintWhenEmptyAndMenuSorts() {
        // Built before any favourite is saved, so the initial_text hint must be visible.
        MainActivity_ empty = Robolectric.buildActivity(MainActivity_.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.initial_text).getVisibility());

        saveFavorite("b", "Bolo", 1000);
        saveFavorite("a", "Violão", 3000);
        saveFavorite("c", "Arroz", 2000);
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        assertEquals(View.GONE, main.findViewById(R.id.initial_text).getVisibility());
        // The rows were saved in the order b, a, c, so this expected order comes from sorting by
        // title, not from insertion.
        assertEquals(List.of("Arroz", "Bolo", "Violão"), titles(main));

        Fragment list = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Calls the list fragment's handler directly with a RoboMenuItem instead of opening the
        // options menu.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_order_by_newest));
        // Newest first by publishedAt: 3000 Violão, 2000 Arroz, 1000 Bolo.
        assertEquals(List.of("Violão", "Arroz", "Bolo"), titles(main));
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_order_by_name));
        assertEquals(List.of("Arroz", "Bolo", "Violão"), titles(main));
    }

    @Test
    public void typedLinkIsLookedUpSavedAndListedThenRefusedAsExisting() throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // The id Xa1b2C3d4E5 has to be extracted from a watch link that also carries a t
        // parameter; the lookup finishes in the background, hence waitUntil.
        type(main, "https://www.youtube.com/watch?v=Xa1b2C3d4E5&t=42s");
        waitUntil(() -> titles(main).size() == 1);
        assertEquals(List.of("Receita de bolo de cenoura"), titles(main));
        FavoriteVideo saved = new Select().from(FavoriteVideo.class).where("videoId = ?", "Xa1b2C3d4E5")
                .<FavoriteVideo>execute().get(0);
        // Duration and channelId must match the lookup response, not values typed by the user.
        assertEquals("PT3M33S", saved.duration);
        assertEquals("UCcozinhadavo000000000", saved.channelId);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rv_channel).getVisibility());

        // A shorts link with a query string, pointing at the same id. The toast is checked
        // straight after type, without waitUntil, so the refusal must happen without waiting on
        // background work.
        type(main, "https://youtube.com/shorts/Xa1b2C3d4E5?feature=share");
        assertEquals("Este vídeo já está nos seus favoritos.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedLinkIsLookedUpAtOnce() throws Exception {
        // A text/plain ACTION_SEND carrying a youtu.be link with an si parameter. Launching the
        // activity with this intent must start the lookup with no dialog.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://youtu.be/Qz9Y8x7W6v5?si=abc");
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, send).setup().get();
        waitUntil(() -> titles(main).size() == 1);
        assertEquals(List.of("Violão para iniciantes"), titles(main));
        assertEquals(1, new Select().from(FavoriteVideo.class).execute().size());
    }

    @Test
    public void unknownOfflineAndNetworkFailureGiveTheirToasts() throws Exception {
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        // An id the lookup cannot find must produce the not-found toast.
        type(main, "naoexiste123");
        waitUntil(() -> "Vídeo não encontrado.".equals(ShadowToast.getTextOfLatestToast()));

        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored for the failure case below.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        type(main, "Xa1b2C3d4E5");
        // The offline toast is checked right after type, so it is raised before any background
        // call.
        assertEquals("Sem conexão com a internet.", ShadowToast.getTextOfLatestToast());

        // Port 1 on the loopback address refuses connections, so the lookup fails at the network
        // level. A fresh activity is built after this property change.
        System.setProperty("youtube.rootUrl", "http://127.0.0.1:1/");
        shadowOf(connectivity).setActiveNetworkInfo(online);
        MainActivity_ failing = Robolectric.buildActivity(MainActivity_.class).setup().get();
        type(failing, "Xa1b2C3d4E5");
        waitUntil(() -> "Não foi possível buscar o vídeo. Tente novamente.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, titles(failing).size());
    }

    @Test
    public void quotaExceededMovesToTheNextKeyAndTheLastKeyGivesTheErrorToast() throws Exception {
        // Cuts the per-key quota in the test data from 10000 to 1.
        YouTubeStandIn.editData("\"quotaPerKey\": 10000", "\"quotaPerKey\": 1");
        System.setProperty("youtube.apiKeys", "spent-key,fresh-key");
        // This direct request uses up spent-key's single unit, so the activity's first lookup
        // finds spent-key exhausted and has to move on to fresh-key.
        HttpURLConnection spend = (HttpURLConnection) new URL(System.getProperty("youtube.rootUrl")
                + "youtube/v3/videos?part=statistics&id=Xa1b2C3d4E5&key=spent-key").openConnection();
        assertEquals(200, spend.getResponseCode());

        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class).setup().get();
        type(main, "Xa1b2C3d4E5");
        waitUntil(() -> titles(main).size() == 1);
        assertEquals(List.of("Receita de bolo de cenoura"), titles(main));

        // By now fresh-key has used its one unit as well, so no key is left: the error toast
        // appears and the list stays at one title.
        type(main, "Qz9Y8x7W6v5");
        waitUntil(() -> "Não foi possível buscar o vídeo. Tente novamente.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, titles(main).size());
    }

    /**
     * Opens the dialog from the fab, fills its input and presses the positive button, then idles
     * the main looper so the synchronous effects, such as toasts, are visible to the caller.
     */
    private static void type(MainActivity_ main, String link) {
        main.findViewById(R.id.fab).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(link);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> titles(MainActivity_ main) {
        List<String> titles = new ArrayList<>();
        RecyclerView list = main.findViewById(R.id.rv_channel);
        // Reads the adapter's current list, so the titles come back in display order.
        for (FavoriteVideo video : ((VideoAdapter) list.getAdapter()).getVideos()) {
            titles.add(video.title);
        }
        return titles;
    }
}
