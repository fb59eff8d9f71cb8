package unnamed;

import com.melderel.smartbed.entity.SleepQualityInital;

/**
 * View driven by SleepQualityPresenter (the copy of presenter.MySleepPresenter): the sleep-quality
 * summary, the tips it shows when their texts are set, and the bed mode.
 */
public interface SleepQualityView {
    String getEvaluateText();

    void showEvaluate();

    void showSleepQuality(SleepQualityInital sleepQuality);

    String getSleepTrendTip();

    void showSleepTrend();

    void showCustomBedMode();

    void showDefaultBedMode();

    String getDismissTip();

    void dismissTip();

    void setScoreText(String text);

    void setDurationText(String text);

    void setDeepSleepText(String text);

    void setLightSleepText(String text);

    void setAwakeText(String text);

    String getSleepQualityTip();

    void showSleepQualityTip();

    String getBedStateTip();

    void showBedStateTip();
}
