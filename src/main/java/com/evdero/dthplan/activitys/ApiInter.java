/*
 * Declares the Retrofit endpoints the app calls on the plans server; each method returns an
 * unexecuted Call that the caller enqueues or executes, and Gson turns the reply into the listed
 * model types.
 */
package com.evdero.dthplan.activitys;

import com.evdero.dthplan.model.Channel;
import com.evdero.dthplan.model.ModelBoucketList;
import com.evdero.dthplan.model.ModelBouckets;
import com.evdero.dthplan.model.ModelChList;
import com.evdero.dthplan.model.ModelGroup;
import com.evdero.dthplan.model.ModelNewBasePack;
import com.evdero.dthplan.model.ModelNoti;
import com.evdero.dthplan.model.ModelOffer;
import com.evdero.dthplan.model.ModelRate;
import com.evdero.dthplan.model.ModelRespose;
import com.evdero.dthplan.model.ModelVersion;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit endpoints of the plans server.
 */
public interface ApiInter {
/**
 * Form-encoded POSTs send the dish number as a form field; this one returns every base pack of
 * that dish, which BasePacks then filters on the device.
 */
@FormUrlEncoded
    @POST("api/plans")
    Call<List<ModelNewBasePack>> basePacks(@Field("dish") int dish);

    /**
     * The parameter is called dish but is sent under the form key "plan".
     */
    @FormUrlEncoded
    @POST("api/groupChannel")
    Call<List<ModelGroup>> groups(@Field("plan") int dish);

    @FormUrlEncoded
    @POST("api/Offer")
    Call<List<ModelOffer>> offer(@Field("dish") int dish);

    @FormUrlEncoded
    @POST("api/Rates")
    Call<List<ModelRate>> rates(@Field("dish") int dish);

    @FormUrlEncoded
    @POST("api/Channels")
    Call<List<Channel>> chno(@Field("dish") int dish);

    @FormUrlEncoded
    @POST("api/Newaddon")
    Call<List<ModelBoucketList>> addonsNw(@Field("dish") int dish);

    /**
     * Sends five form fields and expects a single response object rather than a list.
     */
    @FormUrlEncoded
    @POST("api/report")
    Call<ModelRespose> report (@Field("c_id")int cb_id, @Field("page") int page,@Field("subject") String subject,
                               @Field("text")String text, @Field("dish")int dish);

    @GET("api/Notification")
    Call<List<ModelNoti>> noti();

    @GET("api/Version")
    Call<ModelVersion> ver();

    /**
     * GET endpoints with {bid} put the integer argument into the URL path instead of a form body.
     */
    @GET("api/planChannel/{bid}")
    Call<ModelChList> getnewChList(@Path("bid") int arg);

    @GET("api/broad/{bid}")
    Call<List<ModelBoucketList>> getboucketList(@Path("bid") int arg);

    @GET("api/broad")
    Call<List<ModelBouckets>> getbouckets();

}
