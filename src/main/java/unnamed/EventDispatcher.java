package unnamed;

import com.melderel.smartbed.entity.MessageEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus (EventBus default instance) and a shortcut that posts a MessageEvent whose
 * message is the usual result map {status, responseString}.
 */
public class EventDispatcher {

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    public static void dispatch(int eventType, int status, String responseString) {
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("status", status);
        map.put("responseString", responseString);
        EventBus.getDefault().post(new MessageEvent(eventType, map));
    }
}
