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
 * Holder for frag_agenda_exam. bind checks the icon before the subject, so a layout missing both
 * reports the icon.
 */
public final class AgendaExamBinding {

    private final ConstraintLayout rootView;

    public final ImageView fragAgendaExamIcon;

    public final TextView fragAgendaExamSubject;

    private AgendaExamBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView) {
        this.rootView = constraintLayout;
        this.fragAgendaExamIcon = imageView;
        this.fragAgendaExamSubject = textView;
    }

    public static AgendaExamBinding bind(View view) {
        int i = R.id.frag_agenda_exam_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.frag_agenda_exam_icon);
        if (imageView != null) {
            i = R.id.frag_agenda_exam_subject;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.frag_agenda_exam_subject);
            if (textView != null) {
                // The root is cast only after both children are found, so a missing child is
                // reported before a wrong root type.
                return new AgendaExamBinding((ConstraintLayout) view, imageView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates detached so viewGroup can provide layout params. viewGroup must be non-null when
     * attachToParent is true.
     */
    public static AgendaExamBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.frag_agenda_exam, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
