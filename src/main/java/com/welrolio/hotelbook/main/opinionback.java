/*
 * Collects a feedback text and contact details and posts them with HttpGetData on a background
 * task, showing a progress dialog while it runs. An empty opinion is rejected with a toast. On
 * success the screen closes, and in every case a toast reports the outcome.
 */
package com.welrolio.hotelbook.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.network.HttpGetData;
import com.welrolio.statistic.Statistic;

/**
 *意见反馈界面 提交用户的意见与联系方式
 *
 */
public class opinionback extends Activity {
    public Button submit;
    private EditText opinion,connection;
	Context context;
	/**
	 * The running submit task, kept so onCancelled can cancel it.
	 */
	private AsyncTask<Void, Void, Boolean> mCommitTask;
	private ProgressDialog mProgressDialog;
	
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	this.requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.opinionback);
	context=this;
	aboutmodule();
	
	}

/*
 * 意见反馈的主要函数 布局以及button的启动
 */
	public void aboutmodule(){
		opinion=(EditText)findViewById(R.id.about_opinion);
		connection=(EditText)findViewById(R.id.about_connection);
		submit=(Button)findViewById(R.id.about_submit);		
		submit.setOnClickListener(new View.OnClickListener() { 
			
			public void onClick(View v) {
				
				 // Only the opinion is required; the contact field may be left empty.
				 if(opinion.getText().toString().equals("")){
					Toast.makeText(context, "意见不能为空", Toast.LENGTH_SHORT).show();}
				 else {
					 //提交意见
					 mCommitTask = new CommitTask().execute();
				}
				
			}
		});
		
	
	}
	
	/**
	 * Builds the dialog once and reuses it on later submits; it is cancelable, so the back key can
	 * close it.
	 */
	private ProgressDialog showProgressDialog() {
		if (mProgressDialog == null) {
			ProgressDialog dialog = new ProgressDialog(context);
			dialog.setTitle("正在提交");
			dialog.setMessage("请稍候…");
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			mProgressDialog = dialog;
		}
		mProgressDialog.show();
		return mProgressDialog;
	}

	/**
	 * dismiss can throw IllegalArgumentException when the dialog's window is no longer attached;
	 * the exception is caught so ending the task doesn't crash.
	 */
	private void dismissProgressDialog() {
		try {
			mProgressDialog.dismiss();
		} catch (IllegalArgumentException e) {
			// 可能是Dialog 挂住的View 已经被detach
		}
	}
	
   

	@Override
	protected void onPause() {

		super.onPause();
		Statistic.pageEnd();

	}

	@Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(this.getClass().getName());// 流量统计 call page in
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
	/*
	 * 意见提交函数。把用户意见、联系方式提交到服务器
	 * 
	 */

    private class CommitTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Reply text from the server, kept for the success check.
         */
        String data="";
		@Override
		protected void onPreExecute() {

			showProgressDialog();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
            boolean isTrue=false;
            try {
				//获得版本号  
				
				String opinion_text =opinion.getText().toString();
				String connection_test=connection.getText().toString();	
				String s= context.getPackageManager().getPackageInfo(context.getPackageName(),
						0).versionName;
				// The version is sent as "android " followed by versionName, for example "android
				// 1.2".
				String version="android "+s;
				String apartment_sign="悠游酒店预定";
				Object obj= HttpGetData.returnMessage(opinion_text, connection_test,version,apartment_sign);
				//返回结果是string
				if (obj instanceof String){
					data =(String) obj;
					if(data.equals("提交成功，谢谢您对悠游酒店预订的支持"))
					return true;
				}
				
				
			} catch (Exception e) {
				e.printStackTrace();
				isTrue=false;
				
			}
			return isTrue;
	
		}

		@Override
		protected void onPostExecute(Boolean loggedIn) {


			// Only a successful submit closes the screen; the toast and the dialog dismissal below
			// run in both cases.
			if (loggedIn) {  
				finish();
	            
			}
			
           Toast.makeText(context, loggedIn ? "提交成功，谢谢您对悠游酒店预订的支持" : "提交失败，请稍后重试", Toast.LENGTH_LONG).show(); 

			dismissProgressDialog();

		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			mCommitTask.cancel(true);

		}
	}
}
