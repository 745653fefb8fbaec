/*
 * Builds a typed holder for the add_homework layout. inflate creates the view tree and passes it
 * to bind. bind looks up the date label, the subject label and the text input by id and keeps them
 * in public final fields, or throws naming the first id it cannot find. The root must be a
 * NestedScrollView, and getRoot returns that same root.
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

public final class AddHomeworkBinding {
  private final NestedScrollView rootView;

  public final TextView addHomeworkDate;

  public final TextView addHomeworkSubject;

  public final EditText addHomeworkText;

  private AddHomeworkBinding(NestedScrollView rootView,
      TextView addHomeworkDate, TextView addHomeworkSubject,
      EditText addHomeworkText) {
    this.rootView = rootView;
    this.addHomeworkDate = addHomeworkDate;
    this.addHomeworkSubject = addHomeworkSubject;
    this.addHomeworkText = addHomeworkText;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static AddHomeworkBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters without adding the
    // view, so the view is added at most once, by the explicit addView below.
    View root = inflater.inflate(R.layout.add_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddHomeworkBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // id is set before each lookup so the exception after the block names exactly the view that
      // failed. For example, a layout missing only the subject view passes this lookup, stops at
      // the second, and reports add_homework_subject.
      id = R.id.add_homework_date;
      TextView addHomeworkDate = ViewBindings.findChildViewById(rootView, id);
      if (addHomeworkDate == null) {
        break missingId;
      }

      id = R.id.add_homework_subject;
      TextView addHomeworkSubject = ViewBindings.findChildViewById(rootView, id);
      if (addHomeworkSubject == null) {
        break missingId;
      }

      id = R.id.add_homework_text;
      EditText addHomeworkText = ViewBindings.findChildViewById(rootView, id);
      if (addHomeworkText == null) {
        break missingId;
      }

      return new AddHomeworkBinding((NestedScrollView) rootView, addHomeworkDate,
          addHomeworkSubject, addHomeworkText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
