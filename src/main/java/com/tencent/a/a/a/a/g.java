/*
 * Keeps one shared instance holding three providers keyed 1, 2 and 4. f asks them in that order
 * and returns the first record whose c passes h.e, or an empty record if none does. b takes that
 * record, replaces a and b with values from h when h.a rejects them, and sets the action tag and
 * the current time. It then hands the record to every provider.
 */
package com.tencent.a.a.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Android设备信息管理类。
 * 
 * 该类使用单例模式
 */
public final class g {

	private static g instance = null;// 单例
	private Map<Integer, f> providers = null;
	private int c = 0;
	private Context context = null;
	private g(Context context) {
		this.context = context.getApplicationContext();
		providers = new HashMap<Integer, f>(3);	
		
		providers.put(1, new e(context));
		providers.put(2, new b(context));
		providers.put(4, new d(context));
	}
	
	/**
	 * 获取管理类的唯一实例
	 * @param context
	 * @return
	 */
	public static synchronized g a(Context context) {
		// Only the first caller's context is used; contexts passed on later calls are ignored.
		if (instance == null) {
			instance = new g(context);
		}
		return instance;
	}

	/**
	 * 更新设备信息记录，并写入所有已注册的处理类
	 */
	public final void b(String actionTag) {
		
		c record = f();
		record.c = actionTag;
		if (!h.a(record.a)) {
			record.a = h.a(context);
		}

		if (!h.a(record.b)) {
			record.b = h.b(context);
		}

		record.d = System.currentTimeMillis();
		
		// HashMap iteration order decides which provider is written first, and that order is not
		// fixed.
		for (Map.Entry<Integer, f> tmpEntry : providers.entrySet()) {
			tmpEntry.getValue().a(record);
		}
	}
	
	/**
	 * 获取设备信息。
	 * 1.逐个遍历已添加的处理类；
	 * 2.当遇到第一个取得有效信息的处理类时，即返回；
	 * 3.遍历完后，设备信息仍未取得，则返回空记录。
	 * @return
	 */
	public final c f() {
		List<Integer> typeList = new ArrayList<Integer>(Arrays.asList(1, 2, 4));
		
		return a(typeList);
	}
	
	private c a(List<Integer> types)
	{
		if (null != types && types.size() >= 0) {

			for (Integer tmpType : types) {
				f tmpProvider = providers.get(tmpType);

				if (null != tmpProvider) {
					c rec = tmpProvider.e();
					
					if (null != rec && h.e(rec.c)) {
						return rec;
					}
				}
			}
		}
		
		return new c();
	}	
}
