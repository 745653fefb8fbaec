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
 * Holder for frag_welcome_base. Only the root and nextButton are exposed, but bind still requires
 * the appname, icon and text children to exist.
 */
public final class WelcomeBaseBinding {

    private final ConstraintLayout rootView;

    public final FloatingActionButton nextButton;

    private WelcomeBaseBinding(ConstraintLayout constraintLayout, TextView textView, ImageView imageView, FloatingActionButton floatingActionButton, TextView textView2) {
        this.rootView = constraintLayout;
        this.nextButton = floatingActionButton;
    }

    public static WelcomeBaseBinding bind(View view) {
        // Lookups run in the order appname, icon, next, text. i tracks the current one so the
        // exception names the first missing view.
        int i = R.id.frag_welcome_base_appname;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.frag_welcome_base_appname);
        if (textView != null) {
            i = R.id.frag_welcome_base_icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.frag_welcome_base_icon);
            if (imageView != null) {
                i = R.id.frag_welcome_base_next;
                FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.frag_welcome_base_next);
                if (floatingActionButton != null) {
                    i = R.id.frag_welcome_text;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.frag_welcome_text);
                    if (textView2 != null) {
                        // The root is cast to ConstraintLayout only after all four lookups
                        // succeed.
                        return new WelcomeBaseBinding((ConstraintLayout) view, textView, imageView, floatingActionButton, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates detached, then adds the view only when asked. A null viewGroup is acceptable only
     * when attachToParent is false.
     */
    public static WelcomeBaseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.frag_welcome_base, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
