/*
 * Builds the app-wide dependency container and, at process start, starts the video download
 * service and applies a locale to the base context. The Kodein container is built lazily on the
 * first read of kodein, so each binding is constructed only when something retrieves it.
 * Singletons are then shared for the whole process, and plain providers build a new instance on
 * each retrieval. Contexted providers resolve only when the caller supplies the matching activity
 * or fragment as context. The framework calls attachBaseContext before onCreate, so the locale
 * wrapping is in place before the download service starts.
 */
package com.elvevel.android

import android.app.Application
import android.content.Context
import com.elvevel.android.ui.auth.auth.AuthActivity
import com.elvevel.android.ui.auth.otp.OTPActivity
import com.elvevel.android.ui.library.LibraryActivity
import com.elvevel.android.ui.library.fragment.download.DownloadFragment
import com.elvevel.android.ui.library.fragment.purchase.PurchaseFragment
import com.elvevel.android.ui.main.MainActivity
import com.elvevel.android.ui.main.fragment.comingsoon.ComingSoonMovieFragment
import com.elvevel.android.ui.main.fragment.free.FreeMovieFragment
import com.elvevel.android.ui.main.fragment.new_.NewMovieFragment
import com.elvevel.android.ui.notification.NotificationActivity
import com.elvevel.android.ui.payment.PaymentActivity
import com.elvevel.android.ui.payment.creditcard.CreditCardActivity
import com.elvevel.android.ui.payment.smart.SmartPayActivity
import com.elvevel.android.ui.player.stream.streamservice.VideoDownloadService
import com.elvevel.android.ui.search.SearchActivity
import com.elvevel.android.ui.setting.SettingActivity
import com.elvevel.android.utils.AppSignatureHelper
import com.elvevel.android.util.LocaleUtil
import com.google.android.exoplayer2.offline.DownloadService
import com.google.gson.Gson
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.contexted
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

class ElveVelBaseApplication : Application(), KodeinAware {

    /**
     * Kodein.lazy defers building the container until kodein is first read, and the androidXModule
     * import adds the Android bindings for this application.
     */
    override val kodein = Kodein.lazy {
        import(androidXModule(this@ElveVelBaseApplication))

        // Each singleton lambda runs once, on first retrieval, and the same instance is returned
        // afterwards. Inside the lambda, this is the binding's Kodein receiver, not the
        // application, so the built object can retrieve other bindings through it.
        bind() from singleton { ProfilePreferenceBinding(this) }
        bind() from singleton { Gson() }
        bind() from singleton { LanguagePreferenceProvider(this) }
        bind() from singleton { ADCDaoProvider(this) }
        bind() from singleton { ServiceCoreApiProvider(this) }

        // bind() takes its type from the lambda's result. Two bindings that produce the same type
        // would be rejected, because Kodein forbids overriding a binding unless overriding is
        // allowed.
        bind() from singleton { AccountRepositoryProvider(this) }
        bind() from singleton { MovieRepositoryProvider(this) }
        bind() from singleton { OrderRepositoryProvider(this) }
        bind() from singleton { NotificationRepositoryBinding(this) }
        bind() from singleton { LibraryRepositoryBinding(this) }
        bind() from singleton { MovieListenerUtilBinding(this) }
        bind() from singleton { PushNotificationUtilBinding(this) }

        // A provider builds a new factory on every retrieval, unlike the app-wide singletons
        // above.
        bind() from provider { PinViewModelBinding(this) }
        bind() from provider { PlayerViewModelFactoryBinding(this) }

        // View-model factories are provided per screen, with the screen as context
        bind() from contexted<MainActivity>().provider { MainViewModelFactoryBinding(this) }
        // Contexted bindings resolve only when retrieved with a NotificationActivity as context;
        // each retrieval builds a fresh factory.
        bind() from contexted<NotificationActivity>().provider { NotificationActivityBinding(this) }
        bind() from contexted<SearchActivity>().provider { SearchViewModelFactoryProvider(this) }
        bind() from contexted<PaymentActivity>().provider { PaymentViewModelFactoryProvider(this) }
        bind() from contexted<SettingActivity>().provider { SettingViewModelFactoryProvider(this) }
        bind() from contexted<SmartPayActivity>().provider { SmartPayViewModelFactoryProvider(this) }
        bind() from contexted<CreditCardActivity>().provider { CreditCardViewModelFactoryProvider(this) }
        bind() from contexted<AuthActivity>().provider { AuthActivityBinding(this) }
        bind() from contexted<OTPActivity>().provider { OTPActivityBinding(this) }
        bind() from contexted<LibraryActivity>().provider { LibraryActivityBinding(this) }
        // Fragments get their factories the same way activities do: the fragment must be passed as
        // context on retrieval, or no binding matches.
        bind() from contexted<NewMovieFragment>().provider { NewMovieFragmentBinding(this) }
        bind() from contexted<FreeMovieFragment>().provider { FreeMovieFragmentBinding(this) }
        bind() from contexted<ComingSoonMovieFragment>().provider { ComingSoonMovieFragmentBinding(this) }
        bind() from contexted<PurchaseFragment>().provider { PurchaseFragmentBinding(this) }
        bind() from contexted<DownloadFragment>().provider { DownloadFragmentBinding(this) }

    }

    override fun onCreate() {
        super.onCreate()
        // Fall back to a foreground start when a background start is not allowed
        try {
            // On newer Android versions, a background start throws IllegalStateException when the
            // app is not allowed to start background services.
            DownloadService.start(applicationContext, VideoDownloadService::class.java)
        } catch (e: IllegalStateException) {
            // A foreground start obliges the service to show its notification soon after it
            // starts.
            DownloadService.startForeground(applicationContext, VideoDownloadService::class.java)
        }
        AppSignatureHelper(this).appSignatures

    }

    /**
     * When base is null, the let block is skipped and null goes to super unchanged. Otherwise the
     * framework receives the context returned by LocaleUtil.onAttach, with "en" passed as the
     * language argument.
     */
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(
            base?.let {
                LocaleUtil.onAttach(
                    it,
                    "en"
                )
            }
        )
    }

}
