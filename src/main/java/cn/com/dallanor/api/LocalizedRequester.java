/*
 * Base class that runs a ClimateFetchTask on a new thread for an area and a language. It wires a
 * main-looper handler and a ClimateResultPoster to this instance so the task's result can reach
 * onResult.
 */
package cn.com.dallanor.api;

import android.os.Handler;
import android.os.Looper;

import cn.com.dallanor.constants.Constants.Language;

public abstract class LocalizedRequester {

    Runnable postResult;
    Handler handler;
    String result;

    public LocalizedRequester() {
        Looper looper = Looper.getMainLooper();
        handler = new Handler(looper);
        postResult = new ClimateResultPoster(this);
    }

    protected abstract void onResult(String result);

    public void request(String area, Language language) {
        // The task receives the language before the area, the reverse of this method's parameter
        // order.
        new Thread(new ClimateFetchTask(this, language, area)).start();
    }
}
