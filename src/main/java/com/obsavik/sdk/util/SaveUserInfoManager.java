/*
 * Stores string values in the private "data" SharedPreferences file, passing every key and value
 * through Encrypt.encode on write and Encrypt.decode on read. getInstance must run before any
 * instance method, because on each call it rebinds the shared static preferences and editor to the
 * given context while keeping a single instance.
 */
package com.obsavik.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * 该类对数据进行加密保存
 * 
 */
public class SaveUserInfoManager {
	private static SaveUserInfoManager saveUserInfoUtil = null;
	private static Context context;
	private static SharedPreferences mySharedPreferences;
	private static SharedPreferences.Editor editor;

	private SaveUserInfoManager() {
	}

	/**
	 * Each call replaces the stored context and reopens the preferences, so the latest caller's
	 * context is the one every holder of the instance uses.
	 */
	public static SaveUserInfoManager getInstance(Context context) {
		SaveUserInfoManager.context = context;
		if (saveUserInfoUtil == null) {
			saveUserInfoUtil = new SaveUserInfoManager();
		}
		initSharedPreferences(context);
		return saveUserInfoUtil;
	}

	private static void initSharedPreferences(Context context) {
		mySharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
		editor = mySharedPreferences.edit();
	}

	public void save(String key, String jsonStr) {
		// The key and value are both encoded; get looks up by the encoded key and decodes the
		// stored value.
		editor.remove(Encrypt.encode(key)).commit();
		editor.putString(Encrypt.encode(key), Encrypt.encode(jsonStr)).commit();
	}
	
	public void clear(String key) {
		editor.remove(Encrypt.encode(key)).commit();
	}
	
	public void clear() {
		editor.clear();
		editor.commit();
	}

	// 根据key获取相应的加密信息，如果该信息为空，则返回""，否则，返回解密后的信息
	public String get(String key) {
		// A missing key falls back to "", which is returned as is rather than passed to decode.
		String jsonStr = mySharedPreferences.getString(Encrypt.encode(key), "");	
		if (jsonStr.equals("")) {
			return "";
		} else {
			return Encrypt.decode(jsonStr);
		}
	}
	
	public Map<Object,Object> getAll(){
		// The cast assumes every entry in the "data" file is a string; each key and value is
		// decoded into the returned map.
		Map<String,String> map = (Map<String, String>) mySharedPreferences.getAll();
		LogUtil.e("masas", String.valueOf(map.size()));
		Map<Object,Object> decodeMap = new HashMap<Object, Object>();
		if (map!=null && map.size()>0) {
			for(String key : map.keySet()){
				decodeMap.put(Encrypt.decode(key), Encrypt.decode(map.get(key)));
			}
		}
		return decodeMap;
	}
}
