/*
 * Binds activity_login, whose root is a RelativeLayout. It exposes the close image and the frame
 * that holds the main content. bind finds both views by id. It takes the top layout directly from
 * the root instead of looking it up.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

public final class LoginActivityBinding {
  private final RelativeLayout rootView;

  public final ImageView closeImage;

  public final FrameLayout mainFrame;

  private LoginActivityBinding(RelativeLayout rootView, ImageView closeImage,
      RelativeLayout topLayout, FrameLayout mainFrame) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.mainFrame = mainFrame;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LoginActivityBinding inflate(LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root receives no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  public static LoginActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the inflater returns the layout root; addView attaches it only when
    // requested.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoginActivityBinding bind(View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.frag_login_login_close;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      // The top layout is the root itself, so no id lookup or null check is needed. The cast
      // throws ClassCastException here, before main_frag is searched, if the root is not a
      // RelativeLayout.
      RelativeLayout topLayout = (RelativeLayout) rootView;

      id = R.id.main_frag;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      // topLayout is passed to the constructor but is not stored. The root is still available
      // through getRoot.
      return new LoginActivityBinding((RelativeLayout) rootView, closeImage, topLayout, mainFrame);
    }
    // id still holds the failed lookup, either the close image or main_frag. It is rendered as
    // "package:type/name" in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
