/*
 * Shows a free movie's detail screen: it reads an id from the launching intent's map extra, asks
 * MovieDetailViewModel for the detail with a bearer token from shared preferences, and fills the
 * title, genres, a related-movies grid and an ad slider from the first response. A loading flag
 * from the same view model switches between a loading view and the content plus player.
 * isFullscreen is shared between back handling and configuration changes, and the player height
 * follows AndroidUtils.getItemWidth while not fullscreen. The slider's auto-scroll follows the
 * activity's pause and resume.
 */
package com.elvevel.android.ui.main.view.activities

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.impl.constraints.controllers.e_2

import com.elvevel.android.R
import com.elvevel.android.databinding.ActivityFreeMovieDetailBinding
import com.elvevel.android.ui.main.adapter.AdsSliderAdapter
import com.elvevel.android.ui.main.adapter.BatchMoviesAdapter
import com.elvevel.android.ui.main.viewmodel.MovieDetailViewModel
import com.elvevel.android.utils.AndroidUtils
import com.elvevel.android.utils.InfoDialog

class FreeMovieDetailActivity : AppCompatActivity() {
    private lateinit var binding: ActivityFreeMovieDetailBinding
    private lateinit var viewModel: MovieDetailViewModel
    /**
     * Read by onBackPressed and onConfigurationChanged; onBackPressed clears it when it leaves
     * fullscreen.
     */
    private var isFullscreen = false

    // Phones get 3 columns, tablets 4, tablets in landscape 5
    private fun setupGridLayout() {
        // The landscape-tablet branch must come before the plain tablet branch, or landscape
        // tablets would get 4 columns.
        val span = when {
            AndroidUtils.isTablet(this) && AndroidUtils.isLandscape(this) -> 5
            AndroidUtils.isTablet(this) -> 4
            else -> 3
        }
        // Runs after the data loads and on every configuration change, so a rotation rebuilds the
        // layout manager with the new span.
        binding.recyclerMoreVideo.layoutManager = GridLayoutManager(applicationContext, span)
    }

    private fun updateAutoScroll(enabled: Boolean) {
        if (enabled) binding.viewpager.resumeAutoScroll() else binding.viewpager.pauseAutoScroll()
    }

    override fun onBackPressed() {
        // In fullscreen, back restores the normal layout instead of closing the screen.
        if (isFullscreen) {
            isFullscreen = false
            binding.btnBack.visibility = View.VISIBLE
            // Same orientation rule as onCreate: tablets follow the sensor freely, and phones stay
            // in portrait or reverse portrait.
            requestedOrientation = if (AndroidUtils.isTablet(this)) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            binding.thirdPartyPlayerView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            binding.thirdPartyPlayerView.layoutParams.height = AndroidUtils.getItemWidth(this)
            // Content fits inside the system bars again, and the bars are shown.
            WindowCompat.setDecorFitsSystemWindows(window, true)
            WindowInsetsControllerCompat(window, binding.thirdPartyPlayerView).show(WindowInsetsCompat.Type.systemBars())
            updateAutoScroll(true)
        } else {
            AndroidUtils.finishWithFadeAnimation(this)
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Orientation is requested before any content is set.
        requestedOrientation = if (AndroidUtils.isTablet(this)) ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        else ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        binding = ActivityFreeMovieDetailBinding.inflate(layoutInflater)
        // Window features must be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // The cutout mode attribute exists only from API 28. It lets the layout extend into
        // short-edge display cutouts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        setContentView(binding.root)
        // Without a map extra, nothing is fetched and no observers are attached. Only the back
        // button and player height below are set up.
        AndroidUtils.getMapExtra(intent)?.let {
            // A missing "id" key yields the text "null" here, since toString is called on a
            // nullable value.
            val id = it["id"].toString()
            viewModel = MovieDetailViewModel(e_2(1))
            val preferences: SharedPreferences? = getSharedPreferences("xToken", Context.MODE_PRIVATE)
            // If nothing is stored, token is null and the string sent reads "bearer null".
            val token = preferences?.getString("xToken", null)
            viewModel.fetchMovieDetail("bearer ".plus(token), id)
            viewModel.movieDetail.observe(this) { result ->
                if (result.isSuccessful) {
                    val body = result.body()
                    val hero = body?.data
                    val relate = body?.relatedMovies
                    val ads = body?.advertisements
                    binding.tvTitle.text = hero?.title
                    // Genres A and B join to "A · B · ", and removing the suffix leaves "A · B".
                    // Null genres give an empty string.
                    binding.tvGenres.text = hero?.genres?.joinToString("") { "${it.name} · " }.orEmpty().removeSuffix(" · ")
                    binding.tvGenres.visibility = if (hero?.genres.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // The "more like this" header appears only when there is at least one related
                    // movie.
                    if (relate!!.size > 0) {
                        binding.titleRelate.text = getString(R.string.detail_more_like_this)
                        binding.titleRelate.visibility = View.VISIBLE
                    } else {
                        binding.titleRelate.visibility = View.GONE
                    }
                    binding.recyclerMoreVideo.adapter = BatchMoviesAdapter(relate)
                    setupGridLayout()
                    if (ads!!.isEmpty()) {
                        binding.titleSponsor.visibility = View.GONE
                        binding.viewpager.visibility = View.GONE
                    } else {
                        binding.titleSponsor.visibility = View.VISIBLE
                        binding.viewpager.visibility = View.VISIBLE
                    }
                    // With no ads the slider height is 0. Otherwise it matches the card width from
                    // AndroidUtils.
                    binding.viewpager.layoutParams.height = if (ads.isEmpty()) 0 else AndroidUtils.getCardWidth(this)
                    binding.viewpager.visibility = if (ads.isEmpty()) View.GONE else View.VISIBLE
                    binding.viewpager.clipToOutline = true
                    binding.viewpager.adapter = AdsSliderAdapter(ads)
                } else {
                    InfoDialog(
                        this,
                        getString(R.string.dialog_something_went_wrong_title),
                        getString(R.string.dialog_something_went_wrong_message),
                        getString(R.string.dialog_btn_okay)
                    ).show()
                }
                // The observer is removed after the first result, so later emissions do not refill
                // the screen.
                viewModel.movieDetail.removeObservers(this)
            }
            viewModel.isLoading.observe(this) {
                // While loading, both the scroll content and the player are hidden behind the
                // loading view.
                if (it) {
                    binding.loading.root.visibility = View.VISIBLE
                    binding.nestScroll.visibility = View.GONE
                    binding.thirdPartyPlayerView.visibility = View.GONE
                } else {
                    binding.loading.root.visibility = View.GONE
                    binding.nestScroll.visibility = View.VISIBLE
                    binding.thirdPartyPlayerView.visibility = View.VISIBLE
                }
            }
        }
        binding.btnBack.setOnClickListener { finish() }
        // Sets the initial player height; onConfigurationChanged reapplies it after rotation.
        binding.thirdPartyPlayerView.layoutParams.height = AndroidUtils.getItemWidth(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Skipped in fullscreen so the fullscreen size is kept.
        if (!isFullscreen) binding.thirdPartyPlayerView.layoutParams.height = AndroidUtils.getItemWidth(this)
        setupGridLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Auto-scroll stops while the screen is not in the foreground and resumes in onResume.
        updateAutoScroll(false)
    }

    override fun onResume() {
        super.onResume()
        updateAutoScroll(true)
    }
}
