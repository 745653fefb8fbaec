/*
 * bind walks six ids in a fixed order: the two LinearLayouts first, then from, text1, text2 and
 * to. It leaves the labeled block at the first null. inflate inflates the dialog layout and
 * delegates to bind. The result exposes four views, and getRoot returns the RelativeLayout itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasafen.media.R;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for dialog_evaluation_system_custom, whose root must be a RelativeLayout. It keeps the
 * from and to inputs, text2, and text1 as label. The two field containers are required but not stored.
 */
public final class DialogEvaluationSystemCustomBinding {
  private final RelativeLayout rootView;

  public final EditText dialogEvaluationSystemCustomFrom;

  public final TextView dialogEvaluationSystemCustomText2;

  /**
   * Holds the view found under dialog_evaluation_system_custom_text1; there is no field named
   * after text1, so code looking for it must use label.
   */
  public final TextView label;

  public final EditText dialogEvaluationSystemCustomTo;

  /**
   * Receives all six looked-up views but keeps four. The two LinearLayouts serve only to make bind
   * fail when they are absent.
   */
  private DialogEvaluationSystemCustomBinding(RelativeLayout rootView,
      LinearLayout dialogEvaluationSystemCustomField,
      LinearLayout dialogEvaluationSystemCustomFieldDesc,
      EditText dialogEvaluationSystemCustomFrom,
      TextView dialogEvaluationSystemCustomText1,
      TextView dialogEvaluationSystemCustomText2,
      EditText dialogEvaluationSystemCustomTo) {
    this.rootView = rootView;
    this.dialogEvaluationSystemCustomFrom = dialogEvaluationSystemCustomFrom;
    this.dialogEvaluationSystemCustomText2 = dialogEvaluationSystemCustomText2;
    this.label = dialogEvaluationSystemCustomText1;
    this.dialogEvaluationSystemCustomTo = dialogEvaluationSystemCustomTo;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogEvaluationSystemCustomBinding inflate(
      LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_evaluation_system_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogEvaluationSystemCustomBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Example: a layout that has every view except field_desc passes this check, fails the next
      // one, and the exception names field_desc.
      id = R.id.dialog_evaluation_system_custom_field;
      LinearLayout dialogEvaluationSystemCustomField = ViewBindings.findChildViewById(rootView, id);
      if (dialogEvaluationSystemCustomField == null) {
        break missingId;
      }

      id = R.id.dialog_evaluation_system_custom_field_desc;
      LinearLayout dialogEvaluationSystemCustomFieldDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogEvaluationSystemCustomFieldDesc == null) {
        break missingId;
      }

      id = R.id.dialog_evaluation_system_custom_from;
      EditText dialogEvaluationSystemCustomFrom = ViewBindings.findChildViewById(rootView, id);
      if (dialogEvaluationSystemCustomFrom == null) {
        break missingId;
      }

      id = R.id.dialog_evaluation_system_custom_text1;
      TextView dialogEvaluationSystemCustomText1 = ViewBindings.findChildViewById(rootView, id);
      if (dialogEvaluationSystemCustomText1 == null) {
        break missingId;
      }

      id = R.id.dialog_evaluation_system_custom_text2;
      TextView dialogEvaluationSystemCustomText2 = ViewBindings.findChildViewById(rootView, id);
      if (dialogEvaluationSystemCustomText2 == null) {
        break missingId;
      }

      id = R.id.dialog_evaluation_system_custom_to;
      EditText dialogEvaluationSystemCustomTo = ViewBindings.findChildViewById(rootView, id);
      if (dialogEvaluationSystemCustomTo == null) {
        break missingId;
      }

      // The cast happens last, so a root that is not a RelativeLayout passes every lookup and then
      // fails with ClassCastException.
      return new DialogEvaluationSystemCustomBinding((RelativeLayout) rootView,
          dialogEvaluationSystemCustomField, dialogEvaluationSystemCustomFieldDesc,
          dialogEvaluationSystemCustomFrom, dialogEvaluationSystemCustomText1,
          dialogEvaluationSystemCustomText2, dialogEvaluationSystemCustomTo);
    }
    // The message is built only on failure, from the id left by the last assignment before the
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
