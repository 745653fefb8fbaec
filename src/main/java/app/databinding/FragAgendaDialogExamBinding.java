/*
 * Binds the frag_agenda_dialog_exam layout, whose root must be a RelativeLayout, to typed fields.
 * These are the close icon, two buttons and five TextViews. inflate builds the tree and passes its
 * root to bind. bind looks up eleven ids in order and constructs the binding only when all exist;
 * otherwise it throws, naming the first missing one. The buttons container, the text container and
 * top are required but not kept, so eight child views are exposed.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.brasafen.media.R;

public final class FragAgendaDialogExamBinding {
  /**
   * Top-level RelativeLayout of the inflated layout, exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView complete;

  @NonNull
  public final TextView date;

  @NonNull
  public final Button delete;

  @NonNull
  public final Button edit;

  /**
   * Holds the view found under frag_agenda_dialog_exam_subject; the constructor's subject
   * parameter is stored here under this longer name.
   */
  @NonNull
  public final TextView fragAgendaDialogExamSubject;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView year;

  /**
   * Receives all eleven views found by bind. buttons, textContainer and top are dropped here, so
   * callers cannot reach them through the binding.
   */
  private FragAgendaDialogExamBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttons, @NonNull ImageView close, @NonNull TextView complete,
      @NonNull TextView date, @NonNull Button delete, @NonNull Button edit,
      @NonNull TextView subject, @NonNull TextView text,
      @NonNull LinearLayout textContainer, @NonNull RelativeLayout top, @NonNull TextView year) {
    this.rootView = rootView;
    this.close = close;
    this.complete = complete;
    this.date = date;
    this.delete = delete;
    this.edit = edit;
    this.fragAgendaDialogExamSubject = subject;
    this.text = text;
    this.year = year;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragAgendaDialogExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the root. The manual addView below requires parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.frag_agenda_dialog_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragAgendaDialogExamBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The lookup order decides which id is reported when several are absent, because the first
    // break ends the block. For example, if only frag_agenda_dialog_exam_year is missing, all ten
    // earlier lookups succeed and the message names the year id.
    missingId: {
      id = R.id.frag_agenda_dialog_exam_buttons;
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.frag_agenda_dialog_exam_close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.frag_agenda_dialog_exam_complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.frag_agenda_dialog_exam_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.frag_agenda_dialog_exam_delete;
      Button delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.frag_agenda_dialog_exam_edit;
      Button edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.frag_agenda_dialog_exam_subject;
      TextView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.frag_agenda_dialog_exam_text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.frag_agenda_dialog_exam_text_container;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.frag_agenda_dialog_exam_top;
      RelativeLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.frag_agenda_dialog_exam_year;
      TextView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a RelativeLayout.
      return new FragAgendaDialogExamBinding((RelativeLayout) rootView, buttons, close, complete,
          date, delete, edit, subject, text, textContainer, top, year);
    }
    // getResourceName maps the stored int id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
