package unnamed;

/**
 * 状态回调抽象类，所有回调默认不做任何处理
 */
public abstract class StatusCallback {
    /**
     * 开始
     */
    public void onStart(){}

    /**
     * 接收到数据
     * @param line 数据
     */
    public void onData(String line){}

    /**
     * 失败
     * @param line 失败信息
     */
    public void onFailure(String line){}
    /**
     * 状态回调
     * @param state 状态
     * @param value 状态值
     */
    public void onStatus(int state, String value){}
}
