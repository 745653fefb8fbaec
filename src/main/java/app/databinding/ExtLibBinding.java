/*
 * Binds the frag_ext_lib layout, a RelativeLayout root holding one RecyclerView. inflate builds it
 * and bind looks up the single list id, returning the binding or throwing a NullPointerException
 * with the id's resource name when it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

public final class ExtLibBinding {
  private final RelativeLayout root;

  public final RecyclerView list;

  private ExtLibBinding(RelativeLayout root, RecyclerView list) {
    this.root = root;
    this.list = list;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  public static ExtLibBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only provides layout parameters here; the view is added only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_ext_lib, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExtLibBinding bind(View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.frag_ext_lib_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // A root other than RelativeLayout makes this cast throw.
      return new ExtLibBinding((RelativeLayout) rootView, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
