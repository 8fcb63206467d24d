/*
 * Declares the app's HTTP endpoints as a Retrofit interface, so each method becomes one request
 * whose relative path is resolved against the base URL of the Retrofit instance that creates it.
 * Most POST methods take a caller-built RequestBody that is sent unchanged, while most GET methods
 * turn a map into query parameters; the body format is set by the callers and the installed
 * converter, not here. Every method returns an RxJava Observable, so nothing is sent until
 * something subscribes, and each new subscription issues a fresh request. Responses are parsed
 * into BaseResponse with the payload type given as its type argument, except for getCityInfo.
 */
package com.renviren.btjyv.net;

import com.renviren.btjyv.base.FacePhoto;
import com.renviren.btjyv.base.User;
import com.renviren.btjyv.bean.BaseRes;
import com.renviren.btjyv.bean.BillingSettingsBean;
import com.renviren.btjyv.bean.CityInfo;
import com.renviren.btjyv.bean.CoinBean;
import com.renviren.btjyv.bean.ConfessionsRelationship;
import com.renviren.btjyv.bean.ConfessionsWallAndGuard;
import com.renviren.btjyv.bean.CustomCall;
import com.renviren.btjyv.bean.DatingBean;
import com.renviren.btjyv.bean.FaceFeedback;
import com.renviren.btjyv.bean.Fee;
import com.renviren.btjyv.bean.FirstMsg;
import com.renviren.btjyv.bean.GuardianList;
import com.renviren.btjyv.bean.HasOnTheGuardianList;
import com.renviren.btjyv.bean.OnlineSetupBean;
import com.renviren.btjyv.bean.OrderResult;
import com.renviren.btjyv.bean.PushOnGuardianRank;
import com.renviren.btjyv.bean.QueryAccusedWhitePeople;
import com.renviren.btjyv.bean.QueryConfessionPeople;
import com.renviren.btjyv.bean.QueryConfessionRecords;
import com.renviren.btjyv.bean.QueryFailure;
import com.renviren.btjyv.bean.Review;
import com.renviren.btjyv.bean.SpeedMatch;
import com.renviren.btjyv.bean.SpeedRulesBean;
import com.renviren.btjyv.bean.TaskCenterBean;
import com.renviren.btjyv.bean.UnreadBean;
import com.renviren.btjyv.bean.UpAvaterResult;
import com.renviren.btjyv.bean.UserCoin;
import com.renviren.btjyv.bean.UserNum;
import com.renviren.btjyv.bean.WithdrawRule;
import com.renviren.btjyv.bean.dynamic.DynamicBean;
import com.renviren.btjyv.bean.dynamic.DynamicCommentBean;
import com.renviren.btjyv.bean.dynamic.NewDynamicBean;
import com.renviren.btjyv.bean.dynamic.SingleDynamicBean;
import com.renviren.btjyv.bean.home.DailyResult;
import com.renviren.btjyv.bean.home.Footprint;
import com.renviren.btjyv.bean.home.GiftData;
import com.renviren.btjyv.bean.home.HeadLineRes;
import com.renviren.btjyv.bean.home.SignCoin;
import com.renviren.btjyv.bean.home.UserInfoBean;
import com.renviren.btjyv.bean.live.LivelihoodBean;
import com.renviren.btjyv.bean.mine.CoinDetailResult;
import com.renviren.btjyv.bean.mine.ConsumeResult;
import com.renviren.btjyv.bean.mine.MyRewardResult;
import com.renviren.btjyv.bean.mine.RewardRankResult;
import com.renviren.btjyv.bean.mine.TaskResult;
import com.renviren.btjyv.bean.mine.UserDetail;
import com.renviren.btjyv.bean.mine.UserTagData;
import com.renviren.btjyv.bean.mine.UserValueResult;
import com.renviren.btjyv.bean.msg.CallRecordBean;
import com.renviren.btjyv.bean.msg.ChumResult;
import com.renviren.btjyv.login.CommonResult;
import com.renviren.btjyv.login.UserInfo;
import com.renviren.btjyv.utils.face.SignUseCase;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation from these annotations at runtime, so an added method
 * needs exactly one HTTP annotation and a return type that an installed call adapter supports, or
 * Retrofit rejects it when it parses that method.
 */
public interface IdeaApiService {

    // 登录登出
    @POST("user/logon")
    Observable<BaseResponse<User>> onTickLogin(@Body RequestBody body);

    /**
     * Object as the type argument declares no bean for the payload, so callers of this and the
     * other Object-typed methods get only whatever untyped value the converter produces.
     */
    @POST("user/tag")
    Observable<BaseResponse<Object>> onTickActivition(@Body RequestBody body);

    /**
     * Logout goes to login/userlogout here, while onLogout further down posts to login/loginout;
     * they are separate endpoints, so changing one call site does not move the other.
     */
    @POST("login/userlogout")
    Observable<BaseResponse<Object>> onUserLogout(@Body RequestBody body);

    /**
     * The SweetData payload type is shared with several other calls, such as profile update,
     * accost, messages, new dynamics, album upload, follow and first register, so a change to that
     * bean affects all of them.
     */
    @POST("user/saveUserVoiceSign")
    Observable<BaseResponse<CommonResult.SweetData>> saveVoiceSign(@Body RequestBody body);

    // 首页相关
    @POST("user/getUserCommonInfo")
    Observable<BaseResponse<UserInfo>> getOtherUserInfo(@Body RequestBody body);
    
    @GET("general/userCallRecord/getUserCallRecordList")
    Observable<BaseResponse<CallRecordBean>> getRecord(@QueryMap Map<String, Object> map);

    /**
     * The own profile and getUserDetail for another user share the UserDetail payload but use
     * different paths, getSelfDetailInfo and getOtherDetailInfo.
     */
    @POST("user/getSelfDetailInfo")
    Observable<BaseResponse<UserDetail>> getMyUserInfo(@Body RequestBody body);

    /**
     * The same List<UserInfoBean> payload also comes back from getHighQuality, oneKeyChat and
     * doSearch, so that bean has to match all four responses.
     */
    @POST("contact/getContactChoicePageList")
    Observable<BaseResponse<List<UserInfoBean>>> getHomeRecommend(@Body RequestBody body);

    /**
     * Unlike the neighbouring recommendation lists, this one is parsed into DatingBean elements.
     */
    @POST("contact/getBeauty")
    Observable<BaseResponse<List<DatingBean>>> getBeautyList(@Body RequestBody body);

    @POST("contact/getFineManList")
    Observable<BaseResponse<List<UserInfoBean>>> getHighQuality(@Body RequestBody body);

    @POST("user/getRelation")
    Observable<BaseResponse<BaseRes>> isMyFriends(@Body RequestBody body);
    
    @POST("policy/quickChat")
    Observable<BaseResponse<List<UserInfoBean>>> oneKeyChat(@Body RequestBody body);

    @POST("user/updateUserSwitch")
    Observable<BaseResponse<Object>> doSpeedSwitch(@Body RequestBody body);

    @POST("message/womanSpeedDating")
    Observable<BaseResponse<List<SpeedMatch>>> getMatchList(@Body RequestBody body);

    @POST("user/getNickName")
    Observable<BaseResponse<List<String>>> getNameList(@Body RequestBody body);

    @POST("user/updateUserDetailInfo")
    Observable<BaseResponse<CommonResult.SweetData>> upUserDate(@Body RequestBody body);

    /**
     * The payload type is a nested class of SignUseCase, so moving or renaming that class changes
     * this declaration, and the converter has to be able to build the nested type.
     */
    @POST("user/getWBFaceVerifyParam")
    Observable<BaseResponse<SignUseCase.SignResponce.SignRes>> getSign(@Body RequestBody body);

    /**
     * The same path is declared again as postVerificationResult near the end; both send a
     * caller-built body to one endpoint, and both use the raw BaseResponse, so no payload type is
     * declared.
     */
    @POST("user/saveIdentifyResult")
    Observable<BaseResponse> onSaveIdentifyResult(@Body RequestBody body);

    /**
     * Saving a message config returns a single CustomCall, while getMsgConfig returns a list of
     * them.
     */
    @POST("message/saveMessConfigV2")
    Observable<BaseResponse<CustomCall>> onSaveMsgConfig(@Body RequestBody body);

    // 礼物列表
    @POST("config/resource")
    Observable<BaseResponse<GiftData>> getGiftList();

    // 登录
    @POST("login/sendSMS")
    Observable<BaseResponse<Object>> getSMS(@Body RequestBody body);
    /**
     * Each login call below, like onTickLogin, resolves to a User payload, so code that handles a
     * logged-in user can treat their results alike.
     */
    @POST("login/oneKeyLogin")
    Observable<BaseResponse<User>> getOneKey(@Body RequestBody body);

    @POST("login/login")
    Observable<BaseResponse<User>> doLogin(@Body RequestBody body);

    @POST("login/weixinlogin")
    Observable<BaseResponse<User>> doWXLogin(@Body RequestBody body);

    @POST("login/youmenglogin")
    Observable<BaseResponse<User>> doUMLogin(@Body RequestBody body);

    // 消息
    @POST("message/accost")
    Observable<BaseResponse<CommonResult.SweetData>> doAccost(@Body RequestBody body);

    @POST("message/messageAPI")
    Observable<BaseResponse<CommonResult.SweetData>> doMessage(@Body RequestBody body);

    @POST("message/getMessConfigV2")
    Observable<BaseResponse<List<CustomCall>>> getMsgConfig(@Body RequestBody body);

    @POST("message/checkFirstMess")
    Observable<BaseResponse<FirstMsg>> isFirstMsg(@Body RequestBody body);

    @POST("message/deleteMessConfig")
    Observable<BaseResponse<Object>> onDelMsgConfig(@Body RequestBody body);

    @POST("message/isFirstFree")
    Observable<BaseResponse<Fee>> isFirstFee(@Body RequestBody body);

    @POST("message/onlineUser")
    Observable<BaseResponse<UserNum>> getOnlineUser(@Body RequestBody body);

    @POST("message/getSweet")
    Observable<BaseResponse<CommonResult.SweetData>> getSweetData(@Body RequestBody body);

    // 动态
    @POST("lifeRecord/getPersonalLifeRecordList")
    Observable<BaseResponse<List<DynamicBean>>> getDynamicList(@Body RequestBody body);

    @POST("lifeRecord/getPersonalLifeRecord")
    Observable<BaseResponse<SingleDynamicBean>> getDynamicDetail(@Body RequestBody body);

    /**
     * A raw BaseResponse without a type argument gives callers no typed payload, only the wrapper;
     * the other raw-typed methods behave the same way.
     */
    @POST("lifeRecord/deleteLifeRecord")
    Observable<BaseResponse> delDynamic(@Body RequestBody body);

    @POST("lifeRecord/saveLifeRecordPraise")
    Observable<BaseResponse> postLikeDynamic(@Body RequestBody body);

    @POST("lifeRecord/getLifeRecordReply")
    Observable<BaseResponse<List<DynamicCommentBean>>> getCommentList(@Body RequestBody body);

    /**
     * Plain replies and replies aimed at another comment go to separate endpoints,
     * saveLifeRecordReply here and saveAtLifeRecordReply below.
     */
    @POST("lifeRecord/saveLifeRecordReply")
    Observable<BaseResponse> saveComment(@Body RequestBody body);

    @POST("lifeRecord/saveAtLifeRecordReply")
    Observable<BaseResponse> saveReplayComment(@Body RequestBody body);

    @POST("lifeRecord/deleteLifeRecordReply")
    Observable<BaseResponse> deleteComment(@Body RequestBody body);

    @POST("lifeRecord/saveLifeRecord")
    Observable<BaseResponse<CommonResult.SweetData>> releaseDynamic(@Body RequestBody body);

    @POST("user/deleteUserAlbum")
    Observable<BaseResponse> delPhoto(@Body RequestBody body);

    @POST("user/addUserAlbum")
    Observable<BaseResponse<CommonResult.SweetData>> upLoadPhoto(@Body RequestBody body);

    /**
     * Avatar upload returns UpAvaterResult, unlike the album upload above, which returns
     * SweetData.
     */
    @POST("user/updateUserHandImg")
    Observable<BaseResponse<UpAvaterResult>> upLoadUserAvater(@Body RequestBody body);

    @POST("user/updateUserShortVideo")
    Observable<BaseResponse<Object>> upLoadVideo(@Body RequestBody body);

    @POST("support/appErrorTag")
    Observable<BaseResponse> upDateErrorLog(@Body RequestBody body);

    @POST("consume/getCoinDetail")
    Observable<BaseResponse<List<CoinDetailResult.CoinDetail>>> getCoinDetail(@Body RequestBody body);

    @POST("user/billingSettings")
    Observable<BaseResponse<BillingSettingsBean>> getBillingSettings(@Body RequestBody body);

    /**
     * Reuses the CoinDetail element type on a different path, so both ledgers must keep the same
     * shape for the converter.
     */
    @POST("consume/getCrowyDetail")
    Observable<BaseResponse<List<CoinDetailResult.CoinDetail>>> getCrowyDetail(@Body RequestBody body);

    @POST("message/getBrowseList")
    Observable<BaseResponse<Footprint.Res>> getBrowseList(@Body RequestBody body);

    /**
     * This is the only call whose response is not wrapped in BaseResponse: the body is parsed
     * straight into CityInfo, and the call takes no parameters.
     */
    @GET("api/iploc5/search/city")
    Observable<CityInfo> getCityInfo();

    @POST("login/loginout")
    Observable<BaseResponse> onLogout(@Body RequestBody body);

    @POST("user/feedback")
    Observable<BaseResponse> onFeedBack(@Body RequestBody body);

    @POST("user/checkVersion")
    Observable<BaseResponse<Object>> onVersionUpdate(@Body RequestBody body);

    @POST("user/autoScriptTag")
    Observable<BaseResponse> onScriptReport(@Body RequestBody body);

    @POST("cowry/autoSign")
    Observable<BaseResponse<Object>>  onContract(@Body RequestBody body);

    /**
     * The recharge offer lists (this one, the VIP list, the daily deal and slot return) are all
     * GET calls with a query map that parse into List<CoinBean>.
     */
    @GET("recharge/fristCharge")
    Observable<BaseResponse<List<CoinBean>>> onFirstPay(@QueryMap Map<String, Object> map);

    @POST("message/vvTag")
    Observable<BaseResponse> videoTag(@Body RequestBody body);


    @POST("cowry/cowryToCash")
    Observable<BaseResponse> doWithdraw(@Body RequestBody body);

    /**
     * Both payment order calls, this one and getAliPayAPPOrder, return the same OrderResult type.
     */
    @POST("pay/getWXAPPOrder")
    Observable<BaseResponse<OrderResult>> doWXOrder(@Body RequestBody body);

    @POST("pay/getAliPayAPPOrder")
    Observable<BaseResponse<OrderResult>> doALiOrder(@Body RequestBody body);

    @POST("user/updateUserZFB")
    Observable<BaseResponse> upDatePayInfo(@Body RequestBody body);

    @POST("config/userInfoConfig")
    Observable<BaseResponse<UserTagData>> getUserTag(@Body RequestBody body);

    @POST("user/getUserCoreInfo")
    Observable<BaseResponse<UserCoin>> getUserCoin(@Body RequestBody body);

    @POST("task/taskList")
    Observable<BaseResponse<List<TaskResult.Task>>> getTaskList(@Body RequestBody body);

    @POST("message/updateBrowseStatus")
    Observable<BaseResponse<Object>> updateBrowseStatus(@Body RequestBody body);

    @POST("user/getOtherDetailInfo")
    Observable<BaseResponse<UserDetail>> getUserDetail(@Body RequestBody body);

    @POST("user/saveFocusInfo")
    Observable<BaseResponse<CommonResult.SweetData>> doFollow(@Body RequestBody body);

    @POST("message/getBrowseUnReadCount")
    Observable<BaseResponse<UnreadBean>> getBrowseUnReadCount(@Body RequestBody body);

    @GET("liveViolation/faceFeedback")
    Observable<BaseResponse<FaceFeedback>> onFaceFeedBack(@QueryMap Map<String, Object> map);

    @POST("invite/bind")
    Observable<BaseResponse<Object>> doInvite(@Body RequestBody body);

    @POST("invite/getRewardRank")
    Observable<BaseResponse<List<RewardRankResult.RewardRank>>> getRankList(@Body RequestBody body);

    @POST("invite/getInvitedPersons")
    Observable<BaseResponse<MyRewardResult.MyReward>> getMyReward(@Body RequestBody body);

    @GET("recharge/rechargeVip/vipRecharge")
    Observable<BaseResponse<List<CoinBean>>> getVipCoinList(@QueryMap Map<String, Object> map);

    /**
     * Although its path saves a location under contact/, this call's payload is a user list; the
     * plain location upload is upLoadLocation on user/saveUserLocation.
     */
    @POST("contact/saveUserLocation")
    Observable<BaseResponse<List<UserInfoBean>>> doSearch(@Body RequestBody body);

    @GET("recharge/dailyDeal")
    Observable<BaseResponse<List<CoinBean>>> getSpecialCoin(@QueryMap Map<String, Object> map);

    @GET("recharge/slotReturn")
    Observable<BaseResponse<List<CoinBean>>> getRechargeRule(@QueryMap Map<String, Object> map);

    @POST("config/cowryShopConfig")
    Observable<BaseResponse<List<WithdrawRule.Rule>>> getWithdrawRule(@Body RequestBody body);

    @POST("config/videoPageConsumeConfig")
    Observable<BaseResponse<ConsumeResult.Res>> getVideoRechargeRule(@Body RequestBody body);

    @GET("general/lifeRecord/getLifeRecordList")
    Observable<BaseResponse<NewDynamicBean>> getRecommendDynamicList(@QueryMap Map<String, Object> map);

    @GET("general/lifeRecord/getFollowLifeRecordList")
    Observable<BaseResponse<NewDynamicBean>> getFollowLifeRecordList(@QueryMap Map<String, Object> map);

    @POST("user/getQuickMatchingInfo")
    Observable<BaseResponse<SpeedRulesBean>> getQuickMatchingInfo(@Body RequestBody body);

    @POST("cowry/cowryToCoin")
    Observable<BaseResponse> onCowryToCoin(@Body RequestBody body);

    @POST("user/facePhoto")
    Observable<BaseResponse<FacePhoto>> getFacePhoto(@Body RequestBody body);

    @POST("user/changeToBackground")
    Observable<BaseResponse<Object>> changeToBackground(@Body RequestBody body);

    /**
     * Text review goes by GET with query parameters and image review by a POST body, but both
     * return Review.
     */
    @GET("message/inspectContent")
    Observable<BaseResponse<Review>> onContentReview(@QueryMap Map<String, Object> map);

    @POST("message/inspectContentV2")
    Observable<BaseResponse<Review>> onImageReview(@Body RequestBody body);

    /**
     * From here to requestQueryFailure, the confession-wall and guardian queries are GET calls,
     * and each parses into its own bean.
     */
    @GET("confessionsWall/queryFocusNum")
    Observable<BaseResponse<ConfessionsWallAndGuard>> requestConfessionsAndGuard(@QueryMap Map<String, Object> map);

    @GET("confessionsWall/confessionRelation")
    Observable<BaseResponse<ConfessionsRelationship>> requestConfessionsRelationship(@QueryMap Map<String, Object> map);

    @GET("guardian/onRanking")
    Observable<BaseResponse<PushOnGuardianRank>> requestPushOnGuardianRank(@QueryMap Map<String, Object> map);

    @GET("guardian/queryGuardianList")
    Observable<BaseResponse<GuardianList>> requestQueryGuardianList(@QueryMap Map<String, Object> map);

    @GET("guardian/queryGuardianFlag")
    Observable<BaseResponse<HasOnTheGuardianList>> requestQueryOnTheGuardianList(@QueryMap Map<String, Object> map);

    @POST("task/dailySignList")
    Observable<BaseResponse<DailyResult.Daily>> dailySign(@Body RequestBody body);

    @POST("user/taskInfo")
    Observable<BaseResponse<TaskCenterBean>> onWomanTaskCenter(@Body RequestBody body);

    @GET("confessionsWall/queryConfessionsPeople")
    Observable<BaseResponse<QueryConfessionPeople>> requestQueryConfessionPeople(@QueryMap Map<String, Object> map);

    @GET("confessionsWall/queryAccusedWhitePeople")
    Observable<BaseResponse<QueryAccusedWhitePeople>> requestQueryAccusedWhitePeople(@QueryMap Map<String, Object> map);

    @GET("confessionsWall/queryNoOverdueFlag")
    Observable<BaseResponse<QueryConfessionRecords>> requestQueryConfessionRecords(@QueryMap Map<String, Object> map);

    @GET("confessionsWall/queryFailurePop")
    Observable<BaseResponse<QueryFailure>> requestQueryFailure(@QueryMap Map<String, Object> map);

    /**
     * These two liveViolations GETs are raw-typed, so callers only have the wrapper to act on.
     */
    @GET("liveViolations/hasFaceNotice")
    Observable<BaseResponse> videoFaceNotice(@QueryMap Map<String, Object> map);

    @GET("liveViolations/liveViolationsHangUp")
    Observable<BaseResponse> videoOneHangup(@QueryMap Map<String, Object> map);

    @GET("liveRoom/showEntertainment")
    Observable<BaseResponse<LivelihoodBean>> requestUserLivePermission(@QueryMap Map<String, Object> map);

    /**
     * First registration posts to updateUserLoginInfo and, like profile updates, returns
     * SweetData.
     */
    @POST("user/updateUserLoginInfo")
    Observable<BaseResponse<CommonResult.SweetData>> onFirstRegister(@Body RequestBody body);
    /**
     * Start and give-up calls come in pairs with distinct paths: manSpeedDating with
     * giveUpManSpeedDating, and userDialing with giveUpUserDialing.
     */
    @POST("message/manSpeedDating")
    Observable<BaseResponse<Object>> onManSpeedDating(@Body RequestBody body);
    @POST("message/giveUpManSpeedDating")
    Observable<BaseResponse<Object>> onQuitSpeedDating(@Body RequestBody body);
    @POST("message/userDialing")
    Observable<BaseResponse<Object>> onSyncCalling(@Body RequestBody body);
    @POST("message/giveUpUserDialing")
    Observable<BaseResponse<Object>> onSyncQuitCalling(@Body RequestBody body);
    @POST("consume/getUserValueData")
    Observable<BaseResponse<UserValueResult.UserValue>> onSynData(@Body RequestBody body);
    /**
     * aliveTick here, user/tick for getHeadLines and user/logon for onTickLogin are three
     * different endpoints with different payloads.
     */
    @POST("user/aliveTick")
    Observable<BaseResponse<Object>> onTick(@Body RequestBody body);

    /**
     * These three GETs take no parameters and parse the payload as a String, so the server's data
     * value must convert to a string for the converter to accept it.
     */
    @GET("general/autographGreetConfig/getNextVoiceAutographContent")
    Observable<BaseResponse<String>> getVoiceAutograph();

    @GET("general/autographGreetConfig/getNextVoiceGreetContent")
    Observable<BaseResponse<String>> getVoiceGreet();

    @GET("general/autographGreetConfig/getNextWordGreetContent")
    Observable<BaseResponse<String>> getWordGreet();

    /**
     * doSign posts to activity/dailySign and returns SignCoin, while dailySign above posts to
     * task/dailySignList and returns DailyResult.Daily.
     */
    @POST("activity/dailySign")
    Observable<BaseResponse<SignCoin>> doSign(@Body RequestBody body);

    @POST("message/getFriends")
    Observable<BaseResponse<ChumResult.Res>> getChumFriends(@Body RequestBody body);

    @POST("user/tick")
    Observable<BaseResponse<HeadLineRes.Res>> getHeadLines(@Body RequestBody body);

    @POST("user/onlineSetup")
    Observable<BaseResponse<OnlineSetupBean>> getOnlineSetup(@Body RequestBody body);

    /**
     * Same path and raw type as onSaveIdentifyResult.
     */
    @POST("user/saveIdentifyResult")
    Observable<BaseResponse> postVerificationResult(@Body RequestBody body);

    @POST("user/updateUserFee")
    Observable<BaseResponse> upDataFeed(@Body RequestBody body);

    @POST("user/saveUserLocation")
    Observable<BaseResponse<Object>> upLoadLocation(@Body RequestBody body);
}
