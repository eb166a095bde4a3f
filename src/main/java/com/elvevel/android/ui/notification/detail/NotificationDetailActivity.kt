/*
 * Shows one notification passed in through the launching intent: its title, a formatted timestamp,
 * an optional image and the description, with a toolbar whose title comes from language-specific
 * resources. The saved language preference picks both the resources used for strings and the
 * locale used for the date text. So onCreate must set mResources before it calls formatTime, which
 * reads it for the AM/PM labels. Tapping the image opens a full-screen viewer over a one-item list
 * holding the same notification, loaded again through Glide.
 */
package com.elvevel.android.ui.notification.detail

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.elvevel.android.R
import com.elvevel.android.data.model.response.Notification
import com.elvevel.android.data.preference.LanguagePreference
import com.elvevel.android.databinding.ActivityNotificationDetailBinding
import com.elvevel.android.util.LocaleUtil
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.stfalcon.imageviewer.StfalconImageViewer
import com.stfalcon.imageviewer.loader.ImageLoader
import org.kodein.di.KodeinAware
import org.kodein.di.android.kodein
import org.kodein.di.generic.instance
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class NotificationDetailActivity : AppCompatActivity(), KodeinAware {

    /**
     * Kodein resolves mLanguagePreference lazily on first access, so the preference is only read
     * once onCreate runs.
     */
    override val kodein by kodein()
    private val mLanguagePreference: LanguagePreference by instance()

    var mItem: Notification? = null
    lateinit var mViewBinding: ActivityNotificationDetailBinding
    private var mResources: Resources? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_notification_detail)

        val bundle = intent?.extras
        // Null when the intent has no extras or no value under this key; the filling block below
        // is then skipped and the views keep their layout defaults.
        mItem = bundle?.getParcelable("NOTIFICATION_ITEM")

        // An empty or null saved language falls back to "en"; toolbar and AM/PM strings come from
        // these resources, not the activity's own.
        mResources =
            if (!mLanguagePreference.getLanguage().isNullOrEmpty())
                LocaleUtil.setLocale(this, mLanguagePreference.getLanguage().toString()).resources
            else
                LocaleUtil.setLocale(this, "en").resources

        mViewBinding.notificationDetailToolbar.title =
            mResources?.getString(R.string.setting_notification_detail)
        setSupportActionBar(mViewBinding.notificationDetailToolbar)
        mViewBinding.notificationDetailToolbar.setTitleTextColor(
            ContextCompat.getColor(
                this,
                R.color.colorWhite
            )
        )
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The image view is shown only when imageUrl is non-empty, otherwise hidden, so the click
        // listener below only matters for notifications that carry an image.
        mItem?.let {
            mViewBinding.tvNotificationTitle.text = it.title
            mViewBinding.tvNotificationDateTime.text = formatTime(it.createdAt)

            if (it.imageUrl.isNotEmpty()) {
                mViewBinding.ivNotificationImage.show()
                // The base address comes from a system property with a built-in default, and the
                // stored imageUrl is appended to it unchanged.
                Glide.with(this)
                    .load(System.getProperty("elvevel.media.url", "https://playback.media.example/") + it.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.color.colorPlaceholder)
                    .error(R.color.colorPlaceholder)
                    .into(mViewBinding.ivNotificationImage)
            } else {
                mViewBinding.ivNotificationImage.hide()
            }
            mViewBinding.tvNotificationDescription.text = it.description
        }

        mViewBinding.ivNotificationImage.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View?) {

                // With no item the viewer still opens, but over an empty list.
                val notifications = ArrayList<Notification>()
                mItem?.let {
                    notifications.add(it)
                }

                StfalconImageViewer.Builder<Notification>(
                    this@NotificationDetailActivity,
                    notifications,
                    object : ImageLoader<Notification> {

                        override fun loadImage(imageView: ImageView?, notification: Notification?) {
                            Glide.with(this@NotificationDetailActivity)
                                .load(System.getProperty("elvevel.media.url", "https://playback.media.example/") + notification!!.imageUrl)
                                .placeholder(R.color.colorPlaceholder)
                                .error(R.color.colorPlaceholder)
                                .into(imageView!!)
                        }
                    }
                ).withTransitionFrom(mViewBinding.ivNotificationImage)
                    .withHiddenStatusBar(false)
                    .show()
            }
        })
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar Up arrow behaves like Back; returning true marks the navigation as handled.
        onBackPressed()
        return true
    }

    private fun formatTime(givenDate: String?): String {
        // Any saved language other than "en" gets the Khmer locale, while an unset one gets
        // English (world).
        val locale = if (!mLanguagePreference.getLanguage().isNullOrEmpty()) {
            if (mLanguagePreference.getLanguage() == "en") Locale("en", "001") else Locale("km", "KH")
        } else {
            Locale("en", "001")
        }
        // The input must be UTC ISO-8601 with milliseconds and a literal Z; desiredFormat keeps
        // the device's default time zone, so 14:05 UTC on a UTC+7 device prints as 09:05 PM.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val desiredFormat = SimpleDateFormat("dd MMM yyyy hh:mm a", locale)
        // Replaces the " AM"/" PM" markers that the formatter emits (in either case) with the
        // localized, upper-cased strings from mResources, which carry their own leading space.
        val time = desiredFormat.format(sdf.parse(givenDate))
        return time.replace(" AM", mResources?.getString(R.string.notify_am).toString().toUpperCase(), true)
            .replace(" PM", mResources?.getString(R.string.notify_pm).toString().toUpperCase(), true)
    }
}
