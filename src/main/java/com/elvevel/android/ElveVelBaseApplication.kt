package com.elvevel.android

import android.app.Application
import android.content.Context
import com.elvevel.android.ui.main.MainActivity
import com.elvevel.android.ui.notification.NotificationActivity
import com.elvevel.android.ui.payment.PaymentActivity
import com.elvevel.android.ui.payment.creditcard.CreditCardActivity
import com.elvevel.android.ui.payment.smart.SmartPayActivity
import com.elvevel.android.ui.player.stream.streamservice.VideoDownloadService
import com.elvevel.android.ui.search.SearchActivity
import com.elvevel.android.ui.setting.SettingActivity
import com.elvevel.android.util.AppSignatureHelper
import com.elvevel.android.util.LocaleUtil
import com.google.android.exoplayer2.offline.DownloadService
import com.google.gson.Gson
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.kodein.di.generic.bind
import org.kodein.di.generic.contexted
import org.kodein.di.generic.instance
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

class ElveVelBaseApplication : Application(), KodeinAware {

    /**
     * Lazy: the graph is built on first access, so bindings can reference each other regardless of
     * the order they are declared in.
     */
    override val kodein = Kodein.lazy {
        import(androidXModule(this@ElveVelBaseApplication))

        bind() from singleton { UserPrefsDataStore(instance()) }
        bind() from singleton { Gson() }
        bind() from singleton { SessionManager(instance()) }
        bind() from singleton { DBHelper(instance()) }
        bind() from singleton { ApiServices(instance()) }

        bind() from singleton { FragmentProvider() }
        bind() from singleton { RecyclerSpanSizeLookUp() }
        bind() from singleton { ServiceLocator(instance()) }
        bind() from singleton { Utilities() }

        // A provider builds a new Validation on every retrieval, unlike the app-wide singletons
        // above.
        bind() from provider { Validation(instance()) }

        // Navigators are provided per activity, with the activity as context
        bind() from contexted<MainActivity>().provider { MainNavigator(context, instance<SessionManager>()) }
        // Contexted bindings resolve only when retrieved with a NotificationActivity as context;
        // each retrieval builds a fresh navigator.
        bind() from contexted<NotificationActivity>().provider { NotificationNavigator(instance<SessionManager>()) }
        bind() from contexted<SearchActivity>().provider {
            SearchNavigator(
                context,
                instance<SessionManager>()
            )
        }
        bind() from contexted<PaymentActivity>().provider { PaymentNavigator(instance<SessionManager>()) }
        bind() from contexted<SettingActivity>().provider {
            SettingNavigator(
                context,
                instance<SessionManager>()
            )
        }
        bind() from contexted<SmartPayActivity>().provider { SmartPayNavigator() }
        bind() from contexted<CreditCardActivity>().provider { CreditCardNavigator() }

    }

    override fun onCreate() {
        super.onCreate()
        // Fall back to a foreground start when a background start is not allowed
        try {
            DownloadService.start(applicationContext, VideoDownloadService::class.java)
        } catch (e: IllegalStateException) {
            // The same service class is started in both branches; only the start mode differs.
            DownloadService.startForeground(applicationContext, VideoDownloadService::class.java)
        }
        AppSignatureHelper(this).appSignatures

    }

    override fun attachBaseContext(base: Context?) {
        // The base context is wrapped before the Application receives it, so resources read
        // through it go through LocaleUtil with "en" passed in; a null base stays null.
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
