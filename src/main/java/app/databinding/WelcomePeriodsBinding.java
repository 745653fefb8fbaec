/*
 * Binds frag_welcome_periods, a welcome screen with a seek bar, a label for it, less and more
 * icons and a next button. inflate builds the tree and bind requires seven children by ID. Five of
 * them are exposed as final fields, and the body text and title are only checked for presence. A
 * missing child makes bind throw, so callers either get every exposed view or no binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

public final class WelcomePeriodsBinding {

    private final ConstraintLayout rootView;

    /**
     * The icon found under frag_welcome_periods_less; bind checks it first.
     */
    public final ImageView lessIcon;

    public final ImageView moreIcon;

    public final FloatingActionButton nextButton;

    /**
     * The SeekBar found under frag_welcome_periods_seek. Callers that read its progress would pair
     * it with seekText.
     */
    public final SeekBar seekBar;

    /**
     * The text view found under frag_welcome_periods_seek_text, looked up right after the seek
     * bar.
     */
    public final TextView seekText;

    /**
     * The body text and title views are required by bind but are not kept in fields.
     */
    private WelcomePeriodsBinding(ConstraintLayout rootView, ImageView lessIcon, ImageView moreIcon, FloatingActionButton nextButton, SeekBar seekBar, TextView seekText, TextView fragWelcomePeriodsText, TextView fragWelcomePeriodsTitle) {
        this.rootView = rootView;
        this.lessIcon = lessIcon;
        this.moreIcon = moreIcon;
        this.nextButton = nextButton;
        this.seekBar = seekBar;
        this.seekText = seekText;
    }

    public static WelcomePeriodsBinding bind(View view) {
        // Seven lookups run in a fixed order, each only if the previous one succeeded. id is
        // updated before each one, so the exception names the first missing ID. Reordering them
        // changes which ID is reported when several are absent.
        int id = R.id.frag_welcome_periods_less;
        ImageView lessIcon = ViewBindings.findChildViewById(view, R.id.frag_welcome_periods_less);
        if (lessIcon != null) {
            id = R.id.frag_welcome_periods_more;
            ImageView moreIcon = ViewBindings.findChildViewById(view, R.id.frag_welcome_periods_more);
            if (moreIcon != null) {
                id = R.id.frag_welcome_periods_next;
                FloatingActionButton nextButton = ViewBindings.findChildViewById(view, R.id.frag_welcome_periods_next);
                if (nextButton != null) {
                    id = R.id.frag_welcome_periods_seek;
                    SeekBar seekBar = ViewBindings.findChildViewById(view, R.id.frag_welcome_periods_seek);
                    if (seekBar != null) {
                        id = R.id.frag_welcome_periods_seek_text;
                        TextView seekText = ViewBindings.findChildViewById(view, R.id.frag_welcome_periods_seek_text);
                        if (seekText != null) {
                            id = R.id.frag_welcome_periods_text;
                            TextView fragWelcomePeriodsText = ViewBindings.findChildViewById(view, R.id.frag_welcome_periods_text);
                            if (fragWelcomePeriodsText != null) {
                                id = R.id.frag_welcome_periods_title;
                                TextView fragWelcomePeriodsTitle = ViewBindings.findChildViewById(view, R.id.frag_welcome_periods_title);
                                if (fragWelcomePeriodsTitle != null) {
                                    // The ConstraintLayout cast is applied here, after all seven
                                    // lookups, so a wrong root type surfaces only when every child
                                    // exists.
                                    return new WelcomePeriodsBinding((ConstraintLayout) view, lessIcon, moreIcon, nextButton, seekBar, seekText, fragWelcomePeriodsText, fragWelcomePeriodsTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the first four lookups succeed but the seek text is absent, id is
        // frag_welcome_periods_seek_text and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The parent supplies layout params only. The root is attached afterwards when attachToParent
     * is true, so viewGroup must then be non-null.
     */
    public static WelcomePeriodsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.frag_welcome_periods, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
