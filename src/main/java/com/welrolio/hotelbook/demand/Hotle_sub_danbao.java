/*
 * Collects credit-card guarantee details for an existing hotel order and posts them to the order
 * service. onCreate reads the order guid, the description text and the account credentials from
 * the launching Intent, seeds the expiry year and month from the current date, finds the views and
 * installs the click handlers. The stepper buttons change the years and months fields, which
 * post() later sends as the card expiry. The confirm button runs decide() to check the form and
 * copy its fields, then runs post() on a worker thread. A 200 response body is passed back to the
 * UI thread, where postJSON shows a success or failure dialog that closes the screen.
 */
package com.welrolio.hotelbook.demand;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.util.STIDUtil;
import com.welrolio.statistic.Statistic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 提交 信用卡担保功能 之类的
 * 
 *
 */
public class Hotle_sub_danbao extends Activity{
	private Button card_OK,month_mu,month_pu,year_mu,year_up;
	private TextView card_month,card_year;
	private TextView danbaomiaoshu;
	private EditText  cardnumber,cvvnumber,username,usernumber;
	/**
	 * Snapshots of the form taken by decide(); post() sends these strings, not the live EditText
	 * contents.
	 */
	private String Cardnumber,CVV,Username,Usernumber;
	private String Description;//底部一行字
	private String guid;//酒店生成的订单号
	private String welrolio_username;//拉手 用户名
	private String welrolio_password;//拉手 密码
	Context context;
	/**
	 * Card expiry sent by post(); datenow() replaces these defaults with the current year and the
	 * 1-based month before any handler is installed.
	 */
	int years=2011;
	int months=1;
	/**
	 * Result of the most recent decide(): true only when every field passed its check.
	 */
	boolean onoff=false;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.danbao);
		context=this;
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		guid=bundle.getString("guid");
		Description=bundle.getString("Description");
		welrolio_username=bundle.getString("welrolio_username");
		welrolio_password=bundle.getString("welrolio_password");
		// datenow() runs before event() so the steppers start from today, and controller() must
		// run before event() because event() uses the views it finds.
		datenow();
		controller();
		event();
	}
	/**
	 * 获取当前时间日期
	 */
	public void datenow() {
		Calendar c=Calendar.getInstance();
		years=c.get(java.util.Calendar.YEAR);
		// Calendar.MONTH 从0开始
		months=c.get(java.util.Calendar.MONTH)+1;
	}
	
	public void controller() {
		danbaomiaoshu=(TextView)findViewById(R.id.danbaomiaoshu);
		card_year=(TextView)findViewById(R.id.card_year);
		card_month=(TextView)findViewById(R.id.card_month);
		cardnumber=(EditText)findViewById(R.id.cardnumber);
		cvvnumber=(EditText)findViewById(R.id.cvvnumber);
		username=(EditText)findViewById(R.id.username);
		usernumber=(EditText)findViewById(R.id.usernumber);
		card_OK=(Button)findViewById(R.id.card_OK);
		year_mu=(Button)findViewById(R.id.year_mu);
		year_up=(Button)findViewById(R.id.year_pu);
		month_mu=(Button)findViewById(R.id.month_mu);
		month_pu=(Button)findViewById(R.id.month_pu);
	}
	public void event() {
		danbaomiaoshu.setText(Description);
		year_mu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The year has a floor of 2011: at or below it a click only redisplays the value,
				// e.g. 2012 -> 2011 -> 2011.
				if(years<=2011){
					
					card_year.setText(years+"");
				}else{
					years=years-1;
					card_year.setText(years+"");
				}
			}
		});
		year_up.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The year has no upper bound.
				years=years+1;
				card_year.setText(years+"");
			}
		});
		
		month_mu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The month stays within 1..12; at an edge a click only redisplays it, e.g. 1
				// stays 1 on minus and 12 stays 12 on plus.
				if(months>1){
					months=months-1;
					card_month.setText(months+"");
				}else{
					card_month.setText(months+"");
				}
			}
		});
		month_pu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(months<12){
					months=months+1;
					card_month.setText(months+"");
				}else{
					card_month.setText(months+"");
				}
			}
		});
		card_OK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				decide();
				if(onoff){
					decide();
					// The order is posted off the UI thread; a network error is shown as a toast.
					new Thread() {
						public void run() {
							// post() returns a non-empty message only when building the form
							// entity or running the request threw, so the toast appears only in
							// that case.
							final String error = post();
							if (!error.equals("")) {
								runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
					}.start();
				}else{
					Toast.makeText(context, "请正确填写 各项信息",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	/**
	 * 判断输入的各项信息内 容
	 */
	public void decide() {
		Cardnumber = cardnumber.getText().toString();
		CVV = cvvnumber.getText().toString();
		Username = username.getText().toString();
		Usernumber = usernumber.getText().toString();
		// Passes only with a 16-character card number, a 3-character CVV, a non-empty name and a
		// 15- or 18-character ID number; lengths count characters.
		if (Cardnumber.length() == 16 && CVV.length() == 3 
				&& Username.equals("") != true && Usernumber.equals("") != true
				&& (Usernumber.length() == 15 || Usernumber.length() == 18)) {
			Cardnumber = cardnumber.getText().toString();
			CVV = cvvnumber.getText().toString();
			Username = username.getText().toString();
			Usernumber = usernumber.getText().toString();
			onoff=true;
		}
		else {
			// On failure decide() shows its own toast, and the confirm handler then shows a second
			// one.
			Toast.makeText(context, "请正确填写担保信息",
					Toast.LENGTH_SHORT).show();
			onoff=false;
		}
	}
	/**
	 * 提交 担保post
	 */
	public String post(){
		HttpResponse response;
		String dingdanurl="";//订单url
		String STID = "";
		String json;
		try {
			// If this call, or anything else before the inner try, throws, the empty outer catch
			// ends the method with an empty string, so no toast appears.
			STID = STIDUtil.toSTID(context);
			dingdanurl="http://hotel-api.example/api/elapi/hotel_order.php"+STID;
			// The call is counted before the request is sent, whether or not it succeeds.
			Statistic.callApiCount(dingdanurl,"提交信用卡担保信息");
			
			HttpPost subok = new HttpPost(dingdanurl);// 提交订单
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("welrolio_username",welrolio_username));
			params.add(new BasicNameValuePair("welrolio_password",welrolio_password));
			// act=withCard selects the card-guarantee action; the other pairs carry the account,
			// the order guid, the ID number and the expiry from the stepper fields.
			params.add(new BasicNameValuePair("act","withCard"));
			params.add(new BasicNameValuePair("guid",guid));
			params.add(new BasicNameValuePair("idNumber",Usernumber));
			params.add(new BasicNameValuePair("month",months+""));
			params.add(new BasicNameValuePair("year",years+""));
			
			// getBytes() encodes in the platform default charset, and each byte then becomes one
			// ISO-8859-1 character, so a name encoded as six bytes yields a six-character string.
			String USERname=new String(Username.getBytes(),"iso8859-1");
			params.add(new BasicNameValuePair("card_name",USERname));
			params.add(new BasicNameValuePair("card_number",Cardnumber));
			params.add(new BasicNameValuePair("card_cvv",CVV));
			try {
				subok.setEntity(new UrlEncodedFormEntity(params));
				response = new DefaultHttpClient().execute(subok);
				// 验证响应码
				if (response.getStatusLine().getStatusCode() == 200) {
					dingdanurl= EntityUtils.toString(response.getEntity());
					json=dingdanurl;
					final String reply = json;
					// postJSON builds dialogs, so it is posted to the UI thread instead of being
					// called on this worker thread.
					runOnUiThread(new Runnable() {
						public void run() {
							postJSON(reply);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The worker thread in event() shows this text as a toast.
				return "网络错误，请检稍后在试";
			}
		} catch (Exception e) {
			
		}
		
		return "";
	}
	public String postJSON(String json){
		try {
		JSONObject jsonObject  = new JSONObject(json);
		// Success means the code string ends in the character 0, e.g. "0". The success branch
		// reads orderId and totalPrice, the other branch reads msg.
		if(jsonObject.getString("code").endsWith("0")){
			String orderid=jsonObject.getString("orderId");
			String totalPrice=jsonObject.getString("totalPrice");
			new AlertDialog.Builder(this)   
            .setTitle("下单成功")   
            .setMessage("您的订单已经成功\n订单号码:"+orderid+"\n您的消费总额是:"+totalPrice+"" +
            		"\n\n成功入住后 点击返利中的返利按钮获得返利")   
            .setPositiveButton("关闭",   
            new DialogInterface.OnClickListener() {   
           @Override   
	           public void onClick(DialogInterface dialog, int whichButton) {   
		  			// Pressing the button in either dialog closes this activity.
		  			Hotle_sub_danbao.this.finish();
	              }   
	      })   
	      .show();
		}else{
			String cw=jsonObject.getString("msg");
			
			new AlertDialog.Builder(this)   
	            .setTitle("下单失败了")   
	            .setMessage("您的订单失败了~\n失败原因"+cw)   
	            .setPositiveButton("关闭",   
	            new DialogInterface.OnClickListener() {   
	           @Override   
		           public void onClick(DialogInterface dialog, int whichButton) {   
			  			Hotle_sub_danbao.this.finish();
		              }   
		      })   
		      .show();
		}
		} catch (Exception e) {
		}
		// Returns its input unchanged. A body that fails to parse, or lacks a key, ends in the
		// empty catch, so no dialog appears.
		return json;
		
	}
	/**
	 * 暂停时
	 */
	protected void onPause() {
		super.onPause();
	}
	protected void onResume() {
		super.onResume();
		// Page tracking starts on every resume, and Statistic.pageEnd is called only in onDestroy.
		Statistic.callPage(getClass().getName());
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Statistic.pageEnd();
	}
}
