package unnamed;

import android.Manifest;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebChromeClient of the chat page. A file request from the page (an upload input) or a
 * microphone request is held here and handed to the Listener, which opens a picker or asks for
 * the permission and then answers through setFileResult(s) or setPermissionGranted.
 */
public class UploadChromeClient extends WebChromeClient {

    public interface Listener {
        /** The page asks for images or videos. */
        void openPictureSelect();

        /** The page asks for any other file. */
        void openFileSelect();

        /** The page asks for audio capture; permissions are the Android permissions it needs. */
        void requestAudioPermission(String[] permissions);
    }

    public Listener listener;
    public ValueCallback<Uri[]> filePathCallback;
    public PermissionRequest permissionRequest;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // A request still open is answered with null first, so the page never waits forever.
        if (this.filePathCallback != null) {
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        if (listener == null) {
            setFileResult(null);
            return true;
        }
        boolean media = false;
        String[] acceptTypes = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        if (acceptTypes != null) {
            for (String type : acceptTypes) {
                if (type != null && (type.startsWith("image") || type.startsWith("video"))) {
                    media = true;
                    break;
                }
            }
        }
        if (media) {
            listener.openPictureSelect();
        } else {
            listener.openFileSelect();
        }
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        boolean audio = false;
        for (String resource : request.getResources()) {
            if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                audio = true;
                break;
            }
        }
        if (!audio || listener == null) {
            request.deny();
            return;
        }
        permissionRequest = request;
        listener.requestAudioPermission(new String[]{Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS});
    }

    @Override
    public void onPermissionRequestCanceled(PermissionRequest request) {
        if (permissionRequest == request) {
            permissionRequest = null;
        }
    }

    /** Answers the open file request with one file, or cancels it when uri is null. */
    public void setFileResult(Uri uri) {
        setFileResults(uri == null ? null : new Uri[]{uri});
    }

    /** Answers the open file request with the given files; null cancels it. */
    public void setFileResults(Uri[] uris) {
        if (filePathCallback == null) {
            return;
        }
        ValueCallback<Uri[]> callback = filePathCallback;
        filePathCallback = null;
        callback.onReceiveValue(uris);
    }

    /** Grants or denies the open audio request. */
    public void setPermissionGranted(boolean granted) {
        if (permissionRequest == null) {
            return;
        }
        PermissionRequest request = permissionRequest;
        permissionRequest = null;
        if (granted) {
            request.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
        } else {
            request.deny();
        }
    }
}
