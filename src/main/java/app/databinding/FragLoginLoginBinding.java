/*
 * Binds frag_login_login. bind checks fourteen ids: two TextInputLayouts, the email and password
 * inputs, the forgotten-password text, a SignInButton, the login and register buttons, two
 * guidelines, an image, two texts and a plain View. It stores seven of these under short names.
 * inflate creates the tree without attaching it, adds it to parent when asked, then calls bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.gms.common.SignInButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.brasafen.media.R;
import androidx.viewbinding.ViewBindings;

public final class FragLoginLoginBinding {
  private final ConstraintLayout rootView;

  /**
   * The inner input found under frag_login_login_email. The TextInputLayouts editText and
   * editText2 are required by bind but not kept.
   */
  public final TextInputEditText email;

  public final TextView forgottenPassword;

  /**
   * The Google Play services SignInButton found under frag_login_login_google.
   */
  public final SignInButton googleSignIn;

  public final Button login;

  public final TextInputEditText password;

  public final Button register;

  /**
   * Typed only as View, so callers must cast it to use anything beyond View methods.
   */
  public final View view;

  /**
   * Takes every looked-up view in bind's order and assigns only seven, so changing this signature
   * means changing the single call in bind.
   */
  private FragLoginLoginBinding(ConstraintLayout rootView,
      TextInputLayout editText, TextInputLayout editText2,
      TextInputEditText fragLoginLoginEmail,
      TextView fragLoginLoginForgottenPassword,
      SignInButton fragLoginLoginGoogle, Button fragLoginLoginLogin,
      TextInputEditText fragLoginLoginPassword,
      Button fragLoginLoginRegister, Guideline guideline,
      Guideline guideline2, ImageView imageView3,
      TextView textView, TextView textView2, View view) {
    this.rootView = rootView;
    this.email = fragLoginLoginEmail;
    this.forgottenPassword = fragLoginLoginForgottenPassword;
    this.googleSignIn = fragLoginLoginGoogle;
    this.login = fragLoginLoginLogin;
    this.password = fragLoginLoginPassword;
    this.register = fragLoginLoginRegister;
    this.view = view;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragLoginLoginBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frag_login_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragLoginLoginBinding bind(View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // The two TextInputLayouts are checked first. A layout that lacks editText reports that id
      // even when later views are also missing.
      id = R.id.editText;
      TextInputLayout editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editText2;
      TextInputLayout editText2 = ViewBindings.findChildViewById(rootView, id);
      if (editText2 == null) {
        break missingId;
      }

      id = R.id.frag_login_login_email;
      TextInputEditText fragLoginLoginEmail = ViewBindings.findChildViewById(rootView, id);
      if (fragLoginLoginEmail == null) {
        break missingId;
      }

      id = R.id.frag_login_login_forgotten_password;
      TextView fragLoginLoginForgottenPassword = ViewBindings.findChildViewById(rootView, id);
      if (fragLoginLoginForgottenPassword == null) {
        break missingId;
      }

      id = R.id.frag_login_login_google;
      SignInButton fragLoginLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (fragLoginLoginGoogle == null) {
        break missingId;
      }

      id = R.id.frag_login_login_login;
      Button fragLoginLoginLogin = ViewBindings.findChildViewById(rootView, id);
      if (fragLoginLoginLogin == null) {
        break missingId;
      }

      id = R.id.frag_login_login_password;
      TextInputEditText fragLoginLoginPassword = ViewBindings.findChildViewById(rootView, id);
      if (fragLoginLoginPassword == null) {
        break missingId;
      }

      id = R.id.frag_login_login_register;
      Button fragLoginLoginRegister = ViewBindings.findChildViewById(rootView, id);
      if (fragLoginLoginRegister == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // This is the last check; reaching the constructor means all fourteen ids resolved to views
      // of the expected types.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes after all lookups, so a wrong root type shows up as
      // ClassCastException only when every view is present.
      return new FragLoginLoginBinding((ConstraintLayout) rootView, editText, editText2,
          fragLoginLoginEmail, fragLoginLoginForgottenPassword, fragLoginLoginGoogle,
          fragLoginLoginLogin, fragLoginLoginPassword, fragLoginLoginRegister, guideline, guideline2,
          imageView3, textView, textView2, view);
    }
    // id still holds the value from the failed lookup, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
