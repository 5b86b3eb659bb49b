/*
 * Concrete search screen that binds the base class's views through the AndroidAnnotations
 * view-change notifier and moves network work off the main thread. onCreate registers the fragment
 * and creates the adapter. onCreateView supplies the layout, and onViewCreated fires the notifier
 * so onViewChanged can look up views, wire the fab and call setupViews. fetchVideo runs on a
 * background executor, and showVideo and showError post their base versions back to the UI thread.
 */
package search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.zenviza.monitoramentodevideos.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import com.google.api.services.youtube.model.Video;

import adapter.VideoAdapter;

public final class VideoSearchFragment extends BaseVideoSearchFragment implements HasViews, OnViewChangedListener {
    private View rootView;
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    private void setupAdapter(Bundle bundle) {
        // Registers with whichever notifier is installed at that moment. onCreate installs
        // onViewChangedNotifier first, so notifyViewChanged in onViewCreated reaches onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        videoAdapter = new VideoAdapter(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on the listeners registered in onCreate; rootView is already set by
        // onCreateView, so the lookups find the views.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void showError(String msg) {
        // The result callbacks come from the background thread of fetchVideo, so toasts and view
        // changes are posted to the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VideoSearchFragment.super.showError(msg);
            }
        }, 0L);
    }

    @Override
    public void showVideo(Video video) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                VideoSearchFragment.super.showVideo(video);
            }
        }, 0L);
    }

    @Override
    public View internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because rootView is unset at
        // those times.
        return rootView != null ? rootView.findViewById(id) : null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The order matters: install this fragment's notifier, register, run super, then restore
        // the previous one. This way later registrations do not land on onViewChangedNotifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        setupAdapter(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        channelList = finder.internalFindViewById(R.id.rv_channel);
        initialText = finder.internalFindViewById(R.id.initial_text);
        fab = finder.internalFindViewById(R.id.fab);
        if (fab != null) {
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSearchDialog();
                }
            });
        }

        this.setupViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from super takes priority; the fragment_search layout is inflated only when super
        // returns none.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_search, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // View references are cleared so that the destroyed view hierarchy is not kept alive by
        // the fragment.
        super.onDestroyView();
        rootView = null;
        channelList = null;
        initialText = null;
        fab = null;
    }

    @Override
    public void fetchVideo() {
        // The network request runs off the main thread. Anything it throws goes to the thread's
        // default uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    VideoSearchFragment.super.fetchVideo();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
