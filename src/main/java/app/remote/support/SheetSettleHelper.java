/*
 * Throttles sheet settling for bottom or side sheet behaviors. A new target offset is stored, and
 * the settle runnable is posted on the sheet view's next animation frame, at most once while
 * posted stays true. The same fields double as a request builder: behavior holds the required
 * features and runnable holds the ResultSetter. build then packages these into an ExecuteRequest.
 */
package app.remote.support;

import android.view.View;

import androidx.appcompat.app.r0_2;
import androidx.core.view.g1_2;

import com.google.android.gms.common.Feature;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.WeakHashMap;

public final class SheetSettleHelper {
    // The sheet behavior, or the required features when building a request
    public Object behavior;
    // The settle runnable, or the ResultSetter when building a request
    public Object runnable;
    /**
     * 1 for bottom sheet, 2 for side sheet, 0 from the no-argument builder constructor.
     * updateOffset treats every value other than 1 as a side sheet.
     */
    public int mode;
    /**
     * updateOffset only posts while this is false, and sets it to true after posting.
     */
    public boolean posted;
    public int offset;

    public SheetSettleHelper() {
        this.mode = 0;
        this.posted = true;
        this.offset = 0;
    }

    public final void updateOffset(int newOffset) {
        switch (mode) {
            case 1:
                // The behavior holds its view by weak reference. With no view yet, or a collected
                // one, the offset is left unchanged and nothing is posted.
                if (((BottomSheetBehavior<View>) behavior).U == null || ((BottomSheetBehavior<View>) behavior).U.get() == null)
                    return;
                this.offset = newOffset;
                // Repeated calls before the flag is cleared only overwrite offset; for example,
                // 120 then 140 posts once and leaves 140 stored.
                if (!posted) {
                    View view = (View) ((BottomSheetBehavior) behavior).U.get();
                    Runnable runnable = (Runnable) this.runnable;
                    WeakHashMap weakHashMap = g1_2.a;
                    view.postOnAnimation(runnable);
                    posted = true;
                }
                return;
            default:
                if (((SideSheetBehavior<View>) behavior).p == null || ((SideSheetBehavior<View>) behavior).p.get() == null)
                    return;
                this.offset = newOffset;
                if (!posted) {
                    View view = (View) ((SideSheetBehavior) behavior).p.get();
                    Runnable runnable = (Runnable) this.runnable;
                    WeakHashMap weakHashMap = g1_2.a;
                    view.postOnAnimation(runnable);
                    posted = true;
                }
        }

    }

    public SheetSettleHelper(BottomSheetBehavior behavior) {
        this.mode = 1;
        this.behavior = behavior;
        // posted keeps its default false here, unlike the no-argument constructor, so the first
        // updateOffset posts.
        this.runnable = new r0_2(26, this);
    }

    /**
     * The int argument is ignored.
     */
    public SheetSettleHelper(BottomSheetBehavior behavior, int i) {
        this(behavior);
    }

    public SheetSettleHelper(SideSheetBehavior behavior) {
        this.mode = 2;
        this.behavior = behavior;
        this.runnable = new com.facebook.login.widget.c_2(13, this);
    }

    public final ExecuteRequest build() {
        // build requires runnable, which holds the ResultSetter in builder use, to be set.
        com.bumptech.glide.c_2.g("execute parameter required", this.runnable != null);
        // In builder use, posted and offset keep their defaults of true and 0 unless changed
        // before build.
        ExecuteRequest request = new ExecuteRequest(this, (Feature[]) this.behavior, this.posted, this.offset);
        return request;
    }
}
