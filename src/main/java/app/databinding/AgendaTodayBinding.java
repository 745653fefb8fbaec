/*
 * Wraps the root of frag_agenda_today, a RelativeLayout with no child references, so bind only
 * checks and casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brasafen.media.R;

import java.util.Objects;

public final class AgendaTodayBinding {

    private final RelativeLayout rootView;

    private AgendaTodayBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    public static AgendaTodayBinding bind(View view) {
        // A null view throws NullPointerException with the message rootView. A view of another
        // type throws ClassCastException on the next line.
        Objects.requireNonNull(view, "rootView");
        return new AgendaTodayBinding((RelativeLayout) view);
    }

    /**
     * Same inflate-then-bind path as the other bindings. The root is attached to viewGroup only
     * when attachToParent is true.
     */
    public static AgendaTodayBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.frag_agenda_today, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

}
