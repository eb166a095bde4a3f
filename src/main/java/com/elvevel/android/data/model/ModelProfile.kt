/*
 * Holds one user's profile as plain strings; only referralCode and referralPoint are nullable, so
 * readers must handle those two being absent.
 */
package com.elvevel.android.data.model

data class ModelProfile(
    val id: String,
    val firstName: String,
    val lastName: String,
    val imageUrl: String,
    val gender: String,
    val dateOfBirth: String,
    val createdAt: String,
    val updatedAt: String,
    val provider: String,
    val phone: String,
    val email: String,
    val referralCode: String?,
    val referralPoint: Int?,
)
