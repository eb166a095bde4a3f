/*
 * Holds typed references to the views of a form screen: a button, a title and three further
 * labels, four text inputs, two images, a container and a nested header binding. Each one is
 * reached through a final field instead of by searching the view tree.
 */
package app.binding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class FormLayoutBinding {
  public final Button button;

  public final ConstraintLayout container;

  public final TextView titleText;

  public final EditText firstInput;

  public final EditText secondInput;

  public final EditText thirdInput;

  public final EditText fourthInput;

  public final ImageView leftImage;

  public final ImageView rightImage;

  /**
   * Typed as a binding rather than a view, so the header's own views are reached through that
   * binding's fields.
   */
  public final androidx.viewbinding.ViewBinding headerBar;

  public final TextView label;

  public final TextView secondLabel;

  public final TextView thirdLabel;

  /**
   * None of the arguments is checked, so a null passes straight into its field.
   */
  public FormLayoutBinding(
      ConstraintLayout layout,
      Button button,
      ConstraintLayout container,
      TextView titleText,
      EditText firstInput,
      EditText secondInput,
      EditText thirdInput,
      EditText fourthInput,
      ImageView leftImage,
      ImageView rightImage,
      androidx.viewbinding.ViewBinding headerBar,
      TextView label,
      TextView secondLabel,
      TextView thirdLabel
  ) {
    this.button = button;
    this.container = container;
    this.titleText = titleText;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.headerBar = headerBar;
    this.label = label;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
  }
}
