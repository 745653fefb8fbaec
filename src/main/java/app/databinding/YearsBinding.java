/*
 * Binds the frag_years screen: a RecyclerView list and a FloatingActionButton under a
 * RelativeLayout root. inflate builds the layout and bind requires both children, then exposes
 * them with the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

public final class YearsBinding {

    private final RelativeLayout rootView;

    public final RecyclerView yearsList;

    public final FloatingActionButton newButton;

    private YearsBinding(RelativeLayout rootView, RecyclerView yearsList, FloatingActionButton newButton) {
        this.rootView = rootView;
        this.yearsList = yearsList;
        this.newButton = newButton;
    }

    /**
     * The list is checked before the button, and id tracks each lookup. A layout lacking both
     * therefore reports frag_years_list. The RelativeLayout cast runs only once both are found.
     */
    public static YearsBinding bind(View view) {
        int id = R.id.frag_years_list;
        RecyclerView yearsList = ViewBindings.findChildViewById(view, R.id.frag_years_list);
        if (yearsList != null) {
            id = R.id.frag_years_new;
            FloatingActionButton newButton = ViewBindings.findChildViewById(view, R.id.frag_years_new);
            if (newButton != null) {
                return new YearsBinding((RelativeLayout) view, yearsList, newButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The root gets the parent's layout params and is attached only when attachToParent is true.
     * In that case viewGroup must be non-null.
     */
    public static YearsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.frag_years, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

}
