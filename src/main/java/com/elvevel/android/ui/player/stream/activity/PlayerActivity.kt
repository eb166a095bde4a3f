package com.elvevel.android.ui.player.stream.activity

import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.ViewModelProvider

import com.elvevel.android.R
import com.elvevel.android.base.BaseActivity
import com.elvevel.android.data.repository.MovieRepository
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.databinding.ActivityPlayerBinding
import com.elvevel.android.ui.player.basecomponent.ExoDownloadState
import com.elvevel.android.ui.player.stream.logic.PlayerLogicHelper
import com.elvevel.android.util.SystemUIUtils

import org.kodein.di.generic.instance

/**
 * Plays the Movie passed as "EXO_DATA". PlayerLogicHelper builds the player and its helpers;
 * this screen routes the controller's clicks to them and releases them with the screen.
 */
class PlayerActivity : BaseActivity<ActivityPlayerBinding, PlayerViewModel>(), View.OnClickListener {

    private val mFactory: PlayerViewModelFactory by instance()
    internal val movieRepository: MovieRepository by instance()
    internal val accountRepository: AccountRepository by instance()

    internal lateinit var mLogicHelper: PlayerLogicHelper

    override fun getLayoutView(): Int = R.layout.activity_player

    override fun getViewModel(): Class<PlayerViewModel> = PlayerViewModel::class.java

    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory = mFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        SystemUIUtils.hideSystemUi(this)
        // The helper finds its views in the content view set by super.onCreate.
        mLogicHelper = PlayerLogicHelper(this)
        mLogicHelper.initAllExoComponent()
    }

    override fun onResume() {
        super.onResume()
        mLogicHelper.mCastManager?.setOnResume()
    }

    override fun onPause() {
        mLogicHelper.mCastManager?.setOnPause()
        super.onPause()
    }

    override fun onBackPressed() {
        mLogicHelper.exitPlayer()
    }

    /**
     * The last position shown on the time bar is saved as watch history before everything is
     * released.
     */
    override fun onDestroy() {
        mLogicHelper.mExoWatchHistory?.setWatchHistory(mLogicHelper.currentDuration.toInt())
        mLogicHelper.releasePlayer()
        mLogicHelper.releaseComponentPlayer()
        mLogicHelper.unregisterBroadcast()
        mLogicHelper.mCastManager?.setOnDestroy()
        super.onDestroy()
    }

    /**
     * The download buttons keep their last ExoDownloadState on btnDownloading's tag; before the
     * first status arrives it counts as DOWNLOAD_START.
     */
    override fun onClick(v: View) {
        val downloadState = mLogicHelper.mViewHelper.btnDownloading.tag as? ExoDownloadState ?: ExoDownloadState.DOWNLOAD_START
        when (v.id) {
            R.id.btnBack -> mLogicHelper.exitPlayer()
            R.id.btnPlay -> mLogicHelper.startPlayer()
            R.id.btnForward -> mLogicHelper.mViewHelper.seekForward(10000)
            R.id.btnRewind -> mLogicHelper.mViewHelper.seekRewind(10000)
            R.id.btnSetting -> mLogicHelper.mExoBottomSheet?.showSetting(
                mLogicHelper.listQuality, mLogicHelper.trackSelector, mLogicHelper.movie?.exoPlayerPlayTypeState
            )
            R.id.btnSubtitle -> mLogicHelper.mExoBottomSheet?.showSubtitle(mLogicHelper.listSubtitle, mLogicHelper.trackSelector)
            R.id.btnDownload -> mLogicHelper.mExoDecision?.exoDownloadDecision(downloadState, movieRepository, accountRepository)
            R.id.btnDownloading -> mLogicHelper.mExoDecision?.exoDownloadingDecision(downloadState)
            R.id.btnOptionPreview -> mLogicHelper.mExoDecision?.exoButtonOptionPreviewDecision()
            // A tap beside the center buttons hides the controller, unless it is part of a double tap.
            R.id.containerOverlayCenterController ->
                if (mLogicHelper.mViewHelper.isDoubleTapping() != true) mViewBinding.playerView.hideController()
        }
    }
}
