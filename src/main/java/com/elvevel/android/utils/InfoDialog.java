/*
 * Builds a dialog with no title bar from the DialogInfoBinding layout and fills the title,
 * description and turn-off texts from the constructor arguments. The cancel view is always hidden
 * and given empty text. Both buttons get a DismissClickListener, so a click only dismisses the
 * dialog. Back presses and outside touches are disabled, so the visible turn-off button is the way
 * to close it.
 */
package com.elvevel.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.elvevel.android.R;
import com.elvevel.android.databinding.DialogInfoBinding;

public final class InfoDialog extends Dialog {
    public InfoDialog(Context context, String title, String desc, String turn_off) {
        super(context, R.style.DialogTransparent);
        // These checks run after super, so a null argument fails only once the base Dialog has
        // been constructed.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(desc, "desc");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(turn_off, "turn_off");
        // Feature 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView,
        // which is why it comes first.
        requestWindowFeature(1);
        DialogInfoBinding binding = DialogInfoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        TextView titleView = (TextView) binding.tvTitle;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(titleView, "tvTitle");
        TextView descView = (TextView) binding.tvDesc;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(descView, "tvDesc");
        TextView cancelView = (TextView) binding.tvCancel;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(cancelView, "tvCancel");
        TextView turnOffView = (TextView) binding.tvTurnOff;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(turnOffView, "tvTurnOff");
        // A title equal to the empty string hides the title view (8 is View.GONE); its text is
        // still set afterwards.
        if (kotlin.jvm.internal.Intrinsics.areEqual(title, "")) {
            titleView.setVisibility(8);
        }
        titleView.setText(title);
        descView.setText(desc);
        turnOffView.setText(turn_off);
        if (kotlin.jvm.internal.Intrinsics.areEqual("", "")) {
            cancelView.setVisibility(8);
        }
        cancelView.setText("");
        // Indexes 0 and 1 only pick a branch inside DismissClickListener, and both branches
        // dismiss.
        cancelView.setOnClickListener(new DismissClickListener(this, 0));
        turnOffView.setOnClickListener(new DismissClickListener(this, 1));
        // With both set to false, neither back presses nor touches outside the window close the
        // dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }
}
