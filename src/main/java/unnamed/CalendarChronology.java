/*
 * Gives a Gregorian chronology: a leap-year rule and the millisecond offset of each year's first
 * day, layered on BasicCalendarChronology. Instances are cached per time zone and per
 * minimum-days-in-first-week value from 1 to 7. The UTC instance has no base, and every other
 * zone's instance wraps that UTC instance in ZonedChronology. CACHE is declared before
 * UTC_INSTANCE because building UTC_INSTANCE already goes through getInstance and the cache.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class CalendarChronology extends BasicCalendarChronology
{
    private static final long   serialVersionUID = -861407383323710522L;
    /** 支持的最小年份 */
    public static final int     MIN_YEAR         = -292275054;
    /** 支持的最大年份 */
    public static final int     MAX_YEAR         = 292278993;
    /** 缓存 */
    public static final  ConcurrentHashMap<DateTimeZone, CalendarChronology[]> CACHE = new ConcurrentHashMap<>();
    //协调世界时(UTC)的实例
    public static final CalendarChronology UTC_INSTANCE = getInstance(DateTimeZone.UTC);

    /**
     * 0000-01-01 公历到 1970-01-01 Unix 纪元
     */
    public static final int DAYS_0000_TO_1970 = 719527;
    //平均每年的毫秒数
    public static final long MILLIS_PER_YEAR = 31556952000L;
    //1/ 12年
    public static final long MILLIS_PER_MONTH = 2629746000L;

    public CalendarChronology(Chronology base, Object param, int minDaysInFirstWeek) {
        super(base, param, minDaysInFirstWeek);
    }
    public static CalendarChronology getDefaultInstance()
    {
        // Uses 4 as the minimum days in the first week, as both zone-only entry points here do.
        return getInstance(DateTimeZone.getDefault(), 4);
    }
    public static CalendarChronology getInstance(DateTimeZone zone)
    {
        return getInstance(zone, 4);
    }
    public static CalendarChronology getInstance(DateTimeZone zone, int minDaysInFirstWeek)
    {
        if (zone == null)
            zone = DateTimeZone.getDefault();
        CalendarChronology[] chronologies;
        CalendarChronology calendarChronology;
        ConcurrentHashMap<DateTimeZone, CalendarChronology[]> cache = CACHE;
        //根据时区从缓存获取实例数组
        chronologies = cache.get(zone);
        //没有
        if (chronologies == null) {
            // One slot for each allowed minimum-days value, 1 to 7, filled lazily.
            chronologies = new CalendarChronology[7];
            // If another thread stored an array first, that one is used, so each zone ends up with
            // a single array.
            CalendarChronology[] existing = cache.putIfAbsent(zone, chronologies);
            if (existing != null) {
                chronologies = existing;
            }
        }
        //在数组中根据最小天取实例
        try{
            // Values outside 1 to 7 fall off the array and surface as IllegalArgumentException.
            calendarChronology = chronologies[minDaysInFirstWeek - 1];
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IllegalArgumentException("Invalid min days in first week: " + minDaysInFirstWeek);
        }
        //没有则创建实例（加了锁）
        if (calendarChronology == null) {
            // Locking the per-zone array and checking the slot again means concurrent callers
            // build at most one instance per slot.
            synchronized (chronologies) {
                calendarChronology = chronologies[minDaysInFirstWeek - 1];
                if (calendarChronology == null) {
                    //如果时区是协调世界时(UTC)
                    if (zone == DateTimeZone.UTC) {
                        //无基础记年法
                        calendarChronology = new CalendarChronology((Chronology)null, (Object)null, minDaysInFirstWeek);
                    } else {
                        //如果不是协调世界时(UTC)
                        //创建一个时区为协调世界时(UTC)的实例
                        calendarChronology = getInstance(DateTimeZone.UTC, minDaysInFirstWeek);
                        // A zoned instance is the UTC instance with the same minimum days, wrapped
                        // for the requested zone.
                        calendarChronology = new CalendarChronology(ZonedChronology.getInstance((Chronology) calendarChronology, zone), (Object)null, minDaysInFirstWeek);
                    }
                    chronologies[minDaysInFirstWeek - 1] = calendarChronology;
                }
            }
        }
        return calendarChronology;
    }
    public static CalendarChronology getInstanceUTC()
    {
        return UTC_INSTANCE;
    }

    /**
     * 当反序列化时，此方法替换存储为序列化对象的此记年法实例。
     */
    private Object readResolve() {
        //获取基础记年法
        Chronology base = getBase();
        //得到最小天
        int i = getMinimumDaysInFirstWeek();
        // A value of 0 is replaced by the default 4.
        if (i == 0) {
            i = 4;
        }
        // Goes back through the cache, so a deserialized copy is replaced by the shared instance.
        return (base == null) ? getInstance(DateTimeZone.UTC, i) : getInstance(base.getZone(), i);
    }

    //基础的实例
    @Override
    public Chronology withUTC()
    {
        return UTC_INSTANCE;
    }
    //获取时区实例
    @Override
    public Chronology withZone(final DateTimeZone zone) {
        if (zone == null) {
            return withZone(DateTimeZone.getDefault());
        }
        // The same zone returns this instance. Another zone goes through getInstance(zone), which
        // uses minimum days 4.
        if (zone == this.getZone()) {
            return this;
        }
        return getInstance(zone);
    }
    @Override
    public void assemble(final AssembledChronology.Fields fields) {
        // Only an instance without a base fills fields here; for zoned instances this does
        // nothing.
        if (this.getBase() == null) {
            super.assemble(fields);
        }
    }
    @Override
    public long getApproxMillisAtEpoch() {
        return CalendarChronology.MILLIS_PER_YEAR * 985;
    }
    //判断是否闰年
    @Override
    public boolean isLeapYear(int year) {
        // The bitmask tests divisibility by 4 and also works for negative years; for example, 2000
        // and 2024 are leap years and 1900 is not.
        return (((year & 0x3) == 0 && year % 100 != 0) || year % 400 == 0);
    }

    /* 计算从 1970-01-01 到该年第一天的毫秒数 */
    @Override
    public long calculateFirstDayOfYearMillis(int year) {
        // 取整算多少个百年
        int centuries = year / 100;
        int leapYears;
        // 数字为负
        if (year < 0) {
            leapYears = ((year + 3) >> 2) - centuries + ((centuries + 3) >> 2) - 1;
        } else {
            // Counts leap years up to and including the year. For 2000 that is 500 − 20 + 5 = 485,
            // which includes 2000 itself, so it drops to 484 because the year's own leap day falls
            // after its first day.
            leapYears = (year >> 2) - centuries + (centuries >> 2);
            //闰年
            if (isLeapYear(year)) {
                leapYears--;
            }
        }
        // For 1970: 719050 + 477 − 719527 = 0 days, giving 0 ms. For 2000: 730000 + 484 − 719527 =
        // 10957 days, giving 946684800000 ms.
        return (year * 365L + (leapYears - CalendarChronology.DAYS_0000_TO_1970)) * 86400000L;
    }
    @Override
    public long getAverageMillisPerYear()
    {
        // 31556952000 ms is 365.2425 days, the mean Gregorian year; MILLIS_PER_MONTH is a twelfth
        // of it.
        return MILLIS_PER_YEAR;
    }
    @Override
    public long getAverageMillisPerYearHalf()
    {
        return MILLIS_PER_YEAR / 2L;
    }
    @Override
    public long getAverageMillisPerMonth()
    {
        return MILLIS_PER_MONTH;
    }
    @Override
    public int getMinYear()
    {
        return MIN_YEAR;
    }
    @Override
    public int getMaxYear()
    {
        return MAX_YEAR;
    }
}
