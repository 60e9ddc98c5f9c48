/*
 * Keeps one shared instance that holds a context and a list of GeneralInfo, and loads a remote
 * image into a CircleImageView through Glide with center crop, cross fade and full disk caching.
 */
package com.selrivex.schoolbus.helper;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selrivex.schoolbus.model.shift.GeneralInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class GeneralBusTrackHelper {

    public static GeneralBusTrackHelper GENERAL_BUSTRACK_HELPER;
    private String TAG = GeneralBusTrackHelper.class.getSimpleName();
    private Context mContext;
    public List<GeneralInfo> mGeneralInfoList = new ArrayList<>();

    public GeneralBusTrackHelper(Context context) {
        this.mContext = context;
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; the context from that
     * first call is kept, and later arguments are ignored.
     */
    public static synchronized GeneralBusTrackHelper getInstance(Context context) {
        if (GENERAL_BUSTRACK_HELPER == null) {
            GENERAL_BUSTRACK_HELPER = new GeneralBusTrackHelper(context);
        }
        return GENERAL_BUSTRACK_HELPER;
    }

    public void loadCircleImageViewImage(CircleImageView mImageViewProfile, String imageUrl) {

        try {

            Log.e(TAG, imageUrl);
            // An empty URL loads nothing; a null URL throws, and the catch below only logs it.
            if (imageUrl.length() > 0) {
                Glide.with(mContext)
                        .load(imageUrl)
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(mImageViewProfile);

            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


}
