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

/**
 * Holder for frag_welcome_periods: a seek bar with less and more icons, its value text, and the
 * next button. The periods text and title must also exist for bind to succeed, though they are not
 * exposed.
 */
public final class WelcomePeriodsBinding {

    private final ConstraintLayout rootView;

    public final ImageView lessIcon;

    public final ImageView moreIcon;

    public final FloatingActionButton nextButton;

    public final SeekBar seekBar;

    public final TextView seekText;

    private WelcomePeriodsBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, FloatingActionButton floatingActionButton, SeekBar seekBar, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = constraintLayout;
        this.lessIcon = imageView;
        this.moreIcon = imageView2;
        this.nextButton = floatingActionButton;
        this.seekBar = seekBar;
        this.seekText = textView;
    }

    public static WelcomePeriodsBinding bind(View view) {
        // Seven lookups run in a fixed order, each only if the previous one succeeded. i is
        // updated before each one, so the exception names the first missing ID. Reordering them
        // changes which ID is reported when several are absent.
        int i = R.id.frag_welcome_periods_less;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.frag_welcome_periods_less);
        if (imageView != null) {
            i = R.id.frag_welcome_periods_more;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.frag_welcome_periods_more);
            if (imageView2 != null) {
                i = R.id.frag_welcome_periods_next;
                FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.frag_welcome_periods_next);
                if (floatingActionButton != null) {
                    i = R.id.frag_welcome_periods_seek;
                    SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, R.id.frag_welcome_periods_seek);
                    if (seekBar != null) {
                        i = R.id.frag_welcome_periods_seek_text;
                        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.frag_welcome_periods_seek_text);
                        if (textView != null) {
                            i = R.id.frag_welcome_periods_text;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.frag_welcome_periods_text);
                            if (textView2 != null) {
                                i = R.id.frag_welcome_periods_title;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.frag_welcome_periods_title);
                                if (textView3 != null) {
                                    // The root is cast to ConstraintLayout only after all seven
                                    // children are found.
                                    return new WelcomePeriodsBinding((ConstraintLayout) view, imageView, imageView2, floatingActionButton, seekBar, textView, textView2, textView3);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates detached so viewGroup can provide layout params, then adds the view only on
     * request. viewGroup must be non-null when attachToParent is true.
     */
    public static WelcomePeriodsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.frag_welcome_periods, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
