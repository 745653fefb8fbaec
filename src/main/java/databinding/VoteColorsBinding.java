/*
 * View binding for the grade-colour screen. inflate inflates the frag_grades_colors layout and
 * attaches it to parent only when asked, then calls bind. bind looks up the add button, the
 * default-colour swatch and the list by id, and wraps them with the root. A missing view makes
 * bind throw a NullPointerException that names the first id not found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brasafen.media.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

/**
 * Views of frag_grades_colors, the grade colours screen: the default-colour swatch, the list of
 * colour conditions and the add button.
 */
public final class VoteColorsBinding {
  private final RelativeLayout rootView;

  public final FloatingActionButton addButton;

  public final ImageView defaultColor;

  public final RecyclerView list;

  private VoteColorsBinding(RelativeLayout rootView, FloatingActionButton addButton,
      ImageView defaultColor, RecyclerView list) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.defaultColor = defaultColor;
    this.list = list;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static VoteColorsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching and added to parent by hand, so the root passed to
    // bind is always the inflated layout and never parent; parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.frag_grades_colors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VoteColorsBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of the labelled block with id still holding that view's id, so
    // a single error path serves all three lookups.
    missingId: {
      id = R.id.frag_grades_colors_add;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.frag_grades_colors_default_color;
      ImageView defaultColor = ViewBindings.findChildViewById(rootView, id);
      if (defaultColor == null) {
        break missingId;
      }

      id = R.id.frag_grades_colors_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new VoteColorsBinding((RelativeLayout) rootView, addButton, defaultColor, list);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
