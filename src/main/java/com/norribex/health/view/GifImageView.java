/*
 * Frame-by-frame animation on an ImageView: setGifResouces turns a list of drawable ids into a
 * looping AnimationDrawable with equal frame times. startGif runs the loop, and stopGif halts it
 * and shows a still image when one is set. Every setter returns the view so calls can be chained.
 */
package com.norribex.health.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norribex.health.R;

public class GifImageView extends ImageView {
    /**
     * Default frames, used only once setGifResouces or setDuration builds the drawable; the
     * constructors set up no animation.
     */
    private int[] gifImageResouces = new int[]{R.mipmap.find_device1, R.mipmap.find_device2,
            R.mipmap.find_device3, R.mipmap.find_device4, R.mipmap.find_device5};
    private AnimationDrawable animationDrawable;
    /**
     * Milliseconds per frame: five frames at 200 ms make one 1000 ms loop.
     */
    private int duration = 200;
    private int stopImageResouce;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Stops any running loop and rebuilds the drawable, which is shown but not started until
     * startGif; a null or empty list keeps the previous drawable.
     */
    public GifImageView setGifResouces(int... resouces) {
        stopGif();
        gifImageResouces = resouces;
        if (null != gifImageResouces && gifImageResouces.length > 0) {
            animationDrawable = new AnimationDrawable();
            for (int i = 0; i < gifImageResouces.length; i++) {
                animationDrawable.addFrame(getResources().getDrawable(gifImageResouces[i]), duration);
            }
            animationDrawable.setOneShot(false);
            setImageDrawable(animationDrawable);
        }

        return this;
    }

    public GifImageView setStopImageResouce(int resouce) {
        stopImageResouce = resouce;
        // While the loop runs, the still image is only stored, and stopGif shows it later.
        if (null == animationDrawable || !animationDrawable.isRunning()) {
            setImageResource(resouce);
        }

        return this;

    }

    public GifImageView setDuration(int duration) {
        this.duration = duration;

        if (null != animationDrawable && animationDrawable.isRunning()) {
            animationDrawable.stop();

        }
        // Rebuilding applies the new time to every frame; the rebuilt loop is not restarted.
        setGifResouces(gifImageResouces);
        return this;
    }

    public void startGif() {
        if (null != animationDrawable) {
            if (!animationDrawable.isRunning()) {
                // Sets the drawable again because stopGif may have replaced it with the still
                // image.
                setImageDrawable(animationDrawable);
                animationDrawable.start();

            }
        }

    }

    public void stopGif() {
        if (null != animationDrawable) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }

        }
        // Zero means no still image was set, so the animation drawable stays on screen.
        if (stopImageResouce > 0) {
            setImageResource(stopImageResouce);
        }
    }


}
