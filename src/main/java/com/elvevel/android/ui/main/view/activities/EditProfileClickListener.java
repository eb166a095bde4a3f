/*
 * Handles clicks on the edit-profile screen, one behaviour per kind: 0 goes back, 1 shows or hides
 * the container, 2 validates and submits the profile, 3 opens a cropped gallery picker, and any
 * other kind forwards the click to the avatar view. Submission reads the form fields, date,
 * gender, access token and image fields from the ActivityEditProfile instance. It sends a JSON
 * update through a fresh EditProfileViewModel and observes its response and status. When imagePath
 * is set, it also starts a separate upload.
 */
package com.elvevel.android.ui.main.view.activities;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.binding.EditProfileBinding;

import com.elvevel.android.R;
import com.elvevel.android.ui.main.viewmodel.EditProfileViewModel;
import com.elvevel.android.utils.AndroidUtils;
import com.elvevel.android.utils.InfoDialog;
import com.github.dhaval2404.imagepicker.constant.ImageProvider;
import com.google.android.gms.internal.fido.b_2;

import de.hdodenhof.circleimageview.CircleImageView;

import net.gotev.uploadservice.protocols.binary.BinaryUploadRequest;

import org.json.JSONObject;

public final class EditProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityEditProfile profile;

    public EditProfileClickListener(ActivityEditProfile input, int kind) {
        this.kind = kind;
        this.profile = input;
    }

    @Override
    public final void onClick(View view) {

        int kind1 = this.kind;
        ActivityEditProfile profile = this.profile;
        EditProfileBinding b;
        switch (kind1) {
            case 0:
                int clickCount = ActivityEditProfile.mode;
                b_2.f(profile, "this$0");
                // Kind 0 delegates to the activity's normal back handling.
                profile.onBackPressed();

                break;
            case 1:
                int clickCount3 = ActivityEditProfile.mode;
                b_2.f(profile, "this$0");
                b = profile.binding;
                if (b != null) {
                    View container = b.container;
                    // 8 is View.GONE and 0 is View.VISIBLE, so a gone container is shown and a
                    // visible or invisible one becomes gone.
                    if (container.getVisibility() != 8)
                        container.setVisibility(8);
                    else
                        container.setVisibility(0);
                } else {
                    b_2.G("binding");
                    throw null;
                }
                break;
            case 2:
                int maxLength = ActivityEditProfile.mode;
                b_2.f(profile, "this$0");
                b = profile.binding;

                // A null binding here, before the try, throws NullPointerException out of onClick.
                // The same kind of checks inside the try further down are caught and only logged.
                if (b == null) {
                    b_2.G("binding");
                    throw null;
                }

                // A first name shorter than two characters shows the inline name error and sends
                // nothing.
                if (((EditText) b.firstNameInput).getText().toString().length() < 2)
                    profile.showNameError(true);
                else {
                    b = profile.binding;
                    if (b == null) {
                        b_2.G("binding");
                        throw null;
                    }

                    // Submission only proceeds when j_2.S of the first name is not an empty
                    // string. Otherwise the dialog in the else branch asks for a first name.
                    if (!b_2.a(kotlin.text.j_2.S(((EditText) b.firstNameInput).getText().toString()).toString(), "")) {

                        // When offline, a toast is shown and the method returns before any
                        // request, upload or button change, so the button stays clickable.
                        if (AndroidUtils.isNetworkAvailable(profile)) {
                            try {
                                String str;
                                String type = profile.gender;

                                // Each case label is the hashCode of the string it then checks
                                // with equals; the equals check keeps a different string with the
                                // same hash from being mapped. English labels and their localized
                                // counterparts become MALE, FEMALE or OTHER. Any unmatched value,
                                // e.g. an already upper-case "MALE" whose hash 2358797 matches no
                                // case, is sent unchanged.
                                switch (type.hashCode()) {
                                    case 2100660076:
                                        str = "FEMALE";
                                        if (type.equals("Female"))
                                            type = str;
                                        else
                                            type = profile.gender;
                                        break;

                                    case 76517104:
                                        str = "OTHER";
                                        if (type.equals("Other"))
                                            type = str;
                                        else
                                            type = profile.gender;
                                        break;

                                    case 186199729:
                                        str = "FEMALE";
                                        if (type.equals("ស្រី"))
                                            type = str;
                                        else
                                            type = profile.gender;
                                        break;

                                    case 1467071712:
                                        str = "MALE";
                                        if (type.equals("ប្រុស"))
                                            type = str;
                                        else
                                            type = profile.gender;
                                        break;

                                    case 1842853179:
                                        str = "OTHER";
                                        if (type.equals("ផ្សេងទៀត"))
                                            type = str;
                                        else
                                            type = profile.gender;
                                        break;

                                    case 2390573:
                                        str = "MALE";
                                        if (type.equals("Male"))
                                            type = str;
                                        else
                                            type = profile.gender;
                                        break;

                                    default:
                                        type = profile.gender;
                                        break;
                                }

                                // The body carries firstName and lastName as typed, the mapped
                                // gender, and date. When date is null a NullPointerException is
                                // thrown and caught below, so no request is sent.
                                Object json = new JSONObject();
                                b = profile.binding;

                                if (b == null) {
                                    b_2.G("binding");
                                    throw null;
                                }

                                ((JSONObject) json).put("firstName", ((EditText) b.firstNameInput).getText().toString());
                                b = profile.binding;

                                if (b == null) {
                                    b_2.G("binding");
                                    throw null;
                                }

                                ((JSONObject) json).put("lastName", ((EditText) b.lastNameInput).getText().toString());
                                ((JSONObject) json).put("gender", type);

                                String date = profile.date;
                                if (date == null) {
                                    b_2.G("date");
                                    throw null;
                                }
                                ((JSONObject) json).put("dateOfBirth", date);

                                // imageUrl is included only when imagePath is non-empty, the same
                                // test that starts the upload further down.
                                if (profile.imagePath.length() > 0)
                                    ((JSONObject) json).put("imageUrl", profile.imageUrl);

                                String jsonString = ((JSONObject) json).toString();
                                b_2.e(jsonString, "toString(...)");
                                okhttp3.l0_2 jsonRequestBody = kotlinx.coroutines.channels.j_2.x(jsonString, null);
                                androidx.work.impl.constraints.controllers.e_2 repo = new androidx.work.impl.constraints.controllers.e_2(1);
                                // A new view model is built on every submission, so the observers
                                // below attach to that instance's responseData and statusData.
                                // updateProfile is called before they are attached.
                                profile.viewModel = new EditProfileViewModel(repo);

                                String accessToken = profile.headerAccessToken;
                                if (accessToken == null) {
                                    b_2.G("headerAccessToken");
                                    throw null;
                                }

                                EditProfileViewModel editViewModel = profile.viewModel;
                                editViewModel.updateProfile(accessToken, jsonRequestBody);

                                editViewModel = profile.viewModel;
                                if (editViewModel == null) {
                                    b_2.G("viewModel");
                                    throw null;
                                }

                                editViewModel.responseData.observe(profile, new EditProfileObserver(profile, 1));
                                editViewModel = profile.viewModel;
                                if (editViewModel == null) {
                                    b_2.G("viewModel");
                                    throw null;
                                }

                                editViewModel.statusData.observe(profile, new EditProfileObserver(profile, 2));

                            } catch (Exception e) {
                                // Any failure while building or sending is only logged. Execution
                                // still continues to the image upload and the button change below.
                                Log.e("err", e.getLocalizedMessage());
                            }

                        } else {
                            Toast.makeText(profile, profile.getString(R.string.toast_no_connection), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The upload uses HTTP PUT with imagePath as the request target and the
                        // path of imageUri as the file. It deletes that file after a successful
                        // upload and reports to ProfileUploadObserver, subscribed with the
                        // activity as lifecycle owner.
                        if (profile.imagePath.length() > 0) {

                            String path;
                            BinaryUploadRequest request;

                            path = profile.imagePath;
                            request = new BinaryUploadRequest(profile, path);
                            request = request.setMethod("PUT");
                            Uri selectedPhotoUri = profile.imageUri;
                            if (selectedPhotoUri == null) {
                                b_2.G("imageUri");
                                throw null;
                            }
                            request.setFileToUpload(String.valueOf(selectedPhotoUri.getPath())).setAutoDeleteFilesAfterSuccessfulUpload(true).subscribe(profile, profile, new ProfileUploadObserver(profile));

                        }

                        // The submit button is made unclickable after each online submission
                        // attempt, so a second tap does not send another update.
                        b = profile.binding;
                        if (b == null) {
                            b_2.G("binding");
                            throw null;
                        }
                        ((Button) b.submitButton).setClickable(false);

                    } else {
                        String dialogTitle = profile.getString(R.string.dialog_firstname_require_title);
                        b_2.e(dialogTitle, "getString(...)");
                        String dialogMessage = profile.getString(R.string.dialog_firstname_require_message);
                        b_2.e(dialogMessage, "getString(...)");
                        String dialogButtonText = profile.getString(R.string.dialog_btn_okay);
                        b_2.e(dialogButtonText, "getString(...)");
                        new InfoDialog(profile, dialogTitle, dialogMessage, dialogButtonText).show();
                    }

                }

                break;
            case 3:
                int clickCount1 = ActivityEditProfile.mode;
                b_2.f(profile, "this$0");
                // The picker is limited to the gallery with cropping, at most 250 × 1024 = 256,000
                // bytes and 250 × 250 pixels. 2404 is the request code the pick is started with.
                imagepick.PickerBuilder picker = new imagepick.PickerBuilder(profile);
                picker.crop = true;
                picker.imageProvider = ImageProvider.GALLERY;
                picker.maxSize = 250 * 1024L;
                picker.maxWidth = 250;
                picker.maxHeight = 250;
                picker.start(2404);
                break;
            default:
                int clickCount2 = ActivityEditProfile.mode;
                b_2.f(profile, "this$0");
                // Other kinds run whatever click listener the avatar view has, so tapping this
                // view behaves like tapping the avatar.
                b = profile.binding;
                if (b != null) {
                    ((CircleImageView) b.avatar).callOnClick();
                } else {
                    b_2.G("binding");
                    throw null;
                }
                break;
        }
    }

}
