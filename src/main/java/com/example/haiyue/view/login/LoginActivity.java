/*
 * Login screen. The user must tick the agreement image, then enter an account and a password,
 * which go to LoginPersenter. The reply comes back through login(LoginBean). On success it stores
 * the login flag and user id in ShPreFer, opens MainActivity and closes this screen; otherwise it
 * toasts the server's message. Other links open RegisterActivity in register mode or fixed pages
 * in WebActivity. If ShPreFer does not record agreement, a privacy dialog is shown when the view
 * is set up.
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

import com.example.haiyue.MainActivity;
import com.example.haiyue.R;
import com.example.haiyue.SPF.ShPreFer;
import com.example.haiyue.base.BaseActivity;
import com.example.haiyue.base.baseInterfaces.IPersenter;
import com.example.haiyue.constant.HttpCode;
import com.example.haiyue.interfaces.login.LoginContract;
import com.example.haiyue.model.login.GetVerificationBean;
import com.example.haiyue.model.login.LoginBean;
import com.example.haiyue.persenter.login.LoginPersenter;
import com.example.haiyue.utils.YinSiUtils;
import com.example.haiyue.view.WebActivity;

public class LoginActivity extends BaseActivity implements LoginContract.View {


    @BindView(R.id.login_account_ed)
    EditText accountEd;
    @BindView(R.id.login_password_ed)
    EditText passwordEd;
    @BindView(R.id.login_login_bt)
    Button loginBt;
    @BindView(R.id.login_register_tv)
    TextView register;
    @BindView(R.id.login_retrieve_password_tv)
    TextView retrievePassword;
    @BindView(R.id.loginAgreement2)
    TextView agreement;
    @BindView(R.id.loginAgreement3)
    TextView loginAgreement3;
    @BindView(R.id.checkAgreement)
    ImageView checkAgreement;


    /**
     * Mirrors the agreement image and starts false, so login is refused until the image is tapped
     * once. Only settingCheckAgreementImg changes it.
     */
    private boolean isCheck = false;


    @Override
    protected int getLayout() {
        return R.layout.activity_alogin;
    }

    @Override
    protected IPersenter initPersenter() {
        // checkAccountPassword casts persenter to LoginPersenter, so the type returned here must
        // stay in step with that cast.
        return new LoginPersenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        allListener();
        //隐私检测
        if (!ShPreFer.isAgree()){
            // The Agree callback is empty, so agreeing changes nothing on this screen.
            YinSiUtils.showCompleteDialog(this, new YinSiUtils.YinSiCallback() {
                @Override
                public void Agree() {


                }
            });
        }
    }

    private void allListener() {
        loginBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAccountPassword();
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RegisterActivity.class);
                // RegisterActivity switches on this value; "register" picks its registration texts
                // and the register call.
                intent.putExtra("inType","register");
                startActivity(intent);
            }
        });
        retrievePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                // This link opens a fixed page in WebActivity, not RegisterActivity's findPwd
                // mode.
                intent.putExtra("url","https://www.school.example/app/?c=h&a=callpwdshow");
                startActivity(intent);
            }
        });

        agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url","https://www.school.example/app/?c=h&a=hxieyi");
                startActivity(intent);
                
            }
        });

        loginAgreement3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("url", "https://www.school.example/app/?c=h&a=ysxieyi");
                startActivity(intent);
            }
        });
        checkAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingCheckAgreementImg();
            }
        });
    }
    private void settingCheckAgreementImg() {
        // Flipping the flag and the icon together keeps them matched: false shows
        // ic_login_not_checked, true shows ic_login_already_checked.
        if (isCheck){
            isCheck = false;
            checkAgreement.setImageResource(R.mipmap.ic_login_not_checked);
        }else{
            isCheck = true;
            checkAgreement.setImageResource(R.mipmap.ic_login_already_checked);
        }
    }

    private void checkAccountPassword() {
        // Trimming turns input made only of spaces into "", which the checks below refuse.
        String account = accountEd.getText().toString().trim();
        String pwd = passwordEd.getText().toString().trim();
        // Checks run in the order agreement, account, password, and each failure toasts and
        // returns. For example, with the box unticked and both fields empty, only the agreement
        // message appears.
        if (!isCheck){
            toast("请阅读并同意用户协议");
            return;
        }
        if (TextUtils.isEmpty(account)){
            toast("请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(pwd)){
            toast("请输入密码");
            return;
        }
        ((LoginPersenter) persenter).login(account,pwd);
    }

    /**
     * This screen only calls login on the presenter, so these other contract callbacks are left
     * empty.
     */
    @Override
    public void findPwd(GetVerificationBean bean) {
    }

    @Override
    public void register(GetVerificationBean bean) {
    }

    @Override
    public void sendMessagcall(GetVerificationBean bean) {

    }

    @Override
    public void login(LoginBean bean) {
        // HttpCode.CODE_0 marks success, and bean.getData() is read only in that branch.
        if (bean.getSuccess() == HttpCode.CODE_0){
            ShPreFer.setLogin(true);
            ShPreFer.setUserId(bean.getData().getId());
            // finish runs after MainActivity starts, so Back from MainActivity does not return to
            // the login form.
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }else{
            toast(bean.getMsg());
        }

    }


}
