/*
 * Acts as a mutable holder whose eight Object fields are read differently by variant. Variants 0
 * to 4 keep a screen's views, variant 5 keeps values read from the material calendar style, and
 * variant 6 copies an application report so it can be rebuilt. Each build method checks that its
 * required fields are non-null and then passes the fields to a report constructor. The fields are
 * public and non-final, so they can be assigned before building.
 */
package app.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.elvevel.android.R;
import com.google.android.material.datepicker.MaterialCalendar;

import de.hdodenhof.circleimageview.CircleImageView;

import core.StyledResources;
import report.ApplicationReport;
import report.ExitInfoReport;
import report.Report;
import report.ReportPayload;
import report.ReportSession;
import styles.Styleables;
import text.Strings;
import v4.ThemeAttributes;

public final class ReportBuilder {
  public int variant;
  public Object root;
  public Object detail;
  public Object header;
  public Object action;
  public Object input;
  public Object icon;
  public Object trailing;
  public Object label;

  /**
   * Leaves every Object field null, so either build method reports all of its required properties
   * as missing until they are assigned.
   */
  public ReportBuilder(int variant) {
    this.variant = variant;
  }

  // Variant 6 keeps the application report properties in the shared fields.
  public final ApplicationReport buildApplicationReport() {
    // Collects the name of each missing required property, each with a leading space, and throws
    // if any was found. For example, with root and header null the text is " sdkVersion gmpAppId"
    // and the message becomes "Missing required properties: sdkVersion gmpAppId". detail and label
    // are not checked and may be null.
    String s;
    if ((String) root == null) {
      s = " sdkVersion";
    } else {
      s = "";
    }
    if ((String) header == null) {
      s = s.concat(" gmpAppId");
    }
    // Each cast runs before its null test, so a field holding another variant's type, such as a
    // view, throws ClassCastException instead of being reported as missing.
    if ((Integer) action == null) {
      s = Strings.append(s, " platform");
    }
    if ((String) input == null) {
      s = Strings.append(s, " installationUuid");
    }
    if ((String) icon == null) {
      s = Strings.append(s, " buildVersion");
    }
    if ((String) trailing == null) {
      s = Strings.append(s, " displayVersion");
    }
    if (!s.isEmpty()) {
      throw new IllegalStateException("Missing required properties:".concat(s));
    }
    return new ApplicationReport((String) root, (String) header, (Integer) action, (String) input, (String) icon,
        (String) trailing, (ReportSession) detail, (ReportPayload) label);
  }

  /**
   * Uses the same check pattern for exit info: pid, processName, reasonCode, importance, pss, rss
   * and timestamp must be non-null, while label is not checked. With root null and every other
   * field set, the message is "Missing required properties: pid".
   */
  public final ExitInfoReport buildExitInfoReport() {
    String s;
    if ((Integer) root == null) {
      s = " pid";
    } else {
      s = "";
    }
    if ((String) header == null) {
      s = s.concat(" processName");
    }
    if ((Integer) action == null) {
      s = Strings.append(s, " reasonCode");
    }
    if ((Integer) input == null) {
      s = Strings.append(s, " importance");
    }
    if ((Long) icon == null) {
      s = Strings.append(s, " pss");
    }
    if ((Long) trailing == null) {
      s = Strings.append(s, " rss");
    }
    if ((Long) detail == null) {
      s = Strings.append(s, " timestamp");
    }
    if (!s.isEmpty()) {
      throw new IllegalStateException("Missing required properties:".concat(s));
    }
    return new ExitInfoReport((Integer) root, (String) header, (Integer) action, (Integer) input, (Long) icon,
        (Long) trailing, (Long) detail, (String) label);
  }

  /**
   * Each case returns the same cast, so this only works when root holds a ConstraintLayout, as in
   * variants 0, 1, 2 and 4. Variant 3 keeps a LinearLayout there, which fails the cast.
   */
  public final ConstraintLayout getRoot() {
    switch (variant) {
      case 0:
        return (ConstraintLayout) root;
      case 1:
        return (ConstraintLayout) root;
      default:
        return (ConstraintLayout) root;
    }
  }

  /**
   * Reads the calendar style resolved from the theme's materialCalendarStyle attribute.
   * getResourceId returns 0 for any unset index, and the colour list at index 7 supplies the
   * default colour of the Paint stored in label.
   */
  public ReportBuilder(Context context) {
    variant = 5;
    TypedArray array = context.obtainStyledAttributes(ThemeAttributes.resolve(context,
        MaterialCalendar.class.getCanonicalName(), R.attr.materialCalendarStyle).data, Styleables.MATERIAL_CALENDAR);
    root = androidx.appcompat.widget.r_2.b(context, array.getResourceId(4, 0));
    detail = androidx.appcompat.widget.r_2.b(context, array.getResourceId(2, 0));
    header = androidx.appcompat.widget.r_2.b(context, array.getResourceId(3, 0));
    action = androidx.appcompat.widget.r_2.b(context, array.getResourceId(5, 0));
    ColorStateList list = StyledResources.getColorStateList(context, array, 7);
    input = androidx.appcompat.widget.r_2.b(context, array.getResourceId(9, 0));
    icon = androidx.appcompat.widget.r_2.b(context, array.getResourceId(8, 0));
    trailing = androidx.appcompat.widget.r_2.b(context, array.getResourceId(10, 0));
    Paint paint = new Paint();
    label = paint;
    paint.setColor(list.getDefaultColor());
    // Recycle only after the last read, because a TypedArray must not be used once it is recycled.
    array.recycle();
  }

  public ReportBuilder(LinearLayout root, LinearLayout header, ImageView icon, LinearLayout action, TextView label,
      TextView input, TextView trailing, TextView detail) {
    variant = 3;
    this.root = root;
    this.header = header;
    this.icon = icon;
    this.action = action;
    this.label = label;
    this.input = input;
    this.trailing = trailing;
    this.detail = detail;
  }

  public ReportBuilder(ConstraintLayout root, Button action, EditText input, ImageView icon,
      androidx.appcompat.app.c_2 detail, ImageView trailing, ConstraintLayout header, TextView label) {
    variant = 0;
    this.root = root;
    this.action = action;
    this.input = input;
    this.icon = icon;
    this.detail = detail;
    this.trailing = trailing;
    this.header = header;
    this.label = label;
  }

  public ReportBuilder(ConstraintLayout root, ImageView icon, ImageView trailing, LinearLayout action,
      ConstraintLayout header, CircleImageView input, TextView label, TextView detail) {
    variant = 4;
    this.root = root;
    this.icon = icon;
    this.trailing = trailing;
    this.action = action;
    this.header = header;
    this.input = input;
    this.label = label;
    this.detail = detail;
  }

  public ReportBuilder(ConstraintLayout root, CardView action, ConstraintLayout header, ImageView icon,
      TextView label, TextView input, TextView trailing, TextView detail) {
    variant = 2;
    this.root = root;
    this.action = action;
    this.header = header;
    this.icon = icon;
    this.label = label;
    this.input = input;
    this.trailing = trailing;
    this.detail = detail;
  }

  public ReportBuilder(ConstraintLayout root, ConstraintLayout header, ImageView icon,
      androidx.appcompat.app.c_2 detail, NestedScrollView action, RecyclerView input, RelativeLayout trailing,
      TextView label) {
    variant = 1;
    this.root = root;
    this.header = header;
    this.icon = icon;
    this.detail = detail;
    this.action = action;
    this.input = input;
    this.trailing = trailing;
    this.label = label;
  }

  /**
   * Precondition: report must be an ApplicationReport, or the cast throws ClassCastException.
   * Calling buildApplicationReport afterwards rebuilds a report from the copied values, and the
   * build succeeds only if all six required values were non-null.
   */
  public ReportBuilder(Report report) {
    variant = 6;
    ApplicationReport application = (ApplicationReport) report;
    root = application.sdkVersion;
    header = application.gmpAppId;
    action = application.platform;
    input = application.installationUuid;
    icon = application.buildVersion;
    trailing = application.displayVersion;
    detail = application.session;
    label = application.payload;
  }

  /**
   * Delegates to the single-argument constructor, so the result is the same variant 6 builder.
   */
  public ReportBuilder(Report report, int i) {
    this(report);
    variant = 6;
  }
}
