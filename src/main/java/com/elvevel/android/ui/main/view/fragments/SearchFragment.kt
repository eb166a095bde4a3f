/*
 * Runs a paged movie search screen. It binds the layout into a MediaItemBuilder, attaches touch,
 * click, text and editor listeners to its views, and asks a SearchViewModel for pages of results.
 * Each edit restarts a 500 ms countdown on the main-thread handler. When the countdown ends, a
 * PageLoader with id 0 empties the list, resets paging and calls fetchMovies. When onLoadMore runs
 * and fewer movies are shown than totalCount, a PageLoader with id 1 is posted on a separate
 * handler to request the next page. The nested listener classes reach into the fragment's private
 * state, so binding, adapterMovieList, viewModel and headerXToken must be set in onCreateView and
 * onViewCreated before any of them fire.
 */
package com.elvevel.android.ui.main.view.fragments

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.constraints.controllers.e_2

import com.elvevel.android.R
import com.elvevel.android.ui.main.adapter.LoadMoreListener
import com.elvevel.android.ui.main.adapter.MovieAdapter
import com.elvevel.android.ui.main.viewmodel.SearchViewModel
import com.elvevel.android.utils.AndroidUtils
import app.binding.MediaItemBuilder
import factory.PaymentViewModelFactory
import views.ViewFinder

import java.util.ArrayList

class SearchFragment : Fragment(), LoadMoreListener {

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: MediaItemBuilder
    private lateinit var viewModel: SearchViewModel
    /**
     * Number of movies asked for per request, for the first page and for each later page.
     */
    private val pageSize = 15
    /**
     * Reset to 0 before every new search and raised by one only by PageLoader id 1, so the page
     * after the first is 1.
     */
    private var pageIndex = DEFAULT_PAGE
    /**
     * Reset to 0 on each new search; onLoadMore requests another page only while this exceeds the
     * number of movies the adapter holds.
     */
    private var totalCount = 0
    private var isLoading: Boolean = false
    /**
     * An empty value means nothing is searched, and the clear button then navigates up instead of
     * clearing. fetchMovies sends it trimmed.
     */
    private var searchKeyword = ""
    /**
     * Holds a trimmed, uppercased copy of the text, overwritten on every edit.
     */
    private var pendingQuery = ""
    lateinit var adapterMovieList: MovieAdapter
    /**
     * The adapter is handed this same instance whenever a search is reset, so clearing it empties
     * the grid. fetchMovies replaces it with a fresh list.
     */
    private var movieList = ArrayList<Any>()
    /**
     * Built in onViewCreated as "bearer " plus the stored token. A missing token renders as
     * "bearer null", because Kotlin templates print null that way.
     */
    private lateinit var headerXToken: String

    // Delay in milliseconds
    private val debounceDelay = 500
    /**
     * Debounce handler: removeCallbacksAndMessages(null) drops every pending post, so typing "a"
     * then "b" within 500 ms leaves a single reset, 500 ms after "b".
     */
    private val handler = Handler(Looper.getMainLooper())

    // Handler for delayed page loads, kept apart from the debounce handler
    private val pageHandler = Handler(Looper.getMainLooper())

    // Single observer for load-more results, so repeated pages do not register it twice
    private val loadDataObserver by lazy { HomeLoadDataObserver(this) }

    // Runnable that restarts the search once typing has paused
    private val pageLoader = PageLoader(this, 0)

    companion object {
        const val DEFAULT_PAGE = 0
    }

    /**
     * On any ACTION_MOVE it hides the soft keyboard and then runs focusSearchField. The view
     * argument is never read, so every attached view behaves the same.
     */
    class ScrollTouchListener(private val fragment: SearchFragment, private val view: Int) : View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    val imm = fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(fragment.binding.edtSearch.windowToken, 0)
                    fragment.focusSearchField()
                }
            }
            // Returning false leaves the event unconsumed, so the touched view still scrolls or
            // places the cursor.
            return false
        }
    }

    /**
     * onViewCreated gives id 0 to ivClear and id 1 to cancel.
     */
    class SearchClickListener(private val fragment: SearchFragment, private val id: Int) : View.OnClickListener {

        @SuppressLint("SetTextI18n")
        override fun onClick(v: View?) {
            when (id) {
                0 -> {
                    // With no keyword, the screen is left. Otherwise the keyword is cleared and
                    // fetchMovies runs with an empty query. Clearing the text also fires the text
                    // watcher, which schedules the debounced reset as well.
                    when (fragment.searchKeyword == "") {
                        true -> {
                            fragment.findNavController().navigateUp()
                        }

                        false -> {
                            fragment.binding.edtSearch.text.clear()
                            fragment.searchKeyword = ""
                            fragment.binding.ivClear.visibility = View.GONE
                            fragment.binding.cancel.visibility = View.GONE
                            fragment.fetchMovies()
                        }
                    }
                }

                1 -> {
                    // Empty text only hides both buttons. Otherwise the trimmed text becomes the
                    // keyword, the list and paging are reset, and page 0 is fetched.
                    when (fragment.binding.edtSearch.text.isEmpty()) {
                        true -> {
                            fragment.binding.cancel.visibility = View.GONE
                            fragment.binding.ivClear.visibility = View.GONE
                        }

                        false -> {
                            fragment.searchKeyword = fragment.binding.edtSearch.text.trim().toString()
                            fragment.binding.edtSearch.clearFocus()
                            fragment.movieList.clear()
                            // The emptied list is handed to the adapter before the notify call, so
                            // the grid clears at once.
                            fragment.adapterMovieList.movies = fragment.movieList
                            fragment.adapterMovieList.notifyDataSetChanged()
                            fragment.totalCount = 0
                            fragment.pageIndex = DEFAULT_PAGE
                            fragment.fetchMovies()
                        }
                    }
                }
            }
        }
    }

    class SwitchableTextWatcher(
        private val id: Int,
        private val fragment: SearchFragment
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // when the text after this change contains anything -> user has entered something
            when (id) {
                0 -> {
                    // This value is the length after the change: count characters at start are
                    // replaced by after characters. Deleting the only character of "a" gives
                    // 1-1+0=0 and hides the buttons. Typing into an empty field gives 0-0+1=1 and
                    // shows them.
                    when (s!!.length - count + after == 0) {
                        true -> {
                            fragment.binding.ivClear.visibility = View.GONE
                            fragment.binding.cancel.visibility = View.GONE
                        }

                        false -> {
                            fragment.binding.ivClear.visibility = View.VISIBLE
                            fragment.binding.cancel.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            when (id) {
                0 -> {
                    // Both fields are overwritten on every edit, so the debounced fetch uses the
                    // latest trimmed text.
                    fragment.pendingQuery = s.toString().trim().uppercase()
                    fragment.searchKeyword = s.toString().trim()

                    // Remove previous callbacks
                    fragment.handler.removeCallbacksAndMessages(null)

                    // Start new countdown
                    fragment.handler.postDelayed(fragment.pageLoader, fragment.debounceDelay.toLong())
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    /**
     * Only the search IME action is consumed. It hides the cursor and drops focus, and it starts
     * no request itself.
     */
    class EditorActionHandler (private val id: Int, private val fragment: SearchFragment) : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            return when (id) {
                0 -> {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        fragment.binding.edtSearch.isCursorVisible = false
                        fragment.binding.edtSearch.clearFocus()
                        true
                    }
                    else false
                }

                else -> false
            }
        }
    }
    /**
     * Does nothing unless focus is granted. The keyboard is hidden even though the field keeps
     * focus. With text present, only cancel is made visible and ivClear is left as it is.
     */
    fun focusSearchField() {
        if (binding.edtSearch.requestFocus()) {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.edtSearch.windowToken, 0)
            when (searchKeyword) {
                "" -> {
                    binding.ivClear.visibility = View.GONE
                    binding.cancel.visibility = View.GONE
                }
                else -> binding.cancel.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Does nothing when no network is available. Each call builds an e_2(1) and a new
     * SearchViewModel, which replaces the one from onViewCreated. It then requests page pageIndex
     * and observes the result with a new HomeDataObserver. Any exception is only logged under
     * "Err".
     */
    fun fetchMovies() {
        if (AndroidUtils.isNetworkAvailable(requireActivity())){
            try {
                val apiRepo = e_2(1)
                viewModel = SearchViewModel(apiRepo)
                movieList = ArrayList()
                viewModel.getMovieList(
                    pageSize, pageIndex, headerXToken, searchKeyword.trim().toString()
                )
                viewModel.movieList.observe(viewLifecycleOwner, HomeDataObserver(this, 0))
            } catch (e: Exception) {
                Log.e("Err", e.localizedMessage)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Check orientation here
        val columnCount = if(AndroidUtils.isLandscape(requireContext())){
            if (!AndroidUtils.isTablet(requireContext())) {
                3
            } else {
                5
            }
        } else{
            if (!AndroidUtils.isTablet(requireContext())) {
                3
            }else{
                4
            }
        }
        // A new GridLayoutManager is installed and the same adapter reattached, so the grid is
        // laid out again with the new column count.
        binding.recyclerMovie.layoutManager = GridLayoutManager(context, columnCount)
        binding.recyclerMovie.adapter = adapterMovieList
        adapterMovieList.notifyDataSetChanged()
    }

    /**
     * With 15 movies shown and totalCount 40, the next page is posted after 500 ms. Once 40 are
     * shown, the loading row is removed instead.
     */
    override fun onLoadMore() {
        if (adapterMovieList.movies.size < totalCount) {
            // This is a separate handler from the debounce handler, so clearing debounce
            // messages never cancels a pending page load.
            pageHandler.postDelayed(PageLoader(this, 1), 500L)
        } else {
            adapterMovieList.removeLoadingItem()
        }
    }

    /**
     * Id 0 starts a fresh search from page 0 and is used by the debounce. Id 1 appends the next
     * page and is used by onLoadMore.
     */
    private class PageLoader(private val fragment: SearchFragment, private val id: Int) : Runnable {

        override fun run() {
            when (id) {
                0 -> {
                    fragment.movieList.clear()
                    fragment.adapterMovieList.movies = fragment.movieList
                    fragment.adapterMovieList.notifyDataSetChanged()
                    fragment.totalCount = 0
                    fragment.pageIndex = DEFAULT_PAGE
                    fragment.fetchMovies()
                }

                1 -> {
                    // The loading row is added before pageIndex is raised and the request is made.
                    // The query is read from the current field text rather than searchKeyword. The
                    // request goes through the viewModel left by the last fetchMovies.
                    fragment.adapterMovieList.addLoadingItem()
                    fragment.isLoading = true
                    ++fragment.pageIndex
                    fragment.viewModel.getMovieList(
                        fragment.pageSize, fragment.pageIndex, fragment.headerXToken,
                        fragment.binding.edtSearch.text.trim().toString(),
                    )
                    fragment.viewModel.movieList.observe(fragment.viewLifecycleOwner, fragment.loadDataObserver)
                }
            }
        }
    }

    /**
     * Looks each required child up in order, setting missingId before each lookup. The first
     * lookup that returns null leaves the run block with missingId still naming that view, for
     * example R.id.iv_clear when that view is missing. The method then throws a
     * NullPointerException naming it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView = layoutInflater.inflate(R.layout.fragment_search, container, false)
        // id of the view currently looked up, reported when it is missing
        var missingId = R.id.cancel
        // Inside this block, return@run leaves only the block, so a failed lookup falls through to
        // the exception below.
        run {
            val cancel = ViewFinder.findChildViewById(R.id.cancel, rootView) as TextView? ?: return@run
            missingId = R.id.edt_search
            val edtSearch = ViewFinder.findChildViewById(R.id.edt_search, rootView) as EditText? ?: return@run
            missingId = R.id.iv_clear
            val ivClear = ViewFinder.findChildViewById(R.id.iv_clear, rootView) as ImageView? ?: return@run
            missingId = R.id.iv_empty
            val ivEmpty = ViewFinder.findChildViewById(R.id.iv_empty, rootView) as ImageView? ?: return@run
            missingId = R.id.linear_toolbar_search
            val linearToolbarSearch =
                ViewFinder.findChildViewById(R.id.linear_toolbar_search, rootView) as LinearLayout? ?: return@run
            missingId = R.id.nestScroll
            val nestScroll = ViewFinder.findChildViewById(R.id.nestScroll, rootView) as NestedScrollView? ?: return@run
            missingId = R.id.progress_bar
            val progressBar = ViewFinder.findChildViewById(R.id.progress_bar, rootView) as ProgressBar? ?: return@run
            missingId = R.id.recycler_movie
            val recyclerMovie =
                ViewFinder.findChildViewById(R.id.recycler_movie, rootView) as RecyclerView? ?: return@run
            missingId = R.id.rl_empty
            val rlEmpty = ViewFinder.findChildViewById(R.id.rl_empty, rootView) as RelativeLayout? ?: return@run
            missingId = R.id.tv_search_no_result
            val tvSearchNoResult =
                ViewFinder.findChildViewById(R.id.tv_search_no_result, rootView) as TextView? ?: return@run
            missingId = R.id.view_hide_keyboard
            val viewHideKeyboard = ViewFinder.findChildViewById(R.id.view_hide_keyboard, rootView) ?: return@run
            // The layout's root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            binding = MediaItemBuilder(
                rootView as ConstraintLayout, cancel, edtSearch, ivClear, ivEmpty,
                linearToolbarSearch, nestScroll, progressBar, recyclerMovie, rlEmpty, tvSearchNoResult,
                viewHideKeyboard
            )
            return binding.root
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged", "SuspiciouSuspiThis", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // set adapter
        adapterMovieList = MovieAdapter(this, requireContext())
        binding.view.setOnTouchListener(ScrollTouchListener(this, 0))
        binding.recyclerMovie.setOnTouchListener(ScrollTouchListener(this, 1))
        binding.nestScroll.setOnTouchListener(ScrollTouchListener(this, 2))
        binding.ivClear.setOnClickListener(SearchClickListener(this, 0))
        binding.cancel.setOnClickListener(SearchClickListener(this, 1))
        binding.edtSearch.addTextChangedListener(SwitchableTextWatcher( 0, this))
        binding.edtSearch.setOnEditorActionListener(EditorActionHandler( 0, this))
        binding.edtSearch.setOnTouchListener(ScrollTouchListener(this, 3))
        // Scoped to this fragment through a PaymentViewModelFactory; fetchMovies later replaces
        // this instance.
        viewModel = ViewModelProvider(
            this, PaymentViewModelFactory(
                e_2(1), 10
            )
        )[SearchViewModel::class.java]

        // headerXToken must be set here, before any listener can call fetchMovies, since it is
        // lateinit.
        val prefs = context?.getSharedPreferences("xToken", Context.MODE_PRIVATE)
        val xToken = prefs?.getString("xToken", null)
        headerXToken = "bearer $xToken"
    }

    override fun onDestroyView() {
        // Pending page loads are dropped so that no PageLoader reads viewLifecycleOwner after the
        // view is gone, which would throw IllegalStateException.
        pageHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

}
