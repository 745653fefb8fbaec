/*
 * Binds one frag_years_card item. inflate builds it and bind requires six children: the card, an
 * image, the name text, the selected container, and an image and text inside it. Only the card,
 * the name and the selected container are exposed, so the other three lookups serve as presence
 * checks. Any missing child makes bind throw rather than return a binding.
 */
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

public final class YearsCardBinding {

    private final RelativeLayout rootView;

    /**
     * The CardView found under frag_years_card_card, the first child bind looks for.
     */
    public final CardView fragYearsCardCard;

    public final TextView fragYearsCardName;

    /**
     * The RelativeLayout found under frag_years_card_selected. Its image and text children are
     * required by bind but are not exposed here.
     */
    public final RelativeLayout fragYearsCardSelected;

    /**
     * Of the six found views, the card image, selected image and selected text are not stored.
     */
    private YearsCardBinding(RelativeLayout rootView, CardView fragYearsCardCard, ImageView fragYearsCardImage, TextView fragYearsCardName, RelativeLayout fragYearsCardSelected, ImageView fragYearsCardSelectedImage, TextView fragYearsCardSelectedText) {
        this.rootView = rootView;
        this.fragYearsCardCard = fragYearsCardCard;
        this.fragYearsCardName = fragYearsCardName;
        this.fragYearsCardSelected = fragYearsCardSelected;
    }

    /**
     * Lookups run card, image, name, selected, selected image, selected text. id is reassigned
     * before each, so the first absent one is the one reported. The RelativeLayout cast happens at
     * construction, after all six succeed.
     */
    public static YearsCardBinding bind(View view) {
        int id = R.id.frag_years_card_card;
        CardView fragYearsCardCard = ViewBindings.findChildViewById(view, R.id.frag_years_card_card);
        if (fragYearsCardCard != null) {
            id = R.id.frag_years_card_image;
            ImageView fragYearsCardImage = ViewBindings.findChildViewById(view, R.id.frag_years_card_image);
            if (fragYearsCardImage != null) {
                id = R.id.frag_years_card_name;
                TextView fragYearsCardName = ViewBindings.findChildViewById(view, R.id.frag_years_card_name);
                if (fragYearsCardName != null) {
                    id = R.id.frag_years_card_selected;
                    RelativeLayout fragYearsCardSelected = ViewBindings.findChildViewById(view, R.id.frag_years_card_selected);
                    if (fragYearsCardSelected != null) {
                        id = R.id.frag_years_card_selected_image;
                        ImageView fragYearsCardSelectedImage = ViewBindings.findChildViewById(view, R.id.frag_years_card_selected_image);
                        if (fragYearsCardSelectedImage != null) {
                            id = R.id.frag_years_card_selected_text;
                            TextView fragYearsCardSelectedText = ViewBindings.findChildViewById(view, R.id.frag_years_card_selected_text);
                            if (fragYearsCardSelectedText != null) {
                                return new YearsCardBinding((RelativeLayout) view, fragYearsCardCard, fragYearsCardImage, fragYearsCardName, fragYearsCardSelected, fragYearsCardSelectedImage, fragYearsCardSelectedText);
                            }
                        }
                    }
                }
            }
        }
        // For example, if everything up to the selected container is found but its image is not,
        // id is frag_years_card_selected_image here.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * inflate applies the parent's layout params without attaching. The root is added to viewGroup
     * only when attachToParent is true, which requires a non-null viewGroup.
     */
    public static YearsCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.frag_years_card, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

}
