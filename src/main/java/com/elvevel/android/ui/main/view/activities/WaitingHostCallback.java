/*
 * Closes ActivityWaitingForHost through AndroidUtils.finishActivity when executed. Type 0 and
 * every other type make the same call, so type has no effect on the outcome.
 */
package com.elvevel.android.ui.main.view.activities;

import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.Executable;

public final class WaitingHostCallback implements Executable {

    public final int type;
    public final ActivityWaitingForHost activity;

    public WaitingHostCallback(ActivityWaitingForHost activityWaitingForHost, int type) {
        this.type = type;
        this.activity = activityWaitingForHost;
    }

    @Override
    public final void execute() {
        int type = this.type;
        ActivityWaitingForHost activityWaitingForHost = this.activity;
        switch (type) {
            case 0:
                AndroidUtils.finishActivity(activityWaitingForHost);
                return;
            default:
                AndroidUtils.finishActivity(activityWaitingForHost);
                return;
        }
    }
}
