/*
 * Runs the app's main screen as an activity group. A bottom grid of five tabs is built from
 * Constant.ConValue, and tapping a tab starts the matching activity inside the group and shows its
 * window in the container. The options menu opens the feedback, about and more screens, and runs
 * an update check on a worker thread. That thread reports back through a main-thread handler,
 * which compares the version held in VersionInfo with the installed one and offers a download;
 * choosing to update later saves today's date in shared preferences. Each lifecycle step also
 * reports page start and end to Statistic.
 */
package com.welrolio.hotelbook.main;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.loging.LogInfo;
import com.welrolio.statistic.Statistic;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;

/**
 * 应用主界面，底部标签栏，各标签的切换
 * 版更新检查，更新提示
 *
 */
public class HotelBook_main extends ActivityGroup implements MenuItem.OnMenuItemClickListener {
    private String strMessage;
    /**
     * Static so other classes can reach the tab bar; it and context are set from the instance that
     * ran onCreate.
     */
    public static GridView mBottomGridView;
    private GridViewAdapter mBottomGridViewAdapter;
    private LinearLayout container;
    /**
     * Index of the highlighted tab, -1 until the first switch; switchActivity and
     * onConfigurationChanged use it to move the highlight.
     */
    private int mCurTab;
    private static final int INIT_EVENT = 0x100;
    /**
     * When true, a check that finds no newer version shows a toast; the update menu listener sets
     * it before each check.
     */
    private Boolean isClick=true;
    private ProgressDialog prog_dialog;
    private String urlAddress;
    public static Context context;
    private SQLiteDatabase database;
	long time=1000*60*60*24L*3;
    Date dateNow,dateIn,dateOut; 
    Date starta,endb;
    private String Shebei_Imei;
    private StringBuilder uptime;
 	private String starttime,usertime;
    /**
     * The "update" preferences, which are cleared and rewritten when the user accepts an upgrade.
     */
    private SharedPreferences pref_2;
    private int year, month, day;
    /**
     * Message of the exception thrown by the last update check, or null when it succeeded; the
     * worker thread uses it to pick the message code.
     */
    private String err_;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // Stored in the static field before init, since the back-key dialog is built with it.
        context=this;
        pref_2 = getSharedPreferences("update", Activity.MODE_PRIVATE);
        init();
        
    }

    /**
     * 初始化函数
     */
    private void init() {
    	//显示界面
        container = (LinearLayout) this.findViewById(R.id.Container);
        mBottomGridView = (GridView) this.findViewById(R.id.bottom_tab);
        mBottomGridViewAdapter = new GridViewAdapter(this,
                Constant.ConValue.mImageViewArray, Constant.ConValue.mTextviewArray);
        mBottomGridView.setAdapter(mBottomGridViewAdapter);
        mBottomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                switchActivity(position);
            }
        });
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case INIT_EVENT:
                        switchActivity(0);
                        break;
 
                    default:
                        break;
                }
            }
        };
        // Reset to -1 so the first switchActivity(0) passes the already-shown guard and has no old
        // highlight to clear.
        mCurTab = -1;
        // Tab 0 opens after 100 ms rather than at once, so the grid has had time to create its
        // item views, which switchActivity reads with getChildAt.
        mHandler.sendEmptyMessageDelayed(INIT_EVENT, 100);
    }

    /**
     * 横竖屏适配
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations do the same work: clear the background of every tab, then redraw the
        // highlight on the current tab if one is selected.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏
            for (int i = 0; i < Constant.ConValue.mTabClassArray.length; i++) {
                mBottomGridView.getChildAt(i).setBackgroundDrawable(null);
            }
            if (mCurTab != -1) {
                mBottomGridView
                        .getChildAt(mCurTab)
                        .setBackgroundResource(R.drawable.choose);
            }
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            for (int i = 0; i < Constant.ConValue.mTabClassArray.length; i++) {
                mBottomGridView.getChildAt(i).setBackgroundDrawable(null);
            }
            if (mCurTab != -1) {
                mBottomGridView
                        .getChildAt(mCurTab)
                        .setBackgroundResource(R.drawable.choose);
            }
        }
        
    }

    //切换标签界面函数
    private void switchActivity(int position) {
        // Out-of-range positions and taps on the tab already shown are ignored, so nothing
        // restarts; with five tabs, position 5 returns at once.
        if (position < 0 || position >= Constant.ConValue.mTabClassArray.length
                || mCurTab == position)
            return;
        // The old highlight is removed only when a tab was shown; -1 means none has been shown
        // yet.
        if (mCurTab != -1)
            mBottomGridView.getChildAt(mCurTab).setBackgroundDrawable(null);

        mBottomGridView.getChildAt(position).setBackgroundResource(R.drawable.choose);
        mCurTab = position;

        // The container holds only the current tab's window, so the old content is removed before
        // the new window is added.
        container.removeAllViews();

        Intent intent = new Intent(this, Constant.ConValue.mTabClassArray[position]);
        // The id is built from the position, for example "2 subactivity" for the third tab, so
        // each tab always uses the same id in the local activity manager.
        String id = position + " subactivity";
        // The started activity's decor view is what gets shown inside this screen.
        Window window = getLocalActivityManager().startActivity(id, intent);
        container.addView(window.getDecorView());

    }
    //点击back键的监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back asks for confirmation; the dialog can't be dismissed without a button, and only the
    	// confirm button finishes this activity.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			builder.setIcon(R.drawable.icon);
			builder.setTitle("是否退出程序?");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {						
					finish();

				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			builder.show();
			}
		// false is returned for every key, including back.
		return false;
	}
    public boolean onMenuItemClick(MenuItem item) {
        return true;
    }
    //创建菜单项函数，包括“意见反馈”、“关于”、“检查更新”、“更多”功能
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	// Locks the screen orientation from the first time the menu is built.
    	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);  
    	// Items are added as (group, id, order); the update item is the one with id 2, which is
    	// the value its listener checks.
    	MenuItem usermenu = menu.add(1, 1, 1, R.string.menu_opinion);
		usermenu.setIcon(R.drawable.usermenu);
		MenuItem about = menu.add(2, 1, 1, R.string.menu_about);
		about.setIcon(R.drawable.aboutus);
		MenuItem up= menu.add(1, 2, 2, R.string.menu_update);
		up.setIcon(R.drawable.up);
		MenuItem mov= menu.add(2, 2, 2, R.string.menu_more);
		mov.setIcon(R.drawable.mov);

		// These three items open their screens through the intent set on them, with no listener.
		usermenu.setIntent(new Intent(this, opinionback.class));
		about.setIntent(new Intent(this, Lashouabout.class));
		mov.setIntent(new Intent(this, More.class));
		//检查更新函数
		up.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				if(item.getItemId()==2){

					// Marks this as a check the user started, so the "already latest" toast is
					// shown.
					isClick = true;
					prog_dialog = ProgressDialog
							.show(
									HotelBook_main.this,
									"提示",
									"正在检查更新，请稍候…");
					// The check runs off the main thread. Its result reaches handler as message
					// code -1 on any exception and 0 otherwise, and the handler does all the UI
					// work.
					new Thread() {

						public void run() {

							err_ = null;
							lashouhotelUp v = new lashouhotelUp();
							try {
								v
										.update();
							} catch (Exception e) {
								err_ = e.getMessage();
							}
							//向消息队列中发送一个message，用message.what标志检查是否出错
							handler
									.sendEmptyMessage(err_ != null ? -1
											: 0);

						}
					}.start();
				} else {
					new AlertDialog.Builder(HotelBook_main.this).setTitle(
							"提示").setMessage("网络已断开，请检查网络！").setPositiveButton(
							"确定", null).show();
				}
				// false lets the menu continue its normal handling after this listener.
				return false;
			}
		});

                // Returning true lets the menu be displayed.
                return true;
            }

	// 获取应用的版本号
	private static float getVersionString(Context context) {
		// Parses the installed versionName as a float: "1.2" gives 1.2, while a name like "1.2.3"
		// fails to parse, and any failure, including the lookup, leaves -1.
		float versionCode = -1;
		try {
			// 获取packagemanager的实例
			PackageManager packageManager = context.getPackageManager();
			// getPackageName()是当前应用的包名
			PackageInfo packInfo = packageManager.getPackageInfo(context
					.getPackageName(), 0);
			String versionName = packInfo.versionName;
			versionCode = Float.valueOf(versionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	//版本更新提示函数，通过Handler.message传输version
	private final Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			prog_dialog.dismiss();

			if (msg.what != -1) {
				String Serverversion = VersionInfo.getAndroid_version();
				// The server version is parsed the same way as the local one. Server 1.3 against
				// an installed 1.2 offers the upgrade, while equal versions fall through to the
				// toast branch; a local -1 makes any non-negative server version look newer.
				Float serverversion = Float.valueOf(Serverversion);
				urlAddress = VersionInfo
						.getAndroid_download_url();
		
			
				try {
					// The description is re-read by taking its ISO-8859-1 bytes and decoding them
					// as UTF-8; each '#' then becomes a line break in the dialog, so "A#B" shows
					// on two lines.
					strMessage = new String(VersionInfo
							.getAndroid_updata_description().getBytes("8859_1"),
							"UTF-8");
				} catch (UnsupportedEncodingException e1) {
					e1.printStackTrace();
				}
				if (serverversion > getVersionString(HotelBook_main.this)) {

					new AlertDialog.Builder(HotelBook_main.this)
							.setIcon(R.drawable.icon).setTitle("软件升级")
							.setMessage(
									strMessage.replace('#','\n'))
							.setPositiveButton("立即下载",new DialogInterface.OnClickListener() {
										
										public void onClick(DialogInterface dialog,int which) {
											
											// Clears the "update" preferences and stores
											// isupdate=true before opening the download address
											// with ACTION_VIEW.
											SharedPreferences.Editor e = pref_2.edit();
											e.clear();
											e.putString("isupdate", "true");
								            e.commit();
								
											
												Intent intent = new Intent(
														Intent.ACTION_VIEW);
												intent.setData(Uri
														.parse(urlAddress));												
												startActivity(intent);
											

										}

									}).setNegativeButton("以后再说",

							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									
									
									// datenow fills uptime, so it must run before uptime is read;
									// the formatted date is then saved as the start time.
									datenow();
									usertime=uptime.toString();
									starttime=usertime;
									saveTime(starttime);
									
									
								}
							}).show();
				} else {
					
					if (isClick) {
						Toast toast = Toast.makeText(HotelBook_main.this,
								"当前已是最新版本", Toast.LENGTH_SHORT);
						toast.show();
					}
				}
			} else {
				// Reached when the update thread caught an exception.
				new AlertDialog.Builder(HotelBook_main.this).setTitle("提示")
						.setMessage("网络繁忙，请稍后再试").setPositiveButton("确定",
								null).show();

			}
		}

	};

	//获取当前时间
	public void datenow(){
   	 // Reads today's year, month and day and builds uptime as year-month-day, shifting Calendar's
   	 // zero-based month and adding no zero padding (month index 0 is written as 1); it then
   	 // publishes dateNow and the day after it to LogInfo.
   	 Calendar c = Calendar.getInstance();			       
        year = c.get(Calendar.YEAR); 
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        uptime=new StringBuilder().append(year).append("-")                       
        .append(month + 1).append("-").append(day);
        dateNow= new Date(year, month, day);
        dateIn= new Date(year, month, day);;
        // dateOut is one day (86,400,000 ms) after dateNow.
        long time=dateNow.getTime()+ 24*60*60*1000;
        dateOut=new Date(time);
		LogInfo.nowdate= dateNow;
		LogInfo.inDatetime2=dateOut;
   }
	//将时间存到sharedpreference中
	protected void saveTime(String times) {
   	    // Writes the string under key "time" in the "lashouhotelbookss" preferences, the same file
   	    // and key that huoqu reads.
   	    SharedPreferences uptime=getSharedPreferences("lashouhotelbookss",Activity.MODE_PRIVATE);
		
		SharedPreferences.Editor editor=uptime.edit();
	    editor.putString("time", times);
		editor.commit();
	}

	protected void huoqu() {
		// Reads the value saveTime stored, falling back to a fixed default when none has been
		// saved.
		SharedPreferences sp = getSharedPreferences("lashouhotelbookss", Activity.MODE_PRIVATE);
		//获得sharepreference中time的值，若不存在则取默认值
		starttime = sp.getString("time","2012-02-04");
		
	}
 
	// 程序进入功能节点
	protected void onResume() {
		super.onResume();
		Statistic.callPage(this.getClass().getName());// 流量统计 call page in

	}
 
	// 程序结束
	protected void onDestroy() {
		super.onDestroy();
		// 关闭流量统计的Session
		Statistic.pageEnd();
		// After the statistics session ends, this activity kills its own process, so the whole app
		// process ends with the main screen.
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
	}
	
	// 结束程参数功能节点或动态场景
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();

	}
 
}
