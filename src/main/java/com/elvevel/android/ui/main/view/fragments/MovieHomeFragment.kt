/*
 * Builds a movie home screen with a header banner for one featured VOD, a paged grid of movies
 * below it, and a download button for offline viewing. onViewCreated sets up the click handlers,
 * requests the header, starts the download service and track selector, registers a status receiver
 * and fetches remote config. Network requests go through a fresh HomeViewModel for each call, and
 * the results come back through HomeObserver instances that carry an integer index. Download state
 * is stored on the download button's tag, so onResume can redraw the button, and
 * onDownloadStateChanged moves it forward as the tracker reports changes. The binding is inflated
 * in onCreateView, and every other method relies on it being there.
 */
package com.elvevel.android.ui.main.view.fragments

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elvevel.android.R
import com.elvevel.android.data.model.ModelSingleton
import com.elvevel.android.data.model.VOD
import com.elvevel.android.ui.main.adapter.GenresAdapter
import com.elvevel.android.ui.main.adapter.LoadMoreListener
import com.elvevel.android.ui.main.adapter.MovieAdapter
import com.elvevel.android.ui.main.view.activities.ActivityWatchMovie
import com.elvevel.android.ui.main.viewmodel.HomeViewModel
import com.elvevel.android.utils.AndroidUtils
import com.elvevel.android.utils.PullDownTouchListener
import com.elvevel.android.utils.database.MovieViewModel
import com.elvevel.android.utils.download.ExoDownloadState
import com.elvevel.android.utils.download.ServiceDownload
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import app.binding.ListBinding
import datasource.DatabaseProvider
import downloads.DownloadManager
import downloads.DownloadTracker
import downloads.DownloadTrackerListener
import factories.PaymentViewModelFactory
import helpers.ErrorLogger
import offline.DownloadEntry
import offline.DownloadHelper
import offline.ExoDownloadManager

import java.util.Locale

/**
 * Acts as the adapter's load-more callback and as a download tracker listener, so both the adapter
 * and the tracker call back into this fragment.
 */
class MovieHomeFragment : Fragment(), LoadMoreListener, DownloadTrackerListener {
    /**
     * Built in onViewCreated as "bearer " followed by the stored token. If nothing is stored,
     * string interpolation turns the null into the text "null".
     */
    lateinit var headerXToken: String
    lateinit var adapterMovieList: MovieAdapter
    lateinit var viewModel: HomeViewModel
    /**
     * Sent as the category argument of requestMovieHeader.
     */
    var movieCategory = "MOVIE"
    var pageNumber = 0
    val pageSize = 15
    /**
     * The grid uses this field as its span count. setupMovieRecycler recomputes it each time it
     * runs.
     */
    var columnsLandscape = 3
    var columnsPortrait = 4
    val movieList = ArrayList<VOD>()
    /**
     * onLoadMore compares the adapter's item count against this value.
     */
    var loadThreshold = 0
    /**
     * Passed as a string, not a boolean, to requestMovieHeader.
     */
    var showFreeFlag = "true"
    /**
     * Decides which header buttons updateVisibility shows and which category title updateTexts
     * uses.
     */
    var isFreeUser = false
    /**
     * Paging cursor sent with both the free and the premium movie requests.
     */
    var cursor = "0"
    val requestCodeInit = 201
    var searchQuery: String = ""
    val sortOrder = ""
    var lastVideoId: String? = null
    /**
     * Set by bindHeader and cleared by initGetMovieHeader. onConfigurationChanged rebinds the
     * header from it only when it is non-null.
     */
    var currentVod: VOD? = null
    var currentTitle: String? = null
    var lastRefreshTime = 0L

    lateinit var binding: ListBinding
    lateinit var mFirebaseRemoteConfig: FirebaseRemoteConfig

    // DOWNLOAD
    val requestCodeDownload = 202
    lateinit var downloadTracker: DownloadTracker
    lateinit var downloadManager: ExoDownloadManager
    /**
     * The media URL for the header movie. onDownloadClick needs it to be non-empty and matches
     * tracker entries against it.
     */
    var downloadUrl: String? = null
    var databaseProvider: DatabaseProvider? = null
    val requestCodePlay = 203
    val requestCodeRetry = 204
    /**
     * The playback URL for a completed download is read from this entry's request, not from the
     * tracker entry that matched.
     */
    var downloadItem: DownloadEntry? = null
    var trackSelectorParameters: DefaultTrackSelector.Parameters? = null
    lateinit var broadcastReceiver: DownloadStatusReceiver

    /**
     * Cleared each time a new download is started from the DOWNLOAD_NONE state.
     */
    val downloadedMovies = ArrayList<DownloadEntry>()
    val pendingMovies = ArrayList<DownloadEntry>()

    // room
    lateinit var viewModelMovie: MovieViewModel
    lateinit var trackSelector: DefaultTrackSelector


    /**
     * When the adapter holds more items than loadThreshold, the loading footer is removed.
     * Otherwise HomeRunnable index 1 is posted to the main looper after 500 ms. Example: with
     * loadThreshold 0 and 15 items, 15 > 0, so the footer is removed.
     */
    override fun onLoadMore() {
        if (adapterMovieList.items.size > loadThreshold) {
            adapterMovieList.removeLoadingItem()
        } else {
            Handler(Looper.getMainLooper()).postDelayed(HomeRunnable(this, 1), 500)
        }
    }

    /**
     * Maps the tracker's integer states: 0 and 1 are ignored, 2 only logs the progress percent,
     * and 3 sets the button to completed. A null download matches no branch, so nothing happens.
     */
    override fun onDownloadStateChanged(download: DownloadEntry?) {

        when (download?.state) {
            0, 1 -> {
            }

            2 -> {
                Log.d("EXO  DOWNLOADING ", download!!.progress.percent.toString())
            }

            3 -> {
                updateDownloadButton(ExoDownloadState.DOWNLOAD_COMPLETED)
                binding.headerBanner.containerProgressbar.visibility = View.GONE
                binding.headerBanner.ivDownload.visibility = View.VISIBLE
                // Progress is drawn only when the reported request matches the header movie's URL
                // and the percent is known, that is, not -1.
                if (download!!.request.F.toString() == downloadUrl) {
                    if (download.progress.percent != -1f) {
                        binding.headerBanner.containerProgressbar.visibility = View.VISIBLE
                        binding.headerBanner.ivDownload.visibility = View.GONE
                        // Worked example: a percent of 42.6 formats with "%.0f" to "43". Appending
                        // and then removing "%" gives "43" again, which parses to 43.
                        val progress = String.format("%.0f", download.progress.percent)
                        val percentProgress = "$progress%".replace("%", "")
                        binding.headerBanner.downloadProgress.progress = percentProgress.toInt()
                    }
                }

                // Whatever the branch above did, this state ends with the progress container
                // hidden and the download icon shown.
                binding.headerBanner.containerProgressbar.visibility = View.GONE
                binding.headerBanner.ivDownload.visibility = View.VISIBLE

            }
        }
    }

    /**
     * Picks en_US when ErrorLogger reports "en" as supported and km_KH otherwise. It then sets the
     * JVM default locale, updates the fragment's resources configuration and applies the locale
     * through Lingver. onResume runs this before updateTexts so that the strings resolve in the
     * new locale.
     */
    fun updateLocale() {
        val locale = Locale(
            if (ErrorLogger.isLocaleSupported("en")) "en" else "km",
            if (ErrorLogger.isLocaleSupported("en")) "US" else "KH"
        )
        Locale.setDefault(locale)

        val config = Configuration().apply { setLocale(locale) }
        resources.updateConfiguration(config, resources.displayMetrics)

        Lingver.getInstance().setLocale(requireContext(), locale)
    }

    /**
     * Reloads every visible string after a locale change. The no-internet text is chosen by
     * typeface: showNoInternet sets DEFAULT_BOLD and showErrorState sets DEFAULT. The typeface
     * therefore records which error screen is showing, so the right message survives a refresh.
     */
    fun updateTexts() {
        binding.categoryContainer.setText(
            if (isFreeUser) R.string.home_free_movies else R.string.home_premium_movies
        )
        binding.headerBanner.tvFree.setText(R.string.btn_watch_free_now)
        binding.headerBanner.tvPlay.setText(R.string.btn_play_now)
        observeMovies()
        binding.tvNoInternet.setText(R.string.toast_no_connection)

        // Titles and captions
        binding.tvNoInternet.setText(
            if (binding.tvNoInternet.typeface == Typeface.DEFAULT_BOLD) R.string.toast_no_connection
            else R.string.dialog_something_went_wrong_message
        )
        binding.btnRetry.setText(R.string.error_tap_retry)

        // Empty state
        binding.tvEmptyMovie.setText(R.string.error_empty_movie)
    }

    /**
     * The old observers are removed first because onResume calls this on every resume. Without the
     * removal, each resume would attach another HomeObserver index 2. The fragment itself, not the
     * view lifecycle, is the owner.
     */
    fun observeMovies() {
        viewModelMovie.movies.removeObservers(this)
        viewModelMovie.movies.observe(this, HomeObserver(this, 2))
    }

    // CLICK EVNETS
    fun onDownloadClick(state: ExoDownloadState) {

        // A null downloadUrl throws here. An empty one shows a toast and returns without changing
        // any state.
        if (downloadUrl!!.isEmpty()) {
            Toast.makeText(context, "Please, Tap Again", Toast.LENGTH_SHORT).show()
            return
        }

        when (state) {
            // Starting a download shows the loading overlay with an animated drawable. It then
            // builds a DownloadHelper from the URL and the database provider and prepares it.
            // Track selection continues in DownloadTrackCallback.
            ExoDownloadState.DOWNLOAD_NONE -> {
                downloadedMovies.clear()
                binding.loadingPlay.loadingPlayLayout.visibility = View.VISIBLE
                Glide.with(this).m()
                    .D(R.drawable.adc_loading)
                    .into(binding.loadingPlay.loadingPlayImage)
                val helper = (if (databaseProvider != null) DownloadHelper.create(
                    requireContext(), Uri.parse(downloadUrl), databaseProvider!!,
                    com.google.android.exoplayer2.n_2(requireContext())
                ) else null)!!
                helper.prepare(DownloadTrackCallback(this))
            }

            // Scans every tracked download for one whose request matches downloadUrl. For each
            // match it marks the model singleton as offline with 1 and opens ActivityWatchMovie
            // with a "video_url" extra.
            ExoDownloadState.DOWNLOAD_COMPLETED -> {
                val tracker = DownloadManager.getDownloadTracker(requireContext())
                    .downloads
                for ((key, value) in tracker) {
                    if (downloadUrl == value.request.c) {
                        val model = ModelSingleton.getInstance()
                        model?.setFromOffline(1)
                        val bundle = Bundle()
                        bundle.putString("video_url", downloadItem?.request?.c)
                        val intent = Intent(context, ActivityWatchMovie::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                }
            }

            else -> {}
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every other method reads views through this binding, so it must be inflated before
        // onViewCreated or onResume run.
        binding = ListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Layout and locale are updated before the texts so that updateTexts reads the resized
        // views and the new resources.
        adjustLayoutSize()
        updateLocale()

        // The tag holds the last state set by updateDownloadButton. Its string form is passed to
        // valueOf, so it must equal an enum constant name; for example, a DOWNLOADING tag becomes
        // the string "DOWNLOADING" and back. A null tag means the button was never set, and it is
        // left as it is.
        if (binding.headerBanner.btnDownload.tag != null) {
            updateDownloadButton(ExoDownloadState.valueOf(binding.headerBanner.btnDownload.tag.toString()))
        }
        updateTexts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapterMovieList = MovieAdapter(this, requireContext())
        // The factory-built instance only lasts until the first request method runs, because each
        // request method assigns a new HomeViewModel.
        viewModel =
            ViewModelProvider(
                this,
                PaymentViewModelFactory(androidx.work.impl.constraints.controllers.e_2(1), 3)
            )[HomeViewModel::class.java]
        // Load xToken and setup UI
        headerXToken = "bearer ${
            context?.getSharedPreferences("xToken", Context.MODE_PRIVATE)
                ?.getString("xToken", null)
        }"

        // Each HomeClickListener receives the fragment and an index that selects its action.
        // Indices 0 to 5 are used here, and the retry buttons use 6 and 7.
        binding.wpQr.setOnClickListener(HomeClickListener(this, 0))
        binding.headerLinear.setOnClickListener(HomeClickListener(this, 1))
        binding.profile.setOnClickListener(HomeClickListener(this, 2))
        // The header image fills the width, and its height comes from AndroidUtils.getSpanWidth.
        // adjustLayoutSize and setupMovieRecycler repeat this sizing.
        binding.headerBanner.backgroundImage.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.headerBanner.backgroundImage.layoutParams.height =
            (AndroidUtils.getSpanWidth(requireContext()))
        binding.headerBanner.btnFreeWatch.setOnClickListener(HomeClickListener(this, 3))
        binding.headerBanner.btnDownload.setOnClickListener(HomeClickListener(this, 4))
        binding.headerBanner.btnPlay.setOnClickListener(HomeClickListener(this, 5))
        updateVisibility()

        initGetMovieHeader()

        // for video download
        downloadTracker = DownloadManager.getDownloadTracker(requireContext())
        downloadManager = DownloadManager.getDownloadManager(requireContext())
        // DownloadService.start throws IllegalStateException when the platform refuses to start a
        // background service. In that case the service is started as a foreground service instead.
        try {
            DownloadService.start(requireContext(), ServiceDownload::class.java)
        } catch (e: IllegalStateException) {
            DownloadService.startForeground(requireContext(), ServiceDownload::class.java)
        }
        // Default parameters are built once and applied to the new track selector just below.
        trackSelectorParameters = DefaultTrackSelector.ParametersBuilder().build()
        val trackSelectionFactory = na.e_2()
        databaseProvider = DownloadManager.getDatabaseProvider(requireContext())
        trackSelector = DefaultTrackSelector(trackSelectionFactory)
        if (trackSelectorParameters != null) {
            trackSelector.setParameters(trackSelectorParameters as DefaultTrackSelector.Parameters)
        }

        // Created here, before onResume, because updateTexts calls observeMovies, which reads this
        // lateinit field.
        viewModelMovie = ViewModelProvider(this)[MovieViewModel::class.java]
        broadcastReceiver = DownloadStatusReceiver(this)

        // The receiver listens for two app-defined actions, one for download status and one for
        // download percentage.
        val filter = IntentFilter()
        filter.addAction("ACTION_DOWNLOAD_STATUS")
        filter.addAction("ACTION_DOWNLOAD_PERCENTAGE")

        // API 26 and above register the status receiver through the compat helper; older versions
        // register it directly on the context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context?.let {
                androidx.appcompat.app.c0_2.p(
                    it,
                    broadcastReceiver,
                    filter
                )
            }
        } else {
            context?.registerReceiver(broadcastReceiver, filter)
        }

        // Defaults come from the bundled XML. Fetch results are cached for at least 60 seconds,
        // and MovieListScrollListener handles the fetch completion.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 60
        }
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(MovieListScrollListener(this))
    }

    /**
     * When the context is gone or no token is stored, toString on the null value returns the text
     * "null" instead of throwing.
     */
    fun getAccessToken(): String {
        val sharedPrefs = context?.getSharedPreferences("AuthToken", Context.MODE_PRIVATE)
        return sharedPrefs?.getString("accessToken", null).toString()
    }

    fun getViewModel(): HomeViewModel = viewModel

    /**
     * Runs only when the network is available, and disables the download button while the request
     * is in flight. Observers index 0 (data) and index 1 (error) are attached to the view
     * lifecycle of the new view model.
     */
    fun fetchFreeMovies() {
        if (AndroidUtils.isNetworkAvailable(requireActivity())) {
            binding.headerBanner.btnDownload.isClickable = false
            viewModel = HomeViewModel(androidx.work.impl.constraints.controllers.e_2(1))
            getViewModel().requestFreeMovies(getAccessToken(), cursor)
            getViewModel().freeMovies.observe(viewLifecycleOwner, HomeObserver(this, 0))
            getViewModel().errorState.observe(viewLifecycleOwner, HomeObserver(this, 1))
        }
    }

    /**
     * Genre chips appear in a horizontal list only when online and the list is non-empty. When
     * offline, the list's visibility is left as it was. Tablets get the landscape artwork and a
     * landscape placeholder, and phones get the portrait ones.
     */
    fun bindHeader(vod: VOD) {
        val genres = vod.genres
        if (AndroidUtils.isNetworkAvailable(requireActivity())) {
            if (genres!!.size > 0) {
                binding.headerBanner.recyclerGenres.adapter =
                    GenresAdapter(
                        1,
                        context,
                        genres
                    )
                binding.headerBanner.recyclerGenres.layoutManager =
                    LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                binding.headerBanner.recyclerGenres.visibility = View.VISIBLE
            } else {
                binding.headerBanner.recyclerGenres.visibility = View.GONE
            }
        }

        val headerImageUrl = if (AndroidUtils.isTablet(requireContext())) vod.gallery.landscapeUrl
        else vod.gallery.portraitUrl

        // Kept so that onConfigurationChanged can rebind the same movie with artwork for the new
        // layout.
        this.currentVod = vod
        vod.freeUrl

        val defaultImg =
            if (AndroidUtils.isTablet(requireContext())) R.drawable.cover_landscape_header else R.drawable.img_place_holder

        Glide.with(requireContext()).load(headerImageUrl).F(f3.d_2.b())
            .t(e3.v_2(), true)
            .d(x2.n_2.c).e(defaultImg)
            .into(binding.headerBanner.backgroundImage)

        // The title artwork is loaded separately, with PosterLoadListener reacting to the load.
        Glide.with(requireContext()).load(vod.gallery.titleUrl).q()
            .F(f3.d_2.b())
            .C(PosterLoadListener(this))
            .into(binding.headerBanner.imgTitle)
    }

    /**
     * Clears currentVod before asking for a new header, so a rotation during the request does not
     * rebind the old movie. Any exception from the request is logged and swallowed. With no
     * network, the no-internet panel is shown instead.
     */
    fun initGetMovieHeader() {
        if (AndroidUtils.isNetworkAvailable(requireActivity())) {
            try {
                viewModel = HomeViewModel(androidx.work.impl.constraints.controllers.e_2(1))
                currentVod = null
                getViewModel().requestMovieHeader(
                    headerXToken,
                    movieCategory,
                    showFreeFlag, isFreeUser
                )

                getViewModel().headerData.observe(viewLifecycleOwner) { }
                getViewModel().errorState.observe(this) { }
            } catch (e: Exception) {
                e.localizedMessage?.let { Log.e("Err", it) }
            }
        } else {
            showNoInternet()
        }
    }

    /**
     * Requests premium movies with the access token and cursor. The free-watch button stays
     * unclickable until a result arrives, and the results go to observers index 3 and 4.
     */
    fun initGetMovieList() {
        if (AndroidUtils.isNetworkAvailable(requireActivity())) {
            binding.headerBanner.btnFreeWatch.isClickable = false
            viewModel = HomeViewModel(androidx.work.impl.constraints.controllers.e_2(1))
            getViewModel().requestPremiumMovies(getAccessToken(), cursor)
            getViewModel().moviesList.observe(viewLifecycleOwner, HomeObserver(this, 3))
            getViewModel().errorState.observe(viewLifecycleOwner, HomeObserver(this, 4))
        }
    }

    /**
     * Hides the loading and content views and shows the error panel. The plain typeface marks this
     * as the generic error for updateTexts, and retry uses HomeClickListener index 6.
     */
    fun showErrorState() {
        binding.loading.root.visibility = View.GONE
        binding.linearNoInternet.visibility = View.VISIBLE
        binding.nestScroll.visibility = View.GONE

        binding.tvOops.visibility = View.VISIBLE
        binding.tvNoInternet.typeface = Typeface.DEFAULT
        binding.tvNoInternet.setText(R.string.dialog_something_went_wrong_message)
        val errorDrawable = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.ic_something_wrong
        )
        binding.ivNoInternet.setImageDrawable(errorDrawable)
        binding.btnRetry.setOnClickListener(HomeClickListener(this, 6))
    }

    /**
     * Same panel as showErrorState, but the bold typeface marks it as the connectivity error, and
     * retry uses index 7.
     */
    fun showNoInternet() {
        binding.loading.root.visibility = View.GONE
        binding.linearNoInternet.visibility = View.VISIBLE
        binding.nestScroll.visibility = View.GONE

        binding.tvNoInternet.typeface = Typeface.DEFAULT_BOLD
        binding.tvNoInternet.setText(R.string.toast_no_connection)
        val noInternetDrawable =
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_no_internet
            )
        binding.ivNoInternet.setImageDrawable(noInternetDrawable)
        binding.btnRetry.setOnClickListener(HomeClickListener(this, 7))
    }

    fun adjustLayoutSize() {
        with(binding) {
            // On tablets the header's text column takes 60% of the screen width; for example, a
            // width of 1200 px gives 720 px. Phones use the full width.
            val percentage: Double = (AndroidUtils.getScreenWidth(requireContext()) * 0.6)
            headerBanner.linear.layoutParams.width =
                if (AndroidUtils.isTablet(requireContext())) percentage.toInt() else ViewGroup.LayoutParams.MATCH_PARENT

            headerBanner.backgroundImage.layoutParams.width =
                ViewGroup.LayoutParams.MATCH_PARENT
            headerBanner.backgroundImage.layoutParams.height =
                (AndroidUtils.getSpanWidth(requireContext()))

            // HomeRunnable index 0 is posted to the main looper, so it runs after the current
            // message, once these size changes have been queued.
            Handler(Looper.getMainLooper()).post(HomeRunnable(this@MovieHomeFragment, 0))
        }
    }

    /**
     * Rebuilds the grid each time it runs, so both onConfigurationChanged and the post-layout code
     * can call it repeatedly.
     */
    fun setupMovieRecycler() {
        val orientation = AndroidUtils.getOrientation(requireContext())

        // Set columns
        columnsPortrait = if (orientation) 5 else 4
        columnsLandscape = if (AndroidUtils.isTablet(requireContext())) columnsPortrait else 3

        // Nested scrolling is disabled so the grid scrolls with the outer scroll view. Load-more
        // is then driven by that scroll view's listener, not the RecyclerView's.
        binding.recyclerMovie.isNestedScrollingEnabled = false
        binding.recyclerMovie.layoutManager = GridLayoutManager(context, columnsLandscape)
        binding.recyclerMovie.adapter = adapterMovieList
        adapterMovieList.notifyDataSetChanged()
        // Load more
        binding.nestScroll.setOnScrollChangeListener(MovieListScrollListener(this))

        // Adjust header
        with(binding.headerBanner) {
            backgroundImage.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            backgroundImage.layoutParams.height =
                (AndroidUtils.getSpanWidth(requireContext()))
            backgroundImage.post(androidx.core.view.f0_2(1, backgroundImage))
            // The touch listener receives both the scroll view and the header image, so it can
            // react to pulling the content down past the top.
            binding.nestScroll.setOnTouchListener(PullDownTouchListener(binding.nestScroll, backgroundImage))
        }
    }

    /**
     * Stores the state on the button's tag so that onResume can restore it. WAITING, DOWNLOADING
     * and STOP return early, and REMOVED returns at once, so only NONE and COMPLETED reach the
     * black icon tint at the end. Waiting and both in-progress states leave the button
     * unclickable.
     */
    fun updateDownloadButton(exoDownloadState: ExoDownloadState) {
        when (exoDownloadState) {
            ExoDownloadState.DOWNLOAD_NONE -> {
                binding.headerBanner.btnDlProgressbar.visibility = View.GONE
                binding.headerBanner.btnDownload.isClickable = true
                binding.headerBanner.ivDownload.visibility = View.VISIBLE
                binding.headerBanner.containerProgressbar.visibility = View.GONE
                binding.headerBanner.btnDownload.tag = exoDownloadState
                binding.headerBanner.tvDownload.text = getString(R.string.btn_download)
                binding.headerBanner.ivDownload.setImageDrawable(resources.getDrawable(R.drawable.ic_download))
            }

            ExoDownloadState.DOWNLOAD_COMPLETED -> {
                binding.headerBanner.btnDlProgressbar.visibility = View.GONE
                binding.headerBanner.downloadProgress.hide()
                binding.headerBanner.icDownloadProgress.visibility = View.GONE
                binding.headerBanner.containerProgressbar.visibility = View.GONE
                binding.headerBanner.btnDownload.tag = exoDownloadState
                binding.headerBanner.tvDownload.text = getString(R.string.home_downloaded)
                binding.headerBanner.btnDownload.isClickable = true
                binding.headerBanner.ivDownload.visibility = View.VISIBLE
                binding.headerBanner.ivDownload.setImageDrawable(resources.getDrawable(R.drawable.ic_check))
            }

            ExoDownloadState.DOWNLOAD_WAITING -> {
                binding.headerBanner.icDownloadProgress.visibility = View.GONE
                binding.headerBanner.btnDownload.tag = exoDownloadState
                binding.headerBanner.btnDlProgressbar.visibility = View.VISIBLE
                binding.headerBanner.tvDownload.text = getString(R.string.btn_waiting)
                binding.headerBanner.ivDownload.visibility = View.GONE
                binding.headerBanner.containerProgressbar.visibility = View.GONE
                binding.headerBanner.btnDownload.isClickable = false
                return
            }

            ExoDownloadState.DOWNLOADING -> {

                binding.headerBanner.btnDlProgressbar.visibility = View.GONE
                binding.headerBanner.downloadProgress.show()
                binding.headerBanner.btnDownload.isClickable = false
                binding.headerBanner.btnDownload.tag = exoDownloadState
                binding.headerBanner.tvDownload.text = getString(R.string.btn_downloading)
                binding.headerBanner.ivDownload.visibility = View.GONE
                binding.headerBanner.containerProgressbar.visibility = View.VISIBLE
                return
            }

            ExoDownloadState.DOWNLOAD_STOP -> {

                binding.headerBanner.btnDlProgressbar.visibility = View.GONE
                binding.headerBanner.containerProgressbar.visibility = View.VISIBLE
                binding.headerBanner.icDownloadProgress.visibility = View.VISIBLE
                binding.headerBanner.downloadProgress.show()
                binding.headerBanner.btnDownload.tag = exoDownloadState
                binding.headerBanner.tvDownload.text = getString(R.string.btn_downloading)
                binding.headerBanner.ivDownload.visibility = View.GONE
                binding.headerBanner.btnDownload.isClickable = false
                return
            }

            ExoDownloadState.DOWNLOAD_REMOVED -> return
        }

        binding.headerBanner.ivDownload.imageTintList =
            ContextCompat.getColorStateList(requireContext(), R.color.color_base_black)
    }

    /**
     * Free users see only the play button. Everyone else sees the free-watch and download buttons
     * plus the play container, with the standalone play button hidden.
     */
    fun updateVisibility() {
        binding.headerBanner.btnFreeWatch.visibility = if (isFreeUser) View.GONE else View.VISIBLE
        binding.headerBanner.btnDownload.visibility = if (isFreeUser) View.GONE else View.VISIBLE
        binding.headerBanner.linearButtonPlay.visibility =
            if (isFreeUser) View.GONE else View.VISIBLE
        binding.headerBanner.btnPlay.visibility = if (isFreeUser) View.VISIBLE else View.GONE
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinding first lets the tablet or phone artwork choice and the genre list match the new
        // configuration.
        currentVod?.let { bindHeader(it) }
        adjustLayoutSize()
        columnsPortrait =
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 5 else 4

        // Rebuilds the grid with a span count recomputed for the new orientation.
        setupMovieRecycler()

    }

    override fun onStop() {
        super.onStop()
        // Resets the shared model's selection to 0 whenever this screen stops being visible.
        ModelSingleton.getInstance()?.setSelected(0)
    }

    override fun onDestroyView() {
        // The initialization check skips unregistering when onViewCreated never got far enough to
        // create the receiver. Without it, accessing the lateinit field would throw.
        if (::broadcastReceiver.isInitialized) {
            context?.unregisterReceiver(broadcastReceiver)
        }
        super.onDestroyView()
    }

    companion object {
        const val ZERO_STATE = 0

    }


}
