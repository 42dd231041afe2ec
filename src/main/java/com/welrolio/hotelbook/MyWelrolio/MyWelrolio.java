/*
 * Runs the account tab. It shows either a login/register panel or the logged-in user's name,
 * balance and saved contact, all read from the "userInfo" preferences file. onCreate marks the
 * session as logged in when both a username and a password are stored. onResume redraws through
 * showUser and, while the LogInfo flags ask for it, fetches the contact from the server with
 * GetRelateTask. Editing the contact goes through a dialog and AddRelateTask, which writes the new
 * values back to the same preferences only after the server confirms them, while logout clears the
 * stored credentials and flags and redraws the login panel.
 */
package com.welrolio.hotelbook.MyWelrolio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.loging.LogInfo;
import com.welrolio.hotelbook.loging.LoginActivity;
import com.welrolio.hotelbook.loging.zhuceActivity;
import com.welrolio.hotelbook.network.HttpGetData;
import com.welrolio.statistic.Statistic;

import java.util.HashMap;

/**
 * 账户标签：未登录时显示登录、注册；登录后显示用户名、余额和联系人信息，可添加或修改联系人、注销
 */
public class MyWelrolio extends Activity {
	/**
	 * Holds this activity; the listeners and tasks use it for intents, inflating and toasts.
	 */
	Context context;
	SharedPreferences sp;
	/**
	 * Copies of the stored credentials, refreshed by each showUser call; both background tasks
	 * read these fields, so showUser must run before either task starts.
	 */
	String username;
	String password;
	View userView, loginView, relateInfo;
	TextView usernameText, yuEText, relateName, relateGuoji, relatePhone, relateEmail;
	Button addRelate;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mylashou);
		context = this;
		// All account state lives in this private "userInfo" file; showUser and both tasks read
		// and write the same keys in it.
		sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		btview();
		affair();
		// A stored login counts as a session, and the contact is flagged for a fresh fetch in the
		// coming onResume.
		if (sp.getString("username", null) != null && sp.getString("password", null) != null) {
			LogInfo.IS_LOGIN = true;
			LogInfo.REGET_RELATE_INFO = true;
		}
	}

	public void btview() {
		userView = findViewById(R.id.mylashou_flog);
		loginView = findViewById(R.id.mylashou_flogs);
		usernameText = (TextView) findViewById(R.id.mylashou_username);
		yuEText = (TextView) findViewById(R.id.mylashou_yu_e);
		relateInfo = findViewById(R.id.mylashou_relate_info);
		relateName = (TextView) findViewById(R.id.mylashou_ralate_name);
		relateGuoji = (TextView) findViewById(R.id.mylashou_ralate_guoji);
		relatePhone = (TextView) findViewById(R.id.mylashou_relate_phone);
		relateEmail = (TextView) findViewById(R.id.mylashou_relate_email);
		addRelate = (Button) findViewById(R.id.mylashou_add_relate);
	}

	public void affair() {
		findViewById(R.id.mylashou_login_logout1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(context, LoginActivity.class));
			}
		});
		findViewById(R.id.mylashou_login_logzhuce).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(context, zhuceActivity.class));
			}
		});
		findViewById(R.id.mylashou_login_logout).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Logout wipes every key in userInfo and in the separate "userid" file, so
				// showUser then finds no username and shows the login panel.
				sp.edit().clear().commit();
				getSharedPreferences("userid", Context.MODE_PRIVATE).edit().clear().commit();
				LogInfo.IS_LOGIN = false;
				LogInfo.LOGIN = false;
				showUser();
			}
		});
		addRelate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showRelateDialog();
			}
		});
	}

	/** 按登录状态显示界面 */
	private void showUser() {
		username = sp.getString("username", null);
		password = sp.getString("password", null);
		// Either credential missing counts as logged out: the user panel is hidden and nothing
		// else is filled in.
		if (username == null || password == null) {
			userView.setVisibility(View.GONE);
			loginView.setVisibility(View.VISIBLE);
			return;
		}
		userView.setVisibility(View.VISIBLE);
		loginView.setVisibility(View.GONE);
		usernameText.setText(username);
		// The balance falls back to "0" when no fetch has stored one yet.
		yuEText.setText(sp.getString("yuE", "0"));
		String name = sp.getString("relateName", "");
		// An empty or absent contact name hides the contact block, and the button offers adding
		// instead of editing.
		if (name.equals("")) {
			relateInfo.setVisibility(View.GONE);
			addRelate.setText("添加联系人");
		} else {
			relateInfo.setVisibility(View.VISIBLE);
			addRelate.setText("修改联系人");
			relateName.setText(name);
			relateGuoji.setText(sp.getString("guoji", ""));
			relatePhone.setText(sp.getString("relatePhone", ""));
			relateEmail.setText(sp.getString("relateEmail", ""));
		}
	}

	private void showRelateDialog() {
		// The fields start with the stored contact, so the dialog edits the current values rather
		// than starting blank.
		final View dialogView = LayoutInflater.from(context).inflate(R.layout.hotel_userdailog, null);
		final EditText name = (EditText) dialogView.findViewById(R.id.usernameept);
		final EditText guoji = (EditText) dialogView.findViewById(R.id.guojiept);
		final EditText phone = (EditText) dialogView.findViewById(R.id.userphoneept);
		final EditText email = (EditText) dialogView.findViewById(R.id.usermeilept);
		name.setText(sp.getString("relateName", ""));
		guoji.setText(sp.getString("guoji", ""));
		phone.setText(sp.getString("relatePhone", ""));
		email.setText(sp.getString("relateEmail", ""));
		// The dialog is built on getParent(), so this screen must run embedded in a parent
		// activity such as the tab host.
		new AlertDialog.Builder(getParent()).setTitle(R.string.hotel_lashouuseradd).setView(dialogView)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The argument order is name, phone, email, nationality, which
						// AddRelateTask reads back by index.
						new AddRelateTask().execute(name.getText().toString(), phone.getText().toString(),
								email.getText().toString(), guoji.getText().toString());
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 重新获取联系人信息并存入userInfo */
	private class GetRelateTask extends AsyncTask<Void, Void, Object> {
		protected Object doInBackground(Void... arg0) {
			// Uses the username and password set by the last showUser call.
			return HttpGetData.getRelateInfo(username, password);
		}

		protected void onPostExecute(Object ob) {
			// Only a non-empty map counts as success; any other result leaves the stored values
			// and the refetch flag unchanged, so the fetch is tried again on the next resume.
			if (ob instanceof HashMap && !((HashMap<?, ?>) ob).isEmpty()) {
				HashMap<?, ?> map = (HashMap<?, ?>) ob;
				// Server keys are renamed when stored: money becomes yuE, lashouname becomes
				// relateName, phone and email become relatePhone and relateEmail, and guoji keeps
				// its name.
				sp.edit().putString("yuE", (String) map.get("money"))
						.putString("relateName", (String) map.get("lashouname"))
						.putString("relatePhone", (String) map.get("phone"))
						.putString("relateEmail", (String) map.get("email"))
						.putString("guoji", (String) map.get("guoji")).commit();
				LogInfo.REGET_RELATE_INFO = false;
			}
			// Redraws in every case, so a failed fetch still shows the previously stored values.
			showUser();
		}
	}

	/** 提交联系人信息，成功后存入userInfo */
	private class AddRelateTask extends AsyncTask<String, Void, Object> {
		String[] relate;

		protected Object doInBackground(String... values) {
			// Kept so onPostExecute can store exactly what was sent.
			relate = values;
			return HttpGetData.addRelateInfo(username, password, values[0], values[1], values[2], values[3]);
		}

		protected void onPostExecute(Object result) {
			// Only the exact text "操作成功" stores the contact; any other result is only shown as a
			// toast and userInfo stays untouched.
			if ("操作成功".equals(result)) {
				sp.edit().putString("relateName", relate[0]).putString("relatePhone", relate[1])
						.putString("relateEmail", relate[2]).putString("guoji", relate[3]).commit();
				showUser();
			}
			Toast.makeText(context, (String) result, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(this.getClass().getName());
		// showUser runs first because it sets username, which the check below needs.
		showUser();
		// The fetch runs only while the refetch flag is set, and a successful fetch clears it, so
		// later resumes skip the request until something sets the flag again.
		if (LogInfo.IS_LOGIN && LogInfo.REGET_RELATE_INFO && username != null) {
			new GetRelateTask().execute();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();
	}
}
