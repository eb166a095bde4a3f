/*
 * Gives every screen a common base: onCreate inflates the data-bound layout, creates the view
 * model when a factory is supplied, applies the chosen locale and sets up the toolbar.
 * Dependencies come lazily from the app's Kodein graph, keyed by the concrete screen class. The
 * localized resources built in onCreate are kept in mResources and also published to
 * NotificationResources. Later helpers, such as the loading overlay and the error snackbars, read
 * those resources. Sign-in state, the bearer token and logout all go through the injected
 * ProfilePreference, and subclasses must call super.onCreate before touching mViewBinding,
 * mViewModel or mResources.
 */
package com.elvevel.android.base

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Display.DEFAULT_DISPLAY
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.R
import com.elvevel.android.data.preference.LanguagePreference
import com.elvevel.android.data.preference.ProfilePreference
import com.elvevel.android.ui.library.LibraryActivity
import com.elvevel.android.ui.player.basecomponent.StreamDownloader
import com.elvevel.android.ui.player.stream.streamnotification.NotificationResources
import com.elvevel.android.util.ConnectivityUtil
import com.elvevel.android.util.LocaleUtil
import com.elvevel.android.util.MovieListenerUtil
import com.elvevel.android.util.view.LoadingView
import com.elvevel.android.util.view.SoftKeyboardUtils
import com.elvevel.android.util.view.snackBar
import org.kodein.di.KodeinAware
import org.kodein.di.KodeinContext
import org.kodein.di.TT
import org.kodein.di.generic.instance
import org.kodein.di.android.kodein

/**
 * Suppresses the lint warning about an activity missing from the manifest, since an abstract class
 * is never launched itself.
 */
@SuppressLint("Registered")
abstract class BaseActivity<VB: ViewDataBinding, VM: ViewModel> : AppCompatActivity(), KodeinAware {

    /**
     * Obtains the application's Kodein container through the Kodein Android extension; the
     * instance() fields below resolve from it lazily, on first access.
     */
    override val kodein by kodein()
    // Typed by the running screen's class, so its contexted bindings in the app graph match
    override val kodeinContext: KodeinContext<*> get() = KodeinContext(TT(javaClass), this)

    internal val mProfilePreference: ProfilePreference by instance()
    internal val mLanguagePreference: LanguagePreference by instance()
    internal val mMovieListenerUtil: MovieListenerUtil by instance()

    @LayoutRes
    abstract fun getLayoutView(): Int

    abstract fun getViewModel(): Class<VM>

    /**
     * Returning null skips view model creation, leaving mViewModel uninitialized, so any read of
     * it throws UninitializedPropertyAccessException.
     */
    abstract fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory?

    open fun getToolbarView(): Toolbar? {
        return null
    }

    open fun getToolbarTitle(): String? {
        return ""
    }

    /**
     * Non-null from showLoading until hideLoading, so at most one overlay is tracked.
     */
    private var mLoadingView: LoadingView? = null

    private var mLoadingViewParent: ViewGroup? = null

    internal lateinit var mViewBinding: VB

    internal lateinit var mViewModel: VM

    /**
     * Localized resources for the chosen language; null until onCreate runs.
     */
    internal var mResources: Resources? = null

    /**
     * Grid column count: 4 on tablets, 3 otherwise; getSpacingSize keys off it.
     */
    internal var mSpanCount = 0

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound first, since mViewBinding.root is later used as the snackbar anchor.
        mViewBinding = DataBindingUtil.setContentView(this, getLayoutView())

        getViewModelProviderFactory()?.let {
            mViewModel = ViewModelProvider(this, it).get(getViewModel())
        }

        // Falls back to English when no language has been chosen
        mResources =
            if (mLanguagePreference.getLanguage()?.isNotEmpty() == true)
                LocaleUtil.setLocale(this, mLanguagePreference.getLanguage().toString()).resources
            else
                LocaleUtil.setLocale(this, "en").resources

        // Static shared slot: each created screen overwrites it, so notification text follows the
        // locale of the most recently created activity.
        NotificationResources.mResources = mResources
        // The tablet check reads the base resources, not the localized mResources.
        mSpanCount = if (resources.getBoolean(R.bool.isTablet)) 4 else 3

        // All toolbar styling is skipped when getToolbarView returns null; it is called
        // repeatedly, so overrides should return the same instance.
        getToolbarView()?.title = getToolbarTitle()
        getToolbarView()?.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        getToolbarView()?.setSubtitleTextColor(ContextCompat.getColor(this, R.color.colorWhite))
        setSupportActionBar(getToolbarView())
        // Shows the up arrow, which onSupportNavigateUp handles.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model holds this activity, so it is not kept for the next one after a
        // configuration change.
        if (isChangingConfigurations) viewModelStore.clear()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up is treated as back, so it pops this screen rather than navigating to a declared
        // parent; the keyboard is hidden afterwards and true marks the event handled.
        onBackPressed()
        SoftKeyboardUtils.hideSoftKeyboard(this)
        return true
    }

    internal fun <E> startNewActivity(clazz: Class<E>) {
        startActivity(Intent(this, clazz))
    }

    @CallSuper
    internal open fun showLoading(alpha: Float? = 0.3F) {
        // Reuses an existing overlay, so repeated calls never stack views; alpha defaults to 0.3
        // and is forwarded to LoadingView.show.
        mLoadingView = mLoadingView
            ?: LoadingView(this).show(this, alpha, mLoadingViewParent, mResources)
    }

    @CallSuper
    internal open fun hideLoading() {
        mLoadingView?.hide()
        // Cleared so the next showLoading creates a fresh overlay.
        mLoadingView = null
    }

    internal fun writeProfilePreference(phoneNumber: String?, token: String?, refreshToken: String?) {
        // Null values are stored as empty strings, so a null phone number leaves isSignIn false.
        mProfilePreference.writeProfile(phoneNumber.orEmpty(), token.orEmpty(), refreshToken.orEmpty())
    }

    internal fun isSignIn(): Boolean {
        // True only for a stored phone number that is non-null and non-empty.
        return mProfilePreference.readProfile().phoneNumber?.isNotEmpty() == true
    }

    /**
     * The JvmName annotations give these getters JVM names that differ from the same-named
     * functions, avoiding signature clashes such as two getToken() methods.
     */
    internal val isSignIn: Boolean @JvmName("signedIn") get() = isSignIn()
    internal val token: String? @JvmName("bearerToken") get() = getToken()
    internal val spacingSize: Int @JvmName("spacing") get() = getSpacingSize()

    internal fun getToken(): String? {
        // A stored token of abc yields "Bearer abc", and signed-out users get null; an empty
        // stored token still yields "Bearer ".
        return  if (isSignIn()) "Bearer ${mProfilePreference.readProfile().token}"
                else null
    }

    internal fun intentToLibrary(action: String) {
        startActivity(
            Intent(this, LibraryActivity::class.java)
                .putExtra("WHICH_ACTION", action))
    }

    internal fun clearLoginData() {

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancels every notification this app has posted, before the downloaded stream data and
        // the profile are removed.
        notificationManager.cancelAll()

        StreamDownloader.deleteAllDataSources(this)
        mProfilePreference.removeProfile()
    }

    internal fun showMessageOnResponseError() {
        // Online means the request itself failed, so a time-out message is shown; offline shows
        // the no-internet message. Both read mResources, so a null there passes null text.
        if (ConnectivityUtil.isConnected(this))
            snackBar(this@BaseActivity,
                mViewBinding.root, mResources?.getString(R.string.nd_connect_time_out))
        else
            snackBar(this@BaseActivity, mViewBinding.root, mResources?.getString(R.string.library_back_no_internet))
    }


    internal fun width(): Int {
        // Real metrics include system bars; with no display manager or display, the metrics stay
        // zero and 0 is returned.
        val metrics = DisplayMetrics()
        val displayManager = ContextCompat.getSystemService(this, DisplayManager::class.java)
        val display = displayManager?.getDisplay(DEFAULT_DISPLAY)
        display?.getRealMetrics(metrics)
        return metrics.widthPixels
    }

    internal fun height(): Int {
        // Same lookup as width(), returning the height instead.
        val metrics = DisplayMetrics()
        val displayManager = ContextCompat.getSystemService(this, DisplayManager::class.java)
        val display = displayManager?.getDisplay(DEFAULT_DISPLAY)
        display?.getRealMetrics(metrics)
        return metrics.heightPixels
    }

    internal fun getSpacingSize(): Int {
        // Three columns pick dimen_18dp and four pick dimen_14dp; getDimension returns pixels and
        // toInt truncates, so 47.25 becomes 47.
        val spacingSize = if (mSpanCount == 3) resources.getDimension(R.dimen.dimen_18dp) else resources.getDimension(R.dimen.dimen_14dp)
        return spacingSize.toInt()
    }
}
