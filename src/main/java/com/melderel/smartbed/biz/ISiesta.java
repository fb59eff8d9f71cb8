/*
 * Contract for saving siesta records and reading them all or by date.
 */
package com.melderel.smartbed.biz;

import com.melderel.smartbed.entity.Siesta;

import java.util.List;

public interface ISiesta {
    void saveSiesta(Siesta siesta);

    List<Siesta> getSiestas();

    Siesta getSiestaByDate(String date);
}
