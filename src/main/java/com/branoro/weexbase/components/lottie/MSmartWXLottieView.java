/*
 * Wraps an MLottieAnimationView as a Weex component. The data and dataUrl properties load an
 * animation and leave it paused, and repeatCount and loop both write the view's repeat count.
 * updateProperties keeps only dataUrl when both sources are given, lets the superclass apply the
 * props, then plays if autoPlay is on. runAPI lets scripts play, pause, resume or stop the view by
 * name.
 */
package com.branoro.weexbase.components.lottie;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Component(lazyload = false)
public class MSmartWXLottieView extends WXComponent<MLottieAnimationView> {

    /**
     * Defaults to true and persists between updates, so an update that omits autoPlay keeps the
     * last value.
     */
    public boolean autoPlay = true;

    public MSmartWXLottieView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected MLottieAnimationView initComponentHostView(@NonNull Context context) {
        MLottieAnimationView lottieView = new MLottieAnimationView(context);
        return lottieView;
    }

    @Override
    public void updateProperties(Map<String, Object> props) {
        if (props.containsKey("data") && props.containsKey("dataUrl")) {
            props.remove("data");
        }
        super.updateProperties(props);
        if (props.containsKey("autoPlay")) {
            Object autoPlayTmp = props.get("autoPlay");
            // Only the string "true" enables it; a Boolean true or any other value turns it off.
            autoPlay = "true".equals(autoPlayTmp);
        }
        // Runs after the superclass has applied the props, so a pause from the loading setters
        // does not undo it; it also runs on updates that change unrelated props.
        if(autoPlay) {
            MLottieAnimationView lottieAnimationView =  getHostView();
            lottieAnimationView.playAnimation();
        }
    }

    @WXComponentProp(name = "dataUrl")
    public void setDataUrl(String data) {
        try {
            MLottieAnimationView lottieAnimationView =  getHostView();
            lottieAnimationView.setAnimationFromUrl(data);
            // Loading leaves the animation paused until autoPlay or a play API call starts it; any
            // failure is only printed.
            lottieAnimationView.pauseAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @WXComponentProp(name = "data")
    public void setData(String data) {
        try {
            // Malformed JSON throws here, so the current animation is left unchanged and the error
            // is only printed.
            JSONObject json = new JSONObject(data);
            MLottieAnimationView lottieAnimationView =  getHostView();
            lottieAnimationView.setAnimation(json);
            lottieAnimationView.pauseAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    @WXComponentProp(name = "repeatCount")
    public void repeatCount(int count) {
        try {
            MLottieAnimationView lottieAnimationView =  getHostView();
            // A positive count is lowered by one before it is set, so 3 becomes 2; zero and
            // negative counts such as -1 pass through unchanged.
            if(count>0){
                lottieAnimationView.setRepeatCount(count - 1);
            }else{
                lottieAnimationView.setRepeatCount(count);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WXComponentProp(name = "loop")
    public void setLoop(boolean loop) {
        MLottieAnimationView lottieAnimationView =  getHostView();
        // Writes the same repeat count as repeatCount, so whichever property is applied last wins.
        if(loop){
            lottieAnimationView.setRepeatCount(-1);
        }else{
            lottieAnimationView.setRepeatCount(0);
        }

    }



    public void runAPI(String params,JSCallback callback, JSCallback callBackFailed) {
        // params must be a JSON object with an api string; parsing sits outside the try, so a
        // parse failure reaches the caller.
        com.alibaba.fastjson.JSONObject jobj = JSON.parseObject(params);
        String api = jobj.getString("api");
        com.alibaba.fastjson.JSONObject pm = jobj.getJSONObject("params");
        try {
            HashMap<String, String> kvs = new HashMap<String, String>();
            MLottieAnimationView lottieAnimationView =  getHostView();
            // Any api value other than the four names matches no branch and has no effect.
            if("play".equals(api)) {
                lottieAnimationView.playAnimation();
            } else if("pause".equals(api)) {
                lottieAnimationView.pauseAnimation();
            } else if("resume".equals(api)) {
                lottieAnimationView.resumeAnimation();
            } else if("stop".equals(api)) {
                lottieAnimationView.cancelAnimation();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
