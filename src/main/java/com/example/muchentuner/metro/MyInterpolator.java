/*
 * Maps progress t in [0, 1] to 0.5 + asin(2t - 1)/π: 0→0, 0.5→0.5, 1→1.
 */
package com.example.muchentuner.metro;

import android.animation.TimeInterpolator;

public class  MyInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float t){

        return (float) (0.5 + 1 / Math.PI * Math.asin(2 * t - 1));

    }
}
