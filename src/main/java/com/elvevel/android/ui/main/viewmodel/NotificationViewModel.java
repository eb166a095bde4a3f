/*
 * Loads a notification list in pages through coroutines on viewModelScope. getNotificationList
 * makes the first request and loadMoreNotificationList makes further ones, each with its own block
 * class and output field. Only the first sets loading beforehand.
 */
package com.elvevel.android.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.c0_2;
import androidx.work.impl.constraints.controllers.e_2;

import coroutines.CoroutineLauncher;

public final class NotificationViewModel extends ViewModel {
    public final e_2 repository;
    public final c0_2 loading;
    public final c0_2 notificationList;
    public final c0_2 moreNotificationList;

    public NotificationViewModel(e_2 repository) {
        this.repository = repository;
        this.loading = new c0_2();
        this.notificationList = new c0_2();
        this.moreNotificationList = new c0_2();
    }

    @Override
    public final void onCleared() {
    }

    public final void getNotificationList(int i, int i2, String str) {
        this.loading.j(Boolean.TRUE);
        // The block receives str before the two ints, the reverse of this method's parameter
        // order.
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelNotification$getNotificationList$1(this, str, i, i2, null), 3);
    }

    public final void loadMoreNotificationList(int i, int i2, String str) {
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(this), null, new ViewModelNotification$loadMoreNotificationList$1(this, str, i, i2, null), 3);
    }
}
