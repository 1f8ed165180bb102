/*
 * Builds preconfigured view animations that callers start on their own views: a fade, slides in
 * and out, a pulsing scale, and show or hide moves. Each factory returns a new Animation on every
 * call, so the methods share no state. All of them use an accelerating interpolator and differ
 * only in offsets, duration, repeats and whether the end position is kept.
 */
package com.zalrelin.trainsim;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class AnimationUtility
{

    public static Animation alphaHideAnimn()
    {
        // Fades from fully opaque to fully transparent over 1.5 s, speeding up toward the end.
        AlphaAnimation a = new AlphaAnimation(1,0);
        a.setDuration(1500);
        a.setInterpolator(new AccelerateInterpolator());
        return a;
    }

    public static Animation hideAnimn()
    {
        // The four-float constructor takes pixel deltas, so the view moves from (1, 1) px to (0,
        // -1) px over 0.5 s.
        TranslateAnimation ta = new TranslateAnimation(1,0,1,-1);
        ta.setDuration(500);
        ta.setInterpolator(new AccelerateInterpolator());

        return ta;
    }

    public static Animation hideAnimation(float xValue,float yValue,boolean willRemove) {
        // Offsets are fractions of the view's own size. X stays at 0 while Y runs from xValue to
        // yValue, so (0, -1) slides the view up by its full height.
        Animation txtanimationup = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, xValue,TranslateAnimation.RELATIVE_TO_SELF, yValue);
        txtanimationup.setDuration(350);
        // When willRemove is true the view stays at the end offset afterwards; when false it jumps
        // back to its layout position.
        txtanimationup.setFillAfter(willRemove);
        txtanimationup.setInterpolator(new AccelerateInterpolator());
        return txtanimationup;
    }

    public static Animation inFromLeftAnimation()
     {
         // Offsets are fractions of the parent's size: -1 starts one full parent width off to the
         // left, and the view ends in place.
         Animation inFromLeft = new TranslateAnimation(
         Animation.RELATIVE_TO_PARENT,  -1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
         Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
         );
         inFromLeft.setDuration(350);
         inFromLeft.setInterpolator(new AccelerateInterpolator());
         return inFromLeft;
     }

    public static Animation inFromRightAnimation()
    {
        Animation inFromRight = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT,  +1.0f, Animation.RELATIVE_TO_PARENT,  0.0f,
        Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        inFromRight.setDuration(350);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    public static Animation outToLeftAnimation()
    {
        Animation outtoLeft = new TranslateAnimation(
        Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  -1.0f,
        Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        outtoLeft.setDuration(350);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    public static Animation outToRightAnimation()
    {
        Animation outtoRight = new TranslateAnimation(
                 Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,  +1.0f,
                 Animation.RELATIVE_TO_PARENT,  0.0f, Animation.RELATIVE_TO_PARENT,   0.0f
        );
        outtoRight.setDuration(350);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    public static Animation scaleAnimation()
    {
        // Grows to 130% about the view's centre. A repeat count of 3 plays the animation four
        // times at 800 ms each, 3.2 s in all, and each run restarts from 100%.
        Animation animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setRepeatCount(3);
        animation.setDuration(800);
        return animation;
    }

    public static Animation showAnimation()
    {
        // Pixel deltas again: the view moves from (1, 1) px to (0, 0) px over 0.5 s.
        Animation animation  = new TranslateAnimation(1f, 0f, 1f, 0f);
        animation.setDuration(500);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    public static Animation showAnimation(float xValue,float yValue,boolean willRemove) {
        // Y starts at yValue and ends at xValue, the reverse order of hideAnimation. So
        // showAnimation(0, -1, fill) runs Y from -1 back to 0.
        Animation animation  = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f,TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, yValue,TranslateAnimation.RELATIVE_TO_SELF, xValue);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setFillAfter(willRemove);
        animation.setDuration(350);
        return animation;
    }

    public static Animation swapLeftAnimn(final View view, float toDeltaX, float toDeltaY, ImgViewAMCallback imgvAMCallback)
    {
        // Calls the static imgvAMCallback for the view when a message has what 0 and a non-null
        // obj.
        Handler imgvHandler = new Handler(){
            @Override
            public void handleMessage(Message msg){
                if (msg.what == 0 && msg != null && msg.obj != null){
                    AnimationUtility.imgvAMCallback(view);
                }
            }
        };

        // Pixel deltas: the view moves from (1, 1) px to (toDeltaX, toDeltaY) px over 1 s.
        TranslateAnimation ta = new TranslateAnimation(1,toDeltaX,1,toDeltaY);
        ta.setDuration(1000);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        return ta;
    }

    public static void imgvAMCallback(View view)
    {
    }

    public interface ImgViewAMCallback
    {
        public void imageViewAMCallback(View view);
    };
}
