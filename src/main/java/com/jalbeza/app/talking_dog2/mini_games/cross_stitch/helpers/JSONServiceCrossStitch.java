/*
 * Declares one Retrofit GET call to a path relative to the client's base URL, whose response body
 * becomes a list of NewContentData items.
 */
package com.jalbeza.app.talking_dog2.mini_games.cross_stitch.helpers;

import com.jalbeza.app.talking_dog2.mini_games.coloring.data.NewContentData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface JSONServiceCrossStitch {
    @GET("talking.dog2.cross-stitch-mini/")
    Call<List<NewContentData>> getJson();
}
