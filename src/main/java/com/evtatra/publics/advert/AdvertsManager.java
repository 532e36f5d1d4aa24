/*
 * Keeps a local store of adverts behind a content provider and decides which advert to show.
 * Callers insert entities. displayAdvertImage then picks the least-shown advert of a type whose
 * time window holds now, draws its cached image and raises its shown count through
 * updateLimitTime; a tap goes to performAdvertClick. The limiTime column works as the count of
 * showings so far and showTime as the cap, so an advert drops out of getAdvert once the two are
 * equal. Image files live in AdvertsConstant.getAdvertsDir() under the name FileUtil derives from
 * the image URL, and trimAdverts removes them.
 */
package com.evtatra.publics.advert;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.evtatra.universal.app.NativeJSInterface;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.ui.activity.WebViewActivity;
import com.evtatra.universal.utils.FileUtil;

import java.io.File;
import java.util.List;

public class AdvertsManager {

    /**
     * Every provider call except trimAdverts() goes through this resolver, so instances from both
     * constructors can read and write adverts.
     */
    private ContentResolver mResolver;
    /**
     * Only the Context constructor sets this. performAdvertClick and trimAdverts() use it, so an
     * instance built from a bare ContentResolver cannot open detail pages or trim images.
     */
    private Context mContext;

    private static final String TAG = "AdvertsManager";

    private Handler mHandler;
    /**
     * When set, it takes every advert tap, and the built-in web and APK handling is skipped.
     */
    private OnAdvertClickListener mOnAdvertClickListener;

    public AdvertsManager(Context context) {
        this.mContext = context;
        mResolver = mContext.getContentResolver();
        mHandler = new Handler(mContext.getMainLooper());
    }

    public AdvertsManager(ContentResolver resolver) {
        mResolver = resolver;
    }

    /**
     * 添加广告
     */
    public long insert(AdvertEntity advertEntity) {
        // Stays 0 when the entity is null or its advertId is already stored, so a return of 0
        // means nothing was inserted.
        long id = 0;
        // The duplicate check is by advertId, which is the column the provider's item URI matches
        // against.
        if (advertEntity != null && !isExistAdvert(advertEntity.getAdId())) {
            ContentValues values = new ContentValues();
            values.put("advertId", advertEntity.getAdId());
            values.put("advertType", advertEntity.getAdType());
            values.put("imageUrl", advertEntity.getImgUrl());
            values.put("apkUrl", advertEntity.getApkUrl());
            values.put("apkName", advertEntity.getApkName());
            values.put("apkPackageName", advertEntity.getPackageName());
            values.put("apkIcon", advertEntity.getIconUrl());
            values.put("webUrl", advertEntity.getDetailUrl());
            values.put("beginTimeStamp", advertEntity.getBeginTime());
            values.put("endTimeStamp", advertEntity.getEndTime());
            values.put("showTime", advertEntity.getShowTimes());
            values.put("limiTime", advertEntity.getLimitTimes());
            Uri uri = mResolver.insert(Adverts.CONTENT_URI, values);
            // The id is the last path segment of the URI the provider returns, which is the SQLite
            // row id rather than the advertId.
            id = Long.parseLong(uri.getLastPathSegment());
        }
        return id;
    }

    /**
     * 删除广告
     */
    public long delete(AdvertEntity advertEntity) {
        // The item URI is keyed by advertId, so this removes the row whose advertId matches; the
        // image file is left in place.
        Uri uri = Uri.withAppendedPath(
                Adverts.CONTENT_URI, Long.toString(advertEntity.getAdId()));
        return mResolver.delete(uri, null, null);
    }

    /**
     * 更新广告展示次数
     */
    public long updateLimitTime(AdvertEntity advertEntity, int limitTimes) {
        // Writes limitTimes as the new shown count; the entity passed in keeps its old value in
        // memory.
        Uri uri = Uri.withAppendedPath(Adverts.CONTENT_URI, Long.toString(advertEntity.getAdId()));
        ContentValues values = new ContentValues();
        values.put("limiTime", limitTimes);
        int count = mResolver.update(uri, values, null, null);
        // Once the count reaches the cap the image is no longer needed. For example, with showTime
        // 3 and limiTime 2, one more showing gives 3 == 3, so the file is deleted while the row
        // stays.
        if (limitTimes == advertEntity.getShowTimes()) {
            deletePic(advertEntity.getImgUrl());
        }
        return count;
    }

    /**
     * 是否存在广告
     */
    public boolean isExistAdvert(long advertId) {
        Uri uri = Uri.withAppendedPath(Adverts.CONTENT_URI, Long.toString(advertId));
        Cursor cursor = mResolver.query(uri, null, null, null, null);
        try {
            // A null cursor counts as the advert not existing.
            return cursor != null && cursor.getCount() != 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 查找可用的广告
     */
    public AdvertEntity getAdvert(int adType) {
        // This entity is returned even when nothing matches, so callers get one with default
        // fields rather than null.
        AdvertEntity advert = new AdvertEntity();
        long currentTime = System.currentTimeMillis();
        // Selects adverts of the type whose window holds now, with the start inclusive and the end
        // exclusive, and that still have showings left. For example, at time 1000 an advert with
        // begin 1000, end 2000, limiTime 1 and showTime 3 qualifies.
        Cursor c = mResolver.query(
                Adverts.CONTENT_URI, Adverts.QUERY_COLUMNS,
                "advertType = ? AND beginTimeStamp <= ? AND endTimeStamp > ? AND limiTime < showTime",
                new String[]{
                        Integer.toString(adType), Long.toString(currentTime),
                        Long.toString(currentTime)}, "limiTime ASC, advertId ASC");
        try {
            // The sort puts the least-shown advert first and breaks ties by lowest advertId. With
            // adverts 5 and 7 both at count 0, advert 5 is shown and becomes 1, so the next call
            // picks 7.
            if (c.getCount() > 0) {
                c.moveToFirst();
                setAdvert(advert, c);
            }
        } finally {
            c.close();
        }
        return advert;
    }

    public void setAdvert(AdvertEntity advert, Cursor c) {
        // Reads all twelve columns by name from the cursor's current row, so the cursor must
        // already be positioned on a row that holds them.
        advert.setAdId(c.getInt(c.getColumnIndex("advertId")));
        advert.setAdType(c.getInt(c.getColumnIndex("advertType")));
        advert.setImgUrl(c.getString(c.getColumnIndex("imageUrl")));
        advert.setApkUrl(c.getString(c.getColumnIndex("apkUrl")));
        advert.setApkName(c.getString(c.getColumnIndex("apkName")));
        advert.setPackageName(c.getString(c.getColumnIndex("apkPackageName")));
        advert.setIconUrl(c.getString(c.getColumnIndex("apkIcon")));
        advert.setDetailUrl(c.getString(c.getColumnIndex("webUrl")));
        advert.setBeginTime(c.getLong(c.getColumnIndex("beginTimeStamp")));
        advert.setEndTime(c.getLong(c.getColumnIndex("endTimeStamp")));
        advert.setShowTimes(c.getInt(c.getColumnIndex("showTime")));
        advert.setLimitTimes(c.getInt(c.getColumnIndex("limiTime")));
    }

    /**
     * 显示广告图片
     *
     * @param adType      广告类型
     */
    public boolean displayAdvertImage(AdvertView advertView, int adType) {
        // A null view or type 0 returns false without touching the view.
        if (advertView != null && adType != 0) {
            final AdvertEntity advert = getAdvert(adType);
            String imageName = FileUtil.getFilenameFromUrl(advert.getImgUrl());
            if (!TextUtils.isEmpty(imageName)) {
                File imageFile = new File(AdvertsConstant.getAdvertsDir(), imageName);
                if (imageFile.exists()) {
                    Bitmap bmp = AdvertsConstant
                            .getBitmapFromFile(imageFile.getAbsolutePath());
                    // If decoding fails, the method returns false and leaves the view's visibility
                    // as it was.
                    if (bmp != null) {
                        advertView.setVisibility(View.VISIBLE);
                        advertView.getAdView().setImageBitmap(bmp);
                        advertView.getAdView().setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // advert is final, so a tap acts on the entity chosen at display
                                // time even if the stored row changes later.
                                performAdvertClick(advert);
                            }
                        });
                        // Every successful display counts as one showing, whether or not it is
                        // tapped.
                        updateLimitTime(advert, advert.getLimitTimes() + 1);
                        return true;
                    }
                } else {
                    /**
                     * 本地不存在请求,下载图片
                     */
                    advertView.setVisibility(View.GONE);
                    // The view is hidden and false is returned for this call, and the shown count
                    // is not raised.
                    AdvertDownLoadRequest.getInstance().add(advert.getImgUrl());
                }
            } else {
                // Without a usable file name there is nothing to draw, so the view is hidden.
                advertView.setVisibility(View.GONE);
            }
        }
        return false;
    }

    final void performAdvertClick(AdvertEntity advertEntity) {
        // Precedence is a listener first, then a detail URL opened in WebViewActivity, then an APK
        // download; when none is present the tap does nothing.
        if (mOnAdvertClickListener != null) {
            mOnAdvertClickListener.onAdvertClick(advertEntity);
        } else if (!TextUtils.isEmpty(advertEntity.getDetailUrl())) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("direct_url", advertEntity.getDetailUrl());
            mContext.startActivity(intent);
        } else if (!TextUtils.isEmpty(advertEntity.getApkUrl())) {
            // Uses the application context rather than mContext.
            new NativeJSInterface(WiFiApp.getAppContext()).startDownloadApk(
                    advertEntity.getApkUrl(), advertEntity.getIconUrl(),
                    advertEntity.getPackageName(), advertEntity.getApkName());
        }
    }

    /**
     * 清除广告，并删除对应的图片
     */
    public void trimAdverts(List<Integer> ids) {
        // Each id is an advertId. For each one the image file is deleted first, while its row can
        // still be read, and then the row is deleted. An empty list does nothing.
        for (int id : ids) {
            Uri uri = Uri.withAppendedPath(Adverts.CONTENT_URI, Long.toString(id));
            Cursor cursor = mResolver.query(uri, null, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    deletePic(cursor.getString(cursor.getColumnIndex("imageUrl")));
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The delete runs even when no row matched the id.
            mResolver.delete(uri, null, null);
        }
    }

    /**
     * 删除已达到展示次数的广告图片
     */
    public void trimAdverts() {
        // Deletes only the image files of adverts whose shown count has reached the cap. Their
        // rows remain, and getAdvert already skips them.
        Cursor c = mContext.getContentResolver().query(Adverts.CONTENT_URI, null, "showTime = limiTime", null, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    String imageUrl = c.getString(c.getColumnIndex("imageUrl"));
                    deletePic(imageUrl);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    private boolean deletePic(String pic) {
        // Maps the URL to the same file name that displayAdvertImage looks up in the adverts
        // directory.
        String name = FileUtil.getFilenameFromUrl(pic);
        File picFile = new File(AdvertsConstant.getAdvertsDir(), name);
        // Returns true only when a regular file existed there and was deleted.
        if (picFile.isFile() && picFile.exists()) {
            return picFile.delete();
        }
        return false;
    }

    public void setOnAdvertClickListener(OnAdvertClickListener listener) {
        mOnAdvertClickListener = listener;
    }

    /**
     * Implemented by callers who handle advert taps themselves; register it with
     * setOnAdvertClickListener.
     */
    public interface OnAdvertClickListener {
        void onAdvertClick(AdvertEntity advertEntity);
    }
}
