// Stand-in for androidx.fragment.app.FragmentManager: a thin layer over android.app.FragmentManager.
package androidx.fragment.app;

public class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** the framework manager this one works through */
    public android.app.FragmentManager getFrameworkManager() {
        return manager;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(manager.beginTransaction());
    }

    public boolean executePendingTransactions() {
        return manager.executePendingTransactions();
    }

    public Fragment findFragmentById(int id) {
        // A framework fragment of another class under this id throws ClassCastException here, a
        // case the androidx manager never meets.
        return (Fragment) manager.findFragmentById(id);
    }

    public Fragment findFragmentByTag(String tag) {
        return (Fragment) manager.findFragmentByTag(tag);
    }

    public void popBackStack() {
        manager.popBackStack();
    }

    public boolean popBackStackImmediate() {
        return manager.popBackStackImmediate();
    }

    public int getBackStackEntryCount() {
        return manager.getBackStackEntryCount();
    }

    public java.util.List<Fragment> getFragments() {
        java.util.List<Fragment> list = new java.util.ArrayList<>();
        for (android.app.Fragment f : manager.getFragments()) {
            if (f instanceof Fragment) {
                list.add((Fragment) f);
            }
        }
        return list;
    }

    public boolean isStateSaved() {
        return manager.isStateSaved();
    }

    public boolean isDestroyed() {
        return manager.isDestroyed();
    }
}
