/*
 * Binds frag_settings_dialog_periods_quantity. Seven ids are required (a confirm button, less and
 * more images, a seek bar, its text, a text and a title), and five are kept: confirm, less, more,
 * seekBar and seekText. The flow matches the other bindings here: inflate unattached, optionally
 * add to parent, then look up each view and cast the root to ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brasafen.media.R;
import androidx.viewbinding.ViewBindings;

public final class FragSettingsDialogPeriodsQuantityBinding {
  private final ConstraintLayout rootView;

  /**
   * The Material FloatingActionButton found under the _confirm id.
   */
  public final FloatingActionButton confirm;

  public final ImageView less;

  public final ImageView more;

  /**
   * The SeekBar from the _seek id. The binding only holds it and sets no range or listener.
   */
  public final SeekBar seekBar;

  /**
   * Found under _seek_text, not under the plain _text id, which bind requires but does not keep.
   */
  public final TextView seekText;

  /**
   * The text and title views are received last and dropped, so they can be reached only by
   * searching from getRoot.
   */
  private FragSettingsDialogPeriodsQuantityBinding(ConstraintLayout rootView,
      FloatingActionButton fragSettingsDialogPeriodsQuantityConfirm,
      ImageView fragSettingsDialogPeriodsQuantityLess,
      ImageView fragSettingsDialogPeriodsQuantityMore,
      SeekBar fragSettingsDialogPeriodsQuantitySeek,
      TextView fragSettingsDialogPeriodsQuantitySeekText,
      TextView fragSettingsDialogPeriodsQuantityText,
      TextView fragSettingsDialogPeriodsQuantityTitle) {
    this.rootView = rootView;
    this.confirm = fragSettingsDialogPeriodsQuantityConfirm;
    this.less = fragSettingsDialogPeriodsQuantityLess;
    this.more = fragSettingsDialogPeriodsQuantityMore;
    this.seekBar = fragSettingsDialogPeriodsQuantitySeek;
    this.seekText = fragSettingsDialogPeriodsQuantitySeekText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragSettingsDialogPeriodsQuantityBinding inflate(
      LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_settings_dialog_periods_quantity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragSettingsDialogPeriodsQuantityBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Confirm is checked first, so a layout lacking both confirm and title reports confirm.
      id = R.id.frag_settings_dialog_periods_quantity_confirm;
      FloatingActionButton fragSettingsDialogPeriodsQuantityConfirm = ViewBindings.findChildViewById(rootView, id);
      if (fragSettingsDialogPeriodsQuantityConfirm == null) {
        break missingId;
      }

      id = R.id.frag_settings_dialog_periods_quantity_less;
      ImageView fragSettingsDialogPeriodsQuantityLess = ViewBindings.findChildViewById(rootView, id);
      if (fragSettingsDialogPeriodsQuantityLess == null) {
        break missingId;
      }

      id = R.id.frag_settings_dialog_periods_quantity_more;
      ImageView fragSettingsDialogPeriodsQuantityMore = ViewBindings.findChildViewById(rootView, id);
      if (fragSettingsDialogPeriodsQuantityMore == null) {
        break missingId;
      }

      id = R.id.frag_settings_dialog_periods_quantity_seek;
      SeekBar fragSettingsDialogPeriodsQuantitySeek = ViewBindings.findChildViewById(rootView, id);
      if (fragSettingsDialogPeriodsQuantitySeek == null) {
        break missingId;
      }

      id = R.id.frag_settings_dialog_periods_quantity_seek_text;
      TextView fragSettingsDialogPeriodsQuantitySeekText = ViewBindings.findChildViewById(rootView, id);
      if (fragSettingsDialogPeriodsQuantitySeekText == null) {
        break missingId;
      }

      id = R.id.frag_settings_dialog_periods_quantity_text;
      TextView fragSettingsDialogPeriodsQuantityText = ViewBindings.findChildViewById(rootView, id);
      if (fragSettingsDialogPeriodsQuantityText == null) {
        break missingId;
      }

      id = R.id.frag_settings_dialog_periods_quantity_title;
      TextView fragSettingsDialogPeriodsQuantityTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragSettingsDialogPeriodsQuantityTitle == null) {
        break missingId;
      }

      return new FragSettingsDialogPeriodsQuantityBinding((ConstraintLayout) rootView,
          fragSettingsDialogPeriodsQuantityConfirm, fragSettingsDialogPeriodsQuantityLess,
          fragSettingsDialogPeriodsQuantityMore, fragSettingsDialogPeriodsQuantitySeek,
          fragSettingsDialogPeriodsQuantitySeekText, fragSettingsDialogPeriodsQuantityText,
          fragSettingsDialogPeriodsQuantityTitle);
    }
    // Reached only through a break; id then holds the first failed lookup, whose resource name
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
