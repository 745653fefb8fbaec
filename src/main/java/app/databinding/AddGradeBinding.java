/*
 * Binds the add_grade form, a NestedScrollView with date, type, note, hide switch, grade and
 * weight entries. It exposes each entry together with the LinearLayout that contains it, so the
 * caller can reach both the input and its surrounding row. bind resolves ten ids one after another
 * and builds the binding only if every one of them is found. Otherwise it throws a
 * NullPointerException naming the first id that is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

public final class AddGradeBinding {
  private final NestedScrollView rootView;

  public final TextView addGradeDate;

  public final EditText addGradeGrade;

  /**
   * The container of addGradeGrade, kept apart from the EditText itself.
   */
  public final LinearLayout gradeContainer;

  public final TextView addGradeGradeSelection;

  /**
   * The container of addGradeGradeSelection.
   */
  public final LinearLayout gradeSelectionContainer;

  public final SwitchCompat addGradeHide;

  public final EditText addGradeNote;

  public final TextView addGradeType;

  public final EditText addGradeWeight;

  /**
   * The container of addGradeWeight.
   */
  public final LinearLayout weightContainer;

  private AddGradeBinding(NestedScrollView rootView, TextView date,
      EditText grade, LinearLayout gradeContainer,
      TextView gradeSelection, LinearLayout gradeSelectionContainer,
      SwitchCompat hide, EditText note, TextView type,
      EditText weight, LinearLayout weightContainer) {
    this.rootView = rootView;
    this.addGradeDate = date;
    this.addGradeGrade = grade;
    this.gradeContainer = gradeContainer;
    this.addGradeGradeSelection = gradeSelection;
    this.gradeSelectionContainer = gradeSelectionContainer;
    this.addGradeHide = hide;
    this.addGradeNote = note;
    this.addGradeType = type;
    this.addGradeWeight = weight;
    this.weightContainer = weightContainer;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static AddGradeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the layout root; attaching is then done
    // manually so bind still receives that root.
    View root = inflater.inflate(R.layout.add_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddGradeBinding bind(View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, and id always holds the one being tried. If both
      // add_grade_note and add_grade_weight are absent, the loop breaks at the note lookup, so the
      // exception names add_grade_note and the weight is never checked.
      id = R.id.add_grade_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.add_grade_grade;
      EditText grade = ViewBindings.findChildViewById(rootView, id);
      if (grade == null) {
        break missingId;
      }

      // Each container is checked on its own, so a layout that keeps the inner EditText but drops
      // its wrapping LinearLayout still fails here.
      id = R.id.add_grade_grade_container;
      LinearLayout gradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (gradeContainer == null) {
        break missingId;
      }

      id = R.id.add_grade_grade_selection;
      TextView gradeSelection = ViewBindings.findChildViewById(rootView, id);
      if (gradeSelection == null) {
        break missingId;
      }

      id = R.id.add_grade_grade_selection_container;
      LinearLayout gradeSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (gradeSelectionContainer == null) {
        break missingId;
      }

      id = R.id.add_grade_hide;
      SwitchCompat hide = ViewBindings.findChildViewById(rootView, id);
      if (hide == null) {
        break missingId;
      }

      id = R.id.add_grade_note;
      EditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.add_grade_type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.add_grade_weight;
      EditText weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      id = R.id.add_grade_weight_container;
      LinearLayout weightContainer = ViewBindings.findChildViewById(rootView, id);
      if (weightContainer == null) {
        break missingId;
      }

      // All ten views have been found by this point. The cast throws ClassCastException if the
      // root is not a NestedScrollView.
      return new AddGradeBinding((NestedScrollView) rootView, date, grade, gradeContainer,
          gradeSelection, gradeSelectionContainer, hide, note, type, weight, weightContainer);
    }
    // Converts the failed id to its "package:type/name" string, so the message shows a readable
    // resource name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
