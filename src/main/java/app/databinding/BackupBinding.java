/*
 * Gives typed access to the buttons, text and cards of the frag_backup layout. inflate builds the
 * layout and hands its root to bind, which must find all ten listed children before the
 * constructor runs. If any one is missing, bind throws rather than returning a partial binding.
 * Callers then use getRoot and the seven public final fields, which are fixed once the binding
 * exists.
 */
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
     * Receives all ten views found by bind, but keeps only seven. The action card, the login card
     * image and the logout card text are required to be present yet are not exposed.
     */
    private BackupBinding(RelativeLayout rootView, CardView fragBackupActionCard, Button backupButton, Button deleteButton, TextView lastBackupText, CardView loginCard, ImageView fragBackupLoginCardImage, TextView loginCardLoginText, CardView logoutCard, TextView fragBackupLogoutCardLogin, Button restoreButton) {
        this.rootView = rootView;
        this.backupButton = backupButton;
        this.deleteButton = deleteButton;
        this.lastBackupText = lastBackupText;
        this.loginCard = loginCard;
        this.loginCardLoginText = loginCardLoginText;
        this.logoutCard = logoutCard;
        this.restoreButton = restoreButton;
    }

    /**
     * The RelativeLayout cast sits inside the constructor call. So a root of the wrong type fails
     * with ClassCastException only after every child lookup has succeeded.
     */
    public static BackupBinding bind(View view) {
        // There are ten lookups, each run only if the previous one succeeded. id is set before each
        // call, so the exception names the first ID that failed. getResourceName gives the full
        // "package:type/entry" form.
        int id = R.id.frag_backup_action_card;
        CardView fragBackupActionCard = ViewBindings.findChildViewById(view, R.id.frag_backup_action_card);
        if (fragBackupActionCard != null) {
            id = R.id.frag_backup_backup;
            Button backupButton = ViewBindings.findChildViewById(view, R.id.frag_backup_backup);
            if (backupButton != null) {
                id = R.id.frag_backup_delete;
                Button deleteButton = ViewBindings.findChildViewById(view, R.id.frag_backup_delete);
                if (deleteButton != null) {
                    id = R.id.frag_backup_last_backup;
                    TextView lastBackupText = ViewBindings.findChildViewById(view, R.id.frag_backup_last_backup);
                    if (lastBackupText != null) {
                        id = R.id.frag_backup_login_card;
                        CardView loginCard = ViewBindings.findChildViewById(view, R.id.frag_backup_login_card);
                        if (loginCard != null) {
                            id = R.id.frag_backup_login_card_image;
                            ImageView fragBackupLoginCardImage = ViewBindings.findChildViewById(view, R.id.frag_backup_login_card_image);
                            if (fragBackupLoginCardImage != null) {
                                id = R.id.frag_backup_login_card_login;
                                TextView loginCardLoginText = ViewBindings.findChildViewById(view, R.id.frag_backup_login_card_login);
                                if (loginCardLoginText != null) {
                                    id = R.id.frag_backup_logout_card;
                                    CardView logoutCard = ViewBindings.findChildViewById(view, R.id.frag_backup_logout_card);
                                    if (logoutCard != null) {
                                        id = R.id.frag_backup_logout_card_login;
                                        TextView fragBackupLogoutCardLogin = ViewBindings.findChildViewById(view, R.id.frag_backup_logout_card_login);
                                        if (fragBackupLogoutCardLogin != null) {
                                            id = R.id.frag_backup_restore;
                                            Button restoreButton = ViewBindings.findChildViewById(view, R.id.frag_backup_restore);
                                            if (restoreButton != null) {
                                                return new BackupBinding((RelativeLayout) view, fragBackupActionCard, backupButton, deleteButton, lastBackupText, loginCard, fragBackupLoginCardImage, loginCardLoginText, logoutCard, fragBackupLogoutCardLogin, restoreButton);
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
        // Reached when any lookup returns null. For example, if only the delete button is absent,
        // id was set to frag_backup_delete just before its lookup, and the message ends with that
        // entry.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * The parent gives the inflated root its layout params without attaching it. addView is then
     * called only when attachToParent is true, so viewGroup may be null only when that flag is
     * false.
     */
    public static BackupBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.frag_backup, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    public RelativeLayout getRoot() {
        return this.rootView;
    }

}
