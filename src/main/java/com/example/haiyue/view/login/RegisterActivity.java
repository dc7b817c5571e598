/*
 * One screen serves both registration and password recovery, chosen by the "inType" extra
 * ("register" or "findPwd"). That choice sets the title and button text and decides which
 * LoginPersenter call the button makes. getPhoneMessage requests a verification code, and the
 * reply to sendMessagcall only toasts on success. Replies to register and findPwd are handled the
 * same way: on success the screen closes, on failure the server's message is toasted.
 */
package com.example.haiyue.view.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.haiyue.R;
import com.example.haiyue.base.BaseActivity;
import com.example.haiyue.base.baseInterfaces.IPersenter;
import com.example.haiyue.constant.HttpCode;
import com.example.haiyue.interfaces.login.LoginContract;
import com.example.haiyue.model.login.GetVerificationBean;
import com.example.haiyue.model.login.LoginBean;
import com.example.haiyue.persenter.login.LoginPersenter;
import com.example.haiyue.view.WebActivity;

public class RegisterActivity extends BaseActivity implements LoginContract.View {


    @BindView(R.id.register_phone_ed)
    EditText phoneEd;
    @BindView(R.id.register_verification_ed)
    EditText verificationEd;
    @BindView(R.id.register_get_verification_img)
    ImageView getVerificationImg;
    @BindView(R.id.register_password_ed)
    EditText passwordEd;
    @BindView(R.id.register_check_agreement_img)
    ImageView checkAgreementImg;
    @BindView(R.id.register_register_bt)
    Button registerBt;
    @BindView(R.id.register_already_account_login_tv)
    TextView alreadyAccountLoginTv;
    @BindView(R.id.goAgreement)
    TextView goAgreement;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.goAgreement2)
    TextView goAgreement2;


    /**
     * Agreement flag; starts false, and only settingCheckAgreementImg changes it. register()
     * refuses to submit while it is false.
     */
    private boolean isCheck = false;

    /**
     * Read once in initView, then switched on again on every submit in register().
     */
    private String inType;

    @Override
    protected int getLayout() {
        return R.layout.activity_areggister;
    }

    @Override
    protected IPersenter initPersenter() {
        return new LoginPersenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        inType = getIntent().getStringExtra("inType");
        // A value matching neither case leaves the layout's own title and button text.
        switch (inType) {
            case "register":
                registerBt.setText("注册");
                title.setText("注册");
                break;
            case "findPwd":
                registerBt.setText("找回密码");
                title.setText("找回密码");
                break;


        }
        allListener();
    }

    private void allListener() {
        registerBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        checkAgreementImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingCheckAgreementImg();
            }
        });
        getVerificationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPhoneMessage();
            }
        });
        alreadyAccountLoginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen, returning to the activity beneath it, for example
                // LoginActivity when it was opened from there.
                finish();
            }
        });
        goAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url","https://www.school.example/app/?c=h&a=hxieyi");
                startActivity(intent);
            }
        });

        goAgreement2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", "https://www.school.example/app/?c=h&a=ysxieyi");
                startActivity(intent);
            }
        });
    }

    /**
     * Flips the flag and swaps the icon together, so the image always shows the current state.
     */
    private void settingCheckAgreementImg() {
        if (isCheck) {
            isCheck = false;
            checkAgreementImg.setImageResource(R.mipmap.ic_login_not_checked);
        } else {
            isCheck = true;
            checkAgreementImg.setImageResource(R.mipmap.ic_login_already_checked);
        }
    }

    /**
     * Only checks that the phone number is not empty; no format check is done here.
     */
    private void getPhoneMessage() {
        String phone = phoneEd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        ((LoginPersenter) persenter).sendMessagcall(phone);
    }

    private void register() {
        String phone = phoneEd.getText().toString().trim();
        String pwd = passwordEd.getText().toString().trim();
        String verification = verificationEd.getText().toString().trim();
        // Checks run in the order agreement, phone, password, code, and the first failure toasts
        // and stops the submit.
        if (!isCheck) {
            toast("请先阅读并同意用户协议");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            toast("请设置密码");
            return;
        }
        if (TextUtils.isEmpty(verification)) {
            toast("请输入验证码");
            return;
        }
        // The same three values go to either call. An inType matching neither case sends nothing
        // and shows no message.
        switch (inType) {
            case "register":
                ((LoginPersenter) persenter).register(phone, pwd, verification);
                break;
            case "findPwd":
                ((LoginPersenter) persenter).findPwd(phone, pwd, verification);
                break;

        }

    }

    /**
     * Empty, so errors that arrive here are not shown to the user.
     */
    @Override
    public void showErrMsg(String err) {

    }

    @Override
    public void sendMessagcall(GetVerificationBean bean) {
        // Only success is reported; any other code shows nothing.
        if (bean.getSuccess() == HttpCode.CODE_0) {
            toast("发送成功");
        }
    }

    @Override
    public void register(GetVerificationBean bean) {
        // On success, finish returns to the screen that opened this one; on failure, the server's
        // message is toasted and the form stays open.
        if (bean.getSuccess() == HttpCode.CODE_0) {
            toast("成功");
            finish();
        } else {
            toast(bean.getMsg());
        }

    }

    /**
     * Recovery ends as registration does: 成功 and close, or the server's message.
     */
    @Override
    public void findPwd(GetVerificationBean bean) {
        register(bean);
    }

    /**
     * This screen never calls login on the presenter, so the callback is empty.
     */
    @Override
    public void login(LoginBean bean) {

    }


}
