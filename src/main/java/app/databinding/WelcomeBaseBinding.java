/*
 * Binds the frag_welcome_base layout for a welcome screen. inflate builds it and bind insists on
 * four children: app name, icon, next button and text. Only the root and the next button are kept,
 * so the other three lookups act purely as layout checks. Any missing one makes bind throw instead
 * of returning a binding.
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

public final class WelcomeBaseBinding {

    private final ConstraintLayout rootView;

    /**
     * The only child exposed, a FloatingActionButton found under frag_welcome_base_next.
     */
    public final FloatingActionButton nextButton;

    /**
     * Receives every view bind found. The app name, icon and text are not stored.
     */
    private WelcomeBaseBinding(ConstraintLayout rootView, TextView fragWelcomeBaseAppname, ImageView fragWelcomeBaseIcon, FloatingActionButton nextButton, TextView fragWelcomeText) {
        this.rootView = rootView;
        this.nextButton = nextButton;
    }

    /**
     * The ConstraintLayout cast happens at construction, after all four lookups have succeeded.
     */
    public static WelcomeBaseBinding bind(View view) {
        // Lookups run in the order appname, icon, next, text. id tracks the current one so the
        // exception names the first missing view.
        int id = R.id.frag_welcome_base_appname;
        TextView fragWelcomeBaseAppname = ViewBindings.findChildViewById(view, R.id.frag_welcome_base_appname);
        if (fragWelcomeBaseAppname != null) {
            id = R.id.frag_welcome_base_icon;
            ImageView fragWelcomeBaseIcon = ViewBindings.findChildViewById(view, R.id.frag_welcome_base_icon);
            if (fragWelcomeBaseIcon != null) {
                id = R.id.frag_welcome_base_next;
                FloatingActionButton nextButton = ViewBindings.findChildViewById(view, R.id.frag_welcome_base_next);
                if (nextButton != null) {
                    id = R.id.frag_welcome_text;
                    TextView fragWelcomeText = ViewBindings.findChildViewById(view, R.id.frag_welcome_text);
                    if (fragWelcomeText != null) {
                        return new WelcomeBaseBinding((ConstraintLayout) view, fragWelcomeBaseAppname, fragWelcomeBaseIcon, nextButton, fragWelcomeText);
                    }
                }
            }
        }
        // For example, with app name and icon present but the next button missing, id is
        // frag_welcome_base_next here and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * With attachToParent false, the root is returned detached but sized by the parent's layout
     * params. With true, viewGroup must be non-null because addView is called on it.
     */
    public static WelcomeBaseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.frag_welcome_base, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
