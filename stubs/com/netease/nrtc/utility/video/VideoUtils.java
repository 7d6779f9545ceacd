// Plain stand-in for the NRTC engine type com.netease.nrtc.utility.video.VideoUtils.
package com.netease.nrtc.utility.video;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import com.netease.nrtc.base.Size;
import com.netease.nrtc.video.render.RenderCommon;

public class VideoUtils {

    /** Frame formats: I420 and NV21, both 12 bits per pixel. */
    public static final int FORMAT_I420 = 1;
    public static final int FORMAT_NV21 = 13;

    /** Bytes of a frame of this format and size, -1 for an unknown format. */
    public static int getFrameSize(int format, int width, int height) {
        switch (format) {
            case FORMAT_I420:
            case FORMAT_NV21:
                return width * height * 3 / 2;
            default:
                return -1;
        }
    }

    /** The display's rotation in degrees. */
    public static int getCameraOrientation(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        switch (manager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * The largest centred part of the frame in the fixed ratio (0 none, 1 is 1:1, 2 is 4:3, 3 is 16:9, long side to
     * short side), with even sides.
     */
    public static Size getCropSize(int width, int height, int fixedCropRatio) {
        float ratio;
        switch (fixedCropRatio) {
            case 1:
                ratio = 1f;
                break;
            case 2:
                ratio = 4f / 3f;
                break;
            case 3:
                ratio = 16f / 9f;
                break;
            default:
                return new Size(width, height);
        }
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        if (longSide > shortSide * ratio) {
            longSide = (int) (shortSide * ratio);
        } else {
            shortSide = (int) (longSide / ratio);
        }
        longSide &= ~1;
        shortSide &= ~1;
        return width >= height ? new Size(longSide, shortSide) : new Size(shortSide, longSide);
    }

    /** 0 fit, 1 fill, 2 balanced. */
    public static RenderCommon.ScalingType toScalingType(int scalingType) {
        switch (scalingType) {
            case 1:
                return RenderCommon.ScalingType.SCALE_ASPECT_FILL;
            case 2:
                return RenderCommon.ScalingType.SCALE_ASPECT_BALANCED;
            default:
                return RenderCommon.ScalingType.SCALE_ASPECT_FIT;
        }
    }
}
