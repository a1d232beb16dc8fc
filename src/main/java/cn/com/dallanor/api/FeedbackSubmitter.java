/*
 * Base class for asynchronous feedback submission. submit starts a thread running a
 * FeedbackRequest, and the main-looper handler later runs FeedbackResultNotifier, which calls
 * onResult with the stored response text.
 */
package cn.com.dallanor.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class FeedbackSubmitter {
    Handler handler;
    Runnable postResult;
    Context context;
    String result;

    public FeedbackSubmitter(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
        postResult = new FeedbackResultNotifier(this);
    }

    protected abstract void onResult(String result);

    /**
     * Each call starts a new thread. All calls write the same result field before their notifier
     * posts.
     */
    public void submit(String content, String email, String tel) {
        new Thread(new FeedbackRequest(this, content, email, tel)).start();
    }
}
