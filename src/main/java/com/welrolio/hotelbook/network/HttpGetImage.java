/*
 * Turns an image URL into a Bitmap, downloading it once into a local file cache and decoding the
 * cached file on later calls. URLs failing isCommonPic get null without any I/O. The cache lives
 * on external storage when mounted, otherwise under the app's data directory.
 */
package com.welrolio.hotelbook.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpGetImage {
    private static final String TAG = "BitMapUntil";

    public static Bitmap getURLBitmap(String strURL)
    {
        System.gc();
        URL imageUrl =null;
        Bitmap bitmap=null;
        if(isCommonPic(strURL))
        {
            if(strURL.lastIndexOf("/")<0)
            {
                return null;
            }
            String s=strURL.substring(0,strURL.lastIndexOf("/"));
            int begin=s.lastIndexOf("/")+1;
            String imageName=strURL.substring(begin,strURL.length());
            imageName = imageName.replace("/", "@");
            imageName=imageName.replace(".", "#");

            if(getFileExist(imageName))
            {
                try {
                    // getFilepath drops the trailing slash, hence the added /. A file that fails
                    // to read or decode leaves bitmap null.
                    FileInputStream fis=new FileInputStream(getFilepath()+"/"+imageName);
                    bitmap = BitmapFactory.decodeStream(fis);
                    fis.close();
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                }
            }
            else
            {
                try {
                    imageUrl = new URL(strURL);
                }
                catch (Exception e) {
                }

                try {
                    HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    String imagepath=getFilepath()+"/"+imageName;
                    FileOutputStream fos=new FileOutputStream(imagepath);
                    byte[] buffer=new byte[512];
                    int len=is.read(buffer);
                    while(len>0)
                    {
                        fos.write(buffer,0,len);
                        len=is.read(buffer);
                    }
                    // FileOutputStream is unbuffered, so every byte is already in the file when it
                    // is decoded, before the streams close.
                    bitmap=BitmapFactory.decodeFile(imagepath);
                    fos.close();
                    is.close();
                }
                catch (Exception e) {
                    // A download cut short leaves no partial file to be read back as cached.
                    new File(getFilepath()+"/"+imageName).delete();
                }
            }
        }
        return bitmap;
    }


    /**
     * Scans the directory listing for an exact name match; list returns null when the directory
     * cannot be read, which counts as absent.
     */
    private static boolean getFileExist(String imageName)
    {
        File file = new File(getFilepath());
        boolean isExist = false;
        String[] test = file.list();
        if(test != null){
            for(int i=0;i<test.length;i++){
                if(test[i].equals(imageName)){
                    isExist = true;
                    break;
                }
            }

            return isExist;
        }
        else
            return isExist;
    }

    /**
     * getPath drops the trailing separator, so /sdcard/welrolio/images/ comes back as
     * /sdcard/welrolio/images and callers append / themselves.
     */
    private static String getFilepath() {
        String filepath;
        boolean hasSDCard = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        if (hasSDCard) {
            filepath = "/sdcard/welrolio/images/";
        } else
            filepath = "/data/data/com.welrolio.hotelbook/cache/pic/";
        File file = new File(filepath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getPath();
    }

    private static boolean isCommonPic(String s)
    {
        int indexA=s.lastIndexOf("/");
        int indexB=s.lastIndexOf(".");
        if(indexA>indexB)
        {
            return false;
        }
        else
        {
            return true;
        }

    }
}
