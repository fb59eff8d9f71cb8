package unnamed;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Tab selection callback of a CommonTabLayout (onTabSelect for a new tab, onTabReselect for the
 * current one).
 */
public interface TabSelectListener extends OnTabSelectListener {
}
