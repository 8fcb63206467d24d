/*
 * Holds the network addresses the app uses as string literals. These are a few full base hosts,
 * full web-page addresses, and many endpoint paths such as login/login that carry no host. The
 * base hosts end with a slash and the endpoint paths start without one, so appending a path to a
 * host gives exactly one separator. Nothing here is computed.
 */
package com.renviren.btjyv.net;

/**
 * Every member is a public static final String set from a literal, so it is a compile-time
 * constant that Java copies into each class that reads it; changing a value means recompiling
 * those classes too.
 */
public class API {

    /**
     * Full base address ending in a slash; appending GetCityInfo, which has no leading slash, to
     * it gives a single slash at the join.
     */
    public static final String IPINFO = "https://geo.example/";

    public static final String GetCityInfo = "api/iploc5/search/city";

    /**
     * TVINFO, BilkUrl_MAN, BilkUrl_WOMAN and DatingCheatsUrl write this same host out in full
     * rather than building on WEBHOST, so editing WEBHOST alone does not move them.
     */
    public static final String WEBHOST ="https://web.example/";
    /**
     * Base for the relative endpoint paths in this class; it ends with a slash and those paths
     * begin without one.
     */
    public static final String HOST = "https://backend.example/";
    /**
     * LIVE_HOST holds exactly the same string as HOST, so choosing between the two reaches the
     * same address.
     */
    public static final String LIVE_HOST = "https://backend.example/";
    /**
     * TEST_HOST is identical to HOST as well.
     */
    public static final String TEST_HOST = "https://backend.example/";



    /**
     * The promo pages below spell this host out in full instead of appending to WEBHOST_T. Broker
     * ends in userId=, so the caller must append the id; appending nothing leaves the parameter
     * empty.
     */
    public static final String WEBHOST_T ="https://promo.example/";

    //红娘团队
    public static final String Broker ="https://promo.example/agent/agent.html?userId=";
    //守护|排行
    public static final String AffectionList = "https://promo.example/ranking/ranking.html";
    //我有话说
    public static final String Leave ="https://promo.example/guest/index.html";
    public static final String Activity ="https://promo.example/activity/pages/videoKeepLooking.html";
    //上传tv
    public static final String TVINFO = "https://web.example/panpan/upTv/upTv.html";
    /**
     * BilkUrl_MAN and BilkUrl_WOMAN differ only in the final file name, man.html versus girl.html,
     * under the same folder.
     */
    public static final String BilkUrl_MAN = "https://web.example/panpan/statement/man.html";
    public static final String BilkUrl_WOMAN = "https://web.example/panpan/statement/girl.html";
    //约会宝典
    public static final String DatingCheatsUrl = "https://web.example/panpan/friendsSecret/friendsSecret.html";

    //运营商协议
    public static final String CM = "https://wap.cmpassport.com/resources/html/contract.html";
    public static final String CT = "https://e.189.cn/sdk/agreement/detail.do";
    public static final String CU = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true";

    //礼物图片地址
    public static final String IMG = "https://assets.example/liaobei/gift/";

    //默认头像
    public static final String BoyAvater = "/defaultIcon/man.png";
    /**
     * BoyAvater and GrilAvater start with a slash and hold no host, so they are only usable after
     * being joined to some base address.
     */
    public static final String GrilAvater = "/defaultIcon/woman.png";

    /**
     * getMessage
     * 获取系统信息配置
     */
    public final static String getMsgConfig ="message/getMessConfigV2";

    /**
     * saveMessage
     * 更新系统信息配置
     */
    public final static String SaveMessConfig ="message/saveMessConfigV2";

    /**
     * Delete counterpart of getMsgConfig and SaveMessConfig under message/. Unlike those two, its
     * path has no V2 suffix.
     */
    public final static String DelMessConfig ="message/deleteMessConfig";

    public final static String USER_COMMON_INFO ="user/getUserCommonInfo";


    /**
     * MY_DETAIL_INFO
     * 获取自己详细资料
     */
    public final static String MY_DETAIL_INFO ="user/getSelfDetailInfo";

    /**
     * OTHER_DETAIL_INFO
     * 获取其他人详细资料
     */
    public final static String OTHER_DETAIL_INFO ="user/getOtherDetailInfo";

    /**
     * USER_TAGS
     * 用户个人标签
     */
    public final static String USER_TAGS ="config/userInfoConfig";

    /**
     * 登录
     */
    public static final String LOGIN = "login/login";

    /**
     * ContentReview and ImageReview share the inspectContent path; ImageReview points at its V2
     * form.
     */
    public static final String ContentReview = "message/inspectContent";
    public static final String ImageReview = "message/inspectContentV2";

    public final static String ACCOST = "message/accost";

    /**
     * 快捷聊天
     */
    public final static String QUICK_CHAT_LIST = "policy/quickChat";

    //语音签名
    public final static String SAVE_USER_VOICE_SIGN = "user/saveUserVoiceSign";
    /**
     * UPDATE_USER_DETAIL_INFO
     * 修改自己资料
     */
    public final static String UPDATE_USER_DETAIL_INFO ="user/updateUserDetailInfo";

    /**
     * sendSMS
     * 发送验证码
     */
    public static final String SEND_SMS = "login/sendSMS";

    public static final String ONLINE_SETUP = "user/onlineSetup";

    /**
     * requestLivePusher
     * 请求创建直播
     */
    public static final String REQUEST_LIVE_PUSHER = "liveRoom/openLive";

    public static final String getBillingSettings = "user/billingSettings";

    /**
     * Unlike the relative paths around it, this is a complete address on a separate host, so it
     * does not depend on HOST or any other base constant here.
     */
    public static final String getFaceId = "https://miniprogram-kyc.tencentcloudapi.com/api/server/getfaceid";

    public static final String LiveRoomHeartbeat = "liveRoom/liveRoomHeartbeat";




    /**
     * 真人认证获取sign
     */
    public static final String getSign = "user/getWBFaceVerifyParam";


    /**
     * The name getUserCoin differs from its path, getUserCoreInfo; the path is what reaches the
     * server.
     */
    public static final String getUserCoin = "user/getUserCoreInfo";

    public static final String ScriptReport = "user/autoScriptTag";

    public static final String isFirstFee = "message/isFirstFree";


    //记录日志
    public static final String errorLog = "support/appErrorTag";

    public static final String VideoAudioTag = "message/vvTag";

    /**
     * QuitSpeedDating, ManSpeedDating and GetMatchList (womanSpeedDating) form the speed-dating
     * group under message/.
     */
    public static final String QuitSpeedDating ="message/giveUpManSpeedDating";

    public static final String ManSpeedDating  ="message/manSpeedDating";

    /**
     * getOnlineUser
     * 获取在线用户
     */
    public static final String GetOnlineUser  ="message/onlineUser";

    public static final String GetMatchList  ="message/womanSpeedDating";

    /**
     * getcoinlist
     * 获取充值方式列表
     */
    public static final String getCoinList ="recharge/rechargeVip/vipRecharge";

    //首充
    public static final String FristPay ="recharge/fristCharge";

    public static final String CONSUME_CONFIG ="recharge/slotReturn";

    public static final String VIDEO_CONSUME_CONFIG ="config/videoPageConsumeConfig";


    /**
     * getNickNameList
     * 获取昵称列表字符串
     */
    public static final String NameList ="user/getNickName";


    //查询是否是我的好友
    public static final String IsMyFriends = "user/getRelation";

    /**
     * TickActivition, Tick, TickLogin and GetHeadLines each use a different user/ path (tag,
     * aliveTick, logon, tick), so none of them is an alias of another.
     */
    public static final String TickActivition ="user/tag";

    /**
     * usertick
     * 用户心跳
     */
    public static final String Tick ="user/aliveTick";

    public static final String TickLogin ="user/logon";

    /**
     * UM_LOGIN
     * 友盟登陆
     */
    public static final String UM_LOGIN ="login/youmenglogin";


    /**
     * WX_LOGIN
     * 微信登陆
     */
    public static final String WX_LOGIN ="login/weixinlogin";


    /**
     * 获取关注列表
     */
    public static final String GET_FRIENDS = "message/getFriends";

    public static final String GET_SWEET = "message/getSweet";

    public static final String MSG = "message/messageAPI";

    /**
     * womanTaskCenter
     * 女生任务中心
     */
    public static final String womanTaskCenter = "user/taskInfo";

    /**
     * DelDynamic and the lifeRecord/ block further down sit directly under lifeRecord/. The two
     * list paths use general/lifeRecord/, so both prefixes are in use for the same area.
     */
    public static final String DelDynamic = "lifeRecord/deleteLifeRecord";

    /**
     *推入到排行榜
     */
    public static final String PUSH_TO_LIST = "guardian/onRanking";

    public static final String QUERY_USER_ON_THE_LIST = "guardian/queryGuardianFlag";

    public static final String QUERY_GUARDIAN_LIST = "guardian/queryGuardianList";

    /**
     *查询表白的人数
     */
    public static final String QUERY_CONFESSION_PEOPLE = "confessionsWall/queryConfessionsPeople";

    /**
     *查询关注和被关注数量
     */
    public static final String CONFESSION_AND_GUARD_NUMS = "confessionsWall/queryFocusNum";

    /**
     *创建关系
     */
    public static final String CREATE_CONFESSION_RELATIONSHIP = "confessionsWall/confessionRelation";

    /**
     *查询是否还有没过期的表白记录
     */
    public static final String QUERY_CONFESSION_RECORDS = "confessionsWall/queryNoOverdueFlag";

    public static final String QUERY_ACCUSEDWHITE = "confessionsWall/queryAccusedWhitePeople";

    public static final String QUERY_FAILURE = "confessionsWall/queryFailurePop";

    /**
     * Root route of a single-page site. InviteFriendsWebUrl, RecommendUrl, ShareUrl, PayRuleUrl,
     * UserAgreement, PrivacyPolicy and HelpUrl all load the same index.html and differ only after
     * #/. A URL fragment is not sent to the server, so the page itself picks the view from it.
     */
    public static final String InviteFriendsWebUrl = "https://pages.example/index.html#/";

    /**
     *评分规则
     */
    public static final String RecommendUrl = "https://pages.example/index.html#/score-rule";

    public static final String UpLoadVideo = "user/updateUserShortVideo";

    /**
     *上传头像
     */
    public static final String UpUserAvater = "user/updateUserHandImg";

    /**
     * Shares the general/lifeRecord/ prefix with getRecommendDynamicList below.
     */
    public static final String getFollowLifeRecordList = "general/lifeRecord/getFollowLifeRecordList";
    /**
     *动态列表
     */
    public static final String getRecommendDynamicList = "general/lifeRecord/getLifeRecordList";

    /**
     *礼物接口
     */
    public static final String GIFT = "config/resource";

    public static final String BROWSE_UNREAD_COUNT = "message/getBrowseUnReadCount";



    public static final String UPDATE_USER_FEE ="user/updateUserFee";

    //设置支付宝账号
    public static final String UPDATE_USER_ZFB ="user/updateUserZFB";

    //获取支付宝订单
    public static final String ALIAPP_ORDER ="pay/getAliPayAPPOrder";

    //获取微信订单
    public static final String WXAPP_ORDER ="pay/getWXAPPOrder";

    //快捷匹配信息
    public static final String QUICK_MATCHING_INFO ="user/getQuickMatchingInfo";

    //更新个人状态
    public static final String UPDATE_USER_LOGIN_INFO ="user/updateUserLoginInfo";

    public static final String SPEED_SWITCH ="user/updateUserSwitch";

    public static final String INVITED_PERSONS ="invite/getInvitedPersons";

    //绑定邀请码
    public static final String INVITE_BIND ="invite/bind";

    public static final String GetHeadLines ="user/tick";

    //消费奖励列表
    public static final String REWARD_RANK = "invite/getRewardRank";

    /**
     * KEYWORD_LIST points at contact/saveUserLocation, a different path from SAVE_USER_LOCATION's
     * user/saveUserLocation even though the last segment is the same.
     */
    public static final String KEYWORD_LIST ="contact/saveUserLocation";

    public static final String getBeauty = "contact/getBeauty";

    public static final String GetHigh = "contact/getFineManList";

    public static final String HomeRecommendList = "contact/getContactChoicePageList";
    //用户间 刷新位置信息
    public static final String SAVE_USER_LOCATION = "user/saveUserLocation";

    public static final String GET_CALL_RECORD =  "general/userCallRecord/getUserCallRecordList";

    //浏览状态
    public static final String BROWSE_STATUS =  "message/updateBrowseStatus";

    /**
     * The three general/autographGreetConfig/ paths differ only in their getNext...Content
     * segment: voice greeting, voice autograph or word greeting.
     */
    public static final String GetVoiceGreet =  "general/autographGreetConfig/getNextVoiceGreetContent";

    public static final String GetVoiceAutograph =  "general/autographGreetConfig/getNextVoiceAutographContent";

    public static final String GetWordGreet =  "general/autographGreetConfig/getNextWordGreetContent";

    //look my visiters
    public static final String GET_BROWSE_LIST = "message/getBrowseList";

    //queryEntertainmentPage
    public static final String REQUEST_LIVE_ROOM_LIST ="liveRoom/queryEntertainmentPage";

    public static final String QueryEmceeInfo ="liveRoom/queryEmceeInfo";

    /**
     * LivePay, LiveOneGlodPay, LiveGiftPay and LiveTextPay are the liveRoom/ paths
     * checkAccountByMinute, sendOneGoldCoin, sendGift and makeStatement.
     */
    public static final String LivePay ="liveRoom/checkAccountByMinute";

    public static final String LiveOneGlodPay ="liveRoom/sendOneGoldCoin";

    public static final String LiveGiftPay ="liveRoom/sendGift";

    public static final String LiveTextPay ="liveRoom/makeStatement";

    //showEntertainment
    public static final String REQUEST_USER_LIVE_PERMISSION ="liveRoom/showEntertainment";

    /**
     * EndLive and EndLiveSearch are separate liveRoom/ paths, endLiveHandle and afterQueryLive.
     */
    public static final String EndLive ="liveRoom/endLiveHandle";

    public static final String EndLiveSearch ="liveRoom/afterQueryLive";

    public static final String ShareUrl ="https://pages.example/index.html#/binding-phone";

    //充值规则
    public static final String PayRuleUrl ="https://pages.example/index.html#/top_up-tcp";

    public static final String UserAgreement ="https://pages.example/index.html#/user-tcp";

    public static final String PrivacyPolicy ="https://pages.example/index.html#/private";

    public static final String HelpUrl ="https://pages.example/index.html#/code-of-conduct";

    /**
     * CONTRACT, Withdraw and the later cowryToCoin use cowry/, while WithdrawRule reads from
     * config/.
     */
    public static final String CONTRACT ="cowry/autoSign";

    public static final String Withdraw ="cowry/cowryToCash";

    public static final String WithdrawRule ="config/cowryShopConfig";

    //wallet
    public static final String CROWY_DETAIL ="consume/getCrowyDetail";
    /**
     * COIN_DETAIL and GET_USER_VALUE_DATA sit under consume/ with CROWY_DETAIL, but SpecialCoin is
     * under recharge/.
     */
    public static final String COIN_DETAIL ="consume/getCoinDetail";
    public static final String GET_USER_VALUE_DATA ="consume/getUserValueData";
    public static final String SpecialCoin ="recharge/dailyDeal";

    //点击第一条消息 是否为第一条消息
    public static final String IsFirstMessage = "message/checkFirstMess";


    public static final String GET_FACE_PHOTO ="user/facePhoto";
    //发送拨打电话同步到在线表
    public static final String SyncCallIng ="message/userDialing";

    /**
     * Pairs with SyncCallIng: userDialing and giveUpUserDialing under message/.
     */
    public static final String SyncQuitCalling ="message/giveUpUserDialing";

    public static final String EnterOrQuiteRoom ="liveRoom/inOrOut";
    //V认证结果上传
    public static final String VerificationResult = "user/saveIdentifyResult";

    /**
     * Same path as VerificationResult. Both names reach one endpoint, and editing one constant
     * leaves the other unchanged.
     */
    public static final String OnSaveIdentifyResult = "user/saveIdentifyResult";

    /**
     * The lifeRecord/ block below is column-aligned; after CHANGE_TO_BACKGROUND the aligned
     * entries switch to user/, liveRoom/ and liveViolations/ paths.
     */
    public static final String DYNAMIC_PERSONAL_LIST               = "lifeRecord/getPersonalLifeRecordList";

    public static final String SAVE_LIFE_RECORD                    = "lifeRecord/saveLifeRecord";
    //动态详情
    public static final String getDynamicDetail                    = "lifeRecord/getPersonalLifeRecord";
    //动态评论列表
    public static final String DYNAMIC_COMMENT_LIST                = "lifeRecord/getLifeRecordReply";
    //动态评论保存
    public static final String DYNAMIC_COMMENT_SAVE                = "lifeRecord/saveLifeRecordReply";
    //动态点赞
    public static final String DYNAMIC_LIKE                        = "lifeRecord/saveLifeRecordPraise";
    //回复评论
    public static final String DYNAMIC_COMMENT_REPLAY_SAVE         = "lifeRecord/saveAtLifeRecordReply";
    //动态评论删除
    public static final String DYNAMIC_COMMENT_DELETE              = "lifeRecord/deleteLifeRecordReply";
    //切后台同步
    public static final String CHANGE_TO_BACKGROUND                = "user/changeToBackground";
    //检查是否有新版本
    public static final String VersionUpdate                       = "user/checkVersion";
    //添加用户相册
    public static final String SAVE_USER_ALBUM                     = "user/addUserAlbum";
    //删除用户相册
    public static final String DelUserPhoto                        = "user/deleteUserAlbum";
    //查询开播
    public static final String QueryStartingLiveByUserId           = "liveRoom/queryStartingLiveByUserId";

    /**
     * OneMineHangup and VideoFaceNotice share the liveViolations/ prefix.
     */
    public static final String OneMineHangup                       = "liveViolations/liveViolationsHangUp";
    //获取直播间在线人数
    public static final String GetRoomAudience                     = "liveRoom/getWatchNum";
    //关注
    public static final String onFollow                            = "user/saveFocusInfo";

    public static final String cowryToCoin                            = "cowry/cowryToCoin";

    //意见反馈
    public static final String FEEDBACK                            = "user/feedback";

    /**
     * UserLogout (login/userlogout) and LoginOut (login/loginout) are two separate paths under
     * login/.
     */
    public static final String UserLogout                       = "login/userlogout";

    public static final String VideoFaceNotice                        = "liveViolations/hasFaceNotice";

    public static final String onFaceFeedBack                        = "liveViolation/faceFeedback";

    public static final String TASK_LIST                        = "task/taskList";
    /**
     * DAILY_SIGN is under activity/, while DAILY_SIGN_LIST and TASK_LIST are under task/.
     */
    public static final String  DAILY_SIGN = "activity/dailySign";
    public static final String  DAILY_SIGN_LIST = "task/dailySignList";

    /**
     * Another login/ path alongside LOGIN, UM_LOGIN and WX_LOGIN.
     */
    public static final String  OneKeyLogin  = "login/oneKeyLogin";

    public static final String  LoginOut  = "login/loginout";

}
