package unnamed;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of the report screens' tab bar (title and icons); the tab entities the pages build are
 * handed to CommonTabLayout as they are.
 */
public interface SleepDataItem extends CustomTabEntity {
}
