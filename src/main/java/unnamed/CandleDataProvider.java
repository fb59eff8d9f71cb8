/*
 * Declares a data provider that also hands out candle data through getCandleData.
 */
package unnamed;

/**
 * Candle dataProvider.
 * 
 */
public interface CandleDataProvider extends DataProvider {
    CandleData getCandleData();
}
