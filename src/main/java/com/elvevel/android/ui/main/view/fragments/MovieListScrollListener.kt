/*
 * Handles scroll and remote-config callbacks for FragmentMovieList. On scroll, d gives the left
 * panel a transparent color at the very top and a gradient anywhere else. Near the end of the list
 * it requests more items and installs a GridSpanSizeLookup. onComplete runs after a remote-config
 * fetch: it reads four platform-specific values and passes them to the version dialog.
 */
package com.elvevel.android.ui.main.view.fragments

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.core.widget.k_2
import androidx.recyclerview.widget.GridLayoutManager
import com.elvevel.android.R
import com.elvevel.android.utils.AndroidUtils
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.ktx.get

class MovieListScrollListener(val fragment: FragmentMovieList) : OnCompleteListener<Boolean>, k_2 {

    override fun d(
        v: NestedScrollView,
        scrollY: Int,
    ) {
        fragment.apply {
            // Only exactly 0 counts as the top, so an offset of 1 already switches to the
            // gradient.
            if (scrollY == 0) {
                binding.leftPanel.setBackgroundColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_base_transparent
                    )
                )
            } else {
                binding.leftPanel.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.gradient_top)
            }
            // No flag is cleared here, unlike the coming-soon listener. Each scroll event that
            // meets this condition while the network is available calls requestLoadMore and
            // installs a new lookup.
            if ((binding.recyclerView.layoutManager as GridLayoutManager).v() >= adapterMovieList.items.size - 1) {
                if (AndroidUtils.isNetworkAvailable(requireActivity())) {
                    adapterMovieList.requestLoadMore()
                    (binding.recyclerView.layoutManager as GridLayoutManager).K =
                        GridSpanSizeLookup(this)
                }
            }
        }
    }

    override fun onComplete(task: Task<Boolean>) {
        fragment.apply {
            // A failed task shows no dialog.
            if (task.isSuccessful) {
                val url: String
                val required: Boolean
                val current: String
                val maintenance: Boolean

                // Any platform string other than exactly "Android" selects the huawei_ keys.
                if (getString(R.string.platform) == "Android") {
                    url = mFirebaseRemoteConfig["android_store_url"].asString()
                    required = mFirebaseRemoteConfig["android_update_required"].asBoolean()
                    current = mFirebaseRemoteConfig["android_current_version"].asString()
                    maintenance = mFirebaseRemoteConfig["android_maintenance"].asBoolean()
                } else {
                    url = mFirebaseRemoteConfig["huawei_store_url"].asString()
                    required = mFirebaseRemoteConfig["huawei_update_required"].asBoolean()
                    current = mFirebaseRemoteConfig["huawei_current_version"].asString()
                    maintenance = mFirebaseRemoteConfig["huawei_maintenance"].asBoolean()
                }
                AndroidUtils.showVersionDialog(
                    maintenance,
                    current,
                    requireContext(),
                    required,
                    url
                )
            }
        }
    }
}
