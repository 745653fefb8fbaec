/*
 * Binds one frag_ext_lib_card view: a library name text and two buttons with the ids license and
 * website. bind finds the three ids in that order under the RelativeLayout root and throws naming
 * the first absent one. inflate is the entry point when no view exists yet.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

public final class ExtLibCardBinding {
  private final RelativeLayout root;

  public final TextView libName;

  public final Button license;

  public final Button website;

  private ExtLibCardBinding(RelativeLayout root, TextView libName,
      Button license, Button website) {
    this.root = root;
    this.libName = libName;
    this.license = license;
    this.website = website;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  public static ExtLibCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_ext_lib_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExtLibCardBinding bind(View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      // These ids carry no layout prefix, but only views below rootView are searched, so the same
      // id used in another layout does not affect this lookup.
      id = R.id.libName;
      TextView libName = ViewBindings.findChildViewById(rootView, id);
      if (libName == null) {
        break missingId;
      }

      id = R.id.license;
      Button license = ViewBindings.findChildViewById(rootView, id);
      if (license == null) {
        break missingId;
      }

      id = R.id.website;
      Button website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ExtLibCardBinding((RelativeLayout) rootView, libName, license, website);
    }
    // E.g. a card without its website button produces a message ending in id/website.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
