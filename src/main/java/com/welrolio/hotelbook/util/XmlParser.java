/*
 * Turns XML response strings into results by streaming them through an XmlPull parser. Each method
 * walks the start tags, returns early with a message string for certain tags, and otherwise
 * collects named element texts into a HashMap. The result is typed Object, so callers must tell a
 * String message from a map. parserProfile also builds one RelateModel per profile element and
 * stores them under "list".
 */
package com.welrolio.hotelbook.util;

import com.welrolio.hotelbook.mode.RelateModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlParser {
	/**
	 * Parses a login or feedback response. Returns the error String if a <code> element appears,
	 * the text of a <msg> element, otherwise a HashMap with "email", "userId" and "ssid". The
	 * "ssid" value is taken from the <id> element. Callers must check the result type.
	 */
	public static Object parser(String result) {
		byte[] rssXmlByte = result.getBytes();
		ByteArrayInputStream bis = new ByteArrayInputStream(rssXmlByte);
		HashMap<String, Object> map = new HashMap<String, Object>();
		// obj points at the map, so a clean run returns the collected entries.
		Object obj = map;
		try {
			XmlPullParserFactory pullParser = XmlPullParserFactory
					.newInstance();
			XmlPullParser xmlPullParser = pullParser.newPullParser();
			xmlPullParser.setInput(bis, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				// getName is null for text and document events, so each tag test puts the literal
				// first; equals then simply returns false for null.
				String code = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					// 出现code节点表示登录失败
					if ("code".equals(code)) {
						// Returns on the first code tag and discards anything already put in the
						// map.
						return "用户名或密码错误，请重新输入...";
					} else if ("email".equals(code)) {
						map.put("email", xmlPullParser.nextText());

					} else if ("userId".equals(code)) {
						map.put("userId", xmlPullParser.nextText());

					} else if ("id".equals(code)) {
						map.put("ssid", xmlPullParser.nextText());
					} else if ("msg".equals(code)) {
						return xmlPullParser.nextText();
					}

					break;
				case XmlPullParser.END_TAG:

					break;
				default:
					break;
				}
				// nextText leaves the parser on the element's END_TAG, so next moves on to
				// whatever follows it.
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			obj = "服务器繁忙，请稍后重试";
		} catch (IOException e) {
			e.printStackTrace();
			obj = "服务器繁忙，请稍后重试";
		} finally {
			try {
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		// After a parse exception the busy message is returned, not the entries read so far.
		return obj;
	}
	
	
	/**
	 * Returns "操作成功" or the busy message when a msg tag appears, and the text of a message tag as
	 * it is. Otherwise it returns a map with any user_id, email and money texts, plus "list": the
	 * RelateModel objects built from profile elements, in document order.
	 */
	@SuppressWarnings("unchecked")
	public static Object parserProfile(String result){
		 ArrayList<RelateModel> list = new ArrayList<RelateModel>();
		 RelateModel model = null;
        byte[] rssXmlByte= result.getBytes();
        ByteArrayInputStream bis = new ByteArrayInputStream(rssXmlByte);
        Vector<String> nodeName= new Vector<String>();
        Object obj="服务器繁忙，请稍后重试";
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            XmlPullParserFactory pullParser = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = pullParser.newPullParser();
            xmlPullParser.setInput(bis, "UTF-8");
            int eventType = xmlPullParser.getEventType();
            while(eventType!=XmlPullParser.END_DOCUMENT){
            	String code= xmlPullParser.getName();
	     		switch (eventType) {
					case XmlPullParser.START_TAG:
						
						 if("msg".equals(code)){
							
							 String string=xmlPullParser.nextText();
							 // Both success texts map to the single "操作成功" result; any other msg
							 // text returns the busy message still held in obj.
							 if(string.equals("操作成功") ||string.equals("checkIn成功") ){
								 return "操作成功";
							 }else{
								 return obj;
							 }
							
						  }else if("message".equals(code)){
							 obj=xmlPullParser.nextText();
							 return obj;
							 
							 
						 } else if("user_id".equals(code)){
							 map.put("user_id", xmlPullParser.nextText());
							
			             }else if("email".equals(code)){
			             
							 map.put("email", xmlPullParser.nextText());
							 
			              
			             
			             }else if("money".equals(code)){
			            	 map.put("money", xmlPullParser.nextText());
							 
			              } 
						
						else if("profile".equals(code)){
							 model = new RelateModel();
							 nodeName = model.getNodeName();
							 
						
						}else if(model!=null &&nodeName.contains(code)){

								  // Only tags that follow a profile start and are named in the
								  // model's getNodeName list are copied, through setData with the
								  // tag name as key; other tags are ignored.
								  String profile= xmlPullParser.nextText();
								  model.setData(code, profile);
								 
							}
						
						 break;
					case XmlPullParser.END_TAG:
						// The closing profile tag adds the current model. This case has no break
						// and falls into default, which only breaks.
						if("profile".equals(code)){
							list.add(model);
							
						}
						
				  default:
					  
			     	break;
			        }
			        eventType = xmlPullParser.next();
		     }
	    } catch (XmlPullParserException e) {
	    	e.printStackTrace();
	    } catch (IOException e) {
	            e.printStackTrace();
	    }finally{
	    	try {
				bis.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			}
                	 
	    }
            
	    if(list!=null){
            map.put("list", list);
     
           }
            
           // The exceptions above are only logged, so after a parse error this returns the map
           // with whatever was read so far, never the busy message.
           obj=map;
        
		return obj;
	}
	
}
