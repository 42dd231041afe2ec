/*
 * Login screen: once username and password are both non-empty, LoginTask calls HttpGetData.login
 * off the UI thread. When that returns a HashMap, the task stores the credentials and the returned
 * ssid in shared preferences and fetches contact details with getRelateInfo. On success,
 * onPostExecute raises the LogInfo refresh flags and closes the screen; either way it toasts
 * lastResult and hides the progress dialog. The sign-up link replaces this screen with
 * zhuceActivity.
 */
package com.welrolio.hotelbook.loging;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.network.HttpGetData;
import com.welrolio.statistic.Statistic;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends Activity {

	Context context;
	/**
	 * Static so other classes can read it; stays "0" until a login returns a HashMap, then holds
	 * whatever "ssid" mapped to, which is null if the key is absent.
	 */
	public static String userid = "0";
	String mUserName;
	String mPassword;
	String mYuE;
	String mRelateEmail;
	String mRelateName;
	String mRelatePhone;
	String mRelateGuoji;
	private ProgressDialog mProgressDialog;
	private AsyncTask<Void, Void, Boolean> mLoginTask;
	private EditText mUsernameEditText;
	private EditText mPasswordEditText;
	private SharedPreferences prefs;
	SharedPreferences.Editor editor;
	SharedPreferences sp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// toggleSoftInput flips keyboard visibility, so after about 300 ms this shows the keyboard
		// only if it is hidden at that moment.
		Timer timer = new Timer();// 实例化Timer类
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS); 
			}
		}, 300);
		ensureUi();
	}
	/**
	 * Builds the dialog on the first call and reuses it afterwards; because it is cancelable, back
	 * can close it while LoginTask keeps running.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(context);
			dialog.setTitle("正在登录");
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
		} catch (IllegalArgumentException e) {
		}
	}
	private void ensureUi() {
		mUsernameEditText = (EditText) findViewById(R.id.email);
		mPasswordEditText = (EditText) findViewById(R.id.password);
		Button mLoginBtn = (Button) findViewById(R.id.loginbtn);
		mLoginBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order, so only the first empty field is reported; input made only
				// of spaces passes.
				if(mUsernameEditText.getText().toString().equals("")){
					Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
				}else if(mPasswordEditText.getText().toString().equals("")){
					Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
				}else{
					mLoginTask = new LoginTask().execute();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(mUsernameEditText.getWindowToken(), 0);
				}
			}
		});
		LinearLayout mSignUp = (LinearLayout) findViewById(R.id.regbtn);
		mSignUp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() takes the login screen off the back stack, so back from registration
				// does not return here.
				startActivity(new Intent(context, zhuceActivity.class));
				finish();
			}
		});
	}

	/**
	 * Field initialisers run on the UI thread when onClick constructs the task; editor writes to
	 * the default preferences.
	 */
	private class LoginTask extends AsyncTask<Void, Void, Boolean> {
		String lastResult;
		Editor editor = prefs.edit();
		HashMap data;
		@Override
		protected void onPreExecute() {
			showProgressDialog();
		}
		@Override
		protected Boolean doInBackground(Void... arg0) {
			try {
				String username = mUsernameEditText.getText().toString();
				String password = mPasswordEditText.getText().toString();
				Object result = HttpGetData.login(username, password);
				if (result instanceof HashMap) {
					data = (HashMap) result;
					userid = (String) data.get("ssid");
					// Username, password and ssid go to the default preferences first, then to the
					// "userid" and "userInfo" files below.
					editor.putString("username", username)
							.putString("password", password)
							.putString("userid", userid).commit();
					try {
						SharedPreferences IDsp = context.getSharedPreferences(
								"userid", Context.MODE_PRIVATE);
						IDsp.edit().putString("useridd", userid).commit();
						SharedPreferences sp = context.getSharedPreferences(
								"userInfo", Context.MODE_PRIVATE);
						sp.edit().putString("username", username)
								.putString("password", password).commit();
						// If the contact lookup returns anything other than a HashMap, the login
						// still succeeds, and userInfo keeps only the username and password.
						Object ob = HttpGetData.getRelateInfo(username,
								password);// 访问联系人信息
						if (ob instanceof HashMap) {
							HashMap<?, ?> map = (HashMap<?, ?>) ob;
							mUserName = (String) map.get("lsname");
							mRelateName = (String) map.get("lashouname");
							mRelatePhone = (String) map.get("phone");
							mRelateGuoji = (String) map.get("guoji");
							mRelateEmail = (String) map.get("email");
							mYuE = (String) map.get("money");
							IDsp.edit().putString("useridd", userid);
							// userInfo is cleared and then rewritten, so keys from a previous
							// account do not survive alongside the new ones.
							sp.edit().clear().commit();
							sp.edit()
									.putString("username", username)
									.putString("password", password)
									.putString("yuE", mYuE)
									.putString("relateName", mRelateName)
									.putString("relatePhone", mRelatePhone)
									.putString("relateEmail", mRelateEmail)
									.putString("guoji", mRelateGuoji)
									.putString("userId", userid).commit();
						}
						lastResult = "欢迎登录拉手酒店";
						Log.d("log", "dl");
						return true;
					} catch (Exception e) {
						e.printStackTrace();
						lastResult = "网络繁忙，请稍后重试";
						return false;
					}
				}
				// Reached only for a non-HashMap result, whose text becomes the message with every
				// dot removed, e.g. "bad password." becomes "bad password"; a null result throws
				// and falls to the busy message.
				lastResult = result.toString().replace(".", "");
			} catch (Exception e) {
				lastResult = "网络繁忙，请稍后重试";
			}
			return false;
		}
		@Override
		protected void onPostExecute(final Boolean success) {
			if (success) {
				// Per their declarations, these flags tell other screens to reload subscriptions,
				// feedback and contact info.
				LogInfo.LOGIN = true;
				LogInfo.IS_LOGIN = true;
				LogInfo.RE_GET_DATA_MYFEEDBACK = true;
				LogInfo.RE_GET_DATA_MYSUBSCRIBE = true;
				LogInfo.REGET_RELATE_INFO = true;
				Log.d("log", "00" + LogInfo.IS_LOGIN);
				finish();
			}
			Toast.makeText(context, lastResult, Toast.LENGTH_SHORT).show();
			dismissProgressDialog();
		}
		@Override
		protected void onCancelled() {
			dismissProgressDialog();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hides the keyboard before finishing and returns true, so the default back handling does
		// not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 重写onKeyDown，当读取到back
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			imm.hideSoftInputFromWindow(mUsernameEditText.getWindowToken(), 0);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	public static Context context2;

	public static void setContext(Context context) {
		context2 = context;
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
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
