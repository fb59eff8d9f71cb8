/*
 * Holds one day's sleep and vital-sign report as a plain data object that Gson fills from JSON by
 * matching each key to a field name, or to the name in a `@SerializedName` annotation where one is
 * present. The class has no logic of its own. Every field is a boxed type or a list, so a key
 * missing from the JSON, or sent as JSON null, leaves that field null rather than zero or false.
 * Callers read values through the getters and may overwrite them through the setters. No
 * validation or conversion happens between the stored value and what a getter returns.
 */
package com.melderel.smartbed.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Declares no constructor, so Java supplies the implicit no-argument one that Gson uses to create
 * the instance before setting fields. If a constructor with parameters is added and no explicit
 * no-argument one is kept, Gson falls back to allocating the object without running a constructor,
 * and any field initialiser added later would then be skipped. No equals, hashCode or toString is
 * defined, so two reports with identical values compare unequal and print as identity strings.
 */
public class DayReportDate {

    /**
     * The annotation binds the JSON key "LFHF" to this lower-case-first field. For example,
     * {"LFHF": 1.25} sets lFHF to 1.25f, while a key spelled "lFHF" is not matched and leaves the
     * field null. Gson reads the number as a double and narrows it to float, so values with many
     * decimal places are rounded to the nearest float.
     */
    @SerializedName("LFHF")
    private Float lFHF;
    /**
     * Carries no annotation, so under Gson's default naming the JSON key must be exactly "pNN50",
     * matching the field name character for character.
     */
    private Float pNN50;
    /**
     * Bound to the JSON key "RMSSD". Renaming the Java field is harmless as long as this
     * annotation stays, but changing the annotation string changes which key is read.
     */
    @SerializedName("RMSSD")
    private Float rMSSD;
    /**
     * Bound to the JSON key "SDNN" in the same way as the other annotated upper-case keys.
     */
    @SerializedName("SDNN")
    private Float sDNN;
    /**
     * Stored as a whole number. A JSON value such as 2.0 is accepted as 2, but 2.5 or a number
     * outside int range makes the whole Gson read fail rather than setting this field alone.
     */
    private Integer abnormal_class;
    /**
     * The abnormal_* text fields are kept as received. A JSON number sent here is read as its text
     * form, so 12 becomes the string "12".
     */
    private String abnormal_code;
    private String abnormal_flag_app;
    private String abnormal_push_code;
    private String abnormal_pushing_prompt;
    private String abnormal_pushing_text;
    private String abnormal_type_text;
    /**
     * Integer, not Boolean. A JSON true or false sent for this key fails the read, whereas the
     * Boolean fields further down expect exactly that form.
     */
    private Integer anomaly_result;
    private Integer anti_snore_times;
    /**
     * Every *_ten_day_stage field is a List of String. Gson reads numeric array entries as their
     * text, so [1, 2] becomes ["1", "2"]. A caller that needs numbers must parse each entry
     * itself.
     */
    private List<String> anti_snore_times_ten_day_stage;
    /**
     * Integer average. The same whole-number rule applies as for the other Integer fields, so a
     * fractional average in the JSON fails the read instead of being truncated.
     */
    private Integer avg_breath_rate;
    private String avg_breath_rate_abnormal_advice;
    private String avg_breath_rate_abnormal_explain;
    /**
     * Integer, while snore_times_ten_day below is a Double. The two ten-day values do not accept
     * the same JSON number shapes.
     */
    private Integer avg_breath_rate_ten_day;
    private List<String> avg_breath_rate_ten_day_stage;
    private Integer avg_heart_rate;
    private String avg_heart_rate_abnormal_advice;
    private String avg_heart_rate_abnormal_explain;
    private Integer avg_heart_rate_ten_day;
    private List<String> avg_heart_rate_ten_day_stage;
    /**
     * Upper and lower breath bounds are separate Float fields. Nothing here checks that the
     * smallest limit is below the biggest, or that either is present.
     */
    private Float breath_biggest_limit;
    private String breath_rate_status;
    private Float breath_smallest_limit;
    /**
     * Durations in this class are plain Integer counts with no unit conversion. Whatever unit the
     * JSON uses is the unit a caller gets back.
     */
    private Integer clear_duration;
    /**
     * The compare_* fields are independent Integers. Nothing in this class relates them to the
     * matching current values, such as anti_snore_times.
     */
    private Integer compare_anti_snore_times;
    private Integer compare_avg_breath_rate;
    private Integer compare_avg_heart_rate;
    private Integer compare_fatigue_degree;
    private Integer compare_recover_degree;
    private Integer compare_sleep_duration;
    private Integer compare_sleep_efficiency;
    private Integer compare_sleep_grade;
    private Integer compare_snore_times;
    private Integer compare_twitch_times;
    /**
     * Kept as a raw string with no parsing or format check. Comparing two dates therefore compares
     * text unless the caller parses them first.
     */
    private String date;
    private Integer deep_sleep_duration;
    private Integer fatigue_degree;
    private String fatigue_degree_abnormal_advice;
    private String fatigue_degree_abnormal_explain;
    private String fatigue_degree_status;
    private List<String> fatigue_degree_ten_day_stage;
    private String fatigue_tip;
    private Float heart_biggest_limit;
    private String heart_rate_status;
    private Float heart_smallest_limit;
    /**
     * hrv_analyze_result is an Integer code, while the hrv_status_show flag below is a Boolean.
     * They are set independently, and nothing here keeps them consistent.
     */
    private Integer hrv_analyze_result;
    private String hrv_indicator_details;
    /**
     * Boolean object with three states: true, false, or null when the key is absent. Unboxing it
     * directly in an if statement throws NullPointerException in the null case.
     */
    private Boolean hrv_status_show;
    private String hrv_tip;
    private Boolean is_select_bed;
    /**
     * Named like the two Boolean flags around it but typed Integer. The JSON must send a number
     * here, and a caller cannot test it with a plain boolean condition.
     */
    private Integer is_show_sample;
    private Boolean is_sleep_date;

    /**
     * The annotation string must equal the JSON key exactly, including the letters "abmormal". A
     * key spelled any other way is ignored and leaves this list null.
     */
    @SerializedName("LFHF_abmormal_flag_ten_day_stage")
    private List<String> lFHF_abmormal_flag_ten_day_stage;
    @SerializedName("LFHF_status")
    private String lFHF_status;
    @SerializedName("LFHF_ten_day_stage")
    private List<String> lFHF_ten_day_stage;
    /**
     * The time fields last_go_bed_time, sleep_time and wake_time are unparsed strings, so any
     * format the JSON uses passes through unchanged.
     */
    private String last_go_bed_time;
    private Integer left_bed_duration;
    private String long_interval_counts_advice;
    private String long_interval_counts_explain;
    private String long_interval_counts_status;
    private List<String> long_interval_counts_ten_day_stage;
    /**
     * Unannotated, so its JSON key is the field name "pNN50_abmormal_flag_ten_day_stage" itself,
     * with the same exact-spelling requirement as the annotated variants.
     */
    private List<String> pNN50_abmormal_flag_ten_day_stage;

    private String pNN50_status;
    private List<String> pNN50_ten_day_stage;
    /**
     * Mapped to the upper-case key "RMSSD_abmormal_flag_ten_day_stage". The Java field starts
     * lower-case, so only the annotation makes the match possible.
     */
    @SerializedName("RMSSD_abmormal_flag_ten_day_stage")
    private List<String> rMSSD_abmormal_flag_ten_day_stage;
    @SerializedName("RMSSD_status")
    private String rMSSD_status;
    @SerializedName("RMSSD_ten_day_stage")
    private List<String> rMSSD_ten_day_stage;
    /**
     * Another three-state Boolean, separate from hrv_status_show, and subject to the same
     * null-unboxing hazard.
     */
    private Boolean rate_status_show;
    private Integer recover_degree;
    private String recover_degree_advice;
    private String recover_degree_explain;
    private String recover_degree_status;
    private List<String> recover_degree_ten_day_stage;
    private String recover_tip;
    /**
     * Mapped to "SDNN_abmormal_flag_ten_day_stage". It follows the same pattern as the LFHF and
     * RMSSD variants above it.
     */
    @SerializedName("SDNN_abmormal_flag_ten_day_stage")
    private List<String> sDNN_abmormal_flag_ten_day_stage;
    @SerializedName("SDNN_status")
    private String sDNN_status;
    @SerializedName("SDNN_ten_day_stage")
    private List<String> sDNN_ten_day_stage;
    /**
     * shallow_sleep_duration, sleep_duration and deep_sleep_duration are stored separately.
     * Nothing in this class derives one from the others or checks that they add up.
     */
    private Integer shallow_sleep_duration;
    private Integer sleep_duration;
    private List<String> sleep_duration_ten_day_stage;
    private String sleep_efficiency_abnormal_advice;
    private String sleep_efficiency_abnormal_explain;

    private List<String> sleep_efficiency_ten_day_stage;
    /**
     * Integer score. A fractional score in the JSON fails the read, as with the other Integer
     * fields.
     */
    private Integer sleep_grade;
    private List<String> sleep_grade_ten_day_stage;
    private String sleep_stage;
    private Integer sleep_status;
    private String sleep_time;
    private String snore_abnormal_advice;
    private String snore_abnormal_explain;
    private Integer snore_times;
    /**
     * The only Double scalar in the class. It accepts fractional values such as 3.5, which the
     * Integer snore_times field beside it would reject.
     */
    private Double snore_times_ten_day;
    private List<String> snore_times_ten_day_stage;
    private Integer time_between_go_bed_and_fall_asleep;
    private String twitch_abnormal_advice;
    private String twitch_abnormal_explain;
    private Integer twitch_times;
    private String wake_time;
    /**
     * String entries, unlike the Integer stage lists that follow. Numeric entries arrive here as
     * text.
     */
    private List<String> anti_snore_stage;
    /**
     * The *_abnormal_flag and *_stage lists below hold Integers. Each element must be a whole JSON
     * number, and a single fractional or quoted non-numeric element fails the read. A JSON null
     * element is kept as a null entry in the list.
     */
    private List<Integer> breath_rate_abnormal_flag;
    private List<Integer> breath_rate_stage;
    private List<Integer> fatigue_degree_abnormal_flag;
    private List<Integer> heart_rate_abnormal_flag;
    private List<Integer> heart_rate_stage;
    private List<Integer> sleep_efficiency_abnormal_flag;
    private List<Integer> snore_abnormal_flag;
    private List<Integer> twitch_abnormal_abnormal_flag;
    /**
     * Mapped to the key "LFHF_limit". The limit lists hold Doubles, and nothing here checks how
     * many entries they contain or that they are ordered.
     */
    @SerializedName("LFHF_limit")
    private List<Double> lFHF_limit;
    /**
     * Unannotated, so the key is "pNN50_limit" exactly.
     */
    private List<Double> pNN50_limit;
    @SerializedName("RMSSD_limit")
    private List<Double> rMSSD_limit;
    @SerializedName("SDNN_limit")
    private List<Double> sDNN_limit;

    /**
     * Returns the stored Integer as is, which is null when the JSON omitted the key. Assigning the
     * result to an int unboxes it and throws on null.
     */
    public Integer getAbnormal_class() {
        return abnormal_class;
    }

    public void setAbnormal_class(Integer abnormal_class) {
        this.abnormal_class = abnormal_class;
    }

    public String getAbnormal_code() {
        return abnormal_code;
    }

    public void setAbnormal_code(String abnormal_code) {
        this.abnormal_code = abnormal_code;
    }

    public String getAbnormal_flag_app() {
        return abnormal_flag_app;
    }

    public void setAbnormal_flag_app(String abnormal_flag_app) {
        this.abnormal_flag_app = abnormal_flag_app;
    }

    public String getAbnormal_push_code() {
        return abnormal_push_code;
    }

    public void setAbnormal_push_code(String abnormal_push_code) {
        this.abnormal_push_code = abnormal_push_code;
    }

    public String getAbnormal_pushing_prompt() {
        return abnormal_pushing_prompt;
    }

    public void setAbnormal_pushing_prompt(String abnormal_pushing_prompt) {
        this.abnormal_pushing_prompt = abnormal_pushing_prompt;
    }

    public String getAbnormal_pushing_text() {
        return abnormal_pushing_text;
    }

    public void setAbnormal_pushing_text(String abnormal_pushing_text) {
        this.abnormal_pushing_text = abnormal_pushing_text;
    }

    public String getAbnormal_type_text() {
        return abnormal_type_text;
    }

    public void setAbnormal_type_text(String abnormal_type_text) {
        this.abnormal_type_text = abnormal_type_text;
    }

    public Integer getAnomaly_result() {
        return anomaly_result;
    }

    public void setAnomaly_result(Integer anomaly_result) {
        this.anomaly_result = anomaly_result;
    }

    public Integer getAnti_snore_times() {
        return anti_snore_times;
    }

    public void setAnti_snore_times(Integer anti_snore_times) {
        this.anti_snore_times = anti_snore_times;
    }

    /**
     * Returns the list object held by this report, not a copy. Adding or removing entries through
     * the result changes this report's data, and the result is null when the key was absent.
     */
    public List<String> getAnti_snore_times_ten_day_stage() {
        return anti_snore_times_ten_day_stage;
    }

    /**
     * Stores the caller's list reference directly. Later changes the caller makes to that list
     * appear in this report.
     */
    public void setAnti_snore_times_ten_day_stage(List<String> anti_snore_times_ten_day_stage) {
        this.anti_snore_times_ten_day_stage = anti_snore_times_ten_day_stage;
    }

    /**
     * Returns null if the average was absent, so callers must check before doing arithmetic on it.
     */
    public Integer getAvg_breath_rate() {
        return avg_breath_rate;
    }

    public void setAvg_breath_rate(Integer avg_breath_rate) {
        this.avg_breath_rate = avg_breath_rate;
    }

    public String getAvg_breath_rate_abnormal_advice() {
        return avg_breath_rate_abnormal_advice;
    }

    public void setAvg_breath_rate_abnormal_advice(String avg_breath_rate_abnormal_advice) {
        this.avg_breath_rate_abnormal_advice = avg_breath_rate_abnormal_advice;
    }

    public String getAvg_breath_rate_abnormal_explain() {
        return avg_breath_rate_abnormal_explain;
    }

    public void setAvg_breath_rate_abnormal_explain(String avg_breath_rate_abnormal_explain) {
        this.avg_breath_rate_abnormal_explain = avg_breath_rate_abnormal_explain;
    }

    public Integer getAvg_breath_rate_ten_day() {
        return avg_breath_rate_ten_day;
    }

    public void setAvg_breath_rate_ten_day(Integer avg_breath_rate_ten_day) {
        this.avg_breath_rate_ten_day = avg_breath_rate_ten_day;
    }

    /**
     * Returns the held list itself. Its entries are strings, so an average or chart built from it
     * needs each entry parsed first.
     */
    public List<String> getAvg_breath_rate_ten_day_stage() {
        return avg_breath_rate_ten_day_stage;
    }

    public void setAvg_breath_rate_ten_day_stage(List<String> avg_breath_rate_ten_day_stage) {
        this.avg_breath_rate_ten_day_stage = avg_breath_rate_ten_day_stage;
    }

    public Integer getAvg_heart_rate() {
        return avg_heart_rate;
    }

    public void setAvg_heart_rate(Integer avg_heart_rate) {
        this.avg_heart_rate = avg_heart_rate;
    }

    public String getAvg_heart_rate_abnormal_advice() {
        return avg_heart_rate_abnormal_advice;
    }

    public void setAvg_heart_rate_abnormal_advice(String avg_heart_rate_abnormal_advice) {
        this.avg_heart_rate_abnormal_advice = avg_heart_rate_abnormal_advice;
    }

    public String getAvg_heart_rate_abnormal_explain() {
        return avg_heart_rate_abnormal_explain;
    }

    public void setAvg_heart_rate_abnormal_explain(String avg_heart_rate_abnormal_explain) {
        this.avg_heart_rate_abnormal_explain = avg_heart_rate_abnormal_explain;
    }

    public Integer getAvg_heart_rate_ten_day() {
        return avg_heart_rate_ten_day;
    }

    public void setAvg_heart_rate_ten_day(Integer avg_heart_rate_ten_day) {
        this.avg_heart_rate_ten_day = avg_heart_rate_ten_day;
    }

    public List<String> getAvg_heart_rate_ten_day_stage() {
        return avg_heart_rate_ten_day_stage;
    }

    public void setAvg_heart_rate_ten_day_stage(List<String> avg_heart_rate_ten_day_stage) {
        this.avg_heart_rate_ten_day_stage = avg_heart_rate_ten_day_stage;
    }

    /**
     * Returns the Float bound as received, already rounded from the JSON double, or null if
     * absent.
     */
    public Float getBreath_biggest_limit() {
        return breath_biggest_limit;
    }

    public void setBreath_biggest_limit(Float breath_biggest_limit) {
        this.breath_biggest_limit = breath_biggest_limit;
    }

    public String getBreath_rate_status() {
        return breath_rate_status;
    }

    public void setBreath_rate_status(String breath_rate_status) {
        this.breath_rate_status = breath_rate_status;
    }

    /**
     * Paired with getBreath_biggest_limit. A caller building a range should handle either bound
     * being null independently.
     */
    public Float getBreath_smallest_limit() {
        return breath_smallest_limit;
    }

    public void setBreath_smallest_limit(Float breath_smallest_limit) {
        this.breath_smallest_limit = breath_smallest_limit;
    }

    public Integer getClear_duration() {
        return clear_duration;
    }

    public void setClear_duration(Integer clear_duration) {
        this.clear_duration = clear_duration;
    }

    /**
     * Returns the stored compare value without recomputing it from current data, so it reflects
     * only what the JSON supplied.
     */
    public Integer getCompare_anti_snore_times() {
        return compare_anti_snore_times;
    }

    public void setCompare_anti_snore_times(Integer compare_anti_snore_times) {
        this.compare_anti_snore_times = compare_anti_snore_times;
    }

    public Integer getCompare_avg_breath_rate() {
        return compare_avg_breath_rate;
    }

    public void setCompare_avg_breath_rate(Integer compare_avg_breath_rate) {
        this.compare_avg_breath_rate = compare_avg_breath_rate;
    }

    public Integer getCompare_avg_heart_rate() {
        return compare_avg_heart_rate;
    }

    public void setCompare_avg_heart_rate(Integer compare_avg_heart_rate) {
        this.compare_avg_heart_rate = compare_avg_heart_rate;
    }

    public Integer getCompare_fatigue_degree() {
        return compare_fatigue_degree;
    }

    public void setCompare_fatigue_degree(Integer compare_fatigue_degree) {
        this.compare_fatigue_degree = compare_fatigue_degree;
    }

    public Integer getCompare_recover_degree() {
        return compare_recover_degree;
    }

    public void setCompare_recover_degree(Integer compare_recover_degree) {
        this.compare_recover_degree = compare_recover_degree;
    }

    public Integer getCompare_sleep_duration() {
        return compare_sleep_duration;
    }

    public void setCompare_sleep_duration(Integer compare_sleep_duration) {
        this.compare_sleep_duration = compare_sleep_duration;
    }

    public Integer getCompare_sleep_efficiency() {
        return compare_sleep_efficiency;
    }

    public void setCompare_sleep_efficiency(Integer compare_sleep_efficiency) {
        this.compare_sleep_efficiency = compare_sleep_efficiency;
    }

    public Integer getCompare_sleep_grade() {
        return compare_sleep_grade;
    }

    public void setCompare_sleep_grade(Integer compare_sleep_grade) {
        this.compare_sleep_grade = compare_sleep_grade;
    }

    public Integer getCompare_snore_times() {
        return compare_snore_times;
    }

    public void setCompare_snore_times(Integer compare_snore_times) {
        this.compare_snore_times = compare_snore_times;
    }

    public Integer getCompare_twitch_times() {
        return compare_twitch_times;
    }

    public void setCompare_twitch_times(Integer compare_twitch_times) {
        this.compare_twitch_times = compare_twitch_times;
    }

    /**
     * Returns the date text exactly as stored. An empty string and null are both possible and are
     * different values.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getDeep_sleep_duration() {
        return deep_sleep_duration;
    }

    public void setDeep_sleep_duration(Integer deep_sleep_duration) {
        this.deep_sleep_duration = deep_sleep_duration;
    }

    /**
     * Integer getter. There is no range check, so any whole number the JSON sent comes back
     * unchanged.
     */
    public Integer getFatigue_degree() {
        return fatigue_degree;
    }

    public void setFatigue_degree(Integer fatigue_degree) {
        this.fatigue_degree = fatigue_degree;
    }

    public String getFatigue_degree_abnormal_advice() {
        return fatigue_degree_abnormal_advice;
    }

    public void setFatigue_degree_abnormal_advice(String fatigue_degree_abnormal_advice) {
        this.fatigue_degree_abnormal_advice = fatigue_degree_abnormal_advice;
    }

    public String getFatigue_degree_abnormal_explain() {
        return fatigue_degree_abnormal_explain;
    }

    public void setFatigue_degree_abnormal_explain(String fatigue_degree_abnormal_explain) {
        this.fatigue_degree_abnormal_explain = fatigue_degree_abnormal_explain;
    }

    public String getFatigue_degree_status() {
        return fatigue_degree_status;
    }

    public void setFatigue_degree_status(String fatigue_degree_status) {
        this.fatigue_degree_status = fatigue_degree_status;
    }

    public List<String> getFatigue_degree_ten_day_stage() {
        return fatigue_degree_ten_day_stage;
    }

    public void setFatigue_degree_ten_day_stage(List<String> fatigue_degree_ten_day_stage) {
        this.fatigue_degree_ten_day_stage = fatigue_degree_ten_day_stage;
    }

    public String getFatigue_tip() {
        return fatigue_tip;
    }

    public void setFatigue_tip(String fatigue_tip) {
        this.fatigue_tip = fatigue_tip;
    }

    /**
     * Upper heart bound as a Float, independent of getHeart_smallest_limit. Either can be null on
     * its own.
     */
    public Float getHeart_biggest_limit() {
        return heart_biggest_limit;
    }

    public void setHeart_biggest_limit(Float heart_biggest_limit) {
        this.heart_biggest_limit = heart_biggest_limit;
    }

    public String getHeart_rate_status() {
        return heart_rate_status;
    }

    public void setHeart_rate_status(String heart_rate_status) {
        this.heart_rate_status = heart_rate_status;
    }

    public Float getHeart_smallest_limit() {
        return heart_smallest_limit;
    }

    public void setHeart_smallest_limit(Float heart_smallest_limit) {
        this.heart_smallest_limit = heart_smallest_limit;
    }

    public Integer getHrv_analyze_result() {
        return hrv_analyze_result;
    }

    public void setHrv_analyze_result(Integer hrv_analyze_result) {
        this.hrv_analyze_result = hrv_analyze_result;
    }

    public String getHrv_indicator_details() {
        return hrv_indicator_details;
    }

    public void setHrv_indicator_details(String hrv_indicator_details) {
        this.hrv_indicator_details = hrv_indicator_details;
    }

    /**
     * Returns a Boolean object. Using it in a condition such as if (r.getHrv_status_show()) throws
     * NullPointerException when the key was missing. Boolean.TRUE.equals(...) treats null as
     * false.
     */
    public Boolean getHrv_status_show() {
        return hrv_status_show;
    }

    public void setHrv_status_show(Boolean hrv_status_show) {
        this.hrv_status_show = hrv_status_show;
    }

    public String getHrv_tip() {
        return hrv_tip;
    }

    public void setHrv_tip(String hrv_tip) {
        this.hrv_tip = hrv_tip;
    }

    /**
     * Same three-state Boolean behaviour as getHrv_status_show.
     */
    public Boolean getIs_select_bed() {
        return is_select_bed;
    }

    public void setIs_select_bed(Boolean is_select_bed) {
        this.is_select_bed = is_select_bed;
    }

    /**
     * Returns an Integer, so a caller cannot use the result directly as a condition and must
     * compare it to a number.
     */
    public Integer getIs_show_sample() {
        return is_show_sample;
    }

    public void setIs_show_sample(Integer is_show_sample) {
        this.is_show_sample = is_show_sample;
    }

    /**
     * Three-state Boolean. A missing key gives null, not false.
     */
    public Boolean getIs_sleep_date() {
        return is_sleep_date;
    }

    public void setIs_sleep_date(Boolean is_sleep_date) {
        this.is_sleep_date = is_sleep_date;
    }

    /**
     * The getter spells the prefix "LFHF" while the field is lFHF_abmormal_flag_ten_day_stage. It
     * returns the held list itself.
     */
    public List<String> getLFHF_abmormal_flag_ten_day_stage() {
        return lFHF_abmormal_flag_ten_day_stage;
    }

    public void setLFHF_abmormal_flag_ten_day_stage(List<String> lFHF_abmormal_flag_ten_day_stage) {
        this.lFHF_abmormal_flag_ten_day_stage = lFHF_abmormal_flag_ten_day_stage;
    }

    public String getLFHF_status() {
        return lFHF_status;
    }

    /**
     * The parameter is named LFHF_status with an upper-case start, but it is assigned to the
     * lower-case field lFHF_status, which is what the getter above returns.
     */
    public void setLFHF_status(String LFHF_status) {
        this.lFHF_status = LFHF_status;
    }

    public List<String> getLFHF_ten_day_stage() {
        return lFHF_ten_day_stage;
    }

    /**
     * Keeps the given list reference rather than copying it.
     */
    public void setLFHF_ten_day_stage(List<String> lFHF_ten_day_stage) {
        this.lFHF_ten_day_stage = lFHF_ten_day_stage;
    }

    public String getLast_go_bed_time() {
        return last_go_bed_time;
    }

    public void setLast_go_bed_time(String last_go_bed_time) {
        this.last_go_bed_time = last_go_bed_time;
    }

    /**
     * Integer duration, null if absent.
     */
    public Integer getLeft_bed_duration() {
        return left_bed_duration;
    }

    public void setLeft_bed_duration(Integer left_bed_duration) {
        this.left_bed_duration = left_bed_duration;
    }

    public String getLong_interval_counts_advice() {
        return long_interval_counts_advice;
    }

    public void setLong_interval_counts_advice(String long_interval_counts_advice) {
        this.long_interval_counts_advice = long_interval_counts_advice;
    }

    public String getLong_interval_counts_explain() {
        return long_interval_counts_explain;
    }

    public void setLong_interval_counts_explain(String long_interval_counts_explain) {
        this.long_interval_counts_explain = long_interval_counts_explain;
    }

    public String getLong_interval_counts_status() {
        return long_interval_counts_status;
    }

    public void setLong_interval_counts_status(String long_interval_counts_status) {
        this.long_interval_counts_status = long_interval_counts_status;
    }

    public List<String> getLong_interval_counts_ten_day_stage() {
        return long_interval_counts_ten_day_stage;
    }

    public void setLong_interval_counts_ten_day_stage(List<String> long_interval_counts_ten_day_stage) {
        this.long_interval_counts_ten_day_stage = long_interval_counts_ten_day_stage;
    }

    /**
     * Unlike the LFHF, RMSSD and SDNN counterparts, this field has no annotation. The getter still
     * returns the held list directly.
     */
    public List<String> getPNN50_abmormal_flag_ten_day_stage() {
        return pNN50_abmormal_flag_ten_day_stage;
    }

    public void setPNN50_abmormal_flag_ten_day_stage(List<String> pNN50_abmormal_flag_ten_day_stage) {
        this.pNN50_abmormal_flag_ten_day_stage = pNN50_abmormal_flag_ten_day_stage;
    }

    public String getPNN50_status() {
        return pNN50_status;
    }

    public void setPNN50_status(String pNN50_status) {
        this.pNN50_status = pNN50_status;
    }

    public List<String> getPNN50_ten_day_stage() {
        return pNN50_ten_day_stage;
    }

    public void setPNN50_ten_day_stage(List<String> pNN50_ten_day_stage) {
        this.pNN50_ten_day_stage = pNN50_ten_day_stage;
    }

    public List<String> getRMSSD_abmormal_flag_ten_day_stage() {
        return rMSSD_abmormal_flag_ten_day_stage;
    }

    public void setRMSSD_abmormal_flag_ten_day_stage(List<String> rMSSD_abmormal_flag_ten_day_stage) {
        this.rMSSD_abmormal_flag_ten_day_stage = rMSSD_abmormal_flag_ten_day_stage;
    }

    public String getRMSSD_status() {
        return rMSSD_status;
    }

    /**
     * As with setLFHF_status, the upper-case parameter name feeds the lower-case field
     * rMSSD_status.
     */
    public void setRMSSD_status(String RMSSD_status) {
        this.rMSSD_status = RMSSD_status;
    }

    public List<String> getRMSSD_ten_day_stage() {
        return rMSSD_ten_day_stage;
    }

    public void setRMSSD_ten_day_stage(List<String> rMSSD_ten_day_stage) {
        this.rMSSD_ten_day_stage = rMSSD_ten_day_stage;
    }

    /**
     * Returns the three-state Boolean as stored.
     */
    public Boolean getRate_status_show() {
        return rate_status_show;
    }

    public void setRate_status_show(Boolean rate_status_show) {
        this.rate_status_show = rate_status_show;
    }

    /**
     * Integer getter whose result is unrelated to getCompare_recover_degree unless the JSON made
     * them consistent.
     */
    public Integer getRecover_degree() {
        return recover_degree;
    }

    public void setRecover_degree(Integer recover_degree) {
        this.recover_degree = recover_degree;
    }

    public String getRecover_degree_advice() {
        return recover_degree_advice;
    }

    public void setRecover_degree_advice(String recover_degree_advice) {
        this.recover_degree_advice = recover_degree_advice;
    }

    public String getRecover_degree_explain() {
        return recover_degree_explain;
    }

    public void setRecover_degree_explain(String recover_degree_explain) {
        this.recover_degree_explain = recover_degree_explain;
    }

    public String getRecover_degree_status() {
        return recover_degree_status;
    }

    public void setRecover_degree_status(String recover_degree_status) {
        this.recover_degree_status = recover_degree_status;
    }

    public List<String> getRecover_degree_ten_day_stage() {
        return recover_degree_ten_day_stage;
    }

    public void setRecover_degree_ten_day_stage(List<String> recover_degree_ten_day_stage) {
        this.recover_degree_ten_day_stage = recover_degree_ten_day_stage;
    }

    public String getRecover_tip() {
        return recover_tip;
    }

    public void setRecover_tip(String recover_tip) {
        this.recover_tip = recover_tip;
    }

    public List<String> getSDNN_abmormal_flag_ten_day_stage() {
        return sDNN_abmormal_flag_ten_day_stage;
    }

    public void setSDNN_abmormal_flag_ten_day_stage(List<String> sDNN_abmormal_flag_ten_day_stage) {
        this.sDNN_abmormal_flag_ten_day_stage = sDNN_abmormal_flag_ten_day_stage;
    }

    public String getSDNN_status() {
        return sDNN_status;
    }

    /**
     * Upper-case parameter SDNN_status, stored into the field sDNN_status.
     */
    public void setSDNN_status(String SDNN_status) {
        this.sDNN_status = SDNN_status;
    }

    public List<String> getSDNN_ten_day_stage() {
        return sDNN_ten_day_stage;
    }

    public void setSDNN_ten_day_stage(List<String> sDNN_ten_day_stage) {
        this.sDNN_ten_day_stage = sDNN_ten_day_stage;
    }

    public Integer getShallow_sleep_duration() {
        return shallow_sleep_duration;
    }

    public void setShallow_sleep_duration(Integer shallow_sleep_duration) {
        this.shallow_sleep_duration = shallow_sleep_duration;
    }

    /**
     * Returns only the stored value and does not add up the shallow and deep durations.
     */
    public Integer getSleep_duration() {
        return sleep_duration;
    }

    public void setSleep_duration(Integer sleep_duration) {
        this.sleep_duration = sleep_duration;
    }

    public List<String> getSleep_duration_ten_day_stage() {
        return sleep_duration_ten_day_stage;
    }

    public void setSleep_duration_ten_day_stage(List<String> sleep_duration_ten_day_stage) {
        this.sleep_duration_ten_day_stage = sleep_duration_ten_day_stage;
    }

    public String getSleep_efficiency_abnormal_advice() {
        return sleep_efficiency_abnormal_advice;
    }

    public void setSleep_efficiency_abnormal_advice(String sleep_efficiency_abnormal_advice) {
        this.sleep_efficiency_abnormal_advice = sleep_efficiency_abnormal_advice;
    }

    public String getSleep_efficiency_abnormal_explain() {
        return sleep_efficiency_abnormal_explain;
    }

    public void setSleep_efficiency_abnormal_explain(String sleep_efficiency_abnormal_explain) {
        this.sleep_efficiency_abnormal_explain = sleep_efficiency_abnormal_explain;
    }

    public List<String> getSleep_efficiency_ten_day_stage() {
        return sleep_efficiency_ten_day_stage;
    }

    public void setSleep_efficiency_ten_day_stage(List<String> sleep_efficiency_ten_day_stage) {
        this.sleep_efficiency_ten_day_stage = sleep_efficiency_ten_day_stage;
    }

    public Integer getSleep_grade() {
        return sleep_grade;
    }

    public void setSleep_grade(Integer sleep_grade) {
        this.sleep_grade = sleep_grade;
    }

    /**
     * The held list of string entries, the same object on every call until a setter replaces it.
     */
    public List<String> getSleep_grade_ten_day_stage() {
        return sleep_grade_ten_day_stage;
    }

    public void setSleep_grade_ten_day_stage(List<String> sleep_grade_ten_day_stage) {
        this.sleep_grade_ten_day_stage = sleep_grade_ten_day_stage;
    }

    public String getSleep_stage() {
        return sleep_stage;
    }

    public void setSleep_stage(String sleep_stage) {
        this.sleep_stage = sleep_stage;
    }

    /**
     * Integer code, with no mapping to meaning in this class.
     */
    public Integer getSleep_status() {
        return sleep_status;
    }

    public void setSleep_status(Integer sleep_status) {
        this.sleep_status = sleep_status;
    }

    public String getSleep_time() {
        return sleep_time;
    }

    public void setSleep_time(String sleep_time) {
        this.sleep_time = sleep_time;
    }

    public String getSnore_abnormal_advice() {
        return snore_abnormal_advice;
    }

    public void setSnore_abnormal_advice(String snore_abnormal_advice) {
        this.snore_abnormal_advice = snore_abnormal_advice;
    }

    public String getSnore_abnormal_explain() {
        return snore_abnormal_explain;
    }

    public void setSnore_abnormal_explain(String snore_abnormal_explain) {
        this.snore_abnormal_explain = snore_abnormal_explain;
    }

    public Integer getSnore_times() {
        return snore_times;
    }

    public void setSnore_times(Integer snore_times) {
        this.snore_times = snore_times;
    }

    /**
     * Returns the Double, for example 3.5 when the JSON sent 3.5. It is null if absent.
     */
    public Double getSnore_times_ten_day() {
        return snore_times_ten_day;
    }

    public void setSnore_times_ten_day(Double snore_times_ten_day) {
        this.snore_times_ten_day = snore_times_ten_day;
    }

    public List<String> getSnore_times_ten_day_stage() {
        return snore_times_ten_day_stage;
    }

    public void setSnore_times_ten_day_stage(List<String> snore_times_ten_day_stage) {
        this.snore_times_ten_day_stage = snore_times_ten_day_stage;
    }

    /**
     * Integer gap with no unit conversion, returned as received.
     */
    public Integer getTime_between_go_bed_and_fall_asleep() {
        return time_between_go_bed_and_fall_asleep;
    }

    public void setTime_between_go_bed_and_fall_asleep(Integer time_between_go_bed_and_fall_asleep) {
        this.time_between_go_bed_and_fall_asleep = time_between_go_bed_and_fall_asleep;
    }

    public String getWake_time() {
        return wake_time;
    }

    public void setWake_time(String wake_time) {
        this.wake_time = wake_time;
    }

    public List<String> getAnti_snore_stage() {
        return anti_snore_stage;
    }

    public void setAnti_snore_stage(List<String> anti_snore_stage) {
        this.anti_snore_stage = anti_snore_stage;
    }

    /**
     * Returns the held Integer list. Its elements can include null if the JSON array contained
     * null, so unboxing each element needs a check.
     */
    public List<Integer> getBreath_rate_abnormal_flag() {
        return breath_rate_abnormal_flag;
    }

    public void setBreath_rate_abnormal_flag(List<Integer> breath_rate_abnormal_flag) {
        this.breath_rate_abnormal_flag = breath_rate_abnormal_flag;
    }

    /**
     * Integer stage list, distinct from the String-typed ten-day stage lists. Its entries can be
     * used as numbers without parsing.
     */
    public List<Integer> getBreath_rate_stage() {
        return breath_rate_stage;
    }

    public void setBreath_rate_stage(List<Integer> breath_rate_stage) {
        this.breath_rate_stage = breath_rate_stage;
    }

    public List<Integer> getFatigue_degree_abnormal_flag() {
        return fatigue_degree_abnormal_flag;
    }

    public void setFatigue_degree_abnormal_flag(List<Integer> fatigue_degree_abnormal_flag) {
        this.fatigue_degree_abnormal_flag = fatigue_degree_abnormal_flag;
    }

    public List<Integer> getHeart_rate_abnormal_flag() {
        return heart_rate_abnormal_flag;
    }

    public void setHeart_rate_abnormal_flag(List<Integer> heart_rate_abnormal_flag) {
        this.heart_rate_abnormal_flag = heart_rate_abnormal_flag;
    }

    public List<Integer> getHeart_rate_stage() {
        return heart_rate_stage;
    }

    public void setHeart_rate_stage(List<Integer> heart_rate_stage) {
        this.heart_rate_stage = heart_rate_stage;
    }

    public List<Integer> getSleep_efficiency_abnormal_flag() {
        return sleep_efficiency_abnormal_flag;
    }

    public void setSleep_efficiency_abnormal_flag(List<Integer> sleep_efficiency_abnormal_flag) {
        this.sleep_efficiency_abnormal_flag = sleep_efficiency_abnormal_flag;
    }

    public List<Integer> getSnore_abnormal_flag() {
        return snore_abnormal_flag;
    }

    public void setSnore_abnormal_flag(List<Integer> snore_abnormal_flag) {
        this.snore_abnormal_flag = snore_abnormal_flag;
    }

    /**
     * The getter name repeats "abnormal" exactly as the field does, so the JSON key is
     * "twitch_abnormal_abnormal_flag".
     */
    public List<Integer> getTwitch_abnormal_abnormal_flag() {
        return twitch_abnormal_abnormal_flag;
    }

    public void setTwitch_abnormal_abnormal_flag(List<Integer> twitch_abnormal_abnormal_flag) {
        this.twitch_abnormal_abnormal_flag = twitch_abnormal_abnormal_flag;
    }

    public String getTwitch_abnormal_advice() {
        return twitch_abnormal_advice;
    }

    public void setTwitch_abnormal_advice(String twitch_abnormal_advice) {
        this.twitch_abnormal_advice = twitch_abnormal_advice;
    }

    public String getTwitch_abnormal_explain() {
        return twitch_abnormal_explain;
    }

    public void setTwitch_abnormal_explain(String twitch_abnormal_explain) {
        this.twitch_abnormal_explain = twitch_abnormal_explain;
    }

    /**
     * Integer count, null if the key was absent.
     */
    public Integer getTwitch_times() {
        return twitch_times;
    }

    public void setTwitch_times(Integer twitch_times) {
        this.twitch_times = twitch_times;
    }

    /**
     * Returns the List of Double bound to "LFHF_limit". The list size is not checked, so index
     * access needs a bounds check.
     */
    public List<Double> getLFHF_limit() {
        return lFHF_limit;
    }

    public void setLFHF_limit(List<Double> lFHF_limit) {
        this.lFHF_limit = lFHF_limit;
    }

    /**
     * Bound to "pNN50_limit" with no annotation. Its behaviour is the same as the other limit
     * getters.
     */
    public List<Double> getPNN50_limit() {
        return pNN50_limit;
    }

    public void setPNN50_limit(List<Double> pNN50_limit) {
        this.pNN50_limit = pNN50_limit;
    }

    public List<Double> getRMSSD_limit() {
        return rMSSD_limit;
    }

    public void setRMSSD_limit(List<Double> rMSSD_limit) {
        this.rMSSD_limit = rMSSD_limit;
    }

    public List<Double> getSDNN_limit() {
        return sDNN_limit;
    }

    public void setSDNN_limit(List<Double> sDNN_limit) {
        this.sDNN_limit = sDNN_limit;
    }


    /**
     * Reads the field bound to the JSON key "LFHF". The return value is the float rounded from the
     * JSON number, or null.
     */
    public Float getLFHF() {
        return lFHF;
    }

    public void setLFHF(Float lFHF) {
        this.lFHF = lFHF;
    }

    /**
     * Returns the pNN50 value as a Float, null if absent. Unboxing to float on null throws.
     */
    public Float getPNN50() {
        return pNN50;
    }

    public void setPNN50(Float pNN50) {
        this.pNN50 = pNN50;
    }

    /**
     * Returns the value read from "RMSSD", or null when absent.
     */
    public Float getRMSSD() {
        return rMSSD;
    }

    public void setRMSSD(Float rMSSD) {
        this.rMSSD = rMSSD;
    }

    /**
     * Returns the value read from "SDNN", or null when absent.
     */
    public Float getSDNN() {
        return sDNN;
    }

    /**
     * Stores the given Float as is, including null, with no range check. The next getSDNN call
     * returns exactly this value.
     */
    public void setSDNN(Float sDNN) {
        this.sDNN = sDNN;
    }
}
