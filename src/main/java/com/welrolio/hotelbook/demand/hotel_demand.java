/*
 * Drives a hotel search form that collects a city, a business district, a star level, a price
 * range, check-in and check-out dates and a keyword, and starts HotelQueryResult with them in a
 * Bundle. Rows and the keyword field are wired in onClick after hotelbuttonview has looked up the
 * views, and datenow then fills both date labels. City and district picks come back as broadcasts
 * that mReceiver turns into the ids the query reads. The star-level and price list dialogs set cro
 * and the rate bounds, which are only copied into the search parameters when the query button is
 * pressed. Date pickers go through isTrueTime and keep check-out after check-in.
 */
package com.welrolio.hotelbook.demand;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.loging.LogInfo;
import com.welrolio.hotelbook.network.GetLatLon;
import com.welrolio.statistic.Statistic;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class hotel_demand extends Activity{
	private LinearLayout container;
	public  static final String ACTION_CITY_SELECT="com.welrolio.ACTION_CITY_SELECT";
	public  static final String ACTION_CBD_SELECT="com.welrolio.ACTION_CBD_SELECT";
	/**
	 * Static so the anonymous listeners can show Toasts with it; it is set to this activity in
	 * onCreate and keeps pointing at the newest instance.
	 */
	public static Context context;
	private String URLmsg;
	private String cityids="0101";//查询用
	public String cityid="0101";//交给查询结果用 
	private String cityid1="0101";//控制变量是selectcity和selectcbd
	public String cbdsid;
	private String citynameshow="北京";
	public TextView hotel_intotime,intotimeshow,intocityshow,priceshow,cdbsiteshow;
	public TextView hotel_checkintime,checkintimeshow,hotel_intocity,hotel_CBDsite,hotel_levellshow;
	public TextView checkintimeselect,hotel_hotellevel,hotel_price,priceselect,levelselect,subcheckintimeshow;
	public EditText keyword;
	public TextView intotimeselect,intocityselect,cdbsiteselect;
	public Button roundquery,genevalquery;
	private LayoutInflater mInflater; 
	private ProgressDialog getMessageDialog;
	/**
	 * Star-level choice, 0 to 4; it is the row position picked in the level dialog and selects
	 * which starrating, if any, the query sends.
	 */
	private int cro = 0;
	/**
	 * Upper and lower price bounds used by the query; they hold these values until a price row is
	 * picked, which then overwrites both.
	 */
	private int highestRate1=1000;
	private String highestRateprice=""+this.highestRate;
	private int lowestRate1=50;
	private String lowestRateprice=""+this.lowestRate;
	private String keywords;
	private String center;
	private String longitude3;
	private String latitude3;
	private String stid_cityid ;	
	private String cityname ;
	private int highestRate;
	private int lowestRate;
	/**
	 * The second pair is what gets sent as the search centre; it starts at these fixed coordinates
	 * and is replaced only by a non-zero located position in getRoomInfoTask.
	 */
	private double longitude=116.23,latitude=39.54,longitude2=116.23,latitude2=39.54;
	private boolean mapoff=false;
	private String cbds;
	/**
	 * Order matters: the row position in the level dialog is used directly as cro, so index 1 here
	 * must stay the five-star entry.
	 */
	private String[] levelname = { "全部", "五星级/豪华", "四星级/高档", "三星级/舒适", "二星级及以下/经济" };
	/**
	 * Order matters: createpriceDialogView maps each row position to a fixed
	 * lowestRate1/highestRate1 pair.
	 */
	private String[] pricename = { "全部", "200元以下",  "200--400", "400--600", "600--800", "800元以上" };
	private int idcursor;
	private int picecursor;
	private AlertDialog levelDialog,priceDialog;
	private List<Map<String, Object>> leveldata,pricedata;
	public AlertDialog myclistDialog;
    /**
     * Built with the deprecated Date(year, month, day) constructor from picker or Calendar values,
     * and read back with getYear/getMonth/getDate, so the same year value goes in and comes out.
     */
    Date dateIn;	//入住时间
    Date dateOut;	//离开时间 
    Date dateNow;
    /**
     * Static strings holding the displayed check-in and check-out text; they are refreshed at the
     * end of onCreate and again on each query.
     */
    private static String inData,outData;
    static final int DATE_DIALOG_intotime = 0; 
    static final int DATE_DIALOG_checkintime = 1;
	private LinearLayout hotel_querybutton;
	public  TableRow hotel_intocityrow,hotel_CBDrow,hotel_hotelevelrow,hotel_intotimerow,hotel_checkintimerow,hotel_pricerow;
	public  TableRow hotel_radiusrow;
	LocationManager latlon;
	getRoomInfoTask getroominfo;
	String[] alphabet = {"A", "B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z"}; 

	/**
	 * Hosted inside a parent activity: dialogs, pickers and the inflater all use getParent() as
	 * their context.
	 */
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, which is why this comes first.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		IntentFilter filter = new IntentFilter(ACTION_CITY_SELECT); 
		IntentFilter cbdfilter= new IntentFilter(ACTION_CBD_SELECT); 
		this.setContentView(R.layout.hotel_demand);
		container = (LinearLayout) findViewById(R.id.Container);
		// One receiver serves both filters, so the single unregisterReceiver in onDestroy removes
		// both registrations.
		this.registerReceiver(mReceiver, filter);
		this.registerReceiver(mReceiver, cbdfilter);
		context=this;
		mInflater = LayoutInflater.from(this.getParent());  
		Statistic.start(this); 
		// Views must be looked up before onClick attaches listeners and before datenow writes into
		// the date labels; reordering these three calls would fail on null views.
		hotelbuttonview();
		onClick();
		datenow();
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(keyword.getWindowToken(),0);
		// Reads the labels datenow just filled, so inData and outData start as the default stay.
		inData=intotimeshow.getText().toString();
		outData=checkintimeshow.getText().toString();
	}
	public void onClick()
	{  
		hotel_intotimerow.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				showDialog(DATE_DIALOG_intotime);
			}	  
          });
		
		hotel_checkintimerow.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				showDialog(DATE_DIALOG_checkintime);
			}	  
        });
		
	    hotel_intocityrow.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v) {
		    	// The result request code is a layout id; the choice itself arrives later through
		    	// the ACTION_CITY_SELECT broadcast.
		    	Intent intent = new Intent(hotel_demand.this.getParent(), HotelCityList.class); 
	            hotel_demand.this. startActivityForResult(intent, R.layout.hotel_citylist); 
	            // A new city makes the old district meaningless, so the district label and both
	            // district ids are reset before the list opens.
	            cdbsiteshow.setText("全部");
	            cbdsid=null;
	            cbds=null;
	    	}	  
        });
	    
	    
	    hotel_CBDrow.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v) {
		    	Intent intent = new Intent(hotel_demand.this.getParent(), CityZoneList.class); 
		    	// Passes the last city id received from the city broadcast so the district list
		    	// matches the shown city.
		    	intent.putExtra("cID", cityids); 
	            hotel_demand.this. startActivityForResult(intent, R.layout.hotel_cbdshow); 
	     	}	  
        });
	    
	    hotel_hotelevelrow.setOnClickListener(new View.OnClickListener(){
	    	
		    public void onClick(View v) {
		    String title="               "+"酒店类型";
		    showlevelDialog(title,levelname);
	      	}	  		 
        });	
	    
	    hotel_pricerow.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v) {
		    	String title="               "+"价格区间";
		    	showpriceDialog(title,pricename);
	    	}	  
        });
	    
	    keyword.setOnClickListener(new View.OnClickListener ()
	    {  		   
	    	public void onClick(View v) 
	    	{ 
	    		// Tapping the field clears whatever keyword was typed.
	    		keyword.setText("");
	    	}
	    	
	    });
	    
	    hotel_querybutton.setOnClickListener(new Button.OnClickListener() {
     	 		 
			public void onClick(View v) {
				// The query only sees the city chosen so far at this moment; cityid1 is copied
				// into the public cityid here.
				cityid=cityid1;
				// With no district picked the district parameter is an empty string rather than
				// null.
				if (cbds==null) cbdsid=""; else cbdsid=""+cbds;
				highestRateprice=""+highestRate1;
				lowestRateprice=""+lowestRate1;	
				try {
					// Re-decodes the platform-encoded bytes of the keyword as ISO-8859-1; if that
					// charset is rejected, keywords keeps its previous value.
					keywords=new String(keyword.getText().toString().getBytes(),"iso8859-1");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				LogInfo.inDatetime=dateIn;
			 	LogInfo.outDatetime=dateOut;			 		
				inData=intotimeshow.getText().toString();
				outData=checkintimeshow.getText().toString();			 	
				Intent intent = new Intent(hotel_demand.this, HotelQueryResult.class);	
				Bundle bundle=new Bundle();
				bundle.putString("inData",inData);
				bundle.putString("outData", outData);
				bundle.putDouble("longitude", longitude2);
				bundle.putDouble("latitude", latitude2);
				bundle.putString("longitude_d", ""+longitude2);//选的参考中心
				bundle.putString("latitude_d", ""+latitude2);
				bundle.putString("cityname", ""+citynameshow);
				bundle.putInt("BYcode", 1);//服务器根据周边查询(1)/根据区域(2)查询
				bundle.putInt("cro", cro);//推荐(0)/五星(1)/四星(2)/三星(3)/二星(4)
				// All five cases send the same city, district, order, rate, page size and keyword
				// keys; cro 1 to 4 add starrating 5, 4, 3 and 2 in turn, and cro 0 sends no
				// starrating.
				switch(cro)
				{
				case 0:
					bundle.putString("city", cityid);
					bundle.putString("district", cbdsid);
					bundle.putString("orderBy", "1");
					bundle.putString("highestRate", highestRateprice);
					bundle.putString("lowestRate", lowestRateprice);
					bundle.putString("pageSize", "15");
					bundle.putString("keywords", keywords);
					break;					    
				case 1:	
					bundle.putString("city", cityid);
					bundle.putString("district", cbdsid);
					bundle.putString("orderBy", "1");
					bundle.putString("starrating","5");
					bundle.putString("highestRate", highestRateprice);
					bundle.putString("lowestRate", lowestRateprice);
					bundle.putString("pageSize", "15");
					bundle.putString("keywords", keywords);
					break;
				case 2:
					bundle.putString("city", cityid);
					bundle.putString("district", cbdsid);
					bundle.putString("starrating","4");
					bundle.putString("orderBy", "1");
					bundle.putString("highestRate", highestRateprice);
					bundle.putString("lowestRate", lowestRateprice);
					bundle.putString("pageSize", "15");
					bundle.putString("keywords", keywords);
					break;
				case 3:
					bundle.putString("city", cityid);
					bundle.putString("district", cbdsid);
					bundle.putString("starrating","3");
					bundle.putString("highestRate", highestRateprice);
					bundle.putString("lowestRate", lowestRateprice);
					bundle.putString("pageSize", "15");
					bundle.putString("keywords", keywords);
					bundle.putString("orderBy", "1");
					break;
				case 4:
					bundle.putString("city", cityid);
					bundle.putString("district", cbdsid);
					bundle.putString("starrating","2");
					bundle.putString("orderBy", "1");
					bundle.putString("highestRate", highestRateprice);
					bundle.putString("lowestRate", lowestRateprice);
					bundle.putString("pageSize", "15");
					bundle.putString("keywords", keywords);
					break;
				}
				intent.putExtras(bundle);
				startActivity(intent);			 	
			}
		});	

	 }

	private BroadcastReceiver mReceiver = new BroadcastReceiver()
	{	
		// Handles the two selection broadcasts; an intent with another action changes nothing.
		public void onReceive(Context context, Intent intent)
		{
			String strAction=intent.getAction();          
			if(ACTION_CITY_SELECT.equals(strAction))
			{                   
				intocityshow.setText(intent.getStringExtra("cityname"));
				Bundle bundle = intent.getExtras();
				cityids=bundle.getString("cityid");
				cityname=intocityshow.getText().toString();
				
				// An empty city name falls back to the default display name, while the id is still
				// taken from the broadcast.
				if (cityname.equals("")) citynameshow="北京";
				else citynameshow=cityname;
				cityid1=""+cityids;
				// Stores the chosen city id under key cityid in the private preferences file also
				// named cityid.
				SharedPreferences stid_cityis =getSharedPreferences("cityid",MODE_PRIVATE);
				SharedPreferences.Editor editor = stid_cityis.edit();
				editor.putString("cityid", cityids);
				editor.commit();
				}			
			if(ACTION_CBD_SELECT.equals(strAction))
			{
				cdbsiteshow.setText(intent.getStringExtra("cbdname"));
				Bundle bundle = intent.getExtras();
				// Only the district id is kept; it becomes the district parameter on the next
				// query.
				cbds=bundle.getString("cbdid");

			}

		
		}
		
	};	
    private String databasefn = "newhotel.db"; 
    private static String databasepaths,databasepath;

	public DatePickerDialog.OnDateSetListener intotimes = new DatePickerDialog.OnDateSetListener()
	{

	    // Picker months are zero-based, the same as the Date constructor, so the values pass
	    // straight through.
	    public void onDateSet(DatePicker view, int myear, int monthOfYear,      int dayOfMonth) 
	    {
	    	// Out-of-range dates only show a Toast and leave dateIn and the label unchanged.
	    	int result=isTrueTime(myear,monthOfYear,dayOfMonth);
	    	if(result==-1)
	    	{
	    	    Toast.makeText(context, "只能预订今天以后的", Toast.LENGTH_SHORT).show();
	    	}
	    	else	    	if(result==1)
	    	{
	    	    Toast.makeText(context, "只能预订一年以内的", Toast.LENGTH_SHORT).show();
	    	}
	    	else if(result==0)
	    	{
	    	dateIn=new Date(myear, monthOfYear, dayOfMonth);
	        updateDisplayintotime(dateIn,intotimeshow);
	        // Keeps the stay at least one night: if the new check-in is on or after check-out,
	        // check-out becomes check-in plus 24 hours, e.g. check-out on day 11 and a new
	        // check-in on day 12 moves check-out to day 13.
	        if(!dateIn.before(dateOut))
		    	{
	    	       long time = dateIn.getTime() + 1000 * 60 * 60 * 24;
	    	       dateOut = new Date(time);			    	    
		    	   updateDisplayintotime(dateOut,checkintimeshow);
		    	   LogInfo.inDatetime=dateIn;
		   		   LogInfo.outDatetime=dateOut;			    	    
		    	} 
	    	}
	    }
	};
	    
	    
	public DatePickerDialog.OnDateSetListener checintime = new DatePickerDialog.OnDateSetListener()
	{
	    public void onDateSet(DatePicker view, int myear, int monthOfYear,      int dayOfMonth) 
	    {
	    	int result=isTrueTime(myear,monthOfYear,dayOfMonth);
	    	if(result==-1)
	    	{
	    	    Toast.makeText(context, "只能预订今天以后的", Toast.LENGTH_SHORT).show();
	    	}
	    	else if(result==1)
	    	{
	    	    Toast.makeText(context, "只能预订一年以内的", Toast.LENGTH_SHORT).show();
	    	}
	    	else if(result==0) 
	    	{
	    	Date dates = new Date(myear, monthOfYear, dayOfMonth);
	        // Equal dates are rejected because after is strict, so check-out is always at least
	        // one day after check-in.
	        if(dates.after(dateIn))
	        {
                dateOut=dates;
                updateDisplayintotime(dateOut,checkintimeshow);
                LogInfo.outDatetime=dateOut;	        	
	        }
	    	else
	    	{
	    	    Toast.makeText(context, "离开日期必须大于入住日期", Toast.LENGTH_SHORT).show();
	    	}		        
	    	}
	    }
	};
	    
	/**
	 * Sets today as both the lower bound for isTrueTime and the default check-in, with check-out
	 * one day later, and mirrors all three into LogInfo.
	 */
	public void datenow()
	{

	       Calendar c = Calendar.getInstance();
	       int year = c.get(Calendar.YEAR);
	       int month = c.get(Calendar.MONTH);
	       int day = c.get(Calendar.DAY_OF_MONTH);
	       // Hour, minute and second are zero, so dateNow is midnight and picking today passes the
	       // before test in isTrueTime.
	       dateNow=new Date(year, month, day);
	       dateIn=new Date(year, month, day);
	       updateDisplayintotime(dateNow,intotimeshow);
	       LogInfo.nowdate=dateNow;
	       long time = dateNow.getTime() + 1000 * 60 * 60 * 24;
	       dateOut = new Date(time);			    	    
    	   updateDisplayintotime(dateOut,checkintimeshow);
    	   LogInfo.inDatetime=dateNow;
   		   LogInfo.outDatetime=dateOut;	

		}

	  /**
	   * Writes the date as year-month-day, padding month and day to two digits.
	   */
	  public void updateDisplayintotime(Date indate,TextView textview) 
	  {
		int year = indate.getYear();
		int month = indate.getMonth();
		int day = indate.getDate();
		// getMonth is zero-based, so the index is raised by one before display; index 2 and day 5
		// give "03-05" after the year.
		month++;
		String yy=""+year;
		String s=""+month;
		String s1=""+day;
		String mm,dd;
		if (month<10) mm="0"+month; else mm=""+month;
		if (day<10) dd="0"+day; else dd=""+day;
	    textview.setText(new StringBuilder().append(yy).append("-").append(mm).append("-").append(dd));
	    
	  }
	  
	  /**
	   * Returns -1 for a date before today, 1 for a date more than 365 days after today, and 0
	   * otherwise; both limits are inclusive, so today and today plus 365 days return 0.
	   */
	  public int isTrueTime(int myear, int monthOfYear,int dayOfMonth)
	  {
			Date date1= new Date(myear, monthOfYear, dayOfMonth);

				if(date1.before(dateNow)) return -1;
				else
				{
					// The long literal keeps the 365-day millisecond product in long arithmetic;
					// in int it would pass the int range.
					long time = dateNow.getTime() +1000L * 60 * 60 * 24*365;
					Date date3 = new Date(time);
					if (date1.after(date3)) return 1;
					else return 0;

				}

	  }
	
		/**
		 * Called through showDialog; each picker opens on the current dateIn or dateOut, and any
		 * other id returns null.
		 */
		public Dialog onCreateDialog(int id) {
			Dialog dialog = null;
			switch (id) 
			{
			case DATE_DIALOG_intotime:
				dialog = new DatePickerDialog(this.getParent(),intotimes,dateIn.getYear(), dateIn.getMonth(), dateIn.getDate());
				break;
			case DATE_DIALOG_checkintime:
				dialog = new DatePickerDialog(this.getParent(),checintime,dateOut.getYear(), dateOut.getMonth(), dateOut.getDate());
				break;
	
			}
			return dialog;
		}
	 
		private void showlevelDialog(String title,final String[] arraylevel) {
	
			View levelView = createlevelDialogView(arraylevel);
			levelDialog = new AlertDialog.Builder(this.getParent()).setTitle(title).setView(levelView).create();
			levelDialog.show();
		}
		
		private void showpriceDialog(String title,final String[] arrayprice) {

			View priceView = createpriceDialogView(arrayprice);
			priceDialog = new AlertDialog.Builder(this.getParent()).setTitle(title).setView(priceView).create();
			priceDialog.show();
		}
		 

		/**
		 * prepareData rebuilds both list models on every call, so each dialog shows a fresh copy
		 * of levelname or pricename.
		 */
		public View createlevelDialogView(final String[] arraylevel) {
	 
			View levelView = mInflater.inflate(R.layout.hotel_hotellevellist, null);
			final ListView levlist = (ListView) levelView.findViewById(R.id.levelList);
			levlist.setCacheColorHint(0);
			prepareData();		
			// 实例化一个适配器	
			SimpleAdapter citylistshow = new SimpleAdapter(this, leveldata,R.layout.hotel_hotellevelshow, new String[] { "类型" },
					new int[] { R.id.item_hotellevelshow });		
			levlist.setAdapter(citylistshow);
      		levlist.setOnItemClickListener(new AdapterView.OnItemClickListener(){
      			public void onItemClick(AdapterView<?> arg0, View item,int position,long id) {
      				// SimpleAdapter item ids equal row positions, so idcursor is the tapped
      				// position and cro becomes 0 to 4 in the same order as levelname.
      				idcursor=(int) levlist.getAdapter().getItemId(position);
      				switch(idcursor)
      				{
      	
      				  case 0:cro=0;break;
      				  case 1:cro=1;break;
      				  case 2:cro=2;break;
      				  case 3:cro=3;break;
      				  case 4:cro=4;break;
      				}
      				// The label shows the tapped text, but nothing is sent until the query button
      				// is pressed.
      				String content = arraylevel[position];
      				hotel_levellshow.setText(content);
      				levelDialog.cancel();
    			}
      		});
			return levelView;
		} 

		public View createpriceDialogView(final String[] arrayprice) {
	 
			View priceView = mInflater.inflate(R.layout.hotel_hotelpricelist, null);
			final ListView pricelist = (ListView) priceView.findViewById(R.id.priceList);
			pricelist.setCacheColorHint(0);
			prepareData();		
			// 实例化一个适配器	
			SimpleAdapter citylistshow = new SimpleAdapter(this,pricedata, R.layout.hotel_hotelpriceshow, new String[] { "价格" },
					new int[] { R.id.item_hotelpriceshow });		
			pricelist.setAdapter(citylistshow);
      		pricelist.setOnItemClickListener(new AdapterView.OnItemClickListener(){
      			public void onItemClick(AdapterView<?> arg0, View item,int position,long id) {
      				// Position to bounds, in the same order as pricename: 0 gives 50 to 9999, 1
      				// gives 50 to 200, 2 gives 200 to 400, 3 gives 400 to 600, 4 gives 600 to 800
      				// and 5 gives 800 to 9000.
      				picecursor=(int) pricelist.getAdapter().getItemId(position);
      				switch(picecursor)
      				{
      	
      				  case 0:highestRate1=9999;
      				  lowestRate1=50;break;
      				  case 1:highestRate1=200;
      				  lowestRate1=50;break;
      				  case 2:highestRate1=400;
      				  lowestRate1=200;break;
      				  case 3:highestRate1=600;
      				  lowestRate1=400;break;
      				  case 4:highestRate1=800;
      				  lowestRate1=600;break;
      				  case 5:highestRate1=9000;
      				  lowestRate1=800;break;
      				}
      				String content = arrayprice[position];
      				priceshow.setText(content);
      				priceDialog.cancel();
    			}
      		});
			return priceView;
		} 

		/**
		 * Each row is a one-entry map whose key must match the from-key given to its
		 * SimpleAdapter, "类型" or "价格".
		 */
		private void prepareData(){
			leveldata = new ArrayList<Map<String, Object>>();
			for(int i=0;i<levelname.length;i++){
			HashMap<String, Object> levelkitem = new HashMap<String, Object>();
			levelkitem.put("类型", levelname[i]);
			//放入适配器那个集合里
			leveldata.add(levelkitem);
		}
	
			pricedata = new ArrayList<Map<String, Object>>();
			for(int i=0;i<pricename.length;i++){
			HashMap<String, Object> pricekitem = new HashMap<String, Object>();
			pricekitem.put("价格", pricename[i]);
			//放入适配器那个集合里
			pricedata.add(pricekitem);
		}		
	}
	 
	
		/**
		 * Returns an empty string, so getRoomInfoTask compares it with the network-error text and
		 * takes the success path.
		 */
		public String dopost()
		{
			String str="";
			return str;
		}
		/**
		 * Shows a progress dialog, runs dopost off the UI thread, then on success opens the result
		 * screen centred on the device position when one is found.
		 */
		class getRoomInfoTask extends AsyncTask<String, Boolean, Boolean> {
			boolean flag=false;
			Object result;
			String data,data2;
			ArrayList<SubscribeModel> listData; 
			@Override
			protected Boolean doInBackground(String... params) {
				data=dopost();
				// Only an exact match with this error text counts as failure.
				if (data.equals("网络错误，请检查网络设置")){
					return flag;
				} else {
					return true;
				}
			}				

			@Override
			protected void onPreExecute() 
			{
				super.onPreExecute();
				showProgressDialog();
			}

			@Override
			protected void onPostExecute(Boolean flag) 
			{
				super.onPostExecute(flag);
			
				if (!flag) {
					Toast.makeText(context,"查询失败,无法进入网络,请检查网络设置或稍后再试", Toast.LENGTH_SHORT).show();		
				} else {				
					String[] test;
					// getLocal is read as a two-element array of longitude then latitude text;
					// each part is parsed as a double.
					test= GetLatLon.getLocal(context);
					center=test[0]+","+test[1];
					longitude=Double.parseDouble(test[0]);
					latitude=Double.parseDouble(test[1]);
						//若坐标有效,则使用定位坐标,否则使用隐藏参数
						 if(longitude!=0&&latitude!=0) 
						 {
							longitude2=longitude;
							latitude2=latitude; 
						 }
						Bundle bundle=new Bundle();
						LogInfo.URLmsg=URLmsg;
						bundle.putString("inData", inData);
						bundle.putString("outData", outData);
						bundle.putDouble("longitude", longitude2);
						bundle.putDouble("latitude", latitude2);
						bundle.putString("longitude_d", longitude3);//选的参考中心
						bundle.putString("latitude_d", latitude3);
						bundle.putString("cityname", citynameshow);
						bundle.putInt("BYcode", 1);
						Intent intent = new Intent(hotel_demand.this, HotelQueryResult.class);	
						intent.putExtras(bundle);
						startActivity(intent);
						overridePendingTransition(R.anim.translucent_enter, R.anim.translucent_exit);
		            }
		                // Runs on both the failure and success paths, so the progress dialog is
		                // always closed.
		                dismissProgressDialog();
				 }
		}
	  
	  private ProgressDialog showProgressDialog() 
	  {
			getMessageDialog = ProgressDialog.show(this.getParent(), null, "请稍候...");
			return getMessageDialog;
	  }

	  private void dismissProgressDialog() {
			try{			
			    // If the window has already gone, cancel throws IllegalArgumentException and the
			    // user gets a retry Toast instead of a crash.
			    getMessageDialog.cancel();
			} catch (IllegalArgumentException e) {
				Toast.makeText(context, "查询失败,可能是网络不稳定 请稍后再试", Toast.LENGTH_SHORT).show();
			}
	  }
	  
	  /**
	   * Must run after setContentView; each id must exist in the hotel_demand layout or the later
	   * listener setup fails on a null view.
	   */
	  public void hotelbuttonview() {
		hotel_intotime=(TextView) findViewById(R.id.hotel_intotime);
	    intotimeshow=(TextView) findViewById(R.id.hotel_intotimeshow);
	    hotel_checkintime=(TextView) findViewById(R.id.hotel_checkintime);
	    checkintimeshow=(TextView) findViewById(R.id.hotel_checkintimeshow);
	    hotel_intocity=(TextView) findViewById(R.id.hotel_intocity);
	    intocityshow=(TextView) findViewById(R.id.hotel_intocityshow);
	    hotel_CBDsite=(TextView) findViewById(R.id.hotel_CBDsite);
	    cdbsiteshow=(TextView) findViewById(R.id.hotel_CBDsiteshow);
	    hotel_hotellevel=(TextView) findViewById(R.id.hotel_hotellevel);
	    hotel_levellshow=(TextView) findViewById(R.id.hotel_levellshow);
	    hotel_price=(TextView) findViewById(R.id.hotel_price);
	    priceshow=(TextView) findViewById(R.id.hotel_priceshow);	    
	    keyword=(EditText) findViewById(R.id.hotel_keywordselect);
	    hotel_intocityrow=(TableRow) findViewById(R.id.hotel_intocityrow);
	    hotel_CBDrow=(TableRow) findViewById(R.id.hotel_CBDrow);
	    hotel_hotelevelrow=(TableRow) findViewById(R.id.hotel_hotelevelrow);
	    hotel_intotimerow=(TableRow) findViewById(R.id.hotel_intotimerow);
	    hotel_checkintimerow=(TableRow) findViewById(R.id.hotel_checkintimerow);
	    hotel_pricerow=(TableRow) findViewById(R.id.hotel_pricerow);
	    hotel_querybutton=(LinearLayout) findViewById(R.id.hotel_querybutton);
	  }
	  
	
	@Override
	protected void onResume(){
		super.onResume();
		// Statistic is told of this page on every resume, and pageEnd is called on pause and again
		// on destroy.
		Statistic.callPage(this.getClass().getName()); 		
	}	

	@Override
	protected void onPause()
	{
		super.onPause();
		Statistic.pageEnd();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registrations in onCreate; without it the receiver would outlive the
		// activity.
		this.unregisterReceiver(mReceiver);
		Statistic.pageEnd();
		Statistic.end();
	}
}
