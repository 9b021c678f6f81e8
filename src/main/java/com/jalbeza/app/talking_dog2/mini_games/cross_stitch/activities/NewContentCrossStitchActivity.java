/*
 * Shows a grid of downloadable cross-stitch items, fetched as a JSON list through Retrofit over an
 * OkHttp client with a response cache, and lets the user download or delete them. onCreate shows a
 * loading dialog and enqueues the list call. Its callback keeps the complete entries, sorts them
 * newest first and calls initializeViews, which builds the adapter once and sets each item's
 * exists flag from the key file. downloadAction starts one DownloadFile task per content entry
 * plus one for the thumbnail. Each task writes into cacheDirectory, then integrateNewContent moves
 * the file by its type and, for "map", records the shared key field in the key file as a
 * "key;fileName" line.
 */
package com.jalbeza.app.talking_dog2.mini_games.cross_stitch.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.tellato.android.ads.ActionAdListener;
import com.jalbeza.app.talking_dog2.Const;
import com.jalbeza.app.talking_dog2.R;
import com.jalbeza.app.talking_dog2.activities.BaseActivity;
import com.jalbeza.app.talking_dog2.mini_games.coloring.ToolsNewContent;
import com.jalbeza.app.talking_dog2.mini_games.coloring.adapter.NewContentListAdapter;
import com.jalbeza.app.talking_dog2.mini_games.coloring.data.NewContentData;
import com.jalbeza.app.talking_dog2.mini_games.cross_stitch.helpers.JSONServiceCrossStitch;
import com.jalbeza.app.talking_dog2.tools.Analytics;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewContentCrossStitchActivity extends BaseActivity {

  // constants
  private static final String CONTENT_URL = "https://cdn.example/content/";

  // Where downloads go; the coloring twin (NewContentActivity) sets its own.
  protected String cacheDirectory = Const.CROSS_STITCH_CACHE_DIRECTORY;
  protected String contentDirectory = Const.CROSS_STITCH_CONTENT_DIRECTORY;
  protected String keyFile = Const.CROSS_STITCH_KEY_FILE;
  /**
   * Built from the external storage path when the activity is constructed, not taken from Const
   * like the other directories.
   */
  protected String thumbnailDirectory = Environment.getExternalStorageDirectory().getPath() +
      "/CrossStitchMini/.thumbnails/animals/";
  protected String screenName = "MiniGame_CrossStitch";

  // variables
  private String backgroundFileName;
  private String iconFileName;
  /**
   * Set by downloadAction before its tasks start, and read and cleared by integrateNewContent when
   * the "map" file lands, so only one key line is written per download.
   */
  private String key;

  @BindView(R.id.gridView)
  GridView gridView;

  @BindView(R.id.textViewEmpty)
  TextView textViewEmpty;

  // NetWork variables
  private List<NewContentData> listNewContentData;
  /**
   * Kept so the loading dialog's cancel listener can cancel the request still in flight.
   */
  private Call<List<NewContentData>> call;
  private ProgressDialog progressDialog;

  /**
   * As a network interceptor it rewrites the responses that came from the server, and the cache
   * stores each one under the rewritten Cache-Control. Offline no network interceptor runs, so it
   * is an application interceptor too: there it asks the cache for the list, up to 28 days old.
   */
  private final Interceptor REWRITE_CACHE_CONTROL_INTERCEPTOR = new Interceptor() {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
      // Checked on every pass, so a single client handles both the online and the offline case.
      boolean online = ToolsNewContent.isInternetAvailable(NewContentCrossStitchActivity.this);
      okhttp3.Request request = chain.request();
      if (!online) {
        // max-stale is 60*60*24*28 = 2,419,200 seconds. When the cache holds no copy, OkHttp
        // answers 504 with no body, and onResponse then shows the empty text.
        request = request.newBuilder()
            .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
            .build();
      }
      okhttp3.Response originalResponse = chain.proceed(request);

      if (online) {
        // tell browser to cache response for 1 minute
        int maxAge = 60;
        // With max-age 60, a list fetched less than a minute ago is served from the cache without
        // a network request.
        return originalResponse.newBuilder()
            .header("Cache-Control", "public, max-age=" + maxAge)
            .build();
      } else {
        // tell browser to use cached response for 28 days
        int maxStale = 60 * 60 * 24 * 28;
        return originalResponse.newBuilder()
            .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
            .build();
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_content);
    ButterKnife.bind(this);

    // progressDialog
    progressDialog = new ProgressDialog(this);
    progressDialog.setCanceledOnTouchOutside(false);
    // The back key still cancels the dialog, because only touches outside it are ignored. The
    // listener then stops the request and leaves through the interstitial.
    progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
      @Override
      public void onCancel(DialogInterface dialog) {
        if (call != null) {
          call.cancel();
        }
        adsManager.showInterstitial(NewContentCrossStitchActivity.this, new ActionAdListener() {
          @Override
          public void startAction() {
            finish();
          }
        });
      }
    });
    progressDialog.setMessage("Loading..");
    progressDialog.show();

    Handler handler = new Handler();
    // After 20,000 ms the toast appears only if the dialog is still up. setUpList's 2-second timer
    // normally closes the dialog first, so a list that arrives after about 18 s still triggers the
    // toast.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (progressDialog.isShowing()) {
          progressDialog.dismiss();
          Toast.makeText(NewContentCrossStitchActivity.this,
              "Error. Check internet connection", Toast.LENGTH_SHORT)
              .show();
        }
      }
    }, 20000);

    // List
    listNewContentData = new ArrayList<>();

    // Cache Control
    File httpCacheDirectory = new File(getCacheDir(), "responses");
    // Up to 1024 * 1024 = 1,048,576 bytes of responses are kept under getCacheDir()/responses.
    Cache cache = new Cache(httpCacheDirectory, 1024 * 1024);
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
        .cache(cache)
        .addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
        .addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
        .build();

    // JSON Object
    Retrofit retrofit = new Retrofit.Builder()
        // The system property talking_dog2.new_content_server points the list at another server.
        .baseUrl(System.getProperty("talking_dog2.new_content_server", CONTENT_URL))
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        // The answer builds views: it is handled on the UI thread (Retrofit's own choice on a device).
        .callbackExecutor(this::runOnUiThread)
        .build();

    // The request is made through an overridable hook, so a subclass can return another service's
    // call.
    call = getContentList(retrofit);

    call.enqueue(new Callback<List<NewContentData>>() {

      @Override
      public void onFailure(Call<List<NewContentData>> call, Throwable t) {
        Log.d("talking_dog2", "Response failure: ", t);
        // No list: the empty text shows.
        initializeViews();
      }

      @Override
      public void onResponse(Call<List<NewContentData>> call, Response<List<NewContentData>> response) {
        Log.d("talking_dog2", "Response from url: " + response.body());

        // A failed answer has no body; it shows the empty text like an empty list.
        List<NewContentData> datas = response.body() != null ? response.body() : new ArrayList<>();
        for (int x = 0; x < datas.size(); x++) {
          NewContentData data = datas.get(x);

          // Entries with an empty key, content or thumbnail are dropped, because downloading and
          // the key file need all three.
          if (!data.getKey().isEmpty() && !data.getContent().isEmpty() && !data.getThumbnail().isEmpty()) {
            listNewContentData.add(data);
          }
        }
        Collections.sort(listNewContentData, new Comparator<NewContentData>() {
          @Override
          public int compare(NewContentData o1, NewContentData o2) {
            // Arguments are reversed for a descending order: with timestamps 100 and 200,
            // compare(100, 200) compares 200 with 100 and returns a positive value, so 200 comes
            // first.
            return Long.valueOf(o2.getTimestamp()).compareTo(Long.valueOf(o1.getTimestamp()));
          }
        });

        initializeViews();
      }
    });
  }

  /**
   * Builds the Retrofit service from JSONServiceCrossStitch and returns its call without starting
   * it; onCreate enqueues it.
   */
  protected Call<List<NewContentData>> getContentList(Retrofit retrofit) {
    JSONServiceCrossStitch jsonService = retrofit.create(JSONServiceCrossStitch.class);
    return jsonService.getJson();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  /**
   * setUpList must run first, because retrieveNewData casts and uses the adapter that setUpList
   * installs.
   */
  private void initializeViews() {
    // setUp Lists
    setUpList();

    // refresh the download state of the items
    retrieveNewData();
  }

  /**
   * The move runs on AsyncTask's shared executor, so it can finish after the download task has
   * returned. For "map" and thumbnail files the new name is "downloaded_<timestamp>.<text after
   * the first dot>": "bird.png" with timestamp 1700 becomes "downloaded_1700.png".
   */
  private void integrateNewContent(String fileName, String type, String timestamp) {
    AsyncTask.execute(new Runnable() {
      @Override
      public void run() {
        String[] arr = fileName.split("\\.");
        String newFileName = "downloaded_" + timestamp + "." + arr[1];

        // "titleset" keeps its name under contentDirectory; "map" is renamed into
        // contentDirectory; any other type, including "thumbnail", is renamed into
        // thumbnailDirectory. All files from one downloadAction share a timestamp and therefore a
        // base name.
        switch (type) {
          case "titleset":
            FileUtils.move(cacheDirectory + fileName, contentDirectory + fileName);
            break;
          case "map":
            FileUtils.move(cacheDirectory + fileName, contentDirectory + newFileName);
            if (key != null) {
              ToolsNewContent.addContentKey(key, keyFile, newFileName);
              key = null;
            }
            break;
          // default
          default:
            FileUtils.move(cacheDirectory + fileName, thumbnailDirectory + newFileName);
            break;
        }
      }
    });
  }

  /**
   * Rereads the key file on every call, splits each non-empty line on ';' and compares the first
   * part with key. A missing file gives false.
   */
  private boolean keyExist(String key) {
    if (!FileUtils.isFileExists(keyFile)) {
      return false;
    }

    List<String> lines = FileIOUtils.readFile2List(keyFile, "\r\n");
    if (lines != null && !lines.isEmpty()) {
      for (String line : lines) {
        if (line != null && !line.equals("")) {
          String[] keys = line.split(";");
          if (keys[0].equals(key)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Returns a one-element list holding the second field of the first line whose first field equals
   * key ("a;b.png" gives ["b.png"]), or null when no line matches.
   */
  private List<String> getFile(String key) {
    List<String> lines = FileIOUtils.readFile2List(keyFile, "\r\n");
    List<String> filesName = new ArrayList<>();
    if (lines != null && !lines.isEmpty()) {
      for (String line : lines) {
        if (line != null && !line.equals("")) {
          String[] keys = line.split(";");
          if (keys[0].equals(key)) {
            filesName.add(keys[1]);
            return filesName;
          }
        }
      }
    }
    return null;
  }

  /**
   * Runs from onResume, so the visible cells pick up downloads or deletions made while the
   * activity was away.
   */
  private void reloadCurrentVisibleItemData() {
    int firstVisibleItem = gridView.getFirstVisiblePosition();
    int lastVisibleItem = gridView.getLastVisiblePosition();

    // Rebinds each visible position onto its existing child view. An empty grid reports a last
    // position below the first, so nothing happens.
    for (int currentIndex = firstVisibleItem; currentIndex <= lastVisibleItem; currentIndex++) {
      int viewIndex = currentIndex - firstVisibleItem;
      View view = gridView.getChildAt(viewIndex);
      gridView.getAdapter().getView(currentIndex, view, gridView);
    }
  }

  /**
   * Every caller is on the UI thread: the list callback, the delete dialog, and the post-download
   * timer through runOnUiThread. The posted notify therefore runs at once, and after the exists
   * flags have been recomputed.
   */
  private void retrieveNewData() {
    NewContentListAdapter adapter = (NewContentListAdapter) gridView.getAdapter();
    adapter.notifyDataSetInvalidated();

    for (NewContentData data : listNewContentData) {
      if (keyExist(data.getKey())) {
        data.setExists(true);
      } else {
        data.setExists(false);
      }
    }

    this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        adapter.notifyDataSetChanged();
      }
    });

    // The empty text follows the adapter's count, so it shows for an empty list as well as for a
    // failed request.
    if (gridView.getAdapter().getCount() == 0) {
      textViewEmpty.setVisibility(View.VISIBLE);
    } else {
      textViewEmpty.setVisibility(View.GONE);
    }
  }

  /**
   * The adapter and long-click listener are created only on the first call. Every call, however,
   * schedules a dismissal of the loading dialog 2000 ms later on a timer thread.
   */
  private void setUpList() {
    if (gridView.getAdapter() == null) {
      for (NewContentData data : listNewContentData) {
        if (keyExist(data.getKey())) {
          data.setExists(true);
        } else {
          data.setExists(false);
        }
      }

      final NewContentListAdapter adapter = new NewContentListAdapter(this, listNewContentData);
      gridView.setAdapter(adapter);
      // The flags are already set above, so the adapter starts with each item's download state.
      adapter.notifyDataSetInvalidated();

      gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
          final NewContentData data = (NewContentData) gridView.getAdapter().getItem(position);
          Animation animation = new AlphaAnimation(0.3f, 1.0f);
          animation.setDuration(1000);
          view.startAnimation(animation);
          final String currentKey = data.getKey();
          final List<String> filesName = getFile(currentKey);

          // Only downloaded items offer deletion; long-pressing an item that is not downloaded
          // only plays the fade animation.
          if (data.isExists()) {
            new AlertDialog.Builder(NewContentCrossStitchActivity.this)
                .setTitle("Delete entry")
                .setMessage("Are you sure you want to delete this entry?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                    // Deletion needs a key file entry. It removes the file named there from
                    // contentDirectory, drops the key line, and then recomputes every exists flag.
                    if (filesName != null && !filesName.isEmpty()) {
                      // delete file
                      FileUtils.delete(contentDirectory + filesName.get(0));
                      // Update Key file
                      ToolsNewContent.removeContentKey(currentKey, keyFile);
                      // retrieve new data
                      retrieveNewData();
                    }
                  }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                  }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
          }
          // Returning false leaves the long click marked as not handled.
          return false;
        }
      });
    }

    Timer timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        progressDialog.dismiss();
      }
    }, 2000);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Safe before the list arrives: with no adapter the grid has no children, and the loop inside
    // does not run.
    reloadCurrentVisibleItemData();
    Analytics.logScreenName(this, screenName);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  public void onBackPressed() {
    // Leaving always goes through the interstitial; finish() runs when its action starts.
    adsManager.showInterstitial(this, new ActionAdListener() {
      @Override
      public void startAction() {
        finish();
      }
    });
  }

  /**
   * Downloads each URL-to-file-name entry of its map into cacheDirectory, publishing progress from
   * 0 to 100, then hands each finished file to integrateNewContent with the task's type and
   * timestamp.
   */
  private class DownloadFile extends AsyncTask<String, Integer, String> {

    private HashMap<String, String> dataToDownload;
    private ProgressDialog progressDialogDownloader;
    private String type;
    private String timestamp;
    private boolean first;

    public DownloadFile(HashMap<String, String> values, boolean first, String type, String timestamp) {
      dataToDownload = values;
      this.first = first;
      this.type = type;
      this.timestamp = timestamp;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      progressDialogDownloader = new ProgressDialog(NewContentCrossStitchActivity.this);
      progressDialogDownloader.setMessage("Downloading..");
      progressDialogDownloader.setIndeterminate(false);
      progressDialogDownloader.setMax(100);
      progressDialogDownloader.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      progressDialogDownloader.show();
    }

    @Override
    protected String doInBackground(String... f_url) {
      int count;
      for (Map.Entry<String, String> entry : dataToDownload.entrySet()) {
        try {
          // Spaces are escaped so that "a b.png" becomes "a%20b.png".
          URL url = new URL(entry.getKey().replace(" ", "%20"));

          // create connection
          URLConnection connection = url.openConnection();

          // Connect
          connection.connect();
          // The length comes from this first connection; the bytes are read from the second one
          // that openStream opens below.
          int fileLength = connection.getContentLength();

          // Download the file
          //check if directory exist and create it
          FileUtils.createOrExistsDir(cacheDirectory);

          try (InputStream input = new BufferedInputStream(url.openStream());
               OutputStream output = new FileOutputStream(cacheDirectory + entry.getValue())) {
            byte data[] = new byte[1024];
            long total = 0;

            while ((count = input.read(data)) != -1) {
              total += count;

              // Publishing the progress....
              publishProgress((int) (total * 100 / fileLength));

              // Writing buffer to file
              output.write(data, 0, count);
            }

            // Closing all streams
            output.flush();
            output.close();
            input.close();

            // Integrate the content downloaded with rest of contents
            NewContentCrossStitchActivity.this.integrateNewContent(entry.getValue(), type, timestamp);
          } catch (Exception e) {
            Log.e("talking_dog2", e.getMessage(), e);
          }
        } catch (Exception e) {
          Log.e("Error", e.getMessage());
          e.printStackTrace();
        }
      }

      return null;
    }

    @Override
    protected void onPostExecute(String file_url) {
      super.onPostExecute(file_url);
      progressDialogDownloader.dismiss();

      // The refresh waits 300 ms on a timer thread and then returns to the UI thread, because
      // retrieveNewData touches views.
      Timer timer = new Timer();
      timer.schedule(new TimerTask() {
        @Override
        public void run() {
          NewContentCrossStitchActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              retrieveNewData();
            }
          });
        }
      }, 300);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
      super.onProgressUpdate(progress);
      progressDialogDownloader.setProgress(progress[0]);
    }
  }

  /**
   * Called with a view inside a grid cell, so the position comes from its parent. Each content
   * entry maps a type such as "map" to a URL, and the file name is the text after the last '/':
   * ".../maps/bird.png" gives "bird.png". key is set before any task starts, so
   * integrateNewContent can read it when the "map" file arrives.
   */
  public void downloadAction(View view) {

    final String timestamp = String.valueOf(System.currentTimeMillis());

    int viewIndex = gridView.getPositionForView((View) view.getParent());
    NewContentData newContentData = ((NewContentListAdapter) gridView.getAdapter()).getItem(viewIndex);
    key = newContentData.getKey();

    HashMap<String, String> mapBackgroundDownload;
    for (Map.Entry<String, String> valueContent : newContentData.getContent().entrySet()) {
      mapBackgroundDownload = new HashMap<>();
      int idx = valueContent.getValue().lastIndexOf("/");
      backgroundFileName = valueContent.getValue().substring(idx + 1);
      mapBackgroundDownload.put(valueContent.getValue(), backgroundFileName);
      new DownloadFile(mapBackgroundDownload, true, valueContent.getKey(), timestamp).execute();
    }

    HashMap<String, String> mapIconDownload = new HashMap<>();
    int idx = newContentData.getThumbnail().lastIndexOf("/");
    iconFileName = newContentData.getThumbnail().substring(idx + 1);
    mapIconDownload.put(newContentData.getThumbnail(), iconFileName);
    // The thumbnail gets type "thumbnail", which falls to the default case in integrateNewContent
    // and lands in thumbnailDirectory.
    new DownloadFile(mapIconDownload, false, "thumbnail", timestamp).execute();
  }
}
