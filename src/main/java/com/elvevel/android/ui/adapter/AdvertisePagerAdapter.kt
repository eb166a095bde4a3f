/*
 * Supplies ViewPager pages for a list of advertisement banners. Each page inflates a banner image
 * view, loads the ad's image with Glide and reports the ad's link to a listener on click. Pages
 * are added to the container when created and removed when destroyed. The page view itself serves
 * as the key object for its page.
 */
package com.elvevel.android.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.elvevel.android.R
import com.elvevel.android.data.model.response.Advertisement
import com.elvevel.android.util.AspectRatioImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

class AdvertisePagerAdapter(
    private var mContext: Context,
    private var data: ArrayList<Advertisement>,
    private val listener: AdvertiseAdapterListener
) :
    PagerAdapter() {

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {

        val inflater = LayoutInflater.from(mContext)
        val layout = inflater.inflate(
            R.layout.item_ads_banner_layout,
            collection, false
        ) as AspectRatioImageView
        val item = data[position]

        // The base comes from a system property and falls back to a built-in default. imageUrl is
        // appended as is, so it must be a path relative to that base.
        Glide.with(mContext)
            .load(System.getProperty("elvevel.media.url", "https://playback.movie-service.example/") + item.imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .placeholder(R.color.colorPlaceholder)
            .error(R.color.colorPlaceholder)
            .into(layout.findViewById<AspectRatioImageView>(R.id.ivAdsBanner))

        collection.addView(layout)
        layout.setOnClickListener { listener.onAdsBannerClick(item.link) }

        return layout
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // This identity check holds because instantiateItem returns the page view itself as the
        // key.
        return view === obj
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return null
    }

    interface AdvertiseAdapterListener {
        fun onAdsBannerClick(link: String)
    }
}
