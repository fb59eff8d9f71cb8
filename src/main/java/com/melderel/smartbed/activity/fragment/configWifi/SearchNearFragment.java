/*
 * Scans for nearby BLE devices with FastBle, sends the names of matching devices to
 * AllBedPresenter, and lists the results so the user can pick an unbound bed and go on to the
 * Bluetooth connection step. onCreate initialises BleManager and the presenter, onCreateView finds
 * the views, and onActivityCreated sets up the adapter and item click before calling
 * checkPermissions. checkPermissions starts the scan either at once or after
 * onRequestPermissionsResult reports the permissions granted. Each matching device is appended to
 * devices and deviceNames, and the joined name list is sent again on every match. The list is
 * filled from onSearchResult, and choosing an item records its BleDevice in
 * AppConstants.connectedBleDevice before openBleStepTwo opens the next activity and finishes the
 * host. onDestroy cancels scanning and tears down BleManager.
 */
package com.melderel.smartbed.activity.fragment.configWifi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.data.BleDevice;
import com.melderel.smartbed.App;
import com.melderel.smartbed.R;
import com.melderel.smartbed.activity.BleConnectStepThreeActivity;
import com.melderel.smartbed.activity.adapter.BleSearchListAdapter;
import com.melderel.smartbed.activity.adapter.base.ParentAdapter;
import com.melderel.smartbed.activity.fragment.BaseFragment;
import com.melderel.smartbed.entity.BleSearchBean;
import com.melderel.smartbed.entity.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.BedOperationListener;
import com.melderel.smartbed.presenter.AllBedPresenter;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import org.xutils.common.util.LogUtil;
import unnamed.PermissionUtils;
import com.melderel.smartbed.util.PermissionsUtils;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.melderel.smartbed.util.SPUtils;
import org.apache.commons.lang3.StringUtils;
import unnamed.ToastUtils;

public class SearchNearFragment extends BaseFragment implements BedOperationListener {
    public Context context;
    public RecyclerView recyclerView;
    public TextView tipView;
    public BleSearchListAdapter adapter;

    public AllBedPresenter presenter;

    public BleDevice device;

    /**
     * Matching BleDevices in the order they were scanned; the item click looks through this list
     * by name to find the chosen device.
     */
    public ArrayList<BleDevice> devices = new ArrayList<>();

    /**
     * All three permissions are checked and requested together under requestCode in
     * checkPermissions.
     */
    public String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    /**
     * Joined with commas before each request, so ["KSWF01","TEST2"] is sent as "KSWF01,TEST2".
     */
    public ArrayList<String> deviceNames  = new ArrayList<>();

    /**
     * onRequestPermissionsResult compares against this value and ignores results carrying any
     * other code.
     */
    public int requestCode = 1001;

    public SearchNearFragment() {}

    public SearchNearFragment(Context context){
        this.context = context;
    }

    public static SearchNearFragment newInstance(Context context){
        SearchNearFragment fragment = new SearchNearFragment(context);
        fragment.context = context;
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is null when Android recreated the fragment with the no-argument constructor;
        // the host activity stands in, and checkPermissions later casts it to Activity and
        // AppCompatActivity.
        if (context == null) {
            context = getActivity();
        }
        // Without BLE support the method shows a toast and returns before the adapter, item click
        // and scan are set up.
        if (!BleManager.getInstance().isSupportBle()) {
            Toast.makeText(getContext(), "您的手机不支持蓝牙，请使用Wi-Fi配网", Toast.LENGTH_SHORT).show();
            return;
        }
        adapter = new BleSearchListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setListener(new ParentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object o) {
                final BleSearchBean dbean = (BleSearchBean) o;
                // Only a tap on the bind button of an item whose is_bind is 0 does anything; other
                // taps, and taps on bound items, are ignored.
                if (view.getId() == R.id.tv_to_bind && dbean.is_bind == 0) {
                    //选择这个设备
                    SPUtils.put(getActivity(), "scan_id", dbean.device_id);

                    // Takes the first scanned device whose name equals device_id. If none matches,
                    // connectedBleDevice keeps its earlier value.
                    for (BleDevice device : devices) {
                       if(device.getName().equals(dbean.device_id)){
                           AppConstants.connectedBleDevice = device;
                           break;
                       }
                    }
                    // openBleStepTwo finishes the host activity, so the return that follows only
                    // ends this listener.
                    openBleStepTwo();
                    return;
                }
            }
        });
        checkPermissions();
        // deviceNames is non-empty here only if names were collected earlier in this fragment's
        // life, for example when its view is rebuilt; those names are then sent again without
        // waiting for new scan results.
        if (deviceNames.size() > 0) {
            String names = StringUtils.join(deviceNames.toArray(), ",");
            presenter.requestAllBed(getActivity(), names);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // BleManager is initialised with the application object before any scan; onDestroy
        // destroys it, so each new fragment initialises it again.
        BleManager.getInstance().init(App.getInstance());
        presenter = new AllBedPresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_confignet_search_near, container, false);
        initView(v,savedInstanceState);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The try block keeps any exception from cancel, disconnect or destroy from escaping
        // onDestroy; it is only logged.
        try {
            BleManager.getInstance().cancelScan();
            BleManager.getInstance().disconnectAllDevice();
            BleManager.getInstance().destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // finishRequest runs for every result, before requestCode is checked.
        PermissionUtils.finishRequest();
        if (requestCode == this.requestCode) {
            // The scan starts only when PermissionsUtils.verifyPermissions accepts the grant
            // results; otherwise a toast asks the user to turn on location permission in settings.
            if (PermissionsUtils.verifyPermissions(grantResults)) {
                startScan();
            } else {
               showLocationPermissionTip();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    @Override
    public void onBleName(String bleName) {

    }

    @Override
    public void onOpenBedResult(String data) {

    }

    @Override
    public void onCloseBedResult(String data) {

    }

    @Override
    public void onBindFailed(String data) {

    }

    @Override
    public void onBleData(String bleData) {

    }

    @Override
    public void onSearchResult(ArrayList<BleSearchBean> beans) {
        // A null or empty reply leaves the current list as it is, so it never clears items shown
        // earlier.
        if (beans != null && beans.size() > 0) {
            adapter.setItems(beans);
        }
    }

    @Override
    public void onDeviceList(JSONArray beans) {

    }

    @Override
    public void onBedStatus(JSONObject data) {

    }

    @Override
    public void onDeviceInfo(JSONObject data) {

    }

    @Override
    public void onLoadFinished() {

    }

    @Override
    public void onUnbindSuccess() {

    }

    @Override
    public void onBindSuccess() {

    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onLoading() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {


    }
    public void initView(View view,Bundle savedInstanceState){
        recyclerView = view.findViewById(R.id.list);
        tipView = view.findViewById(R.id.tv_tip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void disposeAntiSnore(MessageEvent messageEvent) {
        // Each MessageEvent this fragment receives is passed to presenter.requestData on the main
        // thread.
        presenter.requestData(messageEvent);
    }

    @Override
    public void openBleStepTwo() {
        // Sets the global AppConstants.CONNECT_FLAG to 2 and then starts
        // BleConnectStepThreeActivity. Because the host activity is finished, Back does not return
        // to this search screen.
        AppConstants.CONNECT_FLAG = 2;
        startActivity(new Intent(getActivity(), BleConnectStepThreeActivity.class));
        getActivity().finish();
    }

    public final void checkPermissions() {
        try {
            // Runtime permissions exist from API 23 (M); below that they are granted at install,
            // so the scan starts at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If any permission is still denied, all three are requested and the scan waits
                // for onRequestPermissionsResult. Any exception, for example from the context
                // casts, is logged, and no scan starts.
                if (PermissionsUtils.findDeniedPermissions((Activity) context, permissions).size() > 0) {
                    PermissionUtils.requestPermissions((AppCompatActivity) context, permissions, requestCode, "camera_and_location");
                } else {
                    startScan();
                }
            } else {
                startScan();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLocationPermissionTip() {
        ToastUtils.showStyledToast(this.context, "info", 0, "请前往设置打开定位权限！");
    }

    public void startScan() {
        // -1 is the idle scan state
        if (BleManager.getInstance().getScanSate().getCode() != -1) {
            BleManager.getInstance().cancelScan();
        }
        // The calling thread is blocked for 100 ms between the disconnect and the new scan; an
        // interruption is only logged and the scan still goes ahead.
        BleManager.getInstance().disconnectAllDevice();
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The scan stops after 5 * 60 * 1000 = 300000 ms, which is five minutes.
        BleScanRuleConfig scanConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(5 * 60 * 1000)
                .build();
        BleManager.getInstance().initScanRule(scanConfig);
        BleManager.getInstance().scan(new BleScanCallback() {

            @Override
            public void onScanning(BleDevice device) {
                String name = device.getName();
                // Devices with no name are skipped, as are names that start with neither KSWF nor
                // TEST.
                if (name != null && (name.startsWith("KSWF") || name.startsWith("TEST"))) {
                    deviceNames.add(name);
                    // Every match sends the whole list again, so matches A, B and C produce three
                    // requests, with "A", then "A,B", then "A,B,C".
                    String names = StringUtils.join(deviceNames.toArray(), ",");
                    presenter.requestAllBed(getActivity(), names);
                    deviceFound = true;
                    devices.add(device);
                    // deviceFound was set just above, so the tip is hidden as soon as the first
                    // matching device arrives.
                    if(deviceFound){
                        tipView.setVisibility(TextView.INVISIBLE);
                    }
                }
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                // The end and start of a scan are only logged; when the timeout ends the scan, the
                // list stays as it is.
                LogUtil.d("finish scan");
            }

            @Override
            public void onScanStarted(boolean success) {
                LogUtil.d("start scan");
            }
        });
    }

    /**
     * Set to true by the first match in onScanning; startScan does not reset it.
     */
    public boolean deviceFound = false;
}
