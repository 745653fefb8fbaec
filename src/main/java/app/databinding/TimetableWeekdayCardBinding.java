/*
 * Binds a frag_timetable_weekday_card row: inflate builds it, and bind checks five children by ID
 * before building the binding. The root RelativeLayout doubles as the exposed container. The
 * start, end and subject text views and a GradeCircle are exposed as final fields for callers to
 * fill in. Any missing child stops bind with an exception naming that child's ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasafen.media.R;
import com.brasafen.media.view.GradeCircle;

import androidx.viewbinding.ViewBindings;

public final class TimetableWeekdayCardBinding {

    private final RelativeLayout rootView;

    public final RelativeLayout fragTimetableWeekdayCardContainer;

    public final TextView fragTimetableWeekdayCardEnd;

    public final TextView fragTimetableWeekdayCardStart;

    public final TextView fragTimetableWeekdayCardSubject;

    /**
     * GradeCircle comes from the app's own view package. bind requires one under
     * frag_timetable_weekday_card_vote.
     */
    public final GradeCircle fragTimetableWeekdayCardVote;

    /**
     * The time container is passed in so bind can require it. It is not stored, so callers cannot
     * reach it through this binding.
     */
    private TimetableWeekdayCardBinding(RelativeLayout rootView, RelativeLayout fragTimetableWeekdayCardContainer, TextView fragTimetableWeekdayCardEnd, TextView fragTimetableWeekdayCardStart, TextView fragTimetableWeekdayCardSubject, RelativeLayout fragTimetableWeekdayCardTimeContainer, GradeCircle fragTimetableWeekdayCardVote) {
        this.rootView = rootView;
        this.fragTimetableWeekdayCardContainer = fragTimetableWeekdayCardContainer;
        this.fragTimetableWeekdayCardEnd = fragTimetableWeekdayCardEnd;
        this.fragTimetableWeekdayCardStart = fragTimetableWeekdayCardStart;
        this.fragTimetableWeekdayCardSubject = fragTimetableWeekdayCardSubject;
        this.fragTimetableWeekdayCardVote = fragTimetableWeekdayCardVote;
    }

    public static TimetableWeekdayCardBinding bind(View view) {
        // The cast runs before any lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException even when every child exists.
        RelativeLayout rootView = (RelativeLayout) view;
        // id is set to the ID of each lookup before it runs, so the exception names the first child
        // that was not found.
        int id = R.id.frag_timetable_weekday_card_end;
        TextView fragTimetableWeekdayCardEnd = ViewBindings.findChildViewById(view, R.id.frag_timetable_weekday_card_end);
        if (fragTimetableWeekdayCardEnd != null) {
            id = R.id.frag_timetable_weekday_card_start;
            TextView fragTimetableWeekdayCardStart = ViewBindings.findChildViewById(view, R.id.frag_timetable_weekday_card_start);
            if (fragTimetableWeekdayCardStart != null) {
                id = R.id.frag_timetable_weekday_card_subject;
                TextView fragTimetableWeekdayCardSubject = ViewBindings.findChildViewById(view, R.id.frag_timetable_weekday_card_subject);
                if (fragTimetableWeekdayCardSubject != null) {
                    // The time container is the fourth check. A layout without it fails here even
                    // though no field will hold it.
                    id = R.id.frag_timetable_weekday_card_time_container;
                    RelativeLayout fragTimetableWeekdayCardTimeContainer = ViewBindings.findChildViewById(view, R.id.frag_timetable_weekday_card_time_container);
                    if (fragTimetableWeekdayCardTimeContainer != null) {
                        id = R.id.frag_timetable_weekday_card_vote;
                        GradeCircle fragTimetableWeekdayCardVote = ViewBindings.findChildViewById(view, R.id.frag_timetable_weekday_card_vote);
                        if (fragTimetableWeekdayCardVote != null) {
                            // The root is passed twice, so fragTimetableWeekdayCardContainer and getRoot() return the
                            // same object.
                            return new TimetableWeekdayCardBinding(rootView, rootView, fragTimetableWeekdayCardEnd, fragTimetableWeekdayCardStart, fragTimetableWeekdayCardSubject, fragTimetableWeekdayCardTimeContainer, fragTimetableWeekdayCardVote);
                        }
                    }
                }
            }
        }
        // For example, if start, end and subject exist but the time container does not, id is
        // frag_timetable_weekday_card_time_container at this point.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The parent is used only for layout params. When attachToParent is true the root is added to
     * viewGroup by hand, which must then be non-null.
     */
    public static TimetableWeekdayCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.frag_timetable_weekday_card, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

}
