/*
 * Shows the results of a hotel search as a scrolling list or as price markers on a map, and lets
 * the user re-sort and page through them. onCreate reads the search criteria from the intent
 * extras and starts getHotelInfoTask. That task's background dopost call posts the criteria as a
 * form, and URLanalyze and doPost then parse the JSON reply into the list adapter and into
 * mapList, which initData turns into map markers. The sort buttons, the mapmove button and
 * scrolling to either end of the list all append pairs to the shared params list and start
 * getRoomInfoTask, which posts the whole list again and re-runs doPost. params, offset, mapList
 * and the map flag (true while the list shows, false while the map shows) are the state these
 * paths share.
 */
package com.welrolio.hotelbook.demand;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MenuItem.OnMenuItemClickListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.loging.LogInfo;
import com.welrolio.hotelbook.mode.Hotel;
import com.welrolio.hotelbook.mode.ImageAndText;
import com.welrolio.hotelbook.mode.ImageAndTextListAdapter;
import com.welrolio.hotelbook.mode.mapModel;
import com.welrolio.hotelbook.util.STIDUtil;
import com.welrolio.statistic.Statistic;
import com.mapabc.mapapi.GeoPoint;
import com.mapabc.mapapi.MapActivity;
import com.mapabc.mapapi.MapView;
import com.mapabc.mapapi.MapView.LayoutParams;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends MapActivity so the MapView in the layout can be hosted. The interface method
 * onMenuItemClick only returns true; the two menu items get their own listeners in
 * onCreateOptionsMenu.
 */
public class HotelQueryResult extends MapActivity implements
		OnMenuItemClickListener {
	/**
	 * Static and set to the latest created instance in onCreate; Toasts, AlertDialogs and the
	 * ProgressDialog all use it as their Context.
	 */
	public static Context context = null;
	public List<Map<String, Object>> querydata;
	protected Activity baseView;
	private String hotelname;
	private ArrayList<Hotel> listhotel;
	/**
	 * Starts as the "datastring" extra and is overwritten by getRoomInfoTask with each response
	 * body before that body is handed to doPost.
	 */
	private String datastring;
	private String center;
	private double latitude;
	private double longitude;
	private GeoPoint geopoint;
	public static int index = 0;
	public static int oldD = 0;
	private GeoPoint geopoint1;
	private ImageAndTextListAdapter adapter;
	/**
	 * Total hotel count parsed from the reply's "count"; at 20 or fewer, doPost also copies it
	 * into offset.
	 */
	private int pages;
	/**
	 * The server's count kept as text; doPost compares it with "0" to choose between building the
	 * list and showing the no-results dialog.
	 */
	private String hotelcount;
	/**
	 * Response body of the first search, written only on HTTP 200, so it stays null after any
	 * other status and URLanalyze then treats the reply as missing.
	 */
	public String URLmsg;
	public TextView citynames;
	LocationManager latlon;
	private ProgressDialog mProgressDialog;

	private View popView;
	private View popView1;
	/**
	 * 初始化查询参数
	 */
	private int page = 20;
	private Button BYprice;
	private Button BYstart;
	private Button BYdistance;
	String stid;

	// 查询条件
	int cro;
	String city;
	String district;
	String orderBy;
	String starrating;
	String highestRate;
	String lowestRate;
	String pageSize;
	String keywords;
	String latString;
	String lonString;
	String address = "";
	/**
	 * Quick-sort code from the caller; getInt gives 0 when the extra is absent, and only 2 changes
	 * the buttons' initial look.
	 */
	int BYcode;
	/**
	 * Direction toggle shared by the price and star buttons, so a tap on one flips the direction
	 * the other sends next; the distance button forces it to true.
	 */
	private boolean isPrice = false;
	private boolean isStars = false;
	/**
	 * 显示的数据
	 */

	public RelativeLayout maphow;
    public LinearLayout hotelhow;

	/***
	 * 地图模式显示需要的数据
	 */
	private com.mapabc.mapapi.MapView mapshow; 
	private String latitude2;
	private String longitude2;
	private String latitude3;
	private String longitude3;
	
	/**
	 * Star-rating strings of the hotels on the current page, replaced on each successful parse.
	 */
	private String[] hotellevelmesg;
	
	String cityname;
	

	
    /**
     * hotel_控件
     */
    public TextView hotelid;// ID
    public TextView hotel_searchshow;//显示文字
    public TextView hotel_hotelamount;//酒店信息
    TextView hotel_address;
    
    public ImageView hotelpicture;//酒店图片
    
    public ListView hotel_resultlist;//酒店list
    public Button hotel_querymap;//地图按钮
    private Button hotel_querymaplast;//上一页
    private Button hotel_querymapnext;//下一页
    
    /**
     * Number of price markers added by the previous initData call; the next call removes that many
     * views before adding new ones.
     */
    int size=0; 
    /**
     * One mapModel per hotel of the latest parsed page; doPost clears it before filling it, and
     * initData reads it to place markers.
     */
    ArrayList<mapModel> mapList=new ArrayList<mapModel>();
	
	/***
	 * 设置用到的变量
	 */
	private String urlStr = "http://hotels.example/api/elapi/searchnew.php";
	/**
	 * A single HttpPost reused by every getRoomInfoTask; each run only swaps its form entity.
	 * Unlike dopost, its address has no stid appended.
	 */
	private HttpPost request = new HttpPost(urlStr);
	/**
	 * Form pairs for every request. Nothing here removes entries, so each post carries every pair
	 * added so far, including repeated orderBy and offset pairs in the order they were added.
	 */
	List<NameValuePair> params = new ArrayList<NameValuePair>();
	private int type;
	/**
	 * true while the list is showing; the map button and menu items flip it, and getRoomInfoTask
	 * redraws markers only when it is false.
	 */
	private boolean map = true;
	
	Date nulldate;
	Date nullindate;
	getHotelInfoTask hotelinfo;
	getRoomInfoTask getroominfo;
	private String outData;
	private String inData;
	Date dateIn;
	Date dateOut;
	Date dateNow;
	public Button mapmove;
	
	private int newhotelcount;
	/**
	 * Paging position, starting at 20. doPost replaces it with the server's "offset" (or the total
	 * when that is 20 or less), and paging actions move it by 20.
	 */
	private int offset= page;
	/**
	 * Reads the search criteria and starts the first search. The layout is inflated first, because
	 * querybuttonview looks up every view and onClick then attaches listeners to those fields;
	 * reversing those two calls would throw NullPointerException.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setMapMode(MAP_MODE_VECTOR);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);// 不随传感器旋转
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_queryresult);
		context = this;
		// Suffix appended to the search address in dopost.
		stid=STIDUtil.toSTID(context);
		querybuttonview();
		onClick();
		
		
		// getExtras returns null for an intent with no extras, and the getString call below would
		// then throw.
		Bundle bundle = getIntent().getExtras();
		cityname=bundle.getString("cityname");
		inData = bundle.getString("inData");
		outData = bundle.getString("outData");
		longitude=bundle.getDouble("longitude");
		latitude=bundle.getDouble("latitude");
		nullindate=LogInfo.inDatetime;
		nulldate=LogInfo.outDatetime;
		datastring=bundle.getString("datastring");
		// Star-level choice from the search form; getInt gives 0 when absent, and any value other
		// than 0 to 4 leaves all criteria null.
		cro=bundle.getInt("cro");
		
		
		
        /**
         * 获取所有的参数
         * */
		  switch(cro){
	        	// Case 0 reads no starrating. dopost later sends fixed orderBy and pageSize values
	        	// instead of the ones read here.
	        	case 0:
	        		city = bundle.getString("city");
	        		district = bundle.getString("district");
	        		orderBy = bundle.getString("orderBy");
	        		highestRate = bundle.getString("highestRate");
	        		lowestRate = bundle.getString("lowestRate");
	        		pageSize = bundle.getString("pageSize");
	        		keywords = bundle.getString("keywords");	
	        	break;
	        	case 1:
	        		city = bundle.getString("city");
	        		district = bundle.getString("district");
	        		orderBy = bundle.getString("orderBy");
	        		starrating = bundle.getString("starrating");
	        		highestRate = bundle.getString("highestRate");
	        		lowestRate = bundle.getString("lowestRate");
	        		pageSize = bundle.getString("pageSize");
	        		keywords = bundle.getString("keywords");
	        	break;
	        	case 2:
	        		city = bundle.getString("city");
	        		district = bundle.getString("district");
	        		orderBy = bundle.getString("orderBy");
	        		starrating = bundle.getString("starrating");
	        		highestRate = bundle.getString("highestRate");
	        		lowestRate = bundle.getString("lowestRate");
	        		pageSize = bundle.getString("pageSize");
	        		keywords = bundle.getString("keywords");
	        	break;
	        	case 3:
	        		city = bundle.getString("city");
	        		district = bundle.getString("district");
	        		orderBy = bundle.getString("orderBy");
	        		starrating = bundle.getString("starrating");
	        		highestRate = bundle.getString("highestRate");
	        		lowestRate = bundle.getString("lowestRate");
	        		pageSize = bundle.getString("pageSize");
	        		keywords = bundle.getString("keywords");
	        	break;
	        	case 4:
	        		city = bundle.getString("city");
	        		district = bundle.getString("district");
	        		orderBy = bundle.getString("orderBy");
	        		starrating = bundle.getString("starrating");
	        		highestRate = bundle.getString("highestRate");
	        		lowestRate = bundle.getString("lowestRate");
	        		pageSize = bundle.getString("pageSize");
	        		keywords = bundle.getString("keywords");
	        	break;
		}
		
		/**
		 * 接受快速排序*/
		BYcode=bundle.getInt("BYcode");
		// Code 2 shows the price button in its descending style and resets the other two buttons.
		if(BYcode==2){
			BYprice.setBackgroundResource(R.drawable.paixu_downbutton_1);
	    	BYstart.setBackgroundResource(R.drawable.paixu_null_up);
	    	BYdistance.setBackgroundResource(R.drawable.paixu_null_down);
		BYdistance.setTextColor(Color.WHITE);
		BYstart.setTextColor(getResources().getColor(R.color.ziti_color));
		BYprice.setTextColor(getResources().getColor(R.color.ziti_color));
		
		}
		
		// An AsyncTask instance can run only once, so each search creates a new task object.
		hotelinfo=new getHotelInfoTask();
		hotelinfo.execute();
		
		System.gc();
		System.gc();

	}

	/**
	 * A null message comes from dopost when the server answered with a status other than 200; the
	 * dialog then closes the activity when confirmed. Any other text goes to doPost for parsing.
	 */
	public void URLanalyze(String URLmsg) {
		if (URLmsg == null) {
			new AlertDialog.Builder(this).setTitle("请求失败")
					.setMessage("服务器无响应，请稍后再试。 ")
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {finish();
								}
							}).show();
		} else {
			doPost(URLmsg);
		}
	}

	/**
	 * Must run after setContentView; each findViewById returns null for an id that is not in the
	 * inflated layout.
	 */
	public void querybuttonview() {

		/**
		 * 获取所有的button
		 */

			hotel_querymap = (Button) findViewById(R.id.hotel_querymap);//地图模式
			
			// Label that doPost fills with the shown and total hotel counts.
			hotel_hotelamount = (TextView) findViewById(R.id.hotel_hotelamount);//酒店的数量
			hotel_resultlist = (ListView) findViewById(R.id.hotel_resultlist);//酒店的列表
			
			hotelpicture = (ImageView) findViewById(R.id.hotellogo);
			
			hotel_querymaplast = (Button) findViewById(R.id.hotel_querymaplast);//上一页
			hotel_querymapnext = (Button) findViewById(R.id.hotel_querymapnext);//下一页
			BYprice=(Button) findViewById(R.id.BYprice);
			BYstart=(Button) findViewById(R.id.BYstart);
			BYdistance=(Button) findViewById(R.id.BYdistance);
			
			maphow=(RelativeLayout) findViewById(R.id.maphow);
			hotelhow=(LinearLayout) findViewById(R.id.hotelhow);

			/**
			 * 地图所显示的分布图
			 */
			
			mapshow = (MapView) findViewById(R.id.mapshow_view);
			latlon = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			mapmove=(Button) findViewById(R.id.mapmove);
			citynames=(TextView) findViewById(R.id.citynames);
	}

	/**
	 * Registers every click, item and scroll listener; each request path here appends to params
	 * and starts a fresh getRoomInfoTask.
	 */
	public void onClick() {
		// Flips between list and map. initData runs before each flip, so markers are placed from
		// the current mapList; with an empty mapList it only sets up zoom and removes old markers.
		hotel_querymap.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				initData();
				if (map == true) {
					maphow.setVisibility(View.VISIBLE);
					hotelhow.setVisibility(View.GONE);
					hotel_querymap.setBackgroundResource(R.drawable.liebiaomoshi2);
					map = false;
				} else {
					maphow.setVisibility(View.GONE);
					hotelhow.setVisibility(View.VISIBLE);
					hotel_querymap.setBackgroundResource(R.drawable.liebiaomoshi);
					map = true;
				}

			}
		});
		BYprice.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isPrice starts false, so the first tap sends orderBy 2 (descending arrow), the
				// second sends 1, the third 2 again.
				if(isPrice){
					BYprice.setBackgroundResource(R.drawable.paixu_upbutton_1);
					// Appended after any earlier orderBy pairs, which stay in the list.
					params.add(new BasicNameValuePair("orderBy","1"));
					isPrice=false;
				}else{
					BYprice.setBackgroundResource(R.drawable.paixu_downbutton_1);
					params.add(new BasicNameValuePair("orderBy","2"));
					isPrice=true;
				}
				// The task re-posts the full params list and refreshes the list through doPost.
				getroominfo=new getRoomInfoTask();
				getroominfo.execute();//传递新条件参数
				
				
				BYstart.setBackgroundResource(R.drawable.paixu_null_up);
				BYdistance.setBackgroundResource(R.drawable.paixu_null_down);
				BYprice.setTextColor(getResources().getColor(R.color.ziti_color));
				BYstart.setTextColor(Color.WHITE);
				BYdistance.setTextColor(Color.WHITE);
			}
		});
		//星级的排序
		BYstart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Uses the same isPrice flag as the price button. After one price tap (isPrice now
				// true), a star tap sends orderBy 3 and sets isPrice back to false.
				if(isPrice){
					BYstart.setBackgroundResource(R.drawable.paixu_upbutton_1);
					params.add(new BasicNameValuePair("orderBy","3"));
					isPrice=false;
				}else{
					BYstart.setBackgroundResource(R.drawable.paixu_downbutton_1);
					params.add(new BasicNameValuePair("orderBy","4"));
					isPrice=true;
				}
				getroominfo=new getRoomInfoTask();
				getroominfo.execute();//传递新条件参数
				
				BYprice.setBackgroundResource(R.drawable.paixu_null_up);
				BYdistance.setBackgroundResource(R.drawable.paixu_null_down);
				BYstart.setTextColor(getResources().getColor(R.color.ziti_color));
				BYprice.setTextColor(Color.WHITE);
				BYdistance.setTextColor(Color.WHITE);
				
			}
		});
		//距离的排序

		BYdistance.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Forcing isPrice to true means the next price tap sends orderBy 1 and the next
				// star tap sends 3.
				isStars=true;
				isPrice=true;
				BYdistance.setBackgroundResource(R.drawable.paixu_downbutton_1);
				params.add(new BasicNameValuePair("orderBy","5"));
				getroominfo=new getRoomInfoTask();
				getroominfo.execute();//传递新条件参数
				
				BYprice.setBackgroundResource(R.drawable.paixu_null_up);
				BYstart.setBackgroundResource(R.drawable.paixu_null_up);
				BYdistance.setTextColor(getResources().getColor(R.color.ziti_color));
				BYprice.setTextColor(Color.WHITE);
				BYstart.setTextColor(Color.WHITE);
			}});
		
	
		//请求下一页的酒店信息
		
		mapmove.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Paging limit: with offset 180 a tap sends 200, with 200 it sends 220, and with
				// 220 the dialog shows instead. doPost may reset offset from the reply in between.
				if(offset>200){
					AlertDialog.Builder dialog= new AlertDialog.Builder(context);
					dialog.setCancelable(false);//设置点击屏幕Dialog不消失 
					dialog.setIcon(R.drawable.icon);
					dialog.setMessage("是重新设置查询条件");
					// Confirm closes this screen so the user can search again; cancel only closes
					// the dialog.
					dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					} );
					dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {//设置取消按钮  
						}  
					}); 
					dialog.show();  
				}else{
					// Advances one page of 20 and appends the new offset after any earlier offset
					// pairs.
					offset=offset+20;
					params.add(new BasicNameValuePair("offset",offset+""));
					getroominfo=new getRoomInfoTask();
					getroominfo.execute();
					// initData runs right after execute, before the response arrives; the markers
					// of the new page are drawn again once it is parsed.
					initData();
				}
			
			}
		});

		hotel_resultlist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1, int arg2,
					long arg3) {
				// Opens the room screen for the tapped row with the stay dates from this screen.
				Intent intent = new Intent();
				// 获取点击了那个控件
				ImageAndText hids = (ImageAndText) parent
						.getItemAtPosition(arg2);
				// 获取点击的酒店的ID
				String hotleid = hids.getHotelId();

				// The row object is the ImageAndText that doPost put into the adapter for that
				// position.
				hotelname = hids.getHotelName();
				String hotel_totalrooms=hids.getHotel_totalrooms();
				Bundle bundle = new Bundle();
				bundle.putString("hid", hotleid);
				bundle.putString("hotelname", hotelname);
				bundle.putString("inData", inData);
				bundle.putString("outData", outData);
				bundle.putString("hotel_totalrooms", hotel_totalrooms);
				
				intent.putExtras(bundle);
				intent.setClass(HotelQueryResult.this,Hotel_roomativity.class);
				startActivity(intent);
				System.gc();
			}
		});
//		加载触发机制
		hotel_resultlist.setOnScrollListener(new AbsListView.OnScrollListener(){

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only reacts when scrolling stops. The top and bottom checks are independent, so
				// when the whole list fits on screen both run on the same event.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					if(view.getFirstVisiblePosition() == 0){//第一项
						// At offset 20 or less the first page is reloaded with offset 0; otherwise
						// one page back is fetched (60 becomes 40).
						if(offset<=20){
							offset=0;
							params.add(new BasicNameValuePair("offset",offset+""));
							getroominfo=new getRoomInfoTask();
							getroominfo.execute();
							Toast.makeText(context, "已经是第一页了", Toast.LENGTH_SHORT).show();
						}else{
							offset=offset-20;
							params.add(new BasicNameValuePair("offset",offset+""));
							getroominfo=new getRoomInfoTask();
							getroominfo.execute();
						}

					}
					// Bottom of the list: at offset 200 or more paging stops, disabling the
					// next-page button and offering to go back, while mapmove still pages at
					// exactly 200.
					if(view.getLastVisiblePosition() == view.getCount() - 1){//最后一项
						try {
							if(offset>=200){
								hotel_querymapnext.setEnabled(false);
								Toast.makeText(context, "已经是最后一页了", Toast.LENGTH_SHORT).show();
							AlertDialog.Builder dialog= new AlertDialog.Builder(context);
							dialog.setCancelable(false);//设置点击屏幕Dialog不消失 
							dialog.setIcon(R.drawable.icon);
							dialog.setMessage("是重新设置查询条件");
							dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							} );
							dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {//设置取消按钮  
								}  
							}); 
							dialog.show();  
							}else{
							offset=offset+20;
							params.add(new BasicNameValuePair("offset",offset+""));
							getroominfo=new getRoomInfoTask();
							getroominfo.execute();
							}
						} catch (Exception e) {
							// Any exception from the dialog or task start is printed and the
							// scroll event is otherwise ignored.
							e.printStackTrace();
						}
					}}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
			
		});
		System.gc();
	}

	/**
	 * 解析数据
	 */

	public String doPost(String string) {
		// Stays empty on success and becomes the network error text if anything in parsing throws;
		// the callers here ignore the returned value.
		String result = "";// 返回的字符串数据
		
		try {
			System.gc();
			// 返回的是JSON格式
			JSONObject jsonobj = new JSONObject(string);
			// getJSONArray throws when "data" is missing or not an array, and the catch below
			// takes over.
			JSONArray array = jsonobj.getJSONArray("data");
			
			// The cast needs "count" to be a JSON string; a numeric count makes get return a
			// Number and the cast throws ClassCastException.
			hotelcount=(String) jsonobj.get("count");
			// The server's offset replaces the local one, so later paging steps start from it.
			offset=jsonobj.getInt("offset");
			// A count that is not a decimal integer throws NumberFormatException here.
			pages=Integer.valueOf(hotelcount).intValue();
			
			
			
			// Label choice: count "12" gives offset 12 and "显示12家 / 共 12 家酒店"; count "85" with
			// offset 0 shows 20; count "85" with offset 40 shows 40.
			if(pages<=20){
				offset=pages;
				hotel_hotelamount.setText("显示" + offset + "家 / " + "共 " + hotelcount
						+ " 家酒店");
			}else if(offset==0){
				hotel_hotelamount.setText("显示" + 20 + "家 / " + "共 " + hotelcount
						+ " 家酒店");	
			}else{
				hotel_hotelamount.setText("显示 " + offset + "家 / " + "共 " + hotelcount
						+ " 家酒店");	
			}
			// A zero count skips the list rebuild, leaving the previous adapter and mapList in
			// place, and shows the no-results dialog.
			if (!hotelcount.equals("0")) {

				int len = array.length();
				// One comma-joined buffer per field; the numbers are only initial capacities and
				// the buffers grow as needed.
				StringBuffer hotelname = new StringBuffer(30);
				StringBuffer hotelid = new StringBuffer(30);
				StringBuffer hotellevel = new StringBuffer(30);
				StringBuffer diamondrating = new StringBuffer(30);
				StringBuffer hotellowestprice = new StringBuffer(30);
				StringBuffer hotlepicutre = new StringBuffer(30);
				StringBuffer hotelADD = new StringBuffer(30);
				StringBuffer hotel_lat = new StringBuffer(30);
				StringBuffer hotel_lon = new StringBuffer(30);
				StringBuffer hotel_intreditr = new StringBuffer(100);
				StringBuffer hotel_amenites = new StringBuffer(100);
				StringBuffer hotel_transportation = new StringBuffer(30);
				StringBuffer hotel_dataopened = new StringBuffer(30);
				StringBuffer hotel_zip = new StringBuffer(30);
				StringBuffer hotel_phone = new StringBuffer(30);
				StringBuffer hote_logo = new StringBuffer(30);
				
				
				
				StringBuffer hotel_totalrooms = new StringBuffer(30);
				mapList.clear();
				// getString throws JSONException for any missing key, which ends the whole parse;
				// optJSONObject gives null for an element that is not an object, and the next
				// getString then throws NullPointerException.
				for (int i = 0; i < len; i++) {
					JSONObject obj = array.optJSONObject(i);
					
					// Each field is joined with commas and split again later, so the commas inside
					// a text are written as full-width ones and every hotel keeps one slot.
					hotelid.append(obj.getString("hotelId") + ",");
					
					// An empty value is replaced by the placeholder text, which is what the list
					// then shows for that field.
					if (obj.getString("hotelName").equals("")) {
						
						hotelname.append("暂无信息,");
					} else {
						hotelname.append(obj.getString("hotelName").replace(",", "，") + ",");//参数
					}
					if (obj.getString("starrating").equals("")) {
						hotellevel.append("暂无信息,");
					} else {
						hotellevel.append(obj.getString("starrating") + ",");
					}
					if (obj.getString("realStar").equals("")) {
						diamondrating.append("暂无信息,");
					} else {
						diamondrating.append(obj.getString("realStar")+ ",");
					}
					if (obj.getString("lowestRate").equals("")) {
						hotellowestprice.append("暂无信息,");
					} else {
						hotellowestprice.append(obj.getString("lowestRate")+ ",");
					}
					if (obj.getString("address").equals("")) {
						hotelADD.append("暂无信息,");
					} else {
						hotelADD.append(obj.getString("address").replace(",", "，")+ ",");
					}
					if (obj.getString("picture").equals("")) {
						hotlepicutre.append("暂无图片,");
					} else {
						hotlepicutre.append(obj.getString("picture")+",");
					}
					if (obj.getString("latitude").equals("")) {
						hotel_lat.append("暂无信息,");
					} else {
						hotel_lat.append(obj.getString("latitude")+","); 
					}
					if (obj.getString("longitude").equals("")) {
						hotel_lon.append("暂无信息,");
					} else {
						hotel_lon.append(obj.getString("longitude") +",");
					}
					if (obj.getString("introeditor").equals("")) {
						hotel_intreditr.append("暂无信息,");
					} else {
						hotel_intreditr.append(obj.getString("introeditor").replace(",", "，") +",");
					}
					if (obj.getString("amenities").equals("")) {
						hotel_amenites.append("暂无信息,");
					} else {  
						hotel_amenites.append(obj.getString("amenities").replace(",", "，") +",");
					}
					if (obj.getString("transportation").equals("")) {
						hotel_transportation.append("暂无信息,");
					} else {
						hotel_transportation.append(obj.getString("transportation").replace(",", "，") +",");
					}
					if (obj.getString("dateopened").equals("")) {
						hotel_dataopened.append("暂无信息,");
					} else {
						hotel_dataopened.append(obj.getString("dateopened") + ",");
					}
					if (obj.getString("zip").equals("")) {
						hotel_zip.append("暂无信息,");
					} else {
						hotel_zip.append(obj.getString("zip")+",");
					}
					if (obj.getString("phone").equals("")) {
						hotel_phone.append("暂无信息,");
					} else {
						hotel_phone.append(obj.getString("phone").replace(",", "，") +",");
					}
					// The logo buffer is filled from the same "picture" key as the picture buffer,
					// so both hold the same value.
					if (obj.getString("picture").equals("")) {
						hote_logo.append("暂无图片,");
					} else {
						hote_logo.append(obj.getString("picture") +",");
					}
					if (obj.getString("totalrooms").equals("")) {
						hotel_totalrooms.append("暂无信息,");
					} else {
						hotel_totalrooms.append(obj.getString("totalrooms") +",");
					}
					
					// mapModel gets the raw values, without placeholders or comma replacement; an
					// empty latitude or longitude reaches initData as "" and Double.parseDouble
					// rejects it with NumberFormatException.
					mapModel model=new mapModel();
					model.setHotelId(obj.getString("hotelId"));
					model.setHotelname(obj.getString("hotelName"));
					model.setHoteladd(obj.getString("address"));
					model.setLat(obj.getString("latitude"));
					model.setLon(obj.getString("longitude"));
					model.setPrice(obj.getString("lowestRate"));
					mapList.add(model);
					
				}
				// 成功
				String hotelids = hotelid.toString();
				// Each joined string ends with a comma; split drops the trailing empty piece, so
				// "a,b," becomes ["a","b"], one element per hotel.
				String hotel = hotelname.toString();
				String hlevel = hotellevel.toString();
				String realStar = diamondrating.toString();//获取点评星级
				String hAdd = hotelADD.toString();
				String lprice = hotellowestprice.toString();
				String hpicutre = hotlepicutre.toString();
				String hp_lat = hotel_lat.toString();
				String hp_lon = hotel_lon.toString();
				String hp_intreditr = hotel_intreditr.toString();
				String hp_amenites = hotel_amenites.toString();
				String hp_transportation = hotel_transportation.toString();
				String hp_dataopened = hotel_dataopened.toString();
				String hp_zip = hotel_zip.toString();
				String hp_phone = hotel_phone.toString();
				String hp_logo = hote_logo.toString();
				String hp_totalrooms = hotel_totalrooms.toString();
				
				
				// HOTEL's length bounds the loop below, and every other array is indexed with the
				// same j, so each must have at least as many elements.
				String[] HOTEL = hotel.split(",");
				String[] HotelId = hotelids.split(",");
				String[] Hlevel = hlevel.split(",");
				String[] HrealStar = realStar.split(",");
				String[] HADD = hAdd.split(",");
				String[] Lprice = lprice.split(",");
				String[] Hpicutre = hpicutre.split(",");
				String[] HP_lat = hp_lat.split(",");
				String[] HP_lon = hp_lon.split(",");
				String[] HP_intreditr = hp_intreditr.split(",");
				String[] HP_amenites = hp_amenites.split(",");
				String[] HP_transportation = hp_transportation.split(",");
				String[] HP_dataopened = hp_dataopened.split(",");
				String[] HP_zip = hp_zip.split(",");
				String[] HP_phone = hp_phone.split(",");
				String[] HP_logo = hp_logo.split(",");
				String[] HP_totalrooms = hp_totalrooms.split(",");

				// Kept on the activity after each parse.
				hotellevelmesg = Hlevel;
				listhotel = new ArrayList<Hotel>();
				
				// Rebuilds the Hotel list from scratch for this page.
				for (int j = 0; j < HOTEL.length; j++) {//封装到实体类中
					Hotel hotels = new Hotel();
					hotels.setHotelName(HOTEL[j]);
					hotels.setHotelId(HotelId[j]);
					hotels.setHoteladdress(HADD[j]);
					hotels.setLowestRate(Lprice[j]);
					if(Hpicutre[j].equals("暂无图片")){
						hotels.setHotelpicture("暂无图片");
					}else{
					hotels.setHotelpicture(Hpicutre[j]);
					}
					if(Hlevel[j].equals("")){
						hotels.setHotelstarrating("");
					}else{
					hotels.setHotelstarrating(Hlevel[j]);
					}
					if(HrealStar[j].equals("")){//判断是否为空，空样式处理
						hotels.setDiamondrating("");
					}else{
					hotels.setDiamondrating(HrealStar[j]);
					}
					hotels.setLatitude(HP_lat[j]);
					hotels.setLongitude(HP_lon[j]);
					if(HP_intreditr[j]==null){
						hotels.setHotelintrodeior(" ");
					}else{
					hotels.setHotelintrodeior(HP_intreditr[j]);
					}
					hotels.setHotel_amenites(HP_amenites[j]);
					hotels.setHotel_transportation(HP_transportation[j]);
					hotels.setHotel_dataopen(HP_dataopened[j]);
					if(HP_logo[j].equals("暂无图片")){
						hotels.setHotel_logo("暂无图片");
						}else{
						hotels.setHotel_logo(HP_logo[j]);
						}
					hotels.setHotel_totalrooms(HP_totalrooms[j]);
					hotels.setHotelstarrating(Hlevel[j]);//星级
					listhotel.add(hotels);
				}

				// Copies each Hotel into the ImageAndText rows the adapter shows; zip and phone
				// are read from Hotel without being set in the loop above.
				ArrayList<ImageAndText> dataArray = new ArrayList<ImageAndText>();
				
				// 添加数据绑定到listview上面
				for (int m = 0; m < listhotel.size(); m++) {
					String url = listhotel.get(m).getHotelpicture();
					String names = listhotel.get(m).getHotelName();
					String hid = listhotel.get(m).getHotelId();
					String add = listhotel.get(m).getHoteladdress();
					String lprices = listhotel.get(m)
							.getLowestRate();
					String starrt = listhotel.get(m)
							.getHotelstarrating();
					String hplat = listhotel.get(m).getLatitude();
					String hplog = listhotel.get(m).getLongitude();
					String hpintrodeior = listhotel.get(m).getHotelintrodeior();
					String hpamenites = listhotel.get(m).getHotel_amenites();
					String hptransportation = listhotel.get(m).getHotel_transportation();
					String hpdataopened = listhotel.get(m).getHotel_dataopen();
					String hpzip = listhotel.get(m).getZip();
					String hpphone = listhotel.get(m).getHotelphone();
					String hplogo=listhotel.get(m).getHotel_logo();
					String hptotalrooms=listhotel.get(m).getHotel_totalrooms();
					listhotel.get(m).getHotel_totalrooms();
					String realStars=listhotel.get(m).getDiamondrating();
					ImageAndText test = new ImageAndText(url, names, add,//封装显式
							realStars, lprices, hid, starrt,hplat,hplog,hpintrodeior,
							hpamenites,hptransportation,hpdataopened,hpzip,hpphone,
							hplogo,hptotalrooms);
					dataArray.add(test);
				}
				// A new adapter replaces the previous page instead of appending to it.
				adapter = new ImageAndTextListAdapter(HotelQueryResult.this,
						dataArray, hotel_resultlist);
				hotel_resultlist.setAdapter(adapter);
				// 在服务器中的数据空的时候显示提示

			}
			 else {
				
				// Closing this dialog finishes the activity.
				new AlertDialog.Builder(HotelQueryResult.this).setTitle("查询信息")
						.setMessage("没有查询到符合要求的酒店，请重新查询 ")
						.setPositiveButton("关闭",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int whichButton) {finish();
									}
								}).show();
			}
		} catch (Exception e1) {
			// On any failure the list and map keep their previous contents, though the count label
			// may already show the new numbers.
			e1.printStackTrace();
			 result = "网络错误，请检查网络设置";

		}

		
		return result;
	}

	/**
	 * 加载酒店数据
	 */

	private ProgressDialog showProgressDialog() {
		// Created once on first use and reused. It is cancelable, so Back hides it without
		// stopping the running task.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
			mProgressDialog.setMessage("请稍候…");
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
		return mProgressDialog;
	}
	
	private void dismissProgressDialog() {
		// Both tasks call showProgressDialog in onPreExecute, so the field is set before this
		// runs.
		try {
			mProgressDialog.cancel();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}

	}

	/** ***********************地图************************* */
	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity asks whether a route is shown; no route is drawn here.
		return false;
	}

	/**
	 * 在地图上显示各酒店的价格标记
	 */

	private void initData() {
		
		
      // Turns on interaction and built-in zoom controls, and applies the fade-and-slide layout
      // animation to the markers.
      mapshow.setEnabled(true);
      mapshow.setClickable(true);

		 mapshow.setBuiltInZoomControls(true);
		 mapshow.setLayoutAnimation(listAnimation());
		 mapshow.getController().setZoom(12);
		 // Centering and the city label need at least one hotel; with an empty mapList the map
		 // keeps its current centre.
		 if(mapList.size()>0){
		 /**
		  * 求出经纬度的中心点
		  * */
		 mapModel model=mapList.get(0);
		 // Points are in microdegrees via getPoint.
		 geopoint=getPoint(Double.parseDouble(model.getLat()),Double.parseDouble(model.getLon()));
		 // Centre is the first hotel moved 0.02 degrees north and east: 39.90, 116.40 becomes
		 // 39.92, 116.42, roughly GeoPoint(39920000, 116420000).
		 String latitude4=String.valueOf(Double.parseDouble(model.getLat())+0.02);
		 String longitude4=String.valueOf(Double.parseDouble(model.getLon())+0.02);
		 geopoint1=getPoint(Double.parseDouble(""+latitude4),Double.parseDouble(""+longitude4));
		 citynames.setText("城市:"+cityname);
		 LayoutParams lp = new MapView.LayoutParams(
				 LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, geopoint1,
	                        MapView.LayoutParams.BOTTOM_CENTER);

			mapshow.getController().setCenter(geopoint1);//将当前中心点的经纬度赋值给地图
	
		 }
		 
		 // 移除上一次添加的价格标记
		 if(mapshow.getChildCount()>7){
				// The map's first 7 children are left in place and the previous call's markers
				// after them are removed; for example, 20 old markers and 27 children removes 20
				// views starting at index 7.
				mapshow.removeViews(7, size);
			}
		// Adds one price bubble per hotel, in mapList order, as a child view of the map anchored
		// at its bottom centre.
		for(int i=0;i<mapList.size();i++){
			 mapModel model=mapList.get(i);
			 // Float.parseFloat keeps about seven significant digits, so these positions can
			 // differ slightly from the Double-based centre above.
			 GeoPoint geopoints=getPoint(Float.parseFloat(model.getLat()),Float.parseFloat(model.getLon()));
			 
			 // A fresh bubble view per hotel; popView ends up holding the last one.
			 popView = View.inflate(this, R.layout.overlay_popprice, null);
			 TextView tv1 = (TextView) popView.findViewById(R.id.map_bubbleTitle);
	         tv1.setText("￥"+model.getPrice()+"起");
			 LayoutParams lp = new MapView.LayoutParams(
					 LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, geopoints,
		                        MapView.LayoutParams.BOTTOM_CENTER);
				mapshow.addView(popView, lp);
				// The first hotel's bubble is disabled and has no click listener, and reaching it
				// sets zoom 11 over the 12 set above.
				if(i==0){
					mapshow.getController().setZoom(11);
					popView.setEnabled(false);
				}else{
					popView.setEnabled(true);
					
					// model is captured when the bubble is made, but the re-centering reads
					// mapList by index at tap time.
					final int position=i;
					popView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent=new Intent();
					  		// The action rides along with the intent; setClass chooses the target
					  		// screen explicitly.
					  		intent.setAction(LogInfo.SINGLE_REFRESH_ACTION);
							intent.putExtra("hid", model.getHotelId());
							intent.putExtra("inData", inData);
							intent.putExtra("outData", outData);
							intent.putExtra("hotelname", model.getHotelname());
							intent.setClass(HotelQueryResult.this,Hotel_roomativity.class);
							startActivity(intent);
							// Re-centres the map on the tapped hotel after starting the room
							// screen.
							GeoPoint point=getPoint(Double.parseDouble(mapList.get(position).getLat()),Double.parseDouble(mapList.get(position).getLon()));
							setCenterPoint(point);
						}
					});
					
					
				}

		}
		// Remembered so the next call removes exactly this many bubbles.
		size=mapList.size();
		
	}
	/**
	 * A 50 ms fade-in combined with a 100 ms slide down from one own height above; each child
	 * starts after half of the animation's duration has passed for the previous one.
	 */
	private LayoutAnimationController listAnimation() {
		AnimationSet set = new AnimationSet(true);

		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(50);
		set.addAnimation(animation);

		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(100);
		set.addAnimation(animation);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);
		return controller;
	}
    /**
     * Converts degrees to the integer microdegrees GeoPoint takes; the cast truncates toward zero,
     * so 31.2304 becomes 31230400.
     */
    private GeoPoint getPoint(double latitude, double longitude) {

		return new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));
	}
    
	/**
	 * Re-centers and resets zoom to 12.
	 */
	public void setCenterPoint(GeoPoint point) {

		
		mapshow.getController().setCenter(point);
		mapshow.getController().setZoom(12);

	}
	/**
	 * Only the base behaviour.
	 */
	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the page by its class name each time it returns to the foreground; onDestroy
		// closes it with Statistic.pageEnd.
		Statistic.callPage(this.getClass().getName()); 
	}
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    Statistic.pageEnd();
	}
	/**
	 * 请求参数
	 * */
	public String dopost() {
		// Runs on getHotelInfoTask's background thread.
		String result = "";
		// Same service address as urlStr, with stid appended.
		String dopostURL="http://hotels.example/api/elapi/searchnew.php"+stid;
		// Counts this API call with Statistic before the request is sent.
		Statistic.callApiCount(dopostURL, "酒店列表查询");//统计api请求
		HttpPost request = new HttpPost(dopostURL);

			// cro is the level chosen on the search form. Cases 1 to 4 send a fixed starrating of
			// 5, 4, 3 or 2.
			switch(cro){
			// Criteria are appended to the shared params, so they stay in the list for every later
			// getRoomInfoTask post.
			case 0://参数
			params.add(new BasicNameValuePair("city", city));
			params.add(new BasicNameValuePair("district", district));
			params.add(new BasicNameValuePair("orderBy", "1"));
			params.add(new BasicNameValuePair("highestRate", highestRate));
			params.add(new BasicNameValuePair("lowestRate", lowestRate));
			params.add(new BasicNameValuePair("pageSize", "20"));
			params.add(new BasicNameValuePair("keywords", keywords));
			break;
			case 1:
				params.add(new BasicNameValuePair("city", city));
				params.add(new BasicNameValuePair("district", district));
				params.add(new BasicNameValuePair("orderBy", "1"));
				params.add(new BasicNameValuePair("starrating", "5"));
				params.add(new BasicNameValuePair("highestRate", highestRate));
				params.add(new BasicNameValuePair("lowestRate", lowestRate));
				params.add(new BasicNameValuePair("pageSize", "20"));
				params.add(new BasicNameValuePair("keywords", keywords));
				break;
			case 2:
				params.add(new BasicNameValuePair("city", city));
				params.add(new BasicNameValuePair("district", district));
				params.add(new BasicNameValuePair("starrating", "4"));
				params.add(new BasicNameValuePair("orderBy","1"));
				params.add(new BasicNameValuePair("highestRate", highestRate));
				params.add(new BasicNameValuePair("lowestRate", lowestRate));
				params.add(new BasicNameValuePair("pageSize","20"));
				params.add(new BasicNameValuePair("keywords", keywords));
				break;
			case 3:
				params.add(new BasicNameValuePair("city", city));
				params.add(new BasicNameValuePair("district", district));
				params.add(new BasicNameValuePair("starrating", "3"));
				params.add(new BasicNameValuePair("highestRate", highestRate));
				params.add(new BasicNameValuePair("lowestRate", lowestRate));
				params.add(new BasicNameValuePair("pageSize", "20"));
				params.add(new BasicNameValuePair("keywords", keywords));
				params.add(new BasicNameValuePair("orderBy", "1"));
				break;
			case 4:
				params.add(new BasicNameValuePair("city", city));
				params.add(new BasicNameValuePair("district", district));
				params.add(new BasicNameValuePair("starrating", "2"));
				params.add(new BasicNameValuePair("orderBy","1"));
				params.add(new BasicNameValuePair("highestRate", highestRate));
				params.add(new BasicNameValuePair("lowestRate", lowestRate));
				params.add(new BasicNameValuePair("pageSize", "20"));
				params.add(new BasicNameValuePair("keywords", keywords));	
				break;
			}
			
			// Any exception, from encoding to networking, turns the result into the network error
			// text.
			try {
				request.setEntity(new UrlEncodedFormEntity(params));
				HttpResponse response = new DefaultHttpClient().execute(request);
				// On any other status URLmsg keeps its earlier value, null on the first search,
				// and that becomes the result.
				if (response.getStatusLine().getStatusCode() == 200) {
					URLmsg = EntityUtils.toString(response.getEntity());
				}
				// On a non-200 status the result is null; getHotelInfoTask counts that as success
				// and URLanalyze then shows the failure dialog.
				result = URLmsg;
				// Hands LogInfo the same list object, so pairs added later are visible there too.
				LogInfo.paramsmesg=params;
			} catch (Exception ex) {
				result = "网络错误，请检查网络设置";
			}

			return result;
		
	}
	
	/**
	 * Rebuilds the stay dates from LogInfo whenever the screen comes back. It throws
	 * NullPointerException if either LogInfo date is null.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		Date bick_indate= LogInfo.inDatetime;
		Date bick_outdate= LogInfo.outDatetime;
		//接收点击确定之后的日期
		Date amend_indate_show=new Date(bick_indate.getTime());
		Date amend_outdate_show=new Date(bick_outdate.getTime());
		// getMonth is 0-based, hence the +1 for the text form; only the day is padded to two
		// digits (7 becomes "07", month 3 stays "3").
		int year2=amend_indate_show.getYear();
		int mm2 = amend_indate_show.getMonth();
		int MM2 = mm2 + 1;
		int dd2 = amend_indate_show.getDate();
		String dd3=(dd2 + "");	
		if (dd2 < 10) {// 小于10的坐对应,将日期加0
			dd3 = "0" + dd2;
		} else {
			dd3 = dd2 + "";
		}
		
		int out_year2=amend_outdate_show.getYear();
		int out_mm2 = amend_outdate_show.getMonth();
		int out_MM2 = out_mm2 + 1;
		int out_dd2 = amend_outdate_show.getDate();
		String out_dd3=(out_dd2 + "");	
		
		if (out_dd2 < 10) {// 小于10的坐对应,将日期加0
			out_dd3 = "0" + out_dd2;
		} else {
			out_dd3 = out_dd2 + "";
		}
		
		// Parses the padded day back to an int, so dateIn and dateOut are the same days with the
		// time of day dropped.
		int dd4 = Integer.valueOf(dd3).intValue();
		dateIn = new Date(year2, mm2, dd4);
		
		int out_dd4 = Integer.valueOf(out_dd3).intValue();
		dateOut = new Date(out_year2, out_mm2, out_dd4);
		inData = year2 + "-" + MM2 + "-" + dd3;
		 outData = out_year2 + "-" + out_MM2 + "-" + out_dd3;
	}
	


	/**
	 * Re-sends the shared params list to urlStr on a background thread, then hands the response
	 * text to doPost on the UI thread. On an exception or a non-200 status doInBackground returns
	 * false, and onPostExecute reports the failure instead of parsing the old page again.
	 */
	class getRoomInfoTask extends AsyncTask<String, Boolean, Boolean> {
		/**
		 * Set only on an HTTP 200 reply; each instance runs once.
		 */
		boolean flag = false;
		Object result;
		ArrayList<SubscribeModel> listData;
		String data;
		String data2;
		
		/**
		 * Posts the accumulated params without adding criteria, so the earlier search pairs carry
		 * over.
		 */
		@Override
		protected Boolean doInBackground(String... arg0) {
			try {
				
				// Encodes the whole params list into the shared request; later duplicate pairs
				// follow earlier ones in the body.
				request.setEntity(new UrlEncodedFormEntity(params));
				HttpResponse response = new DefaultHttpClient()
						.execute(request);
				if (response.getStatusLine().getStatusCode() == 200) {
					// The reply replaces datastring, which onPostExecute passes to doPost.
					datastring = EntityUtils.toString(response.getEntity());
					flag = true;
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			return flag;
			
		}
		

		/**
		 * Shows the shared progress dialog before the post starts.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected void onPostExecute(Boolean flag) {
			super.onPostExecute(flag);
			// Dismissed before parsing, unlike getHotelInfoTask, which dismisses after.
			dismissProgressDialog();

			// Failure shows a toast and closes the screen.
			if (!flag) {
				Toast.makeText(context, "网络连接失败，请检查网络设置",Toast.LENGTH_SHORT).show();
				finish();
			} else {
				doPost(datastring);
				if (!map) {// 地图显示中：按新一页重画标记
					initData();
				}
			}
		}

	}
	//加载酒店列表
	class getHotelInfoTask extends AsyncTask<String, Boolean, Boolean> {
		/**
		 * Stays false; doInBackground returns it only for the error text.
		 */
		boolean flag = false;
		Object result;
		ArrayList<SubscribeModel> listData;
		String data;
		String data2;

		
		/**
		 * Runs the first search for the criteria read in onCreate.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			// dopost posts on this background thread and also stores the body in URLmsg.
			data = dopost();
			
			// Only the exact error text counts as failure; a null from a non-200 reply passes and
			// is handled by URLanalyze.
			if("网络错误，请检查网络设置".equals(data)){
				return flag;
				
			}
			
			return true;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgressDialog();
		}

		@Override
		protected void onPostExecute(Boolean flag) {
			super.onPostExecute(flag);
			// On failure only a toast shows and the screen stays open, unlike getRoomInfoTask,
			// which closes it.
			if (!flag) {
				Toast.makeText(context, "查询失败,无法进入网络,请检查网络设置或稍后再试",Toast.LENGTH_SHORT).show();
			}else{
				// Reads the URLmsg field rather than data; the two hold the same body after an
				// HTTP 200 reply.
				URLanalyze(URLmsg);
			}
			// Dismissed after URLanalyze, so the dialog stays up while doPost parses.
			dismissProgressDialog();
		}

	}
	/**
	 * Catch-all that consumes any menu click; both items have their own listeners.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return true;
	}
	
	/**
	 * Re-applies the fixed orientation and adds list and map items, both with id 1 in different
	 * groups.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);// 不随传感器旋转
		// Unlike the map button, these items set a fixed mode instead of toggling.
		MenuItem liebiao=menu.add(1, 1, 1, "列表模式");
		MenuItem ditu=menu.add(2, 1, 1, "地图模式");
		liebiao.setOnMenuItemClickListener(new OnMenuItemClickListener(){
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Markers are redrawn before switching, for either mode.
				initData();
				maphow.setVisibility(View.GONE);
				hotelhow.setVisibility(View.VISIBLE);
				hotel_querymap.setBackgroundResource(R.drawable.liebiaomoshi);
				map = true;
				// Returning false leaves the click to the activity's normal menu handling as well.
				return false;
			}
		});
		ditu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				initData();
				maphow.setVisibility(View.VISIBLE);
				hotelhow.setVisibility(View.GONE);
				hotel_querymap.setBackgroundResource(R.drawable.liebiaomoshi2);
				map = false;
				return false;
			}
		});
		return true;
	}
}
