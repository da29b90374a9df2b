/*
 * Detects a shake of the phone with the accelerometer, then vibrates, wobbles an image and asks
 * the server for a match, showing the result in a dialog that can open a chat. The sensor listener
 * is registered in onResume and removed in onPause. A strong sample sets the isShake guard, and a
 * short thread posts START_SHAKE to MyHandler on the main thread. The handler runs the vibration,
 * animation and request, then posts END_SHAKE 2000 ms later to clear the guard and the animation.
 * onDestroy dismisses the dialog, cancels tagged requests and drops pending messages.
 */
package com.talnotix.liaoliaoba.ui.luck;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.tormeria.ApiPaths;
import com.tormeria.Logger;
import com.netease.nim.demo.session.SessionHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.talnotix.liaoliaoba.R;
import com.talnotix.liaoliaoba.net.ApiClient;
import com.talnotix.liaoliaoba.net.ResponseCallback;
import com.talnotix.liaoliaoba.ui.discover.view.ShakeActivity;
import com.talnotix.liaoliaoba.wdiget.dialog.LuckShakeDialog;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class LuckShakeFragment extends TFragment implements SensorEventListener{

    /**
     * Looked up again on every onResume and stays null until the first resume, which is why
     * onPause checks it before unregistering.
     */
    private SensorManager mSensorManager;
    private Sensor mAccelerometerSensor;

    private ImageView ivShake;
    /**
     * Message codes for MyHandler: START_SHAKE runs the shake effects and the request, and
     * END_SHAKE, posted 2000 ms later from that branch, ends the shake.
     */
    private static final int START_SHAKE = 1;
    private static final int END_SHAKE = 3;
    /**
     * Only one dialog is kept: each new response dismisses the one still showing before replacing
     * it.
     */
    private LuckShakeDialog shakeDialog;
    private MyHandler mHandler;
    private Vibrator mVibrator;
    //是否已经摇动
    private boolean isShake = false;
    /**
     * Filled from the Shakeinfo object of the latest successful LUCK_SHAKE response and handed to
     * the dialog built from it.
     */
    private String userid,nickname,dispaly;

    /**
     * Static entry point that opens ShakeActivity rather than showing this fragment directly.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ShakeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The handler is created here, on the main thread, so its messages run on the thread that owns
     * the views; the vibrator is fetched once and reused for each shake.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_luck_shake, viewGroup, false);
        initView(view);
        mHandler = new MyHandler(this);
        mVibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        return view;
    }

    private void initView(View view) {
        ivShake = view.findViewById(R.id.iv_shake);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener lives from onResume to onPause. Without an accelerometer no listener is
        // registered, and shakes never fire.
        mSensorManager = (SensorManager)getActivity().getSystemService(Context.SENSOR_SERVICE);
        if(mSensorManager == null){
            return;
        }
        // 获取加速度传感器
        mAccelerometerSensor = mSensorManager.getDefaultSensor(
                Sensor.TYPE_ACCELEROMETER);
        if(mAccelerometerSensor != null) {
            // 注册传感器监听器
            mSensorManager.registerListener(this,mAccelerometerSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * Unregisters before super.onPause so no sensor events reach the fragment while it is in the
     * background; the null check covers a resume that found no sensor service.
     */
    @Override
    public void onPause() {
        if(mSensorManager != null){
            // 取消监听器
            mSensorManager.unregisterListener(this);
        }
        super.onPause();
    }

    /**
     * Runs for each accelerometer sample at SENSOR_DELAY_UI rate; only the first strong sample
     * after a reset starts a shake.
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // 获取到的类型的Sensor.TYPE_ACCELEROMETER,就是我们需要的加速度感应器
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
            float[] values = sensorEvent.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];

            // Values are in m/s² and include gravity, so a phone at rest reads about 9.8 on one
            // axis; only a jolt that pushes a single axis past 17 counts as a shake.
            if (Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17  ) {
                // isShake is set before the thread starts, so further strong samples from the same
                // motion are ignored until END_SHAKE or the end of the animation clears it.
                if(!isShake){
                    isShake = true;
                    // The thread only logs and posts START_SHAKE; the real work runs in MyHandler
                    // on the main thread, where the views can be touched.
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            Logger.getInstance().log("onSensorChanged: 摇动");
                            //发送消息
                            mHandler.obtainMessage(START_SHAKE).sendToTarget();
                        }
                    }.start();
                }
            }
        }
    }

    /**
     * Accuracy changes are ignored, and the threshold test uses raw values whatever their
     * accuracy.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * Posts an empty JSON body to LUCK_SHAKE, passing the fragment as the first argument;
     * onDestroy cancels OkGo requests tagged with this fragment.
     */
    private void searchPerson() {
        ApiClient.getInstance().postJson(this, ApiPaths.LUCK_SHAKE, new JSONObject(), new ResponseCallback() {
            @Override
            protected void onSuccess(String response) {
                try {
                    // getJSONObject throws JSONException when Shakeinfo is absent, and the catch
                    // below only prints it, so no dialog appears; the optString calls instead give
                    // an empty string for a missing key.
                    JSONObject jsonObject = new JSONObject(response).getJSONObject("Shakeinfo");
                    userid = jsonObject.optString("Userid");
                    nickname = jsonObject.optString("Nickname");
                    dispaly = jsonObject.optString("Dispaly");
                    // Dismissing first keeps a second shake from stacking a new dialog on top of
                    // the old one.
                    if(shakeDialog != null && shakeDialog.isShowing()){
                        shakeDialog.dismiss();
                    }
                    shakeDialog = new LuckShakeDialog(getContext(),userid, nickname,dispaly);
                    shakeDialog.setOnItemClick(new LuckShakeDialog.OnItemClick() {
                        @Override
                        public void send(String uid) {
                            // The chat account is the returned user id with the prefix bingo, so
                            // Userid 123 opens a session with bingo123; the dialog closes once the
                            // session is started.
                            SessionHelper.startP2PSession(getContext(), "bingo" + uid);
                            shakeDialog.dismiss();
                        }
                    });
                    shakeDialog.show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors and cached replies are ignored, so a failed request leaves no dialog and no
            // message.
            @Override
            protected void onError(String message) {

            }

            @Override
            protected void onCache(String response) {

            }
        });
    }

    /**
     * The dialog is dismissed first so it is not left on a window that is going away, then
     * requests are cancelled before the handler queue is cleared.
     */
    @Override
    public void onDestroy() {
        if(shakeDialog != null && shakeDialog.isShowing()) {
            shakeDialog.dismiss();
        }
        OkGo.getInstance().cancelTag(this);
        // Drops a pending END_SHAKE, so the handler no longer holds this fragment or acts on it.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Static, so it holds no implicit reference to the fragment; handleMessage works on the
     * fragment captured when the handler was built in onCreateView.
     */
    private static class MyHandler extends Handler {
        private LuckShakeFragment shakeFragment;
        private WeakReference<LuckShakeFragment> mReference;

        public MyHandler(LuckShakeFragment fragment) {
            mReference = new WeakReference<>(fragment);
            if (mReference != null) {
                shakeFragment = mReference.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_SHAKE:
                    // Vibrates for 300 ms, starts the image animation and sends the request
                    // together, then queues END_SHAKE 2000 ms later; no new shake can begin until
                    // isShake is reset.
                    shakeFragment.mVibrator.vibrate(300);
                    shakeFragment.startAnimation();
                    shakeFragment.searchPerson();
                    // 发送一条空消息, 相当于摇动两秒之后表示摇动结束
                    Message message = new Message();
                    message.what = END_SHAKE;
                    sendMessageDelayed(message, 2000);
                    break;
                case END_SHAKE:
                        // Resets the guard and stops any animation still running, so the next
                        // strong sample can trigger again.
                        shakeFragment.isShake = false;
                    shakeFragment.clearAllAnimation();
                    break;
                default:
                    break;
            }
        }
    }

    private void clearAllAnimation() {
        ivShake.clearAnimation();
    }

    /**
     * Builds a side-to-side wobble of ivShake from three translations that run back to back, each
     * lasting 300 ms; their start offsets of 0, 300 and 600 give one pass of 900 ms.
     */
    private void startAnimation() {
        AnimationSet animationSet = new AnimationSet(true); // 传入true,表示各个动画使用Interpoloat

        // 第一个动画: 从手机中间向左移动
        TranslateAnimation leftMoveAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -0.5f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        // RELATIVE_TO_SELF fractions are of the image's own width, so -0.5f moves it half its
        // width to the left, for example 40 px for an image 80 px wide.
        leftMoveAnim.setDuration(300);

        // 第二个动画: 从左向右移动
        TranslateAnimation rightMoveAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        rightMoveAnim.setDuration(300);
        // The start offset makes this step begin as the left move ends, sweeping the image from
        // half a width left to half a width right.
        rightMoveAnim.setStartOffset(300);

        // 第三个动画: 从右向中间移动
        TranslateAnimation centerMoveAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        centerMoveAnim.setDuration(300);
        // Starts at 600 ms, after the first two 300 ms steps, and brings the image back to its
        // resting position.
        centerMoveAnim.setStartOffset(600);

        animationSet.addAnimation(leftMoveAnim);
        animationSet.addAnimation(rightMoveAnim);
        animationSet.addAnimation(centerMoveAnim);
        animationSet.setRepeatCount(1);

        ivShake.startAnimation(animationSet);

        // getAnimation returns the set just started, so the listener attaches to it; its end also
        // clears isShake, which may re-arm shaking before END_SHAKE arrives.
        ivShake.getAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isShake = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
