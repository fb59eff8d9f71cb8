// Stand-in for the FogCloud ScheduleTaskParam: a timed task that sends commands to a device (cron-like fields).
package io.fog.helper;

public class ScheduleTaskParam {
    public String device_id;
    public String task_id;
    public String commands;
    public boolean enable;
    public String month;
    public String day_of_month;
    public String day_of_week;
    public String hour;
    public String minute;
}
