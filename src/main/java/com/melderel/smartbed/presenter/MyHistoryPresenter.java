/*
 * Bridges a history view and the app's EventBus: changePage posts a page request, and requestData
 * reacts to the matching response by showing or dismissing the view's loading dialog based on the
 * returned status.
 */
package com.melderel.smartbed.presenter;

import com.melderel.smartbed.entity.MessageEvent;
import com.melderel.smartbed.view.IMyHistoryView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyHistoryPresenter {

    private IMyHistoryView iMyHistoryView;

    public MyHistoryPresenter(IMyHistoryView iMyHistoryView){
        this.iMyHistoryView = iMyHistoryView;
    }

    public void changePage(int page){
        MessageEvent messageEvent = new MessageEvent();
        // request sleep history data
        messageEvent.setEventType(49);
        // The requested page travels as the single "page" entry of the event's map payload.
        Map<String,Object> mapCid = new HashMap<>();
        mapCid.put("page",page);
        messageEvent.setMessage(mapCid);
        EventBus.getDefault().post(messageEvent);

    }

    public void requestData(MessageEvent messageEvent){
        Map<String,Object> respMap = (Map)messageEvent.getMessage();
        // Only event 50 is handled; any other type is ignored.
        switch (messageEvent.getEventType()){
            // sleep history response
            case 50:
                // Casting to int unboxes the value, so a response map without "status" throws a
                // NullPointerException here.
                int status =(int)respMap.get("status");
                if(status==0){
                    iMyHistoryView.showLoadingDialog();
                }else{
                    iMyHistoryView.dimssDialog();
                }
                break;
        }
    }
}
