/*
 * Hosts a chat web page in a WebView and supplies the native side of its file, camera, video and
 * audio requests. onCreateView builds the WebView, attaches an UploadChromeClient whose Listener
 * callbacks (openPictureSelect, openFileSelect, requestAudioPermission) this fragment implements,
 * and loads the chat URL with visitor parameters built from the stored login name and the bed
 * record read through Realm. Each request path either shows PermissionManagerDialog, whose
 * callback re-enters the same request once granted, or launches one of the registered
 * activity-result launchers. The result, cancel and denial callbacks shown here call setFileResult
 * or setPermissionGranted on chromeClient, so the page's pending request gets an answer. The realm
 * field is opened in buildVisitorExtraInfo and closed in onDestroy.
 */
package com.melderel.smartbed.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.melderel.smartbed.R;
import com.melderel.smartbed.chat.PermissionManagerDialog;
import com.melderel.smartbed.chat.PictureSelectDialog;
import com.melderel.smartbed.entity.AppBedInfo;
import com.melderel.smartbed.entity.ChatVisitorExtraInfo;
import com.melderel.smartbed.entity.PermissionInfo;
import com.melderel.smartbed.entity.v2.AppBedInfo2;

import io.realm.Realm;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.melderel.smartbed.biz.v2.AppBedInfo2Model;
import com.melderel.smartbed.biz.AppBedInfoModel;
import unnamed.SmartBedUtils;
import unnamed.AppInfo;
import unnamed.JsBridge;
import unnamed.PhoneDialer;
import com.melderel.smartbed.util.SPUtils;
import unnamed.UploadChromeClient;

public class OnlineFragment extends Fragment implements UploadChromeClient.Listener {
    public WebView webView;
    /**
     * Read from the system property "smartbed.chat.url" with a built-in default; its host is also
     * what isChatPage compares against, so changing it changes which navigations stay inside the
     * WebView. onCreateView appends parameters starting with "&", so the value must already carry
     * a "?" query.
     */
    public String url = System.getProperty("smartbed.chat.url", "https://webchat-sh.clink.cn/chat.html?accessId=YOUR_ACCESS_ID&language=zh_CN&webView=1");

    public UploadChromeClient chromeClient;
    /**
     * Set in requestCameraAndTakePhoto just before launching; TakePicture only reports success, so
     * onTakePictureResult hands this same URI to the page.
     */
    public Uri photoUri = null;
    /**
     * Output location given to the video capture intent, kept as the fallback when the camera app
     * returns no data.
     */
    private Uri videoOutputUri = null;
    public AppBedInfoModel bedInfoDao;
    public AppBedInfo2Model bedInfo2Dao;
    /**
     * Held open while the bed-info models use it; each buildVisitorExtraInfo call closes the
     * previous instance before opening a new one.
     */
    public Realm realm;

    /**
     * All launchers are registered as field initializers, because AndroidX requires
     * registerForActivityResult to run before the fragment is created.
     */
    public ActivityResultLauncher takePictureLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), this::onTakePictureResult);
    public ActivityResultLauncher<Intent> captureVideoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onVideoCaptureResult);
    /**
     * Handles the gallery intent from openMediaPicker, which allows multiple selection, so the
     * result arrives either as one URI in getData or as a ClipData list.
     */
    public ActivityResultLauncher pickMediaLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        Intent data = result.getData();
                        // 单选处理
                        Uri singleUri = data.getData();
                        // A URI in getData wins; ClipData is only read when getData is null.
                        if (singleUri != null) {
                            getChromeClient(OnlineFragment.this).setFileResult(singleUri);
                        } else {
                            // 多选处理
                            try {
                                android.content.ClipData clipData = data.getClipData();
                                if (clipData != null && clipData.getItemCount() > 0) {
                                    List<Uri> uris = new ArrayList<>();
                                    // Items without a URI are skipped, so the array can be shorter
                                    // than the item count: three items with one null URI give a
                                    // two-element array.
                                    for (int i = 0; i < clipData.getItemCount(); i++) {
                                        android.content.ClipData.Item item = clipData.getItemAt(i);
                                        if (item != null && item.getUri() != null) {
                                            uris.add(item.getUri());
                                        }
                                    }
                                    Uri[] uriArray = uris.toArray(new Uri[uris.size()]);
                                    getChromeClient(OnlineFragment.this).setFileResults(uriArray);
                                } else {
                                    // No usable selection still answers the page with null so its
                                    // file request is not left pending.
                                    getChromeClient(OnlineFragment.this).setFileResult(null);
                                }
                            } catch (Exception e) {
                                // 多选处理异常，返回null
                                getChromeClient(OnlineFragment.this).setFileResult(null);
                            }
                        }
                    } else {
                        // 用户取消选择，通知WebView取消操作
                        getChromeClient(OnlineFragment.this).setFileResult(null);
                    }
                }
            }
    );
    /**
     * GetContent passes null on cancel, and onFileChosen forwards that null unchanged.
     */
    public ActivityResultLauncher getContentLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), this::onFileChosen);

    /**
     * PictureSelectDialog 回调 - 打开相册
     */
    public static void openMediaPickerFromDialog(OnlineFragment fragment) {
        fragment.openMediaPicker();
    }

    /**
     * PictureSelectDialog 回调 - 打开相机
     */
    public static void openCameraFromDialog(OnlineFragment fragment) {
        fragment.requestCameraAndTakePhoto();
    }

    /**
     * PictureSelectDialog 回调 - 打开文件选择器
     */
    public static void openFilePickerFromDialog(OnlineFragment fragment) {
        fragment.requestStorageAndPickFile();
    }

    private void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Every download is handed to an external browser by URL; user agent, disposition, MIME
        // type and length are ignored.
        openUrlInBrowser(url);
    }

    /**
     * 相机权限回调
     */
    private void onCameraPermissionResult(boolean granted) {
        if (granted) {
            // Re-entering the request repeats the permission check, which now passes and launches
            // the camera.
            requestCameraAndTakePhoto();
        } else {
            chromeClient.setFileResult(null);
        }
    }

    /**
     * 存储权限回调
     */
    private void onStoragePermissionResult(boolean granted) {
        if (granted) {
            requestStorageAndPickFile();
        } else {
            chromeClient.setFileResult(null);
        }
    }

    /**
     * 视频权限回调
     */
    private void onVideoPermissionResult(boolean granted) {
        if (granted) {
            requestCameraAndRecordVideo();
        } else {
            chromeClient.setFileResult(null);
        }
    }

    /**
     * 拍照结果回调
     */
    private void onTakePictureResult(Boolean result) {
        if (result) {
            // TakePicture writes the image to photoUri, so that URI is what the page receives on
            // success.
            chromeClient.setFileResult(photoUri);
        } else {
            chromeClient.setFileResult(null);
        }
    }

    /**
     * 录像结果回调
     */
    private void onVideoCaptureResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            // Prefers a URI returned in the result intent; otherwise uses the EXTRA_OUTPUT URI
            // stored before launch, e.g. no data returned gives the cache-dir .mp4 URI.
            Uri videoUri = data != null && data.getData() != null ? data.getData() : videoOutputUri;
            chromeClient.setFileResult(videoUri);
        } else {
            chromeClient.setFileResult(null);
        }
    }

    /**
     * 文件选择结果回调
     */
    private void onFileChosen(Uri uri) {
        chromeClient.setFileResult(uri);
    }

    /**
     * PermissionManagerDialog 回调 - 处理音频权限
     */
    private void onAudioPermissionResult(boolean allGranted) {
        chromeClient.setPermissionGranted(allGranted);
    }

    /**
     * 获取 ChromeClient 实例（用于 launcher 回调）
     */
    public static UploadChromeClient getChromeClient(OnlineFragment fragment) {
        // chromeClient is replaced on every onCreateView, so launcher and dialog callbacks reach
        // the client attached to the current WebView.
        return fragment.chromeClient;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_online, container, false);
        // When the view is rebuilt on the same fragment instance, the old WebView is destroyed
        // before the field points to the new one.
        if (webView != null) {
            webView.destroy();
        }
        webView = view.findViewById(R.id.webView);
        chromeClient = new UploadChromeClient();
        // The listener must be set before any page loads so that chooser and permission requests
        // from the page reach this fragment.
        chromeClient.setListener(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // For "tel:" links the prefix is removed and the rest passed to PhoneDialer.dial,
                // e.g. "tel:123" gives "123"; returning true stops the WebView from loading the
                // link itself.
                if (!TextUtils.isEmpty(url) && url.startsWith("tel:")) {
                    String phoneNumber = url.replace("tel:", "");
                    PhoneDialer.dial(requireContext(), phoneNumber);
                    return true;
                }
                // Top-level navigations to anything other than https on the chat host go to an
                // external browser; subframe loads and same-host pages fall through to the default
                // handling.
                if (request.isForMainFrame() && !isChatPage(request.getUrl())) {
                    openUrlInBrowser(url);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }

        });

        // Settings, user agent and download listener are applied before loadUrl so the first
        // request already uses them.
        configureWebSettings();
        appendUserAgent();
        initDownloadListener();
        // Starts as the bare URL, so if building the visitor parameters throws, the page still
        // loads, just without them.
        String chatUrl = url;
        try {
            String visitorId;
            // The visitor ID comes from "loginname2" in smart mode and from "loginname" otherwise,
            // defaulting to an empty string.
            if (SmartBedUtils.isSmartModeEnabled(requireContext())) {
                visitorId = (String) SPUtils.get(requireContext(), "loginname2", "");
            } else {
                visitorId = (String) SPUtils.get(requireContext(), "loginname", "");
            }
            ChatVisitorExtraInfo info = buildVisitorExtraInfo(visitorId);
            String json = new Gson().toJson(info);
            StringBuilder append = new StringBuilder().append("OnlineFragment: ").append(json);
            // The ID and the extra-info JSON are URL-encoded. The same ID is sent as visitorId, tel and
            // visitorName.
            String encodedId = URLEncoder.encode(visitorId, "UTF-8");
            // URLEncoder uses form encoding, so an ID such as "ab c" is sent as "ab+c";
            // headerDisplay is fixed at 0.
            chatUrl = url + "&visitorId=" + encodedId + "&tel=" + encodedId + "&visitorName=" + encodedId + "&headerDisplay=0&visitorExtraInfo=" + URLEncoder.encode(json, "UTF-8");
        } catch (Exception e) {
        }

        webView.loadUrl(chatUrl);
        return view;
    }

    /**
     * Opens a fresh default Realm, reads the bed record through the v2 model in smart mode or the
     * older model otherwise, and fills a fixed set of client fields; with no bed record, deviceId
     * and bedName stay empty strings. The Realm is left open afterwards and closed on the next
     * call or in onDestroy.
     */
    @NonNull
    public final ChatVisitorExtraInfo buildVisitorExtraInfo(String loginName) {
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        realm = Realm.getDefaultInstance();
        String bedName = "";
        String deviceId = "";
        if (SmartBedUtils.isSmartModeEnabled(requireContext())) {
            bedInfo2Dao = new AppBedInfo2Model(realm);
            AppBedInfo2 appBedInfo2 = bedInfo2Dao.getInfo();
            if (appBedInfo2 != null) {
                deviceId = appBedInfo2.getDeviceId();
                bedName = appBedInfo2.getBedType();
            }
        } else {
            bedInfoDao = new AppBedInfoModel(realm);
            AppBedInfo appBedInfo = bedInfoDao.getAppBedInfo();
            if (appBedInfo != null) {
                deviceId = appBedInfo.getDeviceId();
                bedName = appBedInfo.getBedType();
            }
        }
        ChatVisitorExtraInfo info = new ChatVisitorExtraInfo();
        info.setChannel("APP");
        info.setSubChannel("去睡吧");
        info.setPlatform("Android");
        info.setVersion(AppInfo.getVersionName(requireContext()));
        info.setModel(Build.MODEL);
        info.setSystemVersion(Build.VERSION.RELEASE);
        info.setPhone(loginName);
        info.setDeviceId(deviceId);
        info.setBedName(bedName);
        return info;
    }

    public WebView getWebView() {
        return webView;
    }

    private boolean isChatPage(Uri uri) {
        String host = Uri.parse(url).getHost();
        return uri != null && "https".equalsIgnoreCase(uri.getScheme())
                && host != null && host.equalsIgnoreCase(uri.getHost());
    }

    /**
     * 初始化下载监听
     */
    public final void initDownloadListener() {
        // Routes every download start to onDownloadStart with all arguments unchanged.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength));
    }

    /**
     * 给WebView的UA(UserAgent)追加 native_android 标记
     */
    public final void appendUserAgent() {
        WebSettings settings = webView.getSettings();
        String oldUserAgent = settings.getUserAgentString();
        // The marker is appended with no separator, so a UA ending in "Safari/537.36" becomes
        // "Safari/537.36native_android".
        String newUserAgent = oldUserAgent + "native_android";
        settings.setUserAgentString(newUserAgent);
    }

    /**
     * 配置 WebView 常规设置
     */
    public final void configureWebSettings() {
        // Applies to the current webView, so it must run after the field is assigned; mixed
        // content is refused, and the JsBridge object is exposed to page scripts under the name
        // "tinetWebviewApi".
        WebSettings settings = webView.getSettings();

        // 启用 JavaScript
        settings.setJavaScriptEnabled(true);

        // 允许 JavaScript 自动打开窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 启用文件访问
        settings.setAllowFileAccess(true);

        // 启用本地存储
        settings.setDomStorageEnabled(true);

        // 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // 不加载混合内容
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        // 给WebView添加调用Java层功能的接口
        webView.addJavascriptInterface(new JsBridge(requireActivity()), "tinetWebviewApi");
    }

    // UploadChromeClient 的回调
    @Override
    public void openPictureSelect() {
        // Dialog mode 1 offers the gallery or the camera for a photo; dismissing it answers the
        // page with null.
        PictureSelectDialog dialog = new PictureSelectDialog(1, new PictureSelectDialog.Callback() {
            @Override
            public void onPictureSelected() {
                openMediaPickerFromDialog(OnlineFragment.this);
            }

            @Override
            public void onCameraSelected() {
                openCameraFromDialog(OnlineFragment.this);
            }

            @Override
            public void cancel() {
                getChromeClient(OnlineFragment.this).setFileResult(null);
            }
        });
        dialog.showDialog(getChildFragmentManager());
    }

    /**
     * 请求相机权限并拍照
     */
    public final void requestCameraAndTakePhoto() {
        // Without camera permission an explanation dialog is shown and onCameraPermissionResult
        // retries or answers null; with it, a unique .jpg in the cache directory becomes the
        // capture target.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ArrayList<PermissionInfo> perms = new ArrayList<>();
            PermissionInfo permissionInfo = new PermissionInfo();
            permissionInfo.setPermission(new String[]{Manifest.permission.CAMERA});
            permissionInfo.setName("相机权限");
            permissionInfo.setDescription("拍摄照片需要调用摄相头，需要你授权相机权限！");
            perms.add(permissionInfo);

            PermissionManagerDialog dialog = new PermissionManagerDialog("权限管理",
                    "为保证你能正常使用发送图片功能，需要向你申请以下权限：", perms,
                    this::onCameraPermissionResult);
            dialog.showDialog(getChildFragmentManager());
        } else {
            File photoFile = new File(requireContext().getCacheDir(), UUID.randomUUID().toString() + ".jpg");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(requireContext(),
                        getString(R.string.file_provider_authorities),
                        photoFile);
            } else {
                photoUri = Uri.fromFile(photoFile);
            }
            takePictureLauncher.launch(photoUri);
        }
    }

    /**
     * 打开相册选择图片或视频
     */
    public final void openMediaPicker() {
        Intent intent = new Intent();
        String brand = Build.BRAND;
        // Brand names are compared ignoring case; only these two brands get ACTION_GET_CONTENT,
        // all others ACTION_PICK.
        if (brand.equalsIgnoreCase("vivo") || brand.equalsIgnoreCase("oppo")) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_PICK);
        }
        intent.setType("image/*,video/*");
        // With multiple selection allowed the result may come back as ClipData, which
        // pickMediaLauncher's callback unpacks.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        pickMediaLauncher.launch(intent);
    }

    /**
     * 请求存储权限并选择文件
     */
    public final void requestStorageAndPickFile() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ArrayList<PermissionInfo> perms = new ArrayList<>();
            PermissionInfo permissionInfo = new PermissionInfo();
            permissionInfo.setPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
            permissionInfo.setName("媒体和文件访问权限");
            permissionInfo.setDescription("访问存储文件系统，需要您授权媒体和文件访问权限！");
            perms.add(permissionInfo);

            PermissionManagerDialog dialog = new PermissionManagerDialog("权限管理",
                    "为保证你能正常使用发送文件功能，需要向你申请以下权限：", perms,
                    this::onStoragePermissionResult);
            dialog.showDialog(getChildFragmentManager());
        } else {
            getContentLauncher.launch("*/*");
        }
    }

    /**
     * 请求相机权限并录像
     */
    public void requestCameraAndRecordVideo() {
        // Same permission flow as photo capture, but the retry goes through
        // onVideoPermissionResult and the target is a unique .mp4 in the cache directory.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ArrayList<PermissionInfo> perms = new ArrayList<>();
            PermissionInfo permissionInfo = new PermissionInfo();
            permissionInfo.setPermission(new String[]{Manifest.permission.CAMERA});
            permissionInfo.setName("相机权限");
            permissionInfo.setDescription("拍摄视频需要调用摄相头，需要你授权相机权限！");
            perms.add(permissionInfo);

            PermissionManagerDialog dialog = new PermissionManagerDialog("权限管理",
                    "为保证你能正常使用发送视频功能，需要向你申请以下权限：", perms,
                    this::onVideoPermissionResult);
            dialog.showDialog(getChildFragmentManager());
        } else {
            // 创建录像Intent
            Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            File photoFile = new File(requireContext().getCacheDir(),
                    UUID.randomUUID().toString() + ".mp4");
            Uri videoUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                videoUri = FileProvider.getUriForFile(requireContext(),
                        getString(R.string.file_provider_authorities),
                        photoFile);
            } else {
                videoUri = Uri.fromFile(photoFile);
            }
            // The result handler reads the URI from the returned intent. If the camera app
            // returns no data, videoUri is used.
            videoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
            // Stored so onVideoCaptureResult can fall back to it when the camera app returns no
            // URI.
            videoOutputUri = videoUri;
            captureVideoLauncher.launch(videoIntent);
        }
    }

    /**
     * 使用系统浏览打开URL
     *
     * @param url 请求跳转的URL
     */
    public final void openUrlInBrowser(String url) {
        Intent systemBrowser = new Intent();
        systemBrowser.setAction(Intent.ACTION_VIEW);
        systemBrowser.setData(Uri.parse(url));
        // A null resolveActivity means no installed app handles the URL; a toast is shown instead
        // of starting an activity that would fail.
        if (systemBrowser.resolveActivity(requireContext().getPackageManager()) != null) {
            final Intent chooserIntent = Intent.createChooser(systemBrowser, "请选择浏览器");
            requireContext().startActivity(chooserIntent);
        } else {
            Toast.makeText(requireContext().getApplicationContext(), "请下载浏览器", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void openFileSelect() {
        // Dialog mode 2 maps its picture choice to the storage-checked file picker and its camera
        // choice to video recording; cancel answers null.
        PictureSelectDialog dialog = new PictureSelectDialog(2, new PictureSelectDialog.Callback() {
            @Override
            public void onPictureSelected() {
                openFilePickerFromDialog(OnlineFragment.this);
            }

            @Override
            public void onCameraSelected() {
                requestCameraAndRecordVideo();
            }

            @Override
            public void cancel() {
                getChromeClient(OnlineFragment.this).setFileResult(null);
            }
        });
        dialog.showDialog(getChildFragmentManager());
    }

    /**
     * 请求录音权限,声音服务权限
     */
    @Override
    public void requestAudioPermission(String[] permissions) {
        // If both audio permissions are already granted the page is told at once with no dialog;
        // otherwise both are requested together and onAudioPermissionResult passes on whether all
        // were granted.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.MODIFY_AUDIO_SETTINGS) == PackageManager.PERMISSION_GRANTED) {
            chromeClient.setPermissionGranted(true);
        } else {
            ArrayList<PermissionInfo> perms = new ArrayList<>();

            // 麦克风权限
            PermissionInfo micPermission = new PermissionInfo();
            micPermission.setPermission(new String[]{Manifest.permission.RECORD_AUDIO});
            micPermission.setName("麦克风权限");
            micPermission.setDescription("发送语音消息时，使用到录音功能，需要您授权麦克风权限！");
            perms.add(micPermission);

            // 声音服务权限
            PermissionInfo audioPermission = new PermissionInfo();
            audioPermission.setPermission(new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS});
            audioPermission.setName("声音服务权限");
            audioPermission.setDescription("发送语音消息时，使用到录制声音功能，需要您授权声音服务权限！");
            perms.add(audioPermission);

            PermissionManagerDialog dialog = new PermissionManagerDialog("权限管理",
                    "为保证你能正常使用发送音频功能，需要向你申请以下权限：", perms,
                    this::onAudioPermissionResult);
            dialog.showDialog(getChildFragmentManager());
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is detached from its parent and emptied before destroy, and the Realm opened
        // in buildVisitorExtraInfo is closed here.
        super.onDestroy();
        webView.clearCache(true);
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }
}
