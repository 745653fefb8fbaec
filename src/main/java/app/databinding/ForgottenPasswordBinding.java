/*
 * Binds the frag_login_forgotten_password layout, whose root is a ConstraintLayout. Callers use
 * only the email entry and the next button. bind still insists that all eight listed views exist,
 * checking them in order. The first one it cannot find is named in a NullPointerException, and no
 * binding is returned.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

public final class ForgottenPasswordBinding {
  private final ConstraintLayout rootView;

  public final TextInputEditText email;

  public final Button next;

  /**
   * Only email and next are stored. The other six arguments are passed in because bind required
   * them, so dropping one of them from the layout still breaks binding.
   */
  private ForgottenPasswordBinding(ConstraintLayout rootView,
      TextInputLayout editText, TextInputEditText email, Button next,
      Guideline guideline, Guideline guideline2, ImageView imageView3,
      TextView text, TextView textView) {
    this.rootView = rootView;
    this.email = email;
    this.next = next;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ForgottenPasswordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so its result is the layout root that bind needs. addView
    // attaches it only on request.
    View root = inflater.inflate(R.layout.frag_login_forgotten_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ForgottenPasswordBinding bind(View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The wrapper TextInputLayout is looked up under the id editText, separately from the email
      // field inside it, and both must be found.
      id = R.id.editText;
      TextInputLayout editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.frag_login_forgotten_password_email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.frag_login_forgotten_password_next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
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

      // This layout's text view uses the plain id text, not a frag_login_ prefixed one as in the
      // e-mail confirmation screen.
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ForgottenPasswordBinding((ConstraintLayout) rootView, editText, email, next,
          guideline, guideline2, imageView3, text, textView);
    }
    // The message carries the resource name of the first missing id, for example the form
    // "package:id/text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
