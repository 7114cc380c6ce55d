/*
 * Runs a 120-second countdown for the invite screen, with its start time kept in DataPreference,
 * so reopening the screen resumes the same countdown instead of starting over. A stored 0 means no
 * countdown is running. Both timers tick once a second, update the view, allow hang-up in the last
 * minute and mirror the see-video flag. Setting the stored time to 0 from outside ends a running
 * timer on its next tick, while a natural finish resets it to 0, shows the timeout and closes the
 * screen. The presenter also starts a mass call and shows the price for a call type.
 */
package com.ellarex.jimoyue.ui.video.call;

import android.content.Context;
import android.os.CountDownTimer;

import com.ellarex.jimoyue.R;
import com.ellarex.jimoyue.data.api.ResultCallback;
import com.ellarex.jimoyue.data.api.ServerApi;
import com.ellarex.jimoyue.data.model.SendVideoOrVoice;
import com.ellarex.jimoyue.data.preference.AnchorPreference;
import com.ellarex.jimoyue.data.preference.DataPreference;
import com.ellarex.jimoyue.data.preference.UserPreference;
import com.ellarex.jimoyue.ui.video.contract.InviteContract;

public class InviteCountdownPresenter {

    private Context context;
    private InviteContract.InviteView view;
    /**
     * Timer for a fresh start; resumedTimer is used instead when a saved start is still within 120
     * seconds.
     */
    private CountDownTimer countdownTimer;
    private CountDownTimer resumedTimer;

    public InviteCountdownPresenter(InviteContract.InviteView view) {
        this.view = view;
        this.context = view.getContext();
    }

    public void startCountdown() {
        long time = DataPreference.getCountdownStartTime();
        if (time == 0) { // 首次开始倒计时
            // The start time is saved before the timer runs, so a later startCountdown can compute
            // the time left.
            DataPreference.saveCountdownStartTime(System.currentTimeMillis());
            countdownTimer = new CountDownTimer(120 * 1000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    view.updateCountdown(millisUntilFinished);
                    // Hang-up is enabled on every tick in the last 60 s, not just once.
                    if (millisUntilFinished <= 60 * 1000) {
                        view.enableHangUp();
                    }
                    if (DataPreference.getCountdownStartTime() == 0) { // 保存的开始时间已被清零
                        // onFinish is called directly to run the end steps, then cancel stops
                        // further ticks; onFinish itself writes 0 again and closes the screen.
                        countdownTimer.onFinish();
                        countdownTimer.cancel();
                        DataPreference.saveNoSeeVideo(true);
                    }
                    view.setSeeVideo(DataPreference.getIsSeeVideo());
                }

                @Override
                public void onFinish() {
                    DataPreference.saveCountdownStartTime(0);
                    view.showTimeout();
                    view.closeScreen();
                    DataPreference.saveNoSeeVideo(true);
                }
            };
            countdownTimer.start();
        } else { // 按保存的开始时间继续倒计时
            // Example: started 45 s ago, so diff is 45000 and the timer runs for 75000 ms. A start
            // 120 s ago or more has expired, so the countdown starts again.
            long diff = System.currentTimeMillis() - time;
            if (!isCountdownRunning()) { // 已超时：重新开始
                DataPreference.saveCountdownStartTime(0);
                // After the reset, the recursive call takes the fresh-start branch, so it recurses
                // only once.
                startCountdown();
            } else { // 还未超时，发起resumedTimer
                // isCountdownRunning just found a later diff below 120000, so this earlier diff is
                // too, and the duration stays above 0.
                resumedTimer = new CountDownTimer(120 * 1000 - diff, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        view.updateCountdown(millisUntilFinished);
                        if (millisUntilFinished <= 60 * 1000) {
                            view.enableHangUp();
                        }
                        if (DataPreference.getCountdownStartTime() == 0) {
                            // This is the same early end as in the fresh timer: the stored time
                            // was cleared elsewhere.
                            resumedTimer.onFinish();
                            resumedTimer.cancel();
                            DataPreference.saveNoSeeVideo(true);
                        }
                        view.setSeeVideo(DataPreference.getIsSeeVideo());
                    }

                    @Override
                    public void onFinish() {
                        DataPreference.saveCountdownStartTime(0);
                        view.showTimeout();
                        view.closeScreen();
                        DataPreference.saveNoSeeVideo(true);
                    }
                };
                resumedTimer.start();
            }
        }
    }

    /**
     * 保存的开始时间在 120 秒之内：上一轮倒计时还在进行
     */
    public boolean isCountdownRunning() {
        long diff = System.currentTimeMillis() - DataPreference.getCountdownStartTime();
        // A stored 0, a time in the future, or a start 120 s or more ago gives false; a start 119
        // s ago gives true.
        return diff >= 0 && diff < 120 * 1000;
    }

    /**
     * 主播向用户群发通话邀请（type 1 视频，2 语音）；接通后通话页关闭本页
     */
    public void sendMassCall(String type) {
        // The mass-call state is set to 1 before the request and is not reset here on failure.
        UserPreference.setMassCallState(1);
        ServerApi.sendMassCallMsg(type, new ResultCallback<SendVideoOrVoice>() {
            @Override
            public void onResult(SendVideoOrVoice result, boolean isEmptyOrNotEnough) {
            }

            @Override
            public void onResult(String msg, boolean isNetworkError) {
                // Only failures reach the view: a network error shows the network tip, and any
                // other error shows the call-failed tip.
                view.showMessage(context.getString(isNetworkError ? R.string.tip_network_error : R.string.call_fail));
            }
        });
    }

    /**
     * 更新语音或视频价格
     *
     * @param type 通话类型：1为视频；其他为语音
     */
    public void updatePrice(String type) {
        // The video price is shown as stored, while the audio price goes through String.valueOf.
        // type must not be null.
        if (type.equals("1")) {
            view.showPrice(AnchorPreference.getPrice());
        } else {
            view.showPrice(String.valueOf(AnchorPreference.getAudioPrice()));
        }
    }
}
