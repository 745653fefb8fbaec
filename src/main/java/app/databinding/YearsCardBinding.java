package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holder for one frag_years_card item. It exposes card, nameText and selectedLayout. The card
 * image and the selected image and text must also exist for bind to succeed.
 */
public final class YearsCardBinding {

    private final RelativeLayout rootView;

    public final CardView fragYearsCardCard;

    public final TextView fragYearsCardName;

    public final RelativeLayout fragYearsCardSelected;

    /**
     * rootView is the item root and is a separate view from the child card found by ID.
     */
    private YearsCardBinding(RelativeLayout relativeLayout, CardView cardView, ImageView imageView, TextView textView, RelativeLayout relativeLayout2, ImageView imageView2, TextView textView2) {
        this.rootView = relativeLayout;
        this.fragYearsCardCard = cardView;
        this.fragYearsCardName = textView;
        this.fragYearsCardSelected = relativeLayout2;
    }

    public static YearsCardBinding bind(View view) {
        // Six lookups run in a fixed order. The first missing ID stops the chain and is named in
        // the exception.
        int i = R.id.frag_years_card_card;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.frag_years_card_card);
        if (cardView != null) {
            i = R.id.frag_years_card_image;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.frag_years_card_image);
            if (imageView != null) {
                i = R.id.frag_years_card_name;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.frag_years_card_name);
                if (textView != null) {
                    i = R.id.frag_years_card_selected;
                    // selectedLayout is looked up from the item root passed to bind, the same as
                    // every other child.
                    RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.frag_years_card_selected);
                    if (relativeLayout != null) {
                        i = R.id.frag_years_card_selected_image;
                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.frag_years_card_selected_image);
                        if (imageView2 != null) {
                            i = R.id.frag_years_card_selected_text;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.frag_years_card_selected_text);
                            if (textView2 != null) {
                                return new YearsCardBinding((RelativeLayout) view, cardView, imageView, textView, relativeLayout, imageView2, textView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates detached so viewGroup can supply layout params. viewGroup must be non-null when
     * attachToParent is true.
     */
    public static YearsCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.frag_years_card, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

}
