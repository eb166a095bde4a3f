/*
 * Typed key that lets Kodein look up the NotificationRepository.
 */
package com.elvevel.android

import com.elvevel.android.data.repository.NotificationRepository
import org.kodein.di.TypeReference

class NotificationRepositoryRef: TypeReference<NotificationRepository>()
