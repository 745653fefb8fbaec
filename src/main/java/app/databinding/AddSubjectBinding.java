/*
 * Binds the add_subject layout. bind checks four ids in order (coefficient, name, name container,
 * weight switch) and keeps three of them in fields. inflate is a shortcut that inflates the layout
 * and then binds it. The root is cast to NestedScrollView only once every lookup has succeeded.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;

import com.brasafen.media.R;
import androidx.viewbinding.ViewBindings;

public final class AddSubjectBinding {
  private final NestedScrollView rootView;

  public final EditText addSubjectCoefficient;

  public final EditText addSubjectName;

  public final SwitchCompat addSubjectUseWeight;

  /**
   * addSubjectNameContainer is accepted but not stored, so callers can reach it only by searching
   * from getRoot. bind still requires it, so a layout without it makes bind throw.
   */
  private AddSubjectBinding(NestedScrollView rootView,
      EditText addSubjectCoefficient, EditText addSubjectName,
      LinearLayout addSubjectNameContainer,
      SwitchCompat addSubjectUseWeight) {
    this.rootView = rootView;
    this.addSubjectCoefficient = addSubjectCoefficient;
    this.addSubjectName = addSubjectName;
    this.addSubjectUseWeight = addSubjectUseWeight;
  }

  public NestedScrollView getRoot() {
    return rootView;
  }

  public static AddSubjectBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_subject, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddSubjectBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Lookups run in declaration order. If both the coefficient and the name are absent, only the
    // coefficient id is reported, because the first break skips the rest.
    missingId: {
      id = R.id.add_subject_coefficient;
      EditText addSubjectCoefficient = ViewBindings.findChildViewById(rootView, id);
      if (addSubjectCoefficient == null) {
        break missingId;
      }

      id = R.id.add_subject_name;
      EditText addSubjectName = ViewBindings.findChildViewById(rootView, id);
      if (addSubjectName == null) {
        break missingId;
      }

      id = R.id.add_subject_name_container;
      LinearLayout addSubjectNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (addSubjectNameContainer == null) {
        break missingId;
      }

      id = R.id.add_subject_use_weight;
      SwitchCompat addSubjectUseWeight = ViewBindings.findChildViewById(rootView, id);
      if (addSubjectUseWeight == null) {
        break missingId;
      }

      return new AddSubjectBinding((NestedScrollView) rootView, addSubjectCoefficient,
          addSubjectName, addSubjectNameContainer, addSubjectUseWeight);
    }
    // getResourceName returns the full name in package:type/entry form, and that name becomes the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
