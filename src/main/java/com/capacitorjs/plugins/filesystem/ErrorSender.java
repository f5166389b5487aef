/*
 * Turns a throwable that reached a flow's catch into a rejection of the plug-in call. As
 * CatchFlow's handler it gets the collector, the throwable and the continuation. invoke puts the
 * throwable in a fresh instance and runs that instance's body at once, and the body maps the
 * throwable by the call's method name and rejects the call. For example, a FileNotFoundException
 * on a call whose method name is readFileInChunks rejects it with code FILE_NOT_FOUND and the
 * message 'readFileInChunks' failed: the file does not exist.
 */
package com.capacitorjs.plugins.filesystem;

import com.getcapacitor.PluginCall;

import common.CommonUtils;

import continuations.ContinuationHandle;

import core.NoValue;

import coroutines.SuspendBlock;

import functions.ThreeArgFunction;

import runtime.NullChecks;

public final class ErrorSender extends SuspendBlock implements ThreeArgFunction {
    public Throwable error;
    public final PluginCall call;

    /**
     * Fresh instances come from invoke, which sets error before running.
     */
    public ErrorSender(PluginCall pluginCall, ContinuationHandle continuation) {
        // Arity 3 matches the three arguments invoke takes.
        super(3, continuation);
        this.call = pluginCall;
    }

    /**
     * Rethrows if result carries a failure; otherwise sends the stored error to the call, mapped with
     * the call's method name. Completes without suspending.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CommonUtils.throwOnFailure(result);
        PluginCall pluginCall = this.call;
        String methodName = pluginCall.getMethodName();
        NullChecks.checkExpression(methodName, "getMethodName(...)");
        PluginResultExtensionsKt.sendError(pluginCall, FilesystemErrorsKt.toFilesystemError(this.error, methodName));
        return NoValue.INSTANCE;
    }

    /**
     * The collector is ignored. A new instance per throwable keeps concurrent errors from sharing
     * the error field.
     */
    @Override
    public final Object invoke(Object collector, Object error, Object continuation) {
        ErrorSender sendError = new ErrorSender(this.call, (ContinuationHandle) continuation);
        sendError.error = (Throwable) error;
        NoValue unit = NoValue.INSTANCE;
        sendError.invokeSuspend(unit);
        return unit;
    }
}
