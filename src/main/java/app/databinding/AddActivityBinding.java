/*
 * Gives typed access to the views of one inflated layout whose root is a RelativeLayout. inflate
 * builds the view tree and hands its root to bind. bind looks up the button, toolbar and frame
 * under that root and passes them to the private constructor. A caller that already has the root
 * can call bind directly; either way, a missing view ends in a NullPointerException that names its
 * id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

public final class AddActivityBinding {
  private final RelativeLayout rootView;

  public final Button addButton;

  public final FrameLayout mainFrame;

  public final Toolbar toolbar;

  private AddActivityBinding(RelativeLayout rootView, Button addButton,
      Toolbar toolbar, FrameLayout mainFrame) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.toolbar = toolbar;
    this.mainFrame = mainFrame;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AddActivityBinding inflate(LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  public static AddActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself rather than the
    // parent, which is the view bind needs. Attaching, when asked for, is done afterwards with
    // addView.
    View root = inflater.inflate(R.layout.activity_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddActivityBinding bind(View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activity_add_button;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.activity_add_toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.main_frag;
      FrameLayout mainFrame = ViewBindings.findChildViewById(rootView, id);
      if (mainFrame == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast throws ClassCastException if
      // rootView is not a RelativeLayout, for example when bind is given the root of some other
      // layout.
      return new AddActivityBinding((RelativeLayout) rootView, addButton, toolbar, mainFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
