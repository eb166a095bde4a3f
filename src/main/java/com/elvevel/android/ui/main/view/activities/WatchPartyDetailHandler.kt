/*
 * Handles the watch party request response for ActivityMovieDetail. On success, it serialises the
 * body to JSON and opens WatchPartyQrCode with the title and id. On failure, it reads errorCode
 * from the error body: "310" shows the limit dialog, "321" opens ActivityPayment for a result, and
 * anything else shows a generic error dialog. In every case it then calls detailLiveData.i on the
 * activity.
 */
package com.elvevel.android.ui.main.view.activities

import android.app.Dialog
import com.elvevel.android.R
import com.elvevel.android.utils.AndroidUtils
import com.elvevel.android.utils.InfoDialog
import com.google.gson.Gson
import kotlin.jvm.internal.Lambda
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Response

internal class WatchPartyDetailHandler constructor(
    private val activity: ActivityMovieDetail
): Lambda<Unit>(1), (Response<*>)-> Unit {
    override fun invoke(p1: Response<*>) {
        if (p1.isSuccessful) {
            val gson = Gson()
            val data : HashMap<String,String> = HashMap()
            data.put("title",activity.titleMovie)
            data.put("id",activity.movieId)
            // Gson writes a null body as the text "null".
            data.put("watch_party_data",gson.toJson(p1.body()))
            AndroidUtils.startActivity(activity, WatchPartyQrCode::class.java, data, null)
        }else {
            // A missing or non-JSON error body falls through to the generic error dialog.
            val jsonError = p1.errorBody()?.charStream()?.readText().orEmpty()
            // optString returns "" when the key is absent and turns a numeric 310 into "310", so
            // {"errorCode":310} still opens the limit dialog.
            val errorCode = try { JSONObject(jsonError).optString("errorCode") } catch (e: JSONException) { "" }
            if (errorCode == "310") {
                val dialog: Dialog = InfoDialog(activity, activity.getString(R.string.dialog_reach_limit_title), activity.getString(R.string.dialog_reach_limit_message), activity.getString(R.string.dialog_btn_okay))
                dialog.show()
            } else if (errorCode == "321") {
                val intent = HashMap<String, String>()
                intent["id"] = activity.movieId
                intent["title_movie"] = activity.titleMovie
                intent["type"] = "watch_party"
                AndroidUtils.startActivityForResult(activity, ActivityPayment::class.java, intent, activity.extraValue)
            } else {
                val dialog: Dialog = InfoDialog(activity, activity.getString(R.string.dialog_something_went_wrong_title), activity.getString(R.string.dialog_something_went_wrong_message), activity.getString(R.string.dialog_btn_okay))
                dialog.show()
            }
        }
        // Runs after both branches, whether the request succeeded or not.
        activity.viewModel.detailLiveData.i(activity)
    }
}
