/*
 * Same pattern for add_reminder: inflate builds the tree and calls bind. bind finds the date label
 * and the text input, stores them, and casts the root to NestedScrollView. A missing view aborts
 * bind with a NullPointerException naming its resource.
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

public final class AddReminderBinding {
  private final NestedScrollView rootView;

  public final TextView addReminderDate;

  public final EditText addReminderText;

  private AddReminderBinding(NestedScrollView rootView,
      TextView addReminderDate, EditText addReminderText) {
    this.rootView = rootView;
    this.addReminderDate = addReminderDate;
    this.addReminderText = addReminderText;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static AddReminderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.add_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddReminderBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.add_reminder_date;
      TextView addReminderDate = ViewBindings.findChildViewById(rootView, id);
      if (addReminderDate == null) {
        break missingId;
      }

      id = R.id.add_reminder_text;
      EditText addReminderText = ViewBindings.findChildViewById(rootView, id);
      if (addReminderText == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root of another type fails with
      // ClassCastException rather than with the missing-view message.
      return new AddReminderBinding((NestedScrollView) rootView, addReminderDate, addReminderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
