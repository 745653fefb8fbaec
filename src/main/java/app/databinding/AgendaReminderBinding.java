/*
 * Binds the frag_agenda_reminder layout in two steps: inflate builds the tree, then bind requires
 * the reminder text view and an imageView child before constructing the binding. Only the root and
 * the reminder text are reachable afterwards.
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

public final class AgendaReminderBinding {

    private final ConstraintLayout rootView;

    public final TextView fragAgendaReminderText;

    /**
     * The imageView argument only reflects that bind found it; no field holds it.
     */
    private AgendaReminderBinding(ConstraintLayout rootView, TextView fragAgendaReminderText, ImageView imageView) {
        this.rootView = rootView;
        this.fragAgendaReminderText = fragAgendaReminderText;
    }

    /**
     * The lookup order is reminder text, then imageView. When the text exists but the image does
     * not, id was already switched to imageView, so that name appears in the exception. The root
     * cast to ConstraintLayout happens last.
     */
    public static AgendaReminderBinding bind(View view) {
        int id = R.id.frag_agenda_reminder_text;
        TextView fragAgendaReminderText = ViewBindings.findChildViewById(view, R.id.frag_agenda_reminder_text);
        if (fragAgendaReminderText != null) {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(view, R.id.imageView);
            if (imageView != null) {
                return new AgendaReminderBinding((ConstraintLayout) view, fragAgendaReminderText, imageView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The parent is used for layout params only during inflation. It is attached afterwards when
     * attachToParent is true, which requires a non-null viewGroup.
     */
    public static AgendaReminderBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.frag_agenda_reminder, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

}
