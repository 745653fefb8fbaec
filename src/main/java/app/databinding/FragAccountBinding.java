/*
 * Binds the frag_account layout to typed fields. inflate builds the view tree and passes its root
 * to bind. bind looks up eight required ids in a fixed order and either returns an instance or
 * throws, naming the first id it could not find. The root must be a NestedScrollView, because bind
 * casts it. Six views are public final fields and the root comes from getRoot; the two
 * LinearLayouts must exist but are not kept.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.brasafen.media.R;

public final class FragAccountBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView backupDate;

  @NonNull
  public final TextView backupText;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final Button logout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView surname;

  /**
   * Receives every view bind found. addGradeWeightContainer and nameContainer are accepted but
   * never stored, so nothing can reach them through this binding.
   */
  private FragAccountBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout addGradeWeightContainer, @NonNull TextView birthday,
      @NonNull Button logout, @NonNull TextView name,
      @NonNull LinearLayout nameContainer, @NonNull TextView surname,
      @NonNull TextView backupDate, @NonNull TextView backupText) {
    this.rootView = rootView;
    this.backupDate = backupDate;
    this.backupText = backupText;
    this.birthday = birthday;
    this.logout = logout;
    this.name = name;
    this.surname = surname;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to the root, and false stops the inflater from
    // attaching it; attaching happens below only on request. When attachToParent is true, parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.frag_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAccountBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // A break skips every later lookup, so when several views are absent only the first in this
    // order is reported. For example, if frag_account_name is missing, the block exits at that
    // lookup and the container, surname and backup lookups never run.
    missingId: {
      id = R.id.add_grade_weight_container;
      LinearLayout addGradeWeightContainer = ViewBindings.findChildViewById(rootView, id);
      if (addGradeWeightContainer == null) {
        break missingId;
      }

      id = R.id.frag_account_birthday;
      TextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.frag_account_logout;
      Button logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.frag_account_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.frag_account_name_container;
      LinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.frag_account_surname;
      TextView surname = ViewBindings.findChildViewById(rootView, id);
      if (surname == null) {
        break missingId;
      }

      id = R.id.frag_account_backup_date;
      TextView backupDate = ViewBindings.findChildViewById(rootView, id);
      if (backupDate == null) {
        break missingId;
      }

      id = R.id.frag_account_backup_text;
      TextView backupText = ViewBindings.findChildViewById(rootView, id);
      if (backupText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root view is not a NestedScrollView.
      return new FragAccountBinding((NestedScrollView) rootView, addGradeWeightContainer, birthday,
          logout, name, nameContainer, surname, backupDate, backupText);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
