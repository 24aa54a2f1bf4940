/*
 * Cancels one running download when a broadcast carries its notification id. The matching
 * TaskItem's Downloader is cancelled and removed from MainActivity.listAsync, its file at
 * pathVideo is deleted, and the notification is dismissed.
 */
package com.norvano.videodownloader.allvideo.video_downloader;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationId = intent.getExtras().getInt("id");
        String pathVideo = intent.getExtras().getString("pathVideo");
        // The loop stops after the first match, so removing inside it never skips an entry; if
        // nothing matches, nothing changes.
        for (int i = 0; i < MainActivity.listAsync.size(); i++) {
            if (MainActivity.listAsync.get(i).getId() == notificationId) {
                MainActivity.listAsync.get(i).getAsync().cancel(true);
                MainActivity.listAsync.remove(i);
                FileUtils.deleteFile(pathVideo);
                notificationManager.cancel(notificationId);
                break;
            }
        }
    }
}
