/*
 * Retrofit endpoints for cross-promotion data. The two GET methods emit a list of linked ads or
 * their metadata, and the two POST methods report click and download events.
 */
package com.tellato.android.ads;

import com.jalbeza.crosspromo.command.AppClickRequestDto;
import com.jalbeza.crosspromo.dto.LinkedAd;
import com.jalbeza.crosspromo.dto.LinkedAdMeta;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CrossPromoAPI {
    /**
     * cpId fills the {app} segment and cwId fills {type}. Because the path starts with "/",
     * Retrofit resolves it from the root of the base URL's host.
     */
    @GET("/api/cross/{app}/{type}")
    Observable<List<LinkedAd>> cross(@Path("app") String cpId, @Path("type") String cwId);

    @GET("/api/meta/{app}/{type}")
    Observable<LinkedAdMeta> crossmeta(@Path("app") String cpId, @Path("type") String cwId);

    /**
     * Sends the request object as the JSON body and expects no response data: it only completes.
     */
    @POST("/api/saveClickEvent")
    Completable saveClickEvent(@Body AppClickRequestDto appClickRequest);

    /**
     * Takes the same request body as saveClickEvent and likewise completes without any data.
     */
    @POST("/api/saveDownloadEvent")
    Completable saveDownloadEvent(@Body AppClickRequestDto appClickRequest);
}
