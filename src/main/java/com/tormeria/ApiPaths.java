package com.tormeria;

/**
 * Paths of the app's backend. Each is relative: ApiClient puts the stored "host" in front.
 */
public class ApiPaths {

    // Account
    public static final String LOGIN = "/user/login/";
    public static final String OPENID_LOGIN = "/user/openidlogin/";
    public static final String AUTH_CODE = "/user/authcode/";
    public static final String REGISTER = "/user/register/";
    public static final String RESET_PASSWORD = "/user/resetpwd/";
    public static final String BIND_PHONE = "/user/bindphone/";
    public static final String CHECK_NICKNAME = "/user/checknickname/";
    public static final String UPDATE_USER_INFO = "/user/updateinfo/";
    public static final String USER_INFO = "/user/info/";
    public static final String OTHER_USER_INFO = "/user/otherinfo/";
    public static final String ACCID_INFO = "/user/accidinfo/";
    public static final String AUTH_IMAGE = "/user/authimage/";
    public static final String NERTC_TOKEN = "/user/nertctoken/";
    public static final String SECURITY_BUREAU_ADD = "/user/securityadd/";
    public static final String SECURITY_BUREAU_EXIT = "/user/securityexit/";

    // Main screen
    public static final String NEW_NOTICE = "/system/notice/";
    public static final String HELLO_COUNT = "/hello/count/";
    public static final String HELLO_CHAT_DATA = "/hello/chatdata/";
    public static final String HELLO_LIST = "/hello/list/";
    public static final String SEND_HELLO = "/hello/send/";

    // People
    public static final String RECOMMEND_LIST = "/people/recommend/";
    public static final String FOLLOW = "/people/follow/";
    public static final String FOLLOW_LIST = "/people/followlist/";
    public static final String LUCK_SHAKE = "/people/shake/";
    public static final String FOOTPRINT_LIST = "/people/footprint/";
    public static final String CLEAR_FOOTPRINT = "/people/clearfootprint/";

    // Photos
    public static final String PHOTO_LIST = "/photo/list/";
    public static final String PRIVATE_PHOTO_LIST = "/photo/privatelist/";
    public static final String UPLOAD_PHOTO = "/photo/upload/";
    public static final String UPLOAD_PRIVATE_PHOTO = "/photo/uploadprivate/";
    public static final String SET_PRIVATE_PHOTO = "/photo/setprivate/";

    // Discover and posts
    public static final String GIFT_WALL = "/discover/giftwall/";
    public static final String EVENT_LIST = "/discover/eventlist/";
    public static final String REMIND_POST = "/discover/remind/";
    public static final String SEND_WISH = "/discover/wish/";

    // Money
    public static final String MONEY_INFO = "/money/info/";
    public static final String CHAT_CHECK = "/money/chatcheck/";
    public static final String RECHARGE_LIST = "/money/products/";
    public static final String ALIPAY_ORDER = "/money/alipay/";
    public static final String WECHAT_ORDER = "/money/wechat/";
    public static final String POINT_DETAIL = "/money/pointdetail/";
    public static final String TASK_REWARD = "/money/reward/";
    public static final String SHARE_TEXT = "/money/sharetext/";
    public static final String UPLOAD_COMMENT = "/money/comment/";

    // Pages shown in HelpActivity
    public static final String BOY_EARN_PATH = "/page/boyearn/";
    public static final String GIRL_EARN_PATH = "/page/girlearn/";

    // Photos: album editing
    public static final String DELETE_PHOTO = "/photo/delete/";

    // Profile, posts, footprints
    public static final String PUBLISH_EVENT = "/discover/publish/";
    public static final String GIFT_LIST = "/gift/list/";
    public static final String SEND_GIFT = "/gift/send/";
    public static final String JUDGE_PERSON = "/people/judge/";

    // Home, login, messages
    public static final String RANKING_LIST = "/people/ranking/";
}
