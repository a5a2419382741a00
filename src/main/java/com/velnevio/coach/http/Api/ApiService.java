/*
 * Declares one Retrofit POST for each backend endpoint, each method named after its path following
 * "api/". A caller builds the body with HttpUtil.getRequestBean, may compose
 * RxHelper.getObservaleTransformer, and subscribes through HttpUtil.toSubscribe with a
 * ProgressSubscriber, which sorts the envelope by its code.
 */
package com.velnevio.coach.http.Api;

import com.velnevio.coach.http.RequestBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The venue backend. Every JSON call posts {"data": {...}} to api/<methodName> and answers a
 * StatusCode envelope whose data is a DataInfo. The return types are raw Observables so that
 * callers can name the element type they like (see RxHelper); RetrofitUtils supplies the real
 * element type, StatusCode&lt;DataInfo&gt;.
 */
public interface ApiService {

    /**
     * The path keeps its capital C; Retrofit takes the URL from the annotation, not from the
     * method name, so renaming the method leaves the endpoint unchanged.
     */
    @POST("api/CoachLastVersion")
    Observable CoachLastVersion(@Body RequestBean requestBean);

    /**
     * As for every method here, nothing is sent until subscription, and each new subscription
     * sends a fresh POST.
     */
    @POST("api/getInfo")
    Observable getInfo(@Body RequestBean requestBean);

    @POST("api/getClassRoomDynamicList")
    Observable getClassRoomDynamicList(@Body RequestBean requestBean);

    @POST("api/addDynamicPraise")
    Observable addDynamicPraise(@Body RequestBean requestBean);

    @POST("api/getClassRoomDynamicDetails")
    Observable getClassRoomDynamicDetails(@Body RequestBean requestBean);

    @POST("api/addDynamicComment")
    Observable addDynamicComment(@Body RequestBean requestBean);

    @POST("api/addCommentReply")
    Observable addCommentReply(@Body RequestBean requestBean);

    @POST("api/addCommentPraise")
    Observable addCommentPraise(@Body RequestBean requestBean);

    /**
     * A DESTROY from the screen's lifecycleSubject disposes the Observable in
     * HttpUtil.toSubscribe, which cancels the OkHttp call; a delete the server already received is
     * not undone.
     */
    @POST("api/deleteDynamic")
    Observable deleteDynamic(@Body RequestBean requestBean);

    @POST("api/getBusinessId")
    Observable getBusinessId(@Body RequestBean requestBean);

    /**
     * Stores the files under businessId; each part is named "file". fileKey says what they are for
     * (e.g. "community", "communityCover", "work", "workCover"), fileType is "img" or "mp4".
     */
    @Multipart
    @POST("api/upLoadFileList")
    Observable upLoadFileList(@Query("businessId") String businessId, @Query("fileKey") String fileKey,
                              @Query("fileType") String fileType, @Part List<MultipartBody.Part> parts);

    /**
     * The body's fields are whatever the caller put into the JsonObject; Gson writes RequestBean
     * as {"data": ...} without checking them against this endpoint.
     */
    @POST("api/addClassRoomDynamic")
    Observable addClassRoomDynamic(@Body RequestBean requestBean);

    @POST("api/classCourseList")
    Observable classCourseList(@Body RequestBean requestBean);

    @POST("api/deleteClassCourse")
    Observable deleteClassCourse(@Body RequestBean requestBean);

    @POST("api/courseNotice")
    Observable courseNotice(@Body RequestBean requestBean);

    @POST("api/classOverNoticeInfo")
    Observable classOverNoticeInfo(@Body RequestBean requestBean);

    @POST("api/beginClassStudentList")
    Observable beginClassStudentList(@Body RequestBean requestBean);

    /**
     * Failures such as a lost connection reach onError and become a fixed message, so the caller's
     * _onError sees text, never the exception.
     */
    @POST("api/saveBeginStudentCheck")
    Observable saveBeginStudentCheck(@Body RequestBean requestBean);

    @POST("api/singleStudentCheck")
    Observable singleStudentCheck(@Body RequestBean requestBean);

    @POST("api/alreadySign")
    Observable alreadySign(@Body RequestBean requestBean);

    @POST("api/cancelClock")
    Observable cancelClock(@Body RequestBean requestBean);

    /**
     * Without RxHelper.getObservaleTransformer the call runs on the subscribing thread; the
     * transformer moves it to the io scheduler and delivers results on the main thread.
     */
    @POST("api/checkManageList")
    Observable checkManageList(@Body RequestBean requestBean);

    @POST("api/checkDateInfo")
    Observable checkDateInfo(@Body RequestBean requestBean);

    @POST("api/leaveStudent")
    Observable leaveStudent(@Body RequestBean requestBean);

    @POST("api/beginReviewAfterClass")
    Observable beginReviewAfterClass(@Body RequestBean requestBean);

    /**
     * The path starts with a capital R, unlike beginReviewAfterClass; keep the annotation string
     * exactly as the server expects it.
     */
    @POST("api/ReviewAfterClass")
    Observable ReviewAfterClass(@Body RequestBean requestBean);

    @POST("api/classList")
    Observable classList(@Body RequestBean requestBean);

    @POST("api/classStudentList")
    Observable classStudentList(@Body RequestBean requestBean);

    @POST("api/classStudentInfo")
    Observable classStudentInfo(@Body RequestBean requestBean);

    @POST("api/classIntegralRewardAndPunishment")
    Observable classIntegralRewardAndPunishment(@Body RequestBean requestBean);

    @POST("api/integralPunishment")
    Observable integralPunishment(@Body RequestBean requestBean);

    @POST("api/addIntegralRP")
    Observable addIntegralRP(@Body RequestBean requestBean);

    @POST("api/integralRPLabelManage")
    Observable integralRPLabelManage(@Body RequestBean requestBean);

    @POST("api/integralRPLabelManageDelete")
    Observable integralRPLabelManageDelete(@Body RequestBean requestBean);

    @POST("api/integralRPLabelManageAdd")
    Observable integralRPLabelManageAdd(@Body RequestBean requestBean);

    @POST("api/selectWorkTypeList")
    Observable selectWorkTypeList(@Body RequestBean requestBean);

    @POST("api/workList")
    Observable workList(@Body RequestBean requestBean);

    @POST("api/publishHomeWork")
    Observable publishHomeWork(@Body RequestBean requestBean);

    @POST("api/publishRecordList")
    Observable publishRecordList(@Body RequestBean requestBean);

    @POST("api/getStudentWorkList")
    Observable getStudentWorkList(@Body RequestBean requestBean);

    @POST("api/workNoticeStudent")
    Observable workNoticeStudent(@Body RequestBean requestBean);

    @POST("api/getStudentWorkInfo")
    Observable getStudentWorkInfo(@Body RequestBean requestBean);

    @POST("api/gradingPapers")
    Observable gradingPapers(@Body RequestBean requestBean);

    /**
     * This also carries the token header, "" before any login, because the interceptor in
     * RetrofitUtils adds it to every request.
     */
    @POST("api/coachLogin")
    Observable coachLogin(@Body RequestBean requestBean);

    @POST("api/addCommentReport")
    Observable addCommentReport(@Body RequestBean requestBean);

    @POST("api/venueCourseList")
    Observable venueCourseList(@Body RequestBean requestBean);

    @POST("api/addClassCourse")
    Observable addClassCourse(@Body RequestBean requestBean);

    @POST("api/noAlreadySignStudentList")
    Observable noAlreadySignStudentList(@Body RequestBean requestBean);

    @POST("api/signNoticeStudent")
    Observable signNoticeStudent(@Body RequestBean requestBean);

    /**
     * As for any call, a response code of 401 makes ProgressSubscriber post ExitLoginSuccess when
     * a token is stored.
     */
    @POST("api/integralReward")
    Observable integralReward(@Body RequestBean requestBean);

    @POST("api/integralRecordList")
    Observable integralRecordList(@Body RequestBean requestBean);

    @POST("api/workDetails")
    Observable workDetails(@Body RequestBean requestBean);

    /**
     * Any code other than 200 reaches the caller only through _onError with the server's msg; the
     * data of such an envelope is not passed on.
     */
    @POST("api/addWork")
    Observable addWork(@Body RequestBean requestBean);
}
