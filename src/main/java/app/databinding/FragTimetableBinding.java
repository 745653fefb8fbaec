/*
 * Binds the frag_timetable layout, whose root must be a RelativeLayout, to its Material add
 * button, a ViewPager and a TabLayout. inflate builds the tree and passes its root to bind. bind
 * requires all three ids and keeps every view it finds, throwing with the first missing id's name
 * otherwise.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.brasafen.media.R;

public final class FragTimetableBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addButton;

  /**
   * Bound from frag_timetable_pag. It is the androidx.viewpager ViewPager, so its adapter and
   * listener API is the one from that class.
   */
  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TabLayout tabs;

  private FragTimetableBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addButton, @NonNull ViewPager pager,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.pager = pager;
    this.tabs = tabs;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the addView below runs only when attachToParent is true and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_timetable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragTimetableBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // Lookups run add, pag, tab. If the pager is missing, the block exits at the second lookup,
    // and the message names frag_timetable_pag even if the tabs are also absent.
    missingId: {
      id = R.id.frag_timetable_add;
      FloatingActionButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.frag_timetable_pag;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.frag_timetable_tab;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragTimetableBinding((RelativeLayout) rootView, addButton, pager, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
