/*
 * Hosts a two-page library screen whose tab strip and view pager are kept in step, with the
 * purchase tab added only if a connection check passes during creation. Three intent extras read
 * in onCreate drive everything after it. onStart uses them to swap between the main and
 * no-internet layouts. Up navigation and back presses combine them with a fresh connectivity check
 * to relaunch MainActivity and finish, fall back to normal back handling, or show a snackbar. The
 * view model factory comes from Kodein and is handed to the base class through
 * getViewModelProviderFactory.
 */
package com.elvevel.android.ui.library

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.elvevel.android.R
import com.elvevel.android.base.BaseActivity
import com.elvevel.android.databinding.ActivityLibraryBinding
import com.elvevel.android.ui.adapter.library.LibraryPagerAdapter
import com.elvevel.android.ui.main.MainActivity
import com.elvevel.android.util.ConnectivityUtil
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.show
import com.elvevel.android.util.view.snackBar
import com.google.android.material.tabs.TabLayout

import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class LibraryActivity : BaseActivity<ActivityLibraryBinding, LibraryViewModel>(), KodeinAware {

    override fun getViewModel(): Class<LibraryViewModel> =
        LibraryViewModel::class.java

    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory =
        mFactory

    override fun getLayoutView(): Int =
        R.layout.activity_library

    override fun getToolbarView(): Toolbar =
        mViewBinding.libraryToolbar

    /**
     * Kodein resolves this lazily, on the first read of the property.
     */
    private val mFactory: LibraryViewModelFactory by instance<LibraryViewModelFactory>()

    /**
     * These stay null when the intent carries no extras bundle; the checks compare the booleans
     * with true, so null acts as false, while mWhichAction being null is tested as its own case in
     * onBackPressed.
     */
    private var isViewOnlyDownloaded: Boolean? = null
    private var isFromNotificationDownload: Boolean? = null
    private var mWhichAction: String? = null

    override fun onStart() {
        super.onStart()

        // This runs on every start, so coming back to the activity re-evaluates isSignIn(); for
        // any other action the layouts keep the visibility they already have.
        if (mWhichAction == "SPLASH_SCREEN") {
            when (isSignIn()) {
                true -> {
                    mViewBinding.layoutNoInternet.hide()
                    mViewBinding.layoutMain.show()
                }
                false -> {
                    mViewBinding.layoutMain.hide()
                    mViewBinding.layoutNoInternet.show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getBoolean's default of false covers a missing key, but the safe calls leave the field
        // null when the extras bundle itself is absent.
        this.isViewOnlyDownloaded = intent?.extras?.getBoolean("IS_VIEW_ONLY_DOWNLOADED", false)
        this.isFromNotificationDownload = intent?.extras?.getBoolean("IS_FROM_NOTIFICATION_DOWNLOAD", false)
        this.mWhichAction = intent?.extras?.getString("WHICH_ACTION")

        mViewBinding.layoutNoInternet.findViewById<TextView>(R.id.tvNoDataTitle).text = mResources?.getString(R.string.nd_no_internet)
        mViewBinding.layoutNoInternet.findViewById<TextView>(R.id.btnRetry).text = mResources?.getString(R.string.nd_tap_to_retry)

        // The purchase tab is only offered while online
        if (ConnectivityUtil.isConnected(context = this)) {
            mViewBinding.libraryTabLayout.addTab(mViewBinding.libraryTabLayout.newTab().setText(mResources?.getString(R.string.library_purchase)))
        }
        // Because the purchase tab is conditional, the download tab is at index 1 when online and
        // at index 0 when offline; the adapter receives tabCount, 2 or 1, so the page count
        // matches the tabs.
        mViewBinding.libraryTabLayout.addTab(mViewBinding.libraryTabLayout.newTab().setText(mResources?.getString(R.string.library_download)))
        mViewBinding.libraryTabLayout.tabGravity = TabLayout.GRAVITY_FILL

        mViewBinding.libraryViewPager.adapter = LibraryPagerAdapter(supportFragmentManager, mViewBinding.libraryTabLayout.tabCount)

        // Index 1 is the download tab only when both tabs exist; offline, getTabAt(1) returns null
        // and the safe call skips select().
        if (this.isFromNotificationDownload == true) {
            mViewBinding.libraryViewPager.currentItem = 1
            mViewBinding.libraryTabLayout.getTabAt(1)?.select()
        }

        // The two listeners sync in both directions: swipes move the tab indicator, and tab taps
        // move the pager.
        mViewBinding.libraryViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mViewBinding.libraryTabLayout))
        mViewBinding.libraryTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                mViewBinding.libraryViewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // On retry, an online check restarts MainActivity and finishes this screen instead of
        // rebuilding its tabs; offline, the user stays here with a snackbar.
        mViewBinding.layoutNoInternet.findViewById<TextView>(R.id.btnRetry).setOnClickListener {
            when (ConnectivityUtil.isConnected(context = this)) {
                true -> {
                    startNewActivity(MainActivity::class.java)
                    this@LibraryActivity.finish()
                }
                false -> snackBar(this, mViewBinding.root, mResources?.getString(R.string.library_back_no_internet))
            }
        }
    }

    /**
     * For the view-only-downloaded case online, "SPLASH_SCREEN" relaunches MainActivity and other
     * actions defer to onBackPressed, which runs its own checks again; offline, only a snackbar
     * appears. Returning true reports the event as handled in every branch.
     */
    override fun onSupportNavigateUp(): Boolean {
        when (this.isViewOnlyDownloaded == true) {
            true -> {
                when (ConnectivityUtil.isConnected(context = this)) {
                    true -> {
                        when (mWhichAction == "SPLASH_SCREEN") {
                            true -> {
                                startNewActivity(MainActivity::class.java)
                                this@LibraryActivity.finish()
                            }
                            false -> {
                                onBackPressed()
                            }
                        }
                    }
                    false -> snackBar(this, mViewBinding.root, mResources?.getString(R.string.library_back_no_internet))
                }
            }
            false -> onBackPressed()
        }
        return true
    }

    override fun onBackPressed() {
        // Example: view-only-downloaded and offline with action "SPLASH_SCREEN" goes back
        // normally, but the same state with any other action shows the snackbar and keeps the
        // activity open.
        when (this.isViewOnlyDownloaded == true) {
            true -> {
                when (ConnectivityUtil.isConnected(context = this)) {
                    true -> {
                        when (mWhichAction == "SPLASH_SCREEN") {
                            true -> {
                                startNewActivity(MainActivity::class.java)
                                this@LibraryActivity.finish()
                            }
                            false -> {
                                super.onBackPressed()
                            }
                        }
                    }
                    false -> {
                        when (mWhichAction == "SPLASH_SCREEN") {
                            true -> {
                                super.onBackPressed()
                            }
                            false -> {
                                snackBar(this, mViewBinding.root, mResources?.getString(R.string.library_back_no_internet))
                            }
                        }
                    }
                }
            }
            false -> {
                // For the notification path, being online with no WHICH_ACTION extra relaunches
                // MainActivity, being online with any action does a normal back, and being offline
                // blocks leaving with a snackbar.
                when (this.isFromNotificationDownload == true) {
                    true -> {
                        when (ConnectivityUtil.isConnected(context = this)) {
                            true -> {
                                when (mWhichAction == null) {
                                    true -> {
                                        startNewActivity(MainActivity::class.java)
                                        this@LibraryActivity.finish()
                                    }
                                    false -> {
                                        super.onBackPressed()
                                    }
                                }
                            }
                            false -> snackBar(this, mViewBinding.root, mResources?.getString(R.string.library_back_no_internet))
                        }
                    }
                    false -> super.onBackPressed()
                }
            }
        }
    }
}
