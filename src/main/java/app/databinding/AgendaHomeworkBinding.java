package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holder for frag_agenda_homework. Only homeworkText is exposed, but bind also requires a child
 * with the ID imageView.
 */
public final class AgendaHomeworkBinding {

    private final ConstraintLayout rootView;

    public final TextView fragAgendaHomeworkText;

    private AgendaHomeworkBinding(ConstraintLayout constraintLayout, TextView textView, ImageView imageView) {
        this.rootView = constraintLayout;
        this.fragAgendaHomeworkText = textView;
    }

    public static AgendaHomeworkBinding bind(View view) {
        int i = R.id.frag_agenda_homework_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.frag_agenda_homework_text);
        if (textView != null) {
            // AgendaReminderBinding requires this same imageView ID in its own layout.
            i = R.id.imageView;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.imageView);
            if (imageView != null) {
                return new AgendaHomeworkBinding((ConstraintLayout) view, textView, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates detached so viewGroup can supply layout params. viewGroup must be non-null when
     * attachToParent is true.
     */
    public static AgendaHomeworkBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.frag_agenda_homework, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
