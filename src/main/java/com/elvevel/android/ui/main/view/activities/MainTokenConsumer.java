/*
 * Handles a Boolean flag for the main screen. On true it builds a SplashViewModel for the screen,
 * calls fetchXToken and passes its xToken data an observer that wraps
 * ActivityMain$initGetXToken$1$1. On false it calls continueWithoutToken.
 */
package com.elvevel.android.ui.main.view.activities;

import com.elvevel.android.ui.main.viewmodel.SplashViewModel;

import factory.PaymentViewModelFactory;
import rx.ValueConsumer;

public final class MainTokenConsumer implements ValueConsumer {
    public final ActivityMain activity;

    @Override
    public final void accept(Object obj) {
        // The flag is unboxed in the if below, so a null value throws a NullPointerException.
        Boolean isGetXSuccess = (Boolean) obj;
        ActivityMain activityMain = activity;
        if (isGetXSuccess) {
            androidx.work.impl.constraints.controllers.e_2 paymentRepository = new androidx.work.impl.constraints.controllers.e_2(1);
            PaymentViewModelFactory factory = new PaymentViewModelFactory(paymentRepository, 11);
            androidx.lifecycle.b1_2 provider = new androidx.lifecycle.b1_2(activityMain, factory);
            // The view model is stored on the screen before getViewModel is read, so this
            // assignment must come first.
            activityMain.viewModel = (SplashViewModel) provider.a(SplashViewModel.class);

            SplashViewModel viewModel = activityMain.getViewModel();
            viewModel.fetchXToken();

            // Only failures while attaching the observer are caught and printed; fetchXToken runs
            // outside the try.
            try {
                SplashViewModel viewModel1 = activityMain.getViewModel();
                androidx.lifecycle.a0_2 liveData = viewModel1.xToken;
                FunctionObserver observer = new FunctionObserver(1, new ActivityMain$initGetXToken$1$1(activityMain));
                liveData.d(activityMain, observer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activityMain.continueWithoutToken();
        }
    }

    public MainTokenConsumer(ActivityMain activity) {
        this.activity = activity;
    }
}
