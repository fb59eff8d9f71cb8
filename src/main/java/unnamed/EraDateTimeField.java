/*
 * Exposes a chronology's era as a two-valued date-time field. Every era number above zero reads as
 * 1 and the rest read as 0. Setting, rounding and text handling all go through the held Chronology
 * and the locale's LocaleTextData. The field has no duration or range field of its own and rejects
 * values outside 0..1.
 */
package unnamed;

import java.util.Locale;

public final class EraDateTimeField extends BaseDateTimeField {
   public static final long serialVersionUID = 4240986525305515528L;
   public final Chronology iChronology;

   public EraDateTimeField(Chronology chronology) {
      super(DateTimeFieldType.eras());
      this.iChronology = chronology;
   }

   @Override
   public long roundCeiling(long instant) {
      // In era 0 the ceiling is whatever addEra(0L, 1) returns on the chronology; an instant
      // already in era 1 has no later boundary, so Long.MAX_VALUE is returned.
      return this.get(instant) == 0?this.iChronology.addEra(0L, 1):Long.MAX_VALUE;
   }

   @Override
   public long roundFloor(long instant) {
      // Mirror of roundCeiling: era 1 floors to addEra(0L, 1) and era 0 floors to Long.MIN_VALUE.
      return this.get(instant) == 1?this.iChronology.addEra(0L, 1):Long.MIN_VALUE;
   }

   @Override
   public long roundHalfEven(long instant) {
      // All half-rounding modes reuse the floor, so no midpoint ever rounds up to the ceiling.
      return this.roundFloor(instant);
   }

   @Override
   public long roundHalfCeiling(long instant) {
      return this.roundFloor(instant);
   }

   @Override
   public long roundHalfFloor(long instant) {
      return this.roundFloor(instant);
   }

   @Override
   public long set(long instant, int era) {
      // A value other than 0 or 1 is rejected before the chronology is touched. An instant already
      // in the requested era comes back unchanged; otherwise the difference from the chronology's
      // own era is added. For example, chronology era 0 with target 1 adds one era.
      FieldUtils.verifyValueBounds(this, era, 0, 1);
      if(this.get(instant) != era) {
         int currentEra = this.iChronology.getEra(instant);
         instant = this.iChronology.addEra(instant, era - currentEra);
      }

      return instant;
   }

   @Override
   public long set(long instant, String text, Locale locale) {
      return this.set(instant, LocaleTextData.get(locale).parse(text));
   }

   @Override
   public int get(long instant) {
      // Collapses the chronology era: an era of 2 reads as 1, and an era of 0 or below reads as 0.
      byte era = 0;
      int chronologyEra = this.iChronology.getEra(instant);
      if(chronologyEra > 0) {
         era = 1;
      }

      return era;
   }

   @Override
   public String getAsText(int value, Locale locale) {
      return LocaleTextData.get(locale).getText(value);
   }

   /**
    * Deserialization yields the chronology's resolve result in place of this field.
    */
   public final Object readResolve() {
      return this.iChronology.resolve();
   }

   @Override
   public DurationField getDurationField() {
      return UnsupportedDurationField.getInstance(DurationFieldType.eras());
   }

   @Override
   public int getMaximumTextLength(Locale locale) {
      return LocaleTextData.get(locale).getMaximumTextLength();
   }

   @Override
   public int getMaximumValue() {
      return 1;
   }

   @Override
   public int getMinimumValue() {
      return 0;
   }

   @Override
   public DurationField getRangeDurationField() {
      return null;
   }

   @Override
   public boolean isLenient() {
      return false;
   }
}
