/*
 * Holds typed references to the root and two children of the frag_agenda_exam layout. inflate
 * builds the view tree and passes its root to bind. bind looks up the icon and then the subject by
 * ID, and throws if either is absent. So a returned binding never holds a null child.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

public final class AgendaExamBinding {

    private final ConstraintLayout rootView;

    public final ImageView fragAgendaExamIcon;

    public final TextView fragAgendaExamSubject;

    private AgendaExamBinding(ConstraintLayout rootView, ImageView fragAgendaExamIcon, TextView fragAgendaExamSubject) {
        this.rootView = rootView;
        this.fragAgendaExamIcon = fragAgendaExamIcon;
        this.fragAgendaExamSubject = fragAgendaExamSubject;
    }

    /**
     * The root must be a ConstraintLayout, and the cast runs only after both lookups succeed. For
     * example, if the icon is found but the subject is not, id is frag_agenda_exam_subject when
     * the exception message is built.
     */
    public static AgendaExamBinding bind(View view) {
        int id = R.id.frag_agenda_exam_icon;
        ImageView fragAgendaExamIcon = ViewBindings.findChildViewById(view, R.id.frag_agenda_exam_icon);
        if (fragAgendaExamIcon != null) {
            id = R.id.frag_agenda_exam_subject;
            TextView fragAgendaExamSubject = ViewBindings.findChildViewById(view, R.id.frag_agenda_exam_subject);
            if (fragAgendaExamSubject != null) {
                return new AgendaExamBinding((ConstraintLayout) view, fragAgendaExamIcon, fragAgendaExamSubject);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The parent is passed to inflate with attach set to false, so the parent's layout params
     * apply to the root without attaching it. The root is added by hand only when attachToParent
     * is true, and viewGroup must then be non-null.
     */
    public static AgendaExamBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.frag_agenda_exam, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
