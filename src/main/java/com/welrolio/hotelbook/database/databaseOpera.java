/*
 * Keeps local SQLite storage for three tables: hotel orders, saved (collected) hotels, and error
 * records tied to an order id. It also looks up a city's pinyin. Every public method follows the
 * same pattern: open the database through openDatabase, run a CREATE TABLE for its table (ignoring
 * the error when the table already exists), do one query, insert, update or delete, then close the
 * handle. On first use, openDatabase copies a database file bundled as a raw resource into a fixed
 * app directory. The static fields sqldb and context are reassigned by every call and sqldb is
 * closed before each method returns, so a handle is only usable inside the call that opened it.
 */
package com.welrolio.hotelbook.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.demand.SubscribeModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * All members are static; there is no instance state, and callers use the class only through its
 * static methods.
 */
public class databaseOpera {

	/**
	 * File name of the local database; openDatabase joins it to DATABASE_PATH and writes the
	 * bundled copy under this name.
	 */
	static public String DATABASE_NAME = "newhotel.db";

	/**
	 * Set by openDatabase on every open from getFilepath; it stays null until the first open.
	 */
	public static String DATABASE_PATH;

	public static String TABLE_NAME = "HotelOrderList";
		

	// 定义各个字段
	public static final String ORDER_ID = "orderId";

	static public final String RESV_CLASS = "resvClass";
	public static final String HOTEL_ID = "hotelId";
	static public final String CITY_NAME = "cityName";
	/**
	 * 别名
	 */
	public static final String CITYS_NAME = "cityName";
	static public final String HOTEL_NAME = "hotelname";
	static public final String HOTEL_IMAGE = "hotelImage";
	/**
	 * Maps to the column "startDate"; the double T appears only in the constant name.
	 */
	static public final String STARTT_DATE = "startDate";
	static public final String END_DATE = "endDate";
	public static final String HOLD_TIME = "holdTime";
	public static final String NIGHTS = "nights";
	public static final String RATE_CLASS = "rateClass";
	public static final String ROOMS = "rooms";
	public static final String ADULTS = "adults";
	public static final String CHILDREN = "children";
	public static final String ROOM_TYPE = "roomtype";
	public static final String ROOM_TYPE_NAME = "roomtypename";
	public static final String FIRST_NAME = "firstName";
	public static final String LAST_NAME = "lastName";
	public static final String PHONE = "phone";
	public static final String EMAIL = "email";
	public static final String TOTAL_REVENUE = "totalRevenue";
	public static final String CURRENCY = "currency";
	public static final String SIGN = "sign";
	public static final String STATUS = "status";
	public static final String ORDER_TIME = "orderTime";
	public static final String CREATE_TIME = "create_time";
	public static final String PROFITSTATE = "profitState";// 红利状态
	public static final String REAL_PRICE_TOTAL = "realPriceTotal";// *实际价格
	public static final String PROFIT_REVENUE = "profitRevenue";// *实际红利
	public static final String AUDIT_STATUS = "auditStatus";// *审核状态
	public static final String IS_CHECKIN = "is_checkin";// 入住状态

	/**
	 * Shared handle that each gettable method or getPinYin replaces with a newly opened database
	 * and each public method closes before returning.
	 */
	static public SQLiteDatabase sqldb = null;
	
	/**
	 * Holds the context from the most recent call; openDatabase reads resources from it when
	 * copying the bundled file.
	 */
	static public Context context = null;

	/**
	 * 订单表
	 */
	public static final String CREATE_HOTEL_ORDER_LIST = "CREATE TABLE "
			+ TABLE_NAME
			+ " (_id integer primary key autoincrement, " + ORDER_ID
			+ " TEXT NOT NULL," + RESV_CLASS + " TEXT," + HOTEL_ID + " TEXT, "
			+ CITY_NAME + " TEXT, " + HOTEL_NAME + " TEXT, " + HOTEL_IMAGE
			+ " TEXT, " + STARTT_DATE + " TEXT, " + END_DATE + " TEXT, "
			+ HOLD_TIME + " TEXT, " + NIGHTS + " TEXT, " + RATE_CLASS
			+ " TEXT, " + ROOMS + " TEXT, " + ADULTS + " TEXT, " + CHILDREN
			+ " TEXT, " + ROOM_TYPE + " TEXT, " + ROOM_TYPE_NAME + " TEXT, "
			+ FIRST_NAME + " TEXT, " + LAST_NAME + " TEXT, " + PHONE
			+ " TEXT, " + EMAIL + " TEXT, " + TOTAL_REVENUE + " TEXT, "
			+ CURRENCY + " TEXT, " + SIGN + " TEXT, " + STATUS + " TEXT, "
			+ ORDER_TIME + " TEXT, " + CREATE_TIME + " TEXT, " + PROFITSTATE
			+ " TEXT, " + REAL_PRICE_TOTAL + " TEXT, " + PROFIT_REVENUE
			+ " TEXT, " + AUDIT_STATUS + " TEXT, " + IS_CHECKIN + " TEXT);";

	/**
	 * 我的收藏数据库
	 */
	public static String TABLE_NAME2 = "myCollition";

	
	/**
	 * These three columns exist only in the collection table; hotelId, cityName and hotelname are
	 * reused from the order constants.
	 */
	public static final String DATE_IN = "dateIn";
	public static final String DATE_OUT = "dateOut";
	public static final String JSON_DATA = "jsonData";
	

	/**
	 * Only hotelId is NOT NULL and there is no unique constraint, so one row per hotel is kept
	 * only by the existence checks in addData2.
	 */
	public static final String CREATE_MY_COLLECTION = "CREATE TABLE " + TABLE_NAME2
			+ " (_id integer primary key autoincrement, " + HOTEL_ID
			+ " TEXT NOT NULL,"+DATE_IN + " TEXT,"+ CITY_NAME 

	+ " TEXT,"+DATE_OUT + " TEXT, " + JSON_DATA
	+ " TEXT," + HOTEL_NAME + " TEXT );";

	/**
	 * 订单中 提交错误信息的表
	 */
	public static String TABLE_NAME3 = "subErrorInfo";
	static public  final String TYPE = "type";
	static public  final String DATA = "data";
	/**
	 * The column is "order_id", not "orderId" as in the order table; delData3 matches rows on this
	 * column.
	 */
	static public final String ORDER_IDS = "order_id";//“为了和数据库查找用             ”
	/**
	 * The error table needs a non-null type; data and order_id may be null.
	 */
	public static final String CREATE_MY_subErrorInfo = "CREATE TABLE " + TABLE_NAME3
			+ " (_id integer primary key autoincrement, " + TYPE
			+ " TEXT NOT NULL,"+DATA + " TEXT,"+ ORDER_IDS 
	+ " TEXT);";
	
	/**
	 * 读取订单表中的全部数据
	 * 
	 * @param c
	 * @return 订单列表
	 */
	public static ArrayList<SubscribeModel> getData(Context c) {
        // After this call sqldb is open and the order table exists. A new or emptied database
        // therefore returns an empty list instead of failing on a missing table.
        gettable(c);
		ArrayList<SubscribeModel> listData = new ArrayList<SubscribeModel>();
		// This model is used only to get the projection from getNodeArray. That array must include
		// every column read below, or getColumnIndexOrThrow throws IllegalArgumentException.
		SubscribeModel subModel = new SubscribeModel();
		Cursor cursor = sqldb.query(TABLE_NAME, subModel.getNodeArray(), null, null,
				null, null, null);
		// With zero rows the loop is skipped and the code falls through to the shared
		// close-and-return at the end.
		Integer num = cursor.getCount();
		if (num != 0) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				// Each row gets a new model, so every list entry is a separate object rather than
				// one object overwritten.
				subModel = new SubscribeModel();
				// The setData keys are the same strings as the column names. For example,
				// "orderId" here matches ORDER_ID.
				subModel
						.setData(
								"orderId",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.ORDER_ID)));
				subModel
						.setData(
								"resvClass",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.RESV_CLASS)));
				subModel
						.setData(
								"hotelId",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.HOTEL_ID)));
				subModel
						.setData(
								"cityName",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.CITY_NAME)));
				subModel
						.setData(
								"hotelname",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.HOTEL_NAME)));
				subModel
						.setData(
								"hotelImage",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.HOTEL_IMAGE)));
				subModel
						.setData(
								"startDate",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.STARTT_DATE)));
				subModel
						.setData(
								"endDate",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.END_DATE)));
				subModel
						.setData(
								"holdTime",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.HOLD_TIME)));
				subModel
						.setData(
								"nights",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.NIGHTS)));
				subModel
						.setData(
								"rateClass",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.RATE_CLASS)));
				subModel
						.setData(
								"rooms",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.ROOMS)));
				subModel
						.setData(
								"adults",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.ADULTS)));
				subModel
						.setData(
								"children",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.CHILDREN)));
				subModel
						.setData(
								"roomtype",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.ROOM_TYPE)));
				subModel
						.setData(
								"roomtypename",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.ROOM_TYPE_NAME)));
				subModel
						.setData(
								"firstName",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.FIRST_NAME)));
				subModel
						.setData(
								"lastName",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.LAST_NAME)));
				subModel
						.setData(
								"phone",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.PHONE)));
				subModel
						.setData(
								"email",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.EMAIL)));
				subModel
						.setData(
								"totalRevenue",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.TOTAL_REVENUE)));
				subModel
						.setData(
								"currency",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.CURRENCY)));
				subModel
						.setData(
								"sign",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.SIGN)));
				subModel
						.setData(
								"status",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.STATUS)));
				subModel
						.setData(
								"orderTime",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.ORDER_TIME)));
				subModel
						.setData(
								"create_time",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.CREATE_TIME)));
				subModel
						.setData(
								"profitState",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.PROFITSTATE)));
				subModel
						.setData(
								"realPriceTotal",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.REAL_PRICE_TOTAL)));
				subModel
						.setData(
								"profitRevenue",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.PROFIT_REVENUE)));
				subModel
						.setData(
								"auditStatus",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.AUDIT_STATUS)));
				subModel
						.setData(
								"is_checkin",
								cursor.getString(cursor
										.getColumnIndexOrThrow(databaseOpera.IS_CHECKIN)));
				listData.add(subModel);
				cursor.moveToNext();
			}
			// Both the non-empty and the empty path close the cursor and then the database. The
			// empty path returns an empty list, never null.
			cursor.close();
			sqldb.close();
			return listData;
		}
		cursor.close();
		sqldb.close();
		return listData;
	}

	/**
	 * 初始化数据库,创建表
	 */
	private static void gettable(Context c) {
		context =  c;
		sqldb = openDatabase(context);
		try {
			// Plain CREATE TABLE throws when the table already exists. The empty catch swallows
			// that case, so calling this before every operation is harmless, but it also hides any
			// other failure.
			sqldb.execSQL(CREATE_HOTEL_ORDER_LIST);
		} catch (Exception e) {

		}
	}

	/**
	 * Overwrites all columns from putData on every row whose orderId equals the model's. The
	 * result is true unless an exception is thrown, even when no row matched, because the count
	 * returned by update is ignored.
	 */
	public static boolean updata(Context c,SubscribeModel data) {
		gettable(c);
		ContentValues initialValues = new ContentValues();
		initialValues = putData(initialValues, data);
		try {
			// String.valueOf on a null order id gives the text "null", so such a call matches only
			// rows whose orderId is literally "null".
			sqldb.update(TABLE_NAME, initialValues, ORDER_ID + "=?",
					new String[]{String.valueOf(data.getOrderId())});
		} catch (Exception e) {
			return false;
		} finally {
			sqldb.close();
		}

		return true;
	}

	/**
	 * Removes every row with the given orderId. The result is true even when nothing matched, and
	 * false only if delete throws.
	 */
	public static boolean delData(Context  c, String id) {
		gettable(c);
		try {
			sqldb.delete(TABLE_NAME, ORDER_ID + "=?", new String[]{String.valueOf(id)});
		} catch (Exception e) {
			return false;
		} finally {
			sqldb.close();
		}
		return true;
	}

	/**
	 * A null where clause makes delete remove every order row while keeping the table.
	 */
	public static boolean delAll(Context  c) {
		gettable(c);
		try {
			sqldb.delete(TABLE_NAME, null, null);
		} catch (Exception e) {
			return false;
		} finally {
			sqldb.close();
		}
		return true;
	}

	// 添加
	public static boolean addData(Context  c,SubscribeModel data) {
        // Inserts without checking for an existing orderId, so calling this twice stores two rows.
        // The result is true whenever no exception reaches the catch, because the row id returned
        // by insert is not examined.
        gettable(c);
		ContentValues initialValues = new ContentValues();
		initialValues = putData(initialValues, data);
		try {
			sqldb.insert(TABLE_NAME, null, initialValues);
		} catch (Exception e) {
			return false;
		} finally {
			sqldb.close();
		}
		return true;
	}

	/**
	 * Inserts only the orders not yet stored, checked by orderId one by one, and leaves existing
	 * rows unchanged. Example: if A is stored and the list is [A, B, B], then A is skipped, the
	 * first B is inserted, and the second B is skipped because the query now finds it. The method
	 * always returns true.
	 */
	public static boolean addData(Context  c,ArrayList<SubscribeModel> listData) {
		gettable(c);
		ContentValues initialValues;

		SubscribeModel data = new SubscribeModel();
		// The projection from getNodeArray is used only so the count query has columns; only the
		// row count matters.
		String[] array = data.getNodeArray();

		for (int i = 0; i < listData.size(); i++) {
			data = listData.get(i);
            String orderid =  data.getOrderId();
			Cursor cursor = sqldb.query(TABLE_NAME, array, ORDER_ID+" = ?",
					new String[]{String.valueOf(orderid)}, null, null, null);
			int count = cursor.getCount();
			cursor.close();
			if (count == 0) {
				initialValues = new ContentValues();
				initialValues = putData(initialValues, data);
				sqldb.insert(TABLE_NAME, null, initialValues);
			}
		}	
		sqldb.close();
		return true;
	}

	/**
	 * Copies 31 getters into 31 columns, every column except _id, and returns the same
	 * ContentValues it was given. A null getter result is stored as SQL NULL.
	 */
	public static ContentValues putData(ContentValues initialValues,
			SubscribeModel data) {
		initialValues.put(ORDER_ID, data.getOrderId());
		initialValues.put(RESV_CLASS, data.getResvClass());
		initialValues.put(HOTEL_ID, data.getHotelId());
		initialValues.put(CITY_NAME, data.getCityName());
		initialValues.put(HOTEL_NAME, data.getHotelName());
		initialValues.put(HOTEL_IMAGE, data.getHotelImage());
		initialValues.put(STARTT_DATE, data.getStartDate());
		initialValues.put(END_DATE, data.getEndDate());
		initialValues.put(HOLD_TIME, data.getHoldTime());
		initialValues.put(NIGHTS, data.getNights());
		initialValues.put(RATE_CLASS, data.getRateClass());
		initialValues.put(ROOMS, data.getRooms());
		initialValues.put(ADULTS, data.getAdults());
		initialValues.put(CHILDREN, data.getChildren());
		initialValues.put(ROOM_TYPE, data.getRoomtype());
		initialValues.put(ROOM_TYPE_NAME, data.getRoomtypename());
		initialValues.put(FIRST_NAME, data.getFirstName());
		initialValues.put(LAST_NAME, data.getLastName());
		initialValues.put(PHONE, data.getPhone());
		initialValues.put(EMAIL, data.getEmail());
		initialValues.put(TOTAL_REVENUE, data.getTotalRevenue());
		initialValues.put(CURRENCY, data.getCurrency());
		initialValues.put(SIGN, data.getSign());
		initialValues.put(STATUS, data.getStatus());
		initialValues.put(ORDER_TIME, data.getOrderTime());
		initialValues.put(CREATE_TIME, data.getCreate_time());
		initialValues.put(PROFITSTATE, data.getProfitState());
		initialValues.put(REAL_PRICE_TOTAL, data.getRealPriceTotal());
		initialValues.put(PROFIT_REVENUE, data.getProfitRevenue());
		initialValues.put(AUDIT_STATUS, data.getAuditStatus());
		initialValues.put(IS_CHECKIN, data.getIs_checkin());

		return initialValues;
	}

	/**
	 * 初始化数据库，文件不存在时从资源中复制
	 */
	
	public static SQLiteDatabase openDatabase(Context context) {
		// The path is recomputed and the directory re-created on every open, not cached.
		DATABASE_PATH = getFilepath();
		String dbFileName = DATABASE_PATH + "/" + DATABASE_NAME;
	
		
		try {
		
			// The bundled resource is copied only when the file is absent; once the file exists
			// the resource is never read again.
			if (!(new File(dbFileName).exists())) {
			
				InputStream is = context.getResources().openRawResource(R.raw.newhotel);
				
				FileOutputStream fos = new FileOutputStream(dbFileName);
				// Copies in 512-byte chunks. read returns -1 at end of stream, which stops the
				// loop because of the count > 0 test.
				byte[] buffer = new byte[512];

				int count = is.read(buffer);
				while (count > 0) {
					

					fos.write(buffer, 0, count);
					count = is.read(buffer);
				}

				fos.close();
				is.close();			}
		} catch (Exception e) {
			e.printStackTrace();
			// A copy cut short is removed, so the next start copies the whole file again.
			new File(dbFileName).delete();
		}
		try {
		
			// If the copy failed and the file was removed, this creates an empty database in which
			// only the tables made by the gettable methods will exist.
			sqldb = SQLiteDatabase.openOrCreateDatabase(dbFileName, null);
		
			
		} catch (Exception e) {
			// When opening throws, sqldb keeps whatever it held before (null or an earlier, closed
			// handle), and that value is returned.
			e.printStackTrace();
		
		}

		return sqldb;
	}

	/**
	 * 获取路径
	 */
	private static String getFilepath() {
		// The app-private directory path is hard-coded; mkdirs creates it, including missing
		// parents, when it does not exist.
		String filepath = "/data/data/com.welrolio.hotelbook/database";
		
		File file = new File(filepath);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getPath();
	}


	/**
	 * 初始化数据库,创建表
	 */
	private static void gettable2(Context c) {
		// Same steps as gettable, but ensures the collection table instead of the order table.
		context =  c;
		sqldb = openDatabase(context);
		try {
			sqldb.execSQL(CREATE_MY_COLLECTION);
		} catch (Exception e) {

		}
	}

	
	// 添加
	public static boolean addData2(Context c, String id, String dateIn, String dateOut,
			String jsonData, String cityname,String hotelname)
	{
		// queryData2 opens and closes the database by itself, so the insert path below must open
		// it again through gettable2.
		boolean stored = queryData2(c,id);
		if (stored)
		{
			return false;
		}else
		{
			gettable2(c);
			ContentValues initialValues;


			try
			{
				 // The hotel id is checked a second time on the newly opened handle. A row found
				 // here also leads to false.
				 Cursor cursor = sqldb.query(TABLE_NAME2, new String[]{HOTEL_ID, DATE_IN, 
							DATE_OUT, JSON_DATA, CITY_NAME}, HOTEL_ID+" = ?",
							new String[]{String.valueOf(id)}, null, null, null);
				 int count = cursor.getCount();
					cursor.close();
					if (count == 0)
					{
						initialValues = new ContentValues();
						initialValues.put(DATE_IN, dateIn);
						initialValues.put(DATE_OUT, dateOut);
						initialValues.put(HOTEL_ID, id);
						initialValues.put(JSON_DATA, jsonData);
						initialValues.put(CITY_NAME, cityname);
						initialValues.put(HOTEL_NAME, hotelname);
						sqldb.insert(TABLE_NAME2, null, initialValues);
					}else
					{
						// Returning inside try still runs the finally block, so the database is
						// closed on this path too.
						return false;
					}
			} catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}finally
			{
				sqldb.close();
			}
		}


		// True is reached only when the insert ran without an exception for a hotel id that was
		// not stored.
		return true;
	}

	/**
	 * 查询数据是否存在
	 * 
	 * @param c
	 * @param id
	 *            酒店id
	 * @return
	 */
	public static boolean queryData2(Context  c, String id)
	{
		// Returns true when at least one row has the hotel id. An exception leaves stored at
		// false, so a failed query reads as "not saved".
		gettable2(c);
		boolean stored = false;
		try
		{
		    Cursor cursor = sqldb.query(TABLE_NAME2, new String[]{HOTEL_ID, DATE_IN,
					   DATE_OUT, JSON_DATA, CITY_NAME,HOTEL_NAME}, HOTEL_ID+" = ?",
					   new String[]{String.valueOf(id)}, null, null, null, null);

			int count = cursor.getCount();
			cursor.close();
			if (count == 0)
			{

				stored = false;
			} else
			{

				stored = true;
			}

		} catch (Exception e)
		{
			
			e.printStackTrace();
		} finally
		{
			sqldb.close();
		}

		return stored;

	}

	/**
	 * 撤销
	 * 
	 * @param id
	 *            酒店id
	 * @return false表述撤销失败，true为成功撤销
	 */
	public static boolean delData2(Context c, String id) {
		// Deletes every saved row for the hotel id; the result is true even when none existed.
		gettable2(c);
	
		try {
			sqldb.delete(TABLE_NAME2, HOTEL_ID + "=?", new String[]{String.valueOf(id)});
		} catch (Exception e) {
			return false;
		} finally {
			sqldb.close();
		}
		return true;
	}
	/**
	 * Returns one map per saved hotel, keyed by the column-name constants, in the order the cursor
	 * yields rows. With no rows the list is empty.
	 */
	public static ArrayList<HashMap<String,String >> getData2(Context c){
		gettable2(c);
		  ArrayList<HashMap<String,String >> listData = new   ArrayList<HashMap<String,String >>();
		
		      Cursor cursor	=sqldb.query(TABLE_NAME2, new String[]{HOTEL_ID, DATE_IN,
				   DATE_OUT, JSON_DATA, CITY_NAME,HOTEL_NAME}, null, null, null, null, null, null);
		      Integer num   					=   cursor.getCount();//记录条数
		      if (num != 0) {
		  		cursor.moveToFirst();
		  
		  		while (!cursor.isAfterLast()) {
		  			  HashMap<String, String> hashmap=new  HashMap<String, String>();
		              hashmap.put(HOTEL_ID, cursor.getString(cursor.getColumnIndexOrThrow(HOTEL_ID)));
		              hashmap.put(DATE_IN, cursor.getString(cursor.getColumnIndexOrThrow(DATE_IN)));
		              hashmap.put(DATE_OUT, cursor.getString(cursor.getColumnIndexOrThrow(DATE_OUT)));
		              hashmap.put(JSON_DATA, cursor.getString(cursor.getColumnIndexOrThrow(JSON_DATA)));
		              hashmap.put(CITY_NAME, cursor.getString(cursor.getColumnIndexOrThrow(CITY_NAME)));
		              hashmap.put(HOTEL_NAME, cursor.getString(cursor.getColumnIndexOrThrow(HOTEL_NAME)));
		  			  listData.add(hashmap);
		  			cursor.moveToNext();
		  		}
		   }
		      cursor.close();
		      sqldb.close();
		      return listData;
	}
	/*********************************************************************************** 中文转拼音
	 * 
	 * @param  cityname
	 * @return
	 */
	public static String getPinYin(Context c,String cityname){
		String  pinyin= "";
		context =  c;
		// The "citys" table is not created by any method here, so this lookup depends on the
		// database copied from the raw resource. If that table is absent, query throws and the
		// database is not closed.
		sqldb = openDatabase(context);
		 Cursor cursor = sqldb.query("citys", new String[]{"pinyin"}, "cityname = ?",
				 new String[]{String.valueOf(cityname)}, null, null, null);
		 
		 Integer num   					=   cursor.getCount();//记录条数
	      if (num != 0) {
	 		cursor.moveToFirst();
	 		
	 		// When several rows share a city name, the last row's pinyin wins. With no match the
	 		// result stays the empty string.
	 		while (!cursor.isAfterLast()) {
	 			pinyin = cursor.getString(cursor.getColumnIndexOrThrow("pinyin"));
	 			
	 			cursor.moveToNext();
	 		}
	      }
	      cursor.close();
	      sqldb.close();
		return pinyin;
	}
	
	
	
	/*********************************************************************************************
	 * 差错处理中的第二步中的数据库
	 * 
	 */
	/**
	 * 初始化数据库,创建表
	 */
	private static void gettable3(Context c) {
		// Same steps as gettable, but ensures the error table.
		context =  c;
		sqldb = openDatabase(context);
		try {
			sqldb.execSQL(CREATE_MY_subErrorInfo);
		} catch (Exception e) {

		}
	}

	
	// 添加
		public static boolean addData3(Context  c, String type, String date,String id)
		{
            // The parameter named date is stored in the data column, and id is stored in order_id.
            // Rows are never merged, so repeated calls add repeated rows.
            gettable3(c);
		
			try
			{
				ContentValues initialValues = new ContentValues();
				initialValues.put(TYPE, type);
				initialValues.put(DATA, date);
				initialValues.put(ORDER_IDS, id);
				
				sqldb.insert(TABLE_NAME3, null, initialValues);
				
			} catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}finally
			{
				sqldb.close();
			}

			return true;
		}

		/**
		 * 撤销
		 * 
		 * @param id
		 *            订单号
		 * @return false表述撤销失败，true为成功撤销
		 */
		public static boolean delData3(Context  c, String id)
		{
            // Removes every error row whose order_id equals id, matching on ORDER_IDS rather than
            // ORDER_ID.
            gettable3(c);
			try
			{
				sqldb.delete(TABLE_NAME3, ORDER_IDS + "=?", new String[]{String.valueOf(id)});
			} catch (Exception e)
			{
				return false;
			}finally
			{
				sqldb.close();
			}

			return true;
		}
		/**
		 * Returns one map per error row with keys type, data and order_id, or an empty list when
		 * the table has no rows.
		 */
		public static ArrayList<HashMap<String,String >> getData3(Context c)
		{
			gettable3(c);
		 ArrayList<HashMap<String,String >> listData = new   ArrayList<HashMap<String,String >>();
		 Cursor cursor = sqldb.query(TABLE_NAME3, new String[]{TYPE, DATA, ORDER_IDS}, null, null, null, null, null);
			 
			Integer num   					=   cursor.getCount();//记录条数
		      if (num != 0) {
		  		cursor.moveToFirst();
		  		
		  		while (!cursor.isAfterLast()) {
		  			HashMap<String, String> hashMap = new HashMap<String, String>();
		  			
		  			hashMap.put(TYPE, cursor.getString(cursor.getColumnIndexOrThrow(TYPE)));
		  			hashMap.put(DATA, cursor.getString(cursor.getColumnIndexOrThrow(DATA)));
		  			hashMap.put(ORDER_IDS, cursor.getString(cursor.getColumnIndexOrThrow(ORDER_IDS)));
		  			
		  			listData.add(hashMap);
		  			cursor.moveToNext();
		  		}
		      }
		      cursor.close();
		      sqldb.close();
		      return listData;
		}

}
