/*
 * Binds the player activity's views: the ExoPlayer view, a center control container, a preview
 * button, two user-id labels and two double-tap seek labels. Instances come only from bind. It is
 * reached directly for an existing root, or through inflate, which first inflates the player
 * layout. The private constructor then fills each final field with one findViewById call against
 * that root.
 */
package com.elvevel.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.exoplayer2.ui.PlayerView;

import com.elvevel.android.R;

public class ActivityPlayerBinding extends SimpleDataBinding {

    public final PlayerView playerView;
    public final LinearLayout containerMainCenterController;
    public final Button btnOptionPreview;
    public final TextView userIdTopRight;
    public final TextView userIdBottomCenter;
    public final TextView btnDoubleTapRewind;
    public final TextView btnDoubleTapForward;

    private ActivityPlayerBinding(View root) {
        super(root);
        playerView = root.findViewById(R.id.playerView);
        containerMainCenterController = root.findViewById(R.id.containerMainCenterController);
        btnOptionPreview = root.findViewById(R.id.btnOptionPreview);
        userIdTopRight = root.findViewById(R.id.userIdTopRight);
        userIdBottomCenter = root.findViewById(R.id.userIdBottomCenter);
        btnDoubleTapRewind = root.findViewById(R.id.btnDoubleTapRewind);
        btnDoubleTapForward = root.findViewById(R.id.btnDoubleTapForward);
    }

    public static ActivityPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated with attach false and added afterwards, so this returns a binding for
     * the inflated root even when a parent is given. Inflating with attach true would return the
     * parent instead.
     */
    public static ActivityPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_player, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * The constructor runs without checking that root came from the player layout; any id that is
     * missing leaves its field null.
     */
    public static ActivityPlayerBinding bind(View root) {
        return new ActivityPlayerBinding(root);
    }
}
