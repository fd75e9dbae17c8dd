package com.garrorex.haoshengshuohua.music.executor;

/**
 * T is the type of the result handed to onExecuteSuccess.
 */
public interface IExecutor<T> {

    /**
     * execute
     */
    void execute();

    /**
     * onPrepare
     */
    void onPrepare();

    /**
     * onExecuteSuccess
     * @param data response data
     */
    void onExecuteSuccess(T data);

    /**
     * onExecuteFail
     * @param e Exception
     */
    void onExecuteFail(Exception e);
}
