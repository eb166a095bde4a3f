/*
 * Holds typed references to the views of a login screen. These include a Facebook login button, a
 * country code picker with a text input, a button row and a nested header binding.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.login.widget.LoginButton;
import com.hbb20.CountryCodePicker;

public final class LoginLayoutBinding {
  public final LoginButton loginButton;
  public final Button actionButton;
  public final CountryCodePicker countryCodePicker;
  public final ConstraintLayout formLayout;
  public final EditText input;
  public final ImageView image;
  public final LinearLayout buttonRow;
  /**
   * A nested binding, not a view; the header's views are reached through it.
   */
  public final androidx.viewbinding.ViewBinding headerBar;
  public final ConstraintLayout contentLayout;

  /**
   * Arguments are stored as given and are not checked, so a null lands in its field.
   */
  public LoginLayoutBinding(ConstraintLayout layout, LoginButton loginButton, Button actionButton,
      CountryCodePicker countryCodePicker, ConstraintLayout formLayout, EditText input, ImageView image,
      LinearLayout buttonRow, androidx.viewbinding.ViewBinding headerBar, ConstraintLayout contentLayout) {
    this.loginButton = loginButton;
    this.actionButton = actionButton;
    this.countryCodePicker = countryCodePicker;
    this.formLayout = formLayout;
    this.input = input;
    this.image = image;
    this.buttonRow = buttonRow;
    this.headerBar = headerBar;
    this.contentLayout = contentLayout;
  }
}
