/*
 * Launch screen that gets the app ready and then sends the user to the next screen. onCreate first
 * stores device and platform details in preferences, then registers the install with the server if
 * that has not been done, then checks runtime permissions. When every permission is granted it
 * logs in with the saved account and password. The static onLoggedIn is also called by the login
 * screen. It saves the returned profile, bean and host data, then chooses among registration,
 * profile completion, login and main screens. Preference classes carry state between these steps
 * and the later screens.
 */
package com.ellarex.jimoyue.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.common.ImageOptions;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.BaseModel;
import com.ellarex.jimoyue.data.model.HostInfo;
import com.ellarex.jimoyue.data.model.Login;
import com.ellarex.jimoyue.data.model.PlatformInfo;
import com.ellarex.jimoyue.data.model.UserBase;
import com.ellarex.jimoyue.data.model.UserBean;
import com.ellarex.jimoyue.data.model.UserDetail;
import com.ellarex.jimoyue.data.preference.AnchorPreference;
import com.ellarex.jimoyue.data.preference.BeanPreference;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.ellarex.jimoyue.data.preference.PlatformPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.event.FinishEvent;
import com.ellarex.jimoyue.ui.login.LoginActivity;
import com.ellarex.jimoyue.ui.main.MainActivity;
import com.ellarex.jimoyue.ui.register.CompleteInfoActivity;
import com.ellarex.jimoyue.ui.register.FirstPageActivity;
import com.ellarex.library.util.AppUtils;
import com.ellarex.library.util.ActivityNavigator;
import com.ellarex.library.util.ToastHelper;
import com.ellarex.library.permission.PermissionCallback;
import com.ellarex.library.permission.PermissionChecker;
import com.ellarex.library.permission.PermissionItem;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends Activity {
    /**
     * Returns the permissions that are not yet granted, in the order they were passed; the list is
     * empty when all are granted or none are given.
     */
    public static List<String> getDeniedPermissions(Activity activity, String... permissions){
        List<String> toApplyList = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED) {
                toApplyList.add(perm);
            }
        }
        return toApplyList;
    }

    private void autoLogin() {
        String userName = UserPreference.getAccount();
        String password = UserPreference.getPassword();
        // If either saved value is empty, no network call is made and the user goes straight to
        // the first page.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            ActivityNavigator.getInstance().startActivity(this, FirstPageActivity.class);
            finish();
        } else {
            // A successful result goes to onLoggedIn. Any failure, whether a network error or a
            // server message, sends the user to the first page and closes the splash.
            ServerApi.login(userName, password, new ResultCallback<Login>() {
                @Override
                public void onResult(Login result, boolean isEmptyOrNotEnough) {
                    onLoggedIn(SplashActivity.this, result);
                }

                @Override
                public void onResult(String msg, boolean isNetworkError) {
                    ActivityNavigator.getInstance().startActivity(SplashActivity.this, FirstPageActivity.class);
                    finish();
                }
            });
        }
    }

    /**
     * 保存登录结果，进入下一个页面并关闭 activity；登录页登录成功后也走这里
     */
    public static void onLoggedIn(Activity activity, Login result) {
        UserDetail detail = result.getUserDetail();
        if (detail == null || detail.getUserBase() == null) {
            // 没有用户资料：启动页按登录失败进入首页，登录页留在原处
            if (activity instanceof SplashActivity) {
                ActivityNavigator.getInstance().startActivity(activity, FirstPageActivity.class);
                activity.finish();
            }
            return;
        }
        UserBase base = detail.getUserBase();
        if (base != null) {
            UserPreference.saveUserInfo(base);
        }
        // Bean and host info are optional; each is saved only if present.
        UserBean bean = detail.getUserBean();
        if (bean != null) {
            BeanPreference.saveUserBean(bean);
        }
        HostInfo host = detail.getHostInfo();
        if (host != null) {
            AnchorPreference.saveHostInfo(host);
        }
        // An empty value leaves the stored VIP flag as it was. Otherwise "30" gives VIP true, "-1"
        // gives true and "0" gives false. A non-numeric string makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(detail.getVipDays())) {
            int vipDays = Integer.parseInt(detail.getVipDays());
            UserPreference.setVip(vipDays > 0 || vipDays == -1);
        }
        // Only gender 0 combined with age 0 leads to profile completion, after FinishEvent is
        // posted to EventBus subscribers. For example, gender 0 with age 25, or any nonzero
        // gender, goes to navigateAfterLogin.
        if (base.getGender() == 0) {
            if (base.getAge() == 0) {
                EventBus.getDefault().post(new FinishEvent());
                ActivityNavigator.getInstance().startActivity(activity, CompleteInfoActivity.class);
                activity.finish();
            } else {
                navigateAfterLogin(activity, result.getMsg());
            }
        } else {
            navigateAfterLogin(activity, result.getMsg());
        }
    }

    /**
     * Posts the navigation to the UI thread, whichever thread calls onLoggedIn.
     */
    private static void navigateAfterLogin(final Activity activity, final String msg) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Priority: the exit-from-login flag opens LoginActivity. Otherwise a register
                // sign shows the server message and opens MainActivity, and without one
                // CompleteInfoActivity opens. The activity is finished in every branch.
                if (UserPreference.isExitFromLoginView()) {
                    ActivityNavigator.getInstance().startActivity(activity, LoginActivity.class);
                } else {
                    if (UserPreference.isRegisterSign()) {
                        ToastHelper.show(activity,msg);
                        ActivityNavigator.getInstance().startActivity(activity, MainActivity.class);
                    } else {
                        ActivityNavigator.getInstance().startActivity(activity, CompleteInfoActivity.class);
                    }
                }
                activity.finish();
            }
        });

    }

    /**
     * The server is called only while the activated flag is unset. A failure leaves the flag
     * unset, so the next launch tries again.
     */
    private void activate() {
        if (!UserPreference.isActivated()) {
            ServerApi.activateClient(new ResultCallback<BaseModel>() {
                @Override
                public void onResult(BaseModel result, boolean isEmptyOrNotEnough) {
                    UserPreference.markActivated();
                }

                @Override
                public void onResult(String msg, boolean isNetworkError) {

                }
            });
        }
    }

    /**
     * Runs synchronously in onCreate before any server call is started. Both pid and imsi receive
     * the Android ID. Only the exact country string "China" changes fid and the stored country ID;
     * other countries leave them untouched.
     */
    private void collectPlatformInfo() {
        PlatformInfo info = new PlatformInfo();
        info.setW(String.valueOf(AppUtils.getScreenWidth(this)));
        info.setH(String.valueOf(AppUtils.getScreenHeight(this)));
        info.setVersion(AppUtils.getVersionName(this));
        info.setPhonetype(Build.MODEL);
        info.setSystemVersion(Build.VERSION.RELEASE);
        info.setPlatform("2");
        info.setProduct("3");
        info.setPid(getAndroidId());
        info.setImsi(getAndroidId());
        info.setCountry(ImageOptions.getCountry());
        info.setLanguage(ImageOptions.getLanguage());
        info.setNetType(getNetworkType());
        info.setMobileIP(getLocalIp());
        info.setRelease(String.valueOf(AppUtils.getVersionCode(this)));
        String country = ImageOptions.getCountry();
        if (!TextUtils.isEmpty(country)) {
            if (country.equals("China")) {
                info.setFid("");
                UserPreference.setCountryId("171");
            }
        }
        PlatformPreference.setPlatformInfo(info);

        // The stored values are pixel counts multiplied by density. For example, 1080 px at
        // density 3.0 stores 3240.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        float density = dm.density;
        int screenWidthDip = (int) (screenWidth * density);
        int screenHeightDip = (int) (screenHeight * density);
        DataPreference.saveScreenWidth(screenWidthDip);
        DataPreference.saveScreenHeight(screenHeightDip);
    }

    private String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns "" when there is no active network, on Wi-Fi, or when a mobile network has no extra
     * info. A mobile network gets a code from its APN name.
     */
    private String getNetworkType() {
        String strNetworkType = "";

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return strNetworkType;
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return strNetworkType;
        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            // For a mobile network the extra info holds the APN name. Matching is exact and
            // case-sensitive, so "CMNET" would not match "cmnet".
            String apnName = networkInfo.getExtraInfo();
            if (apnName == null) {
                return strNetworkType;
            }

            // Map the mobile APN name to the server's network type code
            if (apnName.equals("")) {
                strNetworkType = "3";
            } else if (apnName.equals("cmnet")) {
                strNetworkType = "4";
            } else if (apnName.equals("ctnet")) {
                strNetworkType = "5";
            } else if (apnName.equals("ctwap")) {
                strNetworkType = "6";
            } else if (apnName.equals("")) {
                strNetworkType = "7";
            } else if (apnName.equals("")) {
                strNetworkType = "8";
            } else if (apnName.equals("uniwap")) {
                strNetworkType = "9";
            } else if (apnName.equals("uninet")) {
                strNetworkType = "10";
            }
        }

        // Example: APN "uninet" gives "10", and an APN not listed stays "".
        return strNetworkType;
    }

    /**
     * 获取手机本地IP地址
     */
    private String getLocalIp() {
        // Walks every interface and address in enumeration order and returns the first IPv4
        // address that is not a loopback. IPv6 addresses are skipped. If none is found or an
        // exception is thrown, it returns "".
        String strIp = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface item = en.nextElement();
                for (Enumeration<InetAddress> enIp = item.getInetAddresses(); enIp
                        .hasMoreElements(); ) {

                    InetAddress inetAddress = enIp.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet4Address) {
                            strIp = inetAddress.getHostAddress();
                            return strIp;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return strIp;
    }

    /**
     * If nothing is denied, the dialog is skipped and login starts at once. Otherwise the checker
     * is given all five permissions with their labels and icons, not just the denied ones. Only
     * onAllGranted continues to login, and cancelling closes the splash.
     */
    public void checkPermissionsAndStart(Activity activity){
        List<String> permissionList = getDeniedPermissions(activity,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        if (permissionList == null || permissionList.size() <= 0){
            autoLogin();
        } else {
            PermissionChecker.getInstance(this)
                    .addPermission(new PermissionItem(Manifest.permission.READ_PHONE_STATE, getString(R.string.permission_phone), R.drawable.phone_permission))
                    .addPermission(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_write_file), R.drawable.write_permission))
                    .addPermission(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE, getString(R.string.permission_read_file), R.drawable.read_permission))
                    .addPermission(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.permission_camera), R.drawable.camera_permission))
                    .addPermission(new PermissionItem(Manifest.permission.RECORD_AUDIO, getString(R.string.permission_record), R.drawable.voice_permission))
                    .checkPermissions(new PermissionCallback() {
                        @Override
                        public void onAllGranted() {
                            autoLogin();
                        }

                        @Override
                        public void onDenied(String permission, int position) {

                        }

                        @Override
                        public void onCancelled() {
                            finish();
                        }

                        @Override
                        public void onGranted(String permission, int position) {

                        }
                    });
         }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the app icon is tapped again while the app's task already exists, this extra splash
        // closes and the existing task shows instead.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        setContentView(R.layout.activity_splash);

        // Platform info is stored before activation and the permission check start. Login can only
        // begin from the permission check.
        collectPlatformInfo();
        activate();
        checkPermissionsAndStart(this);
    }
}
