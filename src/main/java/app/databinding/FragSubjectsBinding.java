/*
 * Binds the frag_subjects layout, whose root must be a CoordinatorLayout, to typed fields. These
 * include an add button, an average GradeCircle, bar containers, a list, a progress bar and a
 * period TextView. inflate turns the layout into a view tree and passes its root to bind. bind
 * looks up thirteen ids in a fixed order and builds the binding only if all are present; otherwise
 * it throws, naming the first missing id. fumettoImg, fumettoimportImg and main must exist but are
 * not stored, leaving ten public view fields plus the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brasafen.media.R;
import com.brasafen.media.view.GradeCircle;

public final class FragSubjectsBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Material FloatingActionButton, unlike the com.github.clans.fab buttons in FragAgendaBinding.
   */
  @NonNull
  public final FloatingActionButton addButton;

  /**
   * Bound from frag_subjects_average; as a GradeCircle, a view of another class under that id
   * would fail with ClassCastException at lookup.
   */
  @NonNull
  public final GradeCircle averageGrade;

  @NonNull
  public final RelativeLayout averageBar;

  @NonNull
  public final RelativeLayout averageBarContent;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final RelativeLayout fumetto;

  /**
   * Bound from frag_subjects_fumetto_import; the field name keeps its lower-case spelling.
   */
  @NonNull
  public final RelativeLayout fumettoimport;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView period;

  /**
   * Takes the thirteen views bind found. fumettoImg, fumettoimportImg and main are accepted but
   * not assigned, so they are only checked for presence.
   */
  private FragSubjectsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull GradeCircle averageGrade,
      @NonNull RelativeLayout averageBar, @NonNull RelativeLayout averageBarContent,
      @NonNull RelativeLayout bottomBar, @NonNull RelativeLayout fumetto,
      @NonNull ImageView fumettoImg, @NonNull RelativeLayout fumettoimport,
      @NonNull ImageView fumettoimportImg, @NonNull RecyclerView list,
      @NonNull ProgressBar loading, @NonNull RelativeLayout main, @NonNull TextView period) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.averageGrade = averageGrade;
    this.averageBar = averageBar;
    this.averageBarContent = averageBarContent;
    this.bottomBar = bottomBar;
    this.fumetto = fumetto;
    this.fumettoimport = fumettoimport;
    this.list = list;
    this.loading = loading;
    this.period = period;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragSubjectsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only, because of the false argument. Attaching happens
    // below when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_subjects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragSubjectsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Each break skips all later lookups, so only the first missing id is reported. For example,
    // with frag_subjects_fumetto_import absent, the six earlier lookups succeed, the lookup for
    // fumettoimport returns null and the block exits. The id then names that view, and list,
    // loading, main and period are never checked.
    missingId: {
      id = R.id.frag_subjects_add;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.frag_subjects_average;
      GradeCircle averageGrade = ViewBindings.findChildViewById(rootView, id);
      if (averageGrade == null) {
        break missingId;
      }

      id = R.id.frag_subjects_average_bar;
      RelativeLayout averageBar = ViewBindings.findChildViewById(rootView, id);
      if (averageBar == null) {
        break missingId;
      }

      id = R.id.frag_subjects_average_bar_content;
      RelativeLayout averageBarContent = ViewBindings.findChildViewById(rootView, id);
      if (averageBarContent == null) {
        break missingId;
      }

      id = R.id.frag_subjects_bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.frag_subjects_fumetto;
      RelativeLayout fumetto = ViewBindings.findChildViewById(rootView, id);
      if (fumetto == null) {
        break missingId;
      }

      id = R.id.frag_subjects_fumetto_img;
      ImageView fumettoImg = ViewBindings.findChildViewById(rootView, id);
      if (fumettoImg == null) {
        break missingId;
      }

      id = R.id.frag_subjects_fumetto_import;
      RelativeLayout fumettoimport = ViewBindings.findChildViewById(rootView, id);
      if (fumettoimport == null) {
        break missingId;
      }

      id = R.id.frag_subjects_fumetto_import_img;
      ImageView fumettoimportImg = ViewBindings.findChildViewById(rootView, id);
      if (fumettoimportImg == null) {
        break missingId;
      }

      id = R.id.frag_subjects_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.frag_subjects_loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.frag_subjects_main;
      RelativeLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.frag_subjects_period;
      TextView period = ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of frag_subjects is not a
      // CoordinatorLayout.
      return new FragSubjectsBinding((CoordinatorLayout) rootView, addButton, averageGrade,
          averageBar, averageBarContent, bottomBar, fumetto, fumettoImg, fumettoimport,
          fumettoimportImg, list, loading, main, period);
    }
    // getResourceName converts the int id held at the break into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
