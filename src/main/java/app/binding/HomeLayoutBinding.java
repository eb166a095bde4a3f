/*
 * Keeps one of eight field layouts in a single class. Seven constructors fill the ten shared
 * Object fields with the views of different screens, and one builds a config update client and
 * keeps its dependencies. The variant number that each constructor writes tells which runtime type
 * sits in each field, so a reader must know the variant before casting. getRoot reads only root
 * and casts it. Every field is final, so nothing changes after construction.
 */
package app.binding;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.s2_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import config.ConfigCache;
import config.ConfigMetadata;
import config.ConfigUpdateClient;
import config.FetchHandler;
import core.AppInstance;
import installation.InstallationProvider;
import layout.IncludedLayout;
import ui.CustomView;

/**
 * Shared holder: variants 0 to 6 keep the views of a layout, variant 7 keeps the
 * dependencies of a config update client in the same fields.
 */
public final class HomeLayoutBinding {
  /**
   * Each constructor sets its own value from 0 to 7, and no two constructors share a value.
   */
  public final int variant;
  /**
   * All slots are Object so that each variant can put a different type under the same name. For
   * example, actionView is an s2_2 in variant 3, a Button in variants 0, 4 and 5, a SeekBar in 6,
   * a CustomView in 1, a CardView in 2 and a FetchHandler in 7.
   */
  public final Object footerView;
  public final Object actionView;
  public final Object leadingView;
  public final Object panelView;
  public final Object headerView;
  public final Object root;
  public final Object secondaryView;
  public final Object contentView;
  public final Object containerView;
  public final Object labelView;

  /**
   * Variant 3: root and containerView are both ConstraintLayouts, contentView is a RecyclerView
   * and secondaryView is a NestedScrollView.
   */
  public HomeLayoutBinding(RelativeLayout footerView, s2_2 actionView, ImageView leadingView, LinearLayout panelView,
      androidx.appcompat.app.c_2 headerView, ConstraintLayout root, NestedScrollView secondaryView,
      RecyclerView contentView, ConstraintLayout containerView, TextView labelView) {
    variant = 3;
    this.footerView = footerView;
    this.actionView = actionView;
    this.leadingView = leadingView;
    this.panelView = panelView;
    this.headerView = headerView;
    this.root = root;
    this.secondaryView = secondaryView;
    this.contentView = contentView;
    this.containerView = containerView;
    this.labelView = labelView;
  }

  /**
   * Every case returns the same cast, so the variant makes no difference here. The call only
   * succeeds when root holds a ConstraintLayout, as in variants 0 to 6. In variant 7 root is a
   * LinkedHashSet, and the cast throws ClassCastException.
   */
  public final ConstraintLayout getRoot() {
    int kind = variant;
    Object layout = this.root;
    switch (kind) {
      case 0:
        return (ConstraintLayout) layout;
      case 1:
        return (ConstraintLayout) layout;
      case 2:
        return (ConstraintLayout) layout;
      case 4:
        return (ConstraintLayout) layout;
      default:
        return (ConstraintLayout) layout;
    }
  }

  /**
   * Variant 4: contentView is an EditText, secondaryView is an ImageView, and footerView is a
   * TextView.
   */
  public HomeLayoutBinding(ConstraintLayout root, Button actionView, EditText contentView, ImageView leadingView,
      LinearLayout panelView, androidx.appcompat.app.c_2 headerView, ImageView secondaryView,
      ConstraintLayout containerView, TextView labelView, TextView footerView) {
    variant = 4;
    this.root = root;
    this.actionView = actionView;
    this.contentView = contentView;
    this.leadingView = leadingView;
    this.panelView = panelView;
    this.headerView = headerView;
    this.secondaryView = secondaryView;
    this.containerView = containerView;
    this.labelView = labelView;
    this.footerView = footerView;
  }

  /**
   * Variant 0: the same types as variant 4 in every slot except footerView, which holds a
   * RelativeLayout instead of a TextView.
   */
  public HomeLayoutBinding(ConstraintLayout root, Button actionView, ImageView leadingView, ImageView secondaryView,
      EditText contentView, LinearLayout panelView, androidx.appcompat.app.c_2 headerView,
      ConstraintLayout containerView, RelativeLayout footerView, TextView labelView) {
    variant = 0;
    this.root = root;
    this.actionView = actionView;
    this.leadingView = leadingView;
    this.secondaryView = secondaryView;
    this.contentView = contentView;
    this.panelView = panelView;
    this.headerView = headerView;
    this.containerView = containerView;
    this.footerView = footerView;
    this.labelView = labelView;
  }

  /**
   * Variant 6: actionView, contentView and panelView hold SeekBars, containerView holds an
   * ImageView, and headerView and footerView hold TextViews.
   */
  public HomeLayoutBinding(ConstraintLayout root, ImageView leadingView, ImageView secondaryView,
      ImageView containerView, SeekBar actionView, SeekBar contentView, SeekBar panelView, TextView labelView,
      TextView headerView, TextView footerView) {
    variant = 6;
    this.root = root;
    this.leadingView = leadingView;
    this.secondaryView = secondaryView;
    this.containerView = containerView;
    this.actionView = actionView;
    this.contentView = contentView;
    this.panelView = panelView;
    this.labelView = labelView;
    this.headerView = headerView;
    this.footerView = footerView;
  }

  /**
   * Variant 1: footerView holds an IncludedLayout, actionView holds a CustomView, and
   * containerView, contentView and panelView hold FrameLayouts.
   */
  public HomeLayoutBinding(ConstraintLayout root, ImageView leadingView, androidx.appcompat.app.c_2 headerView,
      ImageView secondaryView, FrameLayout containerView, TextView labelView, CustomView actionView,
      FrameLayout contentView, FrameLayout panelView, IncludedLayout footerView) {
    variant = 1;
    this.root = root;
    this.leadingView = leadingView;
    this.headerView = headerView;
    this.secondaryView = secondaryView;
    this.containerView = containerView;
    this.labelView = labelView;
    this.actionView = actionView;
    this.contentView = contentView;
    this.panelView = panelView;
    this.footerView = footerView;
  }

  /**
   * Variant 5: leadingView holds a ConstraintLayout, and panelView and secondaryView hold
   * TextViews, so casts written for other variants' leadingView fail here.
   */
  public HomeLayoutBinding(ConstraintLayout root, TextView labelView, Button actionView, EditText contentView,
      androidx.appcompat.app.c_2 headerView, ConstraintLayout containerView, ConstraintLayout leadingView,
      TextView secondaryView, RelativeLayout footerView, TextView panelView) {
    variant = 5;
    this.root = root;
    this.labelView = labelView;
    this.actionView = actionView;
    this.contentView = contentView;
    this.headerView = headerView;
    this.containerView = containerView;
    this.leadingView = leadingView;
    this.secondaryView = secondaryView;
    this.footerView = footerView;
    this.panelView = panelView;
  }

  /**
   * Variant 2: actionView holds a CardView and contentView a ScrollView; panelView, headerView and
   * footerView are TextViews.
   */
  public HomeLayoutBinding(ConstraintLayout root, CardView actionView, TextView labelView, ImageView leadingView,
      ImageView secondaryView, ConstraintLayout containerView, ScrollView contentView, TextView panelView,
      TextView headerView, TextView footerView) {
    variant = 2;
    this.root = root;
    this.actionView = actionView;
    this.labelView = labelView;
    this.leadingView = leadingView;
    this.secondaryView = secondaryView;
    this.containerView = containerView;
    this.contentView = contentView;
    this.panelView = panelView;
    this.headerView = headerView;
    this.footerView = footerView;
  }

  // Variant 7: root holds the listener set, containerView the update client, headerView the namespace.
  public HomeLayoutBinding(AppInstance app, InstallationProvider installations, FetchHandler fetchHandler,
      ConfigCache cache, Context context, ConfigMetadata metadata, ScheduledExecutorService executor) {
    variant = 7;
    // The set is created first because the client constructor takes it. Afterwards this field and
    // the client refer to the same LinkedHashSet instance, which keeps insertion order and ignores
    // duplicate entries.
    root = new LinkedHashSet<>();
    // The raw Set cast is needed because root is declared as Object.
    containerView = new ConfigUpdateClient(app, installations, fetchHandler, cache, context, (Set) root, metadata,
        executor);
    // Each dependency is also kept in a slot, so it stays reachable from this holder next to the
    // client.
    this.leadingView = app;
    this.actionView = fetchHandler;
    this.secondaryView = installations;
    this.contentView = cache;
    this.panelView = context;
    headerView = "firebase";
    this.footerView = metadata;
    this.labelView = executor;
  }
}
