/*
 * Holds the web view activity's toolbar, web view and loading progress bar, each found once by id
 * under a single root view. inflate builds that root from the web view layout and optionally adds
 * it to a parent before calling bind. Only bind creates instances, through the private
 * constructor.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.elvevel.android.R;

public class ActivityWebViewBinding extends SimpleDataBinding {

    public final Toolbar webViewToolbar;
    public final WebView webView;
    public final ProgressBar pbLoadingProgress;

    private ActivityWebViewBinding(View root) {
        super(root);
        webViewToolbar = root.findViewById(R.id.webViewToolbar);
        webView = root.findViewById(R.id.webView);
        pbLoadingProgress = root.findViewById(R.id.pbLoadingProgress);
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater) {
        // The one-argument form returns a detached root with no layout params from a parent.
        return inflate(inflater, null, false);
    }

    public static ActivityWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_web_view, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ActivityWebViewBinding bind(View root) {
        return new ActivityWebViewBinding(root);
    }
}
