/*
 * Application subclass whose onCreate stores itself as the static instance, configures the global
 * image loader, and fills three token lists plus faceMap, which maps token text to drawable ids.
 * The channel helpers read and write a private config preferences file that holds the current
 * channel name and a URL stored under each channel name; they need onCreate to have run.
 * convertNormalStringToSpannableString replaces tokens such as [smiley001] with image spans, and
 * before onCreate it finds no faces.
 */
package com.share.yktong;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.baidu.frontia.FrontiaApplication;
import com.norrinix.utils.MD5Utils;
import com.norrinix.utils.ScreenUtils;
import com.norrinix.utils.StringUtils;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareApp extends FrontiaApplication {
    private static final String CHANNEL_KEY = "channel";
    private static final String CONFIG_KEY = "config";

    static class MyMd5FileName implements FileNameGenerator {
	@Override
	public String generate(String imageUri) {
	    return MD5Utils.getMD5Hex(imageUri);
	}
    }

    @Override
    public void onCreate() {
	super.onCreate();
	// Set before the init calls because getConfigPreferences reaches the preferences through
	// getInstance.
	shareApp = this;
	initImgCache();
	initEmojis();
	initMayis();
	initXiongs();
    }

    /**
     *  保存当前 Channel 标识
     */
    public static void setChannelKey(String channel) {
	System.out.println("保存:"+channel);
	SharedPreferences pf = getConfigPreferences();
	SharedPreferences.Editor edit = pf.edit();
	edit.putString(CHANNEL_KEY, channel);
	edit.commit();
    }
    
    /**
     * 刪除channel 地址
     */
    public static void delChannelUrl(String channelName) {
	SharedPreferences pf = getConfigPreferences();
	SharedPreferences.Editor edit = pf.edit();
	edit.remove(channelName);
	edit.commit();
    }
    
    /**
     * Removes only the URL stored under the current channel name; the channel selection stays, and
     * nothing is removed when no channel is set.
     */
    public static void delChannelUrl() {
	String channelName = getChannel();
	if (!StringUtils.isEmpty(channelName)) {
	    delChannelUrl(channelName);
	}
    }

    public static String getChannel() {
	String channel =  getConfigPreferences().getString(CHANNEL_KEY, "");
	System.out.println("获取Channel:"+channel);
	return channel;
    }

    /**
     * Two lookups: the channel key gives a name, and that name is the key of its URL; an unset
     * channel or an unknown name yields an empty string.
     */
    public static String getBaseChannelUrl() {
	String channelName = getChannel();
	if (StringUtils.isEmpty(channelName)) {
	    return "";
	}else {
	    return   getConfigPreferences().getString(channelName, "");
	}
    }

    public static String getChannelUrl(String channelName) {
	SharedPreferences pf = getConfigPreferences();
	return pf.getString(channelName, "");
    }
    
    public static void setChannelValue(String channelName,String channelUrl) {
	SharedPreferences pf = getConfigPreferences();
	SharedPreferences.Editor edit = pf.edit();
	edit.putString(channelName, channelUrl);
	edit.commit();
    }

    private static SharedPreferences getConfigPreferences() {
	return getInstance().getSharedPreferences(CONFIG_KEY, MODE_PRIVATE);
    }

    private void initEmojis() {
	// Below 10 the number gets two leading zeros, otherwise one: i=7 gives smiley007 and i=27
	// gives smiley027, each stored as the token [smiley007] mapped to the drawable id found for
	// that name.
	for (int i = 1; i <= 27; i++) {
	    String name = "";
	    if (i < 10) {
		name = "smiley00" + i;
	    } else {
		name = "smiley0" + i;
	    }
	    String target = "[" + name + "]";
	    int id = getResources().getIdentifier(name, "drawable", getPackageName());
	    emojis.add(target);
	    faceMap.put(target, id);
	}
    }

    private void initMayis() {
	// Same scheme with 57 entries, mayi001 to mayi057, added to the shared faceMap.
	for (int i = 1; i <= 57; i++) {
	    String name = "";
	    if (i < 10) {
		name = "mayi00" + i;
	    } else {
		name = "mayi0" + i;
	    }
	    String target = "[" + name + "]";
	    int id = getResources().getIdentifier(name, "drawable", getPackageName());
	    mayis.add(target);
	    faceMap.put(target, id);
	}
    }

    private void initXiongs() {
	// Same scheme with 98 entries, xiong001 to xiong098.
	for (int i = 1; i <= 98; i++) {
	    String name = "";
	    if (i < 10) {
		name = "xiong00" + i;
	    } else {
		name = "xiong0" + i;
	    }
	    String target = "[" + name + "]";
	    int id = getResources().getIdentifier(name, "drawable", getPackageName());
	    xiongs.add(target);
	    faceMap.put(target, id);
	}
    }

    public static ShareApp getInstance() {
	return shareApp;
    }

    private static ShareApp shareApp;

    /**
     * 将文本中的表情标记替换为图片;整条消息只是一个表情标记时末尾补一个空格
     * 
     * @param message
     * @return
     */
    public static CharSequence convertNormalStringToSpannableString(String message) {
	String hackTxt;
	// Any message that both starts with [ and ends with ] gets a trailing space, for example
	// [xiong005] becomes "[xiong005] ".
	if (message.startsWith("[") && message.endsWith("]")) {
	    hackTxt = message + " ";
	} else {
	    hackTxt = message;
	}
	SpannableString value = SpannableString.valueOf(hackTxt);

	// The non-greedy pattern stops at the first closing bracket and allows no whitespace inside,
	// so [a][b] yields two tokens.
	Matcher matcher = EMOTION_URL.matcher(value);
	while (matcher.find()) {
	    String token = matcher.group(0);
	    int start = matcher.start();
	    int end = matcher.end();
	    // Only matches shorter than 12 characters, brackets included, are looked up; [smiley027]
	    // has 11, so every generated token passes, and unknown tokens stay as text.
	    if (end - start < 12) {
		if (faceMap.containsKey(token)) {
		    int face = faceMap.get(token);
		    Bitmap bitmap = BitmapFactory.decodeResource(getInstance().getResources(), face);
		    if (bitmap != null) {
			int size = ScreenUtils.dip2px(getInstance(), 20);
			// Each face becomes a square whose side comes from ScreenUtils.dip2px for 20, aligned
			// to the baseline over exactly the token's characters.
			ImageSpan imageSpan = new ImageSpan(getInstance(), Bitmap.createScaledBitmap(bitmap, size, size, false), ImageSpan.ALIGN_BASELINE);
			value.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    }
		}
	    }
	}
	return value;
    }

    public static final Pattern EMOTION_URL = Pattern.compile("\\[(\\S+?)\\]");

    public static List<String> emojis = new ArrayList<String>();
    public static List<String> mayis = new ArrayList<String>();
    public static List<String> xiongs = new ArrayList<String>();

    public static Map<String, Integer> faceMap = new HashMap<String, Integer>();

    private void initImgCache() {
	// Loader threads run at NORM_PRIORITY - 2, which is 3; memory keeps one size per image; disk
	// copies are capped at 480x480 JPEG at quality 100, in a cache of 64 * 1024 * 1024 =
	// 67,108,864 bytes.
	ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new MyMd5FileName()).discCacheExtraOptions(480, 480, Bitmap.CompressFormat.JPEG, 100).enableLogging().discCacheSize(64 * 1024 * 1024).build();

	ImageLoader.getInstance().init(config);
    }
}
