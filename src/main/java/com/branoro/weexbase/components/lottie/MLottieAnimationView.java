package com.branoro.weexbase.components.lottie;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import org.json.JSONObject;

/**
 * The Lottie view of "midea-lottie-view"; also takes the animation as a JSON object.
 */
public class MLottieAnimationView extends LottieAnimationView {

    public MLottieAnimationView(Context context) {
        super(context);
    }

    public void setAnimation(JSONObject json) {
        // The JSON object is turned back into a string, which Lottie parses again.
        setAnimationFromJson(json.toString());
    }
}
