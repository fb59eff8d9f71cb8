/*
 * Contract for removing every stored memory-position remark.
 */
package com.melderel.smartbed.biz;

public interface IMemoryPositionRemark {
    void deleteAll();
}
