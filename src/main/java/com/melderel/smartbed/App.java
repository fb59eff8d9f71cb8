/*
 * Configures process-wide services when the app process starts and holds the process's own
 * instance in a static field. onCreate stores the instance first, then opens the default Realm
 * configuration at schema version 20 with the migration defined here, starts the Bluetooth
 * manager, registers an EventBus subscriber and pre-initialises Umeng analytics. xUtils, the cloud
 * API host and JPush are set up in initSdks, but only once a stored preference flag reads false.
 * The migration upgrades an older on-disk schema through a chain of numbered steps, so its blocks
 * must stay in ascending version order. getResources pins font scale, and two helpers identify the
 * running process by its pid.
 */
package com.melderel.smartbed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.umeng.commonsdk.UMConfigure;

import io.realm.DynamicRealm;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import org.xutils.x;

import io.fog.helper.ApiConfig;
import io.realm.FieldAttribute;
import io.realm.DynamicRealmObject;
import io.realm.RealmSchema;
import com.melderel.smartbed.util.SPUtils;
import io.realm.RealmMigration;
import com.clj.fastble.BleManager;
import io.realm.RealmObjectSchema;

/**
 * Extends MultiDexApplication, so the framework creates it before any activity or service in the
 * process; fields set in onCreate are therefore visible to all later components in the same
 * process.
 */
public class App extends MultiDexApplication {
    /**
     * Passed to xUtils and JPush as their debug switch in initSdks; nothing shown changes it from
     * false, so both SDKs are started with debug off.
     */
    public boolean debugMode = false;

    /**
     * Assigned in onCreate before any other setup, so getInstance returns null only if called
     * before the framework has run onCreate for this process.
     */
    public static App mThis;

    /**
     * Realm calls this object when an existing database file has a schema version lower than the
     * 20 set in onCreate; it edits the schema of the file in place before the app's own model
     * classes open it.
     */
    public RealmMigration migration = new RealmMigration() {
        // Runs the steps as a chain of "if (n == oldVersion)" blocks rather than else-ifs: blocks
        // 1 to 18 each advance oldVersion by one, so the next block matches in the same call and
        // an old file climbs through every later step in order. Example: a file at version 16 runs
        // step 16 (isShowSample), becomes 17 and runs bed_pad_thick, becomes 18 and runs
        // shareFlag, becomes 19 and runs the sleepStatus step. A file at version 0 matches no
        // block and gets no change from this method. newVersion is not read.
        @ParametersAreNonnullByDefault
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
            realm.setAutoRefresh(true);
            RealmSchema schema = realm.getSchema();
            // Changes the type of AppBedInfo.version from long to int. A field cannot simply
            // change type, so the value goes into a new int field, the old field is dropped and
            // the new one takes the old name.
            if (1 == oldVersion) {
                // Order matters in this chain: version_tmp must be filled by transform before
                // "version" is removed, otherwise the stored values would be lost with the old
                // column.
                schema.get("AppBedInfo").addField("version_tmp", int.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        // The cast keeps only the low 32 bits, so a stored long within int range,
                        // such as 3, copies unchanged as 3.
                        obj.setInt("version_tmp", (int) obj.getLong("version"));
                    }

                }).removeField("version").renameField("version_tmp", "version");
                // Advancing here lets the step-2 block below run in this same call for a file that
                // started at version 1.
                oldVersion += 1;
            }

            // The whole block is guarded by whether SleepQualityInital already has anomalyResult,
            // so a file that already has that field skips both classes' additions and only the
            // version counter moves on.
            if (2 == oldVersion) {
                if (!schema.get("SleepQualityInital").hasField("anomalyResult")) {
                    // Adds six analysis fields; transform then sets them on every object already
                    // stored so old rows read 0 and empty text rather than unset values.
                    schema.get("SleepQualityInital")
                            .addField("anomalyResult", int.class)
                            .addField("hrvAnalyzeResult", int.class)
                            .addField("anomalyTip", String.class)
                            .addField("hrvTip", String.class)
                            .addField("pnn50", float.class)
                            .addField("sdnn", float.class)
                            .transform(new RealmObjectSchema.Function() {
                                @Override
                                public void apply(DynamicRealmObject obj) {
                                    obj.setInt("anomalyResult", 0);
                                    obj.setInt("hrvAnalyzeResult", 0);
                                    obj.setString("anomalyTip", "");
                                    obj.setString("hrvTip", "");
                                    obj.setFloat("pnn50", 0f);
                                    obj.setFloat("sdnn", 0f);
                                }
                            });

                    // SleepQualityDay gets its new fields inside the same guard, so it is only
                    // touched when SleepQualityInital lacked anomalyResult; the two classes are
                    // upgraded together or not at all.
                    schema.get("SleepQualityDay")
                            .addField("leftDuration", float.class)
                            .addField("fatiqueDegree", int.class)
                            .addField("heartPattern", int.class)
                            .addField("recoverDegree", int.class)
                            .addField("anomalyResult", int.class)
                            .addField("hrvAnomalyResult", int.class)
                            .addField("fatiqueTip", String.class)
                            .addField("recoverTip", String.class)
                            .addField("anomalyTip", String.class)
                            .addField("hrvTip", String.class)
                            .addField("pnn50", float.class)
                            .addField("sdnn", float.class)
                            .addField("rmssd", float.class)
                            .addField("msd", float.class)
                            .addField("sdsd", float.class)
                            .addField("vlf", float.class)
                            .addField("lf", float.class)
                            .addField("hf", float.class)
                            .addField("lf_hf", float.class).transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.setFloat("leftDuration", 0);
                            obj.setInt("fatiqueDegree", 0);
                            obj.setInt("heartPattern", 0);
                            obj.setInt("recoverDegree", 0);
                            obj.setInt("anomalyResult", 0);
                            obj.setInt("hrvAnomalyResult", 0);
                            obj.setString("fatiqueTip", "");
                            obj.setString("recoverTip", "");
                            obj.setString("anomalyTip", "");
                            obj.setString("hrvTip", "");
                            obj.setFloat("pnn50", 0);
                            obj.setFloat("sdnn", 0);
                            obj.setFloat("rmssd", 0);
                            obj.setFloat("msd", 0);
                            obj.setFloat("sdsd", 0);
                            obj.setFloat("vlf", 0);
                            obj.setFloat("lf", 0);
                            obj.setFloat("hf", 0);
                            obj.setFloat("lf_hf", 0);
                        }
                    });
                }
                // Sits outside the hasField check, so the counter advances whether or not the
                // fields were added.
                oldVersion += 1;
            }

            // Version 3 needs no schema change; the block only advances the counter so step 4
            // still runs.
            if (3 == oldVersion) {
                oldVersion += 1;
            }

            // Step 4 adds two time fields to AppUser and, if needed, rebuilds four
            // SleepQualityInital fields with new types.
            if (4 == oldVersion) {
                // The existing users' sleepTime and wakeTime are explicitly set to null, so code
                // reading them must accept null for rows that existed before this step.
                schema.get("AppUser").addField("sleepTime", String.class).addField("wakeTime", String.class).transform(new RealmObjectSchema.Function() {
                    @Override
                    public void apply(DynamicRealmObject obj) {
                        obj.setString("sleepTime", null);
                        obj.setString("wakeTime", null);
                    }
                });

                //新版本将anomalyResult和hrvAnalyzeResult从string换成int
                if (RealmFieldType.STRING == schema.get("SleepQualityInital").getFieldType("anomalyResult")) {
                    // A field cannot change type in place, so all four fields are removed and
                    // re-added; any values held in the old string fields are discarded and every
                    // row is reset to 0 and empty text. This only runs when getFieldType reports
                    // STRING; a file that already has the int type skips it.
                    schema.get("SleepQualityInital").removeField("anomalyResult").removeField("hrvAnalyzeResult").removeField("anomalyTip").removeField("hrvTip").addField("anomalyResult", int.class).addField("hrvAnalyzeResult", int.class).addField("anomalyTip", String.class).addField("hrvTip", String.class).transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.setInt("anomalyResult", 0);
                            obj.setInt("hrvAnalyzeResult", 0);
                            obj.setString("anomalyTip", "");
                            obj.setString("hrvTip", "");
                        }
                    });
                }

                // Advancing after step 4 lets step 5 create the new classes in the same migration
                // run.
                oldVersion += 1;
            }

            // Step 5 only creates new, empty classes with a "2" suffix; no rows are copied into
            // them from AppBedInfo, AppUser or other classes here.
            if (5 == oldVersion) {
                // deviceId is the primary key, so the class holds at most one object per device
                // identifier.
                schema.create("AppBedInfo2")
                        .addField("deviceId", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("bedMode", int.class)
                        .addField("bedType", String.class)
                        .addField("antiSnore", int.class)
                        .addField("ipAddress", String.class)
                        .addField("hardwareVersion", String.class)
                        .addField("softwareVersion", String.class);
                // Keyed by deviceId as well, so at most one object per device, holding its bedSide
                // value.
                schema.create("AppSelectBed2")
                        .addField("deviceId", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("bedSide", int.class);
                // Keyed by the int id, one object per user id.
                schema.create("AppUser2")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("phone", String.class)
                        .addField("gender", int.class)
                        .addField("birthday", String.class)
                        .addField("height", int.class)
                        .addField("weight", int.class)
                        .addField("wakeTime", String.class)
                        .addField("sleepTime", String.class);
                // Keyed by the date string, so two records with the same date text cannot both be
                // stored; the deviceId and sensorNo fields are not part of the key.
                schema.create("SleepDay2")
                        .addField("date", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("deviceId", String.class)
                        .addField("sensorNo", int.class)
                        .addField("deepSleepLength", int.class)
                        .addField("shallowSleepLength", int.class)
                        .addField("clearLength", int.class)
                        .addField("leftBedLength", int.class)
                        .addField("sleepLength", int.class)
                        .addField("sleepTime", String.class)
                        .addField("wakeTime", String.class)
                        .addField("sleepStage", String.class)
                        .addField("turnovertimes", int.class)
                        .addField("twitchTimes", int.class)
                        .addField("antiSnoreTimes", int.class)
                        .addField("antiSnoreStage", String.class)
                        .addField("avgBreathRate", String.class)
                        .addField("avgHeartRate", String.class)
                        .addField("sleepGrade", int.class)
                        .addField("sleepGradeDetail", String.class)
                        .addField("sleepStatus", int.class)
                        .addField("turnoverStage", String.class)
                        .addField("heartRateStage", String.class)
                        .addField("breathRateStage", String.class)
                        .addField("fatigueDegree", int.class)
                        .addField("heartPattern", int.class)
                        .addField("recoverDegree", int.class)
                        .addField("anomalyResult", int.class)
                        .addField("anomalyDetection", String.class)
                        .addField("hrvMeanRr", float.class)
                        .addField("hrvSDNN", float.class)
                        .addField("hrvSDANN", float.class)
                        .addField("hrvRMSSD", float.class)
                        .addField("hrvMSD", float.class)
                        .addField("hrvSDSD", float.class)
                        .addField("hrvpNN50", float.class)
                        .addField("hrvCV", float.class)
                        .addField("hrvLF", float.class)
                        .addField("hrvVLF", float.class)
                        .addField("hrvHF", float.class)
                        .addField("hrvLFHF", float.class)
                        .addField("hrvAnalyzeResult", int.class)
                        .addField("retValue", int.class)
                        .addField("hrvTip", String.class)
                        .addField("anomalyTip", String.class)
                        .addField("fatigueTip", String.class)
                        .addField("recoverTip", String.class)
                        .addField("sleepTip", String.class)
                        .addField("decelerationCapacity", float.class)
                        .addField("sleepEfficiency", float.class)
                        .addField("rrQualityAverage", float.class)
                        .addField("longIntervalCounts", int.class);

                oldVersion += 1;
            }

            // Step 6 moves SleepDay2 from the "fatique" field names to the "fatigue" names and
            // adds four more fields, but only when the old name is present.
            if (6 == oldVersion) {
                // An exception here is printed and swallowed, so the migration still continues to
                // the following steps with oldVersion advanced.
                try {
                    // Removing fatiqueDegree and fatiqueTip drops their values; the new fields
                    // start at 0 and empty text for every existing row, not with copied data.
                    if (schema.get("SleepDay2").hasField("fatiqueDegree")) {//如果有这个字段就需要处理
                        schema.get("SleepDay2")
                                .removeField("fatiqueDegree")
                                .removeField("fatiqueTip")
                                .addField("fatigueDegree", int.class)
                                .addField("fatigueTip", String.class)
                                .addField("decelerationCapacity", float.class)
                                .addField("sleepEfficiency", float.class)
                                .addField("rrQualityAverage", float.class)
                                .addField("longIntervalCounts", int.class)
                                .transform(new RealmObjectSchema.Function() {
                                    @Override
                                    public void apply(DynamicRealmObject obj) {
                                        obj.setInt("fatigueDegree", 0);
                                        obj.setString("fatigueTip", "");
                                        obj.setFloat("decelerationCapacity", 0);
                                        obj.setFloat("sleepEfficiency", 0);
                                        obj.setFloat("rrQualityAverage", 0);
                                        obj.setInt("longIntervalCounts", 0);
                                    }
                                });
                    }
                } catch (Exception e) {
                    // Only printed; Realm is not told about the failure, so the schema may be left
                    // with part of this step applied.
                    e.printStackTrace();
                }
                oldVersion += 1;
            }

            if (7 == oldVersion) {
                oldVersion += 1;
            }

            // Version 7 carries no schema change; only the counter moves so step 8 runs next.
            if (8 == oldVersion) {
                // Creates the empty Siesta class keyed by the date string, one object per date
                // text.
                schema.create("Siesta")
                        .addField("date", String.class, FieldAttribute.PRIMARY_KEY)
                        .addField("deviceId", String.class)
                        .addField("sensorNo", int.class)
                        .addField("sleepTime", String.class)
                        .addField("wakeTime", String.class)
                        .addField("deepSleepDuration", int.class)
                        .addField("shallowSleepDuration", int.class)
                        .addField("clearDuration", int.class)
                        .addField("leftBedDuration", int.class)
                        .addField("sleepDuration", int.class)
                        .addField("sleepEfficiency", float.class)
                        .addField("turnoverStage", String.class)
                        .addField("heartRateStage", String.class)
                        .addField("breathRateStage", String.class)
                        .addField("sleepStage", String.class)
                        .addField("avgBreathRate", int.class)
                        .addField("avgHeartRate", int.class)
                        .addField("turnoverTimes", int.class)
                        .addField("twitchTimes", int.class)
                        .addField("rrQualityAverage", float.class)
                        .addField("antiSnoreTimes", int.class)
                        .addField("antiSnoreStage", String.class)
                        .addField("sleepStatus", int.class)
                        .addField("createDate", String.class);

                oldVersion += 1;
            }

            // From this step on the counter is advanced first, so it still moves to the next
            // version even if the try block below throws.
            if (9 == oldVersion) {
                oldVersion += 1;
                try {
                    // contains guards against files where SleepDay2 was never created; without it
                    // get would return null and the chained calls would fail inside the try.
                    if(schema.contains("SleepDay2")) {
                        schema.get("SleepDay2")
                                .addField("heartSmallestLimit", float.class)
                                .addField("heartBiggestLimit", float.class)
                                .addField("breathSmallestLimit", float.class)
                                .addField("breathBiggestLimit", float.class)
                                .addField("hrvLimits", String.class)
                                .transform(new RealmObjectSchema.Function() {
                                    @Override
                                    public void apply(DynamicRealmObject obj) {
                                        // The four limit fields default to -1 for existing rows
                                        // rather than 0, so readers can tell an unset limit apart
                                        // from a real zero.
                                        obj.setFloat("heartSmallestLimit", -1);
                                        obj.setFloat("heartBiggestLimit", -1);
                                        obj.setFloat("breathSmallestLimit", -1);
                                        obj.setFloat("breathBiggestLimit", -1);
                                        // hrvLimits starts as the two-character text "{}" for
                                        // existing rows instead of empty text.
                                        obj.setString("hrvLimits", "{}");
                                    }
                                });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Step 10 creates two new classes, each inside its own try, so failing to create
            // SleepDayV5 (for example if it already exists) does not stop SleepPeriodV5 from being
            // created.
            if (10 == oldVersion) {
                oldVersion += 1;
                try {
                    // Keyed by the date string. Many of its fields are plain text paired with
                    // numeric values under related names; nothing in this step fills them, since
                    // the class starts empty.
                    schema.create("SleepDayV5")
                            .addField("date", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("isSelectBed", boolean.class)
                            .addField("isSelectDate", boolean.class)
                            .addField("sleepDuration", int.class)
                            .addField("compareSleepDuration", int.class)
                            .addField("deepSleepDuration", int.class)
                            .addField("shallowSleepDuration", int.class)
                            .addField("clearDuration", int.class)
                            .addField("leftBedDuration", int.class)
                            .addField("sleepGrade", int.class)
                            .addField("sleepGradeTenDayStage", String.class)
                            .addField("compareSleepGrade", int.class)
                            .addField("sleepTime", String.class)
                            .addField("wakeTime", String.class)
                            .addField("sleepStage", String.class)

                            //twitch
                            .addField("twitchTimes", int.class)
                            .addField("twitchAbnormalExplain", String.class)
                            .addField("twitchAbnormalAdvice", String.class)
                            .addField("compareTwitchTimes", int.class)

                            //efficiency
                            .addField("sleepEfficiency", double.class)
                            .addField("compareSleepEfficiency", int.class)
                            .addField("sleepEfficiencyAbnormalExplain", String.class)
                            .addField("sleepEfficiencyAbnormalAdvice", String.class)
                            .addField("sleepDurationTenDayStage", String.class)
                            .addField("sleepEfficiencyTenDayStage", String.class)

                            //avgHeart
                            .addField("avgHeartRate", int.class)
                            .addField("avgHeartRateAbnormalExplain", String.class)
                            .addField("avgHeartRateAbnormalAdvice", String.class)
                            .addField("avgHeartRateTenDay", int.class)
                            .addField("avgHeartRateTenDayState", String.class)
                            .addField("compareAvgHeartRate", int.class)
                            .addField("heartBiggestLimit", float.class)
                            .addField("heartSmallestLimit", float.class)
                            .addField("heartRateStage", String.class)
                            //Fatigue
                            .addField("fatigueDegree", int.class)
                            .addField("fatigueDegreeAbnormalExplain", String.class)
                            .addField("fatigueDegreeAbnormalAdvice", String.class)
                            .addField("compareFatigueDegree", int.class)
                            .addField("recoverDegree", int.class)
                            .addField("compareRecoverDegree", int.class)

                            .addField("longIntervalCountsTenDayStage", String.class)
                            .addField("recoverDegreeTenDayStage", String.class)
                            .addField("fatigueDegreeTenDayStage", String.class)

                            //avgBreath
                            .addField("avgBreathRate", int.class)
                            .addField("avgBreathRateAbnormalExplain", String.class)
                            .addField("avgBreathRateAbnormalAdvice", String.class)
                            .addField("avgBreathRateTenDay", int.class)
                            .addField("avgBreathRateTenDayStage", String.class)
                            .addField("compareAvgBreathRate", int.class)
                            .addField("breathBiggestLimit", float.class)
                            .addField("breathSmallestLimit", float.class)
                            .addField("breathRateStage", String.class)
                            //snore
                            .addField("antiSnoreTimes", int.class)
                            .addField("compareAntiSnoreTimes", int.class)
                            .addField("snoreTimes", int.class)
                            .addField("compareSnoreTimes", int.class)
                            .addField("snoreAbnormalExplain", String.class)
                            .addField("snoreAbnormalAdvice", String.class)
                            .addField("snoreTimesTenDay", int.class)
                            .addField("snoreTimesTenDayStage", String.class)
                            .addField("antiSnoreStage", String.class)
                            .addField("antiSnoreTimesTenDayStage", String.class)

                            //sdnn
                            .addField("sdnn", int.class)
                            .addField("sdnnTenDayStage", String.class)
                            .addField("sdnnLimit", String.class)
                            .addField("sdnnAbmormalFlagTenDayStage", String.class)

                            //rmssd
                            .addField("rmssd", int.class)
                            .addField("rmssdTenDayStage", String.class)
                            .addField("rmssdLimit", String.class)
                            .addField("rmssdAbmormalFlagTenDayStage", String.class)

                            //pnn50
                            .addField("pnn50", int.class)
                            .addField("pnn50TenDayStage", String.class)
                            .addField("pnn50Limit", String.class)
                            .addField("pnn50AbmormalFlagTenDayStage", String.class)

                            //LFHF
                            .addField("lfhf", int.class)
                            .addField("lfhfTenDayStage", String.class)
                            .addField("lfhfLimit", String.class)
                            .addField("lfhfAbmormalFlagTenDayStage", String.class)

                            .addField("twitchAbnormalAbnormalFlag", String.class)
                            .addField("sleepEfficiencyAbnormalFlag", String.class)
                            .addField("heartRateAbnormalFlag", String.class)
                            .addField("fatigueDegreeAbnormalFlag", String.class)
                            .addField("breathRateAbnormalFlag", String.class)
                            .addField("snoreAbnormalFlag", String.class);
                } catch (Exception e) {
                    // A failure here is only printed and the code goes on to the SleepPeriodV5
                    // block.
                    e.printStackTrace();
                }
                // Independent try, so this class is attempted even when the SleepDayV5 creation
                // above threw.
                try {
                    // Also keyed by the date string; like SleepDayV5 it starts with no objects.
                    schema.create("SleepPeriodV5")
                            .addField("date", String.class, FieldAttribute.PRIMARY_KEY)
                            .addField("sleepDuration", int.class)
                            .addField("deepSleepDuration", int.class)
                            .addField("shallowSleepDuration", int.class)
                            .addField("clearDuration", int.class)
                            .addField("leftBedDuration", int.class)
                            .addField("sleepTime", String.class)
                            .addField("sleepTimeStage", String.class)
                            .addField("wakeTime", String.class)
                            .addField("wakeTimeStage", String.class)

                            .addField("sleepGrade", int.class)
                            .addField("avgSleepGrage", int.class)

                            .addField("sleepDurationLastMonth", int.class)
                            .addField("deepSleepDurationLastMonth", int.class)
                            .addField("shallowSleepDurationLastMonth", int.class)
                            .addField("clearDurationLastMonth", int.class)
                            .addField("leftBedDurationLastMonth", int.class)
                            .addField("sleepTimeLastMonth", String.class)
                            .addField("wakeTimeLastMonth", String.class)
                            .addField("sleepGradeLastMonth", int.class)
                            .addField("avgSleepGrageLastMonth", int.class)

                            .addField("heartRateStage", String.class)
                            .addField("heartRateAbnormalFlag", String.class)
                            .addField("heartBiggestLimit", float.class)
                            .addField("heartSmallestLimit", float.class)

                            .addField("longIntervalCountsStage", String.class)

                            .addField("breathRateStage", String.class)
                            .addField("breathRateAbnormalFlag", String.class)
                            .addField("breathBiggestLimit", float.class)
                            .addField("breathSmallestLimit", float.class)

                            .addField("snoreTimesStage", String.class)
                            .addField("snoreAbnormalFlag", String.class)

                            .addField("SDNNStage", String.class)
                            .addField("SDNNLimit", String.class)
                            .addField("SDNNAbmormalFlagStage", String.class)

                            .addField("RMSSDStage", String.class)
                            .addField("RMSSDLimit", String.class)
                            .addField("RMSSDAbmormalFlagStage", String.class)

                            .addField("pNN50Stage", String.class)
                            .addField("pNN50Limit", String.class)
                            .addField("pNN50AbmormalFlagStage", String.class)

                            .addField("LFHFStage", String.class)
                            .addField("LFHFLimit", String.class)
                            .addField("LFHFAbmormalFlagStage", String.class)

                            .addField("isSleepDate", boolean.class);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Step 11 adds dataSwitch to AppBedInfo2 only when the class exists and lacks the
            // field, so running it against a file that already has the field changes nothing.
            if (11 == oldVersion) {
                oldVersion += 1;
                //初始化的时候如果有这张表就需要添加字段
                //1 判断表是否存在
                try {
                    // First checks that the class exists at all before reading its fields.
                    if (schema.contains("AppBedInfo2")) {
                        // The hasField test keeps addField from throwing when the field is already
                        // present.
                        if (!schema.get("AppBedInfo2").hasField("dataSwitch")) {
                            schema.get("AppBedInfo2").addField("dataSwitch", int.class).transform(new RealmObjectSchema.Function() {
                                @Override
                                public void apply(DynamicRealmObject obj) {
                                    // Existing devices get dataSwitch set to 1, not the int
                                    // default of 0.
                                    obj.setInt("dataSwitch", 1);
                                }

                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Step 12 adds status, explanation and advice fields to SleepDayV5, defaulting text
            // fields to empty and the two show flags to false.
            if (12 == oldVersion) {
                oldVersion += 1;
                try {
                    // Skipped when SleepDayV5 is missing; there is no hasField check, so a file
                    // that already has any of these fields throws from addField and the error is
                    // printed and swallowed.
                    if (schema.contains("SleepDayV5")) {
                        schema.get("SleepDayV5")
                                .addField("heartRateStatus", String.class)
                                .addField("fatigueDegreeStatus", String.class)
                                .addField("recoverDegreeStatus", String.class)
                                .addField("longIntervalCountsStatus", String.class)
                                .addField("breathRateStatus", String.class)
                                .addField("SDNNStatus", String.class)
                                .addField("RMSSDStatus", String.class)
                                .addField("pNN50Status", String.class)
                                .addField("LFHFStatus", String.class)
                                .addField("hrvStatusShow", boolean.class)
                                .addField("recoverDegreeExplain", String.class)
                                .addField("recoverDegreeAdvice", String.class)
                                .addField("longIntervalCountsExplain", String.class)
                                .addField("longIntervalCountsAdvice", String.class)
                                .addField("rateStatusShow", boolean.class).transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.setString("heartRateStatus", "");
                                obj.setString("fatigueDegreeStatus", "");
                                obj.setString("recoverDegreeStatus", "");
                                obj.setString("longIntervalCountsStatus", "");
                                obj.setString("breathRateStatus", "");
                                obj.setString("SDNNStatus", "");
                                obj.setString("RMSSDStatus", "");
                                obj.setString("pNN50Status", "");
                                obj.setString("LFHFStatus", "");
                                obj.setBoolean("hrvStatusShow", false);
                                obj.setString("recoverDegreeExplain", "");
                                obj.setString("recoverDegreeAdvice", "");
                                obj.setString("longIntervalCountsExplain", "");
                                obj.setString("longIntervalCountsAdvice", "");
                                obj.setBoolean("rateStatusShow", false);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Step 13 has three separate try blocks, so a failure in one class does not stop the
            // others from being upgraded.
            if (13 == oldVersion) {
                oldVersion += 1;

                try {
                    if (schema.contains("SleepDayV5")) {
                        // Existing SleepDayV5 rows get lastGoBedTime as empty text.
                        schema.get("SleepDayV5").addField("lastGoBedTime", String.class).transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.setString("lastGoBedTime", "");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //添加提示字段
                try {
                    // Unlike the block above there is no contains check; if SleepDay2 is absent
                    // the resulting exception is caught and printed, and the AppUser2 block below
                    // still runs.
                    schema.get("SleepDay2").addField("abnormalPushingText", String.class).addField("abnormalPushingPrompt", String.class).transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.setString("abnormalPushingText", "");
                            obj.setString("abnormalPushingPrompt", "");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    //添加数据库字段午睡日周月增加用户午睡内容
                    schema.get("AppUser2").addField("siestaBedTime", String.class)
                            .addField("siestaWakeTime", String.class)
                            .addField("siestaSwitch", int.class)
                            .addField("sleepBedTime", String.class)
                            .addField("sleepWakeTime", String.class)
                            .addField("sleepSwitch", int.class)
                            .transform(new RealmObjectSchema.Function() {
                                @Override
                                public void apply(DynamicRealmObject obj) {
                                    obj.setString("siestaBedTime", "");
                                    obj.setString("siestaWakeTime", "");
                                    // Both siestaSwitch and sleepSwitch start at 1 for existing
                                    // users, while the four time fields start as empty text.
                                    obj.setInt("siestaSwitch", 1);
                                    obj.setString("sleepBedTime", "");
                                    obj.setString("sleepWakeTime", "");
                                    obj.setInt("sleepSwitch", 1);
                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Step 14 removes two fields whose names lack the "i" if they are present, then makes
            // sure siestaSwitch and sleepSwitch exist, each in its own try.
            if (14 == oldVersion) {
                oldVersion += 1;
                //将错误的字段移除
                try {
                    // Each removal is guarded by hasField, so a file without the short-named
                    // fields passes through without an exception.
                    if (schema.get("AppUser2").hasField("siestaSwtch")) {
                        schema.get("AppUser2").removeField("siestaSwtch");
                    }
                    if (schema.get("AppUser2").hasField("sleepSwtch")) {
                        schema.get("AppUser2").removeField("sleepSwtch");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Added only when missing: a file that got siestaSwitch in step 13 keeps its
                    // stored value, and only files without it get the default 1.
                    if (!schema.get("AppUser2").hasField("siestaSwitch")) {
                        schema.get("AppUser2").addField("siestaSwitch", int.class).transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.setInt("siestaSwitch", 1);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!schema.get("AppUser2").hasField("sleepSwitch")) {
                        schema.get("AppUser2").addField("sleepSwitch", int.class).transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.setInt("sleepSwitch", 1);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Step 15 adds userName to AppUser2, hrvIndicatorDetails to SleepDayV5 and
            // bestBedTypeId to AppBedInfo2, each only when missing and each in its own try.
            if (15 == oldVersion) {
                oldVersion += 1;
                try {
                    // Existing users get userName as empty text.
                    if (!schema.get("AppUser2").hasField("userName")) {
                        schema.get("AppUser2").addField("userName", String.class).transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.setString("userName", "");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!schema.get("SleepDayV5").hasField("hrvIndicatorDetails")) {
                        schema.get("SleepDayV5").addField("hrvIndicatorDetails", String.class).transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // Unlike most text fields in this migration, hrvIndicatorDetails
                                // is set to null for existing rows, so readers must allow null.
                                obj.setString("hrvIndicatorDetails", null);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!schema.get("AppBedInfo2").hasField("bestBedTypeId")) {
                        schema.get("AppBedInfo2").addField("bestBedTypeId", int.class).transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // Existing devices get bestBedTypeId 0.
                                obj.setInt("bestBedTypeId", 0);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Step 16 adds the same isShowSample int field, default 0, to both the day and period
            // classes.
            if (16 == oldVersion) {
                oldVersion += 1;
                try {
                    // Guarded by hasField so an already-present field is left with its values.
                    if (!schema.get("SleepDayV5").hasField("isShowSample")) {
                        schema.get("SleepDayV5").addField("isShowSample", int.class).transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.setInt("isShowSample", 0);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Separate try from the SleepDayV5 change, so either class can be upgraded on
                    // its own.
                    if (!schema.get("SleepPeriodV5").hasField("isShowSample")) {
                        schema.get("SleepPeriodV5").addField("isShowSample", int.class).transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                obj.setInt("isShowSample", 0);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Step 17 adds bed_pad_thick to AppUser2 when it is missing.
            if (17 == oldVersion) {
                oldVersion += 1;
                try {
                    if (!schema.get("AppUser2").hasField("bed_pad_thick")) {
                        schema.get("AppUser2").addField("bed_pad_thick", String.class).transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // Existing users get the text "--" rather than empty text or null.
                                obj.setString("bed_pad_thick", "--");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Step 18 adds shareFlag to AppBedInfo2 when missing.
            if (18 == oldVersion) {
                oldVersion += 1;
                try {
                    if (!schema.get("AppBedInfo2").hasField("shareFlag")) {
                        schema.get("AppBedInfo2").addField("shareFlag", int.class).transform(new RealmObjectSchema.Function() {
                            @Override
                            public void apply(DynamicRealmObject obj) {
                                // Existing devices get shareFlag -1, a value distinct from the 0
                                // an int field would otherwise hold.
                                obj.setInt("shareFlag", -1);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The last step puts its try around the version check itself and does not advance
            // oldVersion; with schema version 20 configured in onCreate, this is the last block
            // the chain reaches.
            try {
                // Adds sleepStatus to SleepDayV5 only when the class exists and lacks the field;
                // existing rows get 0.
                if (19 == oldVersion) {
                    if (schema.contains("SleepDayV5")) {
                        if (!schema.get("SleepDayV5").hasField("sleepStatus")) {
                            schema.get("SleepDayV5").addField("sleepStatus", int.class).transform(
                                    new RealmObjectSchema.Function() {
                                        @Override
                                        public void apply(DynamicRealmObject obj) {
                                            obj.setInt("sleepStatus", 0);
                                        }
                                    });
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Static, so one list is shared by the whole process and starts empty each time the process
     * starts; ArrayList itself has no locking.
     */
    public static List<Integer> cachedIds = new ArrayList<>();

    /**
     * Returns the instance stored in onCreate; synchronized only orders the read, it does not
     * create an instance.
     */
    public static synchronized App getInstance() {
        return mThis;
    }

    /**
     * Finds the running-process entry whose pid equals this process's pid and returns its name, or
     * null when no entry matches.
     */
    public String getProcessName(Context cxt) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = am.getRunningAppProcesses();
        // The first matching entry wins; pids are compared, not names.
        for (ActivityManager.RunningAppProcessInfo info : lists) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        // Reached when the list holds no entry for this pid.
        return null;
    }

    /**
     * Starts xUtils, sets the cloud API host and starts JPush, but only when the stored
     * "showprotocolnew" value is false; with the default true nothing here runs. Each SDK start
     * has its own try, so a failing xUtils init does not stop the host or JPush setup.
     */
    public void initSdks() {
        try {
            // SPUtils.get is read with default true and cast to boolean, so a missing key counts
            // as true and skips initialisation.
            if (!((boolean) SPUtils.get(App.this, "showprotocolnew", true))) {
                try {
                    x.Ext.init(App.this);
                    x.Ext.setDebug(debugMode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The host comes from the JVM system property "smartbed.fogcloud.host" when it is
                // set; otherwise the built-in default host is used.
                ApiConfig.setHost(System.getProperty("smartbed.fogcloud.host", "https://v2.fogcloud.io"));
                //这里是极光推送
                try {
                    // Uses the application context so the SDK does not keep a shorter-lived
                    // context.
                    JPushInterface.init(getApplicationContext());
                    JPushInterface.setDebugMode(debugMode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when this process's name equals the package name, which on Android is the
     * default name of the main process; a process started under a different name, or any exception
     * while reading the process list, gives false.
     */
    public boolean isMainProcess(Context context) {
        boolean successMainProcess = false;
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcessInfoList = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcessInfoList) {
                if (processInfo.pid == pid) {
                    String processName = processInfo.processName;
                    // The loop stops at the first entry with this pid, so successMainProcess
                    // reflects that entry only.
                    successMainProcess = context.getApplicationInfo().packageName.equals(processName);
                    break;
                }
            }
        } catch (Exception e) {
            // Any failure, such as the service or the list being unavailable, is reported as not
            // the main process rather than thrown.
            successMainProcess = false;

        }

        return successMainProcess;
    }

    /**
     * Fixes font scale at 1 so text sizes ignore the system font-size setting for resources
     * obtained through this application.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        // Updates only when the scale differs from 1, so normal calls return the resources without
        // rewriting the configuration each time.
        if (config.fontScale != 1) {
            config.fontScale = 1;
            // Writes the changed configuration back into the same Resources object, so later reads
            // see font scale 1.
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * Sets up shared services in a fixed order: the static instance first, then Realm, Bluetooth,
     * the event-bus subscriber, Umeng pre-init and, when the flag allows, the other SDKs.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come first so any code run by the steps below can already reach the instance
        // through getInstance.
        mThis = this;

        try {

            // Realm.init must precede setDefaultConfiguration; the configuration sets schema
            // version 20 and the migration above, which Realm runs when an older file is opened.
            Realm.init(this);
            // Raising the schema version here requires a matching step in the migration, or
            // objects added by the new step would not exist in upgraded files.
            Realm.setDefaultConfiguration(new RealmConfiguration.Builder().schemaVersion(20).migration(migration).build());
        } catch (Exception e) {
            // On failure the user sees a short toast asking to clear the app data or uninstall and
            // reinstall, and startup continues without a default Realm configuration.
            Toast.makeText(this, "请清空应用数据或卸载应用重新安装", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        try {
            // Wrapped in its own try so a Bluetooth setup failure does not stop the remaining
            // startup steps.
            BleManager.getInstance().init(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // MyReceiver answers "com.song.getdeviceinfo" on the bus too (SelectBedSpace posts it there).
        MyReceiver deviceInfoReceiver = new MyReceiver();
        // The context field is set before register, so the subscriber already holds it when the
        // first event can arrive.
        deviceInfoReceiver.context = this;
        // Registered on the default EventBus and never unregistered here, so it stays subscribed
        // for the life of the process.
        org.greenrobot.eventbus.EventBus.getDefault().register(deviceInfoReceiver);

        //umengStatic
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "");

        // Same flag and default as inside initSdks: nothing is initialised on a first run where
        // the key has not been written; initSdks checks the flag again itself.
        if (!(boolean) SPUtils.get(App.this, "showprotocolnew", true)) {
            initSdks();
        }
    }

    /**
     * Empty and final, so subclasses cannot override it; calling it has no effect.
     */
    public final void doNothing() {
    }

}
