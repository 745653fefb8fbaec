/*
 * Binds one card from frag_grades_colors_card: a RelativeLayout holding a colour image, a
 * condition text and a delete image. inflate builds the card and bind resolves those three ids in
 * order. A missing view ends in a NullPointerException naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

public final class GradeColorCardBinding {
  private final RelativeLayout rootView;

  public final ImageView color;

  public final TextView condition;

  public final ImageView delete;

  private GradeColorCardBinding(RelativeLayout rootView, ImageView color,
      TextView condition, ImageView delete) {
    this.rootView = rootView;
    this.color = color;
    this.condition = condition;
    this.delete = delete;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static GradeColorCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The card is inflated unattached so this returns the card root. When attachToParent is true,
    // addView attaches it afterwards.
    View root = inflater.inflate(R.layout.frag_grades_colors_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GradeColorCardBinding bind(View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // Two of the three views are ImageViews; condition is the only TextView.
      id = R.id.frag_grades_colors_color;
      ImageView color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.frag_grades_colors_condition;
      TextView condition = ViewBindings.findChildViewById(rootView, id);
      if (condition == null) {
        break missingId;
      }

      id = R.id.frag_grades_colors_delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the card root is not a RelativeLayout.
      return new GradeColorCardBinding((RelativeLayout) rootView, color, condition, delete);
    }
    // The id of the failed lookup is converted to its "package:type/name" string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
