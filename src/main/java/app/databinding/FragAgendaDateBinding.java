/*
 * Binds the frag_agenda_date layout, whose root must be a ConstraintLayout, and exposes its date
 * and title TextViews. inflate builds the tree and hands it to bind. bind requires three ids,
 * including imageView2, before constructing; otherwise it throws with the name of the first
 * missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.brasafen.media.R;

public final class FragAgendaDateBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fragAgendaDateDate;

  @NonNull
  public final TextView fragAgendaDateTitle;

  /**
   * date is stored as fragAgendaDateDate and title as fragAgendaDateTitle. imageView2 must exist
   * for bind to succeed but is not stored.
   */
  private FragAgendaDateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView date,
      @NonNull TextView title, @NonNull ImageView imageView2) {
    this.rootView = rootView;
    this.fragAgendaDateDate = date;
    this.fragAgendaDateTitle = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAgendaDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; addView below attaches only on request and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.frag_agenda_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAgendaDateBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The lookups run date, title, imageView2. If title is absent, the block exits with id set to
    // frag_agenda_date_title, and imageView2 is never checked.
    missingId: {
      id = R.id.frag_agenda_date_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.frag_agenda_date_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
      return new FragAgendaDateBinding((ConstraintLayout) rootView, date, title, imageView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
