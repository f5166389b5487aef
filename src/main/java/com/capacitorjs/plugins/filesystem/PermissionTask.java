/*
 * Runs a filesystem task behind a storage permission check, as a two-argument suspend lambda.
 * FilesystemPlugin calls invoke(scope, scope), and invoke uses create to make a copy bound to that
 * scope and continuation. It then runs the copy's body directly. The body checks the permission at
 * once on the calling thread and passes the callback, wrapped in a ScopedTask with the copy's
 * scope, to runWithPermission. If the permission is missing, the call is rejected with
 * PERMISSION_DENIED instead.
 */
package com.capacitorjs.plugins.filesystem;

import com.getcapacitor.PluginCall;

import common.CommonUtils;

import concurrent.PermissionKind;
import concurrent.Scope;

import continuations.ContinuationHandle;

import core.NoValue;

import coroutines.SuspendBlock;

import functions.ThreeArgFunction;
import functions.TwoArgFunction;

import tasks.ScopedTask;

/**
 * scope is set only by create, so an instance built directly by the constructor runs with a null
 * scope.
 */
public final class PermissionTask extends SuspendBlock implements TwoArgFunction {
    public final PluginCall call;
    public final ThreeArgFunction callback;
    public final PermissionKind permission;
    public final FilesystemPlugin plugin;
    public Object scope;

    public PermissionTask(FilesystemPlugin filesystemPlugin, PermissionKind permissionKind, PluginCall pluginCall, ThreeArgFunction function, ContinuationHandle continuation) {
        // Arity 2 covers the scope and the continuation that invoke takes.
        super(2, continuation);
        this.plugin = filesystemPlugin;
        this.permission = permissionKind;
        this.call = pluginCall;
        this.callback = function;
    }

    /**
     * Hands the callback, bound to the scope, to runWithPermission and returns at once without
     * waiting for it.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CommonUtils.throwOnFailure(result);
        this.plugin.runWithPermission(this.permission, this.call, new ScopedTask(this.callback, (Scope) this.scope, null, 1));
        return NoValue.INSTANCE;
    }

    /**
     * Builds a copy through create and runs it immediately.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        PermissionTask task = (PermissionTask) create((Scope) scope, (ContinuationHandle) continuation);
        NoValue unit = NoValue.INSTANCE;
        // The body runs directly rather than through resumeWith, so the continuation is not
        // resumed here and an exception from the body reaches the caller of invoke.
        task.invokeSuspend(unit);
        return unit;
    }

    /**
     * Copies the four fixed fields and stores scope as the scope of the copy.
     */
    @Override
    public final ContinuationHandle create(Object scope, ContinuationHandle continuation) {
        PermissionTask task = new PermissionTask(this.plugin, this.permission, this.call, this.callback, continuation);
        task.scope = scope;
        return task;
    }
}
