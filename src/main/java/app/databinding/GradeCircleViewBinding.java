/*
 * Binds the view_grade_circle layout: a circle image, a crown image, a grade text with its own
 * container, and a loading bar. inflate builds the layout and bind requires all five ids in a
 * fixed order. It either returns the binding or throws a NullPointerException that names the first
 * absent id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

public final class GradeCircleViewBinding {
  public final ImageView circle;

  public final ImageView crown;

  public final TextView grade;

  public final RelativeLayout gradeContainer;

  public final ProgressBar loadingBar;

  private GradeCircleViewBinding(RelativeLayout rootView, ImageView circle,
      ImageView crown, TextView grade,
      RelativeLayout gradeContainer, ProgressBar loadingBar) {
    this.circle = circle;
    this.crown = crown;
    this.grade = grade;
    this.gradeContainer = gradeContainer;
    this.loadingBar = loadingBar;
  }

  public static GradeCircleViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout's own root is returned; it is added to parent only on
    // request.
    View root = inflater.inflate(R.layout.view_grade_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GradeCircleViewBinding bind(View rootView) {
    // The id being looked up is kept so that a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.view_grade_circle_circle;
      ImageView circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.view_grade_circle_crown;
      ImageView crown = ViewBindings.findChildViewById(rootView, id);
      if (crown == null) {
        break missingId;
      }

      id = R.id.view_grade_circle_grade;
      TextView grade = ViewBindings.findChildViewById(rootView, id);
      if (grade == null) {
        break missingId;
      }

      // The container is looked up separately from the grade text, so the layout must give both
      // their own ids.
      id = R.id.view_grade_circle_grade_container;
      RelativeLayout gradeContainer = ViewBindings.findChildViewById(rootView, id);
      if (gradeContainer == null) {
        break missingId;
      }

      id = R.id.view_grade_circle_loading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // The root is cast only after all five children are found; a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new GradeCircleViewBinding((RelativeLayout) rootView, circle, crown, grade,
          gradeContainer, loadingBar);
    }
    // A layout missing only its loading bar yields a message ending in
    // id/view_grade_circle_loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
