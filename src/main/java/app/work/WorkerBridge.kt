/*
 * Gathers many unrelated interface callbacks in one class: building a framework SQLite open helper
 * from a config, a two-step update of periodic WorkSpec rows, choosing a track selection per
 * definition, allocating and recycling bitmaps, creating view models through a delegate chain, and
 * sizing card padding from elevation. Most of the remaining overrides are empty, return fixed
 * values, or throw UnsupportedOperationException. The companion holds stateless helpers that cache
 * a database wrapper on a holder, rebuild a SavedStateHandle from a Bundle, and format trigger
 * names.
 */
package app.work

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.Spannable

import androidx.cardview.widget.CardView
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.x0_2
import androidx.lifecycle.z0_2
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

import com.google.android.gms.internal.measurement.h3_2
import com.google.common.collect.ImmutableList

import i6.m_2
import i6.o_2

import m6.a0_2

import q5.e1_2

import v4.b0_2
import v4.n_2
import v4.s_2
import v4.y_2

import ze.l_2

class WorkerBridge : m1.d_2, o1.a_2, z0_2, r1.d_2, d5.h_2, ef.a_2, m_2, m6.b_2, q4.m_2, n_2, y2.d_2 {

    override fun t(value: Long) {}

    /**
     * Reads the five config fields and passes them to the helper constructor in the order context,
     * name, callback, no-backup flag, data-loss flag; name may be null.
     */
    override fun j(config: r1.c_2): r1.e_2 {
        val name: String? = config.b
        val callback: r1.b_2 = config.c
        val context: Context = config.a
        val useNoBackupDirectory: Boolean = config.d
        val allowDataLossOnRecovery: Boolean = config.e
        return FrameworkSQLiteOpenHelper(context, name, callback,
            useNoBackupDirectory, allowDataLossOnRecovery)
    }

    /**
     * The order of the two statements matters: if rows with last_enqueue_time 0 were stamped with
     * the current time first, they would then match the first statement's filter and also get
     * period_count 1.
     */
    override fun k(db: FrameworkSQLiteDatabase) {
        db.r("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0")
        val values: ContentValues = ContentValues(1)
        values.put("last_enqueue_time", System.currentTimeMillis())
        // The empty argument array supplies no bind values because the where clause has no
        // placeholders.
        db.c("WorkSpec", 3, values, "last_enqueue_time = 0 AND interval_duration <> 0 ", arrayOf<Any?>())
    }

    override fun f(input: v4.m_2): Long {
        return -1L
    }

    override fun e() {
        throw UnsupportedOperationException()
    }

    override fun g(): y_2 {
        return s_2(-9223372036854775807L)
    }

    fun logMessage(message: String) {
        l_2.j(l_2.a, message, 0, 6)
    }

    /**
     * Fills selections index by index, so slot i always corresponds to definitions[i]; a null
     * definition or one with no tracks leaves its slot null.
     */
    override fun o(
        definitions: Array<i6.l_2?>,
        bandwidthMeter: k6.d_2
    ): Array<i6.n_2?> {
        val videoTrackGroups: List<*> =
            i6.b_2.p(definitions)
        val selections: Array<i6.n_2?> = arrayOfNulls<i6.n_2>(definitions.size)
        for (i in definitions.indices) {
            val definition: i6.l_2? = definitions[i]
            if (definition == null || definition.b.size == 0) {
                continue
            }
            val tracks: IntArray = definition.b
            // A single track becomes an o_2 built from that one track index, so it skips the
            // group-info lookup in the else branch.
            if (tracks.size == 1) {
                val index: Int = tracks[0]
                selections[i] = o_2(
                    definition.a, index,
                    definition.c)
            } else {
                // Multi-track definitions need the entry at the same index in videoTrackGroups;
                // the cast throws ClassCastException if that entry is not an ImmutableList.
                val groupInfo: ImmutableList<*> =
                    videoTrackGroups[i] as ImmutableList<*>
                val bufferDurationMs: Long = 25000
                // The retain duration is set equal to the buffer duration, both 25000.
                val retainDurationMs: Long = bufferDurationMs
                val clock: WorkerBridge = m6.b_2.t
                val trackGroup: e1_2 = definition.a
                val type: Int = definition.c
                selections[i] = i6.b_2(
                    trackGroup, tracks, type, bandwidthMeter, 10000, bufferDurationMs, retainDurationMs, 1279, 719, 0.7f, 0.75f, groupInfo, clock
                )
            }
        }
        return selections
    }

    fun wrapKeyListener(listener: android.text.method.KeyListener): android.text.method.KeyListener {
        return listener
    }

    /**
     * c delegates to o7.e_2.c. r ignores its extras and calls c. d converts its class argument
     * with x6.b_2.A and then calls r, so all three end in the same factory.
     */
    override fun c(modelClass: Class<*>): x0_2 {
        return o7.e_2.c(modelClass)
    }

    override fun n() {}

    override fun p(id: Int, type: Int): b0_2 {
        throw UnsupportedOperationException()
    }

    fun wrapInputConnection(
        target: android.view.inputmethod.InputConnection,
        editorInfo: android.view.inputmethod.EditorInfo
    ): android.view.inputmethod.InputConnection {
        return target
    }

    override fun i(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun s() {}

    override fun r(modelClass: Class<*>, extras: a1.c_2): x0_2 {
        return c(modelClass)
    }

    override fun a(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    override fun d(modelClass: kotlin.jvm.internal.b_2, extras: a1.c_2): x0_2 {
        return r(x6.b_2.A(modelClass), extras)
    }

    /**
     * After recycle the bitmap's pixels are released, so callers must not draw or read it
     * afterwards.
     */
    override fun b(bitmap: Bitmap) {
        bitmap.recycle()
    }

    /**
     * The Handler is bound to the given looper, so its messages run on that looper's thread;
     * callback may be null.
     */
    fun newHandlerWrapper(looper: Looper, callback: Handler.Callback?): a0_2 {
        val wrapped: Handler = Handler(looper, callback)
        return a0_2(wrapped)
    }

    override fun q(index: Int, value: Any?) {}

    fun onIntEvent(value: Int) {}

    fun onStartEvent() {}

    fun onSpannableFilter(spannable: Spannable): Boolean {
        return false
    }

    override fun l(value: Int) {}

    override fun m(seekMap: y_2) {
        throw UnsupportedOperationException()
    }

    fun onModeChanged(mode: Int) {}

    fun onFlagChanged(flag: Boolean) {}

    fun onToggleChanged(toggle: Boolean) {}

    fun onSwitchChanged(enabled: Boolean) {}

    fun applyCardElevation(delegate: h3_2, elevation: Float) {
        val background: n.a_2 = getCardDelegate(delegate)
        val useCompatPadding: Boolean = (delegate.G as CardView).useCompatPadding
        val preventCornerOverlap: Boolean =
            (delegate.G as CardView).preventCornerOverlap
        // The drawable is updated only when elevation or either card flag differs from its stored
        // copy, which avoids a redundant b(null) and invalidateSelf on every call.
        if (elevation != background.e || background.f != useCompatPadding || background.g != preventCornerOverlap) {
            background.e = elevation
            background.f = useCompatPadding
            background.g = preventCornerOverlap
            background.b(null)
            background.invalidateSelf()
        }
        // Without compat padding the card gets zero padding on all sides, regardless of elevation.
        if (!(delegate.G as CardView).useCompatPadding) {
            delegate.y(0, 0, 0, 0)
            return
        }
        // These values are read after the update above, so the padding reflects the new elevation.
        val maxElevation: Float = background.e
        val cornerRadius: Float = background.a
        // Both insets are rounded up with ceil, e.g. 3.2 becomes 4, and are applied symmetrically:
        // left equals right and top equals bottom.
        val left: Int = Math.ceil(n.b_2.a(
            maxElevation, cornerRadius,
            (delegate.G as CardView).preventCornerOverlap).toDouble()).toInt()
        val top: Int = Math.ceil(n.b_2.b(
            maxElevation, cornerRadius,
            (delegate.G as CardView).preventCornerOverlap).toDouble()).toInt()
        delegate.y(left, top, left, top)
    }

    companion object {
        @JvmField
        var instance: WorkerBridge? = null

        // Reuses the cached wrapper as long as it still wraps the same database.
        @JvmStatic
        fun getOrCreateSupportDb(refHolder: s9.c_2,
                                 sqLiteDatabase: SQLiteDatabase): FrameworkSQLiteDatabase {
            // The cached wrapper lives in refHolder.F and is replaced only when it is missing or
            // wraps a database not equal to the one passed in.
            var database = refHolder.F as FrameworkSQLiteDatabase?
            if (database == null || database.c != sqLiteDatabase) {
                database = FrameworkSQLiteDatabase(sqLiteDatabase)
                refHolder.F = database
            }
            return database
        }

        @JvmStatic
        fun restoreSavedState(original: Bundle?, fallback: Bundle?): SavedStateHandle {
            // With no saved bundle, every key of the fallback is copied into a plain HashMap, so
            // key order is not kept.
            if (original == null) {
                if (fallback == null) {
                    return SavedStateHandle()
                }

                val hashMap: MutableMap<String, Any?> =
                    HashMap<String, Any?>()
                val key: Set<String> = fallback.keySet()
                for (key1 in key) {
                    hashMap.put(key1, fallback.get(key1))
                }
                return SavedStateHandle(hashMap)
            }

            // The class loader is set before reading parcelables so their classes can be resolved
            // while unparceling.
            val classLoader: ClassLoader = SavedStateHandle::class.java.classLoader!!
            original.setClassLoader(classLoader)
            val keys: ArrayList<Parcelable>? = original.getParcelableArrayList<Parcelable>(
                "keys")
            val values: ArrayList<Parcelable>? = original.getParcelableArrayList<Parcelable>(
                "values")

            // keys and values are parallel lists; a missing list or a length mismatch such as 3
            // keys with 2 values is rejected.
            if (keys == null || values == null || keys.size != values.size) {
                throw IllegalStateException(
                    "Invalid bundle passed as restored state".toString())
            }

            val linkedHashMap: MutableMap<String, Any?> =
                LinkedHashMap<String, Any?>()
            var i: Int = 0
            val size: Int = keys.size
            while (i < size) {
                // Each key is cast to String and paired with the value at the same index; the
                // LinkedHashMap keeps the list order, and a repeated key keeps its last value.
                linkedHashMap.put(keys.get(i) as String, values.get(i))
                i++
            }
            return SavedStateHandle(linkedHashMap)
        }

        @JvmStatic
        fun getCardDelegate(delegate: h3_2): n.a_2 {
            // Throws ClassCastException if the delegate's F field holds any other type.
            return delegate.F as n.a_2
        }

        @JvmStatic
        fun createTriggerName(tableName: String, triggerType: String): String {
            val sb: StringBuilder = StringBuilder()
            sb.append("`")
            sb.append("room_table_modification_trigger_")
            sb.append(tableName)
            sb.append("_")
            sb.append(triggerType)
            sb.append("`")
            return sb.toString()
        }
    }
}
