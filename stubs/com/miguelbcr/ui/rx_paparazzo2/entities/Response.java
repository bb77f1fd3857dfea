// Stands in for RxPaparazzo (not served): the result of a pick, for the activity that asked.
package com.miguelbcr.ui.rx_paparazzo2.entities;

public class Response<T, D> {
    private final T targetUI;
    private final D data;

    public Response(T targetUI, D data) {
        this.targetUI = targetUI;
        this.data = data;
    }

    public T targetUI() {
        return targetUI;
    }

    public D data() {
        return data;
    }
}
