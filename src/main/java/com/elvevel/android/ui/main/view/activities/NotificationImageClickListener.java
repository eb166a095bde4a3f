/*
 * Click listener for the notification detail screen. Type 0 closes the screen through
 * onBackPressed. Any other type shows detail.bitmap in a fullscreen dialog with its own back icon
 * and an ImageViewAttacher on the image.
 */
package com.elvevel.android.ui.main.view.activities;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.elvevel.android.R;

import imageview.ImageViewAttacher;

public final class NotificationImageClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityNotificationDetail detail;
    public NotificationImageClickListener(ActivityNotificationDetail detail, int type){
        this.type = type;
        this.detail = detail;
    }
    @Override
    public void onClick(View v) {
        switch (type){
            case 0:
                com.google.android.gms.internal.fido.b_2.f(detail, "this$0");
                detail.onBackPressed();
                break;
            default:
                com.google.android.gms.internal.fido.b_2.f(detail, "this$0");
                try {
                    Bitmap bitmap = detail.bitmap;
                    // A null bitmap throws a NullPointerException via throw null. The catch below
                    // only prints it, so the click shows nothing.
                    if (bitmap == null) {
                        com.google.android.gms.internal.fido.b_2.G("bitmap");
                        throw null;
                    }
                    Dialog dialog = new Dialog(detail, R.style.AppTheme_FullScreenDialog);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_image_view);

                    View findViewById = dialog.findViewById(R.id.image);
                    com.google.android.gms.internal.fido.b_2.e(findViewById, "findViewById(...)");
                    ImageView imageView = (ImageView) findViewById;
                    View findViewById2 = dialog.findViewById(R.id.iv_back);
                    ImageView backButton = (ImageView) findViewById2;
                    backButton.setOnClickListener(new androidx.mediarouter.app.c_2(5, dialog));

                    // The bitmap is set before the ImageViewAttacher is created and updated on
                    // that view.
                    imageView.setImageBitmap(bitmap);
                    new ImageViewAttacher(imageView).update();

                    dialog.setCanceledOnTouchOutside(true);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
