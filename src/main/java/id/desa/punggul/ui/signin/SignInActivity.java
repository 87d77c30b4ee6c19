/*
 * Sign-in screen that keeps the login button enabled only while both username and password are
 * non-empty, and on click passes the pair to the presenter's dualLogin. The presenter reports back
 * through showLoading, onLoginSuccess, onLoginFailed and showError. Success moves to the home
 * screen, and failures show an error dialog. The presenter is attached in onCreate and detached in
 * onDestroy.
 */
package id.desa.punggul.ui.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import id.desa.punggul.R;
import id.desa.punggul.data.model.Userdata;
import id.desa.punggul.ui.base.BaseActivity;
import id.desa.punggul.ui.home.HomeActivity;
import id.desa.punggul.util.DialogFactory;
import id.desa.punggul.util.ViewUtil;

import javax.inject.Inject;

public class SignInActivity extends BaseActivity implements SignInView, TextWatcher {

    @Inject
    SignInPresenter mPresenter;

    @BindView(R.id.etUsername)
    EditText etUsername;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.progressBarLoading)
    ProgressBar progressBarLoading;

    /**
     * The context is cast to Activity, so a non-Activity context throws ClassCastException; the
     * caller is finished before the new task starts.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SignInActivity.class);
        // clear back stack history
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // finish calling activity
        Activity activity = (Activity)context;
        activity.finish();
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        // Views are bound before the presenter is attached, so presenter callbacks find the fields
        // already set.
        ButterKnife.bind(this);
        activityComponent().inject(this);
        mPresenter.attachView(this);

        etUsername.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);

        // Starts disabled because both fields begin empty; afterTextChanged enables it once both
        // are filled.
        btnLogin.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // only change certain edittext
        if (!(getCurrentFocus() instanceof EditText)){
            return;
        }
        EditText editText = (EditText)getCurrentFocus();
        if (editText == null){
            return;
        }
        // Marks or clears only the focused field; for example, deleting the last character of the
        // password flags the password field and leaves the username field as it was.
        ViewUtil.toggleErrorIcon(this, editText,
                TextUtils.isEmpty(editText.getText().toString()));
        // Recomputed from both fields on every edit, not only from the focused one.
        btnLogin.setEnabled(isFormValid());
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean isFormValid() {
        // TextUtils.isEmpty checks length only, so a field holding a single space counts as
        // filled.
        String username = etUsername.getText().toString();
        String password = etPassword.getText().toString();
        boolean formValid = true;
        if (TextUtils.isEmpty(username)) {
            formValid = false;
        }
        if (TextUtils.isEmpty(password)) {
            formValid = false;
        }
        return formValid;
    }

    @OnClick(R.id.btnLogin)
    public void onViewClicked(View view) {
        // Checked again on click instead of relying on the button state; an invalid form gets a
        // toast and no request is sent.
        if (isFormValid()) {
            mPresenter.dualLogin(etUsername.getText().toString(), etPassword.getText().toString());
        } else {
            Toast.makeText(this, "Form not valid", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showError(Throwable t) {
        // Shows the throwable's message in a dialog, then lets the base class handle the error as
        // well.
        DialogFactory.createGenericErrorDialog(this, t.getMessage()).show();
        super.showError(t);
    }

    @Override
    public void onLoginSuccess(Userdata userdata, String cookieText) {
        // Neither argument is used here; dualLogin has already saved the cookie to preferences
        // before calling this.
        HomeActivity.start(this);
    }

    @Override
    public void onLoginFailed(String message) {
        DialogFactory.createGenericErrorDialog(this,
                message).show();
    }
}
