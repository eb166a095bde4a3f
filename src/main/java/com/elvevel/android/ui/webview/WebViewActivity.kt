/*
 * Shows a page or an HTML snippet in a WebView under a toolbar, and closes itself when navigation
 * reaches a flow's end page. The action extra decides whether the content is loaded as HTML or as
 * a URL, and which end-page check runs on each history update. The back key walks the WebView
 * history before finishing.
 */
package com.elvevel.android.ui.webview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.elvevel.android.R
import com.elvevel.android.databinding.ActivityWebViewBinding
import com.elvevel.android.util.view.hide
import com.elvevel.android.util.view.show

class WebViewActivity : AppCompatActivity() {

  private lateinit var mViewBinding: ActivityWebViewBinding

  /**
   * "MPGS" and "XPAY" each pick a load mode and an end check; any other value, or null, gets
   * neither.
   */
  private var mWebAction: String? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mViewBinding = DataBindingUtil.setContentView(this, R.layout.activity_web_view)

    // Intent
    mWebAction = intent?.extras?.getString("WEB_ACTION")

    // Toolbar
    mViewBinding.webViewToolbar.title = intent?.extras?.getString("WEB_VIEW_TITLE")

    setSupportActionBar(mViewBinding.webViewToolbar)
    mViewBinding.webViewToolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.colorWhite))

    supportActionBar?.setDisplayHomeAsUpEnabled(true)
    supportActionBar?.setDisplayShowHomeEnabled(true)


    // Web View; for MPGS the extra holds HTML content instead of a URL
    val url = intent?.extras?.getString("WEB_VIEW_URL")
    url?.let {
      if (mWebAction == "MPGS") {
        mViewBinding.webView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null)
      } else {
        mViewBinding.webView.loadUrl(url)
      }
    }

    // Settings
    mViewBinding.webView.settings.javaScriptEnabled = true
    mViewBinding.webView.settings.loadsImagesAutomatically = true
    mViewBinding.webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
    mViewBinding.webView.webChromeClient = object : WebChromeClient() {
      override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // 100 hides the bar; any lower value shows it again, so a new navigation brings it back.
        if (newProgress == 100) {
          mViewBinding.pbLoadingProgress.hide()
        } else {
          mViewBinding.pbLoadingProgress.show()
          mViewBinding.pbLoadingProgress.progress = newProgress
        }
      }

      // Supplies a blank 50 by 50 bitmap in place of the default video poster.
      override fun getDefaultVideoPoster(): Bitmap?  {
        return Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
      }
    }



    mViewBinding.webView.webViewClient = object : WebViewClient() {

      override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        when(mWebAction) {
          "MPGS" -> isMPGS(url)
          "XPAY" -> if (isXPay(url)) finish()
        }
        super.doUpdateVisitedHistory(view, url, isReload)
      }

      override fun onPageFinished(view: WebView?, url: String?) {
      }
    }

  }

  private fun isXPay(url: String?) : Boolean {
    // Compares the text up to the first ".html", plus ".html", with the success and error pages,
    // so anything after ".html" is ignored. Both pages return true, so either one closes the
    // screen. A null URL becomes "null.html" and never matches.
    if (url?.split(".html")?.get(0) + ".html"
        == "https://api-prod.vendor.example/" + "xpay_success.html") {
      return true
    } else if (url?.split(".html")?.get(0) + ".html"
        == "https://api-prod.vendor.example/" + "xpay_error.html") {
      return true
    }
    return false
  }

  private fun isMPGS(url: String?) {
    // Same prefix test: the URL is cut at its first "mpgs-pushback/", so any path after the marker
    // still matches.
    if (url?.split("mpgs-pushback/")?.get(0) + "mpgs-pushback/"
        == "https://api-prod.vendor.example/client/order/mpgs-pushback/") {
      finish()
    }
  }


  /**
   * The up arrow calls onBackPressed, which does not step back through the WebView history the way
   * the back key does.
   */
  override fun onSupportNavigateUp(): Boolean {
    onBackPressed()
    return true
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
    // Back is consumed with true so default handling does not also finish the activity; other keys
    // go to super.
    if (event?.action == KeyEvent.ACTION_DOWN) {
      when (keyCode) {
        KeyEvent.KEYCODE_BACK -> {
          if (mViewBinding.webView.canGoBack()) {
            mViewBinding.webView.goBack()
          } else {
            finish()
          }

          return true
        }
      }

    }
    return super.onKeyDown(keyCode, event)
  }



}
