/*
 * Binds one card of the frag_evaluation_system_adapter layout, exposing its check image, main text
 * and subtext. inflate builds the card and passes its root to bind. bind resolves four ids in
 * order and either returns the binding or throws a NullPointerException naming the first absent
 * id. The root must be a CardView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

public final class EvaluationSystemAdapterBinding {
  private final CardView root;

  public final ImageView fragEvaluationSystemAdapterCheck;

  public final TextView fragEvaluationSystemAdapterSubtext;

  public final TextView fragEvaluationSystemAdapterText;

  private EvaluationSystemAdapterBinding(CardView root, ImageView check,
      ImageView icon, TextView subtext, TextView text) {
    this.root = root;
    this.fragEvaluationSystemAdapterCheck = check;
    this.fragEvaluationSystemAdapterSubtext = subtext;
    this.fragEvaluationSystemAdapterText = text;
  }

  public CardView getRoot() {
    return root;
  }

  public static EvaluationSystemAdapterBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the card's layout_ width and height are honoured, while attachToRoot
    // false keeps it detached until the caller decides.
    View root = inflater.inflate(R.layout.frag_evaluation_system_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EvaluationSystemAdapterBinding bind(View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.frag_evaluation_system_adapter_check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      // The icon must be present for bind to succeed; a card layout without it throws.
      id = R.id.frag_evaluation_system_adapter_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.frag_evaluation_system_adapter_subtext;
      TextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.frag_evaluation_system_adapter_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the card's root is not a CardView.
      return new EvaluationSystemAdapterBinding((CardView) rootView, check, icon, subtext, text);
    }
    // For a card lacking only its subtext, the message ends with
    // id/frag_evaluation_system_adapter_subtext.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
