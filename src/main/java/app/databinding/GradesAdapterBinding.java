/*
 * Binds one row of the frag_grades_adapter layout: date, type, weight and hidden texts, an edit
 * image and a GradeCircle. bind resolves the six ids in order below the RelativeLayout root. It
 * returns a fully populated binding or throws a NullPointerException naming the first id it could
 * not resolve. inflate creates the row and delegates to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasafen.media.R;
import com.brasafen.media.view.GradeCircle;

import androidx.viewbinding.ViewBindings;

public final class GradesAdapterBinding {
  private final RelativeLayout root;

  public final TextView date;

  public final ImageView edit;

  public final GradeCircle grade;

  public final TextView hidden;

  public final TextView type;

  public final TextView weight;

  private GradesAdapterBinding(RelativeLayout root, TextView date,
      ImageView edit, GradeCircle grade, TextView hidden,
      TextView type, TextView weight) {
    this.root = root;
    this.date = date;
    this.edit = edit;
    this.grade = grade;
    this.hidden = hidden;
    this.type = type;
    this.weight = weight;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  public static GradesAdapterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With a parent given, the row's layout_ attributes become layout parameters even though it is
    // not attached.
    View root = inflater.inflate(R.layout.frag_grades_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GradesAdapterBinding bind(View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.frag_grades_adapter_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.frag_grades_adapter_edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.frag_grades_adapter_grade;
      // The GradeCircle type is checked at assignment: if this id belongs to another view class, a
      // ClassCastException is thrown instead of the missing-view error.
      GradeCircle grade = ViewBindings.findChildViewById(rootView, id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.frag_grades_adapter_hidden;
      TextView hidden = ViewBindings.findChildViewById(rootView, id);
      if (hidden == null) {
        break missingId;
      }

      id = R.id.frag_grades_adapter_type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.frag_grades_adapter_weight;
      TextView weight = ViewBindings.findChildViewById(rootView, id);
      if (weight == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new GradesAdapterBinding((RelativeLayout) rootView, date, edit, grade, hidden, type,
          weight);
    }
    // For a row lacking only its weight text, the message ends with id/frag_grades_adapter_weight.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
