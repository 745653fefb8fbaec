/*
 * Binds the frag_subjects_adapter layout, whose root must be a RelativeLayout, to five typed child
 * views. Among them is a GradeCircle from the app's own view package. inflate builds the tree and
 * passes it to bind. bind checks each id in order, throwing with the first missing id's name.
 * Every view bind looks up is kept as a public field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.brasafen.media.R;
import com.brasafen.media.view.GradeCircle;

public final class FragSubjectsAdapterBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView coefficient;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView edit;

  /**
   * The lookup's result is assigned as a GradeCircle, so a view with this id of another class
   * fails with ClassCastException rather than binding.
   */
  @NonNull
  public final GradeCircle grade;

  @NonNull
  public final TextView name;

  /**
   * Stores all five views passed in; none is dropped.
   */
  private FragSubjectsAdapterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView coefficient, @NonNull TextView date, @NonNull ImageView edit,
      @NonNull GradeCircle grade, @NonNull TextView name) {
    this.rootView = rootView;
    this.coefficient = coefficient;
    this.date = date;
    this.edit = edit;
    this.grade = grade;
    this.name = name;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSubjectsAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but without attaching. When attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.frag_subjects_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragSubjectsAdapterBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Lookups run coefficient, date, edit, grade, name. If edit is missing, the block exits after
    // the third lookup and the message names frag_subjects_adapter_edit.
    missingId: {
      id = R.id.frag_subjects_adapter_coefficient;
      TextView coefficient = ViewBindings.findChildViewById(rootView, id);
      if (coefficient == null) {
        break missingId;
      }

      id = R.id.frag_subjects_adapter_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.frag_subjects_adapter_edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.frag_subjects_adapter_grade;
      GradeCircle grade = ViewBindings.findChildViewById(rootView, id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.frag_subjects_adapter_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragSubjectsAdapterBinding((RelativeLayout) rootView, coefficient, date, edit,
          grade, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
