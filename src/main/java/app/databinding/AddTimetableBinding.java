/*
 * Binds the add_timetable layout, whose four TextViews are all kept as public fields. bind fetches
 * them in alphabetical id order and builds the holder only when all four exist; otherwise it
 * throws with the name of the first absent id. Use inflate when no view exists yet; call bind
 * alone on a root that is already inflated.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.brasafen.media.R;
import androidx.viewbinding.ViewBindings;

public final class AddTimetableBinding {
  private final NestedScrollView rootView;

  public final TextView addTimetableDayOfWeek;

  public final TextView addTimetableEndTime;

  public final TextView addTimetableStartTime;

  public final TextView addTimetableSubject;

  private AddTimetableBinding(NestedScrollView rootView,
      TextView addTimetableDayOfWeek, TextView addTimetableEndTime,
      TextView addTimetableStartTime, TextView addTimetableSubject) {
    this.rootView = rootView;
    this.addTimetableDayOfWeek = addTimetableDayOfWeek;
    this.addTimetableEndTime = addTimetableEndTime;
    this.addTimetableStartTime = addTimetableStartTime;
    this.addTimetableSubject = addTimetableSubject;
  }

  /**
   * Returns the exact root given to bind, typed as NestedScrollView because bind casts it.
   */
  public NestedScrollView getRoot() {
    return rootView;
  }

  public static AddTimetableBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching the view, so attachment happens only through
    // the explicit addView, and only once.
    View root = inflater.inflate(R.layout.add_timetable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddTimetableBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.add_timetable_day_of_week;
      TextView addTimetableDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (addTimetableDayOfWeek == null) {
        break missingId;
      }

      // End time is checked before start time, so when both are missing the message names the end
      // time id.
      id = R.id.add_timetable_end_time;
      TextView addTimetableEndTime = ViewBindings.findChildViewById(rootView, id);
      if (addTimetableEndTime == null) {
        break missingId;
      }

      id = R.id.add_timetable_start_time;
      TextView addTimetableStartTime = ViewBindings.findChildViewById(rootView, id);
      if (addTimetableStartTime == null) {
        break missingId;
      }

      id = R.id.add_timetable_subject;
      TextView addTimetableSubject = ViewBindings.findChildViewById(rootView, id);
      if (addTimetableSubject == null) {
        break missingId;
      }

      return new AddTimetableBinding((NestedScrollView) rootView, addTimetableDayOfWeek,
          addTimetableEndTime, addTimetableStartTime, addTimetableSubject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
