/*
 * Registration screen: checks email (non-empty, then checkEmail format), username and password in
 * that order, then SignUpTask calls HttpGetData.regWelrolio in the background. A HashMap reply
 * counts as success: username, password, balance and email go into the "userInfo" preferences, the
 * username is reported to Statistic, the LogInfo refresh flags are raised and the screen closes.
 * Any other reply is cast to String and shown as a toast.
 */
package com.welrolio.hotelbook.loging;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.network.HttpGetData;
import com.welrolio.hotelbook.util.checkEmail;
import com.welrolio.statistic.Statistic;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class zhuceActivity extends Activity {
	Context context;
	private EditText mEmailEditText;
	private EditText mUsernameEditText;
	private EditText mPasswordEditText;
	private ProgressDialog mProgressDialog;
	private AsyncTask<Void, Void, Boolean> mSignInTask;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Runs after super.onCreate but before setContentView, which is the order the window
		// feature request needs.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_activity);
		Timer timer = new Timer();
		// After about 500 ms, toggles the soft keyboard, showing it if it is hidden at that
		// moment.
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS); 
			}
		}, 500);
		context = this;
		ensureUi();
	}

	public void ensureUi() {
		mEmailEditText = (EditText) findViewById(R.id.email);
		mUsernameEditText = (EditText) findViewById(R.id.username);
		mPasswordEditText = (EditText) findViewById(R.id.password);
		// The on-screen back button and the hardware back key both close the screen through
		// keyback().
		Button mBackBtn = (Button) findViewById(R.id.backbtns);
		mBackBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				keyback();
				finish();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
			}
		});
		Button mSignInBtn = (Button) findViewById(R.id.reg_btns);
		mSignInBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty email is tested before format, so an empty field gets its own message
				// rather than the format error.
				if(mEmailEditText.getText().toString().equals("")){
					Toast.makeText(context, "邮箱不能为空", Toast.LENGTH_SHORT).show();
				}else	if (!checkEmail.checkEmail(mEmailEditText.getText().toString())) {
					Toast.makeText(context, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
				}else if(mUsernameEditText.getText().toString().equals("")){
					Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
				}else if(mPasswordEditText.getText().toString().equals("")){
					Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
				}else{
					mSignInTask = new SignUpTask().execute();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		            imm.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
				}
			}
		});
	}
	/**
	 * result begins as "" and later holds either the server reply or the busy message;
	 * onPostExecute shows it when the task fails.
	 */
	private class SignUpTask extends AsyncTask<Void, Void, Boolean> {
		HashMap data;
		Object result = "";
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}
		@Override
		protected Boolean doInBackground(Void... arg0) {
			try {
				String email = mEmailEditText.getText().toString();
				String username = mUsernameEditText.getText().toString();
				String password = mPasswordEditText.getText().toString();
				// A HashMap means success; any other reply stays in result as the error text for
				// onPostExecute.
				result = HttpGetData.regWelrolio(username, email, password);
				if (result instanceof HashMap) {
					data = (HashMap) result;
					try {
						SharedPreferences sp = context.getSharedPreferences(
								"userInfo", Context.MODE_PRIVATE);
						// Only userInfo is written here; unlike login, no ssid and no default or
						// "userid" preferences are stored.
						sp.edit().putString("username", username)
								.putString("password", password)
								.putString("yuE", (String)data.get("money"))
								.putString("relateEmail", (String)data.get("email"))
								.commit();
						// Reached only after the commit succeeds, so a registration is counted
						// only once its data is saved.
						Statistic.registers(username);
						return true;
					} catch (Exception e) {
						return false;
					}
				}
			} catch (Exception e) {
				result = "网络繁忙，请稍后重试";
				return false;
			}
			return false;
		}
		@Override
		protected void onPostExecute(final Boolean success) {
			if (success) {
				// LogInfo.LOGIN is left unchanged, so after registration IS_LOGIN is true while
				// LOGIN keeps its earlier value.
				LogInfo.IS_LOGIN = true;
				LogInfo.RE_GET_DATA_MYFEEDBACK = true;
				LogInfo.RE_GET_DATA_MYSUBSCRIBE = true;
				LogInfo.REGET_RELATE_INFO = true;
				Toast.makeText(context, "欢迎注册拉手酒店", Toast.LENGTH_LONG).show();
				finish();
			} else {
				Toast.makeText(context, (String) result, Toast.LENGTH_LONG).show();
			}
			dismissProgressDialog();
		}
		@Override
		protected void onCancelled() {
			// Runs only after cancellation, in place of onPostExecute, so the dialog is closed
			// here too.
			dismissProgressDialog();
			mSignInTask.cancel(true);
		}
	}
	/**
	 * Built on the first call and reused after that; its title differs from the login dialog's so
	 * the user can tell the two operations apart.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(context);
			dialog.setTitle("正在注册");
			dialog.setMessage("请稍候…");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}
		mProgressDialog.show();
		return mProgressDialog;
	}
	/**
	 * Dismissing a dialog whose window is already detached can throw IllegalArgumentException,
	 * which is ignored here.
	 */
	private void dismissProgressDialog() {
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e1) {
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes back so the default handling does not run; keyback() closes the screen instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 重写onKeyDown，当读取到back
			keyback();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Shared exit path for the back button and the hardware back key.
	 */
	private void keyback() {
		finish();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Together with callPage in onResume, this brackets each period the screen is in the
		// foreground for Statistic.
		Statistic.pageEnd();
	}
	@Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(this.getClass().getName());
	}
}
