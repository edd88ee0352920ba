/*
 * Static helpers for the app, with no shared state beyond two public screen-size fields. They
 * convert dp and sp to pixels, check Wi-Fi and mobile connectivity, and format byte counts. They
 * also total or delete a directory tree recursively, create the download cache folder, read a
 * manifest meta-data string, and trim all-zero decimals from number strings.
 */
package com.renlarel.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 描述:公用工具
 */

public class Utils {

        /**
         * Never assigned in this class; they hold whatever callers store in them.
         */
        public static int screenWidth;//手机的宽  (px)
        public static int screenHeight;//手机的高 (px)

        /**
         * dp单位转换为px单位
         *
         * @param dpVal
         * @return px
         */
        public static float dp2px(Resources resources, float dpVal) {
            float scale = resources.getDisplayMetrics().density;
            // Adding 0.5 makes a later truncation to int round to the nearest pixel. For example,
            // density 2.0 and 10 dp give 20.5.
            return scale * dpVal + 0.5f;
        }

        public static float sp2px(Resources resources, float spVal) {
            // Unlike dp2px, no 0.5 rounding term is added here.
            float fontScale = resources.getDisplayMetrics().scaledDensity;
            return fontScale * spVal;
        }

        public static boolean isNetworkAvailable(Context context){
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // Either NetworkInfo may be null on devices without that network type. The branches
            // reduce to true whenever at least one non-null network is connected.
            if(gprs == null && info == null){
                return false;
            }else if(gprs != null && info == null){
                return gprs.isConnected();
            }else if(info != null && gprs == null){
                return info.isConnected();
            }else{
                if(info.isConnected() || gprs.isConnected()){
                    return true;
                }else{
                    return false;
                }
            }
        }

        public static boolean isWifiNetorkAvailable(Context context){
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if(info!= null && info.isConnected()){
                return true;
            }
            return false;
        }

        public static String formetFileSize(long fileS) {
            // The pattern "#.##" keeps at most two decimals and drops trailing zeros, so 1536
            // bytes gives "1.5KB".
            DecimalFormat df = new DecimalFormat("#.##");
            String fileSizeString = "";
            // Anything under 350 bytes is reported as "0KB", so the byte branch only covers 350 to
            // 1023; 500 gives "500B".
            if(fileS == 0 || fileS < 350){
                return "0KB";
            }
            if (fileS < 1024) {
                fileSizeString = df.format((double) fileS) + "B";
            } else if (fileS < 1048576) { //1024*1024
                fileSizeString = df.format((double) fileS / 1024) + "KB";
            } else if (fileS < 1073741824L) { //1024*1024*1024
                fileSizeString = df.format((double) fileS / 1048576) + "MB";
            } else {
                fileSizeString = df.format((double) fileS / 1073741824) + "GB";
            }
            return fileSizeString;
        }

        public static long getTotalSizeOfFilesInDir(final File file) {
            // A plain file counts as its length. A directory counts as the sum of its children,
            // and an unlistable or missing path counts as 0.
            if (file.isFile())
                return file.length();
            final File[] children = file.listFiles();
            long total = 0;
            if (children != null)
                for (final File child : children)
                    total += getTotalSizeOfFilesInDir(child);
            return total;
        }

        public static String getDownloadPath(Context context){
            File downpathfile = StorageUtils.getCacheDirectory(context);
            // Creates the "downloadcache" subfolder under the cache directory if it is missing;
            // the result of mkdirs is ignored.
            File downloadpath= new File(downpathfile, "downloadcache");
            if (!downloadpath.exists())
                downloadpath.mkdirs();
            return downloadpath.getAbsolutePath();
        }

        public static boolean deleteAllFile(String path){
         File file = new File(path);
         if(!file.exists()){
            return false;
         }
         if(file.isFile()){
            return file.delete();
         }
         File[] files = file.listFiles();
          // The walk is depth-first and returns false at the first entry that fails to delete,
          // leaving the remaining entries in place.
          for(File tempFile : files){
           if(tempFile.isFile()){
              boolean flag = tempFile.delete();
              if(!flag){
                return flag;
              }
           }else{
                boolean flag = deleteAllFile( tempFile.getAbsolutePath());
                if(!flag){
                    return flag;
                }
            }
         }
          // The directory itself is deleted last, because File.delete fails on a directory that is
          // not empty.
          return file.delete();
        }

    public static String getApplicationMetaData(Context context,String paiXuKey){
       String paiXuKey1 = "";
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Reads the meta-data string stored under the given key in the manifest. If the
            // package cannot be found, the result stays "".
            paiXuKey1 = info.metaData.getString(paiXuKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return paiXuKey1;
    }

    public static String floatHandler(float pre){
       // String.valueOf turns 2.0f into "2.0", which the overload below trims to "2".
       return floatHandler(String.valueOf(pre));
    }

    public static String floatHandler( String value){
        String decimal;
            int index = value.indexOf(".");
            if(index > 0){
                decimal = value.substring(index + 1);
                if(!TextUtils.isEmpty(decimal)){
                    // The decimals are stripped only when they are all zeros. "12.00" becomes
                    // "12", while "12.50" and strings with no dot are returned unchanged.
                    if(decimal.matches("0+")){
                        value =  value.substring(0,index);
                    }
                }
            }
        return value;
    }

}
