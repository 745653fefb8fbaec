/*
 * Binds the frag_login_email_confirm layout, whose root is a ConstraintLayout. It exposes the
 * open, refresh and resend buttons and the text view. bind also requires two guidelines, an image
 * and a second text view before it constructs the binding. Lookups go in a fixed order, and the
 * first missing id is reported in a NullPointerException.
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

public final class EmailConfirmBinding {
  private final ConstraintLayout rootView;

  public final Button open;

  public final Button refresh;

  public final Button resend;

  public final TextView text;

  /**
   * Eight views arrive, but only the three buttons and text are assigned. The rest are required
   * only by bind.
   */
  private EmailConfirmBinding(ConstraintLayout rootView, Button open,
      Button refresh, Button resend, TextView text,
      Guideline guideline, Guideline guideline2, ImageView imageView3,
      TextView textView) {
    this.rootView = rootView;
    this.open = open;
    this.refresh = refresh;
    this.resend = resend;
    this.text = text;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static EmailConfirmBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the layout root. Any attaching happens
    // afterwards via addView.
    View root = inflater.inflate(R.layout.frag_login_email_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmailConfirmBinding bind(View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frag_login_email_confirm_open;
      Button open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.frag_login_email_confirm_refresh;
      Button refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.frag_login_email_confirm_resend;
      Button resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      // The exposed text view uses the layout-specific id frag_login_email_confirm_text, while
      // textView further down uses the plain id textView. The two are different views.
      id = R.id.frag_login_email_confirm_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // These last four ids are shared in name with other login layouts, but each one is resolved
      // only under this rootView.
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

      // The cast throws ClassCastException unless the root is a ConstraintLayout.
      return new EmailConfirmBinding((ConstraintLayout) rootView, open, refresh, resend, text,
          guideline, guideline2, imageView3, textView);
    }
    // getResourceName gives the "package:type/name" form of the failed id. It throws
    // Resources.NotFoundException if that id does not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
