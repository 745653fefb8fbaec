/*
 * Binds the frag_agenda layout, whose root must be a CoordinatorLayout, to typed fields. These
 * cover its floating action menu and three add buttons, the filter navigation bar, the list, the
 * progress bar and two RelativeLayouts. inflate turns the layout into a view tree and passes its
 * root to bind. bind looks up eleven ids in a fixed order and builds the instance only if all are
 * found; otherwise it throws, naming the first id that is absent. fumettoImg and main must exist
 * but the constructor drops them, so nine views plus the root are exposed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.brasafen.media.R;

public final class FragAgendaBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The three add buttons and addMenu use types from the com.github.clans.fab library, not the
   * Material FloatingActionButton used in FragSubjectsBinding and FragTimetableBinding, so their
   * methods differ.
   */
  @NonNull
  public final FloatingActionButton addExamButton;

  @NonNull
  public final FloatingActionButton addHomeworkButton;

  @NonNull
  public final FloatingActionMenu addMenu;

  @NonNull
  public final FloatingActionButton addReminderButton;

  @NonNull
  public final RelativeLayout alpha;

  @NonNull
  public final BottomNavigationView filters;

  @NonNull
  public final RelativeLayout fumetto;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loading;

  /**
   * Takes every view bind found, in bind's lookup order. fumettoImg and main are not stored, so
   * their only role is to make binding fail when they are missing.
   */
  private FragAgendaBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addExamButton,
      @NonNull FloatingActionButton addHomeworkButton, @NonNull FloatingActionMenu addMenu,
      @NonNull FloatingActionButton addReminderButton, @NonNull RelativeLayout alpha,
      @NonNull BottomNavigationView filters, @NonNull RelativeLayout fumetto,
      @NonNull ImageView fumettoImg, @NonNull RecyclerView list, @NonNull ProgressBar loading,
      @NonNull RelativeLayout main) {
    this.rootView = rootView;
    this.addExamButton = addExamButton;
    this.addHomeworkButton = addHomeworkButton;
    this.addMenu = addMenu;
    this.addReminderButton = addReminderButton;
    this.alpha = alpha;
    this.filters = filters;
    this.fumetto = fumetto;
    this.list = list;
    this.loading = loading;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAgendaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params but is not attached to, because of the false argument.
    // Attaching is done by hand below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.frag_agenda, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAgendaBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // A break jumps past all later lookups, so only the first missing view in this order is
    // reported. For example, if frag_agenda_list is missing while the eight lookups before it
    // succeed, the block exits there and loading and main are never looked up.
    missingId: {
      id = R.id.frag_agenda_add_exam;
      FloatingActionButton addExamButton = ViewBindings.findChildViewById(rootView, id);
      if (addExamButton == null) {
        break missingId;
      }

      id = R.id.frag_agenda_add_homework;
      FloatingActionButton addHomeworkButton = ViewBindings.findChildViewById(rootView, id);
      if (addHomeworkButton == null) {
        break missingId;
      }

      id = R.id.frag_agenda_add_menu;
      FloatingActionMenu addMenu = ViewBindings.findChildViewById(rootView, id);
      if (addMenu == null) {
        break missingId;
      }

      id = R.id.frag_agenda_add_reminder;
      FloatingActionButton addReminderButton = ViewBindings.findChildViewById(rootView, id);
      if (addReminderButton == null) {
        break missingId;
      }

      id = R.id.frag_agenda_alpha;
      RelativeLayout alpha = ViewBindings.findChildViewById(rootView, id);
      if (alpha == null) {
        break missingId;
      }

      id = R.id.frag_agenda_filters;
      BottomNavigationView filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.frag_agenda_fumetto;
      RelativeLayout fumetto = ViewBindings.findChildViewById(rootView, id);
      if (fumetto == null) {
        break missingId;
      }

      id = R.id.frag_agenda_fumetto_img;
      ImageView fumettoImg = ViewBindings.findChildViewById(rootView, id);
      if (fumettoImg == null) {
        break missingId;
      }

      id = R.id.frag_agenda_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.frag_agenda_loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.frag_agenda_main;
      RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a CoordinatorLayout.
      return new FragAgendaBinding((CoordinatorLayout) rootView, addExamButton, addHomeworkButton,
          addMenu, addReminderButton, alpha, filters, fumetto, fumettoImg, list, loading, main);
    }
    // getResourceName converts the int id to its resource name, so the message says which view is
    // missing instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
