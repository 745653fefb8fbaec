package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brasafen.media.R;
import com.brasafen.media.view.GradeCircle;

import androidx.viewbinding.ViewBindings;

/**
 * View holder for the frag_timetable_weekday_card layout. Every exposed field is non-null once it
 * is built, because bind throws rather than construct it with a missing child.
 */
public final class TimetableWeekdayCardBinding {

    private final RelativeLayout rootView;

    public final RelativeLayout fragTimetableWeekdayCardContainer;

    public final TextView fragTimetableWeekdayCardEnd;

    public final TextView fragTimetableWeekdayCardStart;

    public final TextView fragTimetableWeekdayCardSubject;

    public final GradeCircle fragTimetableWeekdayCardVote;

    private TimetableWeekdayCardBinding(RelativeLayout relativeLayout, RelativeLayout relativeLayout2, TextView textView, TextView textView2, TextView textView3, RelativeLayout relativeLayout3, GradeCircle gradeCircle) {
        this.rootView = relativeLayout;
        this.fragTimetableWeekdayCardContainer = relativeLayout2;
        this.fragTimetableWeekdayCardEnd = textView;
        this.fragTimetableWeekdayCardStart = textView2;
        this.fragTimetableWeekdayCardSubject = textView3;
        this.fragTimetableWeekdayCardVote = gradeCircle;
    }

    /**
     * A root that is not a RelativeLayout fails the cast below with ClassCastException before any
     * child is looked up. A missing child throws NullPointerException naming that child.
     */
    public static TimetableWeekdayCardBinding bind(View view) {
        RelativeLayout relativeLayout = (RelativeLayout) view;
        // i is set to the ID of each lookup before it runs, so the exception names the first child
        // that was not found.
        int i = R.id.frag_timetable_weekday_card_end;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.frag_timetable_weekday_card_end);
        if (textView != null) {
            i = R.id.frag_timetable_weekday_card_start;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.frag_timetable_weekday_card_start);
            if (textView2 != null) {
                i = R.id.frag_timetable_weekday_card_subject;
                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.frag_timetable_weekday_card_subject);
                if (textView3 != null) {
                    i = R.id.frag_timetable_weekday_card_time_container;
                    RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.frag_timetable_weekday_card_time_container);
                    if (relativeLayout2 != null) {
                        i = R.id.frag_timetable_weekday_card_vote;
                        GradeCircle gradeCircle = (GradeCircle) ViewBindings.findChildViewById(view, R.id.frag_timetable_weekday_card_vote);
                        if (gradeCircle != null) {
                            // The root is passed twice, so fragTimetableWeekdayCardContainer and getRoot() return the
                            // same object.
                            return new TimetableWeekdayCardBinding(relativeLayout, relativeLayout, textView, textView2, textView3, relativeLayout2, gradeCircle);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with attach set to false so viewGroup can still supply layout params, then adds the
     * view by hand. viewGroup must be non-null when attachToParent is true.
     */
    public static TimetableWeekdayCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.frag_timetable_weekday_card, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

}
