/*
 * Static client for the app's backend, where each public method builds one HTTP POST through
 * HttpClient from its arguments and PlatformPreference.getPlatformJsonString(), then reports the
 * outcome through the caller's ResultCallback. Every method first checks connectivity with NetUtil
 * against the shared appContext and, when offline, calls the callback at once without sending
 * anything. Most non-upload calls carry their values as headers and add a "sign" form parameter
 * built by ImageOptions.sign from those header values joined in alphabetical order of header name.
 * Multipart uploads send their values as form fields beside the file parts and add no sign. Each
 * response handler compares getIsSucceed() with fixed status strings, passing the model on
 * accepted statuses and either null or a localized message otherwise.
 */
package com.ellarex.jimoyue.data.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.base.BaseApplication;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.data.model.AgoraChannelKey;
import com.ellarex.jimoyue.data.model.AgoraToken;
import com.ellarex.jimoyue.data.model.AlipayInfo;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.model.BlockBean;
import com.ellarex.jimoyue.data.model.CallRecord;
import com.ellarex.jimoyue.data.model.CallVideo;
import com.ellarex.jimoyue.data.model.ChangePassword;
import com.ellarex.jimoyue.data.model.CharmandAndDranking;
import com.ellarex.jimoyue.data.model.CheckStatus;
import com.ellarex.jimoyue.data.model.CheckTextModel;
import com.ellarex.jimoyue.data.model.FindPassword;
import com.ellarex.jimoyue.data.model.FollowUser;
import com.ellarex.jimoyue.data.model.GiftsDictiorary;
import com.ellarex.jimoyue.data.model.HostAutoReplyBean;
import com.ellarex.jimoyue.data.model.IncomeRecordList;
import com.ellarex.jimoyue.data.model.Login;
import com.ellarex.jimoyue.data.model.MyInfo;
import com.ellarex.jimoyue.data.model.NickName;
import com.ellarex.jimoyue.data.model.PayWay;
import com.ellarex.jimoyue.data.model.PurchaseHowMoneyDionmads;
import com.ellarex.jimoyue.data.model.Register;
import com.ellarex.jimoyue.data.model.ResultMessageType;
import com.ellarex.jimoyue.data.model.SearchUserList;
import com.ellarex.jimoyue.data.model.SendGiftsType;
import com.ellarex.jimoyue.data.model.SendVideoOrVoice;
import com.ellarex.jimoyue.data.model.SendVideoOrVoiceHostInfor;
import com.ellarex.jimoyue.data.model.Switch;
import com.ellarex.jimoyue.data.model.TUserVideoShow;
import com.ellarex.jimoyue.data.model.UpLoadMyInfo;
import com.ellarex.jimoyue.data.model.UpLoadMyPhoto;
import com.ellarex.jimoyue.data.model.UploadInfoParams;
import com.ellarex.jimoyue.data.model.UserDetailforOther;
import com.ellarex.jimoyue.data.model.VideoHeartBeat;
import com.ellarex.jimoyue.data.model.VideoSquareList;
import com.ellarex.jimoyue.data.model.VideoStop;
import com.ellarex.jimoyue.data.model.WeChatInfo;
import com.ellarex.jimoyue.data.model.WithdrawBean;
import com.ellarex.jimoyue.data.model.WithdrawRecordList;
import com.ellarex.jimoyue.data.preference.PlatformPreference;
import com.ellarex.library.net.NetUtil;
import com.ellarex.okhttp.HttpClient;
import com.ellarex.okhttp.callback.ModelCallback;
import com.ellarex.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

public class ServerApi {

    /**
     * Read once when the class is initialized and shared by all methods, both for the NetUtil
     * connectivity check and for getString on the localized failure texts passed back to callers.
     */
    private static Context appContext = BaseApplication.getContext();

    // 每次请求前调用，目前为空
    private static void prepareRequest() {

    }


    /**
     * 请求 激活应用
     */
    public static void activateClient(final ResultCallback<BaseModel> callback) {
        // Offline, the callback gets (null, true) before any request is built, and nothing is
        // sent; the same early-return shape opens every method below, though some pass a localized
        // string or flag false instead.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            // The (String) cast selects the String overload of onResult, so the null is not
            // ambiguous with the model overload that takes the parsed result.
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        // Only the platform JSON is signed, so the signed text and the platformInfo header carry
        // the same value for this call.
        HttpClient.post()
                .url("http://api.example:9092/apolloplatform/sys/clientactivation.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel result, int id) {
                        // Two statuses count as success here, "1" and "2", and both deliver the
                        // model with flag false, so a caller that needs to separate them must read
                        // getIsSucceed() itself; any other status gives (null, false).
                        if ("1".equals(result.getIsSucceed()) || "2".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport or parse failure reports the same (null, false) as a
                        // rejected status, so the caller cannot tell the two apart from the
                        // arguments.
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * 登录
     */
    public static void login(String account, String password, final ResultCallback<Login> callback) {
        // Signed text is account + password + platform JSON, the values of headers account,
        // password and platformInfo in alphabetical order of name; account "a1" with password "p9"
        // signs "a1p9" followed by the JSON.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        // The body is taken as a raw string and parsed with Gson below instead of through a model
        // callback, so an empty body can be caught before parsing.
        HttpClient.post().url("http://api.example:9092/apolloplatform/user/login.json").addParams("sign", ImageOptions.sign(account + password + PlatformPreference.getPlatformJsonString())).addHeader("account", account).addHeader("password", password).addHeader("platformInfo", PlatformPreference.getPlatformJsonString()).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                // Three outcomes reach the caller, all with flag false: status "1" delivers the
                // Login model, "-3" delivers the server's own getMsg() text, and any other status,
                // an empty body or a transport error delivers the localized login_error string.
                if (!TextUtils.isEmpty(response)) {//登录请求成功
                    Login login = new Gson().fromJson(response, Login.class);
                    if ("1".equals(login.getIsSucceed())) {//登录成功
                        callback.onResult(login, false);
                    } else if ("-3".equals(login.getIsSucceed())) {
                        // Passing getMsg() rather than the fixed login_error text lets the screen
                        // show the server's explanation for this one status.
                        callback.onResult(login.getMsg(), false);
                    } else {
                        callback.onResult(appContext.getString(R.string.login_error), false);
                    }
                } else {
                    callback.onResult(appContext.getString(R.string.login_error), false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

                callback.onResult(appContext.getString(R.string.login_error), false);
            }
        });
    }

    /**
     * 更新用户状态
     */
    public static void modifyUserStatus(String status, ResultCallback<BaseModel> callback) {
        // A null or empty status becomes "" in both the signed text and the header; without that
        // check string concatenation would put the four letters null into the signed text. Only
        // status "1" delivers the model, everything else gives (null, false).
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/setting/modifyuserstatus.json").addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(status) ? "" : status)))
                .addHeader("status", TextUtils.isEmpty(status) ? "" : status)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build().execute(new ModelCallback<BaseModel>() {
            @Override
            public void onResponse(BaseModel result, int id) {
                if ("1".equals(result.getIsSucceed())) {
                    callback.onResult(result, false);
                } else {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * 注册
     */
    public static void register(String nickName, boolean gender, String age, final ResultCallback<Register> callback) {
        // Offline the callback receives (null, true); online every failure, whether a bad status,
        // an empty body, an unparseable body or a transport error, is reported with the localized
        // register_error text.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        // gender true maps to "0" and false to "1", the same mapping used for the gender header,
        // and the values follow header order age, gender, nickName, platformInfo; age "25", gender
        // true and nickName "nick" sign "250nick" followed by the platform JSON.
        String sign = age + (gender ? "0" : "1") + nickName + PlatformPreference.getPlatformJsonString();

        HttpClient.post().url("http://api.example:9092/apolloplatform/user/register.json")
                .addParams("sign", ImageOptions.sign(sign))
                .addHeader("age", age)
                .addHeader("gender", gender ? "0" : "1")
                .addHeader("nickName", nickName)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("AAAAAAA", "onSuccess: " + response);
                        // The body is parsed here with Gson; an empty body or a null parse result
                        // skips the inner block and falls through to the register_error call
                        // below.
                        if (!TextUtils.isEmpty(response)) {
                            Register register = new Gson().fromJson(response, Register.class);
                            if (register != null) {
                                if ("1".equals(register.getIsSucceed())) {
                                    callback.onResult(register, false);
                                } else {
                                    callback.onResult(appContext.getString(R.string.register_error), false);
                                }
                                // This return keeps the callback to a single call once a model was
                                // parsed, because the line after the block would otherwise report
                                // register_error as well.
                                return;
                            }
                        }
                        callback.onResult(appContext.getString(R.string.register_error), false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("AAAAAAA", "onError: " + e.toString());
                        callback.onResult(appContext.getString(R.string.register_error), false);
                    }
                });
    }

    /**
     * 找回密码
     */
    public static void getPassword(final ResultCallback<FindPassword> callback) {
        // Unlike most methods, the offline branch passes the localized find_pwd_error text
        // together with flag true instead of null.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult(appContext.getString(R.string.find_pwd_error), true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/user/getpwd.json").addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build().execute(new ModelCallback<FindPassword>() {
            @Override
            public void onResponse(FindPassword result, int id) {
                // Any parsed FindPassword goes to the caller with flag false whatever its status,
                // so the caller reads getIsSucceed() itself; only a transport error yields the
                // find_pwd_error text.
                callback.onResult(result, false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult(appContext.getString(R.string.find_pwd_error), false);
            }
        });
    }

    /**
     * 修改密码
     */
    public static void changePassword(String oldPassword, String newPassword, String confirmPassword, final ResultCallback<ChangePassword> callback) {
        // Offline gives (null, true); online a failed status passes on the server's getMsg() text
        // and a transport error passes null, both with flag false.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        // Signed text is confirmPassword + newPassword + oldPassword + platform JSON, the values
        // of headers confirmPassword, newPassword, password and platformInfo in alphabetical
        // order; the old password travels under the header name "password", which is why it sorts
        // third.
        HttpClient.post().url("http://api.example:9092/apolloplatform/setting/modifypwd.json").addParams("sign", ImageOptions.sign(confirmPassword + newPassword + oldPassword + PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("password", oldPassword)
                .addHeader("newPassword", newPassword)
                .addHeader("confirmPassword", confirmPassword)
                .build().execute(new ModelCallback<ChangePassword>() {
            @Override
            public void onResponse(ChangePassword result, int id) {
                if ("1".equals(result.getIsSucceed())) {
                    callback.onResult(result, false);
                } else {
                    callback.onResult(result.getMsg(), false);
                }
            }

            @Override
            public void onError(Call call, Exception exception, int id) {
                callback.onResult((String) null, false);
            }
        });
    }


    /**
     * Fetches one page of withdrawal records. pageNum is an int and pageSize a String, so +
     * concatenates rather than adds: page 2 with size "20" signs "220" followed by the platform
     * JSON, while the pageNum header is sent as the text "2".
     */
    public static void getWithdrawRecords(int pageNum, String pageSize, final ResultCallback<WithdrawRecordList> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/pay/getwithdrawrecords.json").addParams("sign", ImageOptions.sign(pageNum + pageSize + PlatformPreference.getPlatformJsonString()))
                .addHeader("pageNum", String.valueOf(pageNum))
                .addHeader("pageSize", pageSize)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build().execute(new ModelCallback<WithdrawRecordList>() {
            @Override
            public void onResponse(WithdrawRecordList records, int id) {
                // Status "1" delivers the list with flag false, "-8" delivers the same model with
                // flag true, and any other status gives (null, false).
                if ("1".equals(records.getIsSucceed())) {
                    records.getListRecord();
                    callback.onResult(records, false);
                } else if ("-8".equals(records.getIsSucceed())) {
                    // The offline branch also sets flag true but passes null, so a caller can
                    // separate the two cases by whether it received a model.
                    callback.onResult(records, true);
                } else {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * Same paging, signing and status handling as getWithdrawRecords against the income-record
     * endpoint; page 1 with size "10" signs "110" followed by the platform JSON.
     */
    public static void getIncomeRecords(int pageNum, String pageSize, final ResultCallback<IncomeRecordList> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/pay/getincomerecords.json").addParams("sign", ImageOptions.sign(pageNum + pageSize + PlatformPreference.getPlatformJsonString()))
                .addHeader("pageNum", String.valueOf(pageNum))
                .addHeader("pageSize", pageSize)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<IncomeRecordList>() {
                    @Override
                    public void onResponse(IncomeRecordList list, int id) {
                        // "1" delivers the list with flag false and "-8" the same model with flag
                        // true; every other status and any transport error collapse to (null,
                        // false).
                        if ("1".equals(list.getIsSucceed())) {
                            callback.onResult(list, false);
                        } else if ("-8".equals(list.getIsSucceed())) {
                            callback.onResult(list, true);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * 通话记录
     */
    public static void getCallRecords(int pageNum, String pageSize, final ResultCallback<CallRecord> callback) {
        // Same paging, signing and three-way status handling as the other record lists; page 3
        // with size "15" signs "315" followed by the platform JSON before being passed to
        // ImageOptions.sign.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/chat/getcallrecords.json").addParams("sign", ImageOptions.sign(pageNum + pageSize + PlatformPreference.getPlatformJsonString()))
                .addHeader("pageNum", String.valueOf(pageNum))
                .addHeader("pageSize", pageSize)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<CallRecord>() {
                    @Override
                    public void onResponse(CallRecord record, int id) {
                        // A caller receiving a model must still look at the flag, since both "1"
                        // and "-8" hand back a CallRecord.
                        if ("1".equals(record.getIsSucceed())) {
                            callback.onResult(record, false);
                        } else if ("-8".equals(record.getIsSucceed())) {
                            callback.onResult(record, true);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * 提现
     */
    public static void withdraw(String amount, String account, String firstName, String withdrawType, final ResultCallback<WithdrawBean> callback) {
        // Offline gives (null, true); online only status "1" delivers the WithdrawBean, and a
        // failed status or transport error gives (null, false) without any server message.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        // currency is fixed to "RMB" and enters the signed text between amount and firstName,
        // following the alphabetical header order account, amount, currency, firstName,
        // platformInfo, withdrawType; account "acc", amount "50" and firstName "fn" sign
        // "acc50RMBfn", then the platform JSON, then the withdraw type.
        HttpClient.post().url("http://api.example:9092/apolloplatform/pay/withdraw.json").addParams("sign", ImageOptions.sign(account + amount + "RMB" + firstName + PlatformPreference.getPlatformJsonString() + withdrawType))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("amount", amount)
                .addHeader("withdrawType", withdrawType)
                .addHeader("currency", "RMB")
                .addHeader("account", account)
                .addHeader("firstName", firstName)
                .build()
                .execute(new ModelCallback<WithdrawBean>() {
                    @Override
                    public void onResponse(WithdrawBean result, int id) {
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }


    /**
     * 获取支付方式
     */
    public static void getPayWay(String fromTag, String serviceType, final ResultCallback<PayWay> callback) {
        // Offline gives (null, true); online only status "1" delivers the PayWay model.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        // A null or empty fromTag becomes "" in both the signed text and the fromTag header, and
        // serviceType is appended after the platform JSON to match the alphabetical order fromTag,
        // platformInfo, serviceType.
        HttpClient.post().url("http://api.example:9092/apolloplatform/pay/payway.json")
                .addParams("sign", ImageOptions.sign((TextUtils.isEmpty(fromTag) ? "" : fromTag) + PlatformPreference.getPlatformJsonString() + serviceType))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("fromTag", TextUtils.isEmpty(fromTag) ? "" : fromTag)
                .addHeader("serviceType", serviceType)
                .build().execute(new ModelCallback<PayWay>() {
            @Override
            public void onResponse(PayWay result, int id) {
                if ("1".equals(result.getIsSucceed())) {
                    callback.onResult(result, false);
                } else {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception exception, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * Same request as getPayWay with serviceType fixed to "1", but it takes a raw ResultCallback
     * and hands back the unparsed response text instead of the model.
     */
    public static void getDiamondPayWay(String fromTag, final ResultCallback callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        // The fixed "1" sits at the end of the signed text because serviceType sorts after
        // platformInfo; an empty fromTag signs just the platform JSON followed by "1".
        HttpClient.post().url("http://api.example:9092/apolloplatform/pay/payway.json")
                .addParams("sign", ImageOptions.sign((TextUtils.isEmpty(fromTag) ? "" : fromTag) + PlatformPreference.getPlatformJsonString() + "1"))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("fromTag", TextUtils.isEmpty(fromTag) ? "" : fromTag)
                .addHeader("serviceType", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String result, int id) {
                if (!TextUtils.isEmpty(result)) {
                    // The PayWay parse serves only to read the status; the caller still receives
                    // the original JSON text, so it can parse it into whatever type it needs.
                    PayWay payWay = new Gson().fromJson(result, PayWay.class);
                    if (payWay != null) {
                        if ("1".equals(payWay.getIsSucceed())) {
                            // With a raw ResultCallback the model overload of onResult takes
                            // Object, and the (Object) cast picks it instead of the more specific
                            // String overload, so the JSON is delivered as the result value rather
                            // than as a message.
                            callback.onResult((Object) result, false);
                        } else if ("-8".equals(payWay.getIsSucceed())) {
                            // Status "-8" returns the same raw text with flag true, while any
                            // other parsed status gives (null, false).
                            callback.onResult((Object) result, true);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception exception, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * Twin of getDiamondPayWay with serviceType "2", which appears both in the serviceType header
     * and as the last character of the signed text; fromTag "home" signs "home" + platform JSON +
     * "2".
     */
    public static void getVipPayWay(String fromTag, final ResultCallback callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/pay/payway.json")
                .addParams("sign", ImageOptions.sign((TextUtils.isEmpty(fromTag) ? "" : fromTag) + PlatformPreference.getPlatformJsonString() + "2"))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("fromTag", TextUtils.isEmpty(fromTag) ? "" : fromTag)
                .addHeader("serviceType", "2")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String result, int id) {
                if (!TextUtils.isEmpty(result)) {
                    PayWay payWay = new Gson().fromJson(result, PayWay.class);
                    if (payWay != null) {
                        // Status "1" gives (text, false), "-8" gives (text, true), and any other
                        // status gives (null, false), all carrying the raw response body rather
                        // than a parsed model.
                        if ("1".equals(payWay.getIsSucceed())) {
                            callback.onResult((Object) result, false);
                        } else if ("-8".equals(payWay.getIsSucceed())) {
                            callback.onResult((Object) result, true);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception exception, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * 创建呼叫消息
     */
    public static void sendCallMessage(String remoteId, final ResultCallback<BaseModel> callback) {
        // Offline gives (null, true); online only status "1" delivers the model, with every other
        // outcome reported as (null, false).
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        // A null or empty remoteId becomes "" in both the signed text and the remoteUid header, so
        // with an empty id only the platform JSON is signed.
        HttpClient.post().url("http://api.example:9092/apolloplatform/chat/sendcallmsg.json").
                addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(remoteId) ? "" : remoteId)))
                .addHeader("remoteUid", TextUtils.isEmpty(remoteId) ? "" : remoteId)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build().execute(new ModelCallback<BaseModel>() {
            @Override
            public void onResponse(BaseModel model, int id) {
                if ("1".equals(model.getIsSucceed())) {
                    callback.onResult(model, false);
                } else {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * 获取支付宝订单信息
     */
    public static void getAlipayOrder(String userId, String serviceId, final ResultCallback<AlipayInfo> callback) {
        // Posts to the separate pay-center host rather than the platform host used by most
        // methods. Signed text is platform JSON + serviceId + userId, matching the alphabetical
        // header order platformInfo, serviceId, userId.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://pay.example:9093/apollopaycenter/totalPay/getAlipayOrder.pay")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + serviceId + userId))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("userId", userId)
                .addHeader("serviceId", serviceId)
                .build().execute(new ModelCallback<AlipayInfo>() {
            @Override
            public void onResponse(AlipayInfo aliPayinfo, int id) {
                // Only status "1" delivers the order info; a failed status and a transport error
                // both give (null, false).
                if ("1".equals(aliPayinfo.getIsSucceed())) {
                    callback.onResult(aliPayinfo, false);
                } else {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception exception, int id) {
                callback.onResult((String) null, false);
            }
        });
    }


    /**
     * 获取微信支付订单信息
     */
    public static void getWeixinOrder(String userId, String serviceId, final ResultCallback<WeChatInfo> callback) {
        // Same shape and signing as getAlipayOrder against the sibling order endpoint on the
        // pay-center host, delivering a WeChatInfo on status "1" and (null, false) otherwise.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://pay.example:9093/apollopaycenter/totalPay/getWeixinPayOrder.pay")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + serviceId + userId))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("userId", userId)
                .addHeader("serviceId", serviceId)
                .build().execute(new ModelCallback<WeChatInfo>() {
            @Override
            public void onResponse(WeChatInfo wxpayInfo, int id) {
                if ("1".equals(wxpayInfo.getIsSucceed())) {
                    callback.onResult(wxpayInfo, false);
                } else {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception exception, int id) {
                callback.onResult((String) null, false);
            }
        });
    }


    /**
     * Signs platform JSON + remoteUid, matching header order platformInfo, remoteUid; only status
     * "1" passes the model on, anything else gives (null, false).
     */
    public static void markMessageRead(String remoteUid, final ResultCallback<BaseModel> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post()
                .url("http://api.example:9092/apolloplatform/msg/messageread.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + remoteUid))
                .addHeader("remoteUid", remoteUid)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel model, int id) {
                        if ("1".equals(model.getIsSucceed())) {
                            callback.onResult(model, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * The id goes out under the header name msgId, and the signed text is platform JSON +
     * messageId; only status "1" delivers the model.
     */
    public static void markMessageReceived(String messageId, final ResultCallback<BaseModel> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post()
                .url("http://api.example:9092/apolloplatform/msg/messagereceived.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + messageId))
                .addHeader("msgId", messageId)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel model, int id) {
                        if ("1".equals(model.getIsSucceed())) {
                            callback.onResult(model, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }


    /**
     * content is fixed to "0" and heads the signed text, so reasonCode "3" with remoteUid "77"
     * signs "0" + platform JSON + "377". Offline and every failure give the upload_fail text with
     * flag false, unlike the (null, true) offline result of most methods.
     */
    public static void reportUser(String remoteUid, String reasonCode, final ResultCallback<BaseModel> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult(appContext.getString(R.string.upload_fail), false);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/space/report.json")
                .addParams("sign", ImageOptions.sign("0" + PlatformPreference.getPlatformJsonString() + reasonCode + remoteUid))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("content", "0")
                .addHeader("reasonCode", reasonCode)
                .addHeader("remoteUid", remoteUid)
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel result, int id) {
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult(appContext.getString(R.string.upload_fail), false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult(appContext.getString(R.string.upload_fail), false);
                    }
                });
    }

    /**
     * Signs platform JSON + remoteUid. Offline, a non-"1" status and a transport error all deliver
     * the upload_fail string with flag false, so a caller sees the same message for each.
     */
    public static void blockUser(String remoteUid, final ResultCallback<BaseModel> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult(appContext.getString(R.string.upload_fail), false);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/space/block.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + remoteUid))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("remoteUid", remoteUid)
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel result, int id) {
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult(appContext.getString(R.string.upload_fail), false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult(appContext.getString(R.string.upload_fail), false);
                    }
                });
    }


    /**
     * Signing and failure handling match blockUser; a BlockBean reaches the caller only on status
     * "1", and offline, failed status and transport error all give upload_fail with flag false.
     */
    public static void isBlocked(String remoteUid, final ResultCallback<BlockBean> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult(appContext.getString(R.string.upload_fail), false);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/space/isblock.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + remoteUid))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("remoteUid", remoteUid)
                .build()
                .execute(new ModelCallback<BlockBean>() {
                    @Override
                    public void onResponse(BlockBean result, int id) {
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult(appContext.getString(R.string.upload_fail), false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult(appContext.getString(R.string.upload_fail), false);
                    }
                });
    }

    /**
     * Counterpart of blockUser against the unblock endpoint, with the same signed text platform
     * JSON + remoteUid and the same upload_fail reporting on every failure path.
     */
    public static void unblockUser(String remoteUid, final ResultCallback<BaseModel> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult(appContext.getString(R.string.upload_fail), false);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/space/unblock.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + remoteUid))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("remoteUid", remoteUid)
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel result, int id) {
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult(appContext.getString(R.string.upload_fail), false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult(appContext.getString(R.string.upload_fail), false);
                    }
                });
    }

    /**
     * A null or empty remoteUid becomes "" in the header and signed text. There is no status
     * check: any parsed UserDetailforOther goes to the caller with flag false, and only a
     * transport error gives the load_fail text.
     */
    public static void getUserInfo(String remoteUid, final ResultCallback<UserDetailforOther> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/space/userinfo.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(remoteUid) ? "" : remoteUid)))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("remoteUid", TextUtils.isEmpty(remoteUid) ? "" : remoteUid)
                .build()
                .execute(new ModelCallback<UserDetailforOther>() {
                    @Override
                    public void onResponse(UserDetailforOther result, int id) {
                        callback.onResult(result, false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult(appContext.getString(R.string.load_fail), false);
                    }
                });

    }

    /**
     * 关注列表
     */
    public static void getFollowPage(String pageNum, String pageSize, final ResultCallback<FollowUser> callback) {
        // Both paging values are Strings here, so they sit side by side in the signed text: "1"
        // and "20" sign "120" followed by the platform JSON.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().addParams("sign", ImageOptions.sign(pageNum + pageSize + PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("pageNum", pageNum)
                .addHeader("pageSize", pageSize)
                .url("http://api.example:9092/apolloplatform/follow/getfollowpage.json")
                .build()
                .execute(new ModelCallback<FollowUser>() {
                    @Override
                    public void onResponse(FollowUser result, int id) {
                        // Status "1" delivers the page with flag false, "-8" delivers it with flag
                        // true, other statuses (null, false).
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else if ("-8".equals(result.getIsSucceed())) {
                            callback.onResult(result, true);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * A null or empty id becomes "" in both the header and the signed text. Offline gives (null,
     * true), while a non-"1" status and a transport error both deliver the localized follow_fail
     * text.
     */
    public static void follow(String remoteUid, final ResultCallback<BaseModel> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/follow/dofollow.json").addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(remoteUid) ? "" : remoteUid)))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("remoteUid", TextUtils.isEmpty(remoteUid) ? "" : remoteUid)
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel result, int id) {
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult(appContext.getString(R.string.follow_fail), false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult(appContext.getString(R.string.follow_fail), false);

                    }
                });
    }

    /**
     * Mirror of follow against the unfollow endpoint, reporting failures with the ufollow_fail
     * string and offline with (null, true).
     */
    public static void unfollow(String remoteUid, final ResultCallback<BaseModel> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/follow/unfollow.json").addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(remoteUid) ? "" : remoteUid)))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("remoteUid", TextUtils.isEmpty(remoteUid) ? "" : remoteUid)
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel result, int id) {
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult(appContext.getString(R.string.ufollow_fail), false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult(appContext.getString(R.string.ufollow_fail), false);
                    }
                });
    }


    /**
     * params is turned to JSON by ImageOptions.toJson twice, once for the signed text and once for
     * the uploadInfoParams header, so the signed text is the platform JSON followed by the header
     * value as long as both calls produce the same text. Offline, non-"1" status and errors give
     * upload_fail with flag false.
     */
    public static void updateMyInfo(UploadInfoParams params, final ResultCallback<UpLoadMyInfo> callback) {

        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult(appContext.getString(R.string.upload_fail), false);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/setting/updatemyinfo.json").addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + ImageOptions.toJson(params)))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("uploadInfoParams", ImageOptions.toJson(params))
                .build().execute(new ModelCallback<UpLoadMyInfo>() {
            @Override
            public void onResponse(UpLoadMyInfo result, int id) {
                if ("1".equals(result.getIsSucceed())) {
                    callback.onResult(result, false);
                } else {
                    callback.onResult(appContext.getString(R.string.upload_fail), false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("uploadmyinfo", e.getMessage() + ",,,," + e.getStackTrace() + ",,," + call.toString());
                callback.onResult(appContext.getString(R.string.upload_fail), false);
            }
        });
    }

    /**
     * Multipart upload: platformInfo and photoType travel as form fields beside the "file" part
     * and no sign is added. check true sends photoType "2", false sends "1"; the file's own name
     * becomes the part's file name, so photo must not be null.
     */
    public static void uploadPhoto(File photo, boolean check, final ResultCallback<UpLoadMyPhoto> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult(appContext.getString(R.string.upload_fail), false);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/photo/uploadimg.json")
                .addParams("platformInfo", PlatformPreference.getPlatformJsonString())
                .addParams("photoType", check ? "2" : "1")
                .addFile("file", photo.getName(), photo)
                .build().execute(new ModelCallback<UpLoadMyPhoto>() {
            @Override
            public void onResponse(UpLoadMyPhoto result, int id) {
                // Only status "1" delivers the UpLoadMyPhoto; offline, failed status and transport
                // error all give upload_fail with flag false.
                if ("1".equals(result.getIsSucceed())) {
                    callback.onResult(result, false);
                } else {
                    callback.onResult(appContext.getString(R.string.upload_fail), false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult(appContext.getString(R.string.upload_fail), false);
            }
        });
    }

    /**
     * Same multipart request as uploadPhoto with one more form field, photoId, passed through
     * unchanged; photoType follows the same check mapping and failures the same upload_fail
     * reporting.
     */
    public static void uploadPhotoWithId(File photo, boolean check, String photoId, final ResultCallback<UpLoadMyPhoto> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult(appContext.getString(R.string.upload_fail), false);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/photo/uploadimg.json")
                .addParams("platformInfo", PlatformPreference.getPlatformJsonString())
                .addParams("photoType", check ? "2" : "1")
                .addParams("photoId", photoId)
                .addFile("file", photo.getName(), photo)
                .build().execute(new ModelCallback<UpLoadMyPhoto>() {
            @Override
            public void onResponse(UpLoadMyPhoto result, int id) {
                if ("1".equals(result.getIsSucceed())) {
                    callback.onResult(result, false);
                } else {
                    callback.onResult(appContext.getString(R.string.upload_fail), false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult(appContext.getString(R.string.upload_fail), false);
            }
        });
    }

    /**
     * 上传秀场信息（文字、视频、视频封面图、语音）
     */
    public static void uploadAllShow(String ownWords, File videoFile, File bitmapFile, String videoSeconds, File audioFile, String audioSeconds, final ResultCallback<BaseModel> callback) {
        // Sends the text, the video, its cover image and the audio in one multipart request with
        // their durations and no sign. getName() is called on each of the three files, so all
        // three must be non-null.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/setting/uploadallshow.json")
                .addParams("ownWords", ownWords)
                .addParams("videoSeconds", videoSeconds)
                .addFile("videoFile", videoFile.getName(), videoFile)
                .addFile("bitmapFile", bitmapFile.getName(), bitmapFile)
                .addHeader("audioSeconds", audioSeconds)
                .addFile("audioFile", audioFile.getName(), audioFile)
                .addParams("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel model, int id) {
                        // Any parsed response reaches the caller with flag false whatever its
                        // status; only a transport error gives (null, false).
                        callback.onResult(model, false);
                    }

                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }


    /**
     * 发语音消息
     */
    public static void sendAudioMessage(long remoteId, File recordFile, String audioSeconds, final ResultCallback<BaseModel> callback) {
        // Multipart: the long remoteId is converted to text, fromType is fixed to "2", the
        // recording is the "file" part, and no sign is added.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        HttpClient.post()
                .url("http://api.example:9092/apolloplatform/msg/sendaudiomessage.json")
                .addParams("remoteUid", String.valueOf(remoteId))
                .addParams("fromType", "2")
                .addParams("audioSeconds", audioSeconds)
                .addParams("platformInfo", PlatformPreference.getPlatformJsonString())
                .addFile("file", recordFile.getName(), recordFile)
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel model, int id) {
                        // Statuses "1", "-32" and "-31" all deliver the model with flag false, so
                        // a caller has to read getIsSucceed() to tell them apart; any other status
                        // gives (null, false).
                        if ("1".equals(model.getIsSucceed()) || model.getIsSucceed().equals("-32") || model.getIsSucceed().equals("-31")) {
                            callback.onResult(model, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }


    /**
     * 发送图片消息
     */
    public static void sendImageMessage(long remoteUid, File picFile, final ResultCallback<BaseModel> callback) {
        // Same multipart shape as sendAudioMessage without the duration field, with the picture as
        // the "file" part and no sign.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post()
                .url("http://api.example:9092/apolloplatform/msg/sendimagemessage.json")
                .addParams("remoteUid", String.valueOf(remoteUid))
                .addParams("fromType", "2")
                .addParams("platformInfo", PlatformPreference.getPlatformJsonString())
                .addFile("file", picFile.getName(), picFile)
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel model, int id) {
                        // Accepts the same three statuses as the other message sends and hands
                        // back the model with flag false for each.
                        if ("1".equals(model.getIsSucceed()) || model.getIsSucceed().equals("-32") || model.getIsSucceed().equals("-31")) {
                            callback.onResult(model, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * 文字聊天点击发送
     */
    public static void sendTextMessage(long remoteId, String text, final ResultCallback<BaseModel> callback) {
        // The int literal 2 becomes the text "2" because the left operand is already a String:
        // text "hi" to id 42 signs "hi2" + platform JSON + "42", matching header order content,
        // fromType, platformInfo, remoteUid.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/msg/sendtextmessage.json").addParams("sign", ImageOptions.sign(text + 2 + PlatformPreference.getPlatformJsonString() + String.valueOf(remoteId)))
                .addHeader("content", text)
                .addHeader("fromType", "2")
                .addHeader("remoteUid", String.valueOf(remoteId))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel model, int id) {
                        // "1", "-32" and "-31" are all delivered as a model with flag false; any
                        // other status and transport errors give (null, false).
                        if ("1".equals(model.getIsSucceed()) || model.getIsSucceed().equals("-32") || model.getIsSucceed().equals("-31")) {
                            callback.onResult(model, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * 文字聊天点击发送
     */
    public static void sendTextMessageChecked(long remoteId, String text, final ResultCallback<CheckTextModel> callback) {
        // Identical request and signing to sendTextMessage; only the response is read as a
        // CheckTextModel instead of a BaseModel, accepted on the same three statuses.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/msg/sendtextmessage.json").addParams("sign", ImageOptions.sign(text + 2 + PlatformPreference.getPlatformJsonString() + String.valueOf(remoteId)))
                .addHeader("content", text)
                .addHeader("fromType", "2")
                .addHeader("remoteUid", String.valueOf(remoteId))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<CheckTextModel>() {
                    @Override
                    public void onResponse(CheckTextModel model, int id) {
                        if ("1".equals(model.getIsSucceed()) || model.getIsSucceed().equals("-32") || model.getIsSucceed().equals("-31")) {
                            callback.onResult(model, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * 回复消息
     */
    public static void sendAnswerMessage(String answerId, String content, String remoteUid, final ResultCallback<BaseModel> callback) {
        // Signed text answerId + content + platform JSON + remoteUid follows the alphabetical
        // header order answerId, content, platformInfo, remoteUid. Only status "1" delivers the
        // model.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/msg/sendanswermessage.json")
                .addParams("sign", ImageOptions.sign(answerId + content + PlatformPreference.getPlatformJsonString() + remoteUid))
                .addHeader("answerId", answerId)
                .addHeader("content", content)
                .addHeader("remoteUid", remoteUid)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel model, int id) {
                        if ("1".equals(model.getIsSucceed())) {
                            callback.onResult(model, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * 解锁消息
     */
    public static void unlockMessage(String msgId, String giftId, String remoteUid, final ResultCallback<ResultMessageType> callback) {
        // The leading 2 is the fixed fromType value and becomes "2" because giftId is a String:
        // giftId "5", msgId "900" and remoteUid "7" sign "25900" + platform JSON + "7", matching
        // header order fromType, giftId, msgId, platformInfo, remoteUid.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/gift/unlockmessage.json")
                .addParams("sign", ImageOptions.sign(2+ giftId + msgId + PlatformPreference.getPlatformJsonString() + remoteUid))
                .addHeader("msgId", msgId)
                .addHeader("fromType", "2")
                .addHeader("giftId", giftId)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("remoteUid", remoteUid)
                .build()
                .execute(new ModelCallback<ResultMessageType>() {
                    @Override
                    public void onResponse(ResultMessageType result, int id) {
                        // Status "1" gives the model with flag false, "-8" the model with flag
                        // true, others (null, false).
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else if("-8".equals(result.getIsSucceed())){
                            callback.onResult(result, true);
                        }else{
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * 图片索要礼物
     */
    public static void askForPhoto(String price, String giftId, File picFile, final ResultCallback<BaseModel> callback) {
        // Multipart with the price sent in the content field, fromType "2" and the picture as
        // "file"; no sign is added.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/gift/askphoto.json")
                .addParams("platformInfo", PlatformPreference.getPlatformJsonString())
                .addParams("content", price)
                .addParams("giftId", giftId)
                .addParams("fromType", "2")
                .addFile("file", picFile.getName(), picFile)
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel model, int id) {
                        Log.e("sendprivatephotosuccess", model.getIsSucceed() + "," + id);
                        // "1" and "-8" both come back with flag false, unlike the paged lists
                        // where "-8" sets the flag; the caller reads the status to separate them.
                        if ("1".equals(model.getIsSucceed()) || "-8".equals(model.getIsSucceed())) {
                            callback.onResult(model, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("sendprivatephotoerror", e.getStackTrace() + "," + e.getMessage() + "," + id);
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * 文字索要
     */
    public static void askForText(String price, String giftId, final ResultCallback<BaseModel> callback) {
        // Signed text is price + "2" + giftId + platform JSON, the values of headers content,
        // fromType, giftId, platformInfo in that order; price "10" with gift "3" signs "1023"
        // followed by the JSON.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/gift/asktext.json")
                .addParams("sign", ImageOptions.sign(price + "2" +giftId+ PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("content", price)
                .addHeader("giftId", giftId)
                .addHeader("fromType", "2")
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel model, int id) {
                        Log.e("askforgiftsuccess", model.getIsSucceed() + id);
                        // "1" and "-8" are both delivered as the model with flag false, as in the
                        // other ask calls; any other status gives (null, false).
                        if ("1".equals(model.getIsSucceed()) || "-8".equals(model.getIsSucceed())) {
                            callback.onResult(model, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e("askforgifterror", e.getMessage() + id);
                        callback.onResult((String) null, false);
                    }
                });
    }



    /**
     * 获取我的信息
     */
    public static void getMyInfo(final ResultCallback<MyInfo> callback) {
        // Offline gives (null, true), while a non-"1" status and a transport error both give the
        // localized my_info_error text with flag false.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/setting/myinfo.json").addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<MyInfo>() {
                    @Override
                    public void onResponse(MyInfo result, int id) {
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult(appContext.getString(R.string.my_info_error), false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult(appContext.getString(R.string.my_info_error), false);
                    }
                });
    }

    /**
     * 批量打招呼
     */
    public static void sendOpeningRemarks(String remoteUids, final ResultCallback<BaseModel> callback) {
        // remoteUids is one string holding all targets, sent unchanged as a header and appended
        // after the platform JSON in the signed text; this method neither splits nor checks it.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/msg/batchsayhello.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + remoteUids))
                .addHeader("remoteUids", remoteUids)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel model, int id) {
                        // Only status "1" delivers the model; any other status and transport
                        // errors give (null, false).
                        if ("1".equals(model.getIsSucceed())) {
                            callback.onResult(model, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }


    /**
     * 打招呼（source 为 1），price 未使用
     */
    public static void sayHelloFromVideoSquare(String remoteId, String price, final ResultCallback<BaseModel> callback) {
        // Adds a "source" header of "1"; the signed text covers the platform JSON and the id only,
        // with a null or empty id as "". Only status "1" delivers the model.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/msg/sayhello.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(remoteId) ? "" : remoteId)))
                .addHeader("remoteUid", TextUtils.isEmpty(remoteId) ? "" : remoteId)
                .addHeader("source", "1")
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel model, int id) {
                        if ("1".equals(model.getIsSucceed())) {
                            callback.onResult(model, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }


    /**
     * 单个打招呼
     */
    public static void sendOpeningRemarksSimple(String remoteUid, final ResultCallback<BaseModel> callback) {
        // Same endpoint and signing as sayHelloFromVideoSquare but without the source header; a
        // null or empty id becomes "".
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/msg/sayhello.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(remoteUid) ? "" : remoteUid)))
                .addHeader("remoteUid", (TextUtils.isEmpty(remoteUid) ? "" : remoteUid))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel model, int id) {
                        if ("1".equals(model.getIsSucceed())) {
                            callback.onResult(model, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * Takes a raw ResultCallback; the body is parsed with Gson only to read the status, and the
     * raw JSON text is handed back as an Object.
     */
    public static void getGifts(final ResultCallback callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/gift/getgifts.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String result, int id) {
                if (!TextUtils.isEmpty(result)) {
                    GiftsDictiorary dictiorary = new Gson().fromJson(result, GiftsDictiorary.class);
                    if (dictiorary != null) {
                        // Status "1" gives (text, false), "-8" gives (text, true), other statuses
                        // (null, false).
                        if ("1".equals(dictiorary.getIsSucceed())) {
                            callback.onResult((Object) result, false);
                        } else if ("-8".equals(dictiorary.getIsSucceed())) {
                            callback.onResult((Object) result, true);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });
    }


    /**
     * 送礼物
     */
    public static void sendGift(String remoteUid, String giftId, String count, final ResultCallback<SendGiftsType> callback) {
        // Signed text count + giftId + platform JSON + remoteUid: count "2", gift "8" and uid "55"
        // sign "28" + JSON + "55".
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/gift/sendgift.json")
                .addParams("sign", ImageOptions.sign(count + giftId + PlatformPreference.getPlatformJsonString() + remoteUid))
                .addHeader("count", count)
                .addHeader("giftId", giftId)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("remoteUid", remoteUid)
                .build().execute(new ModelCallback<SendGiftsType>() {
            @Override
            public void onResponse(SendGiftsType result, int id) {
                // Status "1" delivers the model with flag false and "-8" the model with flag true,
                // as in the paged lists.
                if ("1".equals(result.getIsSucceed())) {
                    callback.onResult(result, false);
                } else if ("-8".equals(result.getIsSucceed())) {
                    callback.onResult(result, true);
                } else {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception exception, int id) {
                callback.onResult((String) null, false);
            }
        });
    }


    /**
     * 按条件分页查询用户
     */
    public static void searchUsers(String url, int pageIndex, String pageSize, String account, final ResultCallback<SearchUserList> callback) {
        // The endpoint comes from the caller's url, so one method serves several search lists. A
        // null or empty account becomes "" for the criteria header and the signed text, and the
        // int pageIndex is concatenated as text: empty account, page 3 and size "20" sign "320"
        // followed by the platform JSON.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }

        prepareRequest();
        HttpClient.post().url(url)
                .addParams("sign", ImageOptions.sign((TextUtils.isEmpty(account) ? "" : account) + pageIndex + pageSize + PlatformPreference.getPlatformJsonString()))
                .addHeader("criteria", TextUtils.isEmpty(account) ? "" : account)
                .addHeader("pageNum", String.valueOf(pageIndex))
                .addHeader("pageSize", pageSize)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<SearchUserList>() {
                    @Override
                    public void onResponse(SearchUserList result, int id) {
                        // "1" delivers the list with flag false, "-8" with flag true, others
                        // (null, false).
                        if ("1".equals(result.getIsSucceed())) {

                            callback.onResult(result, false);
                        } else if ("-8".equals(result.getIsSucceed())) {
                            callback.onResult(result, true);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        callback.onResult((String) null, false);
                    }
                });

    }

    /**
     * The caller supplies the ranking url and only the platform JSON is signed; status handling
     * follows the paged lists, with "1" false, "-8" true and others null.
     */
    public static void getCharmRanking(String url, final ResultCallback<CharmandAndDranking> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url(url)
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<CharmandAndDranking>() {
                    @Override
                    public void onResponse(CharmandAndDranking ranking, int id) {
                        if ("1".equals(ranking.getIsSucceed())) {
                            callback.onResult(ranking, false);
                        } else if ("-8".equals(ranking.getIsSucceed())) {
                            callback.onResult(ranking, true);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });

    }


    /**
     * 提交认证
     */
    public static void submitApply(String videoNumber, File sourceFile, File videoBitmapFile, final ResultCallback callback) {
        // Multipart upload of the video and its cover with videoSeconds fixed to "10" and no sign;
        // getName() is called on both files, so neither may be null.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/setting/submitapply.json")
                .addParams("videoSeconds", "10")
                .addParams("videoNumber", videoNumber)
                .addParams("platformInfo", PlatformPreference.getPlatformJsonString())
                .addFile("video", sourceFile.getName(), sourceFile)
                .addFile("icon", videoBitmapFile.getName(), videoBitmapFile)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String result, int id) {
                // The raw body goes back as an Object with no status check, so the caller parses
                // it and decides success itself.
                callback.onResult((Object) result, false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * 认证申请信息
     */
    public static void getApplyInfo(final ResultCallback<CheckStatus> callback) {
        // Only the platform JSON is signed; a CheckStatus reaches the caller only on status "1",
        // other outcomes give (null, false).
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/setting/applyinfo.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<CheckStatus>() {
                    @Override
                    public void onResponse(CheckStatus result, int id) {
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * 上传视频秀（封面图和视频）
     */
    public static void uploadVideoShow(String videoId, File videoBitmapFile, File sourceFile, String duration, final ResultCallback<TUserVideoShow> callback) {
        // Multipart: videoId and the duration as videoSeconds go as form fields, the cover as
        // "icon" and the video as "video", with no sign. Only status "1" delivers the model.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/setting/uploadvideoshow.json")
                .addParams("platformInfo", PlatformPreference.getPlatformJsonString())
                .addParams("videoId", videoId)
                .addParams("videoSeconds", duration)
                .addFile("icon", videoBitmapFile.getName(), videoBitmapFile)
                .addFile("video", sourceFile.getName(), sourceFile)
                .build().execute(new ModelCallback<TUserVideoShow>() {
            @Override
            public void onResponse(TUserVideoShow uploadImage, int id) {
                if ("1".equals(uploadImage.getIsSucceed())) {
                    callback.onResult(uploadImage, false);
                } else {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });
    }


    /**
     * 上传语音自动回复
     */
    public static void sendVoiceAutoReply(String replyType, String recordSeconds, File recordFile, final ResultCallback<HostAutoReplyBean> callback) {
        // Multipart upload of the recording as "file" with replyType and the duration in a field
        // named audioSecond; no sign is added.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/setting/uploadAudioAutoReply.json")
                .addParams("platformInfo", PlatformPreference.getPlatformJsonString())
                .addParams("audioSecond", recordSeconds)
                .addParams("replyType", replyType)
                .addFile("file", recordFile.getName(), recordFile)
                .build().execute(new ModelCallback<HostAutoReplyBean>() {
            @Override
            public void onResponse(HostAutoReplyBean result, int id) {
                // Any parsed HostAutoReplyBean reaches the caller with flag false whatever its
                // status; only transport errors give null.
                callback.onResult(result, false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * 设置文字自动回复
     */
    public static void setAutoTextReply(String replyType, String textContent, ResultCallback<HostAutoReplyBean> callback) {
        // Signed text content + platform JSON + replyType follows the alphabetical header order.
        // The response is passed on without a status check, unlike getAutoTextReply, which filters
        // on "1".
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/setting/uploadTextAutoReply.json")
                .addParams("sign", ImageOptions.sign(textContent + PlatformPreference.getPlatformJsonString() + replyType))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("content", textContent)
                .addHeader("replyType", replyType)
                .build().execute(new ModelCallback<HostAutoReplyBean>() {
            @Override
            public void onResponse(HostAutoReplyBean result, int id) {
                callback.onResult(result, false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });

    }


    /**
     * 获取自动回复信息
     */
    public static void getAutoTextReply(ResultCallback<HostAutoReplyBean> callback) {
        // Only the platform JSON is signed; the bean reaches the caller on status "1" and every
        // other outcome gives (null, false).
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/setting/getHostAutoReply.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build().execute(new ModelCallback<HostAutoReplyBean>() {
            @Override
            public void onResponse(HostAutoReplyBean result, int id) {
                if ("1".equals(result.getIsSucceed())) {
                    callback.onResult(result, false);
                } else {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * 修改自动回复的使用状态
     */
    public static void updateAutoReplyStatus(String replyId, String useStatus, ResultCallback<BaseModel> callback) {
        // Signed text platform JSON + replyId + useStatus, matching header order platformInfo,
        // replyId, useStatus; reply "4" set to "1" signs the JSON followed by "41".
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/setting/updateAutoReplyStatus.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + replyId + useStatus))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("replyId", replyId)
                .addHeader("useStatus", useStatus)
                .build().execute(new ModelCallback<BaseModel>() {
            @Override
            public void onResponse(BaseModel result, int id) {
                if ("1".equals(result.getIsSucceed())) {
                    callback.onResult(result, false);
                } else {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * 通过聊天界面索要语音
     */
    public static void askForVoice(String recordSeconds, String giftId, File recordFile, final ResultCallback<BaseModel> callback) {
        // Multipart with the recording as "file", its duration as audioSeconds, the gift id and
        // fromType "2"; no sign. Statuses "1" and "-8" are both delivered with flag false.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/gift/askaudio.json")
                .addParams("platformInfo", PlatformPreference.getPlatformJsonString())
                .addParams("audioSeconds", recordSeconds)
                .addParams("giftId", giftId)
                .addParams("fromType", "2")
                .addFile("file", recordFile.getName(), recordFile)
                .build().execute(new ModelCallback<BaseModel>() {
            @Override
            public void onResponse(BaseModel result, int id) {
                if ("1".equals(result.getIsSucceed()) || "-8".equals(result.getIsSucceed())) {
                    callback.onResult(result, false);
                } else {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * 通过聊天界面索要视频
     */

    public static void askForVideo(String videoSeconds, String giftId, File videoFile, File videoBitFile, final ResultCallback<BaseModel> callback) {
        // Multipart with the video as "file" and its cover as "bitmapFile" plus duration, gift id
        // and fromType "2"; both files must be non-null for getName(). "1" and "-8" are both
        // delivered with flag false.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/gift/askvideo.json")
                .addParams("platformInfo", PlatformPreference.getPlatformJsonString())
                .addParams("videoSeconds", videoSeconds)
                .addParams("giftId", giftId)
                .addParams("fromType", "2")
                .addFile("file", videoFile.getName(), videoFile)
                .addFile("bitmapFile", videoBitFile.getName(), videoBitFile)
                .build().execute(new ModelCallback<BaseModel>() {
            @Override
            public void onResponse(BaseModel result, int id) {
                if ("1".equals(result.getIsSucceed()) || "-8".equals(result.getIsSucceed())) {
                    callback.onResult(result, false);
                } else {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });
    }


    /**
     * 获取昵称
     */
    public static void getNickName(final ResultCallback<NickName> callback) {
        // Only the platform JSON is signed; a NickName reaches the caller only on status "1".
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/sys/nickname.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build().execute(new ModelCallback<NickName>() {
            @Override
            public void onResponse(NickName result, int id) {
                if ("1".equals(result.getIsSucceed())) {
                    callback.onResult(result, false);
                } else {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * 上报用户活动标签（basetag 20，extendtag 1）及内容
     */
    public static void sendActiveTagContent(String userId, String content, final ResultCallback<BaseModel> callback) {
        // Sends basetag "20" and extendtag "1" with userId and content as headers and adds no
        // sign, unlike setUserActiveTag, which posts to the same endpoint with a sign and
        // caller-chosen tags.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/sys/useractivetag.json")
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("userId", userId)
                .addHeader("basetag", "20")
                .addHeader("extendtag", "1")
                .addHeader("content", content)
                .build().execute(new ModelCallback<BaseModel>() {
            @Override
            public void onResponse(BaseModel model, int id) {
                if ("1".equals(model.getIsSucceed())) {
                    callback.onResult(model, false);
                } else {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * 调整照片顺序
     */
    public static void reorderPhoto(String photoId, String targetIndex, final ResultCallback<BaseModel> callback) {
        // Signed text photoId + platform JSON + targetIndex follows header order photoId,
        // platformInfo, targetIndex; photo "12" moved to index "0" signs "12" + JSON + "0".
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/photo/reorderimage.json")
                .addParams("sign", ImageOptions.sign(photoId + PlatformPreference.getPlatformJsonString() + targetIndex))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("photoId", photoId)
                .addHeader("targetIndex", targetIndex)
                .build().execute(new ModelCallback<BaseModel>() {
            @Override
            public void onResponse(BaseModel model, int id) {
                if ("1".equals(model.getIsSucceed())) {
                    callback.onResult(model, false);
                } else {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * 修改主播价格
     */
    public static void updateHostPrice(String type, String price, final ResultCallback callback) {
        // Raw ResultCallback: the body text returns as an Object without a status check. Signed
        // text is platform JSON + price + type, matching header order platformInfo, price, type.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/setting/updatehostprice.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + price + type))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("price", price)
                .addHeader("type", type)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String result, int id) {
                callback.onResult((Object) result, false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * 初始化
     */
    public static void initApp(final ResultCallback callback) {
        // Only the platform JSON is signed; the raw body goes back as an Object with no status
        // check, and a transport error gives (null, false).
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/sys/init.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String result, int id) {
                callback.onResult((Object) result, false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });

    }

    /**
     * 获取开关信息
     */
    public static void getSwitchInfo(final ResultCallback<Switch> callback) {
        // Offline, a non-"1" status and a transport error all give the upload_fail text with flag
        // false, so this caller never sees flag true.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult(appContext.getString(R.string.upload_fail), false);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/sys/getswitchinfo.json").addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build().execute(new ModelCallback<Switch>() {
            @Override
            public void onResponse(Switch result, int id) {
                if ("1".equals(result.getIsSucceed())) {
                    callback.onResult(result, false);
                } else {
                    callback.onResult(appContext.getString(R.string.upload_fail), false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult(appContext.getString(R.string.upload_fail), false);
            }
        });
    }

    /**
     * 上传用户标签
     */
    public static void uploadUserTags(String usertags, final ResultCallback callback) {
        // Signed text is the platform JSON followed by the usertags string as given, matching
        // header order platformInfo, usertags.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/setting/uploadusertag.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + usertags))
                .addHeader("usertags", usertags)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                Log.e("AAAAAAA", "测试onSuccess: " + response);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Log.e("AAAAAAA", "测试onError: " + e.toString());
            }
        });
    }

    /**
     * 按内容和联系方式查找账号
     */
    public static void searchByContact(String content, String contact, final ResultCallback<BaseModel> callback) {
        // Signed text contact + content + platform JSON. Any parsed response is delivered with
        // flag false without a status check; a transport error gives load_fail.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/search/byaccount.json")
                .addParams("sign", ImageOptions.sign(contact + content + PlatformPreference.getPlatformJsonString()))
                .addHeader("content", content)
                .addHeader("contact", contact)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<BaseModel>() {
                    @Override
                    public void onResponse(BaseModel result, int id) {
                        callback.onResult(result, false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult(appContext.getString(R.string.load_fail), false);
                    }
                });
    }

    /**
     * Same endpoint as searchByContact but with an account header, read as UserDetailforOther. A
     * null or empty account becomes "", and the response is delivered unchecked.
     */
    public static void searchAccountDetail(String account, final ResultCallback<UserDetailforOther> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/search/byaccount.json")
                .addParams("sign", ImageOptions.sign((TextUtils.isEmpty(account) ? "" : account) + PlatformPreference.getPlatformJsonString()))
                .addHeader("account", TextUtils.isEmpty(account) ? "" : account)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<UserDetailforOther>() {
                    @Override
                    public void onResponse(UserDetailforOther result, int id) {
                        callback.onResult(result, false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult(appContext.getString(R.string.load_fail), false);
                    }
                });
    }

    /**
     * 模式切换
     */
    public static void toggleSwitch(final ResultCallback<BaseModel> callback) {
        // Offline passes the find_pwd_error text with flag true; online any parsed response goes
        // back unchecked, and a transport error gives that text with flag false.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult(appContext.getString(R.string.find_pwd_error), true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/user/switch.json").addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build().execute(new ModelCallback<BaseModel>() {
            @Override
            public void onResponse(BaseModel result, int id) {
                callback.onResult(result, false);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult(appContext.getString(R.string.find_pwd_error), false);
            }
        });
    }

    /**
     * Sends only the platformInfo header, without a sign parameter. Offline and all failure paths
     * give upload_fail with flag false; status "1" delivers the list.
     */
    public static void getDayHotUsers(final ResultCallback<SearchUserList> callback) {
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult(appContext.getString(R.string.upload_fail), false);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/search/bydayhot.json")
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<SearchUserList>() {
                    @Override
                    public void onResponse(SearchUserList result, int id) {
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult(appContext.getString(R.string.upload_fail), false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult(appContext.getString(R.string.upload_fail), false);
                    }
                });
    }

    /**
     * 设置用户活动标签
     */
    public static void setUserActiveTag(String userId, String remoteId, String basetag, String extendtag, ResultCallback<BaseModel> callback) {
        // Signed text basetag + extendtag + platform JSON + remoteId + userId follows header
        // order; tags "20" and "1", remote "5" and user "9" sign "201" + JSON + "59".
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/sys/useractivetag.json")
                .addParams("sign", ImageOptions.sign(basetag + extendtag + PlatformPreference.getPlatformJsonString() + remoteId + userId))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("remoteId", remoteId)
                .addHeader("userId", userId)
                .addHeader("basetag", basetag)
                .addHeader("extendtag", extendtag)
                .build().execute(new ModelCallback<BaseModel>() {
            @Override
            public void onResponse(BaseModel result, int id) {
                if ("1".equals(result.getIsSucceed())) {
                    callback.onResult(result, false);
                } else {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });

    }

    /**
     * 推送呼叫状态给对方
     */
    public static void callPush(String remoteId, String status, String callType, ResultCallback<BaseModel> callback) {
        // Signed text callType + platform JSON + remoteId + status, with a null or empty remoteId
        // as ""; callType "1", remote "88" and status "2" sign "1" + JSON + "882".
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/chat/callpush.json")
                .addParams("sign", ImageOptions.sign(callType + PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(remoteId) ? "" : remoteId) + status))
                .addHeader("remoteId", TextUtils.isEmpty(remoteId) ? "" : remoteId)
                .addHeader("status", status)
                .addHeader("callType", callType)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build().execute(new ModelCallback<BaseModel>() {
            @Override
            public void onResponse(BaseModel result, int id) {
                if ("1".equals(result.getIsSucceed())) {
                    callback.onResult(result, false);
                } else {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * 发起呼叫
     */
    public static void callDial(String callType, String remoteUid, String fromType, final ResultCallback<PurchaseHowMoneyDionmads> callback) {
        // Signed text is callType + platform JSON + remoteUid, while remoteUid, fromType and
        // callType all go out as headers.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/chat/calldial.json")
                .addParams("sign", ImageOptions.sign(callType + PlatformPreference.getPlatformJsonString() + remoteUid))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("remoteUid", remoteUid)
                .addHeader("fromType", fromType)
                .addHeader("callType", callType)
                .build().execute(new ModelCallback<PurchaseHowMoneyDionmads>() {
            @Override
            public void onResponse(PurchaseHowMoneyDionmads result, int id) {
                // The two conditions test the same status with opposite outcomes, so exactly one
                // onResult call runs: the model on "1", (null, false) otherwise.
                if ("1".equals(result.getIsSucceed())) callback.onResult(result, false);
                if (!"1".equals(result.getIsSucceed())) {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception exception, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * 接听呼叫
     */
    public static void callAnswer(String callType, String remoteUid, String fromType, final ResultCallback<PurchaseHowMoneyDionmads> callback) {
        // Here fromType is part of the signed text, giving callType + fromType + platform JSON +
        // remoteUid; type "1", from "2" and uid "30" sign "12" + JSON + "30".
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/chat/callanswer.json")
                .addParams("sign", ImageOptions.sign(callType + fromType + PlatformPreference.getPlatformJsonString() + remoteUid))
                .addHeader("remoteUid", String.valueOf(remoteUid))
                .addHeader("callType", callType)
                .addHeader("fromType", fromType)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build().execute(new ModelCallback<PurchaseHowMoneyDionmads>() {
            @Override
            public void onResponse(PurchaseHowMoneyDionmads result, int id) {
                // As in callDial, the paired conditions make exactly one onResult call per
                // response.
                if ("1".equals(result.getIsSucceed())) callback.onResult(result, false);
                if (!"1".equals(result.getIsSucceed())) {
                    callback.onResult((String) null, false);
                }
            }

            @Override
            public void onError(Call call, Exception exception, int id) {
                callback.onResult((String) null, false);
            }
        });
    }

    /**
     * 视频呼叫
     */
    public static void callVideo(final ResultCallback<CallVideo> callback) {
        // Only the platform JSON is signed; a CallVideo reaches the caller on status "1",
        // otherwise (null, false).
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/chat/callvideo.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<CallVideo>() {
                    @Override
                    public void onResponse(CallVideo result, int id) {
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * 获取信令 key
     */
    public static void getSignalingKey(final ResultCallback<AgoraToken> callback) {
        // Only the platform JSON is signed; the AgoraToken is handed back only on status "1".
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/sys/getsignalingkey.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<AgoraToken>() {
                    @Override
                    public void onResponse(AgoraToken result, int id) {
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * 获取频道 key
     */
    public static void getChannelKey(String channelName, final ResultCallback<AgoraChannelKey> callback) {
        // A null or empty channel name becomes "" in both the channel header and the signed text,
        // which begins with the name: "room1" signs "room1" + platform JSON.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/sys/getchannelkey.json")
                .addParams("sign", ImageOptions.sign((TextUtils.isEmpty(channelName) ? "" : channelName) + PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("channel", TextUtils.isEmpty(channelName) ? "" : channelName)
                .build()
                .execute(new ModelCallback<AgoraChannelKey>() {
                    @Override
                    public void onResponse(AgoraChannelKey result, int id) {
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * 断开通话
     *
     * @param remoteUid 被叫方id
     * @param localUid  主叫方id
     */
    public static void closeCall(String remoteUid, String localUid, final ResultCallback<VideoStop> callback) {
        // Signed text localUid + platform JSON + remoteUid with each id turned from null or empty
        // into ""; with both ids empty only the platform JSON is signed.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/chat/callclose.json")
                .addParams("sign", ImageOptions.sign((TextUtils.isEmpty(localUid) ? "" : localUid) + PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(remoteUid) ? "" : remoteUid)))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("remoteUid", TextUtils.isEmpty(remoteUid) ? "" : remoteUid)
                .addHeader("localUid", TextUtils.isEmpty(localUid) ? "" : localUid)
                .build()
                .execute(new ModelCallback<VideoStop>() {
                    @Override
                    public void onResponse(VideoStop result, int id) {
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * 通话心跳
     */
    public static void sendCallHeartbeat(String remoteId, final ResultCallback<VideoHeartBeat> callback) {
        // Signs platform JSON + remoteUid with an empty id as ""; only status "1" delivers the
        // VideoHeartBeat, every other outcome gives (null, false).
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/chat/callheartbeat.json")
                .addParams("sign", ImageOptions.sign(PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(remoteId) ? "" : remoteId)))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("remoteUid", TextUtils.isEmpty(remoteId) ? "" : remoteId)
                .build()
                .execute(new ModelCallback<VideoHeartBeat>() {
                    @Override
                    public void onResponse(VideoHeartBeat result, int id) {
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        callback.onResult((String) null, false);
                    }
                });

    }


    /**
     * 批量呼叫
     */
    public static void sendMassCallMsg(String callType, final ResultCallback<SendVideoOrVoice> callback) {
        // Signed text is callType + platform JSON, matching header order callType, platformInfo;
        // only status "1" delivers the model.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/chat/sendmasscallmsg.json").addParams("sign", ImageOptions.sign(callType + PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("callType", callType)
                .build()
                .execute(new ModelCallback<SendVideoOrVoice>() {
                    @Override
                    public void onResponse(SendVideoOrVoice result, int id) {
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });

    }


    /**
     * 拒绝呼叫
     */
    public static void barCall(String localUid, String remoteUid, final ResultCallback<VideoStop> callback) {
        // Signed text localUid + platform JSON + remoteUid with the ids used as given. Any parsed
        // response reaches the caller with flag false without a status check.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/chat/callbarring.json").addParams("sign", ImageOptions.sign(localUid + PlatformPreference.getPlatformJsonString() + remoteUid))
                .addHeader("localUid", localUid)
                .addHeader("remoteUid", remoteUid)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<VideoStop>() {
                    @Override
                    public void onResponse(VideoStop result, int id) {
                        callback.onResult(result, false);
                    }

                    @Override
                    public void onError(Call call, Exception exception, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }

    /**
     * 获取批量呼叫的信息
     */
    public static void getMassCallMsg(String callType, final ResultCallback<SendVideoOrVoiceHostInfor> callback) {
        // Same signed text as sendMassCallMsg, callType + platform JSON, against the fetch
        // endpoint; only status "1" delivers the model.
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/chat/getmassmsg.json")
                .addParams("sign", ImageOptions.sign(callType + PlatformPreference.getPlatformJsonString()))
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .addHeader("callType", callType)
                .build()
                .execute(new ModelCallback<SendVideoOrVoiceHostInfor>() {
                    @Override
                    public void onResponse(SendVideoOrVoiceHostInfor result, int id) {
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onResult((String) null, false);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }


    /**
     * 视频广场
     */
    public static void getVideoSquare(String pageIndex, String pageSize, final ResultCallback<VideoSquareList> callback) {
        // Both paging values are Strings, so page "1" with size "20" signs "120" + platform JSON.
        // Any parsed response is delivered unchecked with flag false; only a transport error gives
        // (null, false).
        if (!NetUtil.isNetworkAvailable(appContext)) {
            callback.onResult((String) null, true);
            return;
        }
        prepareRequest();
        HttpClient.post().url("http://api.example:9092/apolloplatform/search/videosquare.json")
                .addParams("sign", ImageOptions.sign(pageIndex + pageSize + PlatformPreference.getPlatformJsonString()))
                .addHeader("pageNum", pageIndex)
                .addHeader("pageSize", pageSize)
                .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                .build()
                .execute(new ModelCallback<VideoSquareList>() {
                    @Override
                    public void onResponse(VideoSquareList result, int id) {
                        callback.onResult(result, false);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onResult((String) null, false);
                    }
                });
    }
}
