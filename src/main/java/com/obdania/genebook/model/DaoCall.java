package com.obdania.genebook.model;

import android.content.Context;

import com.obdania.genebook.dao.DatabaseHelper;

import java.util.function.Consumer;
import java.util.function.Function;

/**
 * GPS, Pin 与 RoutePlan 的静态方法共用: 取一个 DAO 做一件事, 用完关闭. 出错时只打印.
 */
final class DaoCall {
	private DaoCall() {
	}

	/**
	 * work 的结果, DAO 由 open 取得; 出错时返回 fallback.
	 */
	static <D extends DatabaseHelper, T> T get(Context context, Function<Context, D> open, Function<D, T> work, T fallback) {
		// Declared outside try so that finally can close it. If open throws, there is nothing to
		// close.
		D dao = null;
		try {
			dao = open.apply(context);
			return work.apply(dao);
		} catch (Exception e) {
			e.printStackTrace();
			// The same fallback object is returned every time, so callers pass a new list per
			// call.
			return fallback;
		} finally {
			if (dao != null) {
				dao.close();
			}
		}
	}

	/**
	 * 做 work, DAO 由 open 取得.
	 */
	static <D extends DatabaseHelper> void run(Context context, Function<Context, D> open, Consumer<D> work) {
		get(context, open, dao -> {
			work.accept(dao);
			// The null result is ignored. run reuses get only for its closing and error handling.
			return null;
		}, null);
	}
}
