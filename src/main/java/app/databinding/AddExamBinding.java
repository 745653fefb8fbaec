/*
 * Binds the add_exam layout, a NestedScrollView holding date, subject, text and type views.
 * inflate creates the tree and bind resolves the four ids under its root, in a fixed order. Only
 * the three-argument inflate exists here, so callers must supply a parent, or null with
 * attachToParent false.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

public final class AddExamBinding {
  private final NestedScrollView rootView;

  public final TextView addExamDate;

  public final TextView addExamSubject;

  public final EditText addExamText;

  public final TextView addExamType;

  private AddExamBinding(NestedScrollView rootView, TextView date,
      TextView subject, EditText text, TextView type) {
    this.rootView = rootView;
    this.addExamDate = date;
    this.addExamSubject = subject;
    this.addExamText = text;
    this.addExamType = type;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static AddExamBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the call returns its root, not the parent. addView
    // below attaches it only when requested, and only after inflation has finished.
    View root = inflater.inflate(R.layout.add_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddExamBinding bind(View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_exam_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.add_exam_subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.add_exam_text;
      // The text entry is looked up as an EditText, while the other three views are TextViews.
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.add_exam_type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a NestedScrollView.
      return new AddExamBinding((NestedScrollView) rootView, date, subject, text, type);
    }
    // getResourceName turns the int id back into its "package:type/name" form for the message. It
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
