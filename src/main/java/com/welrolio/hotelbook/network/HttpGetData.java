/*
 * Sends login, registration, contact-profile, feedback and room-lookup requests as form-encoded
 * POSTs and turns the replies into maps, parser results or message strings. Most public methods
 * return Object, so callers must check whether they got data or a message String. login,
 * returnMessage and getRoomInfo go through excuteUrl, which wraps a 200 body in a one-element
 * Vector; the rest execute on a plain DefaultHttpClient. getRelateInfo stores lsname, which
 * postJSON later copies into its map.
 */
package com.welrolio.hotelbook.network;

import com.welrolio.hotelbook.main.HotelBook_main;
import com.welrolio.hotelbook.util.MD5;
import com.welrolio.hotelbook.util.STIDUtil;
import com.welrolio.hotelbook.util.XmlParser;
import com.welrolio.statistic.Statistic;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**获取网络数据的方法类
 */
public class HttpGetData {
	/**
	 * Username from the latest getRelateInfo call; postJSON puts it in its result under the key
	 * lsname.
	 */
	private static String lsname;
	private static String lsps;
	/**
	 * Raw bodies of the latest registration or profile reply (usermsg) and add-contact reply
	 * (usermsgs), kept across calls.
	 */
	private static String usermsg,usermsgs;
	public static HttpGet httpGet;
	public static DefaultHttpClient defaultClient;
	public static HttpPost httpPost;
	/**
	 * 转码
	 * @param result
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private static String transcode(String result) throws UnsupportedEncodingException  {
		result = result.replaceAll("\r", "");
		// EntityUtils.toString falls back to ISO-8859-1 when the response names no charset, so a
		// UTF-8 body arrives with one char per byte; taking the Latin-1 bytes back and decoding
		// them as UTF-8 restores the text. For example, é sent as bytes C3 A9 arrives as Ã©, whose
		// Latin-1 bytes C3 A9 decode back to é.
		result = new String(result.getBytes("8859_1"), "UTF-8");
		return result;
	}

	/**登录方法
	 * 
	 * @param username
	 * @param password
	 * @return
	 */
	public static Object login(String username, String password)  {
		// The STID string is appended directly to the endpoint path, and only the MD5 of the
		// password is sent.
		String STID = STIDUtil.toSTID(HotelBook_main.context);
		String ps=MD5.toMD5(password);
		String url = "http://go.client.hotelbook.example/index.php/Seven/mypublic/login"+STID;
		Statistic.callApiCount(url, "用户登录");
		httpPost=new HttpPost(url);
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", ps));
		String result = null;		
		try {
			// 设置编码
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			// Yields a one-element Vector holding the body on HTTP 200, otherwise a
			// network-failure message String.
			Object ob = excuteUrl(httpPost);
			if(ob instanceof Vector){
				result = (String)((Vector)ob).get(0);
				try {
					// XmlParser.parser gives a HashMap for a successful login and otherwise a
					// String, which becomes the returned message.
					Object data = XmlParser.parser(transcode(result));
					if(data instanceof HashMap){
						return (HashMap)data;
					}
					result  =  (String)data;
				} catch (IOException e) {
					e.printStackTrace();
					// UnsupportedEncodingException is an IOException, so transcode failures land
					// here rather than in the outer catch, which only the form-entity construction
					// reaches.
					result = "服务器繁忙，请稍后重试";
				}
			}
			else result = (String)ob;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = "格式输入错误";
		}
		return result;
	}

	/**
	 * Runs the request on a fresh client from createHttpClient; the Vector wrapper is what lets
	 * callers tell a body from a failure message with instanceof.
	 */
	public static Object excuteUrl(HttpRequestBase httpRequest){
		Object result;
		defaultClient=createHttpClient();
		try {
			HttpResponse ht=defaultClient.execute(httpRequest);
			// Only exactly 200 counts as success; since createHttpClient turns off redirects, a
			// 3xx reply also takes the failure branch.
			if(ht.getStatusLine().getStatusCode()==200){
				result = EntityUtils.toString(ht.getEntity());
				Vector<String> vResult = new Vector<String>();
				vResult.add((String) result);
				result = vResult;
			}
			else{
				result = "网络连接失败，请稍后重试";// HttpResponse 连接错误
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result = "网络连接失败，请稍后重试";
		} catch (IOException e) {
			e.printStackTrace();
			result = "网络连接失败，请稍后重试";
		}
		return result;
	}

	/**注册方法
	 * 
	 * @param username
	 * @param email
	 * @param password
	 * @return
	 */
	public static Object regWelrolio(String username, String email, String password)  {
		// Executes on a plain DefaultHttpClient, so the timeouts and redirect setting from
		// createHttpClient do not apply.
		String STID = STIDUtil.toSTID(HotelBook_main.context);
		String url="http://go.client.hotelbook.example/index.php/Seven/mypublic/reg"+STID;
		Statistic.callApiCount(url, "注册新用户");
		String ps=MD5.toMD5(password);
		String result="";
		httpPost=new HttpPost(url);
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("email", email));
		params.add(new BasicNameValuePair("password", ps));

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse=new DefaultHttpClient().execute(httpPost);
			if(httpResponse.getStatusLine().getStatusCode()==200){
				usermsg = EntityUtils.toString(httpResponse.getEntity());
				// The reply is parsed as XML; a non-200 status returns the empty result, and any
				// exception the error text.
				return zhuceJSON(usermsg);
			}
		} catch (Exception e) {
			e.printStackTrace();
			result="错误";
		}
		return result;

	}

	/**解析注册的xml文件*/
	public static Object zhuceJSON(String string) {
		byte[] data = string.getBytes();
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
			xmlPullParser.setInput(bis, "UTF-8");
			int eventType = xmlPullParser.getEventType();			
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String nodeName = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("message".equals(nodeName)) {
						return xmlPullParser.nextText();
					}
					if ("email".equals(nodeName)) {
						map.put("email",xmlPullParser.nextText());
					}else if ("userId".equals(nodeName)) {
						map.put("userId",xmlPullParser.nextText());
					}else if ("money".equals(nodeName)) {
						map.put("money",xmlPullParser.nextText());
						return map;
					}
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "服务器繁忙，请稍后重试";
		}
		return "服务器繁忙，请稍后重试";
	}

	/**
	 *获取涉及到联系信息的所有数据
	 */
	@SuppressWarnings("unchecked")
	public static Object getRelateInfo(String username, String password)  {
		// Posts to the profile endpoint with act=list and returns postJSON's map, or an error
		// String if the request throws.
		String STID = STIDUtil.toSTID(HotelBook_main.context);
		String url="http://jdzt.hotelbook.example/api/elapi/profile.php"+STID;		
		Statistic.callApiCount(url, "获取用户联系信息");
		Object result = null;
		String ps=MD5.toMD5(password);
		lsname = username;
		lsps = MD5.toMD5(password);
		httpPost=new HttpPost(url);
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		try {
			// The username's bytes in the default charset (UTF-8 on Android) are re-read as
			// ISO-8859-1, one char per byte, and the entity below encodes with ISO-8859-1 when no
			// charset is given, so the server gets the original UTF-8 bytes. For example, 张 is E5
			// BC A0 and goes out as %E5%BC%A0.
			String names = new String(username.getBytes(), "iso8859-1").toString();
			params.add(new BasicNameValuePair("welrolio_username", names));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		params.add(new BasicNameValuePair("welrolio_password", ps));
		params.add(new BasicNameValuePair("act", "list"));		
		try {
			// No charset is passed, unlike login, so the ISO-8859-1 default matches the
			// byte-per-char conversion above.
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse httpResponse=new DefaultHttpClient().execute(httpPost);
			if(httpResponse.getStatusLine().getStatusCode()==200){
				usermsg = EntityUtils.toString(httpResponse.getEntity());
			}
			result = postJSON(usermsg);
		} catch (Exception e) {
			e.printStackTrace();
			result = "错误";
		}
		return result;
	}	

	/**解析联系信息的JSON数据*/
	public static HashMap postJSON(String string) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			JSONObject data = new JSONObject(string);
			String lashouname = data.getString("lashouname");
			String phone = data.getString("phone");
			String email = data.getString("email");
			String money = data.getString("money");
			String guoji = data.getString("nationality");
			map.put("lsname", lsname);
			map.put("lashouname", lashouname);
			map.put("phone", phone);
			map.put("email", email);
			map.put("money", money);
			map.put("guoji", guoji);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * Posts a contact with act=add to the same endpoint getRelateInfo lists from, returning
	 * backJSON's message or a format-error String if the request throws.
	 */
	public static Object addRelateInfo(String username, String password ,String name,String phone,String email,String guoji)  {
		String STID = STIDUtil.toSTID(HotelBook_main.context);
		String url="http://jdzt.hotelbook.example/api/elapi/profile.php"+STID;
		Statistic.callApiCount(url, "添加联人信息");
		Object result;
		String ps=MD5.toMD5(password);
		httpPost=new HttpPost(url);
		List<NameValuePair> params=new ArrayList<NameValuePair>();	
		try {
			// Username, contact name and nationality each get the byte-per-char conversion
			// described in getRelateInfo; each sits in its own try, so a null argument drops only
			// that field.
			String names = new String(username.getBytes(), "iso8859-1").toString();
			params.add(new BasicNameValuePair("welrolio_username", names));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String lxname = new String(name.getBytes(), "iso8859-1").toString();
			params.add(new BasicNameValuePair("lashouname", lxname));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			String lguoji = new String(guoji.getBytes(), "iso8859-1").toString();
			params.add(new BasicNameValuePair("nationality", lguoji));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		params.add(new BasicNameValuePair("welrolio_password", ps));
		params.add(new BasicNameValuePair("act", "add"));
		params.add(new BasicNameValuePair("phone", phone));
		params.add(new BasicNameValuePair("email", email));		
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse httpResponse=new DefaultHttpClient().execute(httpPost);
			if(httpResponse.getStatusLine().getStatusCode()==200){
				usermsgs = EntityUtils.toString(httpResponse.getEntity());				
			}
			result = backJSON(usermsgs);
		} catch (Exception e) {
			e.printStackTrace();
			result = "格式输入错误";
		}
		return result;
	}

	/**解析添加返回的数据*/
	public static String backJSON(String string) {
		String values=string;
		try {
			JSONObject data2 = new JSONObject(string);
			String values1 = data2.getString("code");
			if (values1.equals("-1")) {
				values="格式输入错误";
			}
			else {
				values="操作成功";
			}
		} catch (Exception e) {			
		}
		return values;
	}

	/***
	 * 意见反馈
	 * @param text
	 * @param email
	 * @param version
	 * @param name
	 * @return
	 */
	public static Object returnMessage(String text, String email, String version, String name)  {
		// Sends the feedback form, writes the transcoded reply to the returnInfo cache file, then
		// returns what XmlParser.parser makes of it, or a message String on failure.
		String STID = STIDUtil.toSTID(HotelBook_main.context);
		String url = "http://go.client.hotelbook.example/index.php/feedback" + STID;
		Statistic.callApiCount(url, "意见反馈");
		String result = null;
		httpPost = new HttpPost(url);
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("version", version));
		params.add(new BasicNameValuePair("feedback", text));
		params.add(new BasicNameValuePair("contact", email));
		params.add(new BasicNameValuePair("source", name));		
		try {
			// 设置编码
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			Object ob = excuteUrl(httpPost);
			if(ob instanceof Vector){
				result = (String)((Vector)ob).get(0);
				try {
					result = transcode(result);
					setDataToCache("returnInfo", result); 
					return XmlParser.parser(result);
				} catch (IOException e) {
					e.printStackTrace();
					result  = "服务器繁忙，请稍后重试";
				} 
			}
			else result = (String)ob;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = "格式输入错误";
		}
		return result;
	}
	/**
	 * On success returns excuteUrl's Vector itself, whose element is the body before transcoding,
	 * so callers get the raw text; failures return a message String.
	 */
	public static Object getRoomInfo(String hotelid){
		String STID = STIDUtil.toSTID(HotelBook_main.context);
		String url = "http://jdzt.hotelbook.example/api/elapi/searchnew.php" + STID;
		Statistic.callApiCount(url, "酒店信息");
		String result = null;
		httpPost = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("hotelid", hotelid));	
		try {
			// 设置编码
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			Object ob = excuteUrl(httpPost);
			if(ob instanceof Vector){
				result = (String)((Vector)ob).get(0);
				try {
					transcode(result);
					return ob;
				} catch (IOException e) {
					e.printStackTrace();
					result  = "服务器繁忙，请稍后重试";
				}
			}
			else result = (String)ob;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			result = "格式输入错误";
		}
		return result;

	}

	/**
	 * Overwrites the named file under a fixed app data path with returnXml in the default charset;
	 * both exceptions are caught and printed here, so the declared IOException never comes from
	 * this body.
	 */
	public static void setDataToCache(String name,String returnXml) throws IOException{
		File file = new File("data/data/welrolio.hotel/"+name);		    
		try {
			if (!file.exists()) {				
				file.createNewFile();
			}
			FileOutputStream out = new FileOutputStream(file);
			byte[] content = returnXml.getBytes();
			out.write(content);		       
			out.close();			 
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}		   
	}

	/**
	 * Registers http on 80 and https on 443 with the default SSL socket factory, uses a
	 * thread-safe connection manager, and disables redirects so a 3xx reaches the caller as a
	 * non-200 status.
	 */
	public static final DefaultHttpClient createHttpClient() {        

		SchemeRegistry supportedSchemes = new SchemeRegistry();

		SocketFactory sf = PlainSocketFactory.getSocketFactory();
		supportedSchemes.register(new Scheme("http", sf, 80));
		supportedSchemes.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));

		HttpParams httpParams = createHttpParams();
		HttpClientParams.setRedirecting(httpParams, false);
		ClientConnectionManager ccm =new ThreadSafeClientConnManager(httpParams, supportedSchemes);
		return new DefaultHttpClient(ccm, httpParams);        
	}

	private static final HttpParams createHttpParams() {
		final HttpParams params = new BasicHttpParams();
		// Skips the stale check on pooled connections; connect and read timeouts are both 15 s (15
		// * 1000 ms) and the socket buffer is 8 KiB.
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params,15 * 1000);
		HttpConnectionParams.setSoTimeout(params, 15 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 8192 );
		return params;
	}
}
