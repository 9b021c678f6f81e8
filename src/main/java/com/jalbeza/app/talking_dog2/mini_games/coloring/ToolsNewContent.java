/*
 * Maintains a plain text file of content entries, one "key;child" line per entry separated by
 * "\r\n", and checks network connectivity. addContentKey appends an entry only if that exact line
 * is not already present, creating the file if needed. It records whether the entry already
 * existed in the static flag exist. removeContentKey deletes the first line whose key part matches
 * and rewrites the remaining lines in order. isInternetAvailable combines two connectivity checks,
 * and any exception during a check counts as no connection.
 */
package com.jalbeza.app.talking_dog2.mini_games.coloring;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.jalbeza.app.talking_dog2.Const;

import java.io.File;
import java.util.List;

public class ToolsNewContent implements Const {

  // Whether the last added key was already present in the file
  static boolean exist = false;

  public static void addContentKey(String contentKey, String filePath, String child_name) {
    // Reset at the start of every call, so after the call exist reflects only this call's key.
    exist = false;
    File file = new File(filePath);
    if (file.exists()) {
      List<String> keys = FileIOUtils.readFile2List(filePath, "\r\n");
      for (String key : keys) {
        // Matches whole lines. Adding key "a" with child "b" looks for the exact line "a;b", so
        // "a;c" counts as a different entry.
        if (key.equals(contentKey + ";" + child_name)) {
          exist = true;
        }
      }
      if (!exist) {
        FileIOUtils.writeFileFromString(file, contentKey + ";" + child_name, true);
        FileIOUtils.writeFileFromString(file, "\r\n", true);
      }
    } else {
      // A missing file is created and written in overwrite mode, so it starts with just this one
      // entry.
      FileUtils.createOrExistsFile(file);
      FileIOUtils.writeFileFromString(file, contentKey + ";" + child_name, false);
      FileIOUtils.writeFileFromString(file, "\r\n", true);
    }

    Log.d("talking_dog2", "new content key: " + contentKey);
  }

  /**
   * Returns true if either check succeeds.
   */
  public static Boolean isInternetAvailable(Context context) {
    if (!isWifiNetAvailable(context) && !isNetAvailable(context)) {
      Log.e("talking_dog2", "No internet connection");
      return false;
    } else {
      return true;
    }
  }

  private static Boolean isNetAvailable(Context context) {
    try {
      ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      // True if either Wi-Fi or mobile data is connected. Any exception, such as a null
      // NetworkInfo, makes the check return false.
      if ((wifi.isConnected()) || (mobile.isConnected())) {
        return true;
      } else {
        return false;
      }
    } catch (Exception e) {
      Log.e("talking_dog2", "Error checking connection", e);
      return false;
    }
  }

  private static Boolean isWifiNetAvailable(Context context) {
    try {
      ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
      if ((wifi.isConnected())) {
        return true;
      } else {
        return false;
      }
    } catch (Exception e) {
      Log.e("talking_dog2", "Error checking connection", e);
      return false;
    }
  }

  /**
   * Compares only the text before the first ';', so the child name does not matter. With
   * contentKey "a", the line "a;b" is removed.
   */
  public static void removeContentKey(String contentKey, String filePath) {
    File file = new File(filePath);
    if (file.exists()) {
      List<String> keys = FileIOUtils.readFile2List(file, "\r\n");
      try {
        if (keys != null) {
          if (!keys.isEmpty()) {
            String key = "";
            for (String line : keys) {
              if (line != null) {
                if (!line.equals("")) {
                  key = line.split(";")[0];
                  if (key.equals(contentKey)) {
                    // The loop breaks right after removing the line, because continuing a for-each
                    // over a list that was just changed would throw
                    // ConcurrentModificationException. As a result only the first match is
                    // removed.
                    keys.remove(line);
                    break;
                  }
                }
              }
            }
          }
        }

        // If no lines remain, the file is kept but truncated to empty.
        if (keys == null || keys.isEmpty()) {
          FileIOUtils.writeFileFromString(file, "", false);
        } else {
          // The file is deleted, and the append writes below recreate it with each remaining line
          // followed by "\r\n".
          FileUtils.delete(file);
          for (String key : keys) {
            FileIOUtils.writeFileFromString(file, key, true);
            FileIOUtils.writeFileFromString(file, "\r\n", true);
          }
        }
      } catch (Exception e) {
        Log.e("talking_dog2", "Error removing file: " + e.getMessage());
      }
    }
  }
}
