/*
 * Binds the frag_login_complete_details layout, whose root is a ConstraintLayout. bind requires
 * eleven views to be present, in a fixed order, before it builds the binding. Only five of them
 * are stored in public fields: birthday, genderGroup, female, next and privacy. If any of the
 * eleven is missing, the view found so far are dropped and a NullPointerException is thrown naming
 * the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

public final class CompleteDetailsBinding {
  private final ConstraintLayout rootView;

  public final TextInputEditText birthday;

  public final RadioGroup genderGroup;

  public final RadioButton female;

  public final Button next;

  public final CheckBox privacy;

  /**
   * Receives every view that bind resolved but assigns only five of them to fields. Adding a field
   * means adding both the assignment here and the argument in bind.
   */
  private CompleteDetailsBinding(ConstraintLayout rootView,
      TextInputLayout name, TextInputEditText birthday,
      RadioGroup genderGroup, RadioButton female, RadioButton male,
      Button next, CheckBox privacy, Guideline guideline,
      Guideline guideline2, ImageView imageView3, TextView textView) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.genderGroup = genderGroup;
    this.female = female;
    this.next = next;
    this.privacy = privacy;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CompleteDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root. addView then attaches that root
    // only when the caller asks for it.
    View root = inflater.inflate(R.layout.frag_login_complete_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CompleteDetailsBinding bind(View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The name entry is resolved as a TextInputLayout, not as an edit text. Its id must exist,
      // or bind fails before any other lookup runs.
      id = R.id.editText2;
      TextInputLayout name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.frag_login_complete_details_birthday;
      TextInputEditText birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.frag_login_complete_details_gender;
      RadioGroup genderGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderGroup == null) {
        break missingId;
      }

      // Of the two gender radio buttons, only female is kept as a field; male must still be
      // present for bind to succeed.
      id = R.id.frag_login_complete_details_gender_female;
      RadioButton female = ViewBindings.findChildViewById(rootView, id);
      if (female == null) {
        break missingId;
      }

      id = R.id.frag_login_complete_details_gender_male;
      RadioButton male = ViewBindings.findChildViewById(rootView, id);
      if (male == null) {
        break missingId;
      }

      id = R.id.frag_login_complete_details_next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.frag_login_complete_details_privacy;
      CheckBox privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      // The guidelines, the image and textView take part only as a presence check. Removing any of
      // them from this layout makes bind throw even though no field refers to them.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the given view is not a
      // ConstraintLayout.
      return new CompleteDetailsBinding((ConstraintLayout) rootView, name, birthday, genderGroup,
          female, male, next, privacy, guideline, guideline2, imageView3, textView);
    }
    // The id left over from the failed step becomes a "package:type/name" string in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
