/*
 * Binds the frag_grades_dialog_subject layout, whose root is a RelativeLayout. It exposes the
 * close text, the delete and edit buttons, the GradeCircle and the subject text. bind checks nine
 * ids in a fixed order, including an average text, top and bottom layouts and the button row. The
 * binding is constructed only when all nine are found; otherwise a NullPointerException names the
 * first absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasafen.media.R;
import com.brasafen.media.view.GradeCircle;

import androidx.viewbinding.ViewBindings;

public final class GradeSubjectDialogBinding {
  private final RelativeLayout rootView;

  public final TextView closeText;

  public final Button deleteButton;

  public final Button editButton;

  public final GradeCircle gradeCircle;

  public final TextView subjectText;

  /**
   * Nine views are passed in but only five are assigned to fields. averageText, bottom, buttons
   * and top only have to exist for bind to succeed.
   */
  private GradeSubjectDialogBinding(RelativeLayout rootView,
      TextView averageText, RelativeLayout bottom,
      LinearLayout buttons, TextView closeText, Button deleteButton,
      Button editButton, GradeCircle gradeCircle,
      TextView subjectText, RelativeLayout top) {
    this.rootView = rootView;
    this.closeText = closeText;
    this.deleteButton = deleteButton;
    this.editButton = editButton;
    this.gradeCircle = gradeCircle;
    this.subjectText = subjectText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static GradeSubjectDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout root rather than a parent. addView runs
    // only if attachToParent is true.
    View root = inflater.inflate(R.layout.frag_grades_dialog_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GradeSubjectDialogBinding bind(View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The first id checked is the average text. If it is absent, the exception names it even
      // when later ids are missing too.
      id = R.id.frag_grades_dialog_subject_average_text;
      TextView averageText = ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }

      id = R.id.frag_grades_dialog_subject_bottom;
      RelativeLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      // The LinearLayout holding the buttons is checked separately from the delete and edit
      // buttons it contains.
      id = R.id.frag_grades_dialog_subject_buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.frag_grades_dialog_subject_close;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      id = R.id.frag_grades_dialog_subject_delete;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.frag_grades_dialog_subject_edit;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      // The view is cast to GradeCircle through findChildViewById's generic return type. The view
      // under this id must therefore have that type.
      id = R.id.frag_grades_dialog_subject_grade;
      GradeCircle gradeCircle = ViewBindings.findChildViewById(rootView, id);
      if (gradeCircle == null) {
        break missingId;
      }

      id = R.id.frag_grades_dialog_subject_subject;
      TextView subjectText = ViewBindings.findChildViewById(rootView, id);
      if (subjectText == null) {
        break missingId;
      }

      id = R.id.frag_grades_dialog_subject_top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the dialog root is not a RelativeLayout.
      return new GradeSubjectDialogBinding((RelativeLayout) rootView, averageText, bottom, buttons,
          closeText, deleteButton, editButton, gradeCircle, subjectText, top);
    }
    // The message shows the failed id as a "package:type/name" string, not as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
