/*
 * Collects the server routes as compile-time constants, each built by appending a
 * Controller/action path to ApiConfig.API_URL, so changing the base address there moves every
 * route at once. The privacy page is the exception: it loads a bundled asset through the WebView
 * file scheme, not the server.
 */
package app.api

object ApiEndpoints {
    //核心模块
    const val ADDRESS_LIST = "${ApiConfig.API_URL}Address/lists"
    /**
     * Expands to the base address followed by s=/api/Game/getGame, so the route travels as the
     * value of the s query parameter.
     */
    const val GAME_GET = "${ApiConfig.API_URL}Game/getGame"
    const val USER_MOBILE_LOGIN = "${ApiConfig.API_URL}User/mobilelogin"
    const val SMS_SEND = "${ApiConfig.API_URL}Sms/sms"
    const val LOTTERY_CLICK = "${ApiConfig.API_URL}Lottery/clickLottery"
    const val USER_REAL = "${ApiConfig.API_URL}User/real"
    const val RAFFLE_STATISTICS_NUM = "${ApiConfig.API_URL}Lottery/raffleStatisticsNum"
    const val RAFFLE_STATISTICS = "${ApiConfig.API_URL}Lottery/raffleStatistics"
    const val ADDRESS_CONDITION_QUERY = "${ApiConfig.API_URL}Address/conditionQuery"
    const val GOOD_EXCHANGE = "${ApiConfig.API_URL}Good/getExchangeGood"
    const val GOOD_LIST = "${ApiConfig.API_URL}Good/lists"
    const val RECORD_ADD = "${ApiConfig.API_URL}Record/add"
    const val RECORD_LIST = "${ApiConfig.API_URL}Record/lists"
    const val ADDRESS_ADD = "${ApiConfig.API_URL}Address/add"
    const val USER_INFO = "${ApiConfig.API_URL}User/getUserInfo"
    const val RISK_BAN = "${ApiConfig.API_URL}Risk/ban"
    const val RISK_CHECK_IDENTIFICATION = "${ApiConfig.API_URL}Risk/checkRiskIdentification"
    const val USER_LOGOUT = "${ApiConfig.API_URL}User/logout"
    const val DISTRIBUTION_INCOME = "${ApiConfig.API_URL}User/getDistributionIncome"
    const val USER_LOGIN = "${ApiConfig.API_URL}User/login"
    const val VERSION_GET = "${ApiConfig.API_URL}Version/getVersion"
    const val USER_RESET_PWD = "${ApiConfig.API_URL}User/resetpwd"
    const val REFERRER_LIST = "${ApiConfig.API_URL}User/getReferrerList"
    const val USER_STORE_DATA = "${ApiConfig.API_URL}User/storeUserData"
    const val RAFFLE_STATISTICS_FAIL = "${ApiConfig.API_URL}Lottery/raffleStatisticsFail"
    const val LOTTERY_COUNT_DOWN = "${ApiConfig.API_URL}Lottery/countDown"
    const val USER_VERIFICATION_LOGIN = "${ApiConfig.API_URL}User/verificationLogin"
    /**
     * A separate route from LOTTERY_COUNT_DOWN; the two names differ only by the set prefix, so
     * check which one a caller needs.
     */
    const val LOTTERY_SET_COUNT_DOWN = "${ApiConfig.API_URL}Lottery/setcountDown"
    const val PRIVACY_URL = "file:///android_asset/privacy.html"

    //百度API
    const val BAIDU_OPEN_DATA_URL = "http://opendata.baidu.com/api.php?"
}
