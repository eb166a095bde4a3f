package com.elvevel.android.data.model.response

/**
 * data is null when the body carries no profile.
 */
data class GetProfileResponse(
    val data: Profile? = null
)

data class Profile(
    val id: Int = 0
)
