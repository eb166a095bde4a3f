/*
 * Passes a renewed token to the voice engine; nothing happens while engine is null.
 */
package com.elvevel.android.ui.main.view.activities

class RenewWpTokenCallback(private val activityWatchPartyMovie: ActivityWatchPartyMovie) : Function1<String, Unit> {
	override fun invoke(token: String) {

		// Renew agora token
		activityWatchPartyMovie.voiceVM.engine?.renewToken(token)
	}
}
