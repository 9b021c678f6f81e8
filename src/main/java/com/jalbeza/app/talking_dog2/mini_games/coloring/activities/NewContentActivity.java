/*
 * Reuses the cross-stitch new-content screen and changes only its paths, its screen name and the
 * list request.
 */
package com.jalbeza.app.talking_dog2.mini_games.coloring.activities;

import android.os.Environment;

import com.jalbeza.app.talking_dog2.mini_games.coloring.data.NewContentData;
import com.jalbeza.app.talking_dog2.mini_games.cross_stitch.activities.NewContentCrossStitchActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.GET;

/**
 * The coloring twin of NewContentCrossStitchActivity: the same screen over the coloring list, with
 * the downloads kept beside the coloring works.
 */
public class NewContentActivity extends NewContentCrossStitchActivity {

  interface JSONServiceColoring {
    /**
     * A relative path, resolved against the base URL of the Retrofit instance the parent passes
     * in.
     */
    @GET("talking.dog.coloring-mini/")
    Call<List<NewContentData>> getJson();
  }

  {
    // An instance initializer runs right after the parent constructor returns, so these values
    // replace any that the parent constructor set.
    String coloringDirectory = Environment.getExternalStorageDirectory().getPath() + "/TalkingCat/mini_games/coloring/";
    cacheDirectory = coloringDirectory + ".cache/";
    contentDirectory = coloringDirectory + "content/";
    keyFile = coloringDirectory + "content/keys.txt";
    thumbnailDirectory = coloringDirectory + ".thumbnails/";
    screenName = "MiniGame_Coloring";
  }

  @Override
  protected Call<List<NewContentData>> getContentList(Retrofit retrofit) {
    // Creates the service anew on every call and returns the Call without running it.
    return retrofit.create(JSONServiceColoring.class).getJson();
  }
}
