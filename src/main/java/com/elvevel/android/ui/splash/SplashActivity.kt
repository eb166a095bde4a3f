/*
 * Shows the splash layout, waits three seconds on the activity's lifecycle scope, then picks a
 * screen by network state. With a connection it opens MainActivity; without one it opens
 * LibraryActivity with extras asking for downloaded items only. Both branches finish the splash,
 * so Back does not return to it.
 */
package com.elvevel.android.ui.splash

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.elvevel.android.R
import com.elvevel.android.ui.library.LibraryActivity
import com.elvevel.android.ui.main.MainActivity
import com.elvevel.android.util.ConnectivityUtil

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        lifecycleScope.launch {
            // The coroutine belongs to lifecycleScope, so if the activity is destroyed during the
            // delay, no navigation happens.
            delay(3000)
            if (ConnectivityUtil.isConnected(this@SplashActivity)) {
                startActivity(
                    Intent(
                        this@SplashActivity,
                        MainActivity::class.java
                    )
                )
                finish()

            } else {
                // Offline: open the library showing downloaded content only
                startActivity(
                    Intent(
                        this@SplashActivity,
                        LibraryActivity::class.java
                    ).putExtra("IS_VIEW_ONLY_DOWNLOADED", true)
                        .putExtra("WHICH_ACTION", "SPLASH_SCREEN")
                )
                finish()
            }
        }
    }
}
