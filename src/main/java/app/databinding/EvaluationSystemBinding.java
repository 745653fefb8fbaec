/*
 * Binds the frag_evaluation_system layout, a NestedScrollView holding a title text and a
 * RecyclerView. inflate builds the layout. bind checks that both ids exist, list first, before
 * wrapping them with the root. Any missing id ends in a NullPointerException that names it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

public final class EvaluationSystemBinding {
  private final NestedScrollView root;

  public final RecyclerView list;

  public final TextView title;

  private EvaluationSystemBinding(NestedScrollView root, RecyclerView list,
      TextView title) {
    this.root = root;
    this.list = list;
    this.title = title;
  }

  public NestedScrollView getRoot() {
    return root;
  }

  public static EvaluationSystemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_evaluation_system, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EvaluationSystemBinding bind(View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    // If the list is missing the title is never searched, so when both are absent the error names
    // the list.
    missingId: {
      id = R.id.frag_evaluation_system_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.frag_evaluation_system_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new EvaluationSystemBinding((NestedScrollView) rootView, list, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
