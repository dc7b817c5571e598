/*
 * Fills RegisterActivity's ten view fields from the layout by id and clears them all in unbind.
 * Each lookup fails at once if the id is missing or the view has the wrong type.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the decor view as the search root, so the whole activity window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    target.phoneEd = Utils.findRequiredViewAsType(source, R.id.register_phone_ed, "field 'phoneEd'", EditText.class);
    target.verificationEd = Utils.findRequiredViewAsType(source, R.id.register_verification_ed, "field 'verificationEd'", EditText.class);
    target.getVerificationImg = Utils.findRequiredViewAsType(source, R.id.register_get_verification_img, "field 'getVerificationImg'", ImageView.class);
    target.passwordEd = Utils.findRequiredViewAsType(source, R.id.register_password_ed, "field 'passwordEd'", EditText.class);
    target.checkAgreementImg = Utils.findRequiredViewAsType(source, R.id.register_check_agreement_img, "field 'checkAgreementImg'", ImageView.class);
    target.registerBt = Utils.findRequiredViewAsType(source, R.id.register_register_bt, "field 'registerBt'", Button.class);
    target.alreadyAccountLoginTv = Utils.findRequiredViewAsType(source, R.id.register_already_account_login_tv, "field 'alreadyAccountLoginTv'", TextView.class);
    target.goAgreement = Utils.findRequiredViewAsType(source, R.id.goAgreement, "field 'goAgreement'", TextView.class);
    // The title field is looked up by the plain id title, so the layout must define a TextView
    // with that id.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.goAgreement2 = Utils.findRequiredViewAsType(source, R.id.goAgreement2, "field 'goAgreement2'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target is set to null on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views once it is unbound.
    target.phoneEd = null;
    target.verificationEd = null;
    target.getVerificationImg = null;
    target.passwordEd = null;
    target.checkAgreementImg = null;
    target.registerBt = null;
    target.alreadyAccountLoginTv = null;
    target.goAgreement = null;
    target.title = null;
    target.goAgreement2 = null;
  }
}
