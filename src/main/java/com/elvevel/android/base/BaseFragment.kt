/*
 * Provides a generic fragment base that inflates a data-bound layout, can build a view model,
 * loads language-specific resources and listens for movie-selection and language-change
 * broadcasts. Subclasses supply the layout id, the view model class and an optional factory.
 * onCreate resolves the resources and the column count, onCreateView binds the layout and view
 * model, and onActivityCreated registers the receiver that later updates mItem, mPosition and
 * mResources. Sign-in state and the bearer token come from the stored profile. The sign-out
 * helpers hide the loading view, cancel notifications, delete stream data sources and remove the
 * profile before leaving the screen.
 */
package com.elvevel.android.base

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elvevel.android.R
import com.elvevel.android.data.model.response.Movie
import com.elvevel.android.data.preference.LanguagePreference
import com.elvevel.android.data.preference.ProfilePreference
import com.elvevel.android.data.socket.SocketService
import com.elvevel.android.ui.player.basecomponent.StreamDownloader
import com.elvevel.android.util.ConnectivityUtil
import com.elvevel.android.util.LocaleUtil
import com.elvevel.android.util.MovieListenerUtil
import com.elvevel.android.util.view.LoadingView
import com.elvevel.android.util.view.snackBar
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.KodeinContext
import org.kodein.di.TT
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

@Suppress(
    "UNCHECKED_CAST",
    "NestedBlockDepth"
)
abstract class BaseFragment<VB : ViewDataBinding, VM : ViewModel> : Fragment(), KodeinAware {

    override val kodein: Kodein by kodein()
    // Typed by the running screen's class, so its contexted bindings in the app graph match
    override val kodeinContext: KodeinContext<*> get() = KodeinContext(TT(javaClass), this)

    internal val mProfilePreference: ProfilePreference by instance()
    private val mLanguagePreference: LanguagePreference by instance()
    internal val mMovieListenerUtil: MovieListenerUtil by instance()
    internal lateinit var mViewBinding: VB
    /**
     * Assigned only when getViewModelProviderFactory returns a factory, so reading it otherwise
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var mViewModel: VM
    /**
     * Null when no context was available, so string lookups through it with ?. also yield null.
     */
    internal var mResources: Resources? = null

    internal var mItem: Movie? = null
    /**
     * Starts at -1 until a MOVIE_ITEM_CLICK broadcast arrives; it becomes null when that intent
     * has no extras, and Bundle.getInt gives 0 when the key is absent.
     */
    internal var mPosition: Int? = -1

    private var mLoadingViewParent: ViewGroup? = null
    private var mLoadingView: LoadingView? = null
    internal var mSocket: SocketService? = null
    internal var mSpanCount: Int = 0

    abstract fun getFragmentView(): Int
    abstract fun getViewModel(): Class<VM>
    /**
     * Returning null skips view model creation entirely.
     */
    abstract fun getViewModelProviderFactory(): ViewModelProvider.NewInstanceFactory?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to English when no language has been saved
        mResources = if (!mLanguagePreference.getLanguage().isNullOrEmpty()) {
            context?.let { LocaleUtil.setLocale(it, mLanguagePreference.getLanguage().toString()).resources }
        } else {
            context?.let { LocaleUtil.setLocale(it, "en").resources }
        }

        // Tablets show four columns, phones three
        mSpanCount = if (context?.resources?.getBoolean(R.bool.isTablet) == true) {
            4
        } else {
            3
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mViewBinding = DataBindingUtil.inflate(inflater, getFragmentView(), container, false)
        getViewModelProviderFactory()?.also {
            // Scoped to this fragment's ViewModelStore, so repeated view creation gets the same
            // instance until that store is cleared.
            mViewModel = ViewModelProvider(this, it).get(getViewModel())
        }

        return mViewBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // One receiver is registered twice, once per action. RECEIVER_NOT_EXPORTED limits it
            // to broadcasts from within the app.
            ContextCompat.registerReceiver(
                it,
                baseFragmentBroadcastReceiver,
                IntentFilter("MOVIE_ITEM_CLICK"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
        activity?.let {
            ContextCompat.registerReceiver(
                it,
                baseFragmentBroadcastReceiver,
                IntentFilter("CHANGE_LANGUAGE"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    internal fun <E : Any> startNewActivity(clazz: Class<E>) {
        startActivity(Intent(context, clazz))
    }

    /**
     * Only one loading view exists at a time, so repeated calls do nothing until hideLoading
     * clears it.
     */
    internal open fun showLoading(dimValue: Float? = 0.3F) {
        if (mLoadingView == null) {
            mLoadingView = context?.let {
                LoadingView(it).show(activity, dimValue, mLoadingViewParent, mResources)
            }
        }
    }

    internal open fun hideLoading() {
        if (mLoadingView != null) {
            mLoadingView?.hide()
            mLoadingView = null
        }
    }

    /**
     * Signed-in means the stored profile has a non-empty phone number; the token is not checked.
     */
    internal fun isSignIn(): Boolean {
        return !mProfilePreference.readProfile().phoneNumber.isNullOrEmpty()
    }

    internal val isSignIn: Boolean @JvmName("signedIn") get() = isSignIn()
    internal val token: String? @JvmName("bearerToken") get() = getToken()
    internal val spacingSize: Int @JvmName("spacing") get() = getSpacingSize()

    /**
     * For a stored token abc this returns "Bearer abc", and null when signed out.
     */
    internal fun getToken(): String? {
        return if (isSignIn()) {
            "Bearer ${mProfilePreference.readProfile().token}"
        } else {
            null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A single unregisterReceiver call removes both registrations made in onActivityCreated.
        activity?.unregisterReceiver(baseFragmentBroadcastReceiver)
        // The view model holds this fragment, so it is not kept for the next one after a
        // configuration change.
        if (activity?.isChangingConfigurations == true) viewModelStore.clear()
    }

    internal fun clearLoginData() {
        // Clears in order: all notifications, downloaded stream data sources, then the saved
        // profile.
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
        context?.let { StreamDownloader.deleteAllDataSources(it) }
        mProfilePreference.removeProfile()
    }

    internal fun showMessageOnResponseError() {
        val parentView: View? = activity?.findViewById(android.R.id.content)
        // A connected device gets the time-out message and an offline one gets the no-internet
        // message, both read through mResources so they follow the chosen language.
        if (ConnectivityUtil.isConnected(context)) {
            parentView?.let { snackBar(context, it, mResources?.getString(R.string.nd_connect_time_out)) }
        } else {
            parentView?.let { snackBar(context, it, mResources?.getString(R.string.library_back_no_internet)) }
        }
    }

    internal fun intentToSignIn(action: String, item: Movie?, position: Int?) {
        // The loading view is hidden before credentials are cleared, then the pending action,
        // movie and position are handed to authenticate.
        hideLoading()
        clearLoginData()
        mMovieListenerUtil.authenticate(context, action, item, position)
    }

    internal fun finishActivity() {
        hideLoading()
        clearLoginData()
        activity?.finish()
    }

    /**
     * Returns 0 when there is no activity, because the metrics keep their default zero width.
     */
    internal fun width(): Int {
        val size = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(size)
        return size.widthPixels
    }

    internal fun getSpacingSize(): Int {
        // Three columns use 18dp spacing and four use 14dp. The value is read from the fragment's
        // own resources rather than mResources.
        return if (mSpanCount == 3) {
            resources.getDimension(R.dimen.dimen_18dp).toInt()
        } else {
            resources.getDimension(R.dimen.dimen_14dp).toInt()
        }
    }

    // Keeps the selected movie and the current locale resources in sync with app-wide broadcasts
    private val baseFragmentBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "MOVIE_ITEM_CLICK" -> {
                    // The selected movie and its position are kept so later handlers can read them
                    // from mItem and mPosition.
                    mItem = intent.extras?.getParcelable("MOVIE_DATA")
                    mPosition = intent.extras?.getInt("MOVIE_SELECT_POSITION")
                }

                "CHANGE_LANGUAGE" -> {
                    mResources = if (context != null) {
                        // The new language code comes from the CHANGE_LANGUAGE extra, and lookups
                        // through mResources afterwards use it.
                        LocaleUtil.setLocale(context, intent.extras?.getString("CHANGE_LANGUAGE").toString()).resources
                    } else {
                        null
                    }
                }
            }
        }
    }
}
