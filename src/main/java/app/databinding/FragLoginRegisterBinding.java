/*
 * Binds frag_login_register. bind requires sixteen ids: five TextInputLayouts, five inner inputs
 * (email, name, surname, password, password repeat), a LinearLayout fields container, the next
 * button, two guidelines, an image and a text. It keeps the five inputs and the next button under
 * short names. inflate inflates unattached, optionally adds the view to parent, then binds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brasafen.media.R;
import androidx.viewbinding.ViewBindings;

public final class FragLoginRegisterBinding {
  private final ConstraintLayout rootView;

  public final TextInputEditText email;

  public final TextInputEditText name;

  public final Button next;

  public final TextInputEditText password;

  /**
   * Found under frag_login_register_password_repeat. The binding only holds the view and compares
   * nothing with password.
   */
  public final TextInputEditText passwordRepeat;

  public final TextInputEditText surname;

  /**
   * Sixteen views come in and six are kept. The layouts, container, guidelines, image and text
   * exist only to make bind fail when they are missing.
   */
  private FragLoginRegisterBinding(ConstraintLayout rootView,
      TextInputLayout editText, TextInputLayout editText2,
      TextInputLayout editText3, TextInputLayout editText34,
      TextInputLayout editText45,
      TextInputEditText fragLoginRegisterEmail,
      LinearLayout fragLoginRegisterFieldsContainer,
      TextInputEditText fragLoginRegisterName,
      Button fragLoginRegisterNext,
      TextInputEditText fragLoginRegisterPassword,
      TextInputEditText fragLoginRegisterPasswordRepeat,
      TextInputEditText fragLoginRegisterSurname, Guideline guideline,
      Guideline guideline2, ImageView imageView3,
      TextView textView) {
    this.rootView = rootView;
    this.email = fragLoginRegisterEmail;
    this.name = fragLoginRegisterName;
    this.next = fragLoginRegisterNext;
    this.password = fragLoginRegisterPassword;
    this.passwordRepeat = fragLoginRegisterPasswordRepeat;
    this.surname = fragLoginRegisterSurname;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragLoginRegisterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null when attachToParent is false; passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.frag_login_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragLoginRegisterBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Worked order: if only surname is missing, eleven lookups succeed and the exception names
      // frag_login_register_surname, the twelfth id checked.
      id = R.id.editText;
      TextInputLayout editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editText2;
      TextInputLayout editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.editText3;
      TextInputLayout editText3 = ViewBindings.findChildViewById(rootView, id);
      if (editText3 == null) {
        break missingId;
      }

      id = R.id.editText34;
      TextInputLayout editText34 = ViewBindings.findChildViewById(rootView, id);
      if (editText34 == null) {
        break missingId;
      }

      id = R.id.editText45;
      TextInputLayout editText45 = ViewBindings.findChildViewById(rootView, id);
      if (editText45 == null) {
        break missingId;
      }

      id = R.id.frag_login_register_email;
      TextInputEditText fragLoginRegisterEmail = ViewBindings.findChildViewById(rootView, id);
      if (fragLoginRegisterEmail == null) {
        break missingId;
      }

      // The container is required but not exposed, so removing it from the layout breaks bind.
      id = R.id.frag_login_register_fields_container;
      LinearLayout fragLoginRegisterFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragLoginRegisterFieldsContainer == null) {
        break missingId;
      }

      id = R.id.frag_login_register_name;
      TextInputEditText fragLoginRegisterName = ViewBindings.findChildViewById(rootView, id);
      if (fragLoginRegisterName == null) {
        break missingId;
      }

      id = R.id.frag_login_register_next;
      Button fragLoginRegisterNext = ViewBindings.findChildViewById(rootView, id);
      if (fragLoginRegisterNext == null) {
        break missingId;
      }

      id = R.id.frag_login_register_password;
      TextInputEditText fragLoginRegisterPassword = ViewBindings.findChildViewById(rootView, id);
      if (fragLoginRegisterPassword == null) {
        break missingId;
      }

      id = R.id.frag_login_register_password_repeat;
      TextInputEditText fragLoginRegisterPasswordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (fragLoginRegisterPasswordRepeat == null) {
        break missingId;
      }

      id = R.id.frag_login_register_surname;
      TextInputEditText fragLoginRegisterSurname = ViewBindings.findChildViewById(rootView, id);
      if (fragLoginRegisterSurname == null) {
        break missingId;
      }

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

      // The ConstraintLayout cast runs only after all sixteen lookups have passed.
      return new FragLoginRegisterBinding((ConstraintLayout) rootView, editText, editText2,
          editText3, editText34, editText45, fragLoginRegisterEmail, fragLoginRegisterFieldsContainer,
          fragLoginRegisterName, fragLoginRegisterNext, fragLoginRegisterPassword,
          fragLoginRegisterPasswordRepeat, fragLoginRegisterSurname, guideline, guideline2,
          imageView3, textView);
    }
    // getResourceName turns the leftover id into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
