package com.elvevel.android.ui.main.view.fragments

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

// Remote config settings that always allow a fresh fetch.
internal object RemoteConfigSettingsLambda : Function1<FirebaseRemoteConfigSettings.Builder, Unit> {
    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        // An interval of zero lets every fetch bypass the cached values.
        builder.minimumFetchIntervalInSeconds = 0L
    }
}
