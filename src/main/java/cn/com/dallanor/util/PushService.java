package cn.com.dallanor.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Background service for push messages. On each start it checks connectivity, then either begins a
 * location lookup through PushLocationRequester or cancels its repeating alarm. requestMessages
 * posts a parameter string to the message endpoint and logs both directions. submitMessage strips
 * the e key and queues a PushMessageTask on a single-thread executor, so queued tasks run one at a
 * time in order.
 */
public class PushService extends Service {

    /**
     * One worker thread, created with the service and shut down in onDestroy.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is only started.
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        shutdownExecutor();
    }

    /**
     * Makes a blocking network call, so it should be called from a worker thread rather than the
     * main thread.
     */
    String requestMessages(String param) {
        ApiLogger.logPn(this, "send param:" + param);
        NetworkClient client = new NetworkClient();
        String response = client.postText("http://msg.provider.example/gpns/msg/get", param, false, true, true, false);
        ApiLogger.logPn(PushService.this, "receive:" + response);
        return response;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        ApiLogger.logPn(this, "PushService onStart");
        if (NetworkUtils.isConnected(PushService.this)) {
            PushLocationRequester requester = new PushLocationRequester(this, PushService.this);
            requester.locate();
        } else {
            cancelAlarm(PushService.this);
        }
    }

    void submitMessage(JSONObject json) {
        // The e key is removed before serializing, so it is never part of the string handed to
        // PushMessageTask.
        json.remove("e");
        executor.submit(new PushMessageTask(this, json.toString()));
    }

    private void shutdownExecutor() {
        executor.shutdown();
    }

    /**
     * Rebuilds a PendingIntent with the same request code 0 and service intent used for the alarm.
     * Matching PendingIntents are treated as equal, so alarm.cancel stops the repeating starts of
     * this service.
     */
    private void cancelAlarm(Context context) {
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pi = PendingIntent.getService(context, 0, new Intent(context, PushService.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarm.cancel(pi);
        ApiLogger.logPn(this, "PushService close");
    }

}
