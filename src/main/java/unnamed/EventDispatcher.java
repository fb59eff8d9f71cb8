package unnamed;

import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A shortcut that posts, on the default EventBus, a MessageEvent whose message is the usual result
 * map {status, responseString}.
 */
public class EventDispatcher {

    public static void dispatch(int eventType, int status, String responseString) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("status", status);
        map.put("responseString", responseString);
        EventBus.getDefault().post(new MessageEvent(eventType, map));
    }
}
