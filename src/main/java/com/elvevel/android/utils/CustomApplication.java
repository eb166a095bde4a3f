/*
 * Serves as the application class: it publishes itself in a static field and sets up app-wide
 * locale handling when the process starts.
 */
package com.elvevel.android.utils;

import android.app.Application;
import android.webkit.WebView;

import androidx.work.impl.constraints.controllers.e_2;

import java.util.Locale;

public final class CustomApplication extends Application {
    public static CustomApplication instance;

    public static final e_2 controller = new e_2(12, 0);

    @Override
    public final void onCreate() {
        super.onCreate();
        // instance stays null until this runs, so code that reads it must not run before the
        // application's onCreate.
        instance = this;
        new WebView(this).destroy();
        // The locale store is built with English as the locale it is given.
        ad.b_2 localeStore = new ad.b_2(this, new Locale("en"));
        Locale lingverLocale = com.yariksoffice.lingver.b_2.d;
        com.yariksoffice.lingver.a_2.i(this, localeStore);
    }
}
