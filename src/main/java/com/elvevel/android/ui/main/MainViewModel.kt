/*
 * Drives the main screen on behalf of MainActivity: it opens the auth and notification-detail
 * screens, relabels the home tabs for a locale, subscribes to a messaging topic, checks the app
 * version and fills the advertisement pager. Most methods read or write state held on the
 * activity, such as its view binding, resources, ad list, adapter and auto-scroller, so the
 * activity must have its binding set up before the UI methods run. Version checking flows from
 * getAppVersion through compareVersion to one of two dialogs. Ads flow from getAdvertises through
 * initAdsResponse to showBannerAds.
 */
package com.elvevel.android.ui.main

import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.elvevel.android.R
import com.elvevel.android.base.BaseViewModel
import com.elvevel.android.base.ConfirmDialog
import com.elvevel.android.data.model.response.Advertisement
import com.elvevel.android.data.model.response.AdvertisementResponse
import com.elvevel.android.data.model.response.GetAppVersionResponse
import com.elvevel.android.data.model.response.Notification
import com.elvevel.android.data.network.ServiceResponseListener
import com.elvevel.android.data.repository.MovieRepository
import com.elvevel.android.data.repository.account.AccountRepository
import com.elvevel.android.databinding.ActivityMainBinding
import com.elvevel.android.ui.adapter.AdvertisePagerAdapter
import com.elvevel.android.ui.auth.auth.AuthActivity
import com.elvevel.android.ui.notification.detail.NotificationDetailActivity
import com.elvevel.android.util.LocaleUtil
import com.elvevel.android.util.customPager.scroller.AutoScroller
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.show
import com.google.firebase.messaging.FirebaseMessaging

class MainViewModel(
    private val activity: MainActivity,
    private val repository: AccountRepository,
    private val movieRepository: MovieRepository
) : BaseViewModel() {

    //Ads
    internal var mAdvertisementOffset : Int = 0

    /**
     * Starts the auth screen, passing action under the WHICH_ACTION extra key for that screen to
     * read.
     */
    internal fun authenticate(action: String) {
        val appIntent = Intent(activity, AuthActivity::class.java)
        appIntent.putExtra("WHICH_ACTION", action)
        activity.startActivity(appIntent)

    }

    internal fun bindTextView(locale: String?) {
        // A null locale becomes the text "null" through toString before LocaleUtil receives it,
        // and the tab titles are read from the Resources of the object LocaleUtil returns.
        val resources: Resources = LocaleUtil.setLocale(activity, locale.toString()).resources
        val tabLayout = (activity.mViewBinding as ActivityMainBinding).homeTab
        // getTabAt returns null for a missing index, so with fewer than three tabs the extra
        // labels are skipped by the safe calls.
        tabLayout.getTabAt(0)?.setText(resources.getString(R.string.home_new_movie))
        tabLayout.getTabAt(1)?.setText(resources.getString(R.string.home_free_movie))
        tabLayout.getTabAt(2)?.setText(resources.getString(R.string.home_coming_soon_movie))
    }

    internal fun initialFirebase() {

        // The result of the topic subscription is only logged; a failure is neither retried nor
        // shown to the user.
        FirebaseMessaging.getInstance().subscribeToTopic("GLOBAL_ANGKOR_DC")
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.d("TAG", "subscribe topic failed")
                } else {
                    Log.d("TAG", "subscribe topic success")
                }
            }
    }

    internal fun intentAction(intent: Intent?) {
        if (intent != null) {
            // Any intent with a non-null extras bundle leads to the detail screen, whether or not
            // the extras hold the notification keys.
            val data: Bundle? = intent.extras

            if (data != null) {
                // A missing key gives a null String, and Kotlin's toString on null yields the text
                // "null", so absent fields appear as that word rather than as empty text.
                val notification = Notification(
                    title = data.getString("NOTIFICATION_TITLE").toString(),
                    imageUrl = data.getString("NOTIFICATION_IMAGE").toString(),
                    description = data.getString("NOTIFICATION_DESCRIPTION").toString(),
                    createdAt = data.getString("NOTIFICATION_CREATED_AT").toString()
                )

                val intentToDetail = Intent(activity, NotificationDetailActivity::class.java)
                intentToDetail.putExtra("NOTIFICATION_ITEM", notification)
                activity.startActivity(intentToDetail)
            }
        }
    }

    /**
     * Each version string must have at least three dot-separated integer parts; fewer parts throw
     * on indexing and non-digits throw NumberFormatException. The parts are compared in order,
     * major first.
     */
    internal fun getAppVersion() {
        val split = "1.1.0".split(".")
        val appVersionInt = split[0].toInt() + split[1].toInt() + split[2].toInt()

        repository.getAppVersion(object : ServiceResponseListener<GetAppVersionResponse> {
            override fun onResponseSuccess(response: GetAppVersionResponse) {

                // Maintenance takes priority over any update: when it is set, the versions are not
                // compared at all.
                if (response.data.maintenanceStatus) {
                    showMaintenanceDialog()
                } else {

                    //Check if opened on Huawei
                    if (Build.MANUFACTURER == "HUAWEI") {
                        // Devices that report this manufacturer are compared against the huawei
                        // field, and the dialog is told the manufacturer so that its button can
                        // pick a store. All other devices use the android field.
                        val androidSplit = response.data.huawei.split(".")
                        val androidVersionInt =
                            androidSplit[0].toInt() + androidSplit[1].toInt() + androidSplit[2].toInt()

                        // A negative result means the local version is older, for example 1.1.0
                        // against 1.2.0. Equal or newer remote versions show nothing.
                        if (compareVersion(split, androidSplit) < 0) {
                            showUpdateDialog(response.data.forceUpdate, "HUAWEI")
                        }
                    } else {
                        val androidSplit = response.data.android.split(".")
                        val androidVersionInt =
                            androidSplit[0].toInt() + androidSplit[1].toInt() + androidSplit[2].toInt()

                        if (compareVersion(split, androidSplit) < 0) {
                            showUpdateDialog(response.data.forceUpdate)
                        }
                    }
                }
            }
        })
    }

    /**
     * Walks the major, minor and patch parts and returns the first non-zero integer comparison.
     * For 1.9.0 against 1.10.0, the minor step compares 9 with 10 and gives a negative result.
     * Parts after the third are ignored.
     */
    private fun compareVersion(current: List<String>, latest: List<String>): Int {
        for (i in 0..2) {
            val diff = current[i].toInt().compareTo(latest[i].toInt())
            if (diff != 0) return diff
        }
        return 0
    }

    private fun showMaintenanceDialog() {
        val newFragment = ConfirmDialog()
        // mResources is nullable, so each label passed to the dialog may be null.
        val title = activity.mResources?.getString(R.string.home_maintenance_title)
        val message = activity.mResources?.getString(R.string.home_maintenance_message)
        val doneText = activity.mResources?.getString(R.string.dialog_okay)

        val dialog: ConfirmDialog = newFragment.newInstance(title, message, doneText)

        dialog.registerListener(listener = object : ConfirmDialog.ConfirmDialogListener {
            override fun onPositiveClick() {
                // Accepting the maintenance notice closes the activity.
                activity.finish()
            }
        })
        dialog.show(activity.supportFragmentManager, null)
    }

    private fun showUpdateDialog(forceUpdate: Boolean, buildModel: String = "") {
        val newFragment = ConfirmDialog()
        val title = activity.mResources?.getString(R.string.home_new_version_title)
        val message = activity.mResources?.getString(R.string.home_new_version_message)
        val doneText = activity.mResources?.getString(R.string.dialog_update)
        val cancelText =
            if (forceUpdate) null else activity.mResources?.getString(R.string.dialog_no_thank)
        val dialog = newFragment.newInstance(title, message, doneText, cancelText)

        dialog.registerListener(listener = object : ConfirmDialog.ConfirmDialogListener {
            override fun onPositiveClick() {
                //If opened on Huawei check for Play Store, then redirect to correct Play Store
                activity.isStartUp = forceUpdate
                if (buildModel == "HUAWEI") {
                    // Uses the Play Store listing when a Play Store package is installed, and the
                    // other store's page otherwise.
                    if (checkIfGooglePlayStoreInstalled()) {
                        intentToAppStore("https://play.google.com/store/apps/details?id=com.elvevel.android")
                    } else {
                        intentToAppStore("https://appgallery.cloud.huawei.com/marketshare/app/C000000000")
                    }
                } else {
                    intentToAppStore("https://play.google.com/store/apps/details?id=com.elvevel.android")
                }
            }
        })
        dialog.show(activity.supportFragmentManager, null)
    }

    private fun checkIfGooglePlayStoreInstalled(): Boolean {
        val packageManager = activity.application.packageManager
        // Scans the installed packages for either of the two Play Store package names and returns
        // false when neither is found.
        val packages = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES)
        for (packageInfo in packages) {
            if (packageInfo.packageName == "com.google.market" || packageInfo.packageName == "com.android.vending") {
                return true
            }
        }
        return false
    }

    private fun intentToAppStore(url: String) {
        // Opens the URL with ACTION_VIEW, leaving the choice of handling app to the system.
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    //Ads
    internal fun getAdvertises() {
        // This listener overrides only the success callback, so other outcomes leave the ad views
        // as they were.
        movieRepository.getAdvertisement(mAdvertisementOffset,
            object : ServiceResponseListener<AdvertisementResponse> {
                override fun onResponseSuccess(response: AdvertisementResponse) {
                    initAdsResponse(response.data)
                }
            })
    }

    private fun initAdsResponse(adsItems: ArrayList<Advertisement>) {
        // isHaveAds on the activity records whether the ad area is in use, and each branch sets it
        // before touching the views.
        if (adsItems.size > 1) {
            //If ads list have more than 1 item show ads and swipe to next ads
            activity.isHaveAds = true

            (activity.mViewBinding as ActivityMainBinding).frameAds?.show()
            (activity.mViewBinding as ActivityMainBinding).indicatorView?.show()

            showBannerAds(adsItems)
        } else if (adsItems.size == 1) {
            //If ads list have only 1 item show ads and not swipe to next ads
            activity.isHaveAds = true

            (activity.mViewBinding as ActivityMainBinding).frameAds?.show()
            (activity.mViewBinding as ActivityMainBinding).indicatorView?.hide()

            showBannerAds(adsItems)
        } else if (adsItems.isEmpty()) {
            //If ads list is empty, don't show ads
            activity.isHaveAds = false

            (activity.mViewBinding as ActivityMainBinding).indicatorView?.hide()
            (activity.mViewBinding as ActivityMainBinding).vpAdsMovie?.hide()
        }
    }

    private fun showBannerAds(adsItems: ArrayList<Advertisement>) {
        // The list is cleared before it is refilled, so repeated loads replace the ads instead of
        // appending to them. The adapter is built on the activity's own list, not on adsItems.
        activity.mAdsItems.clear()
        activity.mAdsItems.addAll(adsItems)

        //Get adapter ready for set into view pager
        activity.mAdvertiseAdapter = AdvertisePagerAdapter(
            activity,
            activity.mAdsItems,
            activity.mAdsAdapterListener
        )

        // The scroll interval comes from the first item's duration only. This method is reached
        // only with at least one item. If the pager view is absent, autoScroller stays null and
        // the auto-scroll call below is skipped.
        activity.autoScroller = (activity.mViewBinding as ActivityMainBinding).vpAdsMovie?.let {
            AutoScroller(
                it,
                activity.lifecycle,
                validateDurationAds(activity.mAdsItems[0].duration.toLong())
            )
        }
        activity.autoScroller?.setAutoScroll(true)
        (activity.mViewBinding as ActivityMainBinding).vpAdsMovie?.setScrollDuration(750)
        (activity.mViewBinding as ActivityMainBinding).vpAdsMovie?.adapter =
            activity.mAdvertiseAdapter

        (activity.mViewBinding as ActivityMainBinding).indicatorView?.apply {
            setSliderWidth(resources.getDimension(R.dimen.dimen_7_5dp))
            setSlideMode(2)
            setIndicatorStyle(0)
            // The page count follows the adapter, or is 0 when the pager or its adapter is
            // missing.
            setPageSize((activity.mViewBinding as ActivityMainBinding).vpAdsMovie?.adapter?.count ?: 0)
            notifyDataChanged()
        }
    }

    //Validate the slide duration for ads, falling back to 3000 ms when it is not positive
    fun validateDurationAds(value: Long): Long {
        // For example, -5 gives 3000 and 4500 stays 4500.
        return if (value <= 0L) 3000L
        else value
    }
}
