/*
 * Binds each checkinModel to a row of R.layout.my_feedback_listview. Each row lets the user
 * confirm check-in for an order or open the hotel's room screen. A check-in tap copies the row's
 * order id and rebate into the shared fields orderId and backprice. A worker thread then runs
 * cancelpost, which posts the stored credentials with that order id and hands a 200 reply body to
 * the main looper for postJSON to show a dialog. The hotel taps call datenow and nextDate so
 * Room_Datel receives today and tomorrow as yyyy-MM-dd strings. Because context is static,
 * building another adapter changes the context every instance uses for dialogs, toasts and
 * startActivity.
 */
package com.welrolio.hotelbook.mode;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.demand.Room_Datel;
import com.welrolio.hotelbook.loging.LogInfo;
import com.welrolio.hotelbook.network.GetImageTask;
import com.welrolio.hotelbook.util.MD5;
import com.welrolio.statistic.Statistic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class CheckInAdapter extends BaseAdapter{

	ArrayList<checkinModel> listData;
	LayoutInflater inflater;
	CheckInAdapter adapter;
	static Context context;
	SharedPreferences sp;
	String username = "";
	String password = "";
	int checkin = 0;
	int index = 0;
	int profitState;
	Context dingdandata;
	String orderId;
	private int year;
	private int month;
	private int day;
	private String inData;
	/**
	 * Rebate of the row last bound or last clicked. postJSON quotes it in the success message, so
	 * it must be set before cancelpost runs.
	 */
	int backprice;
	
	static ProgressDialog mProgressDialog;
	
	public CheckInAdapter (Context c, ArrayList<checkinModel> data ) {
		context = c;
		inflater = LayoutInflater.from(context);
		listData = data;
		adapter = this;

		// Credentials are read once here. A login change after construction is not seen by
		// cancelpost until a new adapter is built.
		sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		username = sp.getString("username", "");
		password = sp.getString("password", "");
	}

	/**
	 * Caches a row's child views in the view's tag so a recycled convertView skips the
	 * findViewById lookups.
	 */
	class Holder  {
		public ImageView imgView;
		public TextView textOrderId;
		public TextView textHotelName;
		public TextView textStartDate;
		public TextView textEndDate;
		public TextView textRoomNum;
		public TextView textOrderMoney;
		public Button button_updata_order;
		public View textview;
	}
	
	/**
	 * Calendar.MONTH is 0-based, hence month+1. For example, the fifth of March in 2024 gives
	 * inData "2024-03-05".
	 */
	public void datenow(){
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		inData = year + "-" + changeDate(month+1) + "-" + changeDate(day);
	}

	/**
	 * Adds one day to a yyyy-MM-dd string. It bumps the day and resets it to 1 past the month's
	 * length, with February at 29 in leap years (divisible by 4 but not 100, or by 400). For
	 * example, "2024-02-29" gives "2024-03-01" and "2023-12-31" gives "2024-01-01". The input
	 * needs three numeric parts, or indexing or parseInt throws.
	 */
	public String nextDate(String strDate) {
		String date[] = strDate.split("-");
		int next_year = Integer.parseInt(date[0]);
		int next_month = Integer.parseInt(date[1]);
		int next_day = Integer.parseInt(date[2]);
		next_day++;
		System.out.println(next_month+1);
		// the month in strDate is 1-based
		switch (next_month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			if (next_day > 31) {
				next_day = 1;
				next_month++;
				if (next_month > 12) {
					next_month = 1;
					next_year++;
				}
			}
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			if (next_day > 30) {
				next_day = 1;
				next_month++;
			}
			break;
		case 2:
			if ((next_year % 4 == 0 && next_year % 100 != 0)
					|| next_year % 400 == 0) {
				if (next_day > 29) {
					next_day = 1;
					next_month++;
				}
			} else {
				if (next_day > 28) {
					next_day = 1;
					next_month++;
				}
			}

			break;

		}
		String nextMonth = changeDate(next_month);
		String nextDay = changeDate(next_day);
		String strNextDate = next_year + "-" + nextMonth + "-" + nextDay;
		return strNextDate;
	}
	
	/**
	 * Zero-pads a day or month to two digits: 7 gives "07", 12 gives "12".
	 */
	public String changeDate(int date){
		String dateChanged = "";
		if(date < 10){
			dateChanged = "0"+date;
		}else{
			dateChanged = ""+date;
		}
		return dateChanged;
	}

	public int getCount() {
		return listData.size();
	}

	/**
	 * Returns null instead of the model, so callers read listData by position.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView( final int position , View convertView , ViewGroup parent ) {
		final Holder holder ;
		final checkinModel data = listData.get( position );
		// A row is inflated only when no recycled view is offered; otherwise the Holder stored in
		// its tag is reused.
		if ( convertView == null ) {
			holder = new Holder( );
			convertView = inflater.inflate( R.layout.my_feedback_listview , null );
			holder.textOrderId = ( TextView )convertView.findViewById( R.id.text_order_id );
			holder.imgView = (ImageView) convertView.findViewById(R.id.logo_image);
			holder.textHotelName = ( TextView )convertView.findViewById( R.id.text_hotel_name );
			holder.textStartDate = ( TextView )convertView.findViewById( R.id.text_start_data );
			holder.textEndDate = ( TextView )convertView.findViewById( R.id.text_end_data );
			holder.textRoomNum = ( TextView )convertView.findViewById( R.id.text_room_number );
			holder.textOrderMoney = ( TextView )convertView.findViewById( R.id.text_order_money );
			holder.button_updata_order = ( Button )convertView.findViewById( R.id.button_updata_order );
			holder.textview=convertView.findViewById( R.id.text_view );
			convertView.setTag( holder );
		} else {
			holder = ( Holder )convertView.getTag();
		}
		
		holder.textOrderId.setText( "订单编号：" + data.getUid() );
		holder.textHotelName.setText(data.getHotelname());
		holder.textStartDate.setText( "入住日期：" + data.getCheckInDate() );
		holder.textEndDate.setText( "退房日期：" + data.getCheckOutDate() );
		profitState = data.profitState;
		// Only state 0 (expected rebate) and state 1 (earned rebate) write this text. Any other
		// value leaves what a recycled row last showed.
		if (profitState == 0) {
			holder.textRoomNum.setText( "预期返利：￥" + data.getProfitRevenue() );
		}else if(profitState == 1) {
			holder.textRoomNum.setText( "已获返利：￥" + data.getProfitRevenue() );
		}
		holder.textOrderMoney.setText( "消费总额：￥" + data.getTotalPrice() );
		
		// Overwritten on every bind, so after scrolling it holds the last bound row's rebate
		// rather than any particular row's.
		backprice = data.getProfitRevenue();
		String url = data.getLogo();
		GetImageTask.getImg(url,holder.imgView);
		
		checkin = data.getIsCheckIn();
		// Checked-in orders get a disabled button. A recycled row keeps its previous listener, but
		// that listener cannot fire while the button is disabled.
		if ( checkin == 1 ) {
			holder.button_updata_order.setEnabled(false);
		} else {
			holder.button_updata_order.setEnabled(true);
			holder.button_updata_order.setOnClickListener( new View.OnClickListener( ) {
				
				public void onClick( View v ) {	
					orderId = data.getUid();
					// Both fields are copied again at click time because binding other rows may
					// have overwritten them since this row was shown.
					backprice = data.getProfitRevenue();
					// The check-in is sent off the UI thread; a network error enables the button again.
					new Thread() {
						public void run() {
							final String error = cancelpost();
							if (!error.equals("")) {
								new Handler(Looper.getMainLooper()).post(new Runnable() {
									public void run() {
										holder.button_updata_order.setEnabled(true);
										Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
					}.start();
					// Disabled as soon as the thread starts so repeated taps do not send the
					// request twice. Only the error path on the main looper enables the button
					// again.
					holder.button_updata_order.setEnabled(false);
				}
			} );
		}
		
		// The text area and the logo both open Room_Datel with flag_ID 1, the hotel id and a
		// one-night stay from today to tomorrow.
		holder.textview.setOnClickListener( new View.OnClickListener( ) {
						
			public void onClick( View v ) {	
				datenow();
				Intent intent = new Intent(context, Room_Datel.class);
				intent.putExtra("flag_ID",1);
				intent.putExtra("hid", data.getHotelid());
				intent.putExtra("inData", inData);
				intent.putExtra("outData", nextDate(inData));
				context.startActivity(intent);
			}
		} );
		
		holder.imgView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				datenow();
				Intent intent = new Intent(context, Room_Datel.class);
				intent.putExtra("flag_ID",1);
				intent.putExtra("hid", data.getHotelid());
				intent.putExtra("inData", inData);
				intent.putExtra("outData", nextDate(inData));
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	
	/**
	 * Posts act=isCheckin for orderId with the user name and the MD5.toMD5 of the password, and
	 * must run off the main thread since the HTTP call blocks. It returns the network-error
	 * message only when building or executing the request throws. Every other outcome returns "",
	 * including a non-200 status, which posts nothing.
	 */
	public String  cancelpost() {
		String returnData = "";
		String urlName = "http://hotels.example/api/elapi/hotel_order.php";
		Statistic.callApiCount(urlName, "check in 请求");
		HttpPost subcancel = new HttpPost( urlName );
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			String usernameCode;
			String passwordCode;
			usernameCode = username;
			passwordCode = password;
			// re-read the user name bytes as Latin-1 for the form body
			usernameCode=new String(usernameCode.getBytes(), "ISO8859-1");
			params.add(new BasicNameValuePair("welrolio_username", usernameCode));
	        params.add(new BasicNameValuePair("welrolio_password", MD5.toMD5(passwordCode)));
			params.add( new BasicNameValuePair( "act" , "isCheckin" ) );
			params.add( new BasicNameValuePair( "orderId" , orderId ) );
		} catch ( Exception e1 ) {
			e1.printStackTrace( );
		}

		try {
			subcancel.setEntity( new UrlEncodedFormEntity( params ) );
			HttpResponse response = new DefaultHttpClient( ).execute( subcancel );
			if ( response.getStatusLine( ).getStatusCode( ) == 200) {
				HttpEntity entity = response.getEntity( );
				final String data = EntityUtils.toString( entity );
				// The body is read on the worker thread, but postJSON builds dialogs, so the call
				// is posted to the main looper.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						postJSON(data);
					}
				});
			}

		} catch ( Exception e ) {
			e.printStackTrace( );
			returnData = "网络错误，请检查网络或者稍后再试";
		}
		
		return returnData;
	}
	
	/**
	 * Expects a JSON object with a string code. Code "0" shows a success dialog quoting backprice,
	 * and its close button sets LogInfo.jsonlist to true. Any other code shows the server's msg.
	 * Malformed JSON or a missing key falls into the empty catch, so nothing is shown; the input
	 * string is returned unchanged.
	 */
	public String postJSON(String string){
		try {
			JSONObject jsonObject = new JSONObject(string);
			if(jsonObject.getString("code").equals("0")){
				String msgString="成功入住后，您将获得"+backprice+"元返利";
				new AlertDialog.Builder(context).setTitle("操作成功").setMessage(msgString)
				.setPositiveButton("关闭",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						LogInfo.jsonlist = true;
					}
				}).show();				
			}else{
				String errmsg=jsonObject.getString("msg");
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setIcon(android.R.drawable.ic_dialog_alert);
				builder.setTitle("悦途酒店");
				builder.setMessage("您的操作失败,可能是因为:" +errmsg);
				builder.setPositiveButton("关闭",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				builder.show();
			}
		} catch (Exception e) {
		}
		return string;
	}
	
}
