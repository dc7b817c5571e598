/*
 * Fills LoginActivity's eight view fields from the layout by id, and clears every one of them in
 * unbind.
 */
package com.example.haiyue.view.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.haiyue.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the root, so the lookup covers the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. A layout that no longer matches therefore fails here, naming the field from the
    // description string, instead of leaving a null field to fail later.
    target.accountEd = Utils.findRequiredViewAsType(source, R.id.login_account_ed, "field 'accountEd'", EditText.class);
    target.passwordEd = Utils.findRequiredViewAsType(source, R.id.login_password_ed, "field 'passwordEd'", EditText.class);
    target.loginBt = Utils.findRequiredViewAsType(source, R.id.login_login_bt, "field 'loginBt'", Button.class);
    target.register = Utils.findRequiredViewAsType(source, R.id.login_register_tv, "field 'register'", TextView.class);
    target.retrievePassword = Utils.findRequiredViewAsType(source, R.id.login_retrieve_password_tv, "field 'retrievePassword'", TextView.class);
    target.agreement = Utils.findRequiredViewAsType(source, R.id.loginAgreement2, "field 'agreement'", TextView.class);
    target.loginAgreement3 = Utils.findRequiredViewAsType(source, R.id.loginAgreement3, "field 'loginAgreement3'", TextView.class);
    target.checkAgreement = Utils.findRequiredViewAsType(source, R.id.checkAgreement, "field 'checkAgreement'", ImageView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // unbind works only once; target is set to null so a repeated call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views after unbinding.
    target.accountEd = null;
    target.passwordEd = null;
    target.loginBt = null;
    target.register = null;
    target.retrievePassword = null;
    target.agreement = null;
    target.loginAgreement3 = null;
    target.checkAgreement = null;
  }
}
