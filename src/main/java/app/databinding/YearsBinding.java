package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holder for frag_years: the years list and the button for a new entry. Both must exist for bind
 * to succeed.
 */
public final class YearsBinding {

    private final RelativeLayout rootView;

    public final RecyclerView yearsList;

    public final FloatingActionButton newButton;

    private YearsBinding(RelativeLayout relativeLayout, RecyclerView recyclerView, FloatingActionButton floatingActionButton) {
        this.rootView = relativeLayout;
        this.yearsList = recyclerView;
        this.newButton = floatingActionButton;
    }

    public static YearsBinding bind(View view) {
        // The list is checked before the button, so if both are missing the list ID is the one
        // reported.
        int i = R.id.frag_years_list;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.frag_years_list);
        if (recyclerView != null) {
            i = R.id.frag_years_new;
            FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.frag_years_new);
            if (floatingActionButton != null) {
                return new YearsBinding((RelativeLayout) view, recyclerView, floatingActionButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates detached so viewGroup can supply layout params. viewGroup must be non-null when
     * attachToParent is true.
     */
    public static YearsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.frag_years, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

}
