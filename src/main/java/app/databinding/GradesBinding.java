/*
 * Gives typed access to the frag_grades screen: an add button, a GradeCircle for the average with
 * its bar and text, a bottom bar, a fumetto container, the list, a loading bar and a period label.
 * inflate builds the layout under a CoordinatorLayout root and hands it to bind. bind needs eleven
 * ids in a fixed order and stops at the first absent one with a NullPointerException naming it.
 * The add button is the Material FloatingActionButton, a different class from the calendar
 * binding's buttons, so the two cannot be handled as one type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brasafen.media.R;
import com.brasafen.media.view.GradeCircle;

import androidx.viewbinding.ViewBindings;

public final class GradesBinding {
  private final CoordinatorLayout root;

  public final FloatingActionButton addButton;

  public final GradeCircle average;

  public final RelativeLayout averageBar;

  public final TextView averageText;

  public final RelativeLayout bottomBar;

  /**
   * The fumetto container; its image has a separate id that bind also requires.
   */
  public final RelativeLayout fumetto;

  public final RecyclerView list;

  public final ProgressBar loadingBar;

  public final TextView period;

  private GradesBinding(CoordinatorLayout root,
      FloatingActionButton addButton, GradeCircle average,
      RelativeLayout averageBar, TextView averageText,
      RelativeLayout bottomBar, RelativeLayout fumetto,
      ImageView fumettoImg, RecyclerView list, ProgressBar loadingBar,
      RelativeLayout mainLayout, TextView period) {
    this.root = root;
    this.addButton = addButton;
    this.average = average;
    this.averageBar = averageBar;
    this.averageText = averageText;
    this.bottomBar = bottomBar;
    this.fumetto = fumetto;
    this.list = list;
    this.loadingBar = loadingBar;
    this.period = period;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

  public static GradesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the CoordinatorLayout root is returned even when it is then added
    // to parent.
    View root = inflater.inflate(R.layout.frag_grades, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GradesBinding bind(View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.frag_grades_add;
      // The Material FloatingActionButton is the type checked at assignment; a button of another
      // FAB class with this id throws ClassCastException.
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.frag_grades_average;
      GradeCircle average = ViewBindings.findChildViewById(rootView, id);
      if (average == null) {
        break missingId;
      }

      id = R.id.frag_grades_average_bar;
      RelativeLayout averageBar = ViewBindings.findChildViewById(rootView, id);
      if (averageBar == null) {
        break missingId;
      }

      id = R.id.frag_grades_average_text;
      TextView averageText = ViewBindings.findChildViewById(rootView, id);
      if (averageText == null) {
        break missingId;
      }

      id = R.id.frag_grades_bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.frag_grades_fumetto;
      RelativeLayout fumetto = ViewBindings.findChildViewById(rootView, id);
      if (fumetto == null) {
        break missingId;
      }

      // This image and the main layout further down are required too; a layout lacking either
      // makes bind throw even when every other view is present.
      id = R.id.frag_grades_fumetto_img;
      ImageView fumettoImg = ViewBindings.findChildViewById(rootView, id);
      if (fumettoImg == null) {
        break missingId;
      }

      id = R.id.frag_grades_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.frag_grades_loading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.frag_grades_main;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.frag_grades_period;
      TextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed; a root that is not a
      // CoordinatorLayout throws ClassCastException.
      return new GradesBinding((CoordinatorLayout) rootView, addButton, average, averageBar,
          averageText, bottomBar, fumetto, fumettoImg, list, loadingBar, mainLayout, period);
    }
    // If both the average bar and the period are missing, only the average bar is named, since it
    // is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
