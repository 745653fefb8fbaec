package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brasafen.media.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holder for frag_backup. It exposes the login and logout cards, the login text, the last-backup
 * text, and the backup, delete and restore buttons. bind also requires the action card, the login
 * card image and the logout card text, which are not exposed as fields.
 */
public final class BackupBinding {

    private final RelativeLayout rootView;

    public final Button backupButton;

    public final Button deleteButton;

    public final TextView lastBackupText;

    public final CardView loginCard;

    public final TextView loginCardLoginText;

    public final CardView logoutCard;

    public final Button restoreButton;

    /**
     * Constructor arguments follow bind's lookup order, not the order in which the fields are
     * declared.
     */
    private BackupBinding(RelativeLayout relativeLayout, CardView cardView, Button button, Button button2, TextView textView, CardView cardView2, ImageView imageView, TextView textView2, CardView cardView3, TextView textView3, Button button3) {
        this.rootView = relativeLayout;
        this.backupButton = button;
        this.deleteButton = button2;
        this.lastBackupText = textView;
        this.loginCard = cardView2;
        this.loginCardLoginText = textView2;
        this.logoutCard = cardView3;
        this.restoreButton = button3;
    }

    public static BackupBinding bind(View view) {
        // There are ten lookups, each run only if the previous one succeeded. i is set before each
        // call, so the exception names the first ID that failed. getResourceName gives the full
        // "package:type/entry" form.
        int i = R.id.frag_backup_action_card;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.frag_backup_action_card);
        if (cardView != null) {
            i = R.id.frag_backup_backup;
            Button button = (Button) ViewBindings.findChildViewById(view, R.id.frag_backup_backup);
            if (button != null) {
                i = R.id.frag_backup_delete;
                Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.frag_backup_delete);
                if (button2 != null) {
                    i = R.id.frag_backup_last_backup;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.frag_backup_last_backup);
                    if (textView != null) {
                        i = R.id.frag_backup_login_card;
                        CardView cardView2 = (CardView) ViewBindings.findChildViewById(view, R.id.frag_backup_login_card);
                        if (cardView2 != null) {
                            i = R.id.frag_backup_login_card_image;
                            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.frag_backup_login_card_image);
                            if (imageView != null) {
                                i = R.id.frag_backup_login_card_login;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.frag_backup_login_card_login);
                                if (textView2 != null) {
                                    i = R.id.frag_backup_logout_card;
                                    CardView cardView3 = (CardView) ViewBindings.findChildViewById(view, R.id.frag_backup_logout_card);
                                    if (cardView3 != null) {
                                        i = R.id.frag_backup_logout_card_login;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.frag_backup_logout_card_login);
                                        if (textView3 != null) {
                                            i = R.id.frag_backup_restore;
                                            Button button3 = (Button) ViewBindings.findChildViewById(view, R.id.frag_backup_restore);
                                            if (button3 != null) {
                                                // The root is cast to RelativeLayout last, after all
                                                // ten children are found.
                                                return new BackupBinding((RelativeLayout) view, cardView, button, button2, textView, cardView2, imageView, textView2, cardView3, textView3, button3);
                                            }
                                        }
                                    }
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
     * Inflates detached, then adds the view only on request. A null viewGroup is acceptable only
     * when attachToParent is false.
     */
    public static BackupBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.frag_backup, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

}
