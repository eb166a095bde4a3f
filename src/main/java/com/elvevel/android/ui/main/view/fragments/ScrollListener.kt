/*
 * Implements three callback interfaces in one class, and each callback reads the constructor
 * values differently. perform treats target as a SideSheetBehavior and state as a requested state;
 * it rejects 1 and 2, and otherwise applies the state either at once or after a pending layout.
 * The scroll callback d treats target as one of three fragments chosen by kind. Near the end of
 * the list it asks that fragment's adapter for more items and installs a span-size lookup in which
 * state is the width of type -1 rows. invoke hands target and state to its argument.
 */
package com.elvevel.android.ui.main.view.fragments

import android.view.View
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elvevel.android.utils.Utils
import com.google.android.exoplayer2.j1_2
import com.google.android.exoplayer2.t0_2
import com.google.android.material.sidesheet.SideSheetBehavior

// One listener shared by several callers; "kind" selects the fragment served by the scroll callback.
class ScrollListener(val state: Int, val target: Any, val kind: Int) : androidx.core.widget.k_2,
    command.ViewCommand, listener.ListenerEvent {
    override fun perform(v: View): Boolean {
        // Throws ClassCastException unless the listener was built with a SideSheetBehavior as
        // target.
        val behavior = target as SideSheetBehavior<*>
        // 1 is the dragging state, 2 the settling state
        if (state == 1 || state == 2) {
            throw IllegalArgumentException(
                "STATE_" +
                        (if (state == 1) "DRAGGING" else "SETTLING") +
                        " should not be set externally."
            )
        }
        // The view is used only when both p and the object from its get() are non-null; otherwise
        // the state goes straight to r.
        val viewRef = behavior.p
        if (viewRef != null && viewRef.get() != null) {
            val child = behavior.p!!.get() as View
            val n = task.DeferredTask(state, behavior, 3)
            // When the parent of an attached child has a layout pending, the task is posted to the
            // view's message queue so it runs after that layout. In every other case, including a
            // detached child, it runs synchronously.
            if (child.parent != null && child.parent.isLayoutRequested && child.isAttachedToWindow) {
                child.post(n)
            } else {
                n.run()
            }
            return true
        }
        behavior.r(state)
        return true
    }

    /**
     * kind 0 serves WatchPartyFragment, 1 serves SearchFragment, and every other value serves
     * PurchasedFragment; scrollY matters only for kind 1.
     */
    override fun d(v: NestedScrollView, scrollY: Int) {
        when (kind) {
            0 -> {
                val watchPartyFrag = target as WatchPartyFragment
                val lastVisibleItemPosition = (watchPartyFrag.binding.itemList.layoutManager as GridLayoutManager).v()
                // With an empty list the threshold is -1, so any value from v() of -1 or more
                // requests a load.
                val lastItemIndex = watchPartyFrag.adapterMovieList.items.size
                // More is loaded only when the value from v() is at least the item count minus
                // one. With 20 items, any value from 19 qualifies. Nothing loads while offline.
                if (lastVisibleItemPosition >= lastItemIndex - 1 && Utils.isNetworkAvailable(
                        watchPartyFrag.requireActivity()
                    )
                ) {
                    val layoutManager = watchPartyFrag.binding.itemList.layoutManager as GridLayoutManager
                    watchPartyFrag.adapterMovieList.requestLoadMore()
                    // A new lookup replaces the old one on every qualifying scroll event. View
                    // type 0 spans one column, type -1 spans state columns (with state 3, three
                    // columns), and any other type throws while the grid lays out.
                    layoutManager.K = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return when (watchPartyFrag.adapterMovieList.getItemViewType(position)) {
                                0 -> 1
                                -1 -> state
                                else -> throw IllegalStateException("Unknown view type")
                            }
                        }
                    }
                }
            }
            1 -> {
                val searchFrag = target as SearchFragment
                // The search field gets focus on any scroll away from the top; at scrollY 0 it is
                // left alone.
                if (scrollY != 0) searchFrag.focusSearchField()
                val lastVisibleItem =
                    ((searchFrag.getBinding().movieList as RecyclerView).layoutManager as GridLayoutManager).v()
                val currentTotalItemCount = searchFrag.adapterMovieList.items.size
                // Unlike the other two branches, this one requests more items without checking
                // network availability.
                if (lastVisibleItem >= currentTotalItemCount - 1) {
                    val layoutManager =
                        (searchFrag.getBinding().movieList as RecyclerView).layoutManager as GridLayoutManager
                    searchFrag.adapterMovieList.requestLoadMore()
                    layoutManager.K = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return when (searchFrag.adapterMovieList.getItemViewType(position)) {
                                0 -> 1
                                -1 -> state
                                else -> throw IllegalStateException("Unknown view type")
                            }
                        }
                    }
                }
            }
            else -> {
                val purchasedFrag = target as PurchasedFragment
                val lastVisibleItemPosition = (purchasedFrag.binding.itemList.layoutManager as GridLayoutManager).v()
                val lastItemIndex = purchasedFrag.adapterMovieList.items.size
                if (lastVisibleItemPosition >= lastItemIndex - 1 && Utils.isNetworkAvailable(
                        purchasedFrag.requireActivity()
                    )
                ) {
                    purchasedFrag.adapterMovieList.requestLoadMore()
                    val layoutManager = purchasedFrag.binding.itemList.layoutManager as GridLayoutManager
                    layoutManager.K = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            return when (purchasedFrag.adapterMovieList.getItemViewType(position)) {
                                0 -> 1
                                -1 -> state
                                else -> throw IllegalStateException("Unknown view type")
                            }
                        }
                    }
                }
            }
        }
    }

    override fun invoke(t: Any?) {
        (t as j1_2).f(target as t0_2, state)
    }
}
