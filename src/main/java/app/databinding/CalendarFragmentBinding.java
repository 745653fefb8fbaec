/*
 * Holds typed references to the views of the frag_calendar layout. These are a floating action
 * menu with exam, homework and reminder buttons, the calendar view, the event list and its
 * container, and the loading, empty and title views. Callers either use inflate, which builds the
 * layout and hands its root to bind, or call bind on a view tree that already exists. bind looks
 * up every required id in a fixed order and either returns a fully populated instance or throws a
 * NullPointerException naming the first id it could not find. The root must be a
 * CoordinatorLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.kizitonwose.calendarview.CalendarView;
import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

public final class CalendarFragmentBinding {
  /**
   * The root passed to bind, cast to CoordinatorLayout; getRoot returns it.
   */
  private final CoordinatorLayout rootView;

  public final FloatingActionButton addExamButton;

  public final FloatingActionButton addHomeworkButton;

  public final FloatingActionMenu addMenu;

  public final FloatingActionButton addReminderButton;

  public final RelativeLayout alphaLayout;

  public final CalendarView calendarView;

  public final LinearLayout emptyLayout;

  public final LinearLayout eventsContainer;

  public final RecyclerView list;

  public final ProgressBar loadingBar;

  public final TextView titleDate;

  private CalendarFragmentBinding(CoordinatorLayout rootView,
      FloatingActionButton addExamButton,
      FloatingActionButton addHomeworkButton, FloatingActionMenu addMenu,
      FloatingActionButton addReminderButton, RelativeLayout alphaLayout,
      CalendarView calendarView, LinearLayout emptyLayout,
      LinearLayout eventsContainer, RecyclerView list,
      ProgressBar loadingBar, LinearLayout mainLayout,
      TextView titleDate) {
    this.rootView = rootView;
    this.addExamButton = addExamButton;
    this.addHomeworkButton = addHomeworkButton;
    this.addMenu = addMenu;
    this.addReminderButton = addReminderButton;
    this.alphaLayout = alphaLayout;
    this.calendarView = calendarView;
    this.emptyLayout = emptyLayout;
    this.eventsContainer = eventsContainer;
    this.list = list;
    this.loadingBar = loadingBar;
    this.titleDate = titleDate;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static CalendarFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root and not parent; a
    // non-null parent still supplies layout parameters, while a null parent leaves the root's
    // layout_ attributes without them.
    View root = inflater.inflate(R.layout.frag_calendar, parent, false);
    // Attaching is done by hand after inflation, so attachToParent true with a null parent fails
    // with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CalendarFragmentBinding bind(View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    // Each failed lookup breaks out of this labelled block to the error path below, skipping the
    // constructor, so reaching the return means every view was found.
    missingId: {
      // Ids are checked in this order and only the first missing one is reported: if both add_exam
      // and calendar were absent, the message would name add_exam.
      id = R.id.frag_calendar_add_exam;
      // The generic result is cast to the declared type at assignment, so a view with this id but
      // of another class throws ClassCastException instead of reaching the null check.
      FloatingActionButton addExamButton = ViewBindings.findChildViewById(rootView, id);
      if (addExamButton == null) {
        break missingId;
      }

      id = R.id.frag_calendar_add_homework;
      FloatingActionButton addHomeworkButton = ViewBindings.findChildViewById(rootView, id);
      if (addHomeworkButton == null) {
        break missingId;
      }

      id = R.id.frag_calendar_add_menu;
      FloatingActionMenu addMenu = ViewBindings.findChildViewById(rootView, id);
      if (addMenu == null) {
        break missingId;
      }

      id = R.id.frag_calendar_add_reminder;
      FloatingActionButton addReminderButton = ViewBindings.findChildViewById(rootView, id);
      if (addReminderButton == null) {
        break missingId;
      }

      id = R.id.frag_calendar_alpha;
      RelativeLayout alphaLayout = ViewBindings.findChildViewById(rootView, id);
      if (alphaLayout == null) {
        break missingId;
      }

      id = R.id.frag_calendar_calendar;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.frag_calendar_empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.frag_calendar_events_container;
      LinearLayout eventsContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventsContainer == null) {
        break missingId;
      }

      id = R.id.frag_calendar_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.frag_calendar_loading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // The main layout is required like the others; a layout without it makes bind throw.
      id = R.id.frag_calendar_main;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.frag_calendar_title_date;
      TextView titleDate = ViewBindings.findChildViewById(rootView, id);
      if (titleDate == null) {
        break missingId;
      }

      // The root is cast only after all children are found; a root that is not a CoordinatorLayout
      // throws ClassCastException here.
      return new CalendarFragmentBinding((CoordinatorLayout) rootView, addExamButton,
          addHomeworkButton, addMenu, addReminderButton, alphaLayout, calendarView, emptyLayout,
          eventsContainer, list, loadingBar, mainLayout, titleDate);
    }
    // id still holds the lookup that failed; getResourceName gives the package:type/entry form,
    // e.g. one ending in id/frag_calendar_list when the list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
