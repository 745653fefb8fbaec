/*
 * Binds the frag_timetable_weekday layout, whose root must be a RelativeLayout. It exposes the
 * fumetto container, a RecyclerView and a ProgressBar. inflate builds the tree and passes it to
 * bind. bind requires four ids in a fixed order and throws, naming the first one missing, if any
 * lookup fails. fumettoImg is required but not kept.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.brasafen.media.R;

public final class FragTimetableWeekdayBinding {
  /**
   * Top-level RelativeLayout, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout fumetto;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loading;

  /**
   * fumettoImg is accepted but not stored, so it affects only whether bind succeeds.
   */
  private FragTimetableWeekdayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fumetto, @NonNull ImageView fumettoImg, @NonNull RecyclerView list,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.fumetto = fumetto;
    this.list = list;
    this.loading = loading;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTimetableWeekdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching while still using parent for layout params. A true
    // attachToParent requires a non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.frag_timetable_weekday, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragTimetableWeekdayBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The first failed lookup ends the block, so later ids go unchecked. For example, if
    // frag_timetable_weekday_fumetto_img is missing, fumetto is found, the next lookup returns
    // null, and list and loading are never looked up.
    missingId: {
      id = R.id.frag_timetable_weekday_fumetto;
      RelativeLayout fumetto = ViewBindings.findChildViewById(rootView, id);
      if (fumetto == null) {
        break missingId;
      }

      id = R.id.frag_timetable_weekday_fumetto_img;
      ImageView fumettoImg = ViewBindings.findChildViewById(rootView, id);
      if (fumettoImg == null) {
        break missingId;
      }

      id = R.id.frag_timetable_weekday_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.frag_timetable_weekday_loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new FragTimetableWeekdayBinding((RelativeLayout) rootView, fumetto, fumettoImg, list,
          loading);
    }
    // getResourceName turns the int id into its full resource name, so the thrown message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
