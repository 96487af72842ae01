/*
 * Signs a user in with phone and password. A text watcher keeps the login button disabled until
 * both fields are non-empty. A click validates the phone and posts both values to the server, and
 * the JSON reply decides between showing the server's message and moving on. On success the phone
 * is cached as the logged-in account, and the next screen depends on whether baby info is already
 * known.
 */
package com.example.dong.babygallery.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.example.dong.babygallery.net.Api;
import com.example.dong.babygallery.ui.widget.StateButton;
import com.example.dong.babygallery.utils.ACache;
import com.example.dong.babygallery.utils.AccountValidatorUtil;
import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.DataManager;
import com.example.dong.babygallery.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录. The login button is enabled only while both fields hold text.
 */
public class LoginActivity extends BaseActivity implements TextWatcher {
    /**
     * Request code matched in onActivityResult to recognise the registration screen's reply.
     */
    private static final int REGISTER_RESULT = 100;

    @BindView(R.id.et_phone)
    MaterialEditText et_phone;
    @BindView(R.id.et_pw)
    MaterialEditText et_pw;
    @BindView(R.id.login)
    StateButton login;

    @OnClick({R.id.login, R.id.to_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // Only the phone is checked here; an empty password cannot reach this point
                // because afterTextChanged keeps the button disabled. Emptiness is tested before
                // format, so each case gets its own error text.
                String phone = et_phone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    et_phone.setError(getString(R.string.register_txt4));
                    return;
                }
                if (!AccountValidatorUtil.isMobile(phone)) {
                    et_phone.setError(getString(R.string.register_txt10));
                    return;
                }
                // The loading indicator shown here is hidden in both the success and the error
                // callback.
                showLoading();
                login(phone, et_pw.getText().toString());
                break;
            case R.id.to_register:
                startActivityForResult(new Intent(this, RegisterActivity.class), REGISTER_RESULT);
                break;
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.login_ui;
    }

    @Override
    public void initView() {
        et_phone.addTextChangedListener(this);
        et_pw.addTextChangedListener(this);
    }

    private void login(final String phone, String password) {
        // The request carries this activity as its OkGo tag, so it can be cancelled by that tag.
        OkGo.<String>post(Api.HOST + Api.LANDING).tag(this)
                .params("phone", phone).params("password", password).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // Any status other than SUCCESS_CODE keeps the user here, and an empty msg
                    // shows nothing. A reply missing msg or status throws JSONException, which is
                    // only printed.
                    if (jsonObject.getInt("status") == Api.SUCCESS_CODE) {
                        // The phone is stored under LOGIN_ACCOUNT before leaving, and finish()
                        // takes the login screen off the back stack.
                        ACache.get(LoginActivity.this).put(Constants.LOGIN_ACCOUNT, phone);
                        // 没有宝宝时先添加宝宝资料
                        Class<?> next = DataManager.getInstance().getBabyInfo() != null ? MainActivity.class : AddBabyActivity.class;
                        startActivity(new Intent(LoginActivity.this, next));
                        finish();
                    } else {
                        String msg = jsonObject.getString("msg");
                        if (!TextUtils.isEmpty(msg))
                            ToastUtil.showShortToast(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Transport and server errors hide the indicator and show one generic message,
                // whatever the cause.
                super.onError(response);
                hideLoading();
                ToastUtil.showShortToast(getString(R.string.register_txt12));
            }
        });
    }

    /**
     * RegisterActivity returns the new account's phone as "username" and its password.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REGISTER_RESULT && resultCode == Activity.RESULT_OK && data != null) {
            et_phone.setText(data.getStringExtra("username"));
            et_pw.setText(data.getStringExtra("password"));
        }
    }

    /**
     * Only afterTextChanged does any work; the other two TextWatcher callbacks stay empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so an edit in either re-checks the pair, and clearing
        // either one disables login.
        login.setEnabled(!TextUtils.isEmpty(et_phone.getText()) && !TextUtils.isEmpty(et_pw.getText()));
    }
}
