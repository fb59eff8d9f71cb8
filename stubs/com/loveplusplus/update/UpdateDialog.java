// Stand-in for the loveplusplus update library's download starter (com.loveplusplus.update.UpdateDialog):
// the new version's file is fetched by the system DownloadManager.
package com.loveplusplus.update;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

public class UpdateDialog {
    public static void goToDownload(Context context, String downloadUrl) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(downloadUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        String name = uri.getLastPathSegment();
        request.setTitle(name == null ? downloadUrl : name);
        manager.enqueue(request);
    }
}
