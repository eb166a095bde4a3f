/*
 * Shows the watch-party list in a grid inside a pull-to-refresh layout. onCreateView inflates the
 * layout and gathers its views into a RefreshBinding, and onViewCreated builds the MovieAdapter
 * and a first view model. The first onResume calls initWatchParty, which reads the stored access
 * token. When online, it asks PurchasedViewModel for a page and observes moreMovieList and
 * loadingState. When offline with nothing shown, it replaces the list with a no-connection panel
 * and a retry button. setupRecycler sizes the grid from screen size and orientation. onLoadMore
 * either removes the adapter's loading item or schedules another load after a short delay.
 */
package com.elvevel.android.ui.main.view.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.a0_2;
import androidx.lifecycle.b1_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k0_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.MediaGridBinding;
import app.binding.RefreshBinding;
import com.elvevel.android.R;
import com.elvevel.android.data.model.ModelSingleton;
import com.elvevel.android.ui.main.adapter.LoadMoreListener;
import com.elvevel.android.ui.main.adapter.MovieAdapter;
import com.elvevel.android.ui.main.viewmodel.PurchasedViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.google.android.gms.internal.fido.b_2;
import compat.ContextHelper;
import compat.DrawableLoader;
import factory.PaymentViewModelFactory;
import views.ViewFinder;

import java.util.ArrayList;

public final class WatchPartyFragment extends Fragment implements LoadMoreListener {

    public static final int ZERO_STATE = 0;
    /**
     * Created in onViewCreated. Every method below that reads it ends in an exception while it is
     * still null, so those methods must run after onViewCreated.
     */
    public MovieAdapter adapterMovieList;
    /**
     * Set twice: onViewCreated builds one directly, and initWatchParty replaces it with one
     * obtained through b1_2 and PaymentViewModelFactory.
     */
    public PurchasedViewModel viewModel;
    /**
     * Filled by onCreateView; all view work in this class goes through it.
     */
    public RefreshBinding binding;
    /**
     * Reset to an empty list each time an online load starts. When offline, its size decides
     * between keeping the screen and showing the error panel.
     */
    public ArrayList movies = new ArrayList();
    /**
     * Compared with the adapter's item count in onLoadMore.
     */
    public int spanCount;
    /**
     * Number of items requested per getWatchPartyList call.
     */
    public final int pageSize = 15;
    /**
     * Passed as the page argument of getWatchPartyList.
     */
    public int page;
    /**
     * Set after the first initWatchParty, so later resumes keep what was loaded instead of loading
     * again.
     */
    public boolean dataLoaded;
    /**
     * Token read from the AuthToken preferences, or the text "null" when none was found.
     */
    public String accessToken;

    /**
     * Must run after onCreateView, because it reads binding and getViewLifecycleOwner, which has
     * no view before then.
     */
    public final void initWatchParty() {
        this.viewModel = (PurchasedViewModel) new b1_2(this, new PaymentViewModelFactory(new androidx.work.impl.constraints.controllers.e_2(1), 9)).a(PurchasedViewModel.class);
        Context context = getContext();
        SharedPreferences sharedPreferences;
        if (context != null) {
            // Mode 0 is Context.MODE_PRIVATE. A fragment with no context reads no preferences at
            // all, and the token check below then skips the load.
            sharedPreferences = context.getSharedPreferences("AuthToken", 0);
        } else {
            sharedPreferences = null;
        }
        this.accessToken = String.valueOf(sharedPreferences != null ? sharedPreferences.getString("accessToken", null) : null);
        // A missing token is stored as the text "null"
        if (!b_2.a(this.accessToken, "null")) {
            int utilsState = AndroidUtils.NONE;
            FragmentActivity requireActivity = requireActivity();
            b_2.e(requireActivity, "requireActivity(...)");
            if (AndroidUtils.isNetworkAvailable(requireActivity)) {
                // The previous list is dropped before the request, so results build up from empty.
                this.movies = new ArrayList();
                PurchasedViewModel purchasedViewModel = this.viewModel;
                if (purchasedViewModel == null) {
                    b_2.G("viewModel");
                    throw null;
                }
                String str = this.accessToken;
                if (str == null) {
                    b_2.G("headerAccessToken");
                    throw null;
                }
                // The request is sent first, and then both observers are attached with the view
                // lifecycle owner, each wrapping its callback in a LambdaObserver of kind 5.
                purchasedViewModel.getWatchPartyList(this.pageSize, this.page, str);
                PurchasedViewModel purchasedViewModel2 = this.viewModel;
                if (purchasedViewModel2 == null) {
                    b_2.G("viewModel");
                    throw null;
                }
                a0_2 moreMovieList = purchasedViewModel2.moreMovieList;
                LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
                FragmentWatchParty$initGetWatchPartyList$1 fragmentWatchParty$initGetWatchPartyList$1 = new FragmentWatchParty$initGetWatchPartyList$1(this);
                moreMovieList.d(viewLifecycleOwner, new LambdaObserver(5, fragmentWatchParty$initGetWatchPartyList$1));
                PurchasedViewModel purchasedViewModel3 = this.viewModel;
                if (purchasedViewModel3 == null) {
                    b_2.G("viewModel");
                    throw null;
                }
                a0_2 loadingState = purchasedViewModel3.loadingState;
                LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
                FragmentWatchParty$initGetWatchPartyList$2 fragmentWatchParty$initGetWatchPartyList$2 = new FragmentWatchParty$initGetWatchPartyList$2(this);
                loadingState.d(viewLifecycleOwner2, new LambdaObserver(5, fragmentWatchParty$initGetWatchPartyList$2));
            } else if (this.movies.size() > 0) {
                RefreshBinding refreshBinding = this.binding;
                if (refreshBinding == null) {
                    b_2.G("binding");
                    throw null;
                }
                refreshBinding.refreshLayout.setRefreshing(false);
            } else {
                RefreshBinding refreshBinding2 = this.binding;
                if (refreshBinding2 == null) {
                    b_2.G("binding");
                    throw null;
                }
                refreshBinding2.refreshLayout.setRefreshing(false);
                RefreshBinding refreshBinding3 = this.binding;
                if (refreshBinding3 == null) {
                    b_2.G("binding");
                    throw null;
                }
                refreshBinding3.errorPanel.setVisibility(0);
                RefreshBinding refreshBinding4 = this.binding;
                if (refreshBinding4 == null) {
                    b_2.G("binding");
                    throw null;
                }
                refreshBinding4.scrollView.setVisibility(8);
                RefreshBinding refreshBinding5 = this.binding;
                if (refreshBinding5 == null) {
                    b_2.G("binding");
                    throw null;
                }
                refreshBinding5.loadingOverlay.setVisibility(8);
                RefreshBinding refreshBinding6 = this.binding;
                if (refreshBinding6 == null) {
                    b_2.G("binding");
                    throw null;
                }
                refreshBinding6.detailText.setTypeface(Typeface.DEFAULT_BOLD);
                RefreshBinding refreshBinding7 = this.binding;
                if (refreshBinding7 == null) {
                    b_2.G("binding");
                    throw null;
                }
                refreshBinding7.detailText.setText(R.string.toast_no_connection);
                RefreshBinding refreshBinding8 = this.binding;
                if (refreshBinding8 == null) {
                    b_2.G("binding");
                    throw null;
                }
                Context requireContext = requireContext();
                Object lock = ContextHelper.LOCK;
                Drawable drawable = DrawableLoader.getDrawable(requireContext, R.drawable.ic_no_internet);
                ImageView imageView = refreshBinding8.errorIcon;
                imageView.setImageDrawable(drawable);
                RefreshBinding refreshBinding9 = this.binding;
                if (refreshBinding9 == null) {
                    b_2.G("binding");
                    throw null;
                }
                refreshBinding9.retryButton.setOnClickListener(new LibraryClickListener(this, 2));
            }
        }
        RefreshBinding refreshBinding10 = this.binding;
        if (refreshBinding10 == null) {
            b_2.G("binding");
            throw null;
        }
        // Reached after every branch above, including when no token was found, so pull-to-refresh
        // is wired to FragmentReloadListener in each case.
        refreshBinding10.refreshLayout.setOnRefreshListener(new FragmentReloadListener(this, 1));
        // The shared ModelSingleton instance, if there is one, is cleared at the end of each call.
        ModelSingleton instance = ModelSingleton.Companion.getInstance();
        if (instance != null) {
            instance.clear();
        }
    }

    /**
     * Needs both binding and adapterMovieList, so it has to run after onCreateView and
     * onViewCreated.
     */
    public final void setupRecycler() {
        int utilsState = AndroidUtils.NONE;
        Context requireContext = requireContext();
        b_2.e(requireContext, "requireContext(...)");
        // Column count: 5 on a large screen, otherwise 4, and 3 in portrait whatever the size. A
        // large screen in portrait goes from 5 to 3; a small screen in landscape stays at 4.
        int i = 5;
        if (!AndroidUtils.isLargeScreen(requireContext)) {
            i = 4;
        }
        Context requireContext2 = requireContext();
        b_2.e(requireContext2, "requireContext(...)");
        if (!AndroidUtils.isLandscape(requireContext2)) {
            i = 3;
        }
        RefreshBinding refreshBinding = this.binding;
        if (refreshBinding == null) {
            b_2.G("binding");
            throw null;
        }
        RecyclerView recyclerView = refreshBinding.itemList;
        getContext();
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), i));
        RefreshBinding refreshBinding2 = this.binding;
        if (refreshBinding2 == null) {
            b_2.G("binding");
            throw null;
        }
        MovieAdapter movieAdapter = this.adapterMovieList;
        if (movieAdapter == null) {
            b_2.G("adapterMovieList");
            throw null;
        }
        refreshBinding2.itemList.setAdapter(movieAdapter);
        k0_2 adapter = this.adapterMovieList;
        if (adapter == null) {
            b_2.G("adapterMovieList");
            throw null;
        }
        adapter.d();
        RefreshBinding refreshBinding3 = this.binding;
        if (refreshBinding3 == null) {
            b_2.G("binding");
            throw null;
        }
        // The scroll listener gets the same column count i, so it works from the grid just built.
        refreshBinding3.scrollView.setOnScrollChangeListener(new ScrollListener(i, this, 2));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b_2.f(inflater, "inflater");
        // Inflated without attaching to container, because the fragment returns the root itself.
        View inflate = inflater.inflate(R.layout.fragment_watch_party, container, false);
        // i is set to each id just before its lookup, so when a lookup returns null the exception
        // below names that exact view.
        int i = R.id.btn_retry;
        Button button = (Button) ViewFinder.findView(R.id.btn_retry, inflate);
        if (button != null) {
            i = R.id.iv_empty;
            // iv_empty and tv_oops are only checked for presence; they are not kept in the
            // binding.
            if (((ImageView) ViewFinder.findView(R.id.iv_empty, inflate)) != null) {
                i = R.id.iv_no_internet;
                ImageView imageView = (ImageView) ViewFinder.findView(R.id.iv_no_internet, inflate);
                if (imageView != null) {
                    i = R.id.linear_no_internet;
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findView(R.id.linear_no_internet, inflate);
                    if (linearLayout != null) {
                        i = R.id.loading;
                        View loadingView = ViewFinder.findView(R.id.loading, inflate);
                        if (loadingView != null) {
                            MediaGridBinding loadingBinding = MediaGridBinding.bind(loadingView);
                            i = R.id.nestScroll;
                            NestedScrollView nestedScrollView = (NestedScrollView) ViewFinder.findView(R.id.nestScroll, inflate);
                            if (nestedScrollView != null) {
                                i = R.id.recycler_movie;
                                RecyclerView recyclerView = (RecyclerView) ViewFinder.findView(R.id.recycler_movie, inflate);
                                if (recyclerView != null) {
                                    i = R.id.rl_empty;
                                    RelativeLayout relativeLayout = (RelativeLayout) ViewFinder.findView(R.id.rl_empty, inflate);
                                    if (relativeLayout != null) {
                                        // The inflated root is itself the SwipeRefreshLayout, and
                                        // it is passed twice to RefreshBinding.
                                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) inflate;
                                        i = R.id.tv_empty_movie;
                                        TextView textView = (TextView) ViewFinder.findView(R.id.tv_empty_movie, inflate);
                                        if (textView != null) {
                                            i = R.id.tv_no_internet;
                                            TextView textView2 = (TextView) ViewFinder.findView(R.id.tv_no_internet, inflate);
                                            if (textView2 != null) {
                                                i = R.id.tv_oops;
                                                if (((TextView) ViewFinder.findView(R.id.tv_oops, inflate)) != null) {
                                                    this.binding = new RefreshBinding(swipeRefreshLayout, button, imageView, linearLayout, loadingBinding, nestedScrollView, recyclerView, relativeLayout, swipeRefreshLayout, textView, textView2, 1);
                                                    return swipeRefreshLayout;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message carries the resource name of the
        // missing view.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        b_2.f(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Context requireContext = requireContext();
        b_2.e(requireContext, "requireContext(...)");
        // The adapter receives this fragment, which implements LoadMoreListener, together with the
        // context.
        this.adapterMovieList = new MovieAdapter(this, requireContext);
        // This model lasts only until initWatchParty replaces it on the first resume.
        this.viewModel = new PurchasedViewModel(new androidx.work.impl.constraints.controllers.e_2(1));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        b_2.f(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Rebuilds the grid so the column count follows the new orientation or screen size.
        setupRecycler();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // dataLoaded is set only after initWatchParty returns, so if that call throws, the next
        // resume tries again.
        if (!this.dataLoaded) {
            initWatchParty();
            this.dataLoaded = true;
        }
    }

    @Override
    public final void onLoadMore() {
        MovieAdapter movieAdapter = this.adapterMovieList;
        if (movieAdapter == null) {
            b_2.G("adapterMovieList");
            throw null;
        }
        // With spanCount 3, an adapter holding 4 items only removes its loading item, while one
        // holding 3 or fewer schedules LoadMoreRunnable.
        if (movieAdapter.items.size() > this.spanCount) {
            MovieAdapter movieAdapter2 = this.adapterMovieList;
            if (movieAdapter2 != null) {
                movieAdapter2.removeLoadingItem();
                return;
            } else {
                b_2.G("adapterMovieList");
                throw null;
            }
        }
        // Posted to the main looper with a 500 ms delay, so the load starts on the UI thread half
        // a second later instead of inside this callback.
        new Handler(Looper.getMainLooper()).postDelayed(new LoadMoreRunnable(this, 4), 500L);
    }
}
