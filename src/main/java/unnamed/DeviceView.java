/*
 * Display contract covering visibility, text, title, hint, message, error and name setters, a
 * max/min range with a current value, and a mode setting; implementations decide how each is
 * rendered.
 */
package unnamed;

public interface DeviceView {
    void setTitle(String msg);

    void setHint(String msg);

    int getCount();

    int getIndex();

    void setRange(int max, int min, int value);

    void setSubtitle(String subtitle);

    String getLabel();

    void show();

    void hide();

    String getText();

    void setText(String msg);

    void setMessage(String msg);

    void dismiss2();

    void setMode(int mode);

    void showError(String msg);

    void setName(String name);

    void refresh();
}
