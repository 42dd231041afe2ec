/*
 * Static holder for the server's version number, download address and update description, shared
 * by all code in the process. Each value stays null until its setter runs, and HotelBook_main's
 * update handler reads all three.
 */
package com.welrolio.hotelbook.main;

/**
 * 各类版本信息与apk的下载地址，更新信息
 *
 */

public class VersionInfo {
    //版本号
    public static String android_version;
    //下载地址
    public static String android_download_url;
  //版本更新信息
    public static String android_updata_description;

    /**
     * Returned as a string; the update handler parses it as a float before comparing.
     */
    public static String getAndroid_version() {
        return android_version;
    }

    public static void setAndroid_version(String android_version) {
        VersionInfo.android_version = android_version;
    }
    public static String getAndroid_download_url(){
    	return android_download_url;
    }
    
    public static void setAndroid_download_url(String android_download_url) {
        VersionInfo.android_download_url = android_download_url;
    }
    public static String getAndroid_updata_description(){
    	return android_updata_description;
    }
    public static void setAndroid_updata_description(String android_updata_description) {
        VersionInfo.android_updata_description = android_updata_description;
    }
  

}
