/*
 * Binds the closing welcome screen layout frag_welcome_finish. inflate creates the tree and bind
 * verifies that an image, a next button, a text and a title are all present. Only the root and the
 * next button are kept, so bind either returns a binding with a non-null button or throws.
 */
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

public final class WelcomeFinishBinding {

    private final ConstraintLayout rootView;

    /**
     * The single exposed child, looked up under frag_welcome_finish_next.
     */
    public final FloatingActionButton nextButton;

    /**
     * The image, text and title are checked by bind but dropped here.
     */
    private WelcomeFinishBinding(ConstraintLayout rootView, ImageView fragWelcomeFinishImage, FloatingActionButton nextButton, TextView fragWelcomeFinishText, TextView fragWelcomeFinishTitle) {
        this.rootView = rootView;
        this.nextButton = nextButton;
    }

    /**
     * The root is cast to ConstraintLayout only when the constructor is called, after every lookup
     * has passed.
     */
    public static WelcomeFinishBinding bind(View view) {
        // Lookups run in the order image, next, text, title. id holds the ID being tried, so the
        // exception names the first one missing.
        int id = R.id.frag_welcome_finish_image;
        ImageView fragWelcomeFinishImage = ViewBindings.findChildViewById(view, R.id.frag_welcome_finish_image);
        if (fragWelcomeFinishImage != null) {
            id = R.id.frag_welcome_finish_next;
            FloatingActionButton nextButton = ViewBindings.findChildViewById(view, R.id.frag_welcome_finish_next);
            if (nextButton != null) {
                id = R.id.frag_welcome_finish_text;
                TextView fragWelcomeFinishText = ViewBindings.findChildViewById(view, R.id.frag_welcome_finish_text);
                if (fragWelcomeFinishText != null) {
                    id = R.id.frag_welcome_finish_title;
                    TextView fragWelcomeFinishTitle = ViewBindings.findChildViewById(view, R.id.frag_welcome_finish_title);
                    if (fragWelcomeFinishTitle != null) {
                        return new WelcomeFinishBinding((ConstraintLayout) view, fragWelcomeFinishImage, nextButton, fragWelcomeFinishText, fragWelcomeFinishTitle);
                    }
                }
            }
        }
        // For example, if the image, next button and text are present but the title is missing, id
        // is frag_welcome_finish_title here.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflating against viewGroup with attach set to false gives the root the parent's layout
     * params. Attaching is left to the explicit addView, done only when attachToParent is true.
     */
    public static WelcomeFinishBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.frag_welcome_finish, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
