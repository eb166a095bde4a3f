/*
 * Shows the downloaded videos in a recycler view and keeps that list current. onCreateView builds
 * a ReportBuilder binding from the inflated layout. onViewCreated creates the view models and the
 * DownloadMovieAdapter, and registers a receiver for the download status and percentage
 * broadcasts, which onDestroy unregisters. The first onResume either builds the list from the
 * local download store through sortDownloadList when there is no network, or, with a saved access
 * token, starts fetchInActiveVOD and observes its two live-data results. Later resumes rebuild the
 * list only when DownloadState.reloadRequired is set.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.b1_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvevel.android.R;
import com.elvevel.android.ui.main.adapter.DownloadMovieAdapter;
import com.elvevel.android.ui.main.viewmodel.DownloadedViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.database.MovieViewModel;

import app.binding.ReportBuilder;
import downloads.DownloadHelper;
import downloads.DownloadState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class DownloadedFragment extends androidx.fragment.app.b0_2 {
    public static final int ZERO = 0;
    /**
     * Set in onCreateView; every other method reads it and ends in throw null if it is still
     * unset.
     */
    public ReportBuilder binding;
    public DownloadMovieAdapter downloadAdapter;
    public MovieViewModel movieViewModel;
    public DownloadedViewModel downloadedViewModel;
    public ArrayList downloadList = new ArrayList();
    /**
     * False until the first onResume has run its setup; nothing resets it, so that setup runs once
     * per fragment instance.
     */
    public boolean initialized;
    /**
     * Non-null from registration in onViewCreated until onDestroy unregisters it; the null check
     * in onViewCreated depends on this.
     */
    public FragmentDownloaded$initBroadCastReceiver$1 broadcastReceiver;

    /**
     * Copies every value of the download store's map into a new list, then observes the movie view
     * model's moviesData with an object built from that list, an empty merge list, this fragment
     * and callback. Any result therefore reaches callback only when moviesData emits, not during
     * this call. Needs an attached context and a view, since requireContext and
     * getViewLifecycleOwner throw otherwise.
     */
    public final void sortDownloadList(final ie.a_2 callback) {
        final ArrayList list = new ArrayList();
        DownloadHelper downloadHelper = DownloadHelper.INSTANCE;
        Context context = requireContext();
        com.google.android.gms.internal.fido.b_2.e(context, "requireContext(...)");
        // The store is read again on each call, so the list holds the downloads present now, in
        // the map's iteration order; an empty store gives an empty list.
        Iterator it = downloadHelper.getStore(context).downloads.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            com.google.android.gms.internal.fido.b_2.c(entry);
            list.add(entry.getValue());
        }

        this.movieViewModel = (MovieViewModel) new b1_2(this).a(MovieViewModel.class);

        final ArrayList mergedList = new ArrayList();
        final MovieViewModel movieViewModel = this.movieViewModel;
        if (movieViewModel == null) {
            com.google.android.gms.internal.fido.b_2.G("viewModelMovie");
            throw null;
        }

        // The view's lifecycle owner ties the observer to the current view, which is replaced when
        // the view is recreated.
        androidx.lifecycle.t_2 viewLifecycleOwner = getViewLifecycleOwner();

        FragmentDownloaded$sortDownloadList$1 fragmentDownloaded$sortDownloadList$1 = new FragmentDownloaded$sortDownloadList$1(list, mergedList, this, callback);
        // The observer of an earlier call is removed first, so each call adds the only one.
        movieViewModel.moviesData.i(viewLifecycleOwner);
        movieViewModel.moviesData.d(viewLifecycleOwner, new LambdaObserver(1, fragmentDownloaded$sortDownloadList$1));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        com.google.android.gms.internal.fido.b_2.f(inflater, "inflater");

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final View inflate = inflater.inflate(R.layout.fragment_downloaded, container, false);

        // iKey holds the id being looked up at each step, so the exception at the end names the
        // first missing view; for example, if rl_empty is absent, the message names R.id.rl_empty.
        int iKey = R.id.iv_empty;
        ImageView iv_empty = (ImageView) pe.w_2.j(R.id.iv_empty, inflate);
        if (iv_empty != null) {
            iKey = R.id.loading_play;
            View loadingView = pe.w_2.j(R.id.loading_play, inflate);
            if (loadingView != null) {
                androidx.appcompat.app.c_2 loadingBinding = androidx.appcompat.app.c_2.l(loadingView);
                iKey = R.id.nested_download;
                NestedScrollView nested = (NestedScrollView) pe.w_2.j(R.id.nested_download, inflate);
                if (nested != null) {
                    iKey = R.id.recycler_download;
                    RecyclerView recycler = (RecyclerView) pe.w_2.j(R.id.recycler_download, inflate);
                    if (recycler != null) {
                        iKey = R.id.rl_empty;
                        RelativeLayout rl_empty = (RelativeLayout) pe.w_2.j(R.id.rl_empty, inflate);
                        if (rl_empty != null) {
                            iKey = R.id.tv_empty_movie;
                            TextView tv_empty = (TextView) pe.w_2.j(R.id.tv_empty_movie, inflate);
                            if (tv_empty != null) {
                                // The inflated root is passed as both of the first two arguments;
                                // the binding is stored before the root is returned, so it is set
                                // by the time onViewCreated runs.
                                ReportBuilder reportBuilder = new ReportBuilder((ConstraintLayout) inflate, (ConstraintLayout) inflate, iv_empty, loadingBinding, nested, recycler, rl_empty, tv_empty);
                                this.binding = reportBuilder;
                                ConstraintLayout root = reportBuilder.getRoot();
                                com.google.android.gms.internal.fido.b_2.e(root, "getRoot(...)");
                                return root;
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one of the six lookups returns null; getResourceName turns the id into
        // its resource name for the message.
        String iKeyName = inflate.getResources().getResourceName(iKey);
        throw new NullPointerException("Missing required view with ID: ".concat(iKeyName));
    }

    @Override
    public final void onDestroy() {
        // Unregisters from the context present at destroy time; when there is no context the field
        // is still cleared.
        if (this.broadcastReceiver != null) {
            final Context context = getContext();
            if (context != null) {
                context.unregisterReceiver(this.broadcastReceiver);
            }
            this.broadcastReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Later resumes skip this block and go straight to the reload check below.
        if (!this.initialized) {
            int none = AndroidUtils.NONE;
            FragmentActivity requireActivity = requireActivity();
            com.google.android.gms.internal.fido.b_2.e(requireActivity, "requireActivity(...)");

            // Offline, the list is built from the local store with the initAdapter callback;
            // online, the token path below runs instead and the store is not read here.
            if (!AndroidUtils.isNetworkAvailable(requireActivity)) {

                final FragmentDownloaded$initAdapter$1 fragmentDownloaded$initAdapter$1 = new FragmentDownloaded$initAdapter$1(this);
                sortDownloadList(fragmentDownloaded$initAdapter$1);

            } else {
                Context requireContext = requireContext();
                // Mode 0 is MODE_PRIVATE; a missing accessToken falls back to the empty string, as
                // does a null preferences object.
                SharedPreferences sf = requireContext.getSharedPreferences("AuthToken", 0);
                String valueOf = String.valueOf(sf != null ? sf.getString("accessToken", "") : "");

                // With an empty token nothing loads on the online path, yet initialized still
                // becomes true below, so later resumes only reload when reloadRequired is set.
                if (valueOf.length() > 0) {
                    DownloadedViewModel downloadedViewModel = this.downloadedViewModel;
                    if (downloadedViewModel == null) {
                        com.google.android.gms.internal.fido.b_2.G("viewModelDownloaded");
                        throw null;
                    }

                    // The fetch is started with the token before either observer is attached.
                    downloadedViewModel.fetchInActiveVOD(valueOf);
                    DownloadedViewModel downloadedViewModel2 = this.downloadedViewModel;
                    if (downloadedViewModel2 == null) {
                        com.google.android.gms.internal.fido.b_2.G("viewModelDownloaded");
                        throw null;
                    }

                    androidx.lifecycle.a0_2 inActiveData = downloadedViewModel2.inActiveVodData;
                    FragmentActivity requireActivity2 = requireActivity();

                    FragmentDownloaded$getInActiveVOD$1 fragmentDownloaded$getInActiveVOD$1 = new FragmentDownloaded$getInActiveVOD$1(this);
                    // Both observers are bound to this fragment's lifecycle.
                    inActiveData.d(this, new LambdaObserver(1, fragmentDownloaded$getInActiveVOD$1));

                    DownloadedViewModel downloadedViewModel3 = this.downloadedViewModel;
                    if (downloadedViewModel3 == null) {
                        com.google.android.gms.internal.fido.b_2.G("viewModelDownloaded");
                        throw null;
                    }

                    androidx.lifecycle.a0_2 count = downloadedViewModel3.inActiveVodState;
                    FragmentActivity requireActivity3 = requireActivity();

                    FragmentDownloaded$getInActiveVOD$2 fragmentDownloaded$getInActiveVOD$2 = new FragmentDownloaded$getInActiveVOD$2(this);
                    count.d(this, new LambdaObserver(1, fragmentDownloaded$getInActiveVOD$2));

                }
            }
            // Set after both branches; clearing reloadRequired here keeps the check below from
            // reloading right after the first load was started.
            this.initialized = true;
            DownloadState.reloadRequired = false;
        }
        // On a later resume with reloadRequired set, the recycler is made visible (0 is VISIBLE),
        // the adapter's videos are emptied and the list is rebuilt through sortDownloadList with
        // the reloadData callback.
        if (DownloadState.reloadRequired) {
            ReportBuilder reportBuilder = this.binding;

            if (reportBuilder == null) {
                com.google.android.gms.internal.fido.b_2.G("binding");
                throw null;
            }
            ((RecyclerView) reportBuilder.recyclerView).setVisibility(0);

            DownloadMovieAdapter downloadMovieAdapter = this.downloadAdapter;
            if (downloadMovieAdapter == null) {
                com.google.android.gms.internal.fido.b_2.G("downloadedVideoAdapter");
                throw null;
            }
            // The rebuilt data arrives later through the callback, so the videos list stays empty
            // in between.
            downloadMovieAdapter.videos.clear();

            final FragmentDownloaded$reloadData$1 fragmentDownloaded$reloadData$1 = new FragmentDownloaded$reloadData$1(this);
            sortDownloadList(fragmentDownloaded$reloadData$1);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        com.google.android.gms.internal.fido.b_2.f(view, "view");

        super.onViewCreated(view, savedInstanceState);
        int none = AndroidUtils.NONE;
        Context requireContext = this.requireContext();
        com.google.android.gms.internal.fido.b_2.e(requireContext, "requireContext(...)");
        // Writes a line to the app's log file each time the view is created.
        AndroidUtils.appendLogToFile(requireContext, "Swipe to downloaded tab");
        // sortDownloadList fetches this view model again before using it.
        this.movieViewModel = (MovieViewModel) new b1_2(this).a(MovieViewModel.class);
        // Created directly with new, unlike MovieViewModel above, so each view creation makes a
        // fresh instance for onResume's first-run block to use.
        this.downloadedViewModel = new DownloadedViewModel();

        com.bumptech.glide.k_2 v = com.bumptech.glide.b_2.b(getContext()).d(this).m().D(R.drawable.adc_loading);

        ReportBuilder reportBuilder = this.binding;

        if (reportBuilder == null) {
            com.google.android.gms.internal.fido.b_2.G("binding");
            throw null;
        }
        v.A((ImageView) ((androidx.appcompat.app.c_2) reportBuilder.loadingPlay).G);

        Context requireContext2 = requireContext();
        com.google.android.gms.internal.fido.b_2.e(requireContext2, "requireContext(...)");
        // onResume's reload and onConfigurationChanged read this adapter; both run after
        // onViewCreated, so it is set by then.
        this.downloadAdapter = new DownloadMovieAdapter(requireContext2);

        ReportBuilder reportBuilder2 = this.binding;
        if (reportBuilder2 == null) {
            com.google.android.gms.internal.fido.b_2.G("binding");
            throw null;
        }

        RecyclerView recyclerView = (RecyclerView) reportBuilder2.recyclerView;
        DownloadMovieAdapter downloadMovieAdapter = this.downloadAdapter;

        recyclerView.setAdapter(downloadMovieAdapter);

        // Created and registered at most once per fragment instance. The null check prevents a
        // second registration when the view is recreated. API 26 and above register through the
        // compat helper; older versions register directly on the context.
        if (this.broadcastReceiver == null) {
            this.broadcastReceiver = new FragmentDownloaded$initBroadCastReceiver$1(this);

            // The receiver hears only these two action strings.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("ACTION_DOWNLOAD_STATUS");
            intentFilter.addAction("ACTION_DOWNLOAD_PERCENTAGE");

            Context context = getContext();
            if (context != null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    androidx.appcompat.app.c0_2.p(context, this.broadcastReceiver, intentFilter);
                } else {
                    context.registerReceiver(this.broadcastReceiver, intentFilter);
                }
            }
        }
    }

    /**
     * The fragment survives the configuration change, so the same adapter is set again, a new
     * LinearLayoutManager replaces the old one and d() is called on the adapter; binding and
     * adapter must already exist.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        com.google.android.gms.internal.fido.b_2.f(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);

        ReportBuilder binding = this.binding;
        if (binding == null) {
            com.google.android.gms.internal.fido.b_2.G("binding");
            throw null;
        }
        RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
        DownloadMovieAdapter downloadMovieAdapter = this.downloadAdapter;
        if (downloadMovieAdapter == null) {
            com.google.android.gms.internal.fido.b_2.G("downloadedVideoAdapter");
            throw null;
        }

        recyclerView.setAdapter(downloadMovieAdapter);

        ReportBuilder binding2 = this.binding;
        if (binding2 == null) {
            com.google.android.gms.internal.fido.b_2.G("binding");
            throw null;
        }

        RecyclerView recyclerView2 = (RecyclerView) binding2.recyclerView;
        getContext();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView2.setLayoutManager(linearLayoutManager);

        DownloadMovieAdapter downloadMovieAdapter2 = this.downloadAdapter;
        if (downloadMovieAdapter2 == null) {
            com.google.android.gms.internal.fido.b_2.G("downloadedVideoAdapter");
            throw null;
        }
        downloadMovieAdapter2.d();
    }

    /**
     * Shows or hides the loading overlay: true sets the ConstraintLayout in the loading binding's
     * H field to VISIBLE (0), false sets it to GONE (8), which also takes it out of layout. Being
     * static, it takes the fragment as a parameter; a fragment whose binding is unset ends in
     * throw null.
     */
    public static final void setOverlayVisible(DownloadedFragment this_DownloadedFragment, final boolean visible) {
        if (visible) {
            ReportBuilder binding = this_DownloadedFragment.binding;
            if (binding != null) {
                androidx.appcompat.app.c_2 loading = (androidx.appcompat.app.c_2) binding.loadingPlay;
                ((ConstraintLayout) loading.H).setVisibility(0);

                return;
            } else {
                com.google.android.gms.internal.fido.b_2.G("binding");
                throw null;
            }
        }
        ReportBuilder binding2 = this_DownloadedFragment.binding;
        if (binding2 != null) {
            androidx.appcompat.app.c_2 loading = (androidx.appcompat.app.c_2) binding2.loadingPlay;
            ((ConstraintLayout) loading.H).setVisibility(8);

        } else {
            com.google.android.gms.internal.fido.b_2.G("binding");
            throw null;
        }
    }
}
