/*
 * Runs downloads as an ExoPlayer DownloadService and builds the notification shown while they run.
 * getDownloadManager takes the shared manager from the DownloadManager singleton and attaches a
 * NotificationListener. getScheduler supplies a DownloadScheduler on SDK 21 and above. Each build
 * in c broadcasts a percentage, picks a title through the shared AppState fields downloadTitles
 * and currentTitle, and adds a cancel action that sends REMOVE_DOWNLOAD back to this service. It
 * then folds every entry's state and progress into one title, bar and percentage.
 */
package com.elvevel.android.utils.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elvevel.android.R;
import com.google.android.exoplayer2.offline.DownloadRequest;
import com.google.android.exoplayer2.offline.DownloadService;
import com.google.android.gms.internal.fido.b_2;

import downloads.AppState;
import downloads.DownloadManager;
import downloads.NotificationHelper;
import downloads.NotificationListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import notification.NotificationAction;

import offline.DownloadEntry;
import offline.OfflineDownloadManager;

import scheduler.DownloadScheduler;

import util.DeviceInfo;

public final class ServiceDownload extends DownloadService {

    /**
     * Each call appends a new NotificationListener to the shared manager's listeners, so their
     * number grows with the number of calls.
     */
    @Override
    public final OfflineDownloadManager getDownloadManager() {
        DownloadManager downloadManager = DownloadManager.INSTANCE;
        OfflineDownloadManager offlineManager = downloadManager.getDownloadManager(this);

        NotificationHelper notificationHelper = downloadManager.getNotificationHelper(this);

        NotificationListener listener = new NotificationListener(this, notificationHelper);

        offlineManager.listeners.add(listener);

        return offlineManager;
    }

    @Override
    public final DownloadScheduler getScheduler() {
        return DeviceInfo.SDK_INT >= 21 ? new DownloadScheduler(this) : null;
    }

    @Override
    public final void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public final Notification c(int notMetRequirements, List downloads) {
        b_2.f(downloads, "downloads");

        Context applicationContext = getApplicationContext();
        Object activeDownload;
        String text;

        b_2.e(applicationContext, "getApplicationContext(...)");

        // Broadcast the progress of the first download
        Integer number = null;
        // When firstDownload is null, number stays null and the broadcast goes out without the
        // percentage extra. A value such as 57.9 is cut to 57.
        DownloadEntry firstDownload = (DownloadEntry) kotlin.collections.o_2.N0(downloads);
        if (firstDownload != null) {
            number = (int) firstDownload.progress.percentDownloaded;
        }
        Intent intent = new Intent("ACTION_DOWNLOAD_PERCENTAGE");
        if (number != null) {
            intent.putExtra("DATA_DOWNLOAD_PERCENTAGE", number.intValue());
        }
        // The broadcast is sent on every build, even when the list is empty.
        applicationContext.sendBroadcast(intent);

        // With an empty list, currentTitle keeps the value from an earlier build, since AppState
        // is shared across calls.
        if (!downloads.isEmpty()) {
            Iterator iterator1 = downloads.iterator();
            // The loop stops at the first entry in state 2 or 5. If no entry matches,
            // activeDownload is null.
            do {
                if (!iterator1.hasNext()) {
                    activeDownload = null;
                    break;
                }

                activeDownload = iterator1.next();

                if (((DownloadEntry) activeDownload).state == 2 || ((DownloadEntry) activeDownload).state == 5) {
                    break;
                }

            } while (true);

            HashMap titles = AppState.downloadTitles;
            DownloadEntry active = (DownloadEntry) activeDownload;

            DownloadRequest request;
            String contentId = null;

            if (active != null && (request = active.request) != null) {
                contentId = request.id;
            }
            // A missing title or a null contentId makes String.valueOf return the text "null",
            // which the check below turns into "Processing".
            AppState.currentTitle = String.valueOf(titles.get(contentId));
        }

        if (!b_2.a(AppState.currentTitle, "null")) {
            text = AppState.currentTitle;
        } else {
            text = "Processing";
        }

        PendingIntent tapActionPendingIntent1;
        NotificationHelper notificationHelper_ = DownloadManager.INSTANCE.getNotificationHelper(this);

        NotificationAction action;

        // With no downloads, action stays null and no cancel action is passed.
        if (!downloads.isEmpty()) {
            Intent intent_ = new Intent(this, ServiceDownload.class);

            intent_.setAction("com.google.android.exoplayer.downloadService.action.REMOVE_DOWNLOAD");
            intent_.setPackage(getPackageName());
            intent_.putExtra("content_id", ((DownloadEntry) kotlin.collections.o_2.M0(downloads)).request.id);

            // Immutable on newer platforms; the extras of an existing intent are always replaced
            int flags = DeviceInfo.SDK_INT >= 23 ? 67108864 | 134217728 : 134217728;
            tapActionPendingIntent1 = PendingIntent.getService(this, 100, intent_, flags);

            action = new NotificationAction(null, getString(R.string.dialog_btn_cancel), tapActionPendingIntent1);
        } else {
            action = null;
        }

        int size = downloads.size();
        float totalPercentage = 0.0F;
        boolean allPercentagesUnknown = true;
        int downloadTaskCount = 0;
        boolean haveDownloadTasks = false;
        boolean haveQueuedTasks = false;
        boolean haveRemoveTasks = false;
        boolean haveDownloadedBytes = false;
        // States 2 and 7 count as downloading, 5 as removing and 0 as queued; other states are
        // skipped. Example: percentages 40, 60 and -1 give totalPercentage 100 over
        // downloadTaskCount 3, so progress is 33. The unknown -1 is left out of the sum but still
        // counted.
        for (int index = 0; index < size; index++) {
            DownloadEntry download = (DownloadEntry) downloads.get(index);
            int state = download.state;
            if (state != 0) {
                if (state != 2) {
                    if (state == 5) {
                        haveRemoveTasks = true;
                        continue;
                    }
                    if (state != 7) {
                        continue;
                    }
                }
                float percentage = download.progress.percentDownloaded;
                if (percentage != -1.0F) {
                    totalPercentage += percentage;
                    allPercentagesUnknown = false;
                }
                haveDownloadedBytes |= download.progress.bytesDownloaded > 0L;
                downloadTaskCount++;
                haveDownloadTasks = true;
            } else {
                haveQueuedTasks = true;
            }
        }

        int titleRes;
        boolean showProgress;
        // The title's priority is downloading first, then paused when queued work has unmet
        // requirements, then removing, else 0.
        if (haveDownloadTasks) {
            titleRes = R.string.exo_download_downloading;
            showProgress = true;
        } else if (haveQueuedTasks && notMetRequirements != 0) {
            // Bit 2 is tested before bit 1, so a notMetRequirements of 3 gives the Wi-Fi message.
            if ((notMetRequirements & 2) != 0) {
                titleRes = R.string.exo_download_paused_for_wifi;
            } else {
                titleRes = (notMetRequirements & 1) != 0 ? R.string.exo_download_paused_for_network : R.string.exo_download_paused;
            }
            showProgress = false;
        } else {
            showProgress = true;
            if (haveRemoveTasks) {
                titleRes = R.string.exo_download_removing;
            } else {
                titleRes = 0;
            }
        }

        boolean indeterminate;
        int progress;
        int maxProgress;
        if (showProgress) {
            if (haveDownloadTasks) {
                // The bar is indeterminate only when no percentage is known yet bytes have
                // arrived. downloadTaskCount is at least 1 here, so this never divides by zero.
                indeterminate = allPercentagesUnknown && haveDownloadedBytes;
                progress = (int) (totalPercentage / downloadTaskCount);
                maxProgress = 100;
            } else {
                // When removing or idle, the bar is indeterminate at 0 of 100.
                indeterminate = true;
                maxProgress = 100;
                progress = 0;
            }
        } else {
            // A paused notification gets no bar.
            maxProgress = 0;
            progress = 0;
            indeterminate = false;
        }

        return notificationHelper_.buildNotification(this, text, titleRes, maxProgress, progress, indeterminate, true, false, action);
    }
}
