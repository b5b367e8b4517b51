/*
 * Event asking listeners to request flight data again, optionally carrying the supplier type that
 * failed. The no-argument constructor leaves that field null.
 */
package com.rennovik.go.android.event;

/**
 * 重新请求机票数据
 */
public class RefreshFlightDataEvent {
    /**
     * 供应商SupplierType
     */
    private String failureSupplierType;

    public RefreshFlightDataEvent() {
    }

    public RefreshFlightDataEvent(String failureSupplierType) {
        this.failureSupplierType = failureSupplierType;
    }

    public String getFailureSupplierType() {
        return failureSupplierType;
    }

    public void setFailureSupplierType(String failureSupplierType) {
        this.failureSupplierType = failureSupplierType;
    }
}
