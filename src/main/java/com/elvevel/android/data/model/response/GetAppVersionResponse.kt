/*
 * Body of the app-version call, with the version details under data.
 */
package com.elvevel.android.data.model.response

data class GetAppVersionResponse(
    val data: AppVersion
)
