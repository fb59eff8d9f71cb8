/*
 * Embeds a barcode scanner in a fragment, using a journeyapps DecoratedBarcodeView driven by a
 * CaptureManager, and adds a torch toggle button. onCreateView inflates the layout and calls
 * initView, which builds the CaptureManager from the host activity's intent and starts decoding.
 * onPause, onResume and onDestroy forward to that same manager, so initView must already have run
 * when they are called. A static field holds the fragment most recently built by newInstance. Scan
 * results that come back through onActivityResult are shown as toasts.
 */
package com.melderel.smartbed.activity.fragment.configWifi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.fragment.BaseFragment;
import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class QrcodeFragment extends BaseFragment implements DecoratedBarcodeView.TorchListener {
    public Context context;
    public DecoratedBarcodeView barcodeView;
    public CaptureManager captureManager;
    public ImageView torchButton;
    /**
     * Torch state as set by the button; it starts false and only the click handler changes it,
     * since onTorchOn and onTorchOff do nothing.
     */
    public boolean torchOn = false;
    /**
     * Set by newInstance; onDestroy clears it only while it still points at the fragment being
     * destroyed, so a newer instance is kept.
     */
    public static QrcodeFragment instance;

    public QrcodeFragment() {}

    /**
     * The no-argument constructor above is the one Android uses when it recreates a fragment, and
     * in that case context stays null.
     */
    public QrcodeFragment(Context context){
        this.context = context;
    }

    public static QrcodeFragment newInstance(Context context){
        QrcodeFragment fragment = new QrcodeFragment(context);
        instance = fragment;
        instance.context = context;
        return instance;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // parseActivityResult returns null when requestCode is not IntentIntegrator's, so those
        // results go to super; a non-null result with null contents means the scan was cancelled.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if(scanResult != null) {
            if (scanResult.getContents() == null) {
                Toast.makeText(getActivity(), "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Scanned: "+scanResult.getContents(), Toast.LENGTH_LONG).show();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_confignet_qrcode, container, false);
        initView(v,savedInstanceState);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // captureManager is assigned in initView, so this call depends on onCreateView having run
        // for this instance.
        captureManager.onDestroy();
        // A newer fragment may already have replaced instance; this comparison keeps it from being
        // cleared.
        if (instance == this) {
            instance = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
       // The camera preview restarts here; onResume comes after onCreateView, so the manager
       // already exists.
       captureManager.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onTorchOn() {

    }

    @Override
    public void onTorchOff() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {


    }

    public final boolean hasFlash(){
        // Needs an attached activity, because getActivity supplies the PackageManager.
        return getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }
    public void initView(View view,Bundle savedInstanceState){
        torchButton = (ImageView)view.findViewById(R.id.btn_switch);
        barcodeView = (DecoratedBarcodeView)view.findViewById(R.id.dbv_custom);

        barcodeView.setTorchListener(this);
        // On devices without a flash the button is removed from the layout (GONE), so it can never
        // be tapped.
        if(!hasFlash()){
            torchButton.setVisibility(View.GONE);
        }

        captureManager = new CaptureManager(getActivity(),barcodeView);
        // Scan options come from the host activity's intent and from any saved state; decode then
        // starts the scan on the barcode view.
        captureManager.initializeFromIntent(getActivity().getIntent(),savedInstanceState);
        captureManager.decode();
        torchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips torchOn, the torch and the icon together, so the icon matches the
                // torch state the button last set.
                if(torchOn){
                    torchOn = false;
                    barcodeView.setTorchOff();
                    torchButton.setBackgroundResource(R.drawable.icon_light);
                } else {
                    torchOn = true;
                    barcodeView.setTorchOn();
                    torchButton.setBackgroundResource(R.drawable.icon_light_high);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeAntiSnore(MessageEvent messageEvent) {

    }
}
