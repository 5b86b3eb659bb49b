/*
 * Keeps a list of favorite YouTube videos that the user adds by typing or sharing a link or id,
 * stores each one with ActiveAndroid and shows them in a RecyclerView. A subclass must assign fab,
 * channelList, initialText and videoAdapter before it calls setupViews, which builds the YouTube
 * client, loads the saved favorites and starts a search from shared text. A search runs from
 * showSearchDialog or the shared text to searchVideoFromUrl, which cuts the term down to a video
 * id, then to fetchVideo, which calls videos.list and ends in showVideo or showError. Removals
 * arrive as VideoRemovedEvent through EventBus, and the options menu re-sorts the in-memory list.
 */
package search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.zenviza.monitoramentodevideos.R;
import br.com.zenviza.monitoramentodevideos.model.FavoriteVideo;

import com.activeandroid.query.Select;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.HttpStatusCodes;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;
import com.melnykov.fab.FloatingActionButton;

import adapter.VideoAdapter;

import event.VideoRemovedEvent;

import lifecycle.LifecycleHelper;

import app.util.ApiKeys;
import app.util.AppUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseVideoSearchFragment extends Fragment {
    protected FloatingActionButton fab;
    protected TextView initialText;
    protected RecyclerView channelList;
    protected VideoAdapter videoAdapter;
    private MaterialDialog progressDialog;

    /**
     * Position in ApiKeys.INSTANCE.getApiKeys(). In this class it only ever increases, and it moves to
     * the next key when a quota or blocking error comes back.
     */
    private int apiKeyIndex = 0;
    /**
     * Cleared by showVideo and read by showSearchDialog to decide whether the search dialog opens.
     */
    private boolean searching;
    private String sharedText;
    private LifecycleHelper pendingTask;

    private YouTube youTube;
    /**
     * Holds the raw input at first; searchVideoFromUrl rewrites it in place to a bare video id,
     * which fetchVideo sends as the id filter and the analytics events record.
     */
    private String searchTerm;
    private LinearLayoutManager layoutManager;

    /**
     * Runs a query on the FavoriteVideo table and returns true when at least one row has this
     * videoId, so a video cannot be stored twice.
     */
    private boolean hasSavedVideo(String videoId) {
        return new Select()
                .from(FavoriteVideo.class)
                .where("videoId = ?", videoId)
                .execute().size() > 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while onDestroy unregisters only once, so registering again
        // would be rejected by EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Requires the four protected view and adapter fields to be assigned already, because each of
     * them is dereferenced here without a check.
     */
    public void setupViews() {
        setHasOptionsMenu(true);

        layoutManager = new LinearLayoutManager(getActivity());

        channelList.setHasFixedSize(true);
        channelList.setLayoutManager(layoutManager);
        channelList.setAdapter(videoAdapter);

        fab.attachToRecyclerView(channelList);

        NetHttpTransport httpTransport = new NetHttpTransport();
        JacksonFactory jsonFactory = new JacksonFactory();
        // The request initializer comes from AppUtils and is passed to the client so that every
        // request built from youTube goes through it.
        HttpRequestInitializer credential = AppUtils.Companion.createRequestInitializer(getActivity().getApplicationContext());

        youTube = new YouTube.Builder(httpTransport, jsonFactory, credential)
                .setRootUrl(ApiKeys.INSTANCE.getRootUrl())
                .setApplicationName("video-monitoring")
                .build();

        Answers.getInstance().logCustom(new CustomEvent("Tela Pesquisa"));

        // Fills the adapter from the database sorted by title. Later additions from saveFavorite
        // are appended at the end whatever the current order is.
        videoAdapter.setVideos(new Select()
                .from(FavoriteVideo.class)
                .orderBy("title asc")
                .execute());

        // The layout shows initialText until at least one favorite exists, so the list only
        // becomes visible here when the query returned rows.
        if (videoAdapter.getVideos().size() > 0) {
            initialText.setVisibility(View.GONE);
            channelList.setVisibility(View.VISIBLE);
        }

        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        Drawable overflow = toolbar.getOverflowIcon();
        if (overflow != null) {
            // The drawable is wrapped and mutated before tinting so that the white tint goes on a
            // private copy and not on a drawable shared with other views.
            Drawable wrapDrawable = DrawableCompat.wrap(overflow);
            DrawableCompat.setTint(wrapDrawable.mutate(),
                    getResources().getColor(android.R.color.white));
            toolbar.setOverflowIcon(wrapDrawable);
        }

        Activity activity = getActivity();
        Intent intent = activity != null ? activity.getIntent() : null;
        // Text shared into the app arrives as EXTRA_TEXT on the hosting activity's intent; a null
        // activity or intent gives null and no search runs.
        sharedText = intent != null ? intent.getStringExtra(Intent.EXTRA_TEXT) : null;
        System.out.print("Sent: " + sharedText);
        if (sharedText != null && sharedText.length() > 0) {
            //do the processing here
            searchTerm = sharedText;
            searchVideoFromUrl();
            // Only the field is cleared here. The intent still holds the extra.
            sharedText = "";
        }
    }

    /**
     * Expects a snippet with publishedAt and a high thumbnail, plus contentDetails, all of which
     * the field mask in fetchVideo requests. The row is saved first and then appended to the
     * adapter's list; the caller has to notify the adapter.
     */
    private void saveFavorite(Video video) {
        FavoriteVideo favoriteVideo = new FavoriteVideo();
        favoriteVideo.videoId = video.getId();
        favoriteVideo.channelId = video.getSnippet().getChannelId();
        favoriteVideo.title = video.getSnippet().getTitle();
        favoriteVideo.description = video.getSnippet().getDescription();
        favoriteVideo.thumb = video.getSnippet().getThumbnails().getHigh().getUrl();
        favoriteVideo.duration = video.getContentDetails().getDuration();
        favoriteVideo.publishedAt = video.getSnippet().getPublishedAt().getValue();
        favoriteVideo.save();

        videoAdapter.getVideos().add(favoriteVideo);
    }

    /**
     * When a pendingTask exists, the list size is a non-zero multiple of five (5, 10, …) and no
     * search is running, only an analytics event is logged and no dialog opens. Any other state
     * shows the input dialog.
     */
    public void showSearchDialog() {
        if (pendingTask != null &&
                videoAdapter.getVideos().size() > 0 && videoAdapter.getVideos().size() % 5 == 0 && !searching) {
            Answers.getInstance().logCustom(new CustomEvent("Pesquisa").putCustomAttribute("Video Premiado", searchTerm));
        } else {
            new MaterialDialog.Builder(getActivity())
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .input(getString(R.string.input_search_hint), null, BaseVideoSearchFragment::onInputChanged)
                    .positiveText(R.string.input_search_positive)
                    .negativeText(R.string.input_search_negative)
                    .onPositive((dialog, which) -> onSearchConfirmed(this, dialog, which))
                    .onNegative(BaseVideoSearchFragment::onSearchCancelled)
                    .show();
        }
    }

    /**
     * Left empty because the library requires an input callback.
     */
    private static final void onInputChanged(MaterialDialog dialog, CharSequence sequence) {
        // The input is read when the positive button is pressed
    }

    /**
     * Static so it can serve as the dialog callback; the fragment comes in as a parameter. Without
     * a connection only a toast is shown and searchTerm keeps its old value.
     */
    private static final void onSearchConfirmed(BaseVideoSearchFragment fragment, MaterialDialog dialog, DialogAction which) {
        if (AppUtils.Companion.isNetworkConnected(fragment.getActivity())) {
            fragment.searchTerm = dialog.getInputEditText().getText().toString();
            fragment.searchVideoFromUrl();
        } else {
            Toast.makeText(fragment.getActivity(), fragment.getString(R.string.error_internet), Toast.LENGTH_LONG).show();
        }
    }

    private static final void onSearchCancelled(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    private void searchVideoFromUrl() {
        // Strip the known YouTube URL forms so that only the video id is left
        if (searchTerm != null) {
            searchTerm = searchTerm.replace("https://www.youtube.com/watch?v=", "");
            searchTerm = searchTerm.replace("https://youtu.be/", "");
            searchTerm = searchTerm.replace("https://youtube.com/watch?v=", "");
            searchTerm = searchTerm.replace("https://m.youtube.com/watch?v=", "");
            searchTerm = searchTerm.replace("http://m.youtube.com/watch?v=", "");
            searchTerm = searchTerm.replace("https://www.youtube.com/watch?v=", "");
            searchTerm = searchTerm.replace("http://www.youtube.com/watch?v=", "");
            searchTerm = searchTerm.replace("https://youtube.com/watch?v=", "");
            searchTerm = searchTerm.replace("http://youtube.com/watch?v=", "");
            searchTerm = searchTerm.replace("https://youtu.be/", "");
            searchTerm = searchTerm.replace("http://youtu.be/", "");
            searchTerm = searchTerm.replace("https://youtube.com/shorts/", "");
            searchTerm = searchTerm.replace("http://youtube.com/shorts/", "");
            searchTerm = searchTerm.replace("?feature=share", "");
            searchTerm = searchTerm.replace("&feature=share7", "");
            // split with limit -1 always returns at least one element, so [0] exists even for an
            // empty string or a term without separators.
            searchTerm = searchTerm.split("&", -1)[0];
            searchTerm = searchTerm.split("\\?", -1)[0];
        }

        // A video that is already saved is rejected before any network call is made.
        if(hasSavedVideo(searchTerm)) {
            Toast.makeText(getActivity(), getString(R.string.error_exist_video), Toast.LENGTH_LONG).show();
        } else {
            // In the subclass fetchVideo only queues background work, so the loading dialog is
            // created while the request is in flight, and showVideo or showError dismiss it later.
            fetchVideo();
            progressDialog = AppUtils.Companion.showLoadingDialog(getActivity());
            Answers.getInstance().logCustom(new CustomEvent("Pesquisa").putCustomAttribute("Termo", searchTerm));
        }
    }

    /**
     * Builds one videos.list request for the id in searchTerm, signed with the key at apiKeyIndex.
     * Only the first returned item is used; an empty or missing result gives the "empty" error.
     */
    public void fetchVideo() {
        try {
            YouTube.Videos.List search = youTube != null ? youTube.videos().list("snippet,contentDetails") : null;

            if(search != null) {
                search.setKey(ApiKeys.INSTANCE.getApiKeys().get(apiKeyIndex));
            }

            if (search != null) {
                search.setId(searchTerm);
            }

            if (search != null) {
                search.setMaxResults(50L);
            }

            if (search != null) {
                // The field mask limits the response to the id, the snippet fields and
                // contentDetails, which covers every field saveFavorite reads.
                search.setFields("items/id,items/snippet(publishedAt,channelId,title,description,thumbnails/high,channelTitle,liveBroadcastContent),items/contentDetails");
            }

            VideoListResponse searchResponse = (search != null) ? search.execute() : null;

            List<Video> searchResultList = searchResponse != null ? searchResponse.getItems() : null;

            if (searchResultList != null && searchResultList.size() > 0) {
                showVideo(searchResultList.get(0));
            } else {
                showError(getString(R.string.error_empty));
            }
        } catch (GoogleJsonResponseException e) {
            // For HTTP 403 the reason and domain of the first error entry decide what happens.
            // Quota errors, and usageLimits errors whose message contains "blocked", retry with
            // the next key; any other error is reported at once.
            if (e.getStatusCode() == HttpStatusCodes.STATUS_CODE_FORBIDDEN) {
                String reason = e.getDetails().getErrors().get(0).getReason();
                String domain = e.getDetails().getErrors().get(0).getDomain();
                String errorMessage = e.getDetails().getErrors().get(0).getMessage();

                if ("dailyLimitExceeded".equals(reason) || "quotaExceeded".equals(reason)) {
                    // apiKeyIndex is incremented before the test, and the retry recurses with the
                    // new key. With three keys, failures at indices 0 and 1 retry with 1 and 2; a
                    // failure at 2 makes the index 3, which is not below 3, so the error is shown.
                    // Later searches keep using the key reached here.
                    if (++apiKeyIndex < ApiKeys.INSTANCE.getApiKeys().size()) {
                        fetchVideo();
                    } else {
                        showError(getString(R.string.error_getlistchannels));
                        e.printStackTrace();
                    }
                } else if ("usageLimits".equals(domain) && errorMessage.contains("blocked")) {
                    if (++apiKeyIndex < ApiKeys.INSTANCE.getApiKeys().size()) {
                        fetchVideo();
                    } else {
                        showError(getString(R.string.error_getlistchannels));
                        e.printStackTrace();
                    }
                } else {
                    showError(getString(R.string.error_getlistchannels));
                    e.printStackTrace();
                }
            } else {
                showError(getString(R.string.error_getlistchannels));
                e.printStackTrace();
            }
        } catch (IOException e) {
            showError(getString(R.string.error_getlistchannels));
            e.printStackTrace();
        } catch (Throwable t) {
            showError(getString(R.string.error_getlistchannels));
            t.printStackTrace();
        }
    }

    /**
     * Adds the fetched video, refreshes the list, swaps the initial text for the list and closes
     * the loading dialog if one exists.
     */
    public void showVideo(Video video) {
        saveFavorite(video);
        videoAdapter.notifyDataSetChanged();
        initialText.setVisibility(View.GONE);
        channelList.setVisibility(View.VISIBLE);

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        searching = false;
    }

    /**
     * Dismisses the loading dialog before the toast so the message is not hidden behind it.
     */
    public void showError(String msg) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so views can be changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VideoRemovedEvent event) {
        FavoriteVideo videoToRemove = null;

        // Only the first entry with a matching videoId is taken.
        for (FavoriteVideo video : videoAdapter.getVideos()) {
            if (Objects.equals(video.videoId, event.videoId)) {
                videoToRemove = video;
                break;
            }
        }

        // When nothing matched, videoToRemove is null and the list is left as it is, but the toast
        // below is still shown.
        videoAdapter.getVideos().remove(videoToRemove);
        videoAdapter.notifyDataSetChanged();

        Toast.makeText(this.getActivity(), R.string.favorite_toast_remove, Toast.LENGTH_LONG).show();

        // An empty list swaps back to the initial text, which mirrors the check in setupViews.
        if(videoAdapter.getVideos().size() == 0) {
            initialText.setVisibility(View.VISIBLE);
            channelList.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();

        if (id == R.id.menu_order_by_name) {
            List<FavoriteVideo> videoList = videoAdapter.getVideos();
            // Sorting happens in place on the adapter's own list, so the new order stays until the
            // next sort or reload.
            if (videoList.size() > 1) Collections.sort(videoList, new TitleComparator());
            videoAdapter.notifyDataSetChanged();

        } else if (id == R.id.menu_order_by_newest) {
            List<FavoriteVideo> videoList = videoAdapter.getVideos();
            if (videoList.size() > 1) Collections.sort(videoList, new PublishedDateComparator());
            videoAdapter.notifyDataSetChanged();
        }
        // The super result is returned whichever item was chosen.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Raw comparator over FavoriteVideo titles, ascending. compareValues places null before any
     * non-null title.
     */
    public static final class TitleComparator implements Comparator {
        @Override
        public final int compare(Object a, Object b) {
            return ComparisonsKt.compareValues(((FavoriteVideo) a).title, ((FavoriteVideo) b).title);
        }
    }

    public static final class PublishedDateComparator implements Comparator {
        @Override
        public final int compare(Object a, Object b) {
            // The arguments are swapped, so larger publishedAt values, which are the millisecond
            // timestamps saved from DateTime.getValue, come first, giving newest first.
            return ComparisonsKt.compareValues(((FavoriteVideo) b).publishedAt, ((FavoriteVideo) a).publishedAt);
        }
    }

    /**
     * The four getters return the field when it is set; otherwise the Kotlin runtime call throws
     * UninitializedPropertyAccessException naming the property, so null is never returned.
     */
    protected final TextView getInitialText() {
        TextView text = this.initialText;
        if (text != null) {
            return text;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("initial_text");
            return null;
        }
    }

    protected final RecyclerView getChannelList() {
        RecyclerView list = this.channelList;
        if (list != null) {
            return list;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rv_channel");
            return null;
        }
    }

    protected final VideoAdapter getVideoAdapter() {
        VideoAdapter adapter = this.videoAdapter;
        if (adapter != null) {
            return adapter;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("videoAdapter");
            return null;
        }
    }

    protected final FloatingActionButton getFab() {
        FloatingActionButton button = this.fab;
        if (button != null) {
            return button;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("fab");
            return null;
        }
    }
}
