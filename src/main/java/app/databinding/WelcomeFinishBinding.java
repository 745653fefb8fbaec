package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holder for frag_welcome_finish. Only the root and nextButton are exposed, while bind requires
 * the image, next, text and title children all to be present.
 */
public final class WelcomeFinishBinding {

    private final ConstraintLayout rootView;

    public final FloatingActionButton nextButton;

    private WelcomeFinishBinding(ConstraintLayout constraintLayout, ImageView imageView, FloatingActionButton floatingActionButton, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.nextButton = floatingActionButton;
    }

    public static WelcomeFinishBinding bind(View view) {
        // Lookups run in the order image, next, text, title. i holds the ID being tried, so the
        // exception names the first one missing.
        int i = R.id.frag_welcome_finish_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.frag_welcome_finish_image);
        if (imageView != null) {
            i = R.id.frag_welcome_finish_next;
            FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.frag_welcome_finish_next);
            if (floatingActionButton != null) {
                i = R.id.frag_welcome_finish_text;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.frag_welcome_finish_text);
                if (textView != null) {
                    i = R.id.frag_welcome_finish_title;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.frag_welcome_finish_title);
                    if (textView2 != null) {
                        // The root cast runs only after every child lookup has succeeded.
                        return new WelcomeFinishBinding((ConstraintLayout) view, imageView, floatingActionButton, textView, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates detached, then adds the view by hand. A null viewGroup is acceptable only when
     * attachToParent is false.
     */
    public static WelcomeFinishBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.frag_welcome_finish, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
