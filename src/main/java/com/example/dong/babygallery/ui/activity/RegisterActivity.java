/*
 * Handles sign-up by phone number. The user requests a verification code, fills in phone, code,
 * password and nickname, then submits. All four inputs report edits back to the activity, so the
 * register button is enabled only while every one of them has text. Each button click validates
 * locally, shows a loading indicator and sends an OkGo request, and every callback path hides the
 * indicator again. A successful code request starts a 60-second countdown on the code button. A
 * successful registration returns the phone and password to the caller as an OK result and closes
 * the screen.
 */
package com.example.dong.babygallery.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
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
import com.example.dong.babygallery.utils.AccountValidatorUtil;
import com.example.dong.babygallery.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.rengwuxian.materialedittext.MaterialEditText;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own TextWatcher for the four inputs. Only afterTextChanged does any work.
 */
public class RegisterActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.et_code)
    MaterialEditText et_code;

    @BindView(R.id.et_phone)
    MaterialEditText et_phone;

    @BindView(R.id.et_pw)
    MaterialEditText et_pw;

    @BindView(R.id.et_nick)
    MaterialEditText et_nick;

    @BindView(R.id.register)
    StateButton register;

    @BindView(R.id.getcode)
    StateButton getcode;

    /**
     * Countdown length in seconds. startCountDown emits count+1 values, from count down to 0.
     */
    private int count = 60;

    /**
     * One handler serves both bound buttons, and the clicked view's id picks the branch.
     */
    @OnClick({R.id.getcode,R.id.register})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.getcode:
                String phone = et_phone.getText().toString();
                // The phone must be non-empty and pass AccountValidatorUtil.isMobile before any
                // request is sent. Each failure puts an error on the phone field and returns
                // before showLoading, so no indicator is left showing.
                if (TextUtils.isEmpty(phone)){
                    et_phone.setError(getString(R.string.register_txt4));
                    return;
                }
                if (!AccountValidatorUtil.isMobile(phone)){
                    et_phone.setError(getString(R.string.register_txt10));
                    return;
                }
                // Every getCode callback path, including null, parse failure and network error,
                // calls hideLoading to end this.
                showLoading();
                getCode(phone);
                break;
            case R.id.register:
                // Only the password length is checked here. Empty fields are kept out because
                // checkFinish leaves the button disabled while any of the four is empty.
                String myPhone = et_phone.getText().toString();
                String code = et_code.getText().toString();
                String password = et_pw.getText().toString();
                String nickname = et_nick.getText().toString();
                // 密码至少6位
                if (password.length()<6){
                    // For example, "12345" (length 5) stops here with register_txt5, while
                    // "123456" goes on to the request.
                    et_pw.setError(getString(R.string.register_txt5));
                    return;
                }
                showLoading();
                register(myPhone,code,password,nickname);
                break;
        }
    }

    @Override
    public void initView() {
        // Navigation closes the screen without setting a result.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Adding the same watcher to all four fields makes checkFinish run after an edit in any of
        // them.
        et_phone.addTextChangedListener(this);
        et_pw.addTextChangedListener(this);
        et_code.addTextChangedListener(this);
        et_nick.addTextChangedListener(this);
    }

    /**
     * Enables register only when all four fields have text. For example, phone, code and password
     * filled with an empty nickname keeps it disabled. Nothing calls this before the first edit,
     * so the initial state comes from the layout.
     */
    private void checkFinish(){
        if (TextUtils.isEmpty(et_phone.getText())|| TextUtils.isEmpty(et_pw.getText())
            || TextUtils.isEmpty(et_code.getText()) || TextUtils.isEmpty(et_nick.getText())){
            register.setEnabled(false);
        }else{
            register.setEnabled(true);
        }
    }

    private void getCode(String phone){
        GetRequest getRequest = OkGo.<String>get("https://api.example/ijianji/api/v1/Oauth/send_register_code").tag(this);
        getRequest.params("phone",phone).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideLoading();
                // A null response shows register_txt11. A body that isn't parseable, or lacks
                // "status", falls into the catch and shows register_txt12.
                if (response == null){
                    ToastUtil.showShortToast(getString(R.string.register_txt11));
                }else{
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.getInt("status");
                        // 获取验证码成功
                        if (status == Api.SUCCESS_CODE){
                            // The countdown, which disables the button, starts only when the
                            // server reports success. On any failure getcode stays clickable.
                            startCountDown();
                        }else{
                            // getString throws if "msg" is missing. The catch below then shows
                            // register_txt12.
                            String msg = jsonObject.getString("msg");
                            // An empty msg shows no toast.
                            if (!TextUtils.isEmpty(msg))
                                ToastUtil.showShortToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showShortToast(getString(R.string.register_txt12));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideLoading();
                // A network or HTTP failure also ends the loading indicator before the toast.
                ToastUtil.showShortToast(getString(R.string.register_txt12));
            }
        });
    }

    /**
     *
     * @param phone 注册手机号
     * @param code 验证码
     * @param password 密码
     * @param nickname 昵称
     */
    private void register(final String phone, String code,final String password,String nickname){
        // Posts phone, the code as regCode, password, nickname as uname and an empty sex value.
        PostRequest postRequest = OkGo.<String>post("https://api.example/ijianji/api/v1/Oauth/register").tag(this);
        postRequest.params("phone",phone).params("regCode",code).params("password",password)
                .params("sex","").params("uname",nickname).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideLoading();
                if (response == null){
                    // Unlike getCode, a null response here shows register_txt12.
                    ToastUtil.showShortToast(getString(R.string.register_txt12));
                }else{
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        int status = jsonObject.getInt("status");
                        // 注册成功
                        if (status == Api.SUCCESS_CODE){
                            // phone and password are final parameters so this callback can return
                            // them in the Intent. The caller reads them as the "username" and
                            // "password" extras.
                            Intent intent = new Intent();
                            intent.putExtra("username",phone);
                            intent.putExtra("password",password);
                            // The result is set before finish so it is delivered when the activity
                            // closes.
                            RegisterActivity.this.setResult(Activity.RESULT_OK,intent);
                            finish();
                        }else{
                            // A failure status with a non-empty msg shows it as a toast. A missing
                            // msg is handled by the catch.
                            String msg = jsonObject.getString("msg");
                            if (!TextUtils.isEmpty(msg))
                                ToastUtil.showShortToast(msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showShortToast(getString(R.string.register_txt12));
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                hideLoading();
                // Leaves the form as it is so the user can retry.
                ToastUtil.showShortToast(getString(R.string.register_txt12));
            }
        });
    }
    /**
     * Ticks 0, 1, 2 … arrive one second apart, starting at once. take(61) with map(60 - tick)
     * yields 60, 59, …, 0, then completes after about 60 seconds.
     */
    private void startCountDown(){
        Observable.interval(0, 1, TimeUnit.SECONDS).take(count+1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return count - aLong;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs when subscribe is called, before the first tick, so the button
                        // can't start a second countdown.
                        getcode.setEnabled(false);
                    }
                }).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Long aLong) {
                // Shows the remaining seconds, for example 60 on the first tick and 0 on the last.
                getcode.setText("剩余"+aLong+"秒");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Completion after the 0 tick re-enables the button and restores its register_txt9
                // label.
                getcode.setEnabled(true);
                getcode.setText(R.string.register_txt9);
            }
        });
    }

    @Override
    public int intiLayout() {
        // Layout resource for this screen.
        return R.layout.register;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-evaluates all four fields after each edit.
        checkFinish();
    }
}
