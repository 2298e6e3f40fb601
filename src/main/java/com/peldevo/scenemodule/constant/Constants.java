/*
 * Gathers the fixed strings and integers the app shares: endpoint addresses, storage key names,
 * request and result codes, and history source flags. Most addresses are built once, at class
 * initialisation, by appending a path to one private base that ends in a slash, so each path is
 * written without a leading slash; for example BASE_URL plus "login/synclogin" gives the base
 * followed directly by that path. A few addresses are format templates that need one value filled
 * in before use. Two address fields are plain mutable statics that any caller can overwrite, so
 * they behave as shared state rather than constants.
 */
package com.peldevo.scenemodule.constant;

public class Constants {

    // base url
    private static final String BASE_URL = "https://api.example/index.php/";

    //登录
    public static final String GUEST_LOGIN_URL = BASE_URL + "login/synclogin";

    /**
     * Resolves to the same path as TaskCPDStatics further down, so either name reaches one
     * endpoint.
     */
    public static final String CPDTaskReport = BASE_URL + "zpzkw/pgy_award";//任务cpd 上报

    // token
    public static final String SP_TOKEN = "user_token";

    // loginState
    public static final String SP_LOGINSTATE = "login_state";

    //phone
    public static final String SP_PHONE = "user_phone";
    //userId
    public static final String SP_UID = "user_uid_renwu";

    /**
     * A key name, not an address: changing its text makes lookups miss any entry saved under the
     * old text, and the same holds for the other SP_ strings here.
     */
    public static final String SP_CHANNELID = "sp_chaid_renwu";
    public static final String SP_CHANNEL_UID = "sp_chauserid_renwu";

    //userIcon
    public static final String SP_USERICON = "user_icon";

    public static final String SP_DEVICEID = "device_id";

    public static final String SP_CHANNEL_OAID = "sp_chaoaid";

    public static final String SP_WCHAT_STATE = "wchat_state";//微信绑定状态
    public static final String SP_YSFW = "sp_ysfw";

    //游客
    public static final String SP_GUEST = "sp_guest";//游客登录
    public static final String SP_NICKNAME = "user_nickname_renwu";

    //邀请人
    public static final String SP_INVITER = "sp_inviter";
    //邀请码
    public static final String SP_INVITER_CODE = "sp_inviter_code";

    /**
     * HTTP_ALLOW and LOGIN_ERROR are small codes compared by value; HTTP_ALLOW equals
     * his_sourseZkw, so a bare 1 cannot show which of the two constants it came from.
     */
    public static final int HTTP_ALLOW = 1;
    public static final int LOGIN_ERROR = 3;
    /**
     * FILL_CODE_RESULT and the 1011 to 1013 codes below hold distinct values, so a handler
     * comparing a returned code can tell the cases apart; a new code should avoid all four values.
     */
    public static final int FILL_CODE_RESULT = 1004;

    //invite新增
    public static final int RESULT_BIND_MOBILE = 1011;//绑定手机
    public static final int REQUEST_TASK = 1012;
    public static final int RESULT_TASK = 1013;
    /**
     * 我的金币
     */
    public static final String MINE_GOLD_URL = BASE_URL + "Mycenter/mycenter";

    /**
     * 抽奖次数
     */
    public static final String INVITE_DRAWNUM_URL = BASE_URL + "jsp/getnumber";
    /**
     * 瓶子能量
     */
    public static final String INVITE_ENERGY_URL = BASE_URL + "jsp/getbottle";

    /**
     * 广告策略
     */
    public static final String ADStrategy_URL = BASE_URL + "Strategy";

    /**
     * 金币明细
     */
    public static final String MY_GOLD_URL = BASE_URL + "Creditinfo/getCredits";

    /**
     * 真人答题翻倍
     */
    public static final String NEWQA_DOUBLE_URL = BASE_URL + "wenda/quesbei";
    /**
     * These two paths start with "Wenda" while NEWQA_DOUBLE_URL uses "wenda"; the path text is
     * sent exactly as written, case included, so edits must keep the case the server expects.
     */
    public static final String GETANSWER_CARD_URL = BASE_URL + "Wenda/getBeiCard";
    public static final String GETANSWER_WENCARD_URL = BASE_URL + "Wenda/getWendaCard";
    /**
     * 题库答题翻倍
     */
    public static final String ANSWER_EXTRA_REWARD_URL = BASE_URL + "wenda/bonus";//百万答题额外翻倍
    public static final String IDIOM_EXTRA_REWARD_URL = BASE_URL + "bu/reward_list";//成语比赛额外翻倍
    public static final String INVITE_IDIOM_EXTRA_URL = BASE_URL + "bu/get_reward";//邀请好友获取额外宝箱次数
    public static final String ANSWER_FINISH_URL = BASE_URL + "Wenda/getReward";//百万答题结束

    /**
     * 关于复活
     */
    public static final String ANSWER_REVIVE_URL = BASE_URL + "Wenda/fuhuo";

    public static final String SIGN__REWARD_DOUBLE_URL = BASE_URL + "bu/reward_double";//成语豆粥额外翻倍
    public static final String IDIOM_GAME_URL = BASE_URL + "bu/idiom";//成语豆粥拉活
    public static final String SUBMIT_ANSWER_IDIOM_URL = BASE_URL + "bu/submit_idiom";//成语比赛逻辑

    /**
     * 幸运大冒险/百万答题/刮刮卡 的一级页面
     */
    public static final String GAME_luckyDraw_URL = BASE_URL + "Zhuanpan/index?b=%s";
    /**
     * A format template with one %s placeholder: String.format(GAME_BWDT_URL, "7") gives the base
     * plus "Wenda/checkpoint2?b=7", while using the field unformatted sends the literal %s.
     */
    public static final String GAME_BWDT_URL = BASE_URL + "Wenda/checkpoint2?b=%s";
    /**
     * The same page as GAME_BWDT_URL with backshow=2 placed before b, so the single filled value
     * still lands in the last parameter.
     */
    public static final String GAME_BWDT_URL_TAB = BASE_URL + "Wenda/checkpoint2?backshow=2&b=%s";
    public static final String GAME_GGA_URL = BASE_URL + "guaka?b=%s";
    /**
     * Differs from GAME_GGA_URL only by the added backshow=1; both still take exactly one value,
     * for b.
     */
    public static final String GAME_GGA_URL_erji = BASE_URL + "guaka?backshow=1&b=%s";

    /**
     * 魔法商店
     */
    public static final String MAGICSTORE_URL = BASE_URL + "debris/index_xy.html?b=%s";

    /**
     * 首页红包翻倍
     */
    public static final String HOME_RED_REWARD_DOUBLE_URL = BASE_URL + "Index/fanbei";
    public static final String HOME_TOP_RED_INVITE_URL = BASE_URL + "Index/hongbao_chai";

    /**
     * 全局翻倍
     */
    public static final String FRAG_DOUBLE_URL = BASE_URL + "jsp/endouble";

    /**
     * 刮刮卡翻倍
     */
    public static final String GUAGUAKA_DOUBLE_URL = BASE_URL + "guaka/endouble";

    /**
     * 兑换币
     */
    public static final String EXCHANGE_Coin_URL = BASE_URL + "channeldh/convert";

    /**
     * 兑换历史
     */
    public static final String EXCHANGE_HIS_URL = BASE_URL + "channeldh/logs";

    /**
     * 兑换转盘额外加次
     */
    public static final String TT_EXTAR_REWARD = BASE_URL + "Zhuanpan/additReward";

    /**
     * 兑换转盘额外翻倍
     */
    public static final String MUL_REWARD_URL = BASE_URL + "Zhuanpan/doubleReward";

    //获取兑好币兑换记录
    public static final String ZKW_EXCHANGE_HIS_URL = BASE_URL + "channeldhzkw/logs";

    /**
     * Same path as ZKW_EXCHANGE_HIS_URL above, so both names reach one endpoint.
     */
    public static final String logsUrl = BASE_URL + "channeldhzkw/logs";
    public static final String productsListUrl = BASE_URL + "channeldhzkw/products";//获取点之云所有商品
    /**
     * Shares the products path with productsListUrl plus an _online suffix; logsOnlineUrl below
     * follows the same pattern for logs.
     */
    public static final String productsOnlineUrl = BASE_URL + "channeldhzkw/products_online";//获取点之云在售商品


    //搶CDK
    public static final String get_ProductcodeUrl = BASE_URL + "channeldhzkw/convert";//提交商品ID到点之云
    public static final String logsOnlineUrl = BASE_URL + "channeldhzkw/logs_online";//从点之云获取历史记录


    /**
     * 快手
     */
    //签到
    public static final String SIGNUrl = BASE_URL + "taskcenter/sign";
    //签到翻倍
    public static final String SIGNDoubleUrl = BASE_URL + "taskcenter/sign_double";

    //领取每日宝箱
    public static final String SIGNAwardUrl = BASE_URL + "taskcenter/sign_award";
    //任务中心-金币领取接口
    public static final String taskReceveCoinUrl = BASE_URL + "taskcenter/award";

    //快手翻倍
    public static final String taskReceveCoinDoubleUrl = BASE_URL + "taskcenter/award_double";

    //PKG包量上报接口
    public static final String uploadPackageUrl = BASE_URL + "seniority/lh_report";
    //Super检测老用户
    public static final String superCheckUrl = BASE_URL + "seniority/index";

    //Super加金币
    public static final String superAddCoinUrl = BASE_URL + "seniority/encourage";

    //Super检测apk新增接口
    public static final String superCheckNewUrl = BASE_URL + "seniority/sen";

    //拉活包名上报
    public static final String TaskAlivePkgStatics = BASE_URL + "seniority/lh_success_report";

    //拉新包名上报
    public static final String TaskLaxinPkgStatics = BASE_URL + "seniority/lx_success_report";
    //拉活加金币
    public static final String pullAliveAddCoinUrl = BASE_URL + "seniority/encourage_lh";

    //日活包量上报
    public static final String dailyReportUrl = BASE_URL + "adreport/daily_active";

    //Super Video上报
    public static final String videoReportUrl = BASE_URL + "adreport";

    //快手视频获取任务金币
    public static final String TaskCenVideoStatics = BASE_URL + "Task/ad_reward";
    //快手cpd流量获取任务金币
    public static final String TaskCPDStatics = BASE_URL + "zpzkw/pgy_award";

    /**
     * 兑好币
     */
    // 获取产品列表
    public static final String getProductsUrl = BASE_URL + "channeldhzkw/get_product";
    // 设置收获地址
    public static final String addressSetUrl = BASE_URL + "channeldhzkw/address_set";
    //获取收货地址
    public static final String addressUrl = BASE_URL + "channeldhzkw/address";
    //兑好币--兑换码上报
    public static String synRewardUrl = "";

    /**
     * Unlike the other addresses, this field and synRewardUrl are neither final nor built from
     * BASE_URL, so each reads as whatever a caller last assigned to it, and that value is visible
     * to every class reading the field.
     */
    public static String getGoldUrl = "";
    //任务中心--任务中心
    public static final String TASKCENTER_URL_NEW = BASE_URL + "taskcenter/task_index";

    /**
     * A pair of source flags, 1 and 0, that let a history entry's source be held as a single int;
     * a new source needs a value other than these two.
     */
    public static final int his_sourseZkw = 1;//来源兑好币
    public static final int his_sourseJp = 0;//来源兑换币
}
