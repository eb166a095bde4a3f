/*
 * Runs the home screen: three movie tabs in a view pager kept in step with a tab layout, toolbar
 * buttons that open settings, search or the library, and an auto-scrolling advertisement banner.
 * onCreate registers a language-change receiver, hands the launch intent to the view model, builds
 * the tabs and pager, and wires the banner. Choosing a tab loads the free or coming-soon list the
 * first time it is empty. Banner page changes drive the indicator and retime the auto scroller
 * from the selected ad's duration. The receiver registered in onCreate is unregistered in
 * onDestroy, and later intents go through onNewIntent.
 */
package com.elvevel.android.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.elvevel.android.R
import com.elvevel.android.base.BaseActivity
import com.elvevel.android.data.model.response.Advertisement
import com.elvevel.android.databinding.ActivityMainBinding
import com.elvevel.android.ui.adapter.AdvertisePagerAdapter
import com.elvevel.android.ui.adapter.main.MainPagerAdapter
import com.elvevel.android.ui.library.LibraryActivity
import com.elvevel.android.ui.main.fragment.comingsoon.ComingSoonMovieFragment
import com.elvevel.android.ui.main.fragment.free.FreeMovieFragment
import com.elvevel.android.ui.main.fragment.new_.NewMovieFragment
import com.elvevel.android.ui.search.SearchActivity
import com.elvevel.android.ui.setting.SettingActivity
import com.elvevel.android.ui.webview.WebViewActivity
import com.elvevel.android.util.ConnectivityUtil
import com.elvevel.android.util.customPager.scroller.AutoScroller
import com.elvevel.android.util.view.setOnSingleClickListener
import com.elvevel.android.util.view.snackBar
import com.google.android.material.tabs.TabLayout
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class MainActivity : BaseActivity<ActivityMainBinding, MainViewModel>(), KodeinAware {

    override fun getLayoutView(): Int = R.layout.activity_main

    override fun getViewModel(): Class<MainViewModel> = MainViewModel::class.java

    /**
     * Kodein resolves this factory lazily on first access, which here is when the base class asks
     * getViewModelProviderFactory for it.
     */
    private val mFactory: MainViewModelFactory by instance()
    override fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory = mFactory

    private val fragmentList = ArrayList<Fragment>()
    private var pagerAdapter: MainPagerAdapter? = null
    /**
     * These two fragments are kept as fields so the tab listener can inspect their adapters and
     * call queryAction; the same instances go into fragmentList.
     */
    private var mFreeMovieFragment = FreeMovieFragment()
    private var mComingSoonMovieFragment = ComingSoonMovieFragment()

    /**
     * Cleared on the first onStart, so getAppVersion runs once per activity instance and not each
     * time the screen returns to the foreground.
     */
    internal var isStartUp: Boolean = true
    override fun onStart() {
        super.onStart()
        if (isStartUp) {
            isStartUp = false
            mViewModel.getAppVersion()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Listen for language changes
        registerReceiver(mMainBroadcastReceiver, IntentFilter("CHANGE_LANGUAGE"))

        //Initial firebase
        mViewModel.initialFirebase()

        //Handle action from other source
        mViewModel.intentAction(intent)

        //HomeTab
        fragmentList.add(NewMovieFragment())
        fragmentList.add(mFreeMovieFragment)
        fragmentList.add(mComingSoonMovieFragment)

        mViewBinding.homeTab.addTab(mViewBinding.homeTab.newTab().setText(mResources?.getString(R.string.home_new_movie)))
        mViewBinding.homeTab.addTab(mViewBinding.homeTab.newTab().setText(mResources?.getString(R.string.home_free_movie)))
        mViewBinding.homeTab.addTab(mViewBinding.homeTab.newTab().setText(mResources?.getString(R.string.home_coming_soon_movie)))
        mViewBinding.homeTab.tabGravity = TabLayout.GRAVITY_FILL

        pagerAdapter = MainPagerAdapter(supportFragmentManager, fragmentList)
        mViewBinding.homeViewPager.adapter = pagerAdapter
        // With three pages, a limit of 3 keeps every tab fragment alive, so a loaded list is not
        // rebuilt when the user switches tabs.
        mViewBinding.homeViewPager.offscreenPageLimit = 3
        // Swiping the pager moves the tab indicator, while the listener below moves the pager when
        // a tab is tapped; together they keep both in sync.
        mViewBinding.homeViewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(mViewBinding.homeTab))
        mViewBinding.homeTab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                mViewBinding.homeViewPager.currentItem = tab!!.position
                // Load a tab's movies lazily the first time it is shown empty
                when (mViewBinding.homeTab.selectedTabPosition) {
                    1 -> {
                        if(mFreeMovieFragment.mAdapter?.itemCount == 0){
                            mFreeMovieFragment.queryAction()
                        }
                    }
                    2 -> {
                        if(mComingSoonMovieFragment.mAdapter?.itemCount == 0){
                            mComingSoonMovieFragment.queryAction()
                        }
                    }
                }
            }
        })

        // All three icons share one handler, which dispatches on the clicked view's id.
        mViewBinding.ivLibrary.setOnSingleClickListener(mClickListener)
        mViewBinding.ivProfile.setOnSingleClickListener(mClickListener)
        mViewBinding.ivSearch.setOnSingleClickListener(mClickListener)

        //Init ads banner
        initAdsBanner()

    }

    private fun initAdsBanner() {
        mViewBinding.vpAdsMovie.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                mViewBinding.indicatorView.onPageScrolled(
                    position,
                    positionOffset,
                    positionOffsetPixels
                )
            }
            override fun onPageSelected(position: Int) {
                mViewBinding.indicatorView.onPageSelected(position)
                if (null != autoScroller) {
                    // The position indexes mAdsItems, so that list must match the pages shown. The
                    // ad's duration is widened to Long and passed through validateDurationAds
                    // before it becomes the scroller's interval.
                    autoScroller!!.scrollInterval = mViewModel.validateDurationAds(mAdsItems[position].duration.toLong())
                }
            }
        }
        )
        // The page listener is attached before advertisements are requested, so it is already in
        // place when banner pages arrive.
        mViewModel.getAdvertises()
    }

    /**
     * Click handler for the toolbar buttons
     */
    private val mClickListener = object : View.OnClickListener{
        override fun onClick(view: View) {
            when(view.id){
                mViewBinding.ivProfile.id -> startNewActivity(SettingActivity::class.java)
                mViewBinding.ivSearch.id -> startNewActivity(SearchActivity::class.java)
                // Online and signed in opens the library, and online but signed out starts
                // authentication tagged LIBRARY_AUTH. Offline and signed in opens the library
                // limited to downloaded items, while offline and signed out only shows a
                // no-internet snackbar.
                mViewBinding.ivLibrary.id -> {
                    if (ConnectivityUtil.isConnected(this@MainActivity)) {
                        if (isSignIn()) {
                            intentToLibrary("MAIN_SCREEN")
                        } else {
                            mViewModel.authenticate("LIBRARY_AUTH")
                        }
                    } else {
                        if (isSignIn()) {
                            startActivity(
                                Intent(view.context, LibraryActivity::class.java)
                                    .putExtra(
                                        "IS_VIEW_ONLY_DOWNLOADED",
                                        true
                                    ).putExtra("WHICH_ACTION", "MAIN_SCREEN")
                            )
                        } else {
                            snackBar(
                                context = this@MainActivity,
                                view = mViewBinding.root,
                                message = mResources?.getString(R.string.library_back_no_internet)
                            )
                        }
                    }
                }
            }
        }
    }


    /**
     * Advertisement view pager
     */
    internal var autoScroller: AutoScroller? = null
    internal var isHaveAds: Boolean = false
    internal var mAdvertiseAdapter: AdvertisePagerAdapter? = null
    internal var mAdsItems: ArrayList<Advertisement> = arrayListOf()
    val mAdsAdapterListener = object : AdvertisePagerAdapter.AdvertiseAdapterListener {
        // The clicked link serves as both the page title and the URL, with an empty action.
        override fun onAdsBannerClick(link: String) {
            startActivity(
                Intent(
                    this@MainActivity,
                    WebViewActivity::class.java
                ).putExtra(
                    "WEB_VIEW_TITLE", link
                ).putExtra(
                    "WEB_VIEW_URL", link
                ).putExtra(
                    "WEB_ACTION", ""
                )
            )
        }

    }

    override fun onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity, so the
        // home screen and its loaded tabs survive.
        moveTaskToBack(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registerReceiver call in onCreate; the receiver property is
        // initialized at construction, so it already exists when onCreate registers it.
        unregisterReceiver(mMainBroadcastReceiver)
    }

    /**
     * BroadcastReceiver
     */
    private val mMainBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Only CHANGE_LANGUAGE is matched. The extra stored under the same key goes to
            // bindTextView, and missing extras pass null.
            when(intent?.action){
                //Change language
                "CHANGE_LANGUAGE" -> mViewModel.bindTextView(intent?.extras?.getString("CHANGE_LANGUAGE"))
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Intents delivered to this existing instance take the same intentAction path that
        // onCreate uses for the launch intent.
        mViewModel.intentAction(intent)
    }
}
