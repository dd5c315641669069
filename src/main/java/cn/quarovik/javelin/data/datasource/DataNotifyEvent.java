/*
 * Read-only holder of an event type, a silent flag and an argument array, exposed through getters
 * alone.
 */
package cn.quarovik.javelin.data.datasource;

@Deprecated
public class DataNotifyEvent {
    //封装自定义事件的数据属性
    //消息类型
    private int eventType;
    //是否安静
    private boolean silent;
    //封装参数数据
    private Object[] args;


    public boolean isSilent() {
        return silent;
    }

    public Object[] getArgs() {
        return args;
    }

    public int getEventType() {
        return eventType;
    }
}
