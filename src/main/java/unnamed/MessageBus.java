package unnamed;

/**
 * greenrobot EventBus under another name: MessageBus.getDefault() is the default EventBus.
 */
public class MessageBus extends org.greenrobot.eventbus.EventBus {
}
