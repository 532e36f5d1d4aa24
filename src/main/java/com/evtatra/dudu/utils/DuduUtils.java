/*
 * Helpers for the emoticon keyboard, plus a few device and display queries. getPageSetAdapter
 * reads a JSON emoticon config from app storage and adds one page set per configured set. Each
 * page set uses setLine(3)/setRow(7), and its pages are built lazily by a ViewInstantiator that
 * wires a grid adapter to the binder from getEmoticonDisplayListener. The zip and drawable
 * variants build the same kind of page set from an extracted asset folder or from drawable names.
 * Other helpers convert emoticon tags between two bracket styles, map wealth level and star to a
 * badge name and colour, report the navigation bar height and read the CPU ABI.
 */
package com.evtatra.dudu.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.wifi.keyboard.adapter.EmoticonViewHolder;
import com.wifi.keyboard.adapter.EmoticonsAdapter;
import com.wifi.keyboard.adapter.PageSetAdapter;
import com.wifi.keyboard.data.EmoticonEntity;
import com.wifi.keyboard.data.PageSetBuilder;
import com.wifi.keyboard.data.PageSetEntity;
import com.wifi.keyboard.data.PageSetPosition;
import com.wifi.keyboard.interfaces.EmoticonClickListener;
import com.wifi.keyboard.interfaces.EmoticonDisplayListener;
import com.wifi.keyboard.interfaces.ViewInstantiator;
import com.wifi.keyboard.utils.imageloader.Scheme;
import com.wifi.keyboard.widget.EmoticonsEditText;
import com.wifi.keyboard.widget.EmoticonsPageView;
import com.evtatra.dudu.bean.EmoticonSetBean;
import com.evtatra.dudu.filter.DuduFilter;
import com.evtatra.universal.app.WiFiApp;
import com.evtatra.universal.utils.FileUtil;
import com.evtatra.universalb.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Random;

public class DuduUtils {

    public static final String EMOTICONS_DEFAULT_FOLDER = "/EmoticonsKeyboard/defaultEmoticons";
    public static final String EMOTICONS_DUDU_FOLDER = "/EmoticonsKeyboard/duduEmoticons";
    private static final String EMOTICONS_KEYBOARD = "/EmoticonsKeyboard/";
    /**
     * Whenever this is non-null, getPageSetAdapter returns it instead of building a new adapter.
     */
    public static PageSetAdapter mPageSetAdapter;

    public static void initEmoticonsEditText(EmoticonsEditText emoticonsEditText) {
        emoticonsEditText.addEmoticonFilter(new DuduFilter());
    }

    /**
     * Returns mPageSetAdapter when it is set. Otherwise it builds a fresh adapter with one page
     * set per entry of the config from getEmoticonSetBean, in config order. Returns null when the
     * config file is missing or unreadable, so callers must handle a null adapter.
     */
    public static PageSetAdapter getPageSetAdapter(final Context context, final EmoticonClickListener clickListener) {
        if (mPageSetAdapter != null) {
            return mPageSetAdapter;
        }
        PageSetAdapter pageSetAdapter = new PageSetAdapter();
        EmoticonSetBean bean = getEmoticonSetBean(context);
        if (bean == null){
            pageSetAdapter = null;
        } else{
            // Each entry's default icon name becomes that set's tab icon, loaded from the APK's
            // drawables.
            for(EmoticonSetBean.EmoticonSetEntity emoticonSetEntity : bean.getEmoticonSet()){
                addDuduPageSetEntityFromApk(pageSetAdapter, context, clickListener, emoticonSetEntity,emoticonSetEntity.getDefault_icon());
            }
        }
        return pageSetAdapter;
    }

    /**
     * Adds one page set whose emoticons come from ParseDataUtils.parseDataFromApk for the given
     * config entry. Its tab icon is the APK drawable named iconName, and the delete button is
     * placed at the LAST position.
     */
    public static void addDuduPageSetEntityFromApk(PageSetAdapter pageSetAdapter, final Context context, final EmoticonClickListener clickListener,
                                             EmoticonSetBean.EmoticonSetEntity emoticonSetEntity, final String iconName) {
        pageSetAdapter.addPageSetEntity(new PageSetBuilder<>()
                .setLine(3)
                .setRow(7)
                .setEmoticonList(ParseDataUtils.parseDataFromApk(context, emoticonSetEntity))
                .setViewInstantiator(new ViewInstantiator<PageSetEntity>() {
                    @Override
                    public View instantiateItem(ViewGroup container, int position, PageSetEntity pageSetEntity) {
                        // Builds the page view only once per entity and caches it as the root
                        // view, so later calls for the same entity return the same view without
                        // rebinding.
                        if (pageSetEntity.getRootView() == null) {

                            EmoticonsPageView pageView = new EmoticonsPageView(container.getContext());
                            // The grid's column count comes from getRow(), which is 7 as set
                            // above.
                            pageView.setNumColumns(pageSetEntity.getRow());
                            // The root view is stored before the adapter is wired. If adapter
                            // setup throws, the empty page view is still cached and returned.
                            pageSetEntity.setRootView(pageView);
                            try {
                                EmoticonsAdapter<EmoticonEntity> emoticonsAdapter = new EmoticonsAdapter<>(container.getContext(), pageSetEntity, clickListener);
                                emoticonsAdapter.setItemHeightRatio(1.8);
                                // Each cell is bound by getEmoticonDisplayListener, which sets the
                                // background, the image and the click handling.
                                emoticonsAdapter.setDisplayListener(getEmoticonDisplayListener(clickListener));
                                pageView.getEmoticonsGridView().setAdapter(emoticonsAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return pageSetEntity.getRootView();
                    }
                })
                .setDelBtnPosition(PageSetPosition.LAST)
                .setIconUri(Scheme.APKDRAWABLE.toUri(iconName))
                .build());
    }

    /**
     * Like the APK variant, but emoticons are parsed from a folder at
     * FileUtil.getFolderPath(folderName), which is filled from the zip asset assetsName when it
     * does not yet exist.
     */
    public static void addDuduPageSetEntityFromZip(PageSetAdapter pageSetAdapter, final Context context, final EmoticonClickListener clickListener,
                                             String folderName, String assetsName, final String iconName) {
        String folderPath = FileUtil.getFolderPath(folderName);
        File folder = new File(folderPath);
        // Extraction runs only when the folder is absent. Because mkdirs runs before unzip, a
        // failed unzip still leaves the folder behind; later calls then skip extraction and parse
        // whatever the folder holds.
        if (!folder.exists()) {
            folder.mkdirs();
            try {
                FileUtil.unzip(context.getAssets().open(assetsName), folderPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        pageSetAdapter.addPageSetEntity(new PageSetBuilder<>()
                .setLine(3)
                .setRow(7)
                .setEmoticonList(ParseDataUtils.parseDataFromFolder(context, folderPath))
                .setViewInstantiator(new ViewInstantiator<PageSetEntity>() {
                    @Override
                    public View instantiateItem(ViewGroup container, int position, PageSetEntity pageSetEntity) {
                        // Same lazy, cached page construction as in addDuduPageSetEntityFromApk.
                        if (pageSetEntity.getRootView() == null) {

                            EmoticonsPageView pageView = new EmoticonsPageView(container.getContext());
                            pageView.setNumColumns(pageSetEntity.getRow());
                            pageSetEntity.setRootView(pageView);
                            try {
                                EmoticonsAdapter<EmoticonEntity> emoticonsAdapter = new EmoticonsAdapter<>(container.getContext(), pageSetEntity, clickListener);
                                emoticonsAdapter.setItemHeightRatio(1.8);
                                emoticonsAdapter.setDisplayListener(getEmoticonDisplayListener(clickListener));
                                pageView.getEmoticonsGridView().setAdapter(emoticonsAdapter);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return pageSetEntity.getRootView();
                    }
                })
                .setDelBtnPosition(PageSetPosition.LAST)
                .setIconUri(Scheme.APKDRAWABLE.toUri(iconName))
                .build());
    }

    /**
     * Adds a page set whose emoticons are built by ParseDataUtils.ParseXhsData from namePrefix
     * with the DRAWABLE scheme. Its tab icon is the fixed drawable "dec".
     */
    public static void addDuduPageSetEntity(PageSetAdapter pageSetAdapter, String[] namePrefix, final Context context, final EmoticonClickListener clickListener) {
            pageSetAdapter.addPageSetEntity(new PageSetBuilder<>()
                    .setLine(3)
                    .setRow(7)
                    .setEmoticonList(ParseDataUtils.ParseXhsData(namePrefix, Scheme.DRAWABLE))
                    .setViewInstantiator(new ViewInstantiator<PageSetEntity>() {
                        @Override
                        public View instantiateItem(ViewGroup container, int position, PageSetEntity pageSetEntity) {
                            if (pageSetEntity.getRootView() == null) {

                                EmoticonsPageView pageView = new EmoticonsPageView(container.getContext());
                                pageView.setNumColumns(pageSetEntity.getRow());
                                pageSetEntity.setRootView(pageView);
                                try {
                                    EmoticonsAdapter<EmoticonEntity> emoticonsAdapter = new EmoticonsAdapter<>(container.getContext(), pageSetEntity, clickListener);
                                    emoticonsAdapter.setItemHeightRatio(1.8);
                                    emoticonsAdapter.setDisplayListener(getEmoticonDisplayListener(clickListener));
                                    pageView.getEmoticonsGridView().setAdapter(emoticonsAdapter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return pageSetEntity.getRootView();
                        }
                    })
                    .setDelBtnPosition(PageSetPosition.LAST)
                    .setIconUri(Scheme.DRAWABLE.toUri("dec"))
                    .build());
    }

    /**
     * Returns a binder for each grid cell: a shared background, the delete icon or the emoticon
     * image, and a click handler that reports to clickListener.
     */
    public static EmoticonDisplayListener<Object> getEmoticonDisplayListener(final EmoticonClickListener clickListener) {
        return new EmoticonDisplayListener<Object>() {

            @Override
            public void onBindView(int position, ViewGroup parent, EmoticonViewHolder holder, final Object object, final boolean isDelBtn) {
                // The cast runs before the null check. Casting null is allowed, so a delete cell
                // with no object still binds, with a null entity.
                final EmoticonEntity emoticonEntity = (EmoticonEntity) object;
                // A cell with no object that is not the delete button is left untouched here: no
                // background and no click handler.
                if (object == null && !isDelBtn) {
                    return;
                }

                holder.backgroundView.setBackgroundResource(R.drawable.bg_emoticon);
                if (isDelBtn) {
                    holder.emoticonView.setImageResource(R.drawable.icon_del);
                } else {
                    try {
                        // DuduImageLoader loads the image from the entity's icon URI. An
                        // IOException is only logged, which leaves the cell without an image.
                        DuduImageLoader.getInstance(holder.emoticonView.getContext()).displayImage(emoticonEntity.getIconUri(), holder.emoticonView);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null clickListener, taps do nothing. For the delete button the
                        // entity passed can be null, so listeners should check isDelBtn first.
                        if (clickListener != null) {
                            clickListener.onEmoticonClick(emoticonEntity, 1, isDelBtn);
                        }
                    }
                });


            }
        };
    }

    /**
     * Sends a DEL key-down straight to the edit text, so it deletes the way a hardware backspace
     * would, through the view's own key handling. No key-up is sent.
     */
    public static void delClick(EditText editText) {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    public static String getFilePath(String name) {
        // Checks the default emoticon folder first, then the dudu folder, and returns the first
        // path that exists, or null if the name is in neither. A name present in both folders
        // resolves to the default folder's copy.
        String path = FileUtil.getFolderPath(EMOTICONS_DEFAULT_FOLDER) + "/" + name;
        File file = new File(path);
        if (!file.exists()) {
            path = FileUtil.getFolderPath(EMOTICONS_DUDU_FOLDER) + "/" + name;
            file = new File(path);
            if (!file.exists()) {
                return null;
            }
        }
        return path;
    }

    /**
     * 获取虚拟按键的高度
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (hasNavBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * 检查是否存在虚拟按键栏
     */
    private static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // getIdentifier returns 0 when the framework lacks this resource, which sends control to
        // the menu-key fallback.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String navBarOverride = getNavBarOverride();
            // qemu.hw.mainkeys set to "1" turns the bar off and "0" forces it on. Any other value,
            // including null, keeps the resource value.
            if ("1".equals(navBarOverride)) {
                hasNav = false;
            } else if ("0".equals(navBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Without the resource, a device with no permanent menu key is assumed to have a
            // navigation bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * 判断虚拟按键栏是否重写
     */
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        // SystemProperties is a hidden framework class, so it is reached through reflection. Any
        // failure, and every device below KitKat, yields null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return sNavBarOverride;
    }

    /**
     * 读取设备的CPU ABI，读取失败时返回armeabi
     */
    public static String getCPU() {
        // armeabi is returned only when exec or reading throws. If getprop prints nothing,
        // readLine returns null and that null is returned.
        String cpu = "armeabi";
        java.lang.Process process = null;
        java.io.InputStreamReader ir = null;
        java.io.BufferedReader input = null;
        try {
            process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            ir = new java.io.InputStreamReader(process.getInputStream());
            input = new java.io.BufferedReader(ir);
            cpu = input.readLine();
        } catch (Exception ex) {
        } finally {
            // Closes the reader, then the stream reader, then destroys the process, each guarded
            // so one failure does not skip the rest.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                }
            }
            if (ir != null) {
                try {
                    ir.close();
                } catch (Exception e) {
                }
            }
            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {
                }
            }
        }
        return cpu;
    }

    private static EmoticonSetBean getEmoticonSetBean(Context context) {
        // Reads emoticon_config.txt from the app's internal files directory and joins its lines
        // with no separator before Gson parses it. Line breaks between JSON tokens carry no
        // meaning, so the parse is unaffected unless a string value spans lines.
        File file = new File(context.getFilesDir().getAbsolutePath() + File.separator + "emoticon_config.txt");
        StringBuffer contextBuffer = new StringBuffer();
        EmoticonSetBean emoticonSetBean = null;
        String text;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            while ((text = br.readLine()) != null) {
                contextBuffer.append(text);
            }
            Gson gson = new Gson();
            emoticonSetBean = gson.fromJson(contextBuffer.toString(), EmoticonSetBean.class);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try { br.close(); } catch (IOException ignored) { }
            }
        }
        return emoticonSetBean;
    }

    /**
     * Turns tags like [dudu_emoji_12] into 【/12】. Every ] in the text is replaced, not only those
     * closing a tag, so "a]" becomes "a】".
     */
    public static String emoticonChangeFrom(String content) {
        return content.replace("[dudu_emoji_","【/").replace("]","】");
    }

    /**
     * Reverses emoticonChangeFrom, so 【/12】 becomes [dudu_emoji_12]. Every 】 is replaced, even
     * outside a tag.
     */
    public static String emoticonChangeTo(String content) {
        return content.replace("【/", "[dudu_emoji_").replace("】", "]");
    }

    /**
     * Gives the badge drawable name. Level 5 with one star gives dudu_emoji_wealth_5; with zero or
     * negative stars it gives dudu_emoji_wealth_5_grey.
     */
    public static String getWealthSource(int wealthLevel, int wealthStar) {
        if (wealthStar > 0) {
            return "dudu_emoji_wealth_" + wealthLevel;
        } else {
            return "dudu_emoji_wealth_" + wealthLevel + "_grey";
        }
    }

    /**
     * Zero or negative stars give grey #828282. Otherwise the colour comes from
     * getWealthColorString, which also falls back to grey for levels outside 0 to 26.
     */
    public static int getWealthColor(int wealthLevel, int wealthStar) {
        if (wealthStar > 0) {
            return Color.parseColor(getWealthColorString(wealthLevel));
        } else {
            return Color.parseColor("#828282");
        }
    }

    /**
     * Levels 0 to 26 index the wealthLevelColor string array, and any other level falls back to
     * grey #828282. The array is loaded from the application's resources on every call.
     */
    public static String getWealthColorString(int wealthLevel) {
        String[] wealthLevelColor = WiFiApp.getAppContext().getResources().getStringArray(R.array.wealthLevelColor);
        if (wealthLevel >= 0 && wealthLevel <= 26) {
            return wealthLevelColor[wealthLevel];
        } else {
            return "#828282";
        }
    }

    /**
     * nextInt(max) gives 0..max-1, the modulo folds that into 0..max-min, then min is added. For
     * min=2 and max=5: nextInt gives 0..4, % 4 gives 0..3, and +2 gives 2..5. nextInt throws
     * IllegalArgumentException when max is not positive.
     */
    public static int getRandom(int min, int max) {
        Random r = new Random();
        int anInt = r.nextInt(max);
        anInt = anInt % (max-min+1);
        anInt+=min;
        return anInt;
    }

}
