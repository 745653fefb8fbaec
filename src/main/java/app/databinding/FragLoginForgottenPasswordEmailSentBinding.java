/*
 * Holds views of the frag_login_forgotten_password_email_sent layout. bind requires six views (a
 * back button, a message, two guidelines, an image and a text) but exposes only back and message.
 * inflate produces an unattached root, optionally adds it to parent, and then binds it. The root
 * is cast to ConstraintLayout.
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

import com.brasafen.media.R;
import androidx.viewbinding.ViewBindings;

public final class FragLoginForgottenPasswordEmailSentBinding {
  private final ConstraintLayout rootView;

  /**
   * The Button looked up as frag_login_forgotten_password_email_sent_back, exposed under the
   * shorter name back.
   */
  public final Button back;

  public final TextView message;

  /**
   * The guidelines, the image and the plain text view are accepted only to complete the required
   * set. They stay reachable only by searching from getRoot.
   */
  private FragLoginForgottenPasswordEmailSentBinding(ConstraintLayout rootView,
      Button fragLoginForgottenPasswordEmailSentBack,
      TextView fragLoginForgottenPasswordEmailSentMessage,
      Guideline guideline, Guideline guideline2,
      ImageView imageView3, TextView textView) {
    this.rootView = rootView;
    this.back = fragLoginForgottenPasswordEmailSentBack;
    this.message = fragLoginForgottenPasswordEmailSentMessage;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragLoginForgottenPasswordEmailSentBinding inflate(
      LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_login_forgotten_password_email_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragLoginForgottenPasswordEmailSentBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.frag_login_forgotten_password_email_sent_back;
      Button fragLoginForgottenPasswordEmailSentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragLoginForgottenPasswordEmailSentBack == null) {
        break missingId;
      }

      id = R.id.frag_login_forgotten_password_email_sent_message;
      TextView fragLoginForgottenPasswordEmailSentMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragLoginForgottenPasswordEmailSentMessage == null) {
        break missingId;
      }

      // From here on the ids are generic (guideline, guideline2, imageView3, textView) and are
      // also looked up by the other login bindings. Any layout bound here must still define each
      // of them under its root.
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

      return new FragLoginForgottenPasswordEmailSentBinding((ConstraintLayout) rootView,
          fragLoginForgottenPasswordEmailSentBack, fragLoginForgottenPasswordEmailSentMessage,
          guideline, guideline2, imageView3, textView);
    }
    // For example, with imageView3 absent, id still holds imageView3's id at this point, and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
